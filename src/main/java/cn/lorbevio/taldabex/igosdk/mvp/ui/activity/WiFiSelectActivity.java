/*
 * Lets the user pick a Wi-Fi network and enter its password for a lock, then hands both to
 * WiFiSetActivity. At start it reads the lock and entry source from the intent and the phone's own
 * Wi-Fi state, and 500 ms later it scans through WifiSetupHelper to fill the SSID field. Tapping
 * the SSID row opens WiFiListActivity, whose choice comes back as a WiFiSelectEvent on the default
 * EventBus; for that reason the activity registers in initData and unregisters in onDestroy. When
 * opened from the lock-install flow, back and cancel lead to GoDeviceListActivity and a skip
 * option is shown.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lorbevio.taldabex.igosdk.command.BleHelper;
import cn.lorbevio.taldabex.igosdk.command.WifiSetupHelper;
import cn.lorbevio.taldabex.igosdk.bean.Lock;
import cn.lorbevio.taldabex.igosdk.bean.ble.WiFiInfo;
import cn.lorbevio.taldabex.igosdk.storage.LockStore;
import cn.lorbevio.taldabex.igosdk.flag.WiFiSelectEvent;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity;
import cn.lorbevio.taldabex.igosdk.mvp.widget.CommonDialog;
import cn.lorbevio.taldabex.igosdk.util.ActivityAnimUtils;
import cn.lorbevio.taldabex.igosdk.util.ConnectionUtils;
import cn.lorbevio.taldabex.igosdk.util.EditTextUtils;
import cn.lorbevio.taldabex.igosdk.util.ToastUtils2;

import com.taldabex.community.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选择设置WiFi
 */
public class WiFiSelectActivity extends BaseActivity {
    @BindView(cn.lorbevio.taldabex.igosdk.R.id.ll_select_wifi_ssid)
    LinearLayout mSsidLayout;
    @BindView(cn.lorbevio.taldabex.igosdk.R.id.et_select_wifi_ssid)
    TextView mSsidET;
    @BindView(cn.lorbevio.taldabex.igosdk.R.id.ll_select_wifi_pwd)
    LinearLayout mPwdLayout;
    @BindView(cn.lorbevio.taldabex.igosdk.R.id.img_select_wifi_pwd_see)
    ImageView mSeePwdImg;
    @BindView(cn.lorbevio.taldabex.igosdk.R.id.img_select_wifi_clear_pwd)
    ImageView mClearPwdImg;
    @BindView(cn.lorbevio.taldabex.igosdk.R.id.et_select_wifi_pwd)
    EditText mPwdET;
    @BindView(cn.lorbevio.taldabex.igosdk.R.id.btn_select_wifi_connect)
    TextView mSetWiFiBtn;
    @BindView(cn.lorbevio.taldabex.igosdk.R.id.tv_select_wifi_skip)
    TextView mSkipTV;
    @BindView(cn.lorbevio.taldabex.igosdk.R.id.tv_select_wifi_cancel)
    TextView mCancelTV;
    @BindView(cn.lorbevio.taldabex.igosdk.R.id.img_select_wifi_get_list)
    ImageView mGetWiFiListImg;
    @BindView(cn.lorbevio.taldabex.igosdk.R.id.progress_select_wifi_bar)
    ProgressBar mProgressBar;
    /**
     * Last known scan results, passed to WiFiListActivity so it can show them without scanning;
     * replaced by each scan result and by each WiFiSelectEvent.
     */
    private ArrayList<WiFiInfo> wiFiList;
    private boolean hasWiFiList;
    /**
     * Holds ConnectionUtils.isFiveGhzWifi as read at start; when true, the phone's current SSID is
     * not kept as the default once a scan returns networks.
     */
    boolean hasSavedWiFi;
    /**
     * Whether the phone was on Wi-Fi at start; only then can its SSID remain the default over the
     * first scanned network.
     */
    boolean hasConnectedWiFi;
    private Lock lock;
    private String operateSource;
    /**
     * The SSID sent on submit: first the phone's current network, then possibly the first scan
     * result, then whatever the list screen returns.
     */
    private String ssid;
    private String wifiName;

    /**
     * Passed through to WiFiSetActivity; starts true and afterwards follows the last
     * WiFiSelectEvent.
     */
    private boolean isFirst = true;
    /**
     * True means the next tap on the eye icon masks the password.
     */
    private boolean isPwdHidden = true;
    /**
     * Character cap enforced by pwdTextWatcher.
     */
    private final int maxPasswordLength = 63;

