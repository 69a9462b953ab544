/*
 * Static helpers that build and immediately show themed ColorDialog alerts and confirms,
 * KProgressHUD loading and progress indicators, and ActionSheet menus. Each returns the resulting
 * dialog, HUD or sheet to the caller. Short overloads fill missing arguments from the class's
 * static defaults and forward to a fuller overload. The fuller overload applies the shared colors
 * and styles and chains show() last. showPrompt reuses the confirm-with-view path: it inflates an
 * input layout and reads its text only when the positive button is pressed.
 */
package com.selvevio.uicomp.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.selvevio.uicomp.R;

public class DialogUtil {
    /**
     * The defaults below are read by the shorter overloads when they forward. Nothing shown here
     * reassigns them, so every call shares the same values. defaultColor is the white color string
     * passed to ColorDialog.setColor.
     */
    private static String defaultColor = "#ffffff";
    /**
     * Default dialog title, used by every alert, confirm and prompt overload that takes no title.
     */
    private static String defaultTitle = "温馨提示";
    /**
     * Default positive button label for alerts, confirms and prompts.
     */
    private static String defaultConfirmStr = "确定";
    /**
     * Default negative button label for confirms and prompts.
     */
    private static String defaultCancelStr = "取消";
    /**
     * Indeterminate spinner used by every showLoading call, since showLoading takes no style
     * parameter.
     */
    private static KProgressHUD.Style defaultStyle = KProgressHUD.Style.SPIN_INDETERMINATE;
    /**
     * Determinate ring style used by the showProgress overloads that take no style argument.
     */
    private static KProgressHUD.Style defaultProgressStyle = KProgressHUD.Style.ANNULAR_DETERMINATE;
    /**
     * Boxed Float so it can be passed straight to the full overloads' Float dimAmount parameter.
     */
    private static Float defaultDimAmount = 0.3f;
    /**
     * Maximum progress for showProgress overloads without a maxProgress argument.
     */
    private static int defaultMaxProgress = 100;
    /**
     * Theme applied to every ActionSheet built here.
     */
    private static int defaultActionSheetStyle = R.style.ActionSheetStyleIOS7;

    public static Dialog showAlert(Context mContext, String content) {
        return showAlert(mContext, defaultColor, defaultTitle, content, defaultConfirmStr, null);
    }

    /**
     * Passing a bare null as the third argument matches both this overload and the listener
     * overload below. The compiler rejects that call unless the null is cast to one type.
     */
    public static Dialog showAlert(Context mContext, String content, String confrimStr) {
        return showAlert(mContext, defaultColor, defaultTitle, content, confrimStr, null);
    }

    public static Dialog showAlert(Context mContext, String content, ColorDialog.OnPositiveListener confirmListener) {
        return showAlert(mContext, defaultColor, defaultTitle, content, defaultConfirmStr, confirmListener);
    }

    public static Dialog showAlert(Context mContext, String content, ColorDialog.OnPositiveListener confirmListener, String confirmStr) {
        return showAlert(mContext, defaultColor, defaultTitle, content, confirmStr, confirmListener);
    }

    /**
     * In this form the first String is the title. With two Strings and no listener, the call
     * reaches the content-plus-button-label overload instead.
     */
    public static Dialog showAlert(Context mContext, String title, String content, ColorDialog.OnPositiveListener confirmListener) {
        return showAlert(mContext, defaultColor, title, content, defaultConfirmStr, confirmListener);
    }

    /**
     * Full alert builder. All settings are applied before show(), which is chained last, so the
     * dialog appears already styled. setCancelable(false) means back presses and outside taps do
     * not close it. A null confirmListener is handed to the library unchanged.
     */
    public static Dialog showAlert(Context mContext, String color, String title, String content, String confirmStr, ColorDialog.OnPositiveListener confirmListener) {

        ColorDialog dialog = new ColorDialog(mContext);

        dialog.setColor(color);
        // Title and content colors come from app resources, not parameters, so they stay the same
        // for every alert whatever color is passed.
        dialog.setTitleTextColor(mContext.getResources().getColor(R.color.c_333333));
        dialog.setContentTextColor(mContext.getResources().getColor(R.color.c_666666));
        dialog.setAnimationEnable(true);
        dialog.setTitle(title);
        dialog.setContentText(content);
        dialog.setCancelable(false);
        dialog.setPositiveListener(confirmStr, confirmListener).show();

        return dialog;
    }

