/*
 * Draws a TextView on one GradientDrawable that both the constructor and setStrokeWidth configure,
 * so a stroke change keeps the red fill and the round shape.
 */
package com.taldabex.community.business.community.widget.tab.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The unread badge of a tab: a rounded red shape with white text and an optional white stroke.
 */
public class MsgView extends TextView {

    private final GradientDrawable background = new GradientDrawable();

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        background.setColor(Color.RED);
        // A radius this large makes both short ends fully round: a pill, or a circle when the
        // badge is square.
        background.setCornerRadius(100 * getResources().getDisplayMetrics().density);
        setBackground(background);
    }

    public void setStrokeWidth(int strokeWidth) {
        // The width is given in dp and converted to pixels, and each call replaces the previous
        // stroke.
        background.setStroke((int) (strokeWidth * getResources().getDisplayMetrics().density), Color.WHITE);
        setBackground(background);
    }
}
