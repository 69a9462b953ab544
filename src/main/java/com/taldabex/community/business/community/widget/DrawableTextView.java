/*
 * Draws a centered TextView with up to four drawables of explicit pixel size placed tightly around
 * the text's center, one per side. The drawables and their sizes come from XML attributes in the
 * constructor or later from setDrawable/setDrawables, and they are kept in three parallel arrays
 * indexed by side. On each draw the canvas is first shifted so that text and drawables form one
 * centered block. Then the text is drawn, and then each drawable's bounds are computed from the
 * view center and half the text's width or height. The drawables are not passed to TextView's
 * compound drawables, so TextView's own measuring does not account for them.
 */
package com.taldabex.community.business.community.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.IntDef;
import androidx.appcompat.widget.AppCompatTextView;

import com.taldabex.community.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 居中显示，
 * 具有四方向drawable的TextView
 */
public class DrawableTextView extends AppCompatTextView {

    /**
     * Slot indexes into the three parallel arrays; the DrawGravity annotation limits setDrawable's
     * gravity to these four values.
     */
    public final static int DRAWABLE_LEFT = 0;
    public final static int DRAWABLE_TOP = 1;
    public final static int DRAWABLE_RIGHT = 2;
    public final static int DRAWABLE_BOTTOM = 3;
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DRAWABLE_LEFT,
            DRAWABLE_TOP,
            DRAWABLE_RIGHT,
            DRAWABLE_BOTTOM})
    public @interface DrawGravity {
    }

    /**
     * Slot i of each array belongs to the same side. A missing attribute leaves a null drawable
     * and zero sizes.
     */
    private Drawable[] drawables = new Drawable[4];
    private int[] drawableWidths = new int[4];
    private int[] drawableHeights = new int[4];

    public DrawableTextView(Context context) {
        this(context, null);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Forced to CENTER, because the center arithmetic in onDraw assumes the text sits in the
        // middle of the view.
        this.setGravity(Gravity.CENTER);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);
        drawables[DRAWABLE_LEFT] = a.getDrawable(R.styleable.DrawableTextView_leftDrawable);
        drawables[DRAWABLE_TOP] = a.getDrawable(R.styleable.DrawableTextView_topDrawable);
        drawables[DRAWABLE_RIGHT] = a.getDrawable(R.styleable.DrawableTextView_rightDrawable);
        drawables[DRAWABLE_BOTTOM] = a.getDrawable(R.styleable.DrawableTextView_bottomDrawable);

        drawableWidths[DRAWABLE_LEFT] = a.getDimensionPixelSize(R.styleable.DrawableTextView_leftDrawableWidth, 0);
        drawableWidths[DRAWABLE_TOP] = a.getDimensionPixelSize(R.styleable.DrawableTextView_topDrawableWidth, 0);
        drawableWidths[DRAWABLE_RIGHT] = a.getDimensionPixelSize(R.styleable.DrawableTextView_rightDrawableWidth, 0);
        drawableWidths[DRAWABLE_BOTTOM] = a.getDimensionPixelSize(R.styleable.DrawableTextView_bottomDrawableWidth, 0);

        drawableHeights[DRAWABLE_LEFT] = a.getDimensionPixelSize(R.styleable.DrawableTextView_leftDrawableHeight, 0);
        drawableHeights[DRAWABLE_TOP] = a.getDimensionPixelSize(R.styleable.DrawableTextView_topDrawableHeight, 0);
        drawableHeights[DRAWABLE_RIGHT] = a.getDimensionPixelSize(R.styleable.DrawableTextView_rightDrawableHeight, 0);
        drawableHeights[DRAWABLE_BOTTOM] = a.getDimensionPixelSize(R.styleable.DrawableTextView_bottomDrawableHeight, 0);
        a.recycle();

    }

    /**
     * Shifts by half of the space the side drawables add, so the combined block stays centered.
     * Example: only a left drawable 40px wide with padding 8 gives dx = 24, which moves the text
     * right while the drawable sits to its left. With left and right both present, equal widths
     * cancel out to 0. Integer division truncates toward zero, so -(41)/2 is -20.
     */
    private void translateForDrawables(Canvas canvas, int drawablePadding) {
        int dx = 0;
        int dy = 0;

        if (drawables[DRAWABLE_LEFT] != null && drawables[DRAWABLE_RIGHT] != null) {
            dx = (drawableWidths[DRAWABLE_LEFT] - drawableWidths[DRAWABLE_RIGHT]) / 2;
        } else if (drawables[DRAWABLE_LEFT] != null) {
            // Drawable[left, null, ...]
            dx = (drawableWidths[DRAWABLE_LEFT] + drawablePadding) / 2;
        } else if (drawables[DRAWABLE_RIGHT] != null) {
            // Drawable[null, ..., right]
            dx = -(drawableWidths[DRAWABLE_RIGHT] + drawablePadding) / 2;
        }

        // Same rule on the vertical axis, using the top and bottom heights.
        if (drawables[DRAWABLE_TOP] != null && drawables[DRAWABLE_BOTTOM] != null) {
            dy = (drawableHeights[DRAWABLE_TOP] - drawableHeights[DRAWABLE_BOTTOM]) / 2;
        } else if (drawables[DRAWABLE_TOP] != null) {
            // Drawable[top, null, ...]
            dy = (drawableHeights[DRAWABLE_TOP] + drawablePadding) / 2;
        } else if (drawables[DRAWABLE_BOTTOM] != null) {
            // Drawable[null, ..., bottom]
            dy = -(drawableHeights[DRAWABLE_BOTTOM] + drawablePadding) / 2;
        }

        // 动态修改位移
        canvas.translate(dx, dy);
    }

    /**
     * gravity must be 0 to 3, and any other value throws ArrayIndexOutOfBoundsException.
     * postInvalidate lets this be called off the UI thread.
     */
    public void setDrawable(@DrawGravity int gravity, Drawable drawable, int width, int height) {
        drawables[gravity] = drawable;
        drawableWidths[gravity] = width;
        drawableHeights[gravity] = height;
        postInvalidate();
    }

    /**
     * Ignores the call entirely if any array is null or shorter than 4; elements beyond index 3
     * are never read. It keeps the caller's arrays themselves, so later edits to them appear on
     * the next draw.
     */
    public void setDrawables(Drawable[] drawables, int[] drawableWidths, int[] drawableHeights) {
        if (drawables == null || drawables.length < 4)
            return;
        if (drawableWidths == null || drawableWidths.length < 4)
            return;
        if (drawableHeights == null || drawableHeights.length < 4)
            return;
        this.drawables = drawables;
        this.drawableWidths = drawableWidths;
        this.drawableHeights = drawableHeights;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawable padding
        int dp = getCompoundDrawablePadding();

        // The translation is applied before super draws the text and is never undone, so the
        // drawable bounds below are also in the shifted coordinates.
        this.translateForDrawables(canvas, dp);
        super.onDraw(canvas);

        // 计算Drawable绘制的起始位置(形心)
        int x = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2;
        int y = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2;
        // 计算形心到文字边缘距离
        Paint paint = getPaint();
        // An empty text falls back to the hint, so the drawables frame the hint instead. A null
        // hint is treated as an empty string, which puts tw at 0.
        CharSequence text = getText().toString().isEmpty() ? getHint() : getText();
        if (text == null) {
            text = "";
        }
        float tw = paint.measureText(text.toString()) / 2;
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Half the line height from ascent to descent, used to place the top and bottom drawables.
        float th = (fontMetrics.descent - fontMetrics.ascent) / 2;

        if (drawables[DRAWABLE_LEFT] != null) {
            // The right edge sits dp pixels left of the text. Example: x=90, tw=30, dp=8, width 24
            // gives l=28, so the drawable spans 28 to 52 and ends 8 pixels before the text starts
            // at 60.
            int l = (int) ((x - dp - tw - drawableWidths[DRAWABLE_LEFT]));
            int t = y - drawableHeights[DRAWABLE_LEFT] / 2;
            drawables[DRAWABLE_LEFT].setBounds(l, t, l + drawableWidths[DRAWABLE_LEFT], t + drawableHeights[DRAWABLE_LEFT]);
            canvas.save();
            drawables[DRAWABLE_LEFT].draw(canvas);
            canvas.restore();
        }
        if (drawables[DRAWABLE_RIGHT] != null) {
            // Starts dp pixels past the text's right edge at x + tw.
            int r = (int) (x + tw + dp);
            int t = y - drawableHeights[DRAWABLE_RIGHT] / 2;
            drawables[DRAWABLE_RIGHT].setBounds(r, t, r + drawableWidths[DRAWABLE_RIGHT], t + drawableHeights[DRAWABLE_RIGHT]);
            canvas.save();
            drawables[DRAWABLE_RIGHT].draw(canvas);
            canvas.restore();
        }
        if (drawables[DRAWABLE_TOP] != null) {
            int l = x - drawableWidths[DRAWABLE_TOP] / 2;
            // The drawable's bottom edge sits dp pixels above the top of the text.
            int b = (int) (y - th - dp);
            int t = b - drawableHeights[DRAWABLE_TOP];
            drawables[DRAWABLE_TOP].setBounds(l, t, l + drawableWidths[DRAWABLE_TOP], b);
            canvas.save();
            drawables[DRAWABLE_TOP].draw(canvas);
            canvas.restore();
        }
        if (drawables[DRAWABLE_BOTTOM] != null) {
            int l = x - drawableWidths[DRAWABLE_BOTTOM] / 2;
            // The drawable's top edge sits dp pixels below the bottom of the text.
            int t = (int) (y + th + dp);
            drawables[DRAWABLE_BOTTOM].setBounds(l, t, l + drawableWidths[DRAWABLE_BOTTOM], t + drawableHeights[DRAWABLE_BOTTOM]);
            canvas.save();
            drawables[DRAWABLE_BOTTOM].draw(canvas);
            canvas.restore();
        }

    }

}
