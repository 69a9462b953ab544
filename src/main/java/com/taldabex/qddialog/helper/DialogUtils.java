/*
 * Static helpers that build, style and show prompt dialogs, loading or progress HUDs and action
 * sheets, and return the shown object so the caller can dismiss or update it. Most overloads only
 * fill missing arguments from the private static defaults and pass them to one core method per
 * kind: showCustomDialog, showDialogView, showMessageDialog, the nine-argument buildFullDialog,
 * showLoadingHud, showProgressHud and the three showActionSheet builder chains. Each core method
 * runs isContextValid first and returns null for a null context or a finishing Activity, so
 * callers must null-check the result. The two createDialogFrom methods skip that check and return
 * a plain Dialog that is not yet shown.
 */
package com.taldabex.qddialog.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.taldabex.qddialog.R;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.actionsheet.ActionSheet.OnActionSheetButtonListener;
import com.taldabex.qddialog.actionsheet.ActionSheet.OnActionSheetCancelListener;
import com.taldabex.qddialog.actionsheet.ActionSheet.OnActionSheetItemListener;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.kprogresshud.KProgressHUD.Style;
import com.taldabex.qddialog.prompt.QDDialog;
import com.taldabex.qddialog.prompt.QDDialog.CancelClickListener;
import com.taldabex.qddialog.prompt.QDDialog.DialogClickListener;

/**
 * 
 * <p>
 * 弹框、菜单工具集，统一使用QDDialog、ActionSheet， HUD统一使用{@link KProgressHUD}
 * 
 */
public class DialogUtils {

	/** 默认标识符 */
	private static String defaultTag = "";
	/** 默认标题 */
	private static String defaultTitle = "";
	/** 默认确认按钮文字 */
	private static String defaultMessage = "";
	/** 默认取消按钮文字 */
	private static String defaultButtonText = "";
	/** 默认颜色 */
	private static int defaultColor = R.color.c_fe5f36;
	/** 默认Loading样式 */
	private static Style defaultSpinnerStyle = Style.SPIN_INDETERMINATE;
	/** 默认进度条样式 */
	private static Style defaultBarStyle = Style.ANNULAR_DETERMINATE;
	/** 默认蒙版透明度 */
	private static Float defaultDimAmount = 0.3f;
	/** 默认最大值 */
	private static int defaultMaxValue = 100;
	/** action样式 */
	private static int defaultActionSheetStyle = R.style.ActionSheetStyleIOS7;

	// //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/** QDDialage部分 **/
	/** 自定义view */
	public static QDDialog showViewDialog(Context context, View contentView, DialogClickListener confirmClickListener) {
		// The defaultMessage field fills the confirm-button-text slot and defaultButtonText fills
		// the cancel-button-text slot, so this becomes a two-button dialog with no cancel
		// listener.
		return showCustomDialog(context, contentView, defaultTag, defaultTitle, defaultMessage, confirmClickListener,
				defaultButtonText, null);
	}

	/** 插入view */
	public static QDDialog showViewDialog(Context context, View contentView, String inputText,
			DialogClickListener confirmClickListener, String cancelBtnText) {
		// inputText goes into showCustomDialog's confirmBtnText position, so it becomes the
		// confirm button's label and does not fill any field in contentView.
		return showCustomDialog(context, contentView, defaultTag, defaultTitle, inputText, confirmClickListener,
				cancelBtnText, null);
	}

	/** 插入view */
	public static QDDialog showViewDialog(Context context, View contentView, String inputText,
			DialogClickListener confirmClickListener, String cancelBtnText, CancelClickListener cancelClickListener) {
		// Same as the previous overload, but it forwards a cancel listener for the negative
		// button.
		return showCustomDialog(context, contentView, defaultTag, defaultTitle, inputText, confirmClickListener,
				cancelBtnText, cancelClickListener);
	}

