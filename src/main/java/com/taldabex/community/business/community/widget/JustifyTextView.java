/*
 * Draws its text itself, line by line from TextView's Layout, instead of calling super.onDraw.
 * Each line except the last, and except lines ending in '\n', is stretched to the full view width
 * by adding an equal extra gap after every character. A leading two-space indent and a leading
 * pair of code-12288 characters are drawn at natural width before the stretched part. viewWidth
 * and baseline are set in onDraw and read by drawJustifiedLine, so the helper is only meaningful
 * during a draw.
 */
package com.taldabex.community.business.community.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 两端对齐的TextView
 */
public class JustifyTextView extends AppCompatTextView {

    private int viewWidth;
    private int baseline;

    public static final String INDENT = "  ";

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 按字符均匀分配剩余宽度，绘制一行两端对齐的文字
     *
     * @param canvas     画布
     * @param startIndex 该行在全文中的起始位置
     * @param text       该行文字
     * @param lineWidth  该行文字原始宽度
     */
    private void drawJustifiedLine(Canvas canvas, int startIndex, String text, float lineWidth) {
        // Running x position where the next character is drawn.
        float removeWidth = 0;
        //首行为缩进
        if (startsWithIndent(startIndex, text)) {
            canvas.drawText(INDENT, 0, baseline, getPaint());
            float indentWidth = StaticLayout.getDesiredWidth(INDENT, getPaint());
            removeWidth += indentWidth;
            text = text.substring(INDENT.length());
        }

        // The gap count is taken after the indent is removed. Example: viewWidth 300, lineWidth
        // 270 and 11 remaining characters give 10 gaps and d = 3px after each character.
        int gapCount = text.length() - 1;
        int i = 0;
        if (text.length() > 2) {
            if (((int) text.charAt(0)) == 12288 && ((int) text.charAt(1)) == 12288) {
                float cw = StaticLayout.getDesiredWidth(text.substring(0, 2), getPaint());
                canvas.drawText(text.substring(0, 2), removeWidth, baseline, getPaint());
                removeWidth += cw;
                i = 2;
            }
        }
        float d = (viewWidth - lineWidth) / gapCount;
        for (; i < text.length(); i++) {
            String c = String.valueOf(text.charAt(i));
            float cw = StaticLayout.getDesiredWidth(c, getPaint());
            canvas.drawText(c, removeWidth, baseline, getPaint());
            removeWidth += (cw + d);
        }
    }

    //是否以两个半角空格开头
    private boolean startsWithIndent(int startIndex, String text) {
        // A line of three or fewer characters never counts as indented.
        return text.length() > 3 && (((int) text.charAt(0)) == 32 && ((int) text.charAt(1)) == 32);
    }

    //以换行结尾的行(段落末行)不做两端对齐
    private boolean needsJustify(String textLine) {
        if (textLine == null || textLine.length() == 0) {
            return false;
        }
        return textLine.charAt(textLine.length() - 1) != '\n';
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        // Text is placed from x = 0 and a first baseline equal to the text size, without applying
        // padding.
        viewWidth = getMeasuredWidth();
        String text = getText().toString();
        baseline = 0;
        baseline += getTextSize();
        Layout layout = getLayout();
        if (layout == null) {
            return;
        }
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        int descent = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        // Example: a font height of 40px, a multiplier of 1.2 and an addition of 4 give a step of
        // 52px between baselines.
        int textHeight = (int) (descent * layout.getSpacingMultiplier() + layout.getSpacingAdd());//行高
        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            float width = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
            String line = text.substring(lineStart, lineEnd);
            // The last line is always drawn unstretched, whatever it ends with.
            if (i < layout.getLineCount() - 1) {
                if (needsJustify(line)) {
                    drawJustifiedLine(canvas, lineStart, line, width);
                } else {
                    canvas.drawText(line, 0, baseline, paint);
                }
            } else {
                canvas.drawText(line, 0, baseline, paint);
            }
            baseline += textHeight;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
