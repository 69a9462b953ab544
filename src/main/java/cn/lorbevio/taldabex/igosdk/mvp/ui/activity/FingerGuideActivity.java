/*
 * Shows a guide before a fingerprint is added and starts the add flow with the lock. initData
 * makes the status bar transparent and pads the custom back arrow so it sits below the bar.
 * Tapping start creates a FingerAddTask behind a bottom loading dialog. When it reports success,
 * locks of type 21 begin enrolling right here, named after the finger count from the intent, while
 * other types move on to FingerAddActivity. A reported new finger id leads to
 * FingerAddSuccessActivity, and this page closes after either hand-over.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.command.FingerAddTask;
import cn.lorbevio.taldabex.igosdk.bean.Lock;
import cn.lorbevio.taldabex.igosdk.storage.LockStore;
import cn.lorbevio.taldabex.igosdk.util.ActivityAnimUtils;
import cn.lorbevio.taldabex.igosdk.util.ToastUtils2;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import ui.statusbar.util.StatusBarUtils;

public class FingerGuideActivity extends BaseActivity {

    @BindView(R.id.iv_guide)
    ImageView ivGuide;

    /**
     * Set in initData; onSuccess reads the lock type from this field, while start looks the lock
     * up again from LockStore.
     */
    private Lock lock;
    /**
     * Filled only in onSuccess from the intent's "finger_count" extra (0 when absent), then passed
     * on to whichever page opens next.
     */
    private int fingerCount;

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_finger_guide);
    }

    @Override
    public void initData() {
        lock = LockStore.getCurrentLockOrRedirect();
        ImageView ivBack = (ImageView)findViewById(R.id.iv_back);
        StatusBarUtils.setTransparentStatusBar(this, 0, null);
        // True from API 19 on, since JELLY_BEAN_MR2 is API 18.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2){
            int statusBarHeight1 = BarUtils.getStatusBarHeight();
            int statusBarHeight2 = SizeUtils.dp2px(20.0F);
            // Example: with a 60 px status bar and 20 dp equal to 60 px, the arrow gets 60 px
            // sides, a top of 60 + 30 = 90 px and a bottom of 30 px.
            ivBack.setPadding(statusBarHeight2,statusBarHeight1+statusBarHeight2/2,statusBarHeight2,statusBarHeight2/2);
        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        });
    }

    @OnClick(R.id.tv_start)
    void start() {
        // The task is kept in a field because onSuccess calls begin on it after the connection
        // is made.
        adder = new FingerAddTask(LockStore.getCurrentLockOrRedirect(), new FingerAddTask.FingerAddCallback() {
            @Override
            public void onSuccess() {
                // Both extras come from this page's own intent, as put there by
                // FingerListActivity.startAddFinger.
                fingerCount = getIntent().getIntExtra("finger_count", 0);
                String userId = getIntent().getStringExtra("user_id");
                if (21 == lock.getLockType()) {
                    // The new name is the literal prefix followed by count + 1, so a count of 2
                    // gives the suffix 3. The loading dialog stays up here until a later callback
                    // dismisses it.
                    adder.begin("指纹" + (fingerCount + 1), userId);
                } else {
                    // For other lock types the dialog closes and enrolment continues on
                    // FingerAddActivity with the same count and user id.
                    dismissDialog();
                    ActivityAnimUtils.startActivityWithAnim(new Intent(FingerGuideActivity.this, FingerAddActivity.class)
                            .putExtra("finger_count", fingerCount).putExtra("user_id", userId));
                    finish();
                }
            }

            @Override
            public void onStatusCode(int status) {

            }

            // An error also shows its text, while onMessage only dismisses the dialog.
            @Override
            public void onError(String error) {
                dismissDialog();
                ToastUtils2.showShortToast(error);
            }

            @Override
            public void onMessage(String error) {
                dismissDialog();
            }

            @Override
            public void onFingerAdded(String fingerId) {
                dismissDialog();
                // The success page gets the count as read before enrolment began, together with
                // the new finger's id.
                ActivityAnimUtils.startActivityWithAnim(new Intent(FingerGuideActivity.this, FingerAddSuccessActivity.class)
                        .putExtra("finger_count", fingerCount).putExtra("finger_id", fingerId));
                finish();
            }
        });
        // The hint is picked with the same type-21 test that onSuccess uses, so the text matches
        // the path that follows.
        showBottomLoading(false, getString(21 == LockStore.getCurrentLockOrRedirect().getLockType() ? R.string.igo_f1s_add_finger_hint : R.string.igo_add_finger_connect_lock_hint));
        adder.startAdd();
    }

    /**
     * Kept as a field because the callback calls begin on this same task once it is connected.
     */
    FingerAddTask adder;
}
