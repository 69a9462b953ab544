/*
 * Clips the image view's drawing to a rounded rectangle or an oval fitted to the padded area, and
 * can stroke the same outline as a border. Corner radii come from XML in the constructor or later
 * from setCornerRadius, which stores them and invalidates. onDraw rebuilds the path on each frame
 * from the stored radii, the oval flag and the current size, so the shape follows layout changes.
 */
package com.taldabex.image.widget.rounded;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taldabex.image.R;

/**
 * An ImageView clipped to a rounded rectangle (or an oval), with an optional border. Radii are in
 * pixels, per corner: top left, top right, bottom right, bottom left.
 */
public class RoundedImageView extends ImageView {

    /**
     * Holds four x,y pairs in the order Path.addRoundRect reads them; each corner gets the same x
     * and y radius, so its corner is a circular arc.
     */
    private final float[] radii = new float[8];
    private boolean oval;
    private float borderWidth;
    private int borderColor;
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyle, 0);
        // The shared radius is the fallback for each corner attribute: a corner_radius of 8 px
        // with a top_left of 0 yields radii {0,0,8,8,8,8,8,8}.
        float all = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 0);
        setCornerRadius(a.getDimension(R.styleable.RoundedImageView_riv_corner_radius_top_left, all),
                a.getDimension(R.styleable.RoundedImageView_riv_corner_radius_top_right, all),
                a.getDimension(R.styleable.RoundedImageView_riv_corner_radius_bottom_right, all),
                a.getDimension(R.styleable.RoundedImageView_riv_corner_radius_bottom_left, all));
        oval = a.getBoolean(R.styleable.RoundedImageView_riv_oval, false);
        borderWidth = a.getDimension(R.styleable.RoundedImageView_riv_border_width, 0);
        borderColor = a.getColor(R.styleable.RoundedImageView_riv_border_color, 0xff000000);
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setCornerRadius(float radius) {
        setCornerRadius(radius, radius, radius, radius);
    }

    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        clip.reset();
        // In oval mode the stored corner radii are kept but not used.
        if (oval) {
            clip.addOval(bounds, Path.Direction.CW);
        } else {
            clip.addRoundRect(bounds, radii, Path.Direction.CW);
        }
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            // The border strokes the clip path itself and is centred on the outline, so half its
            // width lies outside the clipped image area.
            canvas.drawPath(clip, borderPaint);
        }
    }
}
