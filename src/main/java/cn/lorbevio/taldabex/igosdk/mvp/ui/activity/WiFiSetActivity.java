/*
 * Runs the step that pushes Wi-Fi credentials to a lock and shows the result. It reads the network
 * data and lock from the launching intent, sends the password through WifiSetupHelper, then
 * uploads the URL-encoded SSID. A 61-second countdown runs at the same time, and the shared
 * requestDone flag lets only the first of success, error or timeout update the screen. isFirst
 * decides whether a failure dialog offers Retry or a final OK, and it becomes false once the first
 * failure dialog has been shown.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.command.BleHelper;
import cn.lorbevio.taldabex.igosdk.command.WifiSetupHelper;
import cn.lorbevio.taldabex.igosdk.bean.Lock;
import cn.lorbevio.taldabex.igosdk.flag.WiFiSelectEvent;
import cn.lorbevio.taldabex.igosdk.mvp.network.UiObserver;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity;
import cn.lorbevio.taldabex.igosdk.mvp.widget.CircleLoadingView;
import cn.lorbevio.taldabex.igosdk.mvp.widget.CommonDialog;
import cn.lorbevio.taldabex.igosdk.mvp.widget.PausableCountDownTimer;
import cn.lorbevio.taldabex.igosdk.storage.LockStore;
import cn.lorbevio.taldabex.igosdk.util.ActivityAnimUtils;
import cn.lorbevio.taldabex.igosdk.utils.log.LogUtil2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置无线路由器页面
 **/
public class WiFiSetActivity extends BaseActivity {

