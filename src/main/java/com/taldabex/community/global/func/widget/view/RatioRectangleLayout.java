/*
 * Lays out its children in a box whose height follows from the measured width and a
 * width-to-height ratio read from XML, which defaults to 1, giving a square.
 */
package com.taldabex.community.global.func.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.taldabex.community.R;

/**
 * 支持设置宽高比例的矩形布局
 * 宽高比例由属性进行设置
 */
public class RatioRectangleLayout extends RelativeLayout {
    private static final int DEFAULT_MODE = 1;
    private float aspectRatio = 1.0f;


    public RatioRectangleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }


    public RatioRectangleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * This constructor reads no attributes, so the ratio stays 1.0.
     */
    public RatioRectangleLayout(Context context) {
        super(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatioRectangleLayout);
        aspectRatio = ta.getFloat(0, 1.0f);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's spec alone sets the size here: with a zero suggested minimum, an AT_MOST or
        // EXACTLY spec yields its size and an UNSPECIFIED one yields 0.
        setMeasuredDimension(
                getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec)
        );

        int childWidthSize = getMeasuredWidth();
        // 宽度固定为测量得到的宽度
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize, View.MeasureSpec.EXACTLY);
        // 根据宽高比例计算高度，用于设置child
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Math.round(childWidthSize / aspectRatio), View.MeasureSpec.EXACTLY);

        // For example, a measured width of 300 with a ratio of 1.5 gives children exact specs of
        // 300 by 200, and the base class records that size for this layout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
