/*
 * Runs fingerprint enrollment on the current lock and animates its progress. initData reads the
 * finger_count and user_id extras and starts a FingerAddTask, whose callback passes status codes
 * to updateFingerStatus, which swaps the image pair and the title visibility. When onFingerAdded
 * reports the new id, the page shows the final image, waits 300 ms, opens FingerAddSuccessActivity
 * with the count and the id, and closes. Errors close the page, and onDestroy stops the task.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.command.BleHelper;
import cn.lorbevio.taldabex.igosdk.command.FingerAddTask;
import cn.lorbevio.taldabex.igosdk.storage.LockStore;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity;
import cn.lorbevio.taldabex.igosdk.mvp.widget.CommonDialog;
import cn.lorbevio.taldabex.igosdk.util.ActivityAnimUtils;
import cn.lorbevio.taldabex.igosdk.util.ToastUtils2;

public class FingerAddActivity extends BaseActivity {
    @BindView(R.id.tv_add_finger_title)
    TextView tvChange;
    @BindView(R.id.tv_add_finger_hint)
    TextView tvHint;
    @BindView(R.id.gif_static_view)
    ImageView ivStatic;
    @BindView(R.id.gif_dynamic_view)
    ImageView ivInput;

    /**
     * Created on the first showFingerImages call and reused for every later image change.
     */
    private Animation fadeAnimation;

    /**
     * 当前已有的指纹数
     */
    private int fingerCount;
    /**
     * Read from the user_id extra; null if the extra is absent, and passed to FingerAddTask.begin
     * unchanged.
     */
    private String userId;

    /**
     * Kept so that onDestroy can stop the same task that startFingerprintEnroll began.
     */
    private FingerAddTask fingerprintTask;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_finger_add);
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.igo_add_fingerprint_title);
    }

    @Override
    public void initData() {
        // Defaults to 0 when the extra is missing, which makes the new fingerprint number 1.
        fingerCount = getIntent().getIntExtra("finger_count", 0);
        userId = getIntent().getStringExtra("user_id");
        startFingerprintEnroll();
        // Html.fromHtml turns the inline font-color and bold tags into styled text; status code 8
        // later replaces this hint with a shorter variant.
        tvHint.setText(Html.fromHtml("\u53c2\u7167<font color='#DA9961'><b>\u95ea\u70c1\u533a\u57df</b></font>\u5c06\u624b\u6307\u7684<font color='#DA9961'><b>\u76f8\u5e94\u90e8\u4f4d</b></font>\u6309\u5728\u95e8\u9501\u6307\u7eb9\u533a\u57df\uff0c\u6ef4\u97f3\u540e\u79fb\u52a8\u5f00\uff0c\u91cd\u590d\u6b64\u6b65\u9aa42\u6b21"));
        showFingerImages(R.drawable.finger_print_0,R.drawable.static_finger_print_2);
    }

    /**
     * Asks for confirmation instead of closing at once; only the positive button calls finish, so
     * cancelling leaves the enrollment running.
     */
    @Override
    public void finishPage() {
        new CommonDialog.Builder(this)
                .setContentRes(R.string.igo_delete_finger_dialog_hint)
                .setConfirmTextRes(R.string.igo_confirm)
                .withCancelButton()
                .setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .build()
                .show();
    }

    private void startFingerprintEnroll() {
        fingerprintTask = new FingerAddTask(LockStore.getCurrentLockOrRedirect(),
                new FingerAddTask.FingerAddCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onStatusCode(int code) {
                        updateFingerStatus(code);
                    }

                    @Override
                    public void onMessage(String message) {
                    }

                    @Override
                    public void onError(String error) {
                        // If BleHelper.isAvailable is true, the error is shown as a toast and the
                        // page closes at once; otherwise the page closes only when the listener
                        // handed to BleHelper.handleUnavailable is clicked.
                        if(BleHelper.isAvailable()){
                            ToastUtils2.showShortToast(error);
                            finish();
                        }else{
                            BleHelper.handleUnavailable(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFingerAdded(String fingerId) {
                        showFingerImages(R.drawable.static_finger_print_8,R.drawable.static_finger_print_8);
                        // 延迟300毫秒后跳转
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(FingerAddActivity.this, FingerAddSuccessActivity.class);
                                intent.putExtra("finger_count", fingerCount);
                                intent.putExtra("finger_id", fingerId);
                                ActivityAnimUtils.startActivityWithAnim(intent);
                                finish();
                            }
                        },300);
                    }
                });
        // 指纹 + (已有个数 + 1)
        fingerprintTask.begin("指纹" + (fingerCount + 1),userId);
    }

    /**
     * Sets both images and makes ivInput pulse: alpha runs from 1 to 0 over 300 ms, REVERSE plays
     * it back from 0 to 1, and this repeats forever, so one full blink takes 600 ms.
     */
    private void showFingerImages(int imageUrlStatic,int imageUrlInput) {
        ivStatic.setImageResource(imageUrlStatic);
        ivInput.setImageResource(imageUrlInput);
        // 淡出动画
        if (fadeAnimation == null) {
            fadeAnimation = new AlphaAnimation(1, 0);
        }
        fadeAnimation.setDuration(300);
        fadeAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeAnimation.setRepeatCount(Animation.INFINITE);
        fadeAnimation.setRepeatMode(Animation.REVERSE);
        ivInput.setAnimation(fadeAnimation);
    }

    /**
     * Maps status codes 2 to 8 to image pairs; codes 3, 5, 7 and 8 show tvChange, 4 and 6 hide it,
     * and 2 leaves it as it is. Any other code matches no case and changes nothing. Example: code
     * 5 shows static_finger_print_4 steady, static_finger_print_6 pulsing, and the title.
     */
    private void updateFingerStatus(int code) {
        switch (code) {
            case 2:
                showFingerImages(R.drawable.static_finger_print_1, R.drawable.static_finger_print_1);
                break;
            case 3:
                tvChange.setVisibility(View.VISIBLE);
                showFingerImages( R.drawable.static_finger_print_2, R.drawable.static_finger_print_4);
                break;
            case 4:
                tvChange.setVisibility(View.INVISIBLE);
                showFingerImages( R.drawable.static_finger_print_3, R.drawable.static_finger_print_3);
                break;
            case 5:
                tvChange.setVisibility(View.VISIBLE);
                showFingerImages( R.drawable.static_finger_print_4, R.drawable.static_finger_print_6);
                break;
            case 6:
                tvChange.setVisibility(View.INVISIBLE);
                showFingerImages( R.drawable.static_finger_print_5, R.drawable.static_finger_print_5);
                break;
            case 7:
                tvChange.setVisibility(View.VISIBLE);
                showFingerImages( R.drawable.static_finger_print_6, R.drawable.static_finger_print_7);
                break;
            case 8:
                tvChange.setVisibility(View.VISIBLE);
                tvHint.setText(Html.fromHtml("\u53c2\u7167<font color='#DA9961'><b>\u95ea\u70c1\u533a\u57df</b></font>\u5c06\u624b\u6307\u7684<font color='#DA9961'><b>\u76f8\u5e94\u90e8\u4f4d</b></font>\u6309\u5728\u95e8\u9501\u6307\u7eb9\u533a\u57df\uff0c\u6ef4\u97f3\u540e\u79fb\u52a8\u5f00"));
                showFingerImages( R.drawable.static_finger_print_7, R.drawable.static_finger_print_8);
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the task begun in startFingerprintEnroll whenever the page is destroyed, including
        // after the error, success or confirmation paths call finish.
        fingerprintTask.stop();
    }
}
