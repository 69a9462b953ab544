/*
 * Full-screen unlock page that checks each drawn gesture against the stored hash for the current
 * member and finishes on a match. Each wrong pattern of at least MIN_PATTERN_SIZE cells raises
 * errorCount, and at MAX_ATTEMPTS the view is disabled for a 30-second countdown, after which the
 * count resets. Shorter patterns only show a toast and are not counted. A static reference to the
 * live page lets GesturePasswordManager close it before opening another. Back presses are
 * swallowed, and "forget password" logs out and opens login.
 */
package com.taldabex.community.global.func.gesture;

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
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.utils.ToastUtils2;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.global.func.gesture.view.LockPatternView;

import java.util.List;

/*************************************************

 * 描述：解锁手势密码页面

 **************************************************/ 
@SuppressLint("ResourceAsColor")
public class UnlockGesturePasswordActivity extends QDBaseActivity
{

    /**
     * Wrong full-length attempts since the last lockout; reset to 0 only when the countdown
     * finishes.
     */
    private int                         errorCount         = 0;

    private LinearLayout            rootLayout;

    private TextView                tipText;

    private LockPatternView         lockPatternView;

    private CountDownTimer          countDownTimer     = null;

    private Animation               shakeAnimation;

    private TextView        forgetPwdText;

    /**
     * Set in onQdCreate and cleared in onDestroy only while it still points at this instance, so a
     * newer page's reference is not wiped by an older page being destroyed.
     */
    public static Context mActivity;

    /**
     * 退出Activity
     */
    private void exitActivity()
    {
        finish();
    }

    // 关闭当前的解锁页面
    public static void close()
    {
        ((Activity) mActivity).finish();
    }

    private Runnable resetPatternRunnable = new Runnable()
    {

        @Override
        public void run()
        {
            lockPatternView.clearPattern();

        }
    };

    /**
     * 手势绘制回调，验证绘制的手势密码
     */
    protected LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener()
    {

        @Override
        public void onPatternCleared()
        {
            // 初始状态
            lockPatternView.removeCallbacks(resetPatternRunnable);
            resetPatternState();
        }

        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern)
        {

            // 在此处判断绘制的pattern是否为正确的密码
            if (pattern == null)
                return;

            if (GesturePasswordManager.getInstance().verifyPattern(pattern, UserCache.getMemberIdString()))
            {

                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
                exitActivity();

            }
            else
            {

                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                // Patterns shorter than MIN_PATTERN_SIZE cells never count toward the lockout.
                if (pattern.size() >= GesturePasswordManager.MIN_PATTERN_SIZE)
                {

                    errorCount++;
                    tipText.setText("密码错误");
                    tipText.setTextColor(Color.RED);
                    tipText.startAnimation(shakeAnimation);
                    if (errorCount >= GesturePasswordManager.MAX_ATTEMPTS)
                    {
                        // Posted to the view's queue instead of run inline, so the countdown
                        // starts after this listener callback returns.
                        lockPatternView.post(startCountDownRunnable);
                    }
                }
                else
                {
                    ToastUtils2.showToast(mContext, "输入长度不够，请重试");
                }
                // Clears right after switching to Wrong mode, so the user can draw again at once.
                lockPatternView.clearPattern();

            }

        }

        @Override
        public void onPatternStart()
        {
            // 开始绘制
            lockPatternView.removeCallbacks(resetPatternRunnable);

        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.Cell> pattern)
        {

        }

        private void resetPatternState()
        {

        }
    };

    @Override
    public void onBackPressed()
    {
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.gesturepassword_unlock);

        mActivity = this;
    }

    @Override
    protected void initView()
    {
        lockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_unlock_lockview);
        rootLayout = (LinearLayout) findViewById(R.id.rootView);
        tipText = (TextView) findViewById(R.id.gesturepwd_unlock_text);
        forgetPwdText = (TextView) findViewById(R.id.forgetPwdTv);

    }

    @Override
    protected void getData()
    {
    }

    @Override
    protected void setListener()
    {
        lockPatternView.setOnPatternListener(patternListener);
        lockPatternView.setTactileFeedbackEnabled(true);

        // Loaded here because onPatternDetected plays it on tipText at the first wrong full-length
        // pattern.
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_x);
        forgetPwdText.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                onForgetPassword();
            }
        });
    }

    private void onForgetPassword()
    {
        // 清除登录信息
        UserCache.logout();
        // Logs out before opening login, so the user must sign in again to get past the lock.
        PageNavigator.openLoginWithGesture(mContext);
    }

    Runnable startCountDownRunnable = new Runnable()
    {

        @Override
        public void run()
        {

            lockPatternView.clearPattern();
            lockPatternView.setEnabled(false);

            // Ticks every second for 30001 ms, and the label shows one less than the whole seconds
            // left: e.g. 30001 ms left gives 30, shown as "29 秒后重试". When that drops to 0, the
            // default prompt comes back in white, replacing the red error color.
            countDownTimer = new CountDownTimer(30001L, 1000L)
            {

                @Override
                public void onTick(long millisUntilFinished)
                {
                    int seconds = (int) (millisUntilFinished / 1000);
                    if (seconds - 1 > 0)
                    {
                        tipText.setText((seconds - 1) + " 秒后重试");
                    }
                    else
                    {
                        tipText.setText(getString(R.string.gesture_drawPwd));
                        tipText.setTextColor(Color.WHITE);
                    }
                }

                @Override
                public void onFinish()
                {
                    lockPatternView.setEnabled(true);
                    // Re-enables drawing and resets the count, so a further MAX_ATTEMPTS wrong
                    // patterns are allowed before the next lockout.
                    errorCount = 0;
                }
            }.start();

        }

    };

    @Override
    protected void onResume()
    {
        super.onResume();
        // With no usable pattern, an empty value is turned into "-1" for a logged-in user; the
        // page itself is not closed here.
        if (!GesturePasswordManager.getInstance().hasPattern(UserCache.getMemberIdString()))
        {
            GesturePasswordManager.getInstance().initPasswordIfNeeded(mContext);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (mActivity == this)
        {
            mActivity = null;
        }
        if (countDownTimer != null)
        {
            // Cancels the timer so its ticks stop touching this page's views after it is
            // destroyed.
            countDownTimer.cancel();
        }
    }

}