	// /**
	// * 自定义Dialog
	// *
	// * @param context
	// * 上下文
	// * @param contentView
	// * 内容View
	// * @param tag
	// * 识别标志
	// * @param title
	// * 标题
	// * @param confirmBtnText
	// * 确认按钮文本
	// * @param confirmClickListener
	// * 确认按钮监听器
	// * @param cancelBtnText
	// * 取消按钮文本
	// * @param cancelClickListener
	// * 取消按钮监听器
	// */
	public static QDDialog showCustomDialog(Context context, View contentView, String tag, String title,
			String confirmBtnText, DialogClickListener confirmClickListener, String cancelBtnText,
			CancelClickListener cancelClickListener) {
		// A null context or a finishing Activity yields null and nothing is shown, so every caller
		// of this method must handle a null result.
		if (!isContextValid(context))
			return null;
		QDDialog pd = new QDDialog(context);
		pd.setTag(tag);
		pd.setTitleTextColor(context.getResources().getColor(R.color.c_333333));
		pd.setContentTextColor(context.getResources().getColor(R.color.c_666666));
		// Here the confirm color is fixed to c_fe5f36; only the buildFullDialog path lets a caller
		// choose it through colorResId.
		pd.setPositiveButtonTextColor(context.getResources().getColor(R.color.c_fe5f36));
		pd.setAnimationEnable(true);
		pd.setTitle(title);
		// The custom view takes the place of message text, because this method never calls
		// setContentText.
		pd.setCustomView(contentView);
		pd.setPositiveButton(confirmBtnText, confirmClickListener);
		// show() is chained on the result of setNegativeButton, so both buttons are set before the
		// dialog appears. setCancelable is not called, so QDDialog's own default applies.
		pd.setNegativeButton(cancelBtnText, cancelClickListener).show();
		return pd;
	}

	/**
	 * This builds the dialog but does not show it, so the caller must call show(). Unlike the
	 * QDDialog helpers, it does not check the context.
	 */
	public static Dialog createDialogFromLayout(Context context, int layoutResID) {
		Dialog pd = new Dialog(context, R.style.color_dialog);
		pd.setContentView(layoutResID);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay();
		// The window is 80 % of the default display width. For example, a 1080 px display gives
		// (int)(1080 * 0.80) = 864 px.
		pd.getWindow().getAttributes().width = (int) (d.getWidth() * 0.80);
		// Neither an outside touch nor the back key closes it, so the content must provide its own
		// way to dismiss.
		pd.setCanceledOnTouchOutside(false);
		pd.setCancelable(false);
		return pd;
	}
	
	/**
	 * Uses the same 80 % width and non-cancelable setup as createDialogFromLayout, but takes an
	 * already built view instead of a layout id.
	 */
	public static Dialog createDialogFromView(Context context, View view) {
		Dialog pd = new Dialog(context, R.style.color_dialog);
		pd.setContentView(view);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay();
		pd.getWindow().getAttributes().width = (int) (d.getWidth() * 0.80);
		pd.setCanceledOnTouchOutside(false);
		pd.setCancelable(false);
		return pd;
	}
	
	
	// //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/** QDDialage部分 **/

	// //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/** 常用的变形Dialog **/
	/******* 简单样式 *******/
	public static QDDialog showDialogView(Context context, View contentView) {
		// A single-button dialog around the view, with the default tag, title and confirm label
		// and no confirm listener.
		return showDialogView(context, contentView, defaultTag, defaultTitle, defaultMessage, null);
	}

	/**
	 * Same as above, but a confirm listener is attached.
	 */
	public static QDDialog showDialogView(Context context, View contentView, DialogClickListener confirmClickListener) {
		return showDialogView(context, contentView, defaultTag, defaultTitle, defaultMessage, confirmClickListener);
	}

