/*
 * Collects options through chained setters, then on the first show() builds a full-width dialog
 * anchored to the bottom and keeps it for later shows. Click handlers on the dialog's views call
 * back into this object. Item rows go through onItemClick, which may close the sheet and then
 * notifies both item listener types. The cancel row closes the sheet and notifies both cancel
 * listener types. The dialog's dismiss callback notifies the dismiss listener and the cancel
 * listener on every close, whatever caused it. Setters only change fields, so any setter called
 * after the first show() does not affect the dialog already built.
 */
package com.taldabex.qddialog.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.qddialog.R;

/**
 * A menu that slides up from the bottom: an optional title, a row per item (or a custom view),
 * and a cancel row. Built with chained setters from {@link #init} or {@link #createBuilder}
 * (the two sets of names callers use) and shown with {@link #show()}. Clicking an item closes
 * the sheet (unless item auto dismiss is off) and reports its index; the cancel row closes it
 * and reports the cancel; every close reports the dismiss.
 */
public class ActionSheet {

    private final Context context;
    private int theme = R.style.ActionSheetStyleIOS7;
    private String title;
    /**
     * These are ignored when a custom view is set; with neither set, the panel holds only the
     * title, if there is one.
     */
    private String[] items;
    private View customView;
    private String cancelText;
    /**
     * This colours every item row red instead of blue; it applies to all rows, not to a single
     * one.
     */
    private boolean destructive;
    /**
     * This only takes effect while cancelable is also true.
     */
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelable = true;
    /**
     * When false, an item click leaves the sheet open and only notifies the listeners.
     */
    private boolean itemClickAutoDismiss = true;
    /**
     * Two listener sets exist for the same events; each non-null one is called, with the first set
     * called before the second.
     */
    private ItemClikListener itemClickListener;
    private CancelClickListener cancelClickListener;
    private DismissListener dismissListener;
    private OnActionSheetItemListener onItemClickListener;
    private OnActionSheetButtonListener onCancelButtonListener;
    private OnActionSheetCancelListener onCancelListener;
    /**
     * Stays null until the first show(); isShown, dismiss and getDialog all depend on it.
     */
    private Dialog dialog;

    public ActionSheet(Context context) {
        this.context = context;
    }

    public static ActionSheet init(Context context) {
        return new ActionSheet(context);
    }

    public static ActionSheet createBuilder(Context context) {
        return new ActionSheet(context);
    }

    public ActionSheet setTheme(int theme) {
        this.theme = theme;
        return this;
    }

    public ActionSheet setTitle(String title) {
        this.title = title;
        return this;
    }

    public ActionSheet setItemTexts(String... items) {
        this.items = items;
        return this;
    }

    public ActionSheet setOtherButtonTitles(String... items) {
        return setItemTexts(items);
    }

    public ActionSheet setContentView(View view) {
        this.customView = view;
        return this;
    }

    public ActionSheet setCustomView(View view) {
        return setContentView(view);
    }

    public ActionSheet setDestructive(boolean destructive) {
        this.destructive = destructive;
        return this;
    }

    public ActionSheet setCancelableOnTouchOutside(boolean cancelable) {
        this.cancelableOnTouchOutside = cancelable;
        return this;
    }

    public ActionSheet setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public ActionSheet setItemClickAutoDismiss(boolean autoDismiss) {
        this.itemClickAutoDismiss = autoDismiss;
        return this;
    }

    public ActionSheet setItemClickListener(ItemClikListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public ActionSheet setOnItemClickListener(OnActionSheetItemListener listener) {
        this.onItemClickListener = listener;
        return this;
    }

    /**
     * Non-null text or a non-null listener here makes createDialog add the cancel row.
     */
    public ActionSheet setCancelText(String text, CancelClickListener listener) {
        this.cancelText = text;
        this.cancelClickListener = listener;
        return this;
    }

    public ActionSheet setCancelButton(String text, OnActionSheetButtonListener listener) {
        this.cancelText = text;
        this.onCancelButtonListener = listener;
        return this;
    }

    public ActionSheet setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public ActionSheet setOnCancelListener(OnActionSheetCancelListener listener) {
        this.onCancelListener = listener;
        return this;
    }

    /**
     * Builds the dialog on the first call only; later calls show the same dialog again, so options
     * changed since then are not applied.
     */
    public ActionSheet show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        dialog.show();
        return this;
    }

