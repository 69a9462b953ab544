/*
 * Upgrades the current lock's firmware and shows progress and the outcome. initData reads the
 * upgrade info and the hardware and software versions from the intent, closes without a lock or
 * upgrade info, and starts at once. OtaOperator reports progress to the round bar and the percent
 * text, then success or failure, which replaces the upgrade view with a result view and sets
 * upgradeStarted. System back before a result asks whether to cancel; after a result it leaves
 * with RESULT_OK. onDestroy cancels the operator.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.command.OtaOperator;
import cn.lorbevio.taldabex.igosdk.bean.Lock;
import cn.lorbevio.taldabex.igosdk.bean.result.UpdateFirmwareInfoResult;
import cn.lorbevio.taldabex.igosdk.storage.LockStore;
import cn.lorbevio.taldabex.igosdk.utils.log.LogUtil2;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity;
import cn.lorbevio.taldabex.igosdk.mvp.widget.RoundProgressBar;
import cn.lorbevio.taldabex.igosdk.mvp.widget.CommonDialog;

/**
 * 固件升级页面
 */
public class FirmwareOtaActivity extends BaseActivity {
    @BindView(R.id.mBackView)
    View mBackView;

    @BindView(R.id.m_iv_status)
    ImageView mIvStatus;

    @BindView(R.id.mResultView)
    View mResultView;

    @BindView(R.id.progress)
    RoundProgressBar mProgressBar;

    @BindView(R.id.m_progress_percent)
    TextView mProgressPercent;

    @BindView(R.id.m_tv_status)
    TextView mTvStatus;

    @BindView(R.id.LLUpgrade)
    View LLUpgrade;

    /**
     * Read from the "updateFirmwareInfoResult" serializable extra; when it is missing the page
     * closes before the upgrade starts.
     */
    UpdateFirmwareInfoResult upgradeInfo;

    /**
     * The 0 defaults stay when the intent has no matching short extras, because getShortExtra
     * falls back to the value passed in.
     */
    private short hardwareVersion = 0, softwareVersion = 0;

    private Lock lock;
    private OtaOperator upgrader;

    /**
     * Set only in showResult, once success or failure has been reported. Until then, system back
     * asks before leaving.
     */
    private boolean upgradeStarted = false;

    @Override
    public String getPageTitle() {

        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_update_firmware);
    }

    @Override
    public void initData() {
        upgradeInfo = (UpdateFirmwareInfoResult) getIntent().getSerializableExtra("updateFirmwareInfoResult");
        hardwareVersion = getIntent().getShortExtra("Hardware_version", hardwareVersion);
        softwareVersion = getIntent().getShortExtra("Software_version", softwareVersion);
        lock = LockStore.getCurrentLockOrRedirect();
        if (lock == null || upgradeInfo == null) {
            finish();
            return;
        }
        startUpgrade();
    }

    /**
     * The on-screen back arrow always asks first, unlike onBackPressed.
     */
    @OnClick(R.id.m_iv_back)
    public void back() {
        showCancelDialog();
    }

    @Override
    public void onBackPressed() {
        if (upgradeStarted) {
            // After a result there is nothing left to cancel, so back leaves at once with
            // RESULT_OK.
            setResult(RESULT_OK);
            finish();
        } else {
            showCancelDialog();
        }
    }

    /**
     * Only the negative button gets a listener here: it finishes with RESULT_OK, and onDestroy
     * then cancels the operator.
     */
    public void showCancelDialog() {
        //是否要取消升级
        new CommonDialog.Builder(this).setContentRes(R.string.igo_cancel_update_ota)
                .setConfirmTextRes(R.string.igo_update_locker_firmware_continue_cancel)
                .setCancelTextRes(R.string.igo_update_locker_firmware_cancel).withCancelButton()
                .setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }).build().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // upgrader is still null when initData closed the page early; otherwise leaving the page
        // at any time cancels the running upgrade.
        if (upgrader != null) {
            upgrader.cancel();
        }
    }

    private void startUpgrade() {
        // Progress is reset to 0% before each start.
        mProgressBar.setProgress(0);
        mProgressPercent.setText("0%");
        // An existing operator is reused rather than rebuilt, so its listener is created only
        // once.
        if (upgrader == null) {
            upgrader = new OtaOperator(lock, upgradeInfo, hardwareVersion, softwareVersion, new OtaOperator.OtaListener() {
                @Override
                public void onProgress(int progress) {
                    LogUtil2.logWithTag(className, "onProgress progress = " + progress);
                    // Skips the UI update when the bar field is already null, as it can be once
                    // the views have been unbound.
                    if (mProgressBar != null) {
                        mProgressBar.setProgress(progress);
                        mProgressPercent.setText(progress + "%");
                    }
                }

                @Override
                public void onSuccess() {
                    showResult(true);
                }

                @Override
                public void onFailure() {
                    showResult(false);
                }
            });
        }
        upgrader.start();
    }

    /**
     * true shows the done icon and text, false the failure icon and text. Both cases hide the back
     * view, so the page is left through the finish button or system back.
     */
    private void showResult(boolean status) {
        upgradeStarted = true;
        LLUpgrade.setVisibility(View.GONE);
        mBackView.setVisibility(View.GONE);
        mResultView.setVisibility(View.VISIBLE);
        if (status) {
            //升级完成
            mIvStatus.setImageResource(R.drawable.done);
            mTvStatus.setText(R.string.igo_update_firmware_Upgrade_success);
        } else {
            //升级失败
            mIvStatus.setImageResource(R.drawable.update_fail);
            mTvStatus.setText(R.string.igo_update_firmware_Upgrade_fail);
        }
    }

    @OnClick(R.id.tv_update_finish)
    public void UpdateFirmwareStatusBt() {
        // The finish button always reports RESULT_OK, whatever the outcome was.
        setResult(RESULT_OK);
        finish();
    }
}