	/**
	 * Core single-button dialog around a custom view. No negative button is configured,
	 * setCancelable(false) is applied, and the confirm button keeps QDDialog's default text color.
	 */
	public static QDDialog showDialogView(Context context, View contentView, String tag, String title,
			String confirmBtnText, DialogClickListener confirmClickListener) {
		if (!isContextValid(context))
			return null;
		QDDialog pd = new QDDialog(context);
		pd.setTag(tag);
		pd.setTitleTextColor(context.getResources().getColor(R.color.c_333333));
		pd.setContentTextColor(context.getResources().getColor(R.color.c_666666));
		pd.setAnimationEnable(true);
		pd.setTitle(title);
		pd.setCustomView(contentView);
		pd.setCancelable(false);
		pd.setPositiveButton(confirmBtnText, confirmClickListener).show();
		return pd;
	}

	/******* 真实对话框 *******/
	public static QDDialog showMessageDialog(Context context, String message) {
		// Message-only variant with the default tag, title and confirm label and no listener.
		return showMessageDialog(context, defaultTag, defaultTitle, message, defaultMessage, null);
	}

	public static QDDialog showMessageDialog(Context context, String message,
			DialogClickListener confirmClickListener) {
		return showMessageDialog(context, defaultTag, defaultTitle, message, defaultMessage, confirmClickListener);
	}

	/**
	 * The listener comes before the button text here, while the core method takes the text first.
	 */
	public static QDDialog showMessageDialog(Context context, String message,
			DialogClickListener confirmClickListener, String confirmBtnText) {
		return showMessageDialog(context, defaultTag, defaultTitle, message, confirmBtnText, confirmClickListener);
	}

	/**
	 * The signature (Context, String, String) reads its second String as the confirm label, not as
	 * a title. Use the title overload below to set a title.
	 */
	public static QDDialog showMessageDialog(Context context, String message, String confirmBtnText) {
		return showMessageDialog(context, defaultTag, defaultTitle, message, confirmBtnText, null);
	}

	/**
	 * The only showMessageDialog overload that takes a title besides the core one.
	 */
	public static QDDialog showMessageDialog(Context context, String title, String message,
			DialogClickListener confirmClickListener) {
		return showMessageDialog(context, defaultTag, title, message, defaultMessage, confirmClickListener);
	}

	/**
	 * Core single-button text dialog. It matches showDialogView but calls setContentText instead
	 * of setCustomView, and it is also non-cancelable.
	 */
	public static QDDialog showMessageDialog(Context context, String tag, String title, String message,
			String confirmBtnText, DialogClickListener confirmClickListener) {
		if (!isContextValid(context))
			return null;
		QDDialog pd = new QDDialog(context);
		pd.setTag(tag);
		pd.setTitleTextColor(context.getResources().getColor(R.color.c_333333));
		pd.setContentTextColor(context.getResources().getColor(R.color.c_666666));
		pd.setAnimationEnable(true);
		pd.setTitle(title);
		pd.setContentText(message);
		pd.setCancelable(false);
		pd.setPositiveButton(confirmBtnText, confirmClickListener).show();
		return pd;
	}

	/** The same as {@link #showMessageDialog(Context, String, DialogClickListener)}, as some screens name it. */
	public static QDDialog showAlertDialog(Context context, String message, DialogClickListener confirmClickListener) {
		return showMessageDialog(context, message, confirmClickListener);
	}

	/**
	 * Plain forward to the three-argument showMessageDialog.
	 */
	public static QDDialog showMessageDialogWithListener(Context context, String message,
			DialogClickListener confirmClickListener) {
		return showMessageDialog(context, message, confirmClickListener);
	}

	/**
	 * Forwards to showViewDialog, so unlike showDialogView the result has both a confirm button
	 * and a cancel button with the default label.
	 */
	public static QDDialog showCustomViewDialog(Context context, View contentView, DialogClickListener confirmClickListener) {
		return showViewDialog(context, contentView, confirmClickListener);
	}