    public boolean isShown() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Does nothing before the first show() or when the sheet is already hidden.
     */
    public void dismiss() {
        if (isShown()) {
            dialog.dismiss();
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    private Dialog createDialog() {
        // The 8 dp margin is converted to pixels through the density, so at density 3 it is 24 px;
        // it is used for the root padding and for the gap above the cancel row.
        Dialog sheet = new Dialog(context, theme);
        float density = context.getResources().getDisplayMetrics().density;
        int margin = (int) (8 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(margin, margin, margin, margin);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = newRow(title, 13, Color.parseColor("#8f8f8f"));
            titleView.setId(R.id.action_sheet_title);
            panel.addView(titleView);
        }
        if (customView != null) {
            // A view can have only one parent, so the custom view is detached from any earlier
            // parent before it is added.
            if (customView.getParent() != null) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            panel.addView(customView);
        } else if (items != null) {
            for (int i = 0; i < items.length; i++) {
                TextView row = newRow(items[i], 17,
                        destructive ? Color.parseColor("#fd4a2e") : Color.parseColor("#007aff"));
                // Each row captures its own index, so the listener gets the row's position in
                // items, starting at 0.
                final int index = i;
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(index);
                    }
                });
                panel.addView(row);
            }
        }
        root.addView(panel);

        // The cancel row exists only if text or one of the cancel listeners was set; empty or null
        // text falls back to the qd_dialog_cancel string.
        if (cancelText != null || cancelClickListener != null || onCancelButtonListener != null) {
            TextView cancel = newRow(TextUtils.isEmpty(cancelText)
                    ? context.getString(R.string.qd_dialog_cancel) : cancelText, 17, Color.parseColor("#007aff"));
            cancel.setId(R.id.action_sheet_cancel);
            cancel.setBackgroundColor(Color.WHITE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = margin;
            // The row calls dismiss() before its listeners, so the dismiss callbacks set below
            // also fire for a cancel click.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (cancelClickListener != null) {
                        cancelClickListener.onCancelClick(ActionSheet.this);
                    }
                    if (onCancelButtonListener != null) {
                        onCancelButtonListener.onButtonClick(ActionSheet.this);
                    }
                }
            });
            root.addView(cancel, params);
        }

        // The title feature must be requested before setContentView, since Android rejects feature
        // requests once content is set.
        sheet.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sheet.setContentView(root);
        Window window = sheet.getWindow();
        // A transparent window background lets the root's padding show through as gaps around the
        // white panel and the cancel row.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        attrs.gravity = Gravity.BOTTOM;
        window.setAttributes(attrs);
        sheet.setCancelable(cancelable);
        // With cancelable false, neither the back key nor an outside touch can close the sheet,
        // whatever cancelableOnTouchOutside says.
        sheet.setCanceledOnTouchOutside(cancelable && cancelableOnTouchOutside);
        sheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // This runs for every close: an item click, the cancel row, the back key, an
                // outside touch or a call to dismiss().
                if (dismissListener != null) {
                    dismissListener.onDismiss(ActionSheet.this);
                }
                if (onCancelListener != null) {
                    onCancelListener.onCancel(ActionSheet.this);
                }
            }
        });
        return sheet;
    }

    private void onItemClick(int index) {
        // The listeners are called even when auto dismiss is off; the caller then decides when to
        // close the sheet.
        if (itemClickAutoDismiss) {
            dismiss();
        }
        if (itemClickListener != null) {
            itemClickListener.onItemClick(this, index);
        }
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, index);
        }
    }

    /**
     * Text size is in sp and the minimum height is in dp: 48 dp is 144 px at density 3, which
     * gives each row a touch-sized minimum.
     */
    private TextView newRow(String text, int sp, int color) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextSize(sp);
        row.setTextColor(color);
        row.setGravity(Gravity.CENTER);
        row.setMinHeight((int) (48 * density));
        return row;
    }

    public interface ItemClikListener {
        void onItemClick(ActionSheet actionSheet, int index);
    }

    public interface CancelClickListener {
        void onCancelClick(ActionSheet actionSheet);
    }

    public interface DismissListener {
        void onDismiss(ActionSheet actionSheet);
    }

    public interface OnActionSheetItemListener {
        void onItemClick(ActionSheet actionSheet, int index);
    }

    public interface OnActionSheetButtonListener {
        void onButtonClick(ActionSheet actionSheet);
    }

    public interface OnActionSheetCancelListener {
        void onCancel(ActionSheet actionSheet);
    }

    /** An item listener under another name. */
    public interface OnSheetItemClickListener extends OnActionSheetItemListener {
    }

    /** A cancel-row listener under another name. */
    public interface OnSheetCancelListener extends OnActionSheetButtonListener {
        void onCancel(ActionSheet actionSheet);

        /**
         * Lets a listener written against onCancel be passed to setCancelButton, because the row's
         * onButtonClick call lands here.
         */
        @Override
        default void onButtonClick(ActionSheet actionSheet) {
            onCancel(actionSheet);
        }
    }

    /** An item listener under another name. */
    public interface OnItemSelectedListener extends OnActionSheetItemListener {
        void onItemSelected(ActionSheet actionSheet, int index);

        /**
         * Routes item clicks to onItemSelected, so this type can be passed to
         * setOnItemClickListener.
         */
        @Override
        default void onItemClick(ActionSheet actionSheet, int index) {
            onItemSelected(actionSheet, index);
        }
    }
}
