/*
 * Shows one password of the current lock and lets the user rename or delete it. initView reads a
 * PwdResult.Pwd from the "pwdData" bundle extra under the key "pwd", keeps its number as a string
 * and its name, and fetches the current lock. initData then displays the name. Renaming forwards
 * the pwd to PwdEditNameActivity in the same bundle layout. Deleting asks for confirmation, then
 * runs PwdDeleteTask.disablePwd and closes the screen on success.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lorbevio.taldabex.igosdk.bean.Lock;
import cn.lorbevio.taldabex.igosdk.bean.result.PwdResult;
import cn.lorbevio.taldabex.igosdk.command.BleHelper;
import cn.lorbevio.taldabex.igosdk.command.PasswordEditor;
import cn.lorbevio.taldabex.igosdk.command.PwdDeleteTask;
import cn.lorbevio.taldabex.igosdk.storage.LockStore;
import cn.lorbevio.taldabex.igosdk.util.ActivityAnimUtils;
import cn.lorbevio.taldabex.igosdk.util.ToastUtils2;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity;
import cn.lorbevio.taldabex.igosdk.mvp.widget.CommonDialog;

import com.taldabex.community.R;

/**
 * 密码名称更改或者 密码删除
 */
public class PwdDetailsCommonActivity extends BaseActivity {

    @BindView(cn.lorbevio.taldabex.igosdk.R.id.tv_pwd_details_common_pwd_name)
    TextView mPwdNameTv;
    @BindView(cn.lorbevio.taldabex.igosdk.R.id.ll_pwd_details_common_pwd_name)
    LinearLayout mPwdNameLayout;
    @BindView(cn.lorbevio.taldabex.igosdk.R.id.tv_pwd_details_common_delete)
    TextView mDeletePwdTv;

    /**
     * Filled by loadArguments. If the bundle or pwd is missing, pwd, pwdNo and name stay null.
     */
    private PwdResult.Pwd pwd;
    private Lock lock;
    private String pwdNo;
    private String name;

    @Override
    public String getPageTitle() {
        return getString(cn.lorbevio.taldabex.igosdk.R.string.igo_pwd_details);
    }

    @Override
    public void initView(Bundle args) {
        setContentView(cn.lorbevio.taldabex.igosdk.R.layout.activity_pwd_details_common);
        loadArguments();
    }

    @Override
    public void initData() {
        mPwdNameTv.setText(name);
    }

    @OnClick({2131493048})
    void editPwdName() {
        Bundle bundle = new Bundle();
        // Packs the pwd under the same keys this screen reads it from.
        bundle.putSerializable("pwd", pwd);
        Intent intent = new Intent();
        intent.putExtra("pwdData", bundle);
        intent.setClass(this, PwdEditNameActivity.class);
        // Starts the rename screen with an animation. This screen stays open underneath.
        ActivityAnimUtils.startActivityWithAnim(intent);
    }

    @OnClick({2131493230})
    void deletePwd() {
        // Deletion only goes ahead after the dialog's positive button is pressed.
        showDeleteDialog();
    }

    private void loadArguments() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("pwdData");
        if (bundle != null) {
            pwd = (PwdResult.Pwd) bundle.getSerializable("pwd");
            if (pwd != null) {
                // The concatenation turns the number into text, for example 3 becomes "3", which
                // is the form PwdDeleteTask receives.
                pwdNo = pwd.getPwd_no() + "";
                name = pwd.getName();
            }
        }
        // Fetched even when no password was passed, because onDestroy always reads the lock's MAC.
        lock = LockStore.getCurrentLockOrRedirect();
    }

    private void showDeleteDialog() {
        CommonDialog dialog = new CommonDialog.Builder(this).setContentRes(cn.lorbevio.taldabex.igosdk.R.string.igo_delete_dialog_hint)
                .setConfirmTextRes(cn.lorbevio.taldabex.igosdk.R.string.igo_confirm).withCancelButton().setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePwdRequest();
            }
        }).build();
        dialog.show();
    }

    private void deletePwdRequest() {
        // Each of the three callbacks dismisses this loading dialog.
        showLoading("");
        new PwdDeleteTask(lock, pwdNo, new PwdDeleteTask.DeleteCallback() {
            @Override
            public void onSuccess() {
                ToastUtils2.showToastById(cn.lorbevio.taldabex.igosdk.R.string.igo_delete_success);
                dismissDialog();
                // Only a successful delete closes the screen.
                finish();
            }

            @Override
            public void onError(String message) {
                dismissDialog();
                ToastUtils2.showShortToast(message);
            }

            @Override
            public void onNoPermission() {
                dismissDialog();
            }
        }).disablePwd();

    }

    @Override
    protected void onDestroy() {
        // Releases BleHelper for this lock's MAC before teardown.
        BleHelper.release(lock.getMac());
        super.onDestroy();
    }

}
