/*
 * Keeps the HUD's settings in the outer fields and renders them through an inner Dialog whose
 * views are built only in its onCreate. The label and progress setters push each change into the
 * views through bindTexts and bindProgress, which do nothing until those views exist. onCreate
 * then binds whatever was set before the first show. Style and dim amount are read only in
 * onCreate, so they must be set before the dialog is first created.
 */
package com.taldabex.qddialog.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A dimmed, rounded progress window: a spinner, or a bar for the determinate styles, with an
 * optional label and details label. Built with chained setters and shown with {@link #show()}.
 */
public class KProgressHUD implements ProgressHud {

    public enum Style {
        SPIN_INDETERMINATE, PIE_DETERMINATE, ANNULAR_DETERMINATE, BAR_DETERMINATE
    }

    private final Context mContext;
    private final HudDialog mDialog;
    /**
     * Every style except SPIN_INDETERMINATE turns into the same horizontal bar in onCreate.
     */
    private Style mStyle = Style.SPIN_INDETERMINATE;
    /**
     * With the default 0 the dim flag is still set, but nothing behind the HUD darkens.
     */
    private float mDimAmount = 0f;
    private int mMaxProgress = 100;
    private int mProgress;
    private boolean mAutoDismiss = true;
    private String mLabel;
    private String mDetailsLabel;

    public KProgressHUD(Context context) {
        mContext = context;
        mDialog = new HudDialog(context);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style) {
        // A null style is ignored and the current one kept.
        if (style != null) {
            mStyle = style;
        }
        return this;
    }

    public Style getStyle() {
        return mStyle;
    }

    public KProgressHUD setLabel(String label) {
        mLabel = label;
        mDialog.bindTexts();
        return this;
    }

    public String getLabel() {
        return mLabel;
    }

    public KProgressHUD setDetailsLabel(String detailsLabel) {
        mDetailsLabel = detailsLabel;
        mDialog.bindTexts();
        return this;
    }

    public String getDetailsLabel() {
        return mDetailsLabel;
    }

    /** @param dimAmount 0 for no dimming behind the HUD, 1 for black */
    public KProgressHUD setDimAmount(float dimAmount) {
        // Values outside 0..1 are ignored: 1.5 leaves the previous amount in place.
        if (dimAmount >= 0 && dimAmount <= 1) {
            mDimAmount = dimAmount;
        }
        return this;
    }

    public KProgressHUD setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
        mDialog.bindProgress();
        return this;
    }

    public int getMaxProgress() {
        return mMaxProgress;
    }

    /** Moves a determinate HUD; reaching the maximum closes it when auto dismiss is on. */
    public void setProgress(int progress) {
        mProgress = progress;
        mDialog.bindProgress();
        // This check ignores the style: with max 100, setProgress(100) or 120 closes the HUD
        // whenever auto dismiss is on, spinner included.
        if (mAutoDismiss && progress >= mMaxProgress) {
            dismiss();
        }
    }

    public int getProgress() {
        return mProgress;
    }

    public KProgressHUD setCancellable(boolean isCancellable) {
        // Only the back key is governed here; onCreate already stops touches outside the HUD from
        // closing it.
        mDialog.setCancelable(isCancellable);
        return this;
    }

    public KProgressHUD setAutoDismiss(boolean isAutoDismiss) {
        mAutoDismiss = isAutoDismiss;
        return this;
    }

    public KProgressHUD show() {
        // The guard makes a second show on a visible HUD do nothing.
        if (!isShowing()) {
            mDialog.show();
        }
        return this;
    }

    @Override
    public boolean isShowing() {
        return mDialog.isShowing();
    }

    @Override
    public void dismiss() {
        // Does nothing when the HUD is not showing, so repeated setProgress calls past the maximum
        // only close it once.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public Dialog getDialog() {
        return mDialog;
    }

    private class HudDialog extends Dialog {
        private ProgressBar progressBar;
        private TextView labelText;
        private TextView detailsText;

        HudDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Window features must be requested before setContentView at the end of this method,
            // or Android throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            // The transparent window background leaves the rounded shape below as the only visible
            // box.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The dim amount is read only here, so later setDimAmount calls do not reach a window
            // that already exists.
            attributes.dimAmount = mDimAmount;
            attributes.gravity = Gravity.CENTER;
            window.setAttributes(attributes);
            setCanceledOnTouchOutside(false);

            int padding = DensityUtil.dp2px(16, mContext);
            LinearLayout background = new LinearLayout(mContext);
            background.setOrientation(LinearLayout.VERTICAL);
            background.setGravity(Gravity.CENTER);
            background.setPadding(padding, padding, padding, padding);
            background.setMinimumWidth(DensityUtil.dp2px(100, mContext));
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(Color.parseColor("#b0000000"));
            shape.setCornerRadius(DensityUtil.dp2px(10, mContext));
            background.setBackground(shape);

            // PIE, ANNULAR and BAR all get the horizontal bar, 120 dp wide; the spinner keeps its
            // natural size.
            boolean determinate = mStyle != Style.SPIN_INDETERMINATE;
            progressBar = determinate
                    ? new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal)
                    : new ProgressBar(mContext);
            // bindProgress later reads this flag to tell the bar from the spinner.
            progressBar.setIndeterminate(!determinate);
            FrameLayout container = new FrameLayout(mContext);
            container.addView(progressBar, new FrameLayout.LayoutParams(
                    determinate ? DensityUtil.dp2px(120, mContext) : FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            background.addView(container);

            labelText = newText(16);
            detailsText = newText(12);
            background.addView(labelText);
            background.addView(detailsText);
            setContentView(background);
            // These calls apply the texts and progress set before the first show, which the
            // setters could not bind while the views were null.
            bindTexts();
            bindProgress();
        }

        private TextView newText(int sp) {
            TextView text = new TextView(mContext);
            text.setTextColor(Color.WHITE);
            // setTextSize with one argument takes sp, so the label is 16 sp and the details 12 sp.
            text.setTextSize(sp);
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, DensityUtil.dp2px(8, mContext), 0, 0);
            return text;
        }

        void bindTexts() {
            // labelText stays null until onCreate runs; until then the values wait in the fields
            // and are bound there.
            if (labelText == null) {
                return;
            }
            bindText(labelText, mLabel);
            bindText(detailsText, mDetailsLabel);
        }

        private void bindText(TextView view, String text) {
            view.setText(text);
            // Null or empty text hides the view as GONE, so an unset details label takes no space.
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }

        void bindProgress() {
            // Skipped before onCreate and for the spinner, which shows no amount.
            if (progressBar != null && !progressBar.isIndeterminate()) {
                progressBar.setMax(mMaxProgress);
                progressBar.setProgress(mProgress);
            }
        }
    }
}
