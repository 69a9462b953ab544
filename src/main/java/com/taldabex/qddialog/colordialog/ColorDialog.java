/*
 * Shows a message dialog whose settings are stored in fields and copied onto the inflated layout
 * by bindViews. Each setter stores its value and calls bindViews, which does nothing until
 * onCreate has inflated the layout. onCreate then calls it once, so values set before the first
 * show() are applied at creation and values set afterwards are applied at once. The button
 * handlers installed in onCreate dismiss first and then read the current listener fields, so
 * listeners set later still take effect.
 */
package com.taldabex.qddialog.colordialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taldabex.qddialog.R;
import com.taldabex.qddialog.prompt.AnimationFactory;

/**
 * A message box with a title, a text or a custom view, and one or two buttons. A button click
 * closes the box and then calls its listener. The setters may be called before or after show().
 */
public class ColorDialog extends Dialog {

    private CharSequence mTitle;
    private CharSequence mContentText;
    private View mContentView;
    private CharSequence mPositiveText;
    private CharSequence mNegativeText;
    private OnPositiveListener mPositiveListener;
    private OnNegativeListener mNegativeListener;
    /**
     * Only setNegativeListener sets this and nothing clears it, so once a second button is added
     * the dialog keeps two buttons.
     */
    private boolean mHasNegative;
    private String mBackgroundColor = "#ffffff";
    /**
     * Null keeps the layout's own colour; once a colour is set, it cannot be returned to that
     * default.
     */
    private Integer mTitleTextColor, mContentTextColor, mPositiveTextColor;
    private boolean mAnimationEnable;

    /**
     * Stays null until onCreate; bindViews uses it to tell whether the views exist yet.
     */
    private View mRoot;
    private TextView mTitleView, mContentTextView, mPositiveButton, mNegativeButton;
    private FrameLayout mCustomContainer;

    public ColorDialog(Context context) {
        super(context, R.style.color_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRoot = View.inflate(getContext(), R.layout.layout_colordialog, null);
        setContentView(mRoot);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // The dialog takes 80% of the screen width: a screen 1080 px wide gives 864 px.
        attrs.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
        getWindow().setAttributes(attrs);
        mTitleView = (TextView) mRoot.findViewById(R.id.dialog_title);
        mContentTextView = (TextView) mRoot.findViewById(R.id.dialog_content_text);
        mCustomContainer = (FrameLayout) mRoot.findViewById(R.id.dialog_content_custom);
        mPositiveButton = (TextView) mRoot.findViewById(R.id.dialog_positive);
        mNegativeButton = (TextView) mRoot.findViewById(R.id.dialog_negative);
        mPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mPositiveListener != null) {
                    mPositiveListener.onClick(ColorDialog.this);
                }
            }
        });
        mNegativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mNegativeListener != null) {
                    mNegativeListener.onClick(ColorDialog.this);
                }
            }
        });
        // Applies everything that was stored before the layout existed.
        bindViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every show, so the entrance animation replays each time; enabling it
        // while the dialog is shown only affects the next show.
        if (mAnimationEnable && mRoot != null) {
            mRoot.startAnimation(AnimationFactory.getInAnimation(getContext()));
        }
    }

    private void bindViews() {
        if (mRoot == null) {
            return;
        }
        GradientDrawable background = new GradientDrawable();
        // The colour is parsed on each bind, so an unparsable string passed to setColor makes
        // Color.parseColor throw here, at bind time, not when it is stored.
        background.setColor(Color.parseColor(mBackgroundColor));
        // This gives 6 dp corners, which is 18 px at density 3.
        background.setCornerRadius(6 * getContext().getResources().getDisplayMetrics().density);
        mRoot.setBackground(background);
        mTitleView.setText(mTitle);
        // A null or empty title hides the title row.
        mTitleView.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        mContentTextView.setText(mContentText);
        if (mContentView != null) {
            mContentTextView.setVisibility(View.GONE);
            // This step is skipped when the view is already in the container, so repeated binds do
            // not add it again; otherwise the view is moved from any other parent and replaces
            // what the container held.
            if (mContentView.getParent() != mCustomContainer) {
                if (mContentView.getParent() != null) {
                    ((ViewGroup) mContentView.getParent()).removeView(mContentView);
                }
                mCustomContainer.removeAllViews();
                mCustomContainer.addView(mContentView);
            }
            mCustomContainer.setVisibility(View.VISIBLE);
        } else {
            mContentTextView.setVisibility(View.VISIBLE);
            mCustomContainer.setVisibility(View.GONE);
        }
        // Empty or null button texts fall back to the confirm and cancel strings.
        mPositiveButton.setText(TextUtils.isEmpty(mPositiveText) ? getContext().getString(R.string.qd_dialog_confirm) : mPositiveText);
        mNegativeButton.setText(TextUtils.isEmpty(mNegativeText) ? getContext().getString(R.string.qd_dialog_cancel) : mNegativeText);
        mNegativeButton.setVisibility(mHasNegative ? View.VISIBLE : View.GONE);
        // The divider follows the negative button, so a single button stands without a separator.
        mRoot.findViewById(R.id.dialog_button_divider).setVisibility(mHasNegative ? View.VISIBLE : View.GONE);
        if (mTitleTextColor != null) mTitleView.setTextColor(mTitleTextColor);
        if (mContentTextColor != null) mContentTextView.setTextColor(mContentTextColor);
        if (mPositiveTextColor != null) mPositiveButton.setTextColor(mPositiveTextColor);
    }

    /** @param color a colour string such as "#ffffff" */
    public ColorDialog setColor(String color) {
        mBackgroundColor = color;
        bindViews();
        return this;
    }

    public ColorDialog setTitleTextColor(int color) {
        mTitleTextColor = color;
        bindViews();
        return this;
    }

    public ColorDialog setContentTextColor(int color) {
        mContentTextColor = color;
        bindViews();
        return this;
    }

    public ColorDialog setPositiveTextColor(int color) {
        mPositiveTextColor = color;
        bindViews();
        return this;
    }

    public ColorDialog setAnimationEnable(boolean enable) {
        mAnimationEnable = enable;
        return this;
    }

    /**
     * Overrides Dialog.setTitle without calling super, so the text goes to the layout's title view
     * rather than to the window title.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        bindViews();
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getText(titleId));
    }

    public ColorDialog setContentText(CharSequence text) {
        mContentText = text;
        bindViews();
        return this;
    }

    /**
     * Passing null shows the text again but leaves the earlier view inside the hidden container.
     */
    public ColorDialog setContentV(View view) {
        mContentView = view;
        bindViews();
        return this;
    }

    public ColorDialog setPositiveListener(CharSequence text, OnPositiveListener listener) {
        mPositiveText = text;
        mPositiveListener = listener;
        bindViews();
        return this;
    }

    public ColorDialog setNegativeListener(CharSequence text, OnNegativeListener listener) {
        mNegativeText = text;
        mNegativeListener = listener;
        mHasNegative = true;
        bindViews();
        return this;
    }

    public interface OnPositiveListener {
        void onClick(ColorDialog dialog);
    }

    public interface OnNegativeListener {
        void onClick(ColorDialog dialog);
    }
}