	/******* 对话框 *******/
	public static QDDialog showConfirmDialog(Context context, String message, DialogClickListener confirmClickListener) {
		// Two-button dialog in which defaults fill the tag, title and both labels. The confirm
		// color comes from defaultColor through buildFullDialog.
		return buildFullDialog(context, defaultTag, defaultTitle, message, defaultMessage, confirmClickListener,
				defaultButtonText, null);
	}

	public static QDDialog showConfirmDialog(Context context, String message,
			DialogClickListener confirmClickListener, CancelClickListener cancelClickListener) {
		// Same as above, plus a cancel listener for the negative button.
		return buildFullDialog(context, defaultTag, defaultTitle, message, defaultMessage, confirmClickListener,
				defaultButtonText, cancelClickListener);
	}

	/**
	 * Adds a title; the labels and confirm color stay at their defaults.
	 */
	public static QDDialog showConfirmDialog(Context context, String title, String message,
			DialogClickListener confirmClickListener) {
		return buildFullDialog(context, defaultTag, title, message, defaultMessage, confirmClickListener,
				defaultButtonText, null);
	}

	public static QDDialog showConfirmDialog(Context context, String message, String ConfirmBtnText,
			DialogClickListener confirmClickListener, String cancelBtnText, CancelClickListener cancelClickListener) {
		return buildFullDialog(context, defaultTag, defaultTitle, message, ConfirmBtnText, confirmClickListener,
				cancelBtnText, cancelClickListener);
	}

	/**
	 * The most complete forward that still uses defaultColor for the confirm text.
	 */
	public static QDDialog showConfirmDialog(Context context, String title, String message, String ConfirmBtnText,
			DialogClickListener confirmClickListener, String cancelBtnText, CancelClickListener cancelClickListener) {
		return buildFullDialog(context, defaultTag, title, message, ConfirmBtnText, confirmClickListener, cancelBtnText,
				cancelClickListener);
	}

	/**
	 * colorResId must be a color resource id, not an ARGB value, because buildFullDialog resolves
	 * it with getResources().getColor.
	 */
	public static QDDialog showConfirmDialog(Context context, String message, String ConfirmBtnText, int colorResId,
			DialogClickListener confirmClickListener, String cancelBtnText, CancelClickListener cancelClickListener) {
		return buildFullDialog(context, defaultTag, defaultTitle, message, ConfirmBtnText, colorResId,
				confirmClickListener, cancelBtnText, cancelClickListener);
	}

	/**
	 * Plain forward to the four-argument showConfirmDialog.
	 */
	public static QDDialog showConfirmCancelDialog(Context context, String message,
			DialogClickListener confirmClickListener, CancelClickListener cancelClickListener) {
		return showConfirmDialog(context, message, confirmClickListener, cancelClickListener);
	}

	/**
	 * The labels and listeners pass unchanged to the six-argument showConfirmDialog, and so on to
	 * buildFullDialog.
	 */
	public static QDDialog showOptionDialog(Context context, String message, String confirmBtnText,
			DialogClickListener confirmClickListener, String cancelBtnText, CancelClickListener cancelClickListener) {
		return showConfirmDialog(context, message, confirmBtnText, confirmClickListener, cancelBtnText, cancelClickListener);
	}

	/**
	 * Makes the same call as showOptionDialog.
	 */
	public static QDDialog showChoiceDialog(Context context, String message, String confirmBtnText,
			DialogClickListener confirmClickListener, String cancelBtnText, CancelClickListener cancelClickListener) {
		return showConfirmDialog(context, message, confirmBtnText, confirmClickListener, cancelBtnText, cancelClickListener);
	}

	/** 对话框接口 */
	public static QDDialog buildFullDialog(Context context, String tag, String title, String message,
			String ConfirmBtnText, DialogClickListener confirmClickListener, String cancelBtnText,
			CancelClickListener cancelClickListener) {
		// Fills colorResId with defaultColor, which is the same c_fe5f36 resource that
		// showCustomDialog sets directly.
		return buildFullDialog(context, tag, title, message, ConfirmBtnText, defaultColor,
				confirmClickListener, cancelBtnText, cancelClickListener);
	}