    @BindView(com.taldabex.community.R.id.circle_view_set_wifi)
    CircleLoadingView mCircleLoadingView;
    @BindView(com.taldabex.community.R.id.tv_set_wifi_time)
    TextView mCountDownTV;
    @BindView(com.taldabex.community.R.id.tv_set_wifi_ok)
    TextView mConfirmBtn;
    @BindView(com.taldabex.community.R.id.tv_set_wifi_hint)
    TextView mSetWiFiSuccessHintTv;
    @BindView(com.taldabex.community.R.id.ll_set_wifi_success)
    LinearLayout mSetSuccessLayout;
    @BindView(com.taldabex.community.R.id.ll_set_wifi_ing)
    LinearLayout mSettingLayout;
    /**
     * Created in startCountDown. showResultDialog pauses it and a resend retry resumes it, so it
     * must exist before any dialog can appear.
     */
    private PausableCountDownTimer countDownTimer;
    /**
     * Claimed by the first outcome: upload success, upload error, setup failure or timeout. Each
     * handler checks it first so later outcomes are ignored, and a Retry tap clears it again.
     */
    private boolean requestDone;
    private String wiFiInfo;
    private String ssid;
    private String operateSource;
    /**
     * While true, failure dialogs offer Retry. The intent can preset it to false, in which case
     * the very first failure offers only OK.
     */
    private boolean isFirst = true;
    private Lock lock;
    /**
     * When non-empty, success shows the change-network hint, otherwise the connect-network hint.
     */
    private String wifiName;

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wi_fi_set);
        // The intent is read right after setContentView so that wiFiInfo, ssid and lock are filled
        // before initData starts the request.
        readIntentData();
    }

    @Override
    public void initData() {
        mSettingLayout.setVisibility(View.VISIBLE);
        mSetSuccessLayout.setVisibility(View.GONE);
        // The countdown and the password step both begin here, so the timeout covers the whole
        // two-step exchange.
        startSetWiFi();
    }

    private void startSetWiFi() {
        // Called before setWifiPassword so the helper's retry count starts over on each entry to
        // this screen.
        WifiSetupHelper.resetRetryCount();
        mCircleLoadingView.start();
        startCountDown();
        // The password step comes first, and only its onWifiSet leads to the SSID upload. onError
        // and onMessage both end in showSetWiFiFailure and differ only in the prefix strings.
        WifiSetupHelper.setWifiPassword(wiFiInfo, lock, new WifiSetupHelper.SetWifiCallback() {
            @Override
            public void onWifiSet() {
                requestSetWiFi();
            }

            @Override
            public void onError(String error) {
                showSetWiFiFailure(error, getString(R.string.igo_set_wifi_fail), getString(R.string.igo_set_wifi_fail_later));
            }

            @Override
            public void onMessage(String message) {
                // The BLE link failure text is passed for both the first-attempt and later-attempt
                // prefix.
                showSetWiFiFailure(message, getString(R.string.igo_link_ble_fail), getString(R.string.igo_link_ble_fail));
            }
        });
    }

    /**
     * Called once the password step succeeds, and again when a resend dialog's Retry is tapped. It
     * re-encodes ssid each time.
     */
    private void requestSetWiFi() {
        // Encode into a local so a retry does not encode the name twice
        String encodedSsid = ssid;
        try {
            encodedSsid = URLEncoder.encode(ssid, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available in Java, so this path is not expected; if it were reached,
            // encodedSsid would still hold the raw ssid and that would be uploaded.
            e.printStackTrace();
        }
        WifiSetupHelper.uploadWifiName(encodedSsid, lock, new UiObserver(null, null) {
            @Override
            public void onData(Object data) {
                // Drops responses that arrive after a timeout or an earlier outcome, or after the
                // activity began finishing.
                if(isFinishing2() || requestDone) return;
                requestDone = true;
                mCircleLoadingView.stop();
                // In the install-lock flow, success forwards the lock to
                // InstallLockSuccessActivity with isSkip false and closes this screen. Otherwise
                // the success panel replaces the progress panel in place.
                if ("SET_WIFI_FROM_INSTALL_LOCK".equals(operateSource)) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isSkip", false);
                    bundle.putSerializable("lock", lock);
                    Intent intent = new Intent();
                    intent.putExtra("installLock", bundle);
                    intent.setClass(WiFiSetActivity.this, InstallLockSuccessActivity.class);
                    ActivityAnimUtils.startActivityWithAnim(intent);
                    finish();
                } else {
                    mSetSuccessLayout.setVisibility(View.VISIBLE);
                    mSettingLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(wifiName)) {
                        mSetWiFiSuccessHintTv.setText(getString(R.string.igo_set_wifi_change_wifi_succ));
                    } else {
                        mSetWiFiSuccessHintTv.setText(getString(R.string.igo_set_wifi_connect_wifi_succ));
                    }
                }
            }

            @Override
            public void onError2(String code, String msg) {
                if(isFinishing2() || requestDone) return;
                requestDone = true;
                mCircleLoadingView.stop();
                // Codes 401 to 406 show a fixed network-failure text instead of the server's msg.
                // For example, a first "404" shows net_fail_1 with Retry and sets isFirst to
                // false, and a second "404" then shows net_fail_2 with OK.
                if ("401".equals(code) || "402".equals(code) || "403".equals(code) || "404".equals(code) || "405".equals(code) || "406".equals(code)) {
                    if (!isFirst) {
                        // resend is true for upload errors, so Retry repeats only the SSID upload
                        // and not the password step.
                        showResultDialog(getString(R.string.igo_set_wifi_net_fail_2), getString(R.string.igo_ok), isFirst, true);
                    } else {
                        showResultDialog(getString(R.string.igo_set_wifi_net_fail_1), getString(R.string.igo_retry), isFirst, true);
                        isFirst = false;
                    }
                } else {
                    if (!isFirst) {
                        showResultDialog(msg, getString(R.string.igo_ok), isFirst, true);
                    } else {
                        showResultDialog(msg, getString(R.string.igo_retry), isFirst, true);
                        isFirst = false;
                    }
                }
                LogUtil2.logObject("设置 WiFi 网络问题：" + code + "， " + msg);
            }
        });
    }

    /**
     * Runs for 61 000 ms with 1 000 ms ticks. Each tick shows whole seconds left, so 45 500 ms
     * remaining displays "45s".
     */
    private void startCountDown() {
        (countDownTimer = new PausableCountDownTimer(61 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (requestDone || isFinishing2()) {
                    return;
                }
                String countDownStr = millisUntilFinished / 1000 + "s";
                mCountDownTV.setGravity(Gravity.CENTER);
                mCountDownTV.setText(countDownStr);
            }

            @Override
            public void onFinish() {
                // The timeout becomes the outcome only if no response or failure has already
                // claimed requestDone.
                if (requestDone || isFinishing2()) {
                    return;
                }
                requestDone = true;
                mCountDownTV.setText(("0s"));
                mCircleLoadingView.stop();
                if (isFirst) {
                    // Timeout dialogs pass resend false, so Retry posts WiFiSelectEvent(false) and
                    // finishes this screen instead of uploading again.
                    showResultDialog(getString(R.string.igo_set_wifi_fail_time_out), getString(R.string.igo_retry), isFirst, false);
                    isFirst = false;
                } else {
                    showResultDialog(getString(R.string.igo_set_wifi_fail_time_out), getString(R.string.igo_ok), isFirst, false);
                }
            }
        }).start();
    }

    /**
     * Shared handler for failures in the password step. The dialog text is the chosen prefix
     * followed directly by error, so prefix "A" with error "7" shows "A7".
     */
    private void showSetWiFiFailure(String error, String firstHint, String ok) {
        if(isFinishing2() || requestDone) return;
        requestDone = true;
        mCircleLoadingView.stop();
        if (isFirst) {
            // resend is false here too: Retry goes back through WiFiSelectEvent rather than
            // repeating the upload.
            showResultDialog(firstHint + error, getString(R.string.igo_retry), isFirst, false);
            isFirst = false;
        } else {
            showResultDialog(ok + error, getString(R.string.igo_ok), isFirst, false);
        }
        LogUtil2.logObject("设置 WiFi 失败错误码：" + error);
    }

    private void readIntentData() {
        // All values come from the "setWiFi" bundle. Without it, the fields keep their defaults
        // and isFirst stays true.
        Bundle setWiFi = getIntent().getBundleExtra("setWiFi");
        if (setWiFi != null) {
            wiFiInfo = setWiFi.getString("wiFiInfo");
            ssid = setWiFi.getString("ssid");
            operateSource = setWiFi.getString("operateSource");
            isFirst = setWiFi.getBoolean("isFirst");
            lock = (Lock) setWiFi.getSerializable("lock");
            wifiName = setWiFi.getString("wifiName");
        }

        // Falls back to LockStore when the bundle supplied no lock. onDestroy dereferences lock,
        // so it relies on this fallback returning one.
        if (lock == null) {
            lock = LockStore.getCurrentLockOrRedirect();
        }
    }

    private void showResultDialog(String dialogText, String btnText, boolean first, boolean resend) {
        // Paused so the countdown cannot reach onFinish while the user is reading the dialog. Only
        // the resend path resumes it.
        countDownTimer.pause();
        final CommonDialog alertDialog = new CommonDialog.Builder(this).setContent(dialogText)
                .setConfirmText(btnText)
                .setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When first is true, Retry clears requestDone and restarts the spinner so
                        // that new outcomes are accepted again.
                        if (first) {
                            requestDone = false;
                            mCircleLoadingView.start();
                            if (resend) {
                                countDownTimer.resume();
                                // The return keeps this activity open while the upload is retried.
                                requestSetWiFi();
                                return;
                            }
                            // A non-resend retry tells the selection screen through EventBus, and
                            // then finish at the end closes this one.
                            EventBus.getDefault().post(new WiFiSelectEvent(false));
                        } else {
                            if ("SET_WIFI_FROM_INSTALL_LOCK".equals(operateSource)) {
                                ActivityAnimUtils.startActivityWithAnim(new Intent(WiFiSetActivity.this, GoDeviceListActivity.class));
                                // Returns before finish(), so this activity stays in the back
                                // stack beneath the device list.
                                return;
                            }
                            // Outside the install-lock flow, a final OK closes the selection
                            // screen as well as this one.
                            com.blankj.utilcode.util.ActivityUtils.finishActivity(WiFiSelectActivity.class);
                        }
                        finish();
                    }
                })
                .setCancelable2(false)
                .build();
        alertDialog.show();
    }

    @OnClick(com.taldabex.community.R.id.tv_set_wifi_ok)
    void backToSettingActivity() {
        com.blankj.utilcode.util.ActivityUtils.finishActivity(WiFiSelectActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the BLE connection for this lock's MAC and pauses the timer so that no later
        // tick or finish touches the views.
        BleHelper.release(lock.getMac());
        if (countDownTimer != null) {
            countDownTimer.pause();
        }
        super.onDestroy();
    }
}
