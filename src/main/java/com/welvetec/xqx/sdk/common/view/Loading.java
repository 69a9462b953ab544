/*
 * A FrameLayout that inflates the loading layout and plays the frame animation of its ImageView
 * while it is visible. The constructor needs that image's drawable to be an AnimationDrawable.
 * setVisibility starts it for VISIBLE, stops it for any other value, and then applies the
 * visibility.
 */
package com.welvetec.xqx.sdk.common.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welvetec.xqx.sdk.common.R;

import java.io.Serializable;

/**
 * 加载动画组件
 */
public class Loading extends FrameLayout implements Serializable {

    /**
     * 显示图标
     */
    private ImageView imageView;

    /**
     * 动画
     */
    private AnimationDrawable animationDrawable;

    public Loading(Context context) {
        this(context, null);
    }

    public Loading(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.common_fragment_loading, this);

        imageView = (ImageView) findViewById(R.id.loading);
        animationDrawable = (AnimationDrawable) imageView.getDrawable();
    }

    @Override
    public void setVisibility(int v) {
        if (v == VISIBLE) {
            animationDrawable.start();
        } else {
            animationDrawable.stop();
            // clearAnimation also cancels any view animation set on the image.
            imageView.clearAnimation();
        }
        super.setVisibility(v);
    }
}
