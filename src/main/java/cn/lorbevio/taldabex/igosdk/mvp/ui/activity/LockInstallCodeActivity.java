/*
 * Screen where the installer types a code that is sent to a lock being added. initData reads the
 * lock number, type and MAC from the launching intent and closes the page if any of them is
 * missing; otherwise it creates a LockerAddOperator for that MAC. Tapping done sends the trimmed
 * code through the operator, which reports back through the LockAddListener callbacks. A failure
 * shows a blocking dialog; success marks the result OK and shows the install-success view.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.bean.Lock;
import cn.lorbevio.taldabex.igosdk.bean.result.LockInstallStatusBean;
import cn.lorbevio.taldabex.igosdk.command.LockerAddOperator;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity;
import cn.lorbevio.taldabex.igosdk.mvp.widget.ClearEditText;
import cn.lorbevio.taldabex.igosdk.mvp.widget.CommonDialog;
import cn.lorbevio.taldabex.igosdk.util.InstallLockUtils;
import cn.lorbevio.taldabex.igosdk.util.ToastUtils2;

import java.util.List;

/**
 * SDK安装信息录入页
 */
public class LockInstallCodeActivity extends BaseActivity implements LockerAddOperator.LockAddListener {

    private LockerAddOperator presenter;
    @BindView(cn.lorbevio.taldabex.igosdk.R.id.et_code)
    ClearEditText etCode;
    private String lockNo;
    private int lockType;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lock_install_code);
    }

    @Override
    public void initData() {
        lockNo = getIntent().getStringExtra("lock_no");
        lockType = getIntent().getIntExtra("type", 0);
        String mac = getIntent().getStringExtra("mac");
        // A type of 0 is the getIntExtra default, so this also catches a missing "type" extra; in
        // this branch no operator is created.
        if (TextUtils.isEmpty(mac) || TextUtils.isEmpty(lockNo) || lockType == 0) {
            ToastUtils2.showShortToast("未获取到数据");
            finish();
        } else {
            presenter = new LockerAddOperator(this);
            presenter.mac = mac;
        }
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.igo_install_code_title);
    }

    /**
     * Runs through the debounced listener that the binding class sets on tv_done.
     */
    @OnClick(2131493199)
    void done() {
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils2.showShortToast(getString(R.string.igo_input_project_pwd_hint));
        } else {
            // The loading dialog stays up until a callback closes it; showErrorDialog dismisses it
            // first.
            showLoading(false, getString(R.string.igo_installing_locker));
            presenter.setInstallCode(lockNo, lockType, code);
        }
    }

    @Override
    public void onCheckDone(boolean onlineStatus, String fromStr, int result) {

    }

    @Override
    public void onAddFailed(String lockNo, String errorMsg) {
        showErrorDialog(errorMsg);
    }

    @Override
    public void onLockReady(Lock lock, String lockNo) {
        // RESULT_OK is set before the success view, so the caller sees the install when this page
        // returns.
        setResult(RESULT_OK);
        InstallLockUtils.showInstallSuccess(this, lock, lockNo);
    }

    @Override
    public void onInstallStatus(List<LockInstallStatusBean> lockInstallStatusBeanList, String lockNo, String masterPin, int status, String allNo) {

    }

    private void showErrorDialog(String errorMsg) {
        dismissDialog();
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        CommonDialog dialog = builder.setContent(errorMsg).setCancelable2(false).build();
        dialog.show();
    }
}