    public static Dialog showAlertWithView(Context mContext, View view) {
        return showAlertWithView(mContext, view, defaultColor, defaultTitle, defaultConfirmStr, null);
    }

    public static Dialog showAlertWithView(Context mContext, View view, ColorDialog.OnPositiveListener confirmListener) {
        return showAlertWithView(mContext, view, defaultColor, defaultTitle, defaultConfirmStr, confirmListener);
    }

    /**
     * Mirrors the full showAlert, but setContentV puts the caller's view where the content text
     * would go. It is also non-cancelable and has a single positive button.
     */
    public static Dialog showAlertWithView(Context mContext, View view, String color, String title, String confirmStr, ColorDialog.OnPositiveListener confirmListener) {

        ColorDialog dialog = new ColorDialog(mContext);

        dialog.setColor(color);
        dialog.setTitleTextColor(mContext.getResources().getColor(R.color.c_333333));
        dialog.setContentTextColor(mContext.getResources().getColor(R.color.c_666666));
        dialog.setAnimationEnable(true);
        dialog.setTitle(title);
        dialog.setContentV(view);
        dialog.setCancelable(false);
        dialog.setPositiveListener(confirmStr, confirmListener).show();

        return dialog;
    }

    /**
     * With this overload the cancel button gets the default label but no listener.
     */
    public static Dialog showConfirm(Context mContext, String content, ColorDialog.OnPositiveListener confirmListener) {
        return showConfirm(mContext, defaultColor, defaultTitle, content, defaultConfirmStr, confirmListener, defaultCancelStr, null);
    }

    public static Dialog showConfirm(Context mContext, String title, String content, ColorDialog.OnPositiveListener confirmListener) {
        return showConfirm(mContext, defaultColor, title, content, defaultConfirmStr, confirmListener, defaultCancelStr, null);
    }

    public static Dialog showConfirm(Context mContext, String content, ColorDialog.OnPositiveListener confirmListener, ColorDialog.OnNegativeListener cancelListener) {
        return showConfirm(mContext, defaultColor, defaultTitle, content, defaultConfirmStr, confirmListener, defaultCancelStr, cancelListener);
    }

    public static Dialog showConfirm(Context mContext, String content, String confirmStr, ColorDialog.OnPositiveListener confirmListener, String cancelStr, ColorDialog.OnNegativeListener cancelListener) {
        return showConfirm(mContext, defaultColor, defaultTitle, content, confirmStr, confirmListener, cancelStr, cancelListener);
    }

    public static Dialog showConfirm(Context mContext, String title, String content, String confirmStr, ColorDialog.OnPositiveListener confirmListener, String cancelStr, ColorDialog.OnNegativeListener cancelListener) {
        return showConfirm(mContext, defaultColor, title, content, confirmStr, confirmListener, cancelStr, cancelListener);
    }

    /**
     * Full confirm builder. Unlike the alerts, it never calls setCancelable, so the library's own
     * cancel behavior applies. It also colors the positive button text from a resource. Both
     * listeners are registered before show().
     */
    public static Dialog showConfirm(Context mContext, String color, String title, String content,
                                     String confirmStr, ColorDialog.OnPositiveListener confirmListener,
                                     String cancelStr, ColorDialog.OnNegativeListener cancelListener) {

        ColorDialog dialog = new ColorDialog(mContext);

        dialog.setColor(color);
        dialog.setTitleTextColor(mContext.getResources().getColor(R.color.c_333333));
        dialog.setContentTextColor(mContext.getResources().getColor(R.color.c_666666));
        dialog.setPositiveTextColor(mContext.getResources().getColor(R.color.c_fe5f36));
        dialog.setAnimationEnable(true);
        dialog.setTitle(title);
        dialog.setContentText(content);
        dialog.setPositiveListener(confirmStr, confirmListener);
        dialog.setNegativeListener(cancelStr, cancelListener).show();

        return dialog;
    }

