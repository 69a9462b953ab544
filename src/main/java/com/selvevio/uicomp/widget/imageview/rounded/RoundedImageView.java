/*
 * Clips drawing to a rounded rectangle that covers the whole view. The corner radii are kept in an
 * eight-value array that setCornerRadius fills, and onDraw rebuilds the clip path from it on every
 * draw.
 */
package com.selvevio.uicomp.widget.imageview.rounded;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView with rounded corners, each corner's radius set apart (in pixels).
 */
public class RoundedImageView extends AppCompatImageView {

    /**
     * Holds an x and a y radius for each corner, in the path's order: top-left, top-right,
     * bottom-right, bottom-left. That order is why bottomRight fills 4–5 before bottomLeft fills
     * 6–7. All zeros means square corners.
     */
    private final float[] radii = new float[8];
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCornerRadius(float radius) {
        setCornerRadius(radius, radius, radius, radius);
    }

    public void setCornerRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        // Redraws so that onDraw builds the clip from the new radii.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        // The bounds use the current size, so the clip follows resizes without extra bookkeeping.
        bounds.set(0, 0, getWidth(), getHeight());
        clip.addRoundRect(bounds, radii, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
