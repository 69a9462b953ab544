/*
 * Draws a circular scan indicator: a filled disc, a progress arc from 12 o'clock, the percentage
 * with a tap hint below it, and, below 100%, a ring that steps through six sizes and shades. One
 * Paint is shared by all draw steps, each setting the style, color and width it needs. setProgress
 * and setStop change state and invalidate; the ring advances only when onDraw runs, at most one
 * step per 120 ms, since nothing here schedules further redraws.
 */
package cn.lorbevio.taldabex.igosdk.mvp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.lorbevio.taldabex.igosdk.R;

import com.blankj.utilcode.util.SizeUtils;

public class BleScanProgressBar extends View {
    private Paint paint;
    private long lastWaveTime;
    /**
     * Cycles 1 to 6 and picks both the ring size and its color.
     */
    private int waveStep = 1;
    private float radius;

    public boolean isStopped() {
        return stopped;
    }

    private boolean stopped = true;
    private float progress;
    /**
     * Cached digit width used to place the % sign; refreshed only at 1, 10 and 100 and reused in
     * between.
     */
    private float numberWidth;

    public float getProgress() {
        return progress;
    }

    public BleScanProgressBar(Context context) {
        this(context, null);
    }

    public BleScanProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BleScanProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void drawBackground(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.igo_white));
        // Disc radius is radius minus 100 px, leaving a 100 px band for the rings.
        canvas.drawCircle(radius, radius, radius - 100, paint);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    private void drawWaves(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(getWaveColr());
        // With radius 300, step 1 gives 300 - 5/6 × 100 ≈ 216.7 and step 6 gives 300, so the ring
        // grows from just outside the disc edge at 200 out to the view edge.
        canvas.drawCircle(radius, radius, radius - ((6 - waveStep) / 6.0F) * 100, paint);
        if (System.currentTimeMillis() - lastWaveTime > 120) {
            waveStep++;
            if (waveStep > 6) {
                waveStep = 1;
            }
            lastWaveTime = System.currentTimeMillis();
        }
    }

    private int drawProgressText(Canvas canvas) {
        paint.setStrokeWidth(0);
        paint.setColor(getResources().getColor(R.color.igo_color_DA9961));
        float textSize = SizeUtils.sp2px(26);
        paint.setTextSize(textSize);
        // Zero is shown as 1 so the display never reads 0%.
        int p = (int) progress;
        if (p == 0) {
            p = 1;
        }

        float pw = paint.measureText(String.valueOf(p + "%"));

        // These are the values where the number becomes one, two or three digits wide.
        if (p == 1 || p == 10 || p >= 100) {
            numberWidth = paint.measureText(String.valueOf(p));
        }


        // The number starts half the width of the whole "p%" string left of centre, so % starts
        // where the number ends plus 2sp and the pair is centred together.
        canvas.drawText(String.valueOf(p), radius - pw / 2f, radius, paint);
        canvas.drawText("%", radius + numberWidth / 2f - paint.measureText("%") / 2f + SizeUtils.sp2px(2), radius, paint);

        float hintTextSize = SizeUtils.sp2px(13);
        paint.setTextSize(hintTextSize);
        paint.setColor(stopped ? getResources().getColor(R.color.igo_text_grey) : getResources().getColor(R.color.igo_textcolor_light_grey));

        String text = stopped ? "点击重新搜索" : "点击停止搜索";
        float width = paint.measureText(text);
        // Hint baseline sits textSize/2 + 5sp below the number's baseline at radius.
        canvas.drawText(text, radius - width / 2f, radius + textSize / 2f + SizeUtils.sp2px(5), paint);
        return p;
    }

    private void drawProgressArc(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.igo_color_DA9961));
        paint.setStrokeWidth(8);
        // Bounds are inset 100 px on every side, matching the disc's radius - 100; the sweep is
        // progress/100 × 360 clockwise from -90, so 25 gives a quarter circle ending at 3 o'clock.
        canvas.drawArc(
                new RectF(100, 100, getWidth() - 100, getHeight() - 100),
                - 90, progress / 100f * 360, false, paint);
    }

    /**
     * Steps 1 to 3 share the default color; steps 4, 5 and 6 each get their own.
     */
    private int getWaveColr() {
        switch (waveStep) {
            case 4:
                return getResources().getColor(R.color.igo_ble_scan_grey80);
            case 5:
                return getResources().getColor(R.color.igo_ble_scan_grey20);
            case 6:
                return getResources().getColor(R.color.igo_ble_scan_grey10);
            default:
                return getResources().getColor(R.color.igo_ble_scan_grey);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Width alone sets the centre (radius, radius), so the drawing is centred only in a square
        // view; integer division drops the half pixel of an odd width.
        radius = getWidth() / 2;
        drawBackground(canvas);
        drawProgressArc(canvas);
        int p = drawProgressText(canvas);
        // The ring is skipped at 100%, so a finished scan shows a still circle.
        if (p >= 100) {
            return;
        }
        drawWaves(canvas);
    }

    /**
     * Values of 0 or below keep the previous progress; 100 or more is clamped to 100 and marks the
     * bar stopped, which switches the hint text.
     */
    public void setProgress(float progress) {
        if (progress > 0) {
            this.progress = progress;
        }

        if (this.progress >= 100) {
            this.progress = 100;
            setStop(true);
        }

        invalidate();
    }

    /**
     * Only stopping redraws at once; clearing the flag waits for the next invalidate, such as from
     * setProgress.
     */
    public void setStop(boolean stop) {
        this.stopped = stop;

        if (stop) {
            invalidate();
        }
    }
}