    public static Dialog showConfirmWithView(Context mContext, View view, ColorDialog.OnPositiveListener confirmListener) {
        return showConfirmWithView(mContext, view, defaultColor, defaultTitle, defaultConfirmStr, confirmListener, defaultCancelStr, null);
    }

    /**
     * No cancel listener is forwarded here, so the cancel button shows cancelStr but runs no
     * callback from the caller.
     */
    public static Dialog showConfirmWithView(Context mContext, View view, String confirmStr, ColorDialog.OnPositiveListener confirmListener, String cancelStr) {
        return showConfirmWithView(mContext, view, defaultColor, defaultTitle, confirmStr, confirmListener, cancelStr, null);
    }

    public static Dialog showConfirmWithView(Context mContext, View view, String confirmStr, ColorDialog.OnPositiveListener confirmListener, String cancelStr, ColorDialog.OnNegativeListener cancelListener) {
        return showConfirmWithView(mContext, view, defaultColor, defaultTitle, confirmStr, confirmListener, cancelStr, cancelListener);
    }

    /**
     * Combines the confirm styling with a content view supplied by the caller. showPrompt relies
     * on this method to host its input field.
     */
    public static Dialog showConfirmWithView(Context mContext, View view, String color, String title, String confirmStr, ColorDialog.OnPositiveListener confirmListener, String cancelStr, ColorDialog.OnNegativeListener cancelListener) {

        ColorDialog dialog = new ColorDialog(mContext);

        dialog.setColor(color);
        dialog.setTitleTextColor(mContext.getResources().getColor(R.color.c_333333));
        dialog.setContentTextColor(mContext.getResources().getColor(R.color.c_666666));
        dialog.setPositiveTextColor(mContext.getResources().getColor(R.color.c_fe5f36));
        dialog.setAnimationEnable(true);
        dialog.setTitle(title);
        dialog.setContentV(view);
        dialog.setPositiveListener(confirmStr, confirmListener);
        dialog.setNegativeListener(cancelStr, cancelListener).show();

        return dialog;
    }


    /**
     * Every showLoading path ends in the four-argument overload, which uses the spinner style and
     * a non-cancellable HUD.
     */
    public static KProgressHUD showLoading(Context mContext) {
        return showLoading(mContext, null, null, defaultDimAmount);
    }

    public static KProgressHUD showLoading(Context mContext, String label) {
        return showLoading(mContext, label, null, defaultDimAmount);
    }

    public static KProgressHUD showLoading(Context mContext, String label, String detailLabel) {
        return showLoading(mContext, label, detailLabel, defaultDimAmount);
    }

    /**
     * Builds and shows a spinner HUD that the user cannot cancel, so the returned HUD is the
     * handle for closing it. A null label or detailLabel is passed through unchanged.
     */
    public static KProgressHUD showLoading(Context mContext, String label, String detailLabel, Float dimAmount) {

        KProgressHUD hud = KProgressHUD.create(mContext)
                .setStyle(defaultStyle)
                .setLabel(label)
                .setDetailsLabel(detailLabel)
                .setDimAmount(dimAmount)
                .setCancellable(false)
                .show();

        return hud;
    }

    /**
     * The shorter showProgress overloads default to the ring style, no labels, the 0.3 dim amount,
     * a maximum of 100 and a cancellable HUD.
     */
    public static KProgressHUD showProgress(Context mContext) {
        return showProgress(mContext, defaultProgressStyle, null, null, defaultDimAmount, defaultMaxProgress, true);
    }

    public static KProgressHUD showProgress(Context mContext, KProgressHUD.Style style) {
        return showProgress(mContext, style, null, null, defaultDimAmount, defaultMaxProgress, true);
    }

