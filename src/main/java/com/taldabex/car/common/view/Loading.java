/*
 * Shows a frame animation from an inflated layout and ties it to visibility: becoming visible
 * starts the animation, and any other visibility stops it.
 */
package com.taldabex.car.common.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taldabex.car.R;

public class Loading extends FrameLayout {

    private AnimationDrawable animationDrawable;
    private ImageView imageView;

    public Loading(Context context) {
        this(context, null);
    }

    public Loading(Context context, AttributeSet attrs) {
        super(context,attrs);
        // Inflating into this makes the layout's views children of this frame; the image found
        // below must have an AnimationDrawable as its drawable, or the cast throws.
        LayoutInflater.from(getContext()).inflate(R.layout.car_fragment_loading, this);
        imageView = (ImageView) findViewById(R.id.loading);
        animationDrawable = (AnimationDrawable) imageView.getDrawable();
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            animationDrawable.start();
        } else {
            animationDrawable.stop();
            imageView.clearAnimation();
        }
        // The animation is started or stopped before the visibility change is passed on to the
        // frame.
        super.setVisibility(visibility);
    }
}
