/*
 * Draws the ImageView's drawable clipped to a shape that subclasses supply, then strokes a border
 * on top. Subclasses fill roundPath and strokePath in buildRoundPath and buildBorderPath, and
 * onLayout calls these only when the bounds change. onDraw renders the drawable into an offscreen
 * bitmap the size of the view. It then keeps only the pixels under a white mask drawn from
 * roundPath, copies the result to the view canvas, and strokes strokePath. Attributes must be read
 * before the paints are built, because the border stroke width is fixed at that point.
 */
package com.taldabex.community.global.func.widget.view.roundimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taldabex.community.R;

/**
 * Abstract round image builder
 */
public abstract class AbsRoundImageView extends ImageView {

    /** Xfermode for drawing bitmap */
    private static final PorterDuffXfermode DST_IN_XFERMODE
            = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    /** Paint used for drawing bitmap, so it can use antialias */
    private Paint bitmapPaint;
    /** Paint used for drawing border */
    private Paint borderPaint;
    /** Round path */
    protected Path roundPath;

    /**
     * Border color and width come from attributes; when they are absent, both default to zero and
     * no border shows.
     */
    protected int borderColor;
    protected float borderWidth;
    /**
     * Outline that drawBorder strokes; subclasses rebuild it in buildBorderPath.
     */
    protected Path strokePath;

    public AbsRoundImageView(Context context) {
        this(context, null, 0);
    }

    private void drawBorder(Canvas canvas) {
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        canvas.drawPath(strokePath, borderPaint);
    }

    /**
     * Draw the drawable masked by the round bitmap
     */
    private void drawMaskedImage(Canvas canvas) {
        Drawable drawable = getDrawable();
        // This early return skips only the image: onDraw still draws the border.
        if (isInEditMode() || drawable == null)
            return;

        try {
            // Every drawable, a ColorDrawable too, gets a buffer the size of the view, so the
            // round fill covers the whole view.
            Bitmap savedBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas savedCanvas = new Canvas(savedBitmap);
            // These bounds override the ones ImageView set, so the drawable is stretched to the
            // whole view. CENTER_CROP only affects ImageView's own drawing, which onDraw never
            // calls.
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(savedCanvas);

            Bitmap roundMaskBitmap = getRoundBitmap();

            bitmapPaint.reset();
            bitmapPaint.setFilterBitmap(false);
            // DST_IN keeps the drawn image only where the mask has alpha, so everything outside
            // roundPath becomes transparent.
            bitmapPaint.setXfermode(DST_IN_XFERMODE);
            savedCanvas.drawBitmap(roundMaskBitmap, 0, 0, bitmapPaint);
            // The Xfermode is cleared so the finished buffer is copied onto the view canvas with
            // normal blending.
            bitmapPaint.setXfermode(null);
            canvas.drawBitmap(savedBitmap, 0, 0, bitmapPaint);
        } catch (Exception e) {
            // Errors here are swallowed. For example, a view with zero width makes createBitmap
            // throw, so that frame shows only the border.
            e.printStackTrace();
        }
    }

    private void initPaints() {
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        roundPath = new Path();
        strokePath = new Path();
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStrokeWidth(borderWidth);

        // Set for every instance, after any scale type that ImageView's own constructor applied.
        setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    protected void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AbsRoundImageView);
            // Values are read by index within the AbsRoundImageView styleable.
            borderWidth = a.getDimension(1, 0.0f);
            borderColor = a.getColor(0, 0x00000000);
            a.recycle();
        }
    }

    /**
     * Get round bitmap for represent mask
     *
     * @return mask represent bitmap
     */
    protected Bitmap getRoundBitmap() {
        // A new mask is allocated on every draw. Its fill is opaque white, because only its alpha
        // matters to DST_IN.
        Bitmap roundMaskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas roundBitmapCanvas = new Canvas(roundMaskBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFFFFFF);
        roundBitmapCanvas.drawPath(roundPath, paint);

        return roundMaskBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawMaskedImage(canvas);
        drawBorder(canvas);
    }

    /**
     * Build round path
     */
    protected abstract void buildRoundPath();

    protected abstract void buildBorderPath();

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Paths are rebuilt only when the size or position changes, so they always match the
        // current width and height.
        if (changed) {
            buildBorderPath();
            buildRoundPath();
        }
    }

    public AbsRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // This must come before initPaints, which copies borderWidth into the border paint's
        // stroke width.
        readAttributes(attrs);
        initPaints();
    }


}