    private TextWatcher pwdTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            Editable editable = mPwdET.getText();
            int len = editable.length();

            if (len > 0) {
                mClearPwdImg.setVisibility(View.VISIBLE);
                // Text longer than 63 characters is cut back. Example: pasting 70 characters with
                // the cursor at 70 keeps the first 63, and the cursor, now past the end, is
                // clamped to 63; a cursor at 10 stays at 10. setText re-enters this watcher, but
                // that second pass sees 63 characters and stops.
                if (len > maxPasswordLength) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String newStr = editable.toString().substring(0, maxPasswordLength);
                    mPwdET.setText(newStr);
                    editable = mPwdET.getText();

                    int newLen = editable.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    Selection.setSelection(editable, selEndIndex);
                }
            } else {
                // An empty field hides the clear button, including after clearPwd or after a
                // selection from the list.
                mClearPwdImg.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * 加载wifi列表
     */
    private void loadWiFiList() {
        // 加载
        setLoading(true);

        // Each callback returns early once the activity is finishing, so no view is touched after
        // closing.
        WifiSetupHelper.queryWifiSsid(lock, new WifiSetupHelper.WifiScanCallback() {
            @Override
            public void onScanResult(ArrayList<WiFiInfo> wiFiInfos) {
                if (isFinishing2()) {
                    return;
                }
                // Copied, so later changes to the callback's list do not reach wiFiList.
                wiFiList = new ArrayList<>(wiFiInfos);
                if (wiFiInfos.size() > 0) {
                    hasWiFiList = true;
                    // The phone's SSID is kept only if the phone is on Wi-Fi, isFiveGhzWifi gave
                    // false and an SSID was read; otherwise the first scanned network becomes the
                    // default. Example: the phone is not on Wi-Fi and the scan returns [A, B], so
                    // ssid becomes A.
                    if (!hasConnectedWiFi || hasSavedWiFi || ssid == null) {
                        ssid = wiFiInfos.get(0).getSsid();
                    }
                    mSsidET.setText(ssid);
                } else {
                    hasWiFiList = false;
                    mSsidET.setText(getString(cn.lorbevio.taldabex.igosdk.R.string.igo_select_wifi_no_wifi));
                    // 不能输入ssid，只能读取通过wifi模块获取的ssid
                    mSetWiFiBtn.setEnabled(false);
                    mSetWiFiBtn.setBackgroundResource(cn.lorbevio.taldabex.igosdk.R.drawable.button_gradient_grey);
                }
                // 加载结束
                setLoading(false);
            }

            @Override
            public void onMessage(String msg) {
                if (isFinishing2()) {
                    return;
                }
                hasWiFiList = false;
                // A failure leaves ssid unchanged, so submitWiFi can still send the phone's SSID
                // even though the field shows a failure hint.
                mSsidET.setText(getString(cn.lorbevio.taldabex.igosdk.R.string.igo_select_wifi_pwd_fail_hint));
                // 加载结束
                setLoading(false);
            }

            @Override
            public void onError(String message) {
                if (isFinishing2()) {
                    return;
                }
                hasWiFiList = false;
                mSsidET.setText(getString(cn.lorbevio.taldabex.igosdk.R.string.igo_select_wifi_pwd_fail_hint));
                // 加载结束
                setLoading(false);
            }
        });
    }

    @OnClick(2131492904)
    void setWiFi() {
        submitWiFi();
    }

    /**
     * Confirming behaves like onBackPressed: the install flow goes to GoDeviceListActivity, and
     * any other source goes back.
     */
    private void showCancelDialog() {
        new CommonDialog.Builder(this).setContent(getString(cn.lorbevio.taldabex.igosdk.R.string.igo_select_wifi_cancel_dialog))
                .setConfirmTextRes(cn.lorbevio.taldabex.igosdk.R.string.igo_ok)
                .setCancelTextRes(cn.lorbevio.taldabex.igosdk.R.string.igo_cancel).setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("SET_WIFI_FROM_INSTALL_LOCK".equals(operateSource)) {
                    ActivityAnimUtils.startActivityWithAnim(new Intent(WiFiSelectActivity.this, GoDeviceListActivity.class));
                } else {
                    onBackPressed();
                }
            }
        }).withCancelButton().build().show();
    }

    /**
     * 打开wifi列表界面
     */
    private void openWiFiList() {
        // 打开WiFi列表界面
        Bundle bundle = new Bundle();
        // The keys match those WiFiListActivity reads; a null or empty list makes that screen run
        // its own scan.
        bundle.putParcelableArrayList("wiFiListData", wiFiList);
        bundle.putSerializable("lock", lock);
        Intent intent = new Intent();
        intent.putExtra("wiFiList", bundle);
        intent.setClass(this, WiFiListActivity.class);
        ActivityAnimUtils.startActivityWithAnim(intent);
    }

    /**
     * 提交WiFi
     */
    private void submitWiFi() {
        // 判断当前是否能上网
        if (!ConnectionUtils.isNetworkAvailable(this)) {
            ToastUtils2.showToastById(cn.lorbevio.taldabex.igosdk.R.string.igo_wifi_not_available);
            return;
        }

        // 判断是否打开蓝牙
        if (!BleHelper.isBluetoothEnabled()) {
            // With Bluetooth off, the method only asks for it to be enabled and returns;
            // submitting needs another tap.
            BleHelper.enableBluetooth(null);
            return;
        }

        // The checks run in the order network, Bluetooth, SSID, and any failing one stops the
        // submit. ssid stays null when the phone gave none and no scan result or list selection
        // replaced it.
        if (ssid == null) {
            ToastUtils2.showToastById(cn.lorbevio.taldabex.igosdk.R.string.igo_select_wifi_ssid_hint);
            return;
        }
        // The password is taken as typed; an empty one still yields a payload such as "Home,\r\n".
        String pwd = mPwdET.getText().toString();
        // ssid中含有"\r"时取其后的部分
        String[] ssidAll = this.ssid.split("\r");
        String realWiFiSsid;
        if (ssidAll.length == 1) {
            realWiFiSsid = ssidAll[0];
        } else {
            realWiFiSsid = ssidAll[1];
        }

        // The payload is the SSID, a comma, the password, then CRLF; for example, SSID "Home" with
        // password "secret" becomes "Home,secret\r\n". The unsplit ssid is sent alongside it under
        // "ssid".
        realWiFiSsid = realWiFiSsid + "," + pwd + "\r\n";

        Bundle setWiFiBundle = new Bundle();
        setWiFiBundle.putString("wiFiInfo", realWiFiSsid);
        setWiFiBundle.putString("ssid", ssid);
        setWiFiBundle.putString("operateSource", operateSource);
        setWiFiBundle.putBoolean("isFirst", isFirst);
        setWiFiBundle.putSerializable("lock", lock);
        setWiFiBundle.putString("wifiName", wifiName);
        Intent intent = new Intent();
        intent.putExtra("setWiFi", setWiFiBundle);
        intent.setClass(this, WiFiSetActivity.class);

        ActivityAnimUtils.startActivityWithAnim(intent);
    }

    /**
     * 跳过安装
     */
    private void skipInstall() {
        // Marks the install as skipped and passes the lock on to InstallLockSuccessActivity.
        Bundle installLockBundle = new Bundle();
        installLockBundle.putBoolean("isSkip", true);
        installLockBundle.putSerializable("lock", lock);
        Intent intent = new Intent();
        intent.putExtra("installLock", installLockBundle);
        intent.setClass(this, InstallLockSuccessActivity.class);

        ActivityAnimUtils.startActivityWithAnim(intent);
    }

    /**
     * 获取当前wifi信息
     */
    private void readIntentAndWifiState() {
        // Reads the "selectWiFi" bundle; if it holds no lock, the current one comes from
        // LockStore.getCurrentLockOrRedirect. The phone's SSID and Wi-Fi flags are captured once
        // here and drive the default-SSID choice in loadWiFiList.
        Bundle bundle = getIntent().getBundleExtra("selectWiFi");
        if (bundle != null) {
            operateSource = bundle.getString("operateWiFiSource");
            lock = (Lock) bundle.getSerializable("lock");
            wifiName = bundle.getString("wifiName");
        }
        if (lock == null) {
            lock = LockStore.getCurrentLockOrRedirect();
        }
        ssid = ConnectionUtils.getWifiSsid(this);
        hasConnectedWiFi = ConnectionUtils.isWifiConnected(this);
        hasSavedWiFi = ConnectionUtils.isFiveGhzWifi(this);
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(cn.lorbevio.taldabex.igosdk.R.layout.activity_wi_fi_select);
        readIntentAndWifiState();
    }

    @Override
    public void initData() {
        // Registered before any event can arrive from WiFiListActivity, and unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);

        EditTextUtils.setAsciiOnly(mPwdET);
        if ("SET_WIFI_FROM_INSTALL_LOCK".equals(operateSource)) {
            mSkipTV.setVisibility(View.VISIBLE);
        } else {
            mSkipTV.setVisibility(View.GONE);
        }
        // This hint stays until the delayed scan writes either an SSID or a failure message into
        // the field.
        mSsidET.setText(getString(cn.lorbevio.taldabex.igosdk.R.string.igo_select_wifi_ssid_hint));
        // 加载wifi列表
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs through a Handler on the looper of the thread that ran initData, 500 ms
                // after it; the scan callbacks then update the SSID field.
                loadWiFiList();
            }
        }, 500);

        mPwdET.addTextChangedListener(pwdTextWatcher);
        // Hidden at start because the watcher changes this button only when the text changes.
        mClearPwdImg.setVisibility(View.GONE);
    }

    /**
     * 监听返回键
     */
    @Override
    public void onBackPressed() {
        // From the install flow, back opens the device list instead of returning to the previous
        // screen.
        if ("SET_WIFI_FROM_INSTALL_LOCK".equals(operateSource)) {
            // 安装门锁流程进入时跳至设备列表
            ActivityAnimUtils.startActivityWithAnim(new Intent(this, GoDeviceListActivity.class));
        } else {
            super.onBackPressed();
        }
    }

    // 点“取消”
    @OnClick(2131493235)
    void cancel() {
        showCancelDialog();
    }

    @Subscribe
    public void onEvent(WiFiSelectEvent event) {
        // A null selection still updates wiFiList and isFirst below, but keeps the SSID and
        // password as they were.
        WiFiInfo wiFiInfo = event.getSelectWiFiInfo();

        if (wiFiInfo != null) {
            ssid = wiFiInfo.getSsid();
            mSsidET.setText(ssid);
            // Choosing a network enables the password field and clears any password typed for the
            // previous one.
            mPwdLayout.setBackgroundResource(cn.lorbevio.taldabex.igosdk.R.drawable.edit_text_grey_bg);
            mPwdET.setEnabled(true);
            mPwdET.setText("");
            mSeePwdImg.setEnabled(true);
        }

        wiFiList = event.getWiFiInfos();

        this.isFirst = event.isFirstTime();
    }

    /**
     * While loading, the progress bar takes the place of the list icon, and the SSID row and field
     * are disabled.
     */
    private void setLoading(boolean isLoading) {
        if (isLoading) {
            mProgressBar.setVisibility(View.VISIBLE);
            mGetWiFiListImg.setVisibility(View.GONE);
            mSsidLayout.setEnabled(false);
            mSsidET.setEnabled(false);
        } else {
            mProgressBar.setVisibility(View.GONE);
            mGetWiFiListImg.setVisibility(View.VISIBLE);
            mSsidLayout.setEnabled(true);
            mSsidET.setEnabled(true);
        }

    }

    /**
     * 打开wifi列表
     */
    @OnClick({2131493052, 2131492950})
    void getWiFiList() {
        openWiFiList();
    }

    @OnClick(2131492982)
    void clearPwd() {
        mPwdET.setText("");
    }

    /**
     * 是否查看密码
     */
    @OnClick(2131492984)
    void turnPwdMode() {
        // When the flag is true, the password is masked and the flag cleared; otherwise the text
        // is shown and the flag set. The cursor is then moved to the end of the text.
        if (isPwdHidden) {
            mPwdET.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mSeePwdImg.setBackgroundResource(cn.lorbevio.taldabex.igosdk.R.drawable.wifi_pwd_not_see);
            isPwdHidden = false;
        } else {
            mPwdET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mSeePwdImg.setBackgroundResource(cn.lorbevio.taldabex.igosdk.R.drawable.wifi_pwd_see);
            isPwdHidden = true;
        }
        mPwdET.setSelection(mPwdET.getText().toString().length());
    }

    /**
     * 跳过
     */
    @OnClick(2131493236)
    void skip() {
        skipInstall();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Closes the Bluetooth link to the lock's MAC whenever this screen is destroyed.
        if (lock != null) {
            BleHelper.disconnect(lock.getMac());
        }
        super.onDestroy();
    }
}
