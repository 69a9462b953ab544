/*
 * Settings screen for the current lock. initData takes the lock from LockStore, registers for
 * EventBus events, shapes the rows by the user's role and fetches the user's authorization info.
 * onResume refetches the lock detail each time the page shows, which updates the Wi-Fi name and,
 * for owners, starts a firmware check. Owners see the Wi-Fi, firmware and delete rows; other users
 * see a quit row. The Wi-Fi row opens either network selection or a sheet that can clear the saved
 * network. Firmware-update events toggle a badge on the firmware row until onDestroy unregisters.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.bean.Lock;
import cn.lorbevio.taldabex.igosdk.bean.result.AuthInfoResult;
import cn.lorbevio.taldabex.igosdk.bean.result.LockDetailInfoResult;
import cn.lorbevio.taldabex.igosdk.command.DeleteLockByOwnerPresenter;
import cn.lorbevio.taldabex.igosdk.command.LockerDeleteOperator;
import cn.lorbevio.taldabex.igosdk.command.WifiSetupHelper;
import cn.lorbevio.taldabex.igosdk.config.LockAuthType;
import cn.lorbevio.taldabex.igosdk.api.LockAuthInfoApi;
import cn.lorbevio.taldabex.igosdk.api.LockManageApi;
import cn.lorbevio.taldabex.igosdk.storage.LockStore;
import cn.lorbevio.taldabex.igosdk.flag.NamedFlag;
import cn.lorbevio.taldabex.igosdk.mvp.network.UiObserver;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity;
import cn.lorbevio.taldabex.igosdk.mvp.widget.ActivityDialog;
import cn.lorbevio.taldabex.igosdk.mvp.widget.BottomConfirmDialog;
import cn.lorbevio.taldabex.igosdk.mvp.widget.CommonDialog;
import cn.lorbevio.taldabex.igosdk.mvp.widget.CommonItemView;
import cn.lorbevio.taldabex.igosdk.util.ActivityAnimUtils;
import cn.lorbevio.taldabex.igosdk.util.FirmwareUpgradeChecker;
import cn.lorbevio.taldabex.igosdk.util.ToastUtils2;
import cn.lorbevio.taldabex.igosdk.utils.log.LogUtil2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LockSettingActivity extends BaseActivity {

    // 我的门锁界面布局
    public @BindView(cn.lorbevio.taldabex.igosdk.R.id.tv_wifi_setting)
    LinearLayout mWiFiSettingLayout;

    @BindView(cn.lorbevio.taldabex.igosdk.R.id.tv_sync_time)
    public CommonItemView mSyncTime;

    @BindView(cn.lorbevio.taldabex.igosdk.R.id.tv_update)
    public CommonItemView mOtaLayout;

    @BindView(cn.lorbevio.taldabex.igosdk.R.id.tv_transfer_lock)
    public CommonItemView mTransferLock;

    @BindView(cn.lorbevio.taldabex.igosdk.R.id.tv_delete_allpwd)
    public CommonItemView mDeteleAllPwdLayout;

    @BindView(cn.lorbevio.taldabex.igosdk.R.id.tv_delete_lock)
    public View mDeleteLayout;

    @BindView(cn.lorbevio.taldabex.igosdk.R.id.tv_quit_lock)
    public View mQuitLayout;

    public @BindView(cn.lorbevio.taldabex.igosdk.R.id.tv_set_wi_fi_name)
    TextView mWiFiNameTv;

    /**
     * Set once in initData; every request on the page reads its id, number, type or role.
     */
    private Lock lock;
    private FirmwareUpgradeChecker versionPresenter;
    /**
     * Tap counter and time of the last tap for the hidden factory-mode entry; see factoryMode.
     */
    private int factoryClickCount = 0;
    private long lastFactoryClickTime = 0;

    /**
     * URL-decoded Wi-Fi name shown on the page; empty when the lock has none, which makes
     * changeWifi skip the options sheet.
     */
    private String wifiName;
    /**
     * Created on first use by showWifiOptions and reused afterwards.
     */
    private ActivityDialog wifiDialog;
    /**
     * Filled asynchronously by loadAuthInfo.
     */
    private AuthInfoResult authInfo;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lock_setting);
    }

    @Override
    public void initData() {
        lock = LockStore.getCurrentLockOrRedirect();
        // Registered here and unregistered in onDestroy, so firmwareUpdateSubscribe receives
        // NamedFlag events for the page's lifetime.
        EventBus.getDefault().register(this);
        // Row visibility depends only on the stored lock, so it is set before any request returns.
        updateOwnerLayout();
        loadAuthInfo();
    }

    private void loadAuthInfo() {
        // Queries by lock id and the logged-in account's user id; only a successful reply changes
        // authInfo, and errors are left to UiObserver's default handling.
        LockAuthInfoApi.getAuthInfo(lock.getLockId(), LockStore.getAccountDb().getUserId(), new UiObserver<AuthInfoResult>(AuthInfoResult.class, this) {
            @Override
            public void onData(AuthInfoResult authInfoResult) {
                authInfo = authInfoResult;
            }
        });
    }

    private void deleteLock() {
        LogUtil2.logWithTag(className, "deleteLock");
        showLoading("正在删除");
        LockerDeleteOperator presenter = new LockerDeleteOperator(lock, new LockerDeleteOperator.DeleteCallback() {
            @Override
            public void onSuccess() {
                LogUtil2.logWithTag(className, "onSuccess");
                dismissDialog();
                ToastUtils2.showShortToast("删除成功");
                // When a device list is already in the task, CLEAR_TOP finishes the activities
                // above it, this one included, so the deleted lock's screens are not left behind.
                ActivityAnimUtils.startActivityWithAnim(new Intent(LockSettingActivity.this, GoDeviceListActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }

            @Override
            public void onFailure(String msg) {
                // A failure here closes the loading dialog and shows a failure message.
                LogUtil2.logWithTag(className, "onFailure msg = " + msg);
                dismissDialog();
                ToastUtils2.showShortToast("删除失败");
            }
        });
        presenter.deleteLocker();
    }

    private void showWifiOptions() {
        // The sheet and its listener are built once; later calls only show it again.
        if (wifiDialog == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // Without an inflater the method quits and nothing is shown; wifiDialog stays null, so
            // the next tap tries again.
            if (inflater == null) {
                return;
            }
            View rootView = inflater.inflate(R.layout.dialog_bottom_set_wifi_info, null);
            View changeWifiView = rootView.findViewById(R.id.tv_change_wifi);
            View resetWifiView = rootView.findViewById(R.id.tv_reset_wifi);
            View cancelView = rootView.findViewById(R.id.tv_cancel);
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All three sheet buttons share this listener; cancel only reaches the dismiss
                    // below.
                    if (v.getId() == R.id.tv_change_wifi) {
                        startWifiSelect();
                    } else if (v.getId() == R.id.tv_reset_wifi) {
                        // Clearing the Wi-Fi needs a second confirmation; resetWifi runs only from
                        // its positive button.
                        CommonDialog resetWifiDialog = new CommonDialog.Builder(LockSettingActivity.this)
                                .setContentRes(R.string.igo_reset_wifi_info_content)
                                .setConfirmTextRes(R.string.igo_confirm)
                                .withCancelButton()
                                .setCancelTextRes(R.string.igo_cancel)
                                .setPositiveListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        resetWifi();
                                    }
                                })
                                .build();
                        resetWifiDialog.show();
                    }
                    // Every button closes the sheet, including reset after its confirmation dialog
                    // has been opened.
                    wifiDialog.dismiss();
                }
            };
            changeWifiView.setOnClickListener(clickListener);
            resetWifiView.setOnClickListener(clickListener);
            cancelView.setOnClickListener(clickListener);
            wifiDialog = new ActivityDialog(this);
            wifiDialog.setContentView(rootView);
        }
        wifiDialog.show();
    }

    @OnClick(2131493197)
    public void deleteLocker() {
        // Deletion happens only after the bottom confirmation's delete button is pressed.
        BottomConfirmDialog confirmDialog = new BottomConfirmDialog(this, getString(R.string.igo_lock_setting_delete), getString(R.string.igo_delete), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteLock();
            }
        });
        confirmDialog.show();
    }

    private void deleteLockAsOwner() {
        // Called from updateOwnerLayout for owners only. The delete row is passed to the presenter
        // through bindDeleteView, the loading dialog shows when a tap starts the delete, and the
        // callbacks report the result.
        DeleteLockByOwnerPresenter presenter = new DeleteLockByOwnerPresenter(this, lock, new LockerDeleteOperator.DeleteCallback() {
            @Override
            public void onSuccess() {
                LogUtil2.logWithTag(className, "onSuccess");
                dismissDialog();
                ToastUtils2.showShortToast("删除成功");
                Intent intent = new Intent(LockSettingActivity.this, GoDeviceListActivity.class);
                startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }

            @Override
            public void onFailure(String msg) {
                LogUtil2.logWithTag(className, "onFaliure msg = " + msg);
                dismissDialog();
                ToastUtils2.showShortToast("删除失败");
            }
        }) {
            @Override
            public void deleteLocker() {
                showLoading("正在删除");
                super.deleteLocker();
            }
        };
        presenter.bindDeleteView(mDeleteLayout);
    }

    private void startWifiSelect() {
        Bundle bundle = new Bundle();
        // WiFiSelectActivity receives this bundle under the key selectWiFi. wifiName is null here
        // if no lock detail has loaded yet, and empty when the lock has no network.
        bundle.putString("operateWiFiSource", "SET_WIFI_FROM_LOCK_SETTING");
        bundle.putString("wifiName", wifiName);
        Intent intent = new Intent();
        intent.putExtra("selectWiFi", bundle);
        intent.setClass(this, WiFiSelectActivity.class);
        ActivityAnimUtils.startActivityWithAnim(intent);
    }

    private void resetWifi() {
        // The loading dialog stays up across both steps and is closed by whichever callback ends
        // the flow.
        showLoading("");
        WifiSetupHelper.disconnectWifi(lock, new WifiSetupHelper.DisconnectCallback() {
            @Override
            public void onDisconnected() {
                // Clearing the stored name happens only after a successful disconnect; both
                // failure callbacks stop the flow with a message.
                resetWifiOnLock();
            }

            @Override
            public void onError(String errMsg) {
                dismissDialog();
                ToastUtils2.showShortToast(errMsg);
            }

            @Override
            public void onMessage(String errMsg) {
                dismissDialog();
                ToastUtils2.showShortToast("连接门锁失败" + errMsg);
            }
        });
    }

    private void resetWifiOnLock() {
        WifiSetupHelper.uploadWifiName("", lock, new UiObserver(null, null) {
            @Override
            public void onData(Object o) {
                ToastUtils2.showToastById(R.string.igo_reset_wifi_info_success);
                // showWifiName("") shows the unset text and empties wifiName, so the next tap on
                // the Wi-Fi row goes straight to network selection.
                showWifiName("");
                dismissDialog();
            }

            @Override
            public void onError2(String code, String msg) {
                dismissDialog();
                ToastUtils2.showShortToast(msg);
            }
        });
    }

    // 跳转至同步时间界面
    @OnClick(2131493246)
    public void syncTime() {
        ActivityAnimUtils.startActivityWithAnim(new Intent(this, SyncTimeActivity.class));
    }

    private void updateOwnerLayout() {
        if (lock.getUserAuthType() == LockAuthType.OWENR) {
            // The Wi-Fi row is shown only for lock types 22 and 23; for other owner locks it keeps
            // the visibility set in the layout.
            if (lock.getLockType() == 22 || lock.getLockType() == 23) {
                mWiFiSettingLayout.setVisibility(View.VISIBLE);
            }
            mQuitLayout.setVisibility(View.GONE);
            mDeleteLayout.setVisibility(View.VISIBLE);
            deleteLockAsOwner();
            mOtaLayout.setVisibility(View.VISIBLE);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mSyncTime.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            mSyncTime.setLayoutParams(layoutParams);
            mDeteleAllPwdLayout.setVisibility(View.GONE);
            mDeleteLayout.setVisibility(View.GONE);
            mWiFiSettingLayout.setVisibility(View.GONE);
            mOtaLayout.setVisibility(View.GONE);
            mTransferLock.setVisibility(View.GONE);
            // Non-owners can only leave the lock, not delete, transfer or update it, or change its
            // Wi-Fi.
            mQuitLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(2131493250)
    public void gotoUpdateFirmwareActivity() {
        Intent intent = new Intent(LockSettingActivity.this, FirmwareOtaInfoActivity.class);
        ActivityAnimUtils.startActivityWithAnim(intent);
    }

    private void loadLockDetail() {
        // Called from onResume, so the name and firmware state refresh whenever the user comes
        // back, for example from WiFiSelectActivity after changing the network.
        LockManageApi.viewLock(lock.getLockId(), new UiObserver<LockDetailInfoResult>(LockDetailInfoResult.class, this) {
            @Override
            public void onData(LockDetailInfoResult lockDetailInfo) {
                if (lockDetailInfo != null) {
                    showWifiName(lockDetailInfo.getWifi_name());
                    // Version values are converted to short for updateVersionInfo, which skips the
                    // firmware check for non-owners.
                    updateVersionInfo(new Short(lockDetailInfo.getHardware_version()), new Short(lockDetailInfo.getSoftware_version()));
                } else  {
                    // A null detail is shown the same way as a lock without Wi-Fi.
                    showWifiName(null);
                }
            }

            @Override
            public void onError2(String code, String msg) {
                super.onError2(code, msg);
                // On error the name text is hidden but keeps its space, since INVISIBLE does not
                // collapse the layout.
                mWiFiNameTv.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void showWifiName(String name) {
        if (TextUtils.isEmpty(name)) {
            mWiFiNameTv.setText("未设置");
            wifiName = "";
        } else {
            try {
                // Names arrive URL-encoded; for example "My%20Home" and "My+Home" both decode to
                // "My Home".
                wifiName = URLDecoder.decode(name,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            mWiFiNameTv.setText(wifiName);
        }
        // Made visible again after an earlier error hid it.
        mWiFiNameTv.setVisibility(View.VISIBLE);
    }

    @OnClick(2131493256)
    public void changeWifi() {
        // With no known name there is nothing to reset, so the options sheet is skipped.
        if (TextUtils.isEmpty(wifiName)) {
            startWifiSelect();
        } else {
            showWifiOptions();
        }
    }

    private void updateVersionInfo(short hardwareVersion, short softwareVersion) {
        if (lock.getUserAuthType() == LockAuthType.OWENR) {
            // One checker per page, reused on each resume.
            if (versionPresenter == null) {
                versionPresenter = new FirmwareUpgradeChecker(lock);
            }
            versionPresenter.checkFirmwareUpdate(hardwareVersion, softwareVersion);
        }
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.igo_f2_more_function);
    }

    @OnClick(2131493209)
    public void gotoLockInfo(){
        ActivityAnimUtils.startActivityWithAnim(new Intent(this, LockInfoActivity.class));
    }

    /**
     * 工程模式：1秒内连续点击计数，超过8次后进入
     */
    @OnClick(2131493247)
    public void factoryMode() {
        // Trace: taps 1 to 8, each within 1000 ms of the previous one, raise the count from 1 to
        // 8. The 9th tap, at any delay, opens the factory screen and resets both values, so the
        // next entry needs a full sequence again.
        if (factoryClickCount >= 8) {
            lastFactoryClickTime = 0;
            factoryClickCount = 0;
            startActivity(new Intent(this, FactoryModeActivity.class));
        } else {
            // The 1000 ms limit applies between consecutive taps, not to the whole series; a
            // longer pause restarts the count at 1.
            if (lastFactoryClickTime == 0 || System.currentTimeMillis() - lastFactoryClickTime > 1000) {
                lastFactoryClickTime = System.currentTimeMillis();
                factoryClickCount = 1;
            } else {
                lastFactoryClickTime = System.currentTimeMillis();
                ++factoryClickCount;
            }
        }
    }

    @Subscribe
    public void firmwareUpdateSubscribe(NamedFlag namedFlag) {
        boolean result = false;
        if (namedFlag != null) {
            // Only an enabled flag whose value equals this lock's number shows the badge; a null
            // event or a flag for another lock hides it.
            result = namedFlag.getValue().equals(lock.getLockNo()) && namedFlag.getEnabled();
        }
        showFirmwareUpdateTip(result);
    }

    public void showFirmwareUpdateTip(boolean show) {
        if (show) {
            mOtaLayout.setTextImgVisibility(View.VISIBLE);
            mOtaLayout.setTextImgResource(R.drawable.igo_update_new_version);
        } else {
            mOtaLayout.setTextImgVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so the bus drops its reference to the finished
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume rather than once in initData.
        loadLockDetail();
    }
}