	/**
	 * Core two-button text dialog. It does not call setCancelable, and the confirm text color is
	 * the only style it takes from a parameter.
	 */
	public static QDDialog buildFullDialog(Context context, String tag, String title, String message,
			String ConfirmBtnText, int colorResId, DialogClickListener confirmClickListener, String cancelBtnText,
			CancelClickListener cancelClickListener) {
		if (!isContextValid(context))
			return null;
		QDDialog pd = new QDDialog(context);
		pd.setTag(tag);
		pd.setTitleTextColor(context.getResources().getColor(R.color.c_333333));
		pd.setContentTextColor(context.getResources().getColor(R.color.c_666666));
		pd.setPositiveButtonTextColor(context.getResources().getColor(colorResId));
		pd.setAnimationEnable(true);
		pd.setTitle(title);
		pd.setContentText(message);
		pd.setPositiveButton(ConfirmBtnText, confirmClickListener);
		pd.setNegativeButton(cancelBtnText, cancelClickListener).show();
		return pd;
	}

	/**
	 * Callback for showEditDialog. It receives the dialog and the EditText's text as it stands at
	 * the moment the confirm button is clicked.
	 */
	public interface InputConfirmListener {
		public void onInputConfirmed(QDDialog dialog, String inputText);
	}

	/** 插入EditText的对话框 */
	public static QDDialog showEditDialog(Context context, InputConfirmListener confirmClickListener) {
		// The title comes from defaultTitle, the confirm label from defaultMessage and the cancel
		// label from defaultButtonText; there is no cancel listener.
		return showEditDialog(context, defaultTitle, defaultMessage, confirmClickListener, defaultButtonText, null);
	}

	/** 插入EditText的对话框 */
	public static QDDialog showEditDialog(Context context, String title, String confirmBtnText,
			final InputConfirmListener confirmClickListener, String cancelBtnText,
			CancelClickListener cancelClickListener) {
		// The layout is inflated before showCustomDialog checks the context. The cast below
		// requires that R.id.prompt_content in prompt_dialog_edit is an EditText.
		View vd = LayoutInflater.from(context).inflate(R.layout.prompt_dialog_edit, null);
		final EditText editText = (EditText) vd.findViewById(R.id.prompt_content);
		// The InputConfirmListener is wrapped in a DialogClickListener that reads editText only
		// when the button is clicked, so it gets what the user typed. With a null listener the
		// confirm click does nothing here.
		return showCustomDialog(context, vd, defaultTag, title, confirmBtnText, new DialogClickListener() {
			@Override
			public void onClick(com.taldabex.qddialog.prompt.QDDialog dialog) {
				if (confirmClickListener != null)
					confirmClickListener.onInputConfirmed(dialog, editText.getText().toString());
			}
		}, cancelBtnText, cancelClickListener);
	}

	// ================================================================================
	// Basics
	// ================================================================================

	private static boolean isContextValid(final Context context) {
		if (context == null) {
			return false;
		}

		// Only an Activity is checked with isFinishing; any other non-null Context passes.
		if (context instanceof Activity) {
			final Activity activity = (Activity) context;
			if (activity.isFinishing()) {
				return false;
			}
		}

		return true;
	}

	// ================================================================================

	// ================================================================================
	// Loading HUD
	// ================================================================================

	// ////////////////// showLoading ////////////////////
	public static KProgressHUD showLoading(Context context) {
		// Loading HUDs use defaultSpinnerStyle and defaultDimAmount, and all of these overloads
		// end in showLoadingHud.
		return showLoadingHud(context, null, null, defaultDimAmount);
	}

	public static KProgressHUD showLoading(Context context, String label) {
		// Only a label is shown; the details label is null.
		return showLoadingHud(context, label, null, defaultDimAmount);
	}

	public static KProgressHUD showLoading(Context context, String label, String detailsLabel) {
		return showLoadingHud(context, label, detailsLabel, defaultDimAmount);
	}

