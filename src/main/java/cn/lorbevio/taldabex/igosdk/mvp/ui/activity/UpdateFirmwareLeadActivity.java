/*
 * Shows a lock's current firmware version and, when the server reports a different one, that
 * version and its notes with a button to start the update. initData takes the current lock and
 * finishes if there is none. loadLockDetail reads the hardware and software versions, then
 * loadFirmwareInfo asks for the latest firmware using them. refreshVersionViews compares the two
 * versions and toggles the update views and a fade overlay on the notes. The button opens
 * FirmwareOtaActivity for a result, and an OK result closes this page.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lorbevio.taldabex.igosdk.bean.Lock;
import cn.lorbevio.taldabex.igosdk.bean.result.LockDetailInfoResult;
import cn.lorbevio.taldabex.igosdk.bean.result.UpdateFirmwareInfoResult;
import cn.lorbevio.taldabex.igosdk.api.FirmwareApi;
import cn.lorbevio.taldabex.igosdk.api.LockManageApi;
import cn.lorbevio.taldabex.igosdk.storage.LockStore;
import cn.lorbevio.taldabex.igosdk.interfaces.RectCallback;
import cn.lorbevio.taldabex.igosdk.mvp.network.UiObserver;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity;
import cn.lorbevio.taldabex.igosdk.mvp.widget.MyTextView;
import cn.lorbevio.taldabex.igosdk.util.ActivityAnimUtils;
import cn.lorbevio.taldabex.igosdk.util.CodecUtils;
import cn.lorbevio.taldabex.igosdk.util.ToastUtils2;

import com.taldabex.community.R;

public class UpdateFirmwareLeadActivity extends BaseActivity {

    @BindView(R.id.tv_now_version)
    TextView mNowVersion;
    @BindView(R.id.tv_new_version)
    TextView mNewVersion;
    @BindView(R.id.description_title)
    View mDescriptionTitle;
    @BindView(R.id.tv_description)
    MyTextView mDescription;
    @BindView(R.id.bt_submit)
    View mSubmit;
    @BindView(R.id.view_alpha)
    View viewAlpha;

    /**
     * Set only when the firmware query returns data; startUpdateMethod does nothing while it is
     * null.
     */
    UpdateFirmwareInfoResult firmwareInfo;

    /**
     * Request code for the OTA page. onActivityResult does not check it and finishes on any
     * RESULT_OK.
     */
    int requestCode = 1;

    private short hardwareVersion;
    private short latestVersion;
    private short currentVersion;
    private Lock lock;


    private void loadLockDetail() {
        LockManageApi.viewLock(lock.getLockId(), new UiObserver<LockDetailInfoResult>(LockDetailInfoResult.class, this) {
            @Override
            public void onError2(String error, String message) {
                super.onError2(error, message);
                ToastUtils2.showShortToast(message);
            }

            @Override
            public void onData(LockDetailInfoResult response) {
                if (response != null) {
                    // Version strings are parsed as decimal shorts. Non-numeric text or values
                    // outside -32768..32767 throw NumberFormatException here.
                    hardwareVersion = new Short(response.getHardware_version());
                    currentVersion = new Short(response.getSoftware_version());
                    mNowVersion.setText(String.format(getString(cn.lorbevio.taldabex.igosdk.R.string.igo_update_firmware_lead_now_version), CodecUtils.shortToVersion(new Short(response.getSoftware_version()).shortValue())));
                    // The firmware query starts only after lock details arrive, since it needs the
                    // hardware version and lock kind. A null response leaves both version fields
                    // unset on screen.
                    loadFirmwareInfo(response.getLock_id(), response.getHardware_version(), response.getLock_kind());
                }
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(cn.lorbevio.taldabex.igosdk.R.layout.activity_update_firmware_lead);
    }

    public void loadFirmwareInfo(String lockId, String hardwareVersion, String lockKind) {
        // The lock type is sent as its decimal integer text, e.g. type 5 gives "5".
        FirmwareApi.getFirmwareVersion(lockId, hardwareVersion, lockKind, "" + (int) lock.getLockType(), new UiObserver<UpdateFirmwareInfoResult>(UpdateFirmwareInfoResult.class, this) {
            @Override
            public void onError2(String error, String message) {
                super.onError2(error, message);
                // On error or empty data, latestVersion is set equal to currentVersion so
                // refreshVersionViews shows the no-new-version state and hides the button.
                latestVersion = currentVersion;
                refreshVersionViews();
            }

            @Override
            public void onData(UpdateFirmwareInfoResult response) {
                if (response != null) {
                    firmwareInfo = response;
                    mDescription.setText(response.getDescription());
                    latestVersion = new Short(response.getSoftware_version());
                } else {
                    latestVersion = currentVersion;
                }
                refreshVersionViews();
            }
        });
    }

    @Override
    public String getPageTitle() {
        return getString(cn.lorbevio.taldabex.igosdk.R.string.igo_f2_more_update);
    }

    @Override
    public void initData() {
        lock = LockStore.getCurrentLockOrRedirect();
        if (lock == null) {
            finish();
            return;
        }
        loadLockDetail();
        mDescription.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    public void refreshVersionViews() {
        // Only exact equality hides the update controls; any other server version, higher or
        // lower, shows them.
        if (latestVersion == currentVersion) {
            mNewVersion.setText(cn.lorbevio.taldabex.igosdk.R.string.igo_update_firmware_lead_new_hint);
            mSubmit.setVisibility(View.GONE);
            mDescription.setVisibility(View.GONE);
            mDescriptionTitle.setVisibility(View.GONE);
        } else {
            mSubmit.setVisibility(View.VISIBLE);
            mDescription.setVisibility(View.VISIBLE);
            mDescriptionTitle.setVisibility(View.VISIBLE);
            mNewVersion.setText(String.format(getString(cn.lorbevio.taldabex.igosdk.R.string.igo_update_firmware_lead_new_version), CodecUtils.shortToVersion(latestVersion)));
        }

        // Measured after 50 ms, once the new text has been laid out. When the notes reach their
        // max height, the overlay shows.
        mDescription.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mDescription.getMeasuredHeight() >= mDescription.getMaxHeight()) {
                    viewAlpha.setVisibility(View.VISIBLE);
                } else {
                    viewAlpha.setVisibility(View.GONE);
                }
            }
        }, 50);
        mDescription.setOnScrollListener(new RectCallback() {
            @Override
            public void onRectChanged(int l, int t, int r, int b) {
                // While scrolling, the overlay hides once the notes can no longer scroll down
                // (direction 1) and reappears otherwise.
                if (!mDescription.canScrollVertically(1)) {
                    viewAlpha.setVisibility(View.GONE);
                } else {
                    viewAlpha.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @OnClick(2131492901)
    public void startUpdateMethod() {
        // Tapping before the firmware data arrives does nothing. The bundle carries the firmware
        // info plus the hardware and current software versions.
        if (firmwareInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("updateFirmwareInfoResult", firmwareInfo);
            bundle.putShort("Hardware_version", hardwareVersion);
            bundle.putShort("Software_version", currentVersion);
            ActivityAnimUtils.startActivityForResultWithAnim(bundle, this, FirmwareOtaActivity.class, requestCode);
        }
    }
}
