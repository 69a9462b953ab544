/*
 * Draws its image cropped to a circle and, when the border width is above zero, a ring around it.
 * The ring is a full track in the fill color with an arc in the border color drawn over it; the
 * arc starts at 12 o'clock, runs clockwise and sweeps progress × 3.6 degrees, so 0 to 100 covers
 * the circle. Each image setter turns the image into a bitmap and calls setup, which rebuilds the
 * paints, both rectangles, the radius and a center-crop shader matrix. setup is deferred while the
 * ImageView constructor runs, since that constructor can apply an XML image before this class's
 * fields and attributes are ready.
 */
package com.taldabex.cloud.widget.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.taldabex.community.R;

/**
 * 音频图片播放进度View
 */

@SuppressLint("AppCompatCustomView")
public class AudioPlayProgressView extends ImageView {

    /**
     * Width and height of the bitmap made for a ColorDrawable; the CLAMP shader spreads its single
     * pixel over the whole circle.
     */
    private static final int DEFAULT_VALUE_ONE = 1;
    private static final int DEFAULT_BORDER_WIDTH = 0;
    private static final int DEFAULT_BORDER_COLOR = Color.RED;
    private static final int DEFAULT_FILL_COLOR = Color.GRAY;
    private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    private Bitmap bitmap;
    private final RectF imageRect = new RectF();
    private final RectF borderRect = new RectF();
    private BitmapShader shader;
    private final Matrix shaderMatrix = new Matrix();
    private final Paint imagePaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint fillPaint = new Paint();
    private int bitmapHeight;
    private int bitmapWidth;
    private int borderColor = DEFAULT_BORDER_COLOR;
    private int fillColor = DEFAULT_FILL_COLOR;
    private int borderWidth = DEFAULT_BORDER_WIDTH;
    /**
     * False while the superclass constructor runs; set at the end of this constructor, after the
     * styled attributes are read.
     */
    private boolean initialized;
    private float paddingOffset;
    private float progress;
    /**
     * Records that setup was requested before initialization, so the constructor can run it once
     * at its end.
     */
    private boolean setupPending;
    private float radius;
    private float sweepAngle;

    public AudioPlayProgressView(Context context)
    {
        this(context, null);
    }