	public static KProgressHUD showDefaultLoading(Context context) {
		// Plain forward to showLoading(Context).
		return showLoading(context);
	}

	// ////////////////// showLoadingHud ////////////////////
	public static KProgressHUD showLoadingHud(Context context, String label, String detailsLabel, Float dimAmount) {
		if (!isContextValid(context))
			return null;
		// The HUD is non-cancellable, so it stays until the caller dismisses the returned
		// KProgressHUD. label and detailsLabel may be null, as the shorter overloads pass them.
		return KProgressHUD.create(context).setStyle(defaultSpinnerStyle).setLabel(label).setDetailsLabel(detailsLabel).setDimAmount(dimAmount).setCancellable(false).show();
	}

	// ================================================================================

	// ================================================================================
	// Progress HUD
	// ================================================================================

	// ////////////////// showProgress ////////////////////
	public static KProgressHUD showProgress(Context context) {
		// Progress overloads default to defaultBarStyle, defaultMaxValue and cancellable true,
		// unlike loading HUDs, which are never cancellable.
		return showProgressHud(context, defaultBarStyle, null, null, defaultDimAmount, defaultMaxValue, true);
	}

	public static KProgressHUD showProgress(Context context, int maxValue) {
		return showProgressHud(context, defaultBarStyle, null, null, defaultDimAmount, maxValue, true);
	}

	public static KProgressHUD showProgress(Context context, int maxValue, boolean cancellable) {
		// Keeps the default bar style but lets the caller choose the maximum and the cancel
		// behavior.
		return showProgressHud(context, defaultBarStyle, null, null, defaultDimAmount, maxValue, cancellable);
	}

	/**
	 * Changes only the bar style and keeps defaultMaxValue and cancellable true.
	 */
	public static KProgressHUD showProgress(Context context, Style barStyle) {
		return showProgressHud(context, barStyle, null, null, defaultDimAmount, defaultMaxValue, true);
	}

	public static KProgressHUD showProgress(Context context, Style barStyle, int maxValue) {
		return showProgressHud(context, barStyle, null, null, defaultDimAmount, maxValue, true);
	}

	public static KProgressHUD showProgress(Context context, Style barStyle, int maxValue, boolean cancellable) {
		return showProgressHud(context, barStyle, null, null, defaultDimAmount, maxValue, cancellable);
	}

	public static KProgressHUD showProgress(Context context, Style barStyle, boolean cancellable) {
		return showProgressHud(context, barStyle, null, null, defaultDimAmount, defaultMaxValue, cancellable);
	}

	/**
	 * The only showProgress overload that sets a label; the others pass null labels.
	 */
	public static KProgressHUD showProgress(Context context, String label) {
		return showProgressHud(context, defaultBarStyle, label, null, defaultDimAmount, defaultMaxValue, true);
	}

	// ////////////////// showProgressHud ////////////////////
	public static KProgressHUD showProgressHud(Context context, Style barStyle, String label, String detailsLabel,
			Float dimAmount, int maxValue, boolean cancellable) {
		if (!isContextValid(context))
			return null;
		// maxValue is passed to setMaxProgress as the scale for the caller's later progress
		// updates. Only progress HUDs turn on setAutoDismiss.
		return KProgressHUD.create(context).setStyle(barStyle).setLabel(label).setDetailsLabel(detailsLabel).setDimAmount(dimAmount).setMaxProgress(maxValue)
				.setCancellable(cancellable).setAutoDismiss(true).show();
	}

	// ================================================================================

	// ================================================================================
	// ActionSheet
	// ================================================================================

