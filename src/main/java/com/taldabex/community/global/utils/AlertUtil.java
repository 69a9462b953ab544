/*
 * Builds and shows the app's modal dialogs, toasts and loading spinners through static helpers.
 * Most short overloads fill in the default title, icon and button labels from the constants below.
 * They then delegate to one of four builders: alert, confirm, confirmInvit or systemAlertDialog.
 * Each builder inflates a fixed layout, sizes the window to a fraction of the default display
 * width, blocks back-press and outside-touch dismissal, and shows the dialog. Each button first
 * cancels the dialog and then calls the caller's listener. The only shared state is the static
 * system dialog, which is reused while it is still showing and its Activity is alive. The loading
 * and download helpers instead take the caller's current Dialog and return the one that replaces
 * it.
 */
package com.taldabex.community.global.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.graphics.Color;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.global.func.utils.AppUtil;
import com.taldabex.community.framework.utils.UIHelper;
import com.taldabex.community.framework.widget.dialog.ACProgressFlower;
import com.taldabex.community.global.func.widget.dialog.CustomDialog;

public class AlertUtil {

	/**
	 * Defaults passed by the short overloads to the builders.
	 */
	public static final String titleStr = "温馨提示";
	public static final int iconResId = R.drawable.common_icon_alert_warning;
	public static final String confirmStr = "确定";
	public static final String cancelStr = "取消";

	/**
	 * Set only by systemAlertDialog and cleared by the dismiss listener it installs, so after a
	 * dismiss the next call builds a fresh dialog.
	 */
	private static CustomDialog mSystemialog; // 系统弹窗，显示中时复用

	/**
	 * Shared listener for buttons that need nothing beyond closing the dialog.
	 */
	public static final OnClickListener dismissListener = new OnClickListener() {

		@Override
		public void onClick(DialogInterface arg0, int arg1) {
			arg0.dismiss();
		}
	};

