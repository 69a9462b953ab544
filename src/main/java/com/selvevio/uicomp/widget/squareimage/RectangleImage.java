/*
 * Sizes an ImageView so one side keeps its measured length and the other follows from a ratio.
 * Attributes or the setters pick the fixed side and the ratio; onMeasure lets ImageView measure
 * first and then overrides the result.
 */
package com.selvevio.uicomp.widget.squareimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selvevio.uicomp.R;

/**
 * 根据设置属性，固定ImageView的宽或者高
 */
public class RectangleImage extends ImageView {

    /**
     * Serves in onMeasure as the lower bound of the fixed side, so that side is never below 1
     * pixel.
     */
    private static final int DEFAULT_SCALE = 1;

    /**
     * 固定方向枚举
     */
    public enum FixedAlong {
        width, height;
    }

    private FixedAlong fixedAlong = FixedAlong.width;
    private float scale;

    /**
     * init runs without attributes here, so scale starts at 1 until setScale is called.
     */
    public RectangleImage(Context context) {
        super(context);
        init(context, null);
    }

    public RectangleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RectangleImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext()
                    .obtainStyledAttributes(attrs, R.styleable.RectangleImage, 0, 0);

            // Attribute value 0, or no value, fixes the width; any other value fixes the height.
            if (ta.getInt(R.styleable.RectangleImage_fixedAlong, 0) == 0) {
                fixedAlong = FixedAlong.width;
            } else {
                fixedAlong = FixedAlong.height;
            }

            scale = ta.getFloat(R.styleable.RectangleImage_widthScale, 1);

            ta.recycle();
        } else {
            scale = 1;
        }
    }

    /**
     * Only stored; the new ratio is used on the next measure pass.
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setAlong(FixedAlong along) {
        if (along != this.fixedAlong) {
            fixedAlong = along;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int defaultDimens = fixedAlong == FixedAlong.width ? getMeasuredWidth(): getMeasuredHeight();
        // Example with width fixed: measured width 300 and scale 1.5 give a 300 by 200 result;
        // with height fixed the same numbers give 200 by 300.
        int fixedDimens = defaultDimens > DEFAULT_SCALE ? defaultDimens : DEFAULT_SCALE;

        if (fixedAlong == FixedAlong.width) {
            setMeasuredDimension(fixedDimens, Math.round(fixedDimens / scale));
        } else {
            setMeasuredDimension(Math.round(fixedDimens / (scale)), fixedDimens);
        }
    }
}
