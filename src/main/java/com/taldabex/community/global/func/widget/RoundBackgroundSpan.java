/*
 * Draws a span's text in white on a rounded rectangle of a given color, at its own sp text size.
 * getSize measures the text and stores the width that draw then uses for the background, so draw
 * relies on getSize having run first for the same span.
 */
package com.taldabex.community.global.func.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

import com.taldabex.community.utils.DensityUtil;

public class RoundBackgroundSpan extends ReplacementSpan {

    private int spanWidth;
    private Context context;
    private int color;
    private int cornerRadius;
    /**
     * In sp, converted to pixels each time a paint is built; cornerRadius, by contrast, is used as
     * raw pixels.
     */
    private int textSize;

    public RoundBackgroundSpan(Context context, int color, int cornerRadius, int textSize) {
        this.context = context;
        this.color = color;
        this.cornerRadius = cornerRadius;
        this.textSize = textSize;
    }

    private Paint createTextPaint(Paint textPaint) {
        TextPaint spanTextPaint = new TextPaint(textPaint);
        spanTextPaint.setTextSize(DensityUtil.spToPx(context, textSize));

        return spanTextPaint;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        CharSequence subText = text.subSequence(start, end);
        // 文字画笔
        Paint textPaint = createTextPaint(paint);
        // 文字的宽高  用于文字居中
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // 画笔颜色
        paint.setColor(color);
        // 描绘文字背景的画笔抗锯齿
        paint.setAntiAlias(true);

        // 每行的高度一样  但是span要比所有文字大
        float padding = DensityUtil.dpToPx(3);
        // 背景的左-上-右-下
        RectF rectF = new RectF(x,
                y + paint.ascent() + padding,
                x + spanWidth,
                y + paint.descent() - padding);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        textPaint.setColor(Color.WHITE);
        // Centers the text on the line box: with y 40, top 0, bottom 50, ascent -30, descent 8 and
        // cornerRadius 6, fontTotalHeight is 58 and yPos is -(29 - 25) + 3 = -1, so the baseline
        // lands at 39.
        int fontTotalHeight = fontMetricsInt.descent + y + y + fontMetricsInt.ascent;
        int yPos = (-((fontTotalHeight / 2) - ((bottom + top) / 2))) + cornerRadius / 2;
        canvas.drawText(subText.toString(), x + cornerRadius * 2, y + yPos, textPaint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @androidx.annotation.Nullable Paint.FontMetricsInt fontMetricsInt) {
        Paint textPaint = createTextPaint(paint);

        // The text width plus 2 × cornerRadius of padding on each side, which matches the x +
        // cornerRadius * 2 start used in draw.
        spanWidth = (int) (textPaint.measureText(text, start, end) + cornerRadius * 4);

        return spanWidth;
    }
}
