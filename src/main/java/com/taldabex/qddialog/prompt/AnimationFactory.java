/*
 * Builds the dialogs' enter and exit animations: a fade combined with a scale between 80% and full
 * size about the view's centre.
 */
package com.taldabex.qddialog.prompt;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * The enter and exit animations of the dialogs: a short zoom with a fade.
 */
public class AnimationFactory {

    /**
     * The length of both animations, in milliseconds.
     */
    private static final long DURATION = 200;

    public static AnimationSet getInAnimation(Context context) {
        // Passing true makes the fade and the scale share the set's interpolator.
        AnimationSet in = new AnimationSet(true);
        in.addAnimation(new AlphaAnimation(0f, 1f));
        in.addAnimation(new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        in.setDuration(DURATION);
        return in;
    }

    public static AnimationSet getOutAnimation(Context context) {
        AnimationSet out = new AnimationSet(true);
        out.addAnimation(new AlphaAnimation(1f, 0f));
        // Mirrors the enter scale, shrinking from full size back to 0.8.
        out.addAnimation(new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        out.setDuration(DURATION);
        return out;
    }
}