    public AudioPlayProgressView(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public AudioPlayProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // Calls the superclass directly because this class's setScaleType override never stores a
        // value.
        super.setScaleType(DEFAULT_SCALE_TYPE);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AudioPlayProgressView, defStyleAttr, 0);
        // styleable indices: 2 = border width, 1 = border color, 0 = fill color
        this.borderWidth = typedArray.getDimensionPixelSize(2, DEFAULT_BORDER_WIDTH);
        this.borderColor = typedArray.getColor(1, DEFAULT_BORDER_COLOR);
        this.fillColor = typedArray.getColor(0, DEFAULT_FILL_COLOR);
        typedArray.recycle();
        this.initialized = true;
        if (this.setupPending)
        {
            setup();
            this.setupPending = false;
        }
    }

    /**
     * Returns a BitmapDrawable's own bitmap. A ColorDrawable becomes a 1×1 bitmap, a drawable
     * without an intrinsic width is rendered at this view's measured size under unspecified specs,
     * and any other drawable is rendered at its intrinsic size. Returns null for a null drawable
     * or when allocation throws OutOfMemoryError.
     */
    private Bitmap drawableToBitmap(Drawable drawable)
    {
        if (drawable == null)
            return null;
        if ((drawable instanceof BitmapDrawable))
            return ((BitmapDrawable)drawable).getBitmap();

        try {
            Bitmap bitmap;
            if ((drawable instanceof ColorDrawable)) {
                bitmap = Bitmap.createBitmap(DEFAULT_VALUE_ONE, DEFAULT_VALUE_ONE, BITMAP_CONFIG);
            }else
            if (drawable.getIntrinsicWidth() <= 0) {
                measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
                int i = getMeasuredHeight();
                int j = getMeasuredWidth();
                System.out.println(i + "---" + j);
                bitmap = Bitmap.createBitmap(j, i, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);

            }
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e){

        }
        return null;
    }

    /**
     * Before initialization it only marks itself pending; with no bitmap, it leaves the previous
     * paints and geometry as they were.
     */
    private void setup()
    {
        if (!this.initialized)
        {
            this.setupPending = true;
            return;
        }
        if (this.bitmap == null)
            return;
        this.shader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        this.imagePaint.setAntiAlias(true);
        this.imagePaint.setShader(this.shader);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setColor(this.borderColor);
        this.borderPaint.setStrokeWidth(this.borderWidth);
        this.fillPaint.setStyle(Paint.Style.STROKE);
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setColor(this.fillColor);
        this.fillPaint.setStrokeWidth(this.borderWidth);
        this.bitmapHeight = this.bitmap.getHeight();
        this.bitmapWidth = this.bitmap.getWidth();
        // Example: a 100×100 view with border width 8 gives borderRect (8,8,92,92) and imageRect
        // (4,4,88,88), since 8 / 2 is integer division, so the radius is 42. The ring stroke is
        // centered on borderRect's edge and spans 4..12, covering the outer 4 px of the 8..92
        // image circle.
        this.borderRect.set(this.borderWidth, this.borderWidth, getWidth() - this.borderWidth, getHeight() - this.borderWidth);
        this.imageRect.set(this.borderWidth / 2, this.borderWidth / 2, this.borderRect.width() + this.borderWidth / 2, this.borderRect.height() + this.borderWidth / 2);
        this.radius = Math.min(this.imageRect.height() / 2.0F, this.imageRect.width() / 2.0F);
        updateShaderMatrix();
        invalidate();
    }

    /**
     * Center-crop: comparing bitmapWidth × rectHeight with rectWidth × bitmapHeight avoids a
     * division. A relatively wider bitmap is scaled to the rect height and shifted left to center
     * it; otherwise it is scaled to the width and shifted up. Example: a 200×100 bitmap in an
     * 84×84 rect gives 16800 > 8400, a scale of 0.84 and dx = (84 − 168) × 0.5 = −42, so the x
     * translation is (int)(−41.5) + 8 = −33 with border 8.
     */
    private void updateShaderMatrix()
    {
        float scale;
        float dx = 0.0F;
        float dy = 0.0F;
        this.shaderMatrix.set(null);
        if (this.bitmapWidth * this.imageRect.height() > this.imageRect.width() * this.bitmapHeight)
        {
            scale = this.imageRect.height() / this.bitmapHeight;
            dx = (this.imageRect.width() - scale * this.bitmapWidth) * 0.5F;
        }
        else
        {
            scale = this.imageRect.width() / this.bitmapWidth;
            dy = (this.imageRect.height() - scale * this.bitmapHeight) * 0.5F;
        }
        this.shaderMatrix.setScale(scale, scale);
        this.shaderMatrix.postTranslate((int)(dx + 0.5F) + this.borderWidth, (int)(dy + 0.5F) + this.borderWidth);
        this.shader.setLocalMatrix(this.shaderMatrix);
    }

    public int getBorderColor()
    {
        return this.borderColor;
    }

    public int getBorderWidth()
    {
        return this.borderWidth;
    }

    public float getProgress()
    {
        return this.progress;
    }

    @Override
    public ImageView.ScaleType getScaleType()
    {
        return DEFAULT_SCALE_TYPE;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Nothing is drawn without a drawable. The start angle −90 begins arcs at the top, a
        // positive sweep runs clockwise, and the progress arc is drawn after the track so it lies
        // over it.
        if (getDrawable() == null)
            return;
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, this.radius, this.imagePaint);
        if (this.borderWidth != 0)
        {
            canvas.drawArc(this.borderRect, -90.0F, 360.0F, false, this.fillPaint);
            canvas.drawArc(this.borderRect, -90.0F, this.sweepAngle, false, this.borderPaint);
        }
    }

    /**
     * The rectangles and radius depend on getWidth and getHeight, so they are rebuilt whenever the
     * size changes.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        setup();
    }

    /**
     * Only the progress paint changes and the geometry is unaffected, so setup is not needed.
     */
    public void setBorderColor(int color)
    {
        if (color == this.borderColor)
            return;
        this.borderColor = color;
        this.borderPaint.setColor(this.borderColor);
        invalidate();
    }

    /**
     * The width feeds both stroke widths and both rectangles, so the full setup reruns.
     */
    public void setBorderWidth(int width)
    {
        if (width == this.borderWidth)
            return;
        this.borderWidth = width;
        setup();
    }

    /**
     * Each image setter keeps the shader's bitmap in step with what ImageView displays.
     */
    @Override
    public void setImageBitmap(Bitmap bm)
    {
        super.setImageBitmap(bm);
        this.bitmap = bm;
        setup();
    }

    @Override
    public void setImageDrawable(Drawable drawable)
    {
        super.setImageDrawable(drawable);
        this.bitmap = drawableToBitmap(drawable);
        setup();
    }

    @Override
    public void setImageResource(int resId)
    {
        super.setImageResource(resId);
        this.bitmap = drawableToBitmap(getDrawable());
        setup();
    }

    /**
     * The value is not clamped: 25 gives a 90° sweep, 100 a full ring, and values above 100 exceed
     * 360°. postInvalidate allows calls from off the UI thread.
     */
    public void setProgress(float progress)
    {
        this.progress = progress;
        this.sweepAngle = (progress * 3.6F);
        postInvalidate();
    }

    /**
     * CENTER_CROP is accepted without any change and every other type throws, so the view always
     * reports CENTER_CROP.
     */
    @Override
    public void setScaleType(ImageView.ScaleType scaleType)
    {
        if (scaleType != DEFAULT_SCALE_TYPE)
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", new Object[] { scaleType }));
    }
}
