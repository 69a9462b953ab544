/*
 * Shows one fingerprint of the current lock by name and lets the user rename or delete it.
 * initData takes the lock from LockStore and the finger id and name from the launching intent, and
 * closes the page when the lock or the id is missing. Tapping the name opens
 * FingerEditNameActivity for a result, and a successful rename closes this page as well. Deleting
 * asks for confirmation, then runs a FingerDeleteTask behind a loading dialog; the page closes on
 * success and stays open on failure.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.command.BleHelper;
import cn.lorbevio.taldabex.igosdk.command.FingerDeleteTask;
import cn.lorbevio.taldabex.igosdk.bean.Lock;
import cn.lorbevio.taldabex.igosdk.storage.LockStore;
import cn.lorbevio.taldabex.igosdk.util.ActivityAnimUtils;
import cn.lorbevio.taldabex.igosdk.util.ToastUtils2;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity;
import cn.lorbevio.taldabex.igosdk.mvp.widget.CommonItemView;
import cn.lorbevio.taldabex.igosdk.mvp.widget.CommonDialog;

/**
 * 指纹详情页
 */
public class FingerDeleteActivity extends BaseActivity {

    @BindView(R.id.civ_edit_finger_name)
    CommonItemView civFingerName;

    /**
     * Required: initData closes the page before any view is filled when no current lock is found.
     */
    private Lock lock;

    private String fingerId;
    private String fingerName;

    @Override
    public String getPageTitle() {
        //指纹详情
        return getString(R.string.igo_finger_detail);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_finger_delete);
    }

    @Override
    public void initData() {
        lock = LockStore.getCurrentLockOrRedirect();
        // Only the id is checked below; the name may be absent and is passed on to the rename page
        // as it came.
        fingerId = getIntent().getStringExtra("finger_id");
        fingerName = getIntent().getStringExtra("finger_name");
        if (lock == null || TextUtils.isEmpty(fingerId)) {
            finish();
            return;
        }
        civFingerName.setText(fingerName);
    }

    @OnClick(R.id.civ_edit_finger_name)
    void editFingerName() {
        Bundle bundle = new Bundle();
        bundle.putString("finger_id", fingerId);
        bundle.putString("finger_name", fingerName);
        // Sends the same two keys that FingerEditNameActivity reads, and its answer comes back to
        // onActivityResult under REQUEST_CODE_NAME.
        ActivityAnimUtils.startActivityForResultWithAnim(bundle, this, FingerEditNameActivity.class, REQUEST_CODE_NAME);
    }

    @OnClick(R.id.tv_delete_finger)
    void deleteFinger() {
        //是否删除该指纹
        new CommonDialog.Builder(this)
                .setContentRes(R.string.igo_delete_finger_hint)
                //确认
                .setConfirmTextRes(R.string.igo_confirm)
                .withCancelButton()
                .setPositiveListener(v -> requestDelete())
                .build()
                .show();
    }

    private void requestDelete() {
        // Both callbacks dismiss the loading dialog that is shown below, before the task is
        // started.
        FingerDeleteTask deleteTask = new FingerDeleteTask(lock, new FingerDeleteTask.FingerDeleteCallback() {
            @Override
            public void onSuccess() {
                dismissDialog();
                //删除指纹成功
                ToastUtils2.showShortToast(getString(R.string.igo_delete_success));
                finish();
            }

            @Override
            public void onFailure(String error) {
                // Failure dismisses the loading dialog, shows the error and keeps the page open,
                // so the user can try again.
                dismissDialog();
                ToastUtils2.showShortToast(error);
            }
        });
        // The dialog is shown before start, so it is already up when either callback calls
        // dismissDialog.
        showLoading("");
        deleteTask.start(fingerId);
    }

    /**
     * Links the rename page's result to this page; any other request code, or a result other than
     * RESULT_OK, leaves the page open.
     */
    private static final int REQUEST_CODE_NAME = 101;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful rename this page closes instead of refreshing itself.
        // FingerListActivity reloads its list in onResume, so the new name shows there.
        if (REQUEST_CODE_NAME == requestCode && RESULT_OK == resultCode) {
            ActivityAnimUtils.finishWithSlideAnim(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, whether or not a delete was started.
        BleHelper.release();
    }
}