	public final static Dialog alert(final Context	mContext, String title, String message, int iconResId,
			String confirmStr, final OnClickListener confirmListener,boolean isGlobleShow) {
		// One-button dialog with the message in infoTv. Its width is 91% of the display: a 1080 px
		// display gives (int) 982.8 = 982 px.
		final Dialog dialog = new Dialog(mContext, R.style.Dialog_qd);
		dialog.setContentView(R.layout.dialog_alert_layout);
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		final int width = (int) (wm.getDefaultDisplay().getWidth() * 0.91);
		// TYPE_SYSTEM_ALERT makes it a system-level overlay window, which Android only permits
		// with the overlay permission. It is set before show(), because a window's type cannot
		// change once the window has been added.
		if (isGlobleShow) {
			dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
		dialog.getWindow().getAttributes().width = width;
		// With both flags false the confirm button is the only user exit, so confirmListener runs
		// whenever the user closes it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		TextView infoTv = (TextView) dialog.findViewById(R.id.infoTv);
		infoTv.setText(message);
		Button confirmBt = (Button) dialog.findViewById(R.id.confirmBt);
		confirmBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is cancelled before the listener runs. Throughout this class the
				// listener receives 1 from a confirm button and 2 from a cancel button.
				dialog.cancel();
				confirmListener.onClick(dialog, 1);
			}
		});
		dialog.show();
		return dialog;
	}

	/**
	 * Default title, icon and label with a caller-supplied confirm action.
	 */
	public final static Dialog alert(final Context	mContext, String message, final OnClickListener confirmListener) {
		return alert(mContext, titleStr, message, iconResId, confirmStr, confirmListener , false);
	}

	/**
	 * The button only closes the dialog.
	 */
	public final static Dialog alert(final Context	mContext, String message) {
		return alert(mContext, titleStr, message, iconResId, confirmStr, dismissListener, false);
	}
	
	/**
	 * 可选择将alert作为全局弹窗展示
	 * @param mContext 
	 * @param message 显示的消息
	 * @param isShowGloble 确定是否是全局的alert
	 * @return
	 */
	public final static Dialog alert(final Context	mContext, String message, boolean isShowGloble, final OnClickListener listener) {
		// Lets the caller choose whether the alert is raised as a system overlay.
		return alert(mContext, titleStr, message, iconResId, confirmStr, listener,isShowGloble);
	}
	
	public final static Dialog alert(final Context	mContext, int messageRes) {
		// The message id is resolved here, so an unknown id throws from getString before any
		// dialog is built.
		return alert(mContext, titleStr, mContext.getResources().getString(messageRes), iconResId, confirmStr,
				dismissListener ,false);
	}

	public final static Dialog alert(final Context	mContext, String title, String message,
			String confirmName,String cancelName,final DialogInterface.OnClickListener okListener) {
		// Shows two buttons through confirmInvit, with the message centered and both labels taken
		// as given. The cancel button only closes the dialog.
		return confirmInvit(mContext, title, message, iconResId, confirmName, okListener,cancelName,dismissListener);
	}
	
	/**
	 * 显示两个按钮
	 * @param mContext
	 * @param title
	 * @param message
	 * @param iconResId
	 * @param confirmStr
	 * @param confirmListener
	 * @param cancelStr
	 * @param cancelListener
	 * @return
	 */
	public final static Dialog confirm(final Context mContext, String title, String message, int iconResId,
			String confirmStr, final OnClickListener confirmListener, String cancelStr, final OnClickListener cancelListener) {
		// Two-button dialog using the same 91% width and non-cancelable setup as alert. The
		// caller's confirm and cancel listeners receive 1 and 2.
		final Dialog dialog = new Dialog(mContext, R.style.Dialog_qd);
		dialog.setContentView(R.layout.dialog_confirm_layout);
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		final int width = (int) (wm.getDefaultDisplay().getWidth() * 0.91);
		dialog.getWindow().getAttributes().width = width;
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		TextView infoTv = (TextView) dialog.findViewById(R.id.infoTv);
		infoTv.setText(message);
		Button confirmBt = (Button) dialog.findViewById(R.id.confirmBt);
		// A null or empty label keeps the text the layout already gives the button.
		if (confirmStr != null && confirmStr.length() > 0) {
			confirmBt.setText(confirmStr);
		}
		confirmBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				confirmListener.onClick(dialog, 1);
			}
		});
		Button cancelBt = (Button) dialog.findViewById(R.id.cancelBt);
		// Same fallback for the cancel label.
		if (cancelStr != null && cancelStr.length() > 0) {
			cancelBt.setText(cancelStr);
		}
		cancelBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				cancelListener.onClick(dialog, 2);
			}
		});
		dialog.show();
		return dialog;
	
	}
	/**
	 * 两个按钮，文字居中显示
	 * @param mContext
	 * @param title
	 * @param message
	 * @param iconResId
	 * @param confirmStr
	 * @param confirmListener
	 * @param cancelStr
	 * @param cancelListener
	 * @return
	 */
	public final static Dialog confirmInvit(final Context mContext, String title, String message, int iconResId,
			String confirmStr, final OnClickListener confirmListener, String cancelStr, final OnClickListener cancelListener) {
		// Differs from confirm by centering the message text. It also sets both labels without a
		// check, so a null label leaves the button blank instead of keeping the layout's text.
		final Dialog dialog = new Dialog(mContext, R.style.Dialog_qd);
		dialog.setContentView(R.layout.dialog_confirm_layout);
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		final int width = (int) (wm.getDefaultDisplay().getWidth() * 0.91);
		dialog.getWindow().getAttributes().width = width;
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		TextView infoTv = (TextView) dialog.findViewById(R.id.infoTv);
		infoTv.setText(message);
		infoTv.setGravity(Gravity.CENTER);
		Button confirmBt = (Button) dialog.findViewById(R.id.confirmBt);
		confirmBt.setText(confirmStr);
		confirmBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				confirmListener.onClick(dialog, 1);
			}
		});
		Button cancelBt = (Button) dialog.findViewById(R.id.cancelBt);
		cancelBt.setText(cancelStr);
		cancelBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				cancelListener.onClick(dialog, 2);
			}
		});
		dialog.show();
		return dialog;
	
	}
	
	
	public final static Dialog createCustomDialog(@NonNull final Context	mContext,@NonNull View layoutId) {
			// Wraps a caller-built view at 80% of display width. The dialog is returned unshown,
			// so the caller must call show().
			final Dialog dialog = new Dialog(mContext, R.style.Dialog_qd);
			dialog.setContentView(layoutId);
			WindowManager wm = (WindowManager) mContext
					.getSystemService(Context.WINDOW_SERVICE);
			final int width = (int) (wm.getDefaultDisplay().getWidth() * 0.8);
			dialog.getWindow().getAttributes().width = width;
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			return dialog;
	}
	/**
	 * 提供一个自定义布局的底部弹出框
	 * @param mContext
	 * @param layoutId
	 * @return
	 */
	public final static Dialog createCustomDialog(@NonNull final Context	mContext,@LayoutRes int layoutId) {
		  // Layout-id variant: 90% of display width, anchored to the bottom of the screen, and
		  // also returned unshown.
		  final Dialog dialog = new Dialog(mContext, R.style.Dialog_qd);
			dialog.setContentView(layoutId);
			WindowManager wm = (WindowManager) mContext
					.getSystemService(Context.WINDOW_SERVICE);
			final int width = (int) (wm.getDefaultDisplay().getWidth() * 0.9);
			dialog.getWindow().getAttributes().width = width;
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			return dialog;
	}
	/**
	 * 系统弹窗，已在显示时直接返回当前弹窗
	 * @param mContext
	 * @param title
	 * @param message
	 * @param iconResId
	 * @param confirmStr
	 * @param confirmListener
	 * @param cancelStr
	 * @param cancelListener
	 * @return
	 */
	public final static Dialog systemAlertDialog(final Context mContext, String title, String message, int iconResId,
			String confirmStr, final OnClickListener confirmListener, String cancelStr, final OnClickListener cancelListener) {
		// The existing dialog is reused only while it is showing and its Activity is neither
		// finishing nor destroyed. In that case the new message and listeners are ignored;
		// otherwise the field is overwritten with a dialog built from the new context.
		if(mSystemialog != null && mSystemialog.isShowing() && !isOwnerGone(mSystemialog)){
			return mSystemialog;
		}
		mSystemialog = new CustomDialog(mContext, R.style.Dialog_qd);
		mSystemialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				// The identity check stops a late dismiss from an older dialog clearing a newer
				// one that already replaced it in the field.
				if (mSystemialog == d) {
					mSystemialog = null;
				}
			}
		});
		mSystemialog.setContentView(R.layout.dialog_confirm_layout);
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		final int width = (int) (wm.getDefaultDisplay().getWidth() * 0.91);
		mSystemialog.getWindow().getAttributes().width = width;
		mSystemialog.setCanceledOnTouchOutside(false);
		mSystemialog.setCancelable(false);
		// Only the message is applied; the buttons keep the labels from dialog_confirm_layout.
		TextView infoTv = (TextView) mSystemialog.findViewById(R.id.infoTv);
		infoTv.setText(message);
		Button confirmBt = (Button) mSystemialog.findViewById(R.id.confirmBt);
		confirmBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSystemialog.cancel();
				confirmListener.onClick(mSystemialog, 1);
			}
		});
		Button cancelBt = (Button) mSystemialog.findViewById(R.id.cancelBt);
		cancelBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSystemialog.cancel();
				cancelListener.onClick(mSystemialog, 2);
			}
		});
		mSystemialog.show();
		return mSystemialog;
	
	}
	
	
	/**
	 * Unwraps ContextWrapper layers until it reaches an Activity or a context that is not a
	 * wrapper. A dialog whose context is not backed by an Activity is therefore never reported as
	 * gone.
	 */
	private static boolean isOwnerGone(Dialog dialog) {
		Context c = dialog.getContext();
		while (c instanceof ContextWrapper && !(c instanceof Activity)) {
			c = ((ContextWrapper) c).getBaseContext();
		}
		return c instanceof Activity && (((Activity) c).isFinishing() || ((Activity) c).isDestroyed());
	}

	public final static Dialog confirm(final Context mContext, String message,
									   final OnClickListener confirmListener, final OnClickListener cancelListener) {
		// Two buttons with default labels and caller-supplied actions for both.
		return confirm(mContext, titleStr, message, iconResId, confirmStr, confirmListener, cancelStr, cancelListener);
	}



	public final static Dialog systemDialog(final Context mContext, String message, final OnClickListener confirmListener) {
		// Routes through the reusable system dialog, with a cancel button that only closes it.
		return systemAlertDialog(mContext, titleStr, message, iconResId, confirmStr,
				confirmListener, cancelStr, dismissListener);
	}

	public final static Dialog confirm(final Context mContext, String message, final OnClickListener confirmListener) {
		// Two default buttons; only confirm carries an action.
		return confirm(mContext, titleStr, message, iconResId, confirmStr, confirmListener, cancelStr, dismissListener);
	}
	
	
	public static Dialog showLoadingDialog(Context context) {
        // No previous dialog to replace and the default loading text.
        return showLoadingDialog(context, null, null);
    }

    public static Dialog showLoadingDialog(Context context, Dialog mDialog) {
        return showLoadingDialog(context, mDialog, null);
    }

    /**
     * Returns null when the context is null, when its Activity is finishing, or when show()
     * throws. Callers pass back the previous return value so a spinner that is still showing is
     * dismissed before the new one replaces it.
     */
    public static Dialog showLoadingDialog(Context context, Dialog mDialog, String msg) {
        if (context == null) {
        	mDialog = null;
        } else if (context instanceof Activity && ((Activity) context).isFinishing()) {
        	mDialog = null;
        } else {
            if (mDialog != null && mDialog.isShowing()) {
            	mDialog.dismiss();
            }
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialog = inflater.inflate(R.layout.dialog_loading, null);// 得到加载view
            TextView tvMsg = (TextView) dialog.findViewById(R.id.tv_loading_tip);// 提示文字
            // A null or empty msg falls back to the loading_str resource.
            if (msg == null || msg.length() == 0) {
                tvMsg.setText(context.getResources().getString(R.string.loading_str));
            } else {
                tvMsg.setText(msg);
            }

            mDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
            mDialog.setContentView(dialog);
            mDialog.setCancelable(true);// 可以用“返回键”取消
            mDialog.setCanceledOnTouchOutside(false);
            if (mDialog != null) {
                // show() can throw, for example WindowManager.BadTokenException once the window
                // token is gone. The null return then tells the caller that no spinner is up.
                try {
                    if (!mDialog.isShowing()) {
                    	mDialog.show();
                    }
                }catch (Exception e) {
                	mDialog = null;
                }
            }
        }
        return mDialog;
    }

    /**
     * 显示下载弹窗
     * @param context
     * @param mDialog
     * @param msg
     * @return
     */
    public static Dialog showDownloadingDialog(Context context, Dialog mDialog, String msg) {
        // The old dialog is dismissed whether or not it is showing, and the context is used
        // without the null or finishing checks of showLoadingDialog.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialog = inflater.inflate(R.layout.dialog_downloading, null);// 得到加载view
        TextView tvMsg = (TextView) dialog.findViewById(R.id.tv_loading_tip);// 提示文字
        if (msg == null || msg.length() == 0) {
            tvMsg.setText(context.getResources().getString(R.string.loading_str));
        } else {
            tvMsg.setText(msg);
        }
        mDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
        mDialog.setContentView(dialog);
        mDialog.setCancelable(true);// 可以用“返回键”取消
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        return mDialog;
    }

    /**
     * 刷新下载弹窗
     * @param context
     * @param mDialog
     * @param msg
     * @return
     */
    public static Dialog updateDownloadingDialog(Context context, Dialog mDialog, String msg) {
        // Re-inflates the download layout into the existing dialog to change its text without
        // opening a new window. A null dialog is returned unchanged and nothing is shown.
        if (mDialog != null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialog = inflater.inflate(R.layout.dialog_downloading, null);// 得到加载view
            TextView tvMsg = (TextView) dialog.findViewById(R.id.tv_loading_tip);// 提示文字
            if (msg == null || msg.length() == 0) {
                tvMsg.setText(context.getResources().getString(R.string.loading_str));
            } else {
                tvMsg.setText(msg);
            }
            mDialog.setContentView(dialog);
            mDialog.setCancelable(true);// 可以用“返回键”取消
            mDialog.setCanceledOnTouchOutside(false);
        }
        return mDialog;
    }
    
  public static void ToastSingleTextShow(Context mContext, String content) {
		Toast.makeText(mContext, content, Toast.LENGTH_SHORT).show();
	}

	public static void ToastShow(Context mContext, String content,int iconId) {
		// Toast with a custom icon and message. layoutView's height is forced to 70 dp, converted
		// to pixels for this context, before the view is attached.
		Toast toast = new Toast(mContext);
		View toastView = LayoutInflater.from(mContext).inflate(
				R.layout.toast_layout, null);
		ImageView iconImg = (ImageView) toastView.findViewById(R.id.tips_icon);
		iconImg.setImageResource(iconId);
		View layoutView = toastView.findViewById(R.id.layoutView);
		ViewGroup.LayoutParams layoutParams = layoutView.getLayoutParams();
		layoutParams.height = AppUtil.dip2px(mContext, 70.0F);
		TextView tipMsg = (TextView) toastView.findViewById(R.id.tips_msg);
		tipMsg.setText(content);
		toast.setView(toastView);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.NO_GRAVITY, 0, 0);
		toast.show();
	}

	public static ACProgressFlower showLoadingDialog(Context mContext,String content) {
		// Flower-style spinner shown immediately. Its text size is 16 dp converted through
		// UIHelper.
		ACProgressFlower dialog = new ACProgressFlower.Builder(mContext)
				.direction(100)
				.themeColor(Color.WHITE)
				.text(content)
				.textSize(UIHelper.dip2px(16))
				.fadeColor(Color.DKGRAY).build();
		dialog.show();
		return dialog;
	}

	/**
	 * Same build as above but returned unshown, so the caller decides when to show it.
	 */
	public static ACProgressFlower showLoadingDialogNotShow(Context mContext,String content) {
		ACProgressFlower dialog = new ACProgressFlower.Builder(mContext)
				.direction(100)
				.themeColor(Color.WHITE)
				.text(content)
				.textSize(UIHelper.dip2px(16))
				.fadeColor(Color.DKGRAY).build();
		return dialog;
	}
}