    public static KProgressHUD showProgress(Context mContext, KProgressHUD.Style style, boolean cancelAble) {
        return showProgress(mContext, style, null, null, defaultDimAmount, defaultMaxProgress, cancelAble);
    }

    /**
     * In these overloads an int second argument sets the maximum progress, not a style or a label.
     * For example, showProgress(ctx, 10) gives a ring HUD whose maximum is 10.
     */
    public static KProgressHUD showProgress(Context mContext, int maxProgress) {
        return showProgress(mContext, defaultProgressStyle, null, null, defaultDimAmount, maxProgress, true);
    }

    public static KProgressHUD showProgress(Context mContext, String label) {
        return showProgress(mContext, defaultProgressStyle, label, null, defaultDimAmount, defaultMaxProgress, true);
    }

    public static KProgressHUD showProgress(Context mContext, int maxProgress, boolean cancelAble) {
        return showProgress(mContext, defaultProgressStyle, null, null, defaultDimAmount, maxProgress, cancelAble);
    }

    public static KProgressHUD showProgress(Context mContext, KProgressHUD.Style style, int maxProgress) {
        return showProgress(mContext, style, null, null, defaultDimAmount, maxProgress, true);
    }

    public static KProgressHUD showProgress(Context mContext, KProgressHUD.Style style, int maxProgress, boolean cancelAble) {
        return showProgress(mContext, style, null, null, defaultDimAmount, maxProgress, cancelAble);
    }

    /**
     * Full progress builder. Unlike showLoading, it honors cancelAble. It also turns on
     * setAutoDismiss, which lets KProgressHUD close itself once progress reaches maxProgress.
     */
    public static KProgressHUD showProgress(Context mContext,
                                            KProgressHUD.Style style, String label, String detailLabel,
                                            Float dimAmount, int maxProgress, boolean cancelAble) {

        KProgressHUD hud = KProgressHUD.create(mContext)
                .setStyle(style)
                .setLabel(label)
                .setDetailsLabel(detailLabel)
                .setDimAmount(dimAmount)
                .setMaxProgress(maxProgress)
                .setCancellable(cancelAble)
                .setAutoDismiss(true)
                .show();

        return hud;
    }

    /**
     * Delegates to the titled overload with a null title, null cancel text and listener, no
     * dismiss listener, and auto-dismiss on item click.
     */
    public static ActionSheet showActionSheet(Context mContext, String[] items,
                                              ActionSheet.ItemClikListener itemClikListener) {

        return showActionSheet(mContext, null, items, itemClikListener, null, null, null, true);
    }

    public static ActionSheet showActionSheet(Context mContext, String[] items,
                                              ActionSheet.ItemClikListener itemClikListener,
                                              String cancelStr, ActionSheet.CancelClickListener cancelClickListener
    ) {
        return showActionSheet(mContext, null, items, itemClikListener, cancelStr, cancelClickListener, null, true);
    }

    /**
     * Forwards to the untitled full form, which also applies touchOutside. It adds a null dismiss
     * listener and auto-dismiss on item click.
     */
    public static ActionSheet showActionSheet(Context mContext, String[] items, boolean touchOutside,
                                              ActionSheet.ItemClikListener itemClikListener,
                                              String cancelStr, ActionSheet.CancelClickListener cancelClickListener
                       ) {
        return showActionSheet(mContext, items, touchOutside, itemClikListener, cancelStr, cancelClickListener, null, true);
    }

    /**
     * Untitled full form. It sets a null title explicitly and applies touchOutside. The titled
     * form below never sets touchOutside, so there that behavior stays at the library default.
     */
    public static ActionSheet showActionSheet(Context mContext, String[] items, boolean touchOutside,
                                              ActionSheet.ItemClikListener itemClikListener,
                                              String cancelStr, ActionSheet.CancelClickListener cancelClickListener,
                                              ActionSheet.DismissListener dismissListener,
                                              boolean isItemClickAutoDismiss) {

        ActionSheet as = ActionSheet.init(mContext)
                .setTitle(null)
                .setTheme(defaultActionSheetStyle)
                .setItemTexts(items)
                .setCancelableOnTouchOutside(touchOutside)
                .setItemClickListener(itemClikListener)
                .setCancelText(cancelStr, cancelClickListener)
                .setDismissListener(dismissListener)
                .setItemClickAutoDismiss(isItemClickAutoDismiss)
                .show();

        return as;
    }

