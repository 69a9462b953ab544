/*
 * Shapes the image as a rounded rectangle whose four corner radii come from layout attributes.
 * When the base class lays the view out with changed bounds, it rebuilds two paths here. The mask
 * path covers the full view. The border path is inset by 35% of the border width. In both, each
 * radius is capped at half the shorter side. readAttributes runs once from the base constructor
 * and again from this constructor, so the radii are set before any layout.
 */
package com.taldabex.community.global.func.widget.view.roundimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.taldabex.community.R;

/**
 * Round rect image view for corner round
 */
public class RoundImageView extends AbsRoundImageView {

    /**
     * Configured radii in pixels. They are only read after this point, because the clamped values
     * stay in locals.
     */
    private float cornerTopRight;     // right top
    private float cornerTopLeft;
    private float cornerBottomRight;
    private float cornerBottomLeft;

    public RoundImageView(Context context) {
        this(context, null, 0);
    }

    @Override
    protected void readAttributes(AttributeSet attrs) {
        super.readAttributes(attrs);

        if (attrs != null) {
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RoundImageView);
            // Indices within the RoundImageView styleable; each radius defaults to 0, giving a
            // square corner.
            cornerTopLeft = a.getDimension(3, 0);
            cornerTopRight = a.getDimension(5, 0);
            cornerBottomRight = a.getDimension(4, 0);
            cornerBottomLeft = a.getDimension(2, 0);
            a.recycle();
        }
    }

    @Override
    protected void buildBorderPath() {
        strokePath.reset();

        // The stroke is centred on the path. With a border width of 10, the inset is 3.5 while
        // half the stroke is 5, so 1.5 of the stroke lies past the view edge.
        float offset = borderWidth * 0.35f;
        int width = getWidth();
        int height = getHeight();

        // Clamp so opposite corners never overlap; a 100x60 view caps every radius at 30. The
        // clamped value is kept local, so a later larger layout uses the configured radius.
        float topLeft = Math.min(cornerTopLeft, Math.min(width, height) * 0.5f);
        float topRight = Math.min(cornerTopRight, Math.min(width, height) * 0.5f);
        float bottomRight = Math.min(cornerBottomRight, Math.min(width, height) * 0.5f);
        float bottomLeft = Math.min(cornerBottomLeft, Math.min(width, height) * 0.5f);

        RectF rect = new RectF(offset, offset, width - offset, height - offset);
        // Each corner takes an x,y radius pair, in the order top-left, top-right, bottom-right,
        // bottom-left.
        strokePath.addRoundRect(rect, new float[]{topLeft, topLeft,
                topRight, topRight,
                bottomRight, bottomRight,
                bottomLeft, bottomLeft},
                Path.Direction.CW);
    }

    @Override
    protected void buildRoundPath() {
        roundPath.reset();

        int width = getWidth();
        int height = getHeight();

        // Same clamp as the border path, applied to local copies.
        float topLeft = Math.min(cornerTopLeft, Math.min(width, height) * 0.5f);
        float topRight = Math.min(cornerTopRight, Math.min(width, height) * 0.5f);
        float bottomRight = Math.min(cornerBottomRight, Math.min(width, height) * 0.5f);
        float bottomLeft = Math.min(cornerBottomLeft, Math.min(width, height) * 0.5f);

        // The mask uses the full, uninset bounds, so the image reaches the view edges under the
        // border.
        RectF rect = new RectF(0, 0, width, height);
        roundPath.addRoundRect(rect, new float[]{topLeft, topLeft,
                topRight, topRight,
                bottomRight, bottomRight,
                bottomLeft, bottomLeft},
                Path.Direction.CW);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }
}
