/*
 * Draws everything in onDraw. The width inside the padding is split into three equal slots, each
 * icon is centred in its slot on one shared vertical centre, connectors join neighbouring icons,
 * and each title sits below. The colour and icon setters store a value and invalidate. The two
 * setters that change an icon size also request layout, because onMeasure derives the height from
 * the larger icon size, the text size and fixed dp gaps.
 */
package com.taldabex.cloud.widget.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.taldabex.community.R;

/**
 * The steps of a report in one row: submitted, in process, done. Each step is an icon with its
 * title below, joined by lines. A report's status 0 to 2 is the step it has reached; status 3
 * (closed) has all steps done, and status 4 (failed) marks the process step for attention.
 */
public class HorizontalStepView extends View {
    private static final int STEP_COUNT = 3;
    /**
     * The status that swaps step index 1 for the attention icon, size and colour.
     */
    private static final int STATUS_FAILED = 4;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String[] titles;
    private final float density;

    private int completedTextColor = Color.DKGRAY;
    private int uncompletedTextColor = Color.GRAY;
    private int currentTextColor = Color.BLACK;
    private int attentionTextColor = Color.RED;
    private int completedLineColor = Color.DKGRAY;
    private int uncompletedLineColor = Color.LTGRAY;
    private Drawable completedIcon;
    private Drawable currentIcon;
    private Drawable attentionIcon;
    private Drawable defaultIcon;
    /**
     * Sizes are icon diameters in pixels; both start at 16 dp.
     */
    private int iconSize;
    private int attentionIconSize;
    private int status;

    public HorizontalStepView(Context context) {
        this(context, null);
    }

    public HorizontalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        iconSize = Math.round(16 * density);
        attentionIconSize = iconSize;
        // Connector thickness is one dp, but never below 1 px.
        linePaint.setStrokeWidth(Math.max(1, density));
        // Titles are 12 sp and centred on each step's x, because the paint is centre-aligned.
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        titles = new String[]{context.getString(R.string.report_step_submitted),
                context.getString(R.string.report_step_processing), context.getString(R.string.report_step_done)};
    }

    public void setStepStatus(int status) {
        this.status = status;
        invalidate();
    }

    public void setCompletedTextColor(int color) {
        completedTextColor = color;
        invalidate();
    }

    public void setUncompletedTextColor(int color) {
        uncompletedTextColor = color;
        invalidate();
    }

    public void setCurrentTextColor(int color) {
        currentTextColor = color;
        invalidate();
    }

    public void setAttentionTextColor(int color) {
        attentionTextColor = color;
        invalidate();
    }

    public void setCompletedLineColor(int color) {
        completedLineColor = color;
        invalidate();
    }

    public void setUncompletedLineColor(int color) {
        uncompletedLineColor = color;
        invalidate();
    }

    public void setCompletedIcon(Drawable icon) {
        completedIcon = icon;
        invalidate();
    }

    /** Sets the icon of the steps done and of the current step, drawn with the given radius in dp. */
    public void setCompleteIcon(Drawable icon, int radiusDp) {
        completedIcon = icon;
        currentIcon = icon;
        // Radius in dp becomes a pixel diameter: 8 dp at density 3 gives 48 px. The icon size
        // feeds onMeasure, hence requestLayout.
        iconSize = Math.round(2 * radiusDp * density);
        requestLayout();
        invalidate();
    }

    public void setCurrentIcon(Drawable icon) {
        currentIcon = icon;
        invalidate();
    }

    /** Sets the icon of a failed step, drawn with the given radius in dp. */
    public void setAttentionIcon(Drawable icon, int radiusDp) {
        attentionIcon = icon;
        attentionIconSize = Math.round(2 * radiusDp * density);
        requestLayout();
        invalidate();
    }

    public void setDefaultIcon(Drawable icon) {
        defaultIcon = icon;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Worked at density 3 with both icons 48 px: max(48, 48, 48) + 36 px text (12 sp at
        // scaledDensity 3) + 36 px gap = 120 px, plus vertical padding, then limited by the height
        // spec.
        int height = Math.round(Math.max(Math.max(iconSize, attentionIconSize), 16 * density) + textPaint.getTextSize() + 12 * density)
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Statuses 0 to 2 are used directly, 3 and above clamp to 2, and 4 maps to 1. A negative
        // status leaves no step reached or current, so every step is drawn with the default look.
        int reached = status == STATUS_FAILED ? 1 : Math.min(status, STEP_COUNT - 1);
        // True for 3 and for any larger status except 4; with status 3, reached is 2 and every
        // step and connector is drawn as completed.
        boolean allDone = status >= STEP_COUNT && status != STATUS_FAILED;
        // A 300 px width with no padding gives 100 px slots with centres at 50, 150 and 250.
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STEP_COUNT;
        // All icons share the height of the tallest icon or 16 dp, so titles always start below
        // the tallest one.
        float lineSize = Math.max(Math.max(iconSize, attentionIconSize), 16 * density);
        float centerY = getPaddingTop() + lineSize / 2;
        for (int i = 0; i < STEP_COUNT; i++) {
            float centerX = getPaddingLeft() + slot * i + slot / 2;
            if (i < STEP_COUNT - 1) {
                linePaint.setColor(i < reached || allDone ? completedLineColor : uncompletedLineColor);
                // The connector runs from a full icon size past this centre to a full icon size
                // before the next; with 100 px slots and 48 px icons it spans x = 98 to 102.
                canvas.drawLine(centerX + iconSize, centerY, centerX + slot - iconSize, centerY, linePaint);
            }
            Drawable icon;
            int textColor;
            int size = iconSize;
            // This is checked first, so a failed report still shows step 0 as completed (0 < 1)
            // and step 2 as default.
            if (status == STATUS_FAILED && i == 1) {
                icon = attentionIcon;
                size = attentionIconSize;
                textColor = attentionTextColor;
            } else if (i < reached || allDone) {
                icon = completedIcon;
                textColor = completedTextColor;
            } else if (i == reached && status != STATUS_FAILED) {
                // Without a current icon the completed icon stands in.
                icon = currentIcon != null ? currentIcon : completedIcon;
                textColor = currentTextColor;
            } else {
                icon = defaultIcon;
                textColor = uncompletedTextColor;
            }
            // A missing icon skips only the icon; the title is still drawn.
            if (icon != null) {
                // The bounds are a square centred on the step; for an odd size, half is truncated,
                // so the square is one pixel smaller.
                int half = size / 2;
                icon.setBounds(Math.round(centerX) - half, Math.round(centerY) - half,
                        Math.round(centerX) + half, Math.round(centerY) + half);
                icon.draw(canvas);
            }
            textPaint.setColor(textColor);
            // Baseline sits below the shared icon height, plus a 4 dp gap, plus one text height.
            canvas.drawText(titles[i], centerX, centerY + lineSize / 2 + 4 * density + textPaint.getTextSize(), textPaint);
        }
    }
}