    /**
     * Titled full form, with no touchOutside parameter. The two short overloads without
     * touchOutside arrive here with a null title.
     */
    public static ActionSheet showActionSheet(Context mContext, String title, String[] items,
                                              ActionSheet.ItemClikListener itemClikListener,
                                              String cancelStr, ActionSheet.CancelClickListener cancelClickListener,
                                              ActionSheet.DismissListener dismissListener,
                                              boolean isItemClickAutoDismiss) {

        ActionSheet as = ActionSheet.init(mContext)
                .setTitle(title)
                .setTheme(defaultActionSheetStyle)
                .setItemTexts(items)
                .setItemClickListener(itemClikListener)
                .setCancelText(cancelStr, cancelClickListener)
                .setDismissListener(dismissListener)
                .setItemClickAutoDismiss(isItemClickAutoDismiss)
                .show();

        return as;
    }

    /**
     * Both short forms pass a null title. This one-argument form also passes null cancel text and
     * a null cancel listener.
     */
    public static ActionSheet showActionSheetWithView(Context mContext, View view){

        return showActionSheetWithView(mContext,null,view,null,null);
    }

    public static ActionSheet showActionSheetWithView(Context mContext, View view,
                                                      String cancelStr, ActionSheet.CancelClickListener cancelClickListener) {

        return showActionSheetWithView(mContext,null,view,cancelStr,cancelClickListener);
    }

    /**
     * Shows the caller's view as the sheet body instead of item texts. No item listener, dismiss
     * listener or touch-outside setting is applied on this path.
     */
    public static ActionSheet showActionSheetWithView(Context mContext, String title, View view,
                                                      String cancelStr, ActionSheet.CancelClickListener cancelClickListener){

        ActionSheet as = ActionSheet.init(mContext)
                .setTitle(title)
                .setTheme(defaultActionSheetStyle)
                .setContentView(view)
                .setCancelText(cancelStr, cancelClickListener)
                .show();

        return as;
    }

    /**
     * Default prompt: standard title and labels, and no callback when cancel is pressed.
     */
    public static Dialog showPrompt(Context mContext, OnPromptPositiveListener positiveListener) {
        return showPrompt(mContext, defaultTitle, defaultConfirmStr, positiveListener, defaultCancelStr, null);
    }

    public static Dialog showPrompt(Context mContext, String title, String confirmStr,
                                    final OnPromptPositiveListener positiveListener,
                                    String cancelStr, ColorDialog.OnNegativeListener negativeListener) {

        // The layout is inflated with a null parent, so layout parameters on its root element are
        // not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.prompt_dialog_edit, null);
        // Declared final so the anonymous listener below can capture it.
        final EditText et = (EditText) view.findViewById(R.id.prompt_content);

        // Wraps the prompt listener in a ColorDialog positive listener, so the caller also
        // receives the typed text. The text is read when the button is pressed, not when the
        // dialog opens. An empty field yields an empty string.
        return DialogUtil.showConfirmWithView(mContext, view, defaultColor, title, confirmStr, new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog dialog) {
                // A null prompt listener is allowed; pressing confirm then runs no callback from
                // the caller.
                if (positiveListener != null)
                    positiveListener.onClick(dialog, et.getText().toString());
            }
        }, cancelStr, negativeListener);
    }

    /**
     * Positive-button callback for showPrompt. It receives the dialog and the EditText contents as
     * a String.
     */
    public interface OnPromptPositiveListener {
        void onClick(ColorDialog dialog, String text);
    }
}
