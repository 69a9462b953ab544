package com.taldabex.qddialog.prompt;

import android.content.Context;
import android.view.View;

import com.taldabex.qddialog.R;
import com.taldabex.qddialog.colordialog.ColorDialog;

/**
 * The app's message box: a {@link ColorDialog} with its own listener types and setter names. A
 * button click closes the box and then calls its listener; an empty button text shows the default
 * "确定" or "取消". Listeners of every {@code DialogContent} name are given the box itself.
 */
public class QDDialog extends ColorDialog implements com.taldabex.qddialog.base.DialogContent,
        com.taldabex.qddialog.content.DialogContent, com.taldabex.qddialog.widget.DialogContent {

    private String tag;
    private boolean confirmEnabled = true;

    public QDDialog(Context context) {
        super(context);
    }

    public QDDialog setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public QDDialog setCustomView(View view) {
        setContentV(view);
        return this;
    }

    public QDDialog setContent(CharSequence text) {
        setContentText(text);
        return this;
    }

    public QDDialog setBackgroundColor(String color) {
        setColor(color);
        return this;
    }

    public QDDialog setTitleColor(int color) {
        setTitleTextColor(color);
        return this;
    }

    public QDDialog setContentColor(int color) {
        setContentTextColor(color);
        return this;
    }

    public QDDialog setPositiveColor(int color) {
        setPositiveTextColor(color);
        return this;
    }

    public QDDialog setPositiveButtonTextColor(int color) {
        setPositiveTextColor(color);
        return this;
    }

    public QDDialog setCancelableOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /** Greys out the confirm button, so that a click on it does nothing, until enabled again. */
    public QDDialog setConfirmEnabled(boolean enabled) {
        confirmEnabled = enabled;
        bindConfirm();
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        bindConfirm();
    }

    private void bindConfirm() {
        View confirm = findViewById(R.id.dialog_positive);
        if (confirm != null) {
            confirm.setEnabled(confirmEnabled);
            confirm.setAlpha(confirmEnabled ? 1f : 0.4f);
        }
    }

    public QDDialog setPositiveButton(CharSequence text, final DialogClickListener listener) {
        setPositiveListener(text, new OnPositiveListener() {
            @Override
            public void onClick(ColorDialog dialog) {
                if (listener != null) {
                    listener.onClick(QDDialog.this);
                }
            }
        });
        return this;
    }

    public QDDialog setNegativeButton(CharSequence text, final CancelClickListener listener) {
        setNegativeListener(text, new OnNegativeListener() {
            @Override
            public void onClick(ColorDialog dialog) {
                if (listener != null) {
                    listener.onClick(QDDialog.this);
                }
            }
        });
        return this;
    }

    public interface DialogClickListener {
        void onClick(QDDialog dialog);
    }

    public interface CancelClickListener {
        void onClick(QDDialog dialog);
    }
}
