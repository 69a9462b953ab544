/*
 * Shows the current lock's firmware version, asks the server whether a newer one can be installed,
 * and offers a button that starts the upgrade screen. initData takes the current lock from
 * LockStore and calls loadLockDetail, which records the lock's hardware and software versions and
 * then runs checkUpgrade. That check reveals the description and the submit button only for a
 * newer version whose upgrade way contains "5". The submit button forwards the server result and
 * both versions to FirmwareOtaActivity, and an OK result from that screen closes this one as well.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lorbevio.taldabex.igosdk.R;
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

/**
 * 固件升级界面
 */
public class FirmwareOtaInfoActivity extends BaseActivity {


    /**
     * These annotations name the same R ids that the binding class looks up.
     */
    @BindView(R.id.tv_update_firmware_new_version)
    TextView mTvNewVersion;
    
    
    @BindView(R.id.tv_update_firmware_now_version)
    TextView mTvNowVersion;
    
    
    @BindView(R.id.tv_update_firmware_description)
    MyTextView mTvDescription;
    
    
    @BindView(R.id.btn_add_finger_confirm)
    View mSubmitView;
    
    
    @BindView(R.id.tv_update_firmware_description_title)
    View mDescriptionTitleView;
    
    
    @BindView(R.id.view_alpha)
    View viewAlpha;
    
    
    /**
     * Set only in checkUpgrade, just before the submit button is shown; it is what
     * startUpdateMethod hands to the upgrade screen.
     */
    UpdateFirmwareInfoResult upgradeInfo;
    
    private Lock lock;
    /**
     * Passed when FirmwareOtaActivity is started; onActivityResult below does not compare against
     * it.
     */
    int requestCode = 1;
    /**
     * Both versions stay 0 until loadLockDetail succeeds; softwareVersion is the baseline that
     * checkUpgrade compares against, and both are forwarded to the upgrade screen.
     */
    private short hardwareVersion;
    private short softwareVersion;
    private void loadLockDetail() {
        // On failure only a toast appears and checkUpgrade is never reached, so the upgrade
        // controls are left as the layout sets them.
        LockManageApi.viewLock(lock.getLockId(), new UiObserver<LockDetailInfoResult>(LockDetailInfoResult.class, this) {
            @Override
            public void onError2(String code, String message) {
                super.onError2(code, message);
                ToastUtils2.showShortToast(message);
            }

            @Override
            public void onData(LockDetailInfoResult lockDetailInfoResult) {
                if (lockDetailInfoResult != null) {
                    // new Short(String) parses a decimal string and throws NumberFormatException
                    // for null, non-numeric or out-of-range text such as 40000.
                    hardwareVersion = new Short(lockDetailInfoResult.getHardware_version());
                    softwareVersion = new Short(lockDetailInfoResult.getSoftware_version());
                    mTvNowVersion.setText(String.format(getString(R.string.igo_update_firmware_lead_now_version), CodecUtils.shortToVersion(softwareVersion)));
                    // The upgrade check is chained here so that softwareVersion is already set
                    // when checkUpgrade compares the server's version with it.
                    checkUpgrade(lockDetailInfoResult.getLock_id(),lockDetailInfoResult.getHardware_version(),lockDetailInfoResult.getLock_kind());
                }
            }
        });
    }
    @Override
    public void initView(Bundle saveInstanceState) {
        setContentView(R.layout.activity_firmware_ota_info);
    }

    public void checkUpgrade(String lockId,String hardWareVersion,String type) {

        FirmwareApi.getFirmwareVersion(lockId, hardWareVersion, type, lock.getLockType() + "", new UiObserver<UpdateFirmwareInfoResult>(UpdateFirmwareInfoResult.class, this) {
            @Override
            public void onError2(String code, String message) {
                super.onError2(code, message);
                setUpgradeVisible(false);
            }

            @Override
            public void onData(UpdateFirmwareInfoResult data) {
                // The upgrade way is matched by substring, so "5", "1,5" and "15" all pass; any
                // other value, a null result or a null field hides the upgrade controls.
                if (data != null && data.getUpgrade_way() != null && data.getUpgrade_way().contains("5")) {
                    Short serverSoftVerison = new Short(data.getSoftware_version());
                    // Only a strictly newer server version offers the upgrade: server 3 against
                    // current 2 shows it, while 2 against 2 falls through and hides it.
                    if (serverSoftVerison > softwareVersion) {
                        upgradeInfo = data;
                        mTvDescription.setText(data.getDescription());
                        mTvNewVersion.setText(String.format(getString(R.string.igo_update_firmware_lead_new_version), CodecUtils.shortToVersion(serverSoftVerison)));
                        setUpgradeVisible(true);
                        return;
                    }
                }
                setUpgradeVisible(false);
                
            }
        });
    }

    public void setUpgradeVisible(boolean visible) {
        // Hiding uses GONE, so the submit button, the description and its title take no space;
        // hiding also swaps the new-version text for a hint.
        final int flag = visible ? View.VISIBLE : View.GONE;
        if (!visible) {
            mTvNewVersion.setText(R.string.igo_update_firmware_lead_new_hint);
        }
        mSubmitView.setVisibility(flag);
        mTvDescription.setVisibility(flag);
        mDescriptionTitleView.setVisibility(flag);

        // Waits 50 ms so the description has been laid out with its new text before its height is
        // read; the fade overlay shows when the text fills the maximum height.
        mTvDescription.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewAlpha.setVisibility(mTvDescription.getMeasuredHeight() >= mTvDescription.getMaxHeight() ? View.VISIBLE : View.GONE);
            }
        }, 50);
        mTvDescription.setOnScrollListener(new RectCallback() {
            @Override
            public void onRectChanged(int x1, int y1, int x2, int y2) {
                // After each scroll the overlay stays only while more text lies below, since
                // canScrollVertically(1) checks downward scrolling.
                boolean canScroll = mTvDescription.canScrollVertically(1);
                viewAlpha.setVisibility(canScroll?View.VISIBLE:View.GONE);
            }
        });
    }
    
	@Override
	public String getPageTitle() {
		return getString(R.string.igo_f2_more_update);
	}

    @Override
    public void initData() {
        // With no current lock the screen closes at once and no request is made.
        lock=LockStore.getCurrentLockOrRedirect();
        if(lock==null){
            finish();
            return;
        }
        loadLockDetail();
        // Lets the description scroll inside its capped height.
        mTvDescription.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result closes this screen too, whatever the request code.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @OnClick(R.id.btn_add_finger_confirm)
    public void startUpdateMethod() {
        Bundle bundle = new Bundle();
        // The upgrade screen receives the server result and both current versions under these
        // exact keys.
        bundle.putSerializable("updateFirmwareInfoResult", upgradeInfo);
        bundle.putShort("Hardware_version", hardwareVersion);
        bundle.putShort("Software_version", softwareVersion);
        ActivityAnimUtils.startActivityForResultWithAnim(bundle, this, FirmwareOtaActivity.class, requestCode);
    }

}
