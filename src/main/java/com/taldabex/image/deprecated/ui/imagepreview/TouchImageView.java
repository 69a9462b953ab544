/*
 * The image is fitted and centred whenever the view's size or drawable changes, which resets the
 * zoom to 1. Pinches multiply the shared matrix about the focus point, within the zoom limits.
 * Drags translate the matrix only while zoomed and no pinch is running. scale records the zoom
 * relative to the fitted size.
 */
package com.taldabex.image.deprecated.ui.imagepreview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image that fits the view and can be pinched between 1x and 4x and dragged while zoomed.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * A scale of 1 means fitted. Pinches keep it within 1 to MAX_SCALE, and fit resets it to 1.
     */
    private float scale = 1f;
    private float lastX, lastY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type is needed for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is clamped so that scale stays within 1 and 4. At scale 3, a factor
                // of 2 becomes min(2, 4/3), about 1.33, giving scale 4. At scale 1, a factor of
                // 0.5 becomes max(1, 0.5) = 1.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    private void fit() {
        Drawable d = getDrawable();
        // Before layout the width is 0, so this returns, and the later onSizeChanged fits the
        // image instead.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // For example, a 2000x1000 image in a 1080x1920 view gives min(0.54, 1.92) = 0.54. The
        // image is then 1080x540 and is shifted down by (1920 - 540) / 2 = 690.
        float fitScale = Math.min(getWidth() / (float) d.getIntrinsicWidth(), getHeight() / (float) d.getIntrinsicHeight());
        matrix.reset();
        matrix.postScale(fitScale, fitScale);
        matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * fitScale) / 2f,
                (getHeight() - d.getIntrinsicHeight() * fitScale) / 2f);
        scale = 1f;
        setImageMatrix(matrix);
    }

    /** A zoomed image pans instead of letting the pager turn. */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return scale > 1f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the scale detector first, so isInProgress is up to date below.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (scale > 1f && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                // The last point is updated even when no pan happens, so the next move's delta
                // starts from here and does not jump.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A tap counts as a click only while the image is at fitted size.
                if (scale <= 1f) {
                    performClick();
                }
                break;
            default:
                break;
        }
        // Returning true claims the whole gesture, so later move and up events reach this view.
        return true;
    }
}
