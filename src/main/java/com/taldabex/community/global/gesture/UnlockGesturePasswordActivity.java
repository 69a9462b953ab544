/*
 * Gates the app behind a drawn gesture. The pattern view's listener checks each finished pattern
 * against the member's stored pattern through the application's LockPatternUtils. A match finishes
 * the activity and clears the application lock flag. A wrong pattern of four or more cells counts
 * as a failure, and once the count reaches LockPatternUtils.MIN_PATTERN_REGISTER_FAIL,
 * attemptLockout disables input for about 30 seconds while the header counts down. The static
 * mActivity lets close() finish the current instance from elsewhere.
 */
package com.taldabex.community.global.gesture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.framework.application.QdApplication;
import com.taldabex.community.global.func.gesture.view.LockPatternView;
import com.taldabex.community.global.func.utils.AppUtil;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.SPUtil.LockPatternUtils;
import com.taldabex.community.global.utils.UserInfoUtil;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class UnlockGesturePasswordActivity extends QDBaseActivity {
    static public Context mActivity;
    private TextView mHeadTextView;
    private LockPatternView mLockPatternView;
    /**
     * Counts wrong patterns of at least four cells, and is reset only when a lockout countdown
     * finishes.
     */
    private int mFailedPatternAttemptsSinceLastTimeout = 0;
    private CountDownTimer mCountdownTimer = null;
    private Runnable mClearPatternRunnable = new Runnable() {
        public void run() {
            mLockPatternView.clearPattern();
        }
    };
    private TextView forgetPwdTv;
    private LinearLayout rootView;
    private Animation mShakeAnim;
    private QdApplication app;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.gesturepassword_unlock);
        mActivity=this;
        app = (QdApplication) getApplication();
    }

    @Override
    protected void initView() {
        mLockPatternView = (LockPatternView) this.findViewById(R.id.gesturepwd_unlock_lockview);
        rootView = (LinearLayout) findViewById(R.id.rootView);
        mHeadTextView = (TextView) findViewById(R.id.gesturepwd_unlock_text);
        forgetPwdTv = (TextView) findViewById(R.id.forgetPwdTv);
    }

    @Override
    protected void setListener() {
        mLockPatternView.setOnPatternListener(mChooseNewLockPatternListener);
        mLockPatternView.setTactileFeedbackEnabled(true);

        mShakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake_x);

        // 手势密码忘记登录
        forgetPwdTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLoginActivity();
            }
        });
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the app locked each time this screen resumes; loginSuccessToMainAcrtivity clears
        // the flag again.
        QdApplication.getInstance().setIslock(true);
        // 没有保存的手势密码时，检查是否需要创建
        if(!app.getLockPatternUtils().savedPatternExists(UserInfoUtil.getAccountID())){
            app.getLockPatternUtils().checkCreatGesture(mContext);
        }
    }

    private void toLoginActivity(){
        // The session is ended before the forget-gesture page opens.
        UserInfoUtil.onLogout();
        PageCtrl.start2ForgetGestureActivity(mContext);
    }

    Runnable attemptLockout = new Runnable() {
        @Override
        public void run() {
            mLockPatternView.clearPattern();
            mLockPatternView.setEnabled(false);
            // With 30001 ms, the first tick computes 30001 / 1000 = 30 and subtracts 1, so the
            // header shows 29. Once fewer than 2000 ms remain, the value is 0 or less and the
            // white draw prompt returns.
            mCountdownTimer = new CountDownTimer(
                    30001L, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    int secondsRemaining = (int) (millisUntilFinished / 1000) - 1;
                    if (secondsRemaining > 0) {
                        mHeadTextView.setText(secondsRemaining + " 秒后重试");
                    } else {
                        mHeadTextView.setText(getString(R.string.gesture_drawPwd));
                        mHeadTextView.setTextColor(Color.WHITE);
                    }
                }

                @Override
                public void onFinish() {
                    // Input comes back and the failure count restarts only here, when the
                    // countdown ends.
                    mLockPatternView.setEnabled(true);
                    mFailedPatternAttemptsSinceLastTimeout = 0;
                }
            }.start();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer instance may already have replaced the static reference, so it is cleared only
        // if it still points at this one.
        if (mActivity == this) {
            mActivity = null;
        }
        // Cancelling stops a running countdown from touching this activity's views after it is
        // destroyed.
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
        }
    }

    protected LockPatternView.OnPatternListener mChooseNewLockPatternListener = new LockPatternView.OnPatternListener() {

        public void onPatternStart() {
            // Cancels any posted clear that is still pending, so the stroke just begun is not
            // wiped.
            mLockPatternView.removeCallbacks(mClearPatternRunnable);
            patternInProgress();
        }

        public void onPatternCleared() {

            mLockPatternView.removeCallbacks(mClearPatternRunnable);
        }

        public void onPatternDetected(List<LockPatternView.Cell> pattern) {

            if (pattern != null) {
                if (app.getLockPatternUtils().checkPattern(pattern,
                        UserInfoUtil.getMemberId())) {
                    mLockPatternView
                            .setDisplayMode(LockPatternView.DisplayMode.Correct);
                    loginSuccessToMainAcrtivity();
                } else {

                    mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    // Patterns shorter than four cells only get a toast and do not count toward a
                    // lockout.
                    if (pattern.size() >= 4) {
                        mFailedPatternAttemptsSinceLastTimeout++;
                        mHeadTextView.setText("密码错误");
                        mHeadTextView.setTextColor(Color.RED);
                        mHeadTextView.startAnimation(mShakeAnim);
                        if (mFailedPatternAttemptsSinceLastTimeout >= LockPatternUtils.MIN_PATTERN_REGISTER_FAIL) {
                            // Posting defers the lockout until this callback returns, so the
                            // clearPattern below runs first; the lockout then clears the view
                            // again and disables it.
                            mLockPatternView.post(attemptLockout);
                        }
                    } else {
                        AppUtil.showToastMsg(mContext,"输入长度不够，请重试");
                    }
                    mLockPatternView.clearPattern();
                }
            }
        }

        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

        }

        private void patternInProgress() {

        }
    };

    private void loginSuccessToMainAcrtivity(){
        // Success only finishes this screen and clears the lock flag set in onResume; no other
        // screen is started here.
        finish();
        QdApplication.getInstance().setIslock(false);

    }

    @Override
    public void onBackPressed() {
    }

    public static void close(){
        // Does nothing when no instance is live.
        if (mActivity != null) {
            ((Activity)mActivity).finish();
        }
    }
}
