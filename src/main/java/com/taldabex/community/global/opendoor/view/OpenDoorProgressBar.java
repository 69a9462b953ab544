/*
 * FrameLayout that inflates a layout holding a ProgressBar and animates it in two stages: 0 to 80
 * over one second, then 80 to 98 over three seconds, so it never reaches 100 on its own. start()
 * clears the cancel flag and runs the first stage. The first stage starts the second only if it
 * ends without being cancelled. isCancel and currentAnimator are shared by both stages and their
 * listeners, so cancel() and success() can stop whichever stage is running. success() then sets
 * 100 and hides the bar.
 */
package com.taldabex.community.global.opendoor.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.taldabex.community.R;

/**
 *    desc   : 开门动画Progress
 */
public class OpenDoorProgressBar extends FrameLayout {

    /**
     * Stage durations in milliseconds; each stage's end value comes from firstValue or
     * secondValue, and the second stage starts from firstValue.
     */
    private long firstDuration = 1000L;
    private long secondDuration = 3000L;

    private int firstValue = 80;
    private int secondValue = 98;

    /**
     * Read on every animation frame. cancel() sets this flag and also stops the running animator
     * at once.
     */
    private boolean isCancel = false;

    /**
     * Points at the stage now running and is replaced when each stage starts, so cancel() always
     * reaches the latest animator; it is null before the first start().
     */
    private ValueAnimator currentAnimator;


    private ProgressBar progressBar;


    private void showFirstLoadingProgress(){

        // A new animator on every call; cancel() stops it through isCancel and currentAnimator.
        final ValueAnimator animator = ValueAnimator.ofInt(0,firstValue).setDuration(firstDuration);
        currentAnimator = animator;

        // Shows the bar again after success() hid it, so a later start() is visible.
        if (progressBar != null && progressBar.getVisibility() == View.GONE) {
            progressBar.setVisibility(View.VISIBLE);
        }

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // If the flag is set between frames, the animator cancels itself instead of
                // writing more progress.
                if (!isCancel){
                    progressBar.setProgress((Integer)animation.getAnimatedValue());
                }else {
                    if (animator != null){
                        animator.cancel();
                    }
                }
            }
        });


        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // ValueAnimator.cancel() also calls onAnimationEnd, so without this check a
                // cancelled first stage would still start the second.
                if (!isCancel){
                    showSecondLoadingProgress();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


        animator.start();
    }

    private void showSecondLoadingProgress(){

        // Continues from where the first stage stopped, for example 80 up to 98 over 3000 ms, then
        // holds at 98 until success() or cancel().
        final ValueAnimator animator = ValueAnimator.ofInt(firstValue,secondValue).setDuration(secondDuration);
        currentAnimator = animator;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (!isCancel){
                    progressBar.setProgress((Integer)animation.getAnimatedValue());
                }else {
                    if (animator != null){
                        animator.cancel();
                    }
                }
            }
        });

        animator.start();
    }


    /**
     * Takes effect at once. start() clears the flag again.
     */
    public void cancel(){
        isCancel = true;
        if (currentAnimator != null){
            currentAnimator.cancel();
        }
    }


    public OpenDoorProgressBar(@NonNull Context context) {
        super(context);

        // Every constructor inflates the same layout, so progressBar is set whichever constructor
        // the framework uses.
        initView();
    }

    public OpenDoorProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public OpenDoorProgressBar(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    public OpenDoorProgressBar(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initView();
    }

    public void initView() {
        // attachToRoot is true, so the inflated children join this FrameLayout directly and the
        // findViewById below can find the bar.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_opendoor_progress, this, true);

        progressBar = findViewById(R.id.progressBar);

    }

    public void start(){
        // Must be cleared before the first stage begins; otherwise a bar that was cancelled
        // earlier would drop every frame and never chain to the second stage.
        isCancel = false;

        showFirstLoadingProgress();

    }


    /**
     * Cancels any stage that is still running before the bar is set to 100 and hidden.
     */
    public void success(){
        cancel();
        this.progressBar.setProgress(100);
        this.progressBar.setVisibility(View.GONE);
    }
}
