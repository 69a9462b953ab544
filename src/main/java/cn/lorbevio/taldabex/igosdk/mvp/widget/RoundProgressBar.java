/*
 * Draws a circular progress indicator. setProgress records a target value, and progressRunnable
 * moves animatedProgress toward it one unit per updateInterval milliseconds, telling the listener
 * and redrawing at each step. onDraw draws a base ring, an optional percentage and either a
 * stroked arc (style 0) or a filled sector (style 1), all from animatedProgress. Lowering the
 * progress skips the animation and jumps straight to the new value.
 */
package cn.lorbevio.taldabex.igosdk.mvp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.interfaces.OnProgressChangedListener;

public class RoundProgressBar extends View {

    /**
     * 当前进度
     */
    private int progress;
    /**
     * 最大进度
     */
    private int max;
    /**
     * 指示器边框颜色
     */
    private int indicatorBorderColor;
    /**
     * 圆环进度颜色
     */
    private int cricleProgressColor;
    /**
     * 圆环颜色
     */
    private int cricleColor;
    /**
     * 中间进度百分比字符串颜色
     */
    private int textColor;
    /**
     * 圆形进度条中间的进度百分比字符串字体大小
     */
    private float textSize;
    /**
     * 圆形进度条进度宽度
     */
    private float roundWidth;
    /**
     * 圆形进度条进度样式，0：显示百分比，1：不显示百分比，只有进度条
     */
    private int style;
    /**
     * 是否显示中间的进度百分比字符串
     */
    private boolean textDisplayable;

    /**
     * One Paint is reused for every shape. onDraw resets style, color and stroke width before each
     * shape, so the order of those calls matters.
     */
    private Paint paint = new Paint();

    private OnProgressChangedListener progressListener;

    /**
     * This is the value actually drawn, and it lags behind progress while an animation runs.
     */
    private int animatedProgress = 0;

    /**
     * Milliseconds between animation steps. Going from 0 to 100 at 15 ms takes about 1.5 seconds.
     */
    private int updateInterval = 15;

    private Runnable progressRunnable = new Runnable() {
        @Override
        public synchronized void run() {
            // Once the animated value reaches the target, the runnable stops reposting itself,
            // which ends the animation.
            if (animatedProgress < progress) {
                animatedProgress++;
                if (progressListener != null) {
                    progressListener.onProgress(animatedProgress);
                }
                invalidate();
                postDelayed(progressRunnable, updateInterval);
            }
        }
    };

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        cricleColor = typedArray.getColor(R.styleable.RoundProgressBar_roundColor, Color.RED);
        cricleProgressColor = typedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN);
        textColor = typedArray.getColor(R.styleable.RoundProgressBar_textColor, Color.GREEN);
        // getDimension returns pixels, and the defaults of 15 and 5 are used as-is, so they are
        // raw pixels, not dp.
        textSize = typedArray.getDimension(R.styleable.RoundProgressBar_textSize, 15);
        roundWidth = typedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
        max = typedArray.getInteger(R.styleable.RoundProgressBar_max, 100);
        textDisplayable = typedArray.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
        // Style 0 draws a stroked arc and can show the percentage. Style 1 draws a filled sector
        // with no text.
        style = typedArray.getInt(R.styleable.RoundProgressBar_style, 0);
        indicatorBorderColor = typedArray.getColor(R.styleable.RoundProgressBar_indicatorBorderColor, getContext().getResources().getColor(R.color.igo_light_divider));
        typedArray.recycle();
    }

    public int getCricleColor() {
        return cricleColor;
    }

    public void setCricleColor(int cricleColor) {
        this.cricleColor = cricleColor;
    }

    public int getCricleProgressColor() {
        return cricleProgressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.cricleProgressColor = cricleProgressColor;
    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * 设置进度的最大值
     *
     * @param max 进度最大值
     */
    public synchronized void setMax(int max) {
        // A max of 0 is allowed. setMax neither clamps the current progress nor triggers a redraw.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * 获取进度.需要同步
     *
     * @return 当前进度
     */
    public synchronized int getProgress() {
        return progress;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setOnProgressChanged(OnProgressChangedListener l) {
        this.progressListener = l;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The width alone gives the center on both axes, so the drawing is laid out for a square
        // view.
        int center = getWidth() / 2;
        // The radius is center minus 1.5 times roundWidth. For a width of 200 and roundWidth 10
        // that is 100 − 5 − 10 = 85, which keeps the stroke inside the bounds with one extra
        // stroke width of margin.
        int radius = (int) (center - roundWidth / 2 - roundWidth);
        paint.setColor(cricleColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(center, center, radius, paint);
        // The stroke width is set to 0 so the bold text is not outlined with the ring's width.
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // Float division, then truncation. 37 of 200 gives 0.185 × 100 = 18.5, drawn as 18%.
        int percent = (int) (((float) animatedProgress / (float) max) * 100);
        float textWidth = paint.measureText(percent + "%");
        if (textDisplayable && percent != 0 && style == 0) {
            // x centers the text horizontally. Adding half the text size to the baseline roughly
            // centers it vertically.
            canvas.drawText(percent + "%", center - textWidth / 2, center + textSize / 2, paint);
        }
        paint.setStrokeWidth(roundWidth);
        paint.setColor(cricleProgressColor);
        // The oval uses the same bounds as the base circle, so the progress arc lies exactly on
        // the ring.
        RectF oval = new RectF(center - radius, center - radius, center + radius, center + radius);
        switch (style) {
            case 0:
                paint.setStyle(Paint.Style.STROKE);
                // The arc starts at 12 o'clock (-90°) and runs clockwise. Integer math: 37 of 200
                // sweeps 13320 / 200 = 66 degrees. A max of 0 sweeps nothing.
                canvas.drawArc(oval, -90, max == 0 ? 0 : 360 * animatedProgress / max, false, paint);
                break;
            case 1:
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                // This checks the target progress, not the animated value, so nothing is drawn in
                // style 1 only when the target is 0.
                if (this.progress == 0) {
                    break;
                }
                // useCenter set to true joins the arc to the center, which draws a pie slice.
                canvas.drawArc(oval, -90, max == 0 ? 0 : 360 * animatedProgress / max, true, paint);
                break;
        }
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步
     * 刷新界面调用postInvalidate()能在非UI线程刷新
     *
     * @param progress 当前进度
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // Values above max are clamped, so with max 100, setProgress(150) stores 100.
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            // An increase animates from the current animatedProgress. A decrease or equal value
            // jumps directly and redraws with postInvalidate, which can be called off the UI
            // thread. The listener is not called for such jumps.
            if (animatedProgress < this.progress) {
                postDelayed(progressRunnable, 0);
            } else {
                animatedProgress = progress;
                postInvalidate();
            }
        }
    }

    /**
     * No check is made on the value. It applies from the next animation step.
     */
    public void setUpdateInterval(int interval) {
        updateInterval = interval;
    }
}
