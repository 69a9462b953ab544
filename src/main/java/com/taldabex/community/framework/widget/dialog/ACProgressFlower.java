/*
 * Builds the dialog's whole view in code from the values collected by its Builder: a vertical,
 * centred panel holding a default ProgressBar and, when text was set, a TextView below it, on a
 * rounded background. The window background is made transparent so only the panel's rounded shape
 * shows, and touches outside do not cancel the dialog. The Builder starts with white text, a dark
 * grey panel and 40 px text, which its setters override before build creates the dialog.
 */
package com.taldabex.community.framework.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading dialog: a spinner with a line of text on a dark rounded panel, built by its
 * Builder.
 */
public class ACProgressFlower extends Dialog {

    private ACProgressFlower(Builder builder) {
        super(builder.context);
        // Must come before setContentView, since window features can only be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout panel = new LinearLayout(builder.context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        // 20 dp converted to pixels for the current screen: at density 2 this gives 40 px of
        // padding, and the corner radius is half of that, 20 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                builder.context.getResources().getDisplayMetrics());
        panel.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.fadeColor);
        background.setCornerRadius(padding / 2f);
        panel.setBackground(background);
        panel.addView(new ProgressBar(builder.context));
        // Without text, the panel holds only the spinner.
        if (builder.text != null) {
            TextView text = new TextView(builder.context);
            text.setText(builder.text);
            text.setTextColor(builder.themeColor);
            // textSize is used as raw pixels, not scaled by density or font scale.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.textSize);
            text.setGravity(Gravity.CENTER);
            panel.addView(text);
        }
        setContentView(panel);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCanceledOnTouchOutside(false);
    }

    public static class Builder {
        private final Context context;
        private int direction;
        private int themeColor = Color.WHITE;
        private int fadeColor = Color.DKGRAY;
        private String text;
        private float textSize = 40;

        public Builder(Context context) {
            this.context = context;
        }

        /** The spinner's turning direction. */
        public Builder direction(int direction) {
            this.direction = direction;
            return this;
        }

        /** The text's colour. */
        public Builder themeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        /** The panel's colour. */
        public Builder fadeColor(int fadeColor) {
            this.fadeColor = fadeColor;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        /** In pixels. */
        public Builder textSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public ACProgressFlower build() {
            return new ACProgressFlower(this);
        }
    }
}
