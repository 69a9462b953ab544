/*
 * Measures the image normally, then replaces one dimension with the other scaled by a ratio read
 * from XML attributes: widthRatio times the measured height gives the width, or heightRatio times
 * the measured width gives the height.
 */
package com.taldabex.cloud.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.taldabex.community.R;

/**
 * @desc: 按照宽高比，显示的ImageView
 */

public class RatioImageView extends AppCompatImageView {

    private float widthRatio = 0f;
    private float heightRatio = 0f;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 1 of the styleable array feeds widthRatio and index 0 feeds heightRatio; an absent
        // attribute gives 0, which turns that ratio off.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        widthRatio = typedArray.getFloat(1, 0f);
        heightRatio = typedArray.getFloat(0, 0f);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //校验宽高比是否为0
        if (widthRatio != 0f && heightRatio != 0f) {
            // Setting both ratios is rejected during measurement, not in the constructor, so such
            // a layout fails when it is first measured.
            throw new IllegalArgumentException("宽高比例只能设置一个");
        }
        //获取测量后的宽高
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        if (widthRatio != 0) {
            setMeasuredDimension((int) (widthRatio * height), height);
        } else if (heightRatio != 0) {
            // Example: heightRatio 0.5 with a measured width of 401 gives (int) 200.5 = 200, since
            // the cast truncates; with both ratios 0 the size from super stands.
            setMeasuredDimension(width, (int) (heightRatio * width));
        }
    }

}