	// ////////////////// showActionSheet ////////////////////
	public static ActionSheet showActionSheet(Context context, String title, String[] otherButtonTitles,
			OnActionSheetItemListener otherClickListener, String cancelButtonTitle,
			OnActionSheetButtonListener cancelClickListener, OnActionSheetCancelListener dismissListener,
			boolean cancelable) {
		if (!isContextValid(context))
			return null;
		// The title, defaultActionSheetStyle theme, item titles and item listener, the optional
		// cancel button, the dismiss listener and the cancelable flag all go into the ActionSheet
		// builder before show().
		return ActionSheet.createBuilder(context).setTitle(title).setTheme(defaultActionSheetStyle)
				.setOtherButtonTitles(otherButtonTitles).setOnItemClickListener(otherClickListener)
				.setCancelButton(cancelButtonTitle, cancelClickListener).setOnCancelListener(dismissListener)
				.setCancelable(cancelable).show();
	}

	// Buttons + Clicks
	public static ActionSheet showActionSheet(Context context, String[] otherButtonTitles,
			OnActionSheetItemListener otherClickListener) {
		// No title, no cancel button or listener, no dismiss listener, and cancelable true.
		return showActionSheet(context, null, otherButtonTitles, otherClickListener, null, null, null, true);
	}

	// Buttons + Clicks + Cancel button
	public static ActionSheet showActionSheet(Context context, String[] otherButtonTitles,
			OnActionSheetItemListener otherClickListener, String cancelButtonTitle,
			OnActionSheetButtonListener cancelClickListener) {
		// Adds a cancel button and its listener, but still has no title and no dismiss listener.
		return showActionSheet(context, null, otherButtonTitles, otherClickListener, cancelButtonTitle,
				cancelClickListener, null, true);
	}

	// Destructive + Buttons + Clicks + Cancel button
	public static ActionSheet showActionSheet(Context context, String[] otherButtonTitles, boolean isDestructive,
			OnActionSheetItemListener otherClickListener, String cancelButtonTitle,
			OnActionSheetButtonListener cancelClickListener) {
		// Forwards to the destructive core overload with no dismiss listener and cancelable true.
		return showActionSheet(context, otherButtonTitles, isDestructive, otherClickListener, cancelButtonTitle,
				cancelClickListener, null, true);
	}

	// Destructive + Buttons + Clicks + Cancel button + Dismiss + Cancelable
	public static ActionSheet showActionSheet(Context context, String[] otherButtonTitles, boolean isDestructive,
			OnActionSheetItemListener otherClickListener, String cancelButtonTitle,
			OnActionSheetButtonListener cancelClickListener, OnActionSheetCancelListener dismissListener,
			boolean cancelable) {
		if (!isContextValid(context))
			return null;
		// Same builder chain as the titled core overload, except the title is always null and
		// isDestructive goes through setDestructive.
		return ActionSheet.createBuilder(context).setTitle(null).setTheme(defaultActionSheetStyle)
				.setOtherButtonTitles(otherButtonTitles).setDestructive(isDestructive)
				.setOnItemClickListener(otherClickListener)
				.setCancelButton(cancelButtonTitle, cancelClickListener).setOnCancelListener(dismissListener)
				.setCancelable(cancelable)
				.show();
	}

	public static ActionSheet showActionSheet(Context context, View customView) {
		// Custom-view sheet with no title and no cancel button.
		return showActionSheet(context, null, customView, null, null);
	}

	public static ActionSheet showActionSheet(Context context, View customView, String cancelButtonTitle,
			OnActionSheetButtonListener cancelClickListener) {
		// Adds a cancel button without a title.
		return showActionSheet(context, null, customView, cancelButtonTitle, cancelClickListener);
	}

	public static ActionSheet showActionSheet(Context context, String title, View customView, String cancelButtonTitle,
			OnActionSheetButtonListener cancelClickListener) {
		if (!isContextValid(context))
			return null;
		// The custom-view path never calls setCancelable or setOnCancelListener, so both keep the
		// ActionSheet builder's defaults.
		return ActionSheet.createBuilder(context).setTitle(title).setTheme(defaultActionSheetStyle)
				.setCustomView(customView).setCancelButton(cancelButtonTitle, cancelClickListener).show();
	}

}
