/*
 * Draws the drawable through an image matrix owned by the view. fit resets the matrix to scale the
 * whole picture into the view and centre it whenever the drawable or the size changes. Pinches
 * scale around the focus point, clamped between the fitted size and maxZoom times it, and drags
 * move the picture only while zoomed. After each change keepInside shifts the picture so it covers
 * the view on any axis where it is larger and is centred where it is smaller. zoom holds the
 * factor relative to the fitted scale and fit sets it back to 1.
 */
package com.selvevio.sdk.imageviewer;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view the user can pinch to zoom (from fitted up to the max zoom) and drag while
 * zoomed; a double tap returns to the fitted size and a single tap is a click.
 */
public class TouchImageView extends AppCompatImageView {

    /**
     * The one matrix that every gesture accumulates into; setImageMatrix is called after each
     * change.
     */
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float maxZoom = 3f;
    /**
     * Zoom relative to the fitted size; 1 means fitted.
     */
    private float zoom = 1f;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX makes the view draw with the image matrix, so the gesture transforms take effect.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: zoom 2.5 and a pinch factor of 1.5 give 3.75, clamped to 3 with the
                // default maxZoom.
                float target = Math.max(1f, Math.min(maxZoom, zoom * detector.getScaleFactor()));
                // The relative step, 3 / 2.5 = 1.2 in the example, leaves the matrix at exactly
                // target times the fitted scale.
                float factor = target / zoom;
                zoom = target;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInside();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // At fitted size a drag does nothing but is still consumed.
                if (zoom > 1f) {
                    // onScroll distances are the previous position minus the current one, hence
                    // the negation.
                    matrix.postTranslate(-dx, -dy);
                    keepInside();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The tap is confirmed only once no second tap follows, so a double tap never also
                // clicks.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                fit();
                return true;
            }
        });
    }

    public void setMaxZoom(float maxZoom) {
        // A zoom already above a lower new maximum is pulled down only by the next pinch.
        this.maxZoom = maxZoom;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // setImageDrawable can run from the superclass constructor before matrix is assigned; the
        // null check skips fit then.
        if (matrix != null) fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The width and height that fit needs are known only once the view has been sized.
        fit();
    }

    /** Centres the whole picture in the view. */
    private void fit() {
        Drawable d = getDrawable();
        zoom = 1f;
        matrix.reset();
        // With no drawable, a drawable without an intrinsic size, or a view not yet sized, the
        // picture is drawn with the identity matrix.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && getWidth() > 0 && getHeight() > 0) {
            // Example: a 2000x1000 picture in a 1000x1000 view gets scale 0.5, giving 1000x500,
            // then moves down (1000-500)/2 = 250.
            float scale = Math.min(getWidth() / (float) d.getIntrinsicWidth(), getHeight() / (float) d.getIntrinsicHeight());
            matrix.postScale(scale, scale);
            matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2f, (getHeight() - d.getIntrinsicHeight() * scale) / 2f);
        }
        setImageMatrix(matrix);
    }

    /** Keeps the zoomed picture covering the view where it can, centred where it is smaller. */
    private void keepInside() {
        Drawable d = getDrawable();
        if (d == null) return;
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // Maps the picture's bounds to where the matrix currently draws them.
        matrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        // Example: with a view 1000 wide and the picture at left 50, right 1550, the picture is
        // wider and its left edge has come in, so dx = -50.
        if (rect.width() <= getWidth()) dx = (getWidth() - rect.width()) / 2f - rect.left;
        else if (rect.left > 0) dx = -rect.left;
        else if (rect.right < getWidth()) dx = getWidth() - rect.right;
        if (rect.height() <= getHeight()) dy = (getHeight() - rect.height()) / 2f - rect.top;
        else if (rect.top > 0) dy = -rect.top;
        else if (rect.bottom < getHeight()) dy = getHeight() - rect.bottom;
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true keeps the whole gesture stream coming, and both detectors see every
        // event.
        return true;
    }
}
