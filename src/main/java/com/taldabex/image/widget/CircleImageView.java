/*
 * Draws the image view's content inside a circle and, when a border width is set, strokes a ring
 * on that circle's edge. The XML attributes are read once in the three-argument constructor.
 * onDraw rebuilds the clip path on every frame from the current size and padding, so no size
 * callback is needed.
 */
package com.taldabex.image.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taldabex.image.R;

/**
 * An ImageView clipped to the largest centred circle, with an optional border ring.
 */
public class CircleImageView extends ImageView {

    private float borderWidth;
    private int borderColor;
    private final Path clip = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
        // The width defaults to 0, which turns the ring off; the colour defaults to opaque white.
        borderWidth = a.getDimension(R.styleable.CircleImageView_civ_border_width, 0);
        borderColor = a.getColor(R.styleable.CircleImageView_civ_border_color, 0xffffffff);
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
    }



    @Override
    protected void onDraw(Canvas canvas) {
        // The centre is the whole view's centre, but the radius is half the smaller padded side: a
        // 200 by 100 view with 10 px padding all round gives min(180, 80) / 2 = 40.
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        clip.reset();
        clip.addCircle(cx, cy, radius, Path.Direction.CW);
        // Restoring to the saved count removes the circular clip before the ring is drawn.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            // A stroke is centred on its path, so pulling it in by half its width keeps the ring's
            // outer edge on the clip circle.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }
}
