/*
 * Centres a radio button's left compound drawable and its text as one block by shifting the canvas
 * before the normal drawing, and draws normally when there is no left drawable.
 */
package com.taldabex.community.global.func.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * A radio button whose left drawable and text are drawn together in the middle of the button, as
 * DrawCenterTextView draws a text view.
 */
public class DrawCenterRadioButton extends AppCompatRadioButton {

    public DrawCenterRadioButton(Context context) {
        super(context);
    }

    public DrawCenterRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawCenterRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Index 0 of getCompoundDrawables is the left drawable.
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            float textWidth = getPaint().measureText(getText().toString());
            // The block is the icon width plus the gap plus the text width, for example 24 + 8 +
            // 100 = 132 px.
            float bodyWidth = textWidth + left.getIntrinsicWidth() + getCompoundDrawablePadding();
            canvas.save();
            // The block would start at the left padding, so it is moved to start at half the free
            // width. In a 300 px button with 20 px left padding, (300 - 132) / 2 - 20 = 64 px.
            canvas.translate((getWidth() - bodyWidth) / 2 - getPaddingLeft(), 0);
            super.onDraw(canvas);
            // Restoring keeps the shift from reaching anything drawn after this view.
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
