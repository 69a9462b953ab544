/*
 * Shows short toasts in several ways. showToast, showToastInternal and showToastOnUiThread reuse
 * one shared plain Toast that initToasts creates, so they show nothing until initToasts has run.
 * The icon variants reuse a second shared Toast, which they create on first use, but inflate a
 * fresh layout into it on each call. The custom and simple variants build a new Toast on every
 * call. All toasts use the short duration unless showToastInternal is given another, and the
 * custom-view toasts are centered.
 */
package com.taldabex.community.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.framework.application.QDApplicationUtil;

/**
 * 类名称：ToastUtils2
 * <p>
 * 类描述：提示框工具类
 */
public class ToastUtils2 {

	/**
	 * Shared plain toast, assigned only by initToasts and null until then.
	 */
	private static Toast toast;

	private static Toast iconToast;

	/**
	 * Replaces both shared toasts, which also discards any icon toast that was created lazily
	 * earlier.
	 */
	public static void initToasts(Context context){
		toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
		iconToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
	}
	
	public static void showCustomToast(Context context, String msg){
		// This local toast hides the shared field, so each call gets its own Toast and the shared
		// one is left untouched.
		Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
		View view = LayoutInflater.from(context).inflate(R.layout.common_toast, null);
		TextView textView = (TextView)view.findViewById(R.id.toast_tv);
		textView.setText(msg);
		toast.setView(view);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	public static void showCustomToastWidth(Context context, String msg, int width){
		Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
		View view = LayoutInflater.from(context).inflate(R.layout.common_toast, null);
		TextView textView = (TextView)view.findViewById(R.id.toast_tv);
		textView.setText(msg);
		ViewGroup.LayoutParams mLayoutParams2 = textView.getLayoutParams();
		// The width is in pixels and applies only to the message TextView, not to the whole toast
		// view.
		mLayoutParams2.width = width;
		textView.setLayoutParams(mLayoutParams2);
		toast.setView(view);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	public static void showIconToast(Context context, String msg, int iconId){
		if (iconToast == null) {
			iconToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
		}

		View view = LayoutInflater.from(context).inflate(R.layout.common_toast_with_icon, null);
		ImageView icon = (ImageView) view.findViewById(R.id.toast_icon);
		TextView textView = (TextView)view.findViewById(R.id.toast_content_tv);

		// A zero or negative id means no icon, so the icon view is hidden.
		if(iconId <= 0){
			icon.setVisibility(View.GONE);
		}else{
			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(iconId);
		}

		if (TextUtils.isEmpty(msg)) {
			textView.setVisibility(View.GONE);
		} else {
			textView.setVisibility(View.VISIBLE);
			textView.setText(msg);
		}

		// Setting a new view on the shared toast replaces the previous icon toast's content
		// instead of creating another toast.
		iconToast.setView(view);
		iconToast.setDuration(Toast.LENGTH_SHORT);
		iconToast.setGravity(Gravity.CENTER, 0, 0);
		iconToast.show();
	}
	
	public static void showIconTitleToast(Context context, String title, String msg, int iconId){
		if (iconToast == null) {
			iconToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
		}

		View view = LayoutInflater.from(context).inflate(R.layout.common_toast_with_icon, null);
		ImageView icon = (ImageView) view.findViewById(R.id.toast_icon);
		// Fills the title and description views of the same layout that showIconToast fills
		// through its content view.
		TextView titleTv = (TextView) view.findViewById(R.id.toast_title_tv);
		TextView msgTv = (TextView)view.findViewById(R.id.toast_desc_tv);
		if (iconId <= 0) {
			icon.setVisibility(View.GONE);
		} else {
			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(iconId);
		}

		if (TextUtils.isEmpty(title)) {
			titleTv.setVisibility(View.GONE);
		} else {
			titleTv.setVisibility(View.VISIBLE);
			titleTv.setText(title);
		}
		if (TextUtils.isEmpty(msg)) {
			msgTv.setVisibility(View.GONE);
		} else {
			msgTv.setVisibility(View.VISIBLE);
			msgTv.setText(msg);
		}
		iconToast.setView(view);
		iconToast.setDuration(Toast.LENGTH_SHORT);
		iconToast.setGravity(Gravity.CENTER, 0, 0);
		iconToast.show();
	}
	

	public static void showToast(Context context, String msg) {
        showToastInternal(context, msg, Toast.LENGTH_SHORT);
	}

    public static void showToastInternal(Context context, String msg, int duration){
		// Does nothing, without any error, before initToasts has run or when the message is empty.
		if(null == toast || TextUtils.isEmpty(msg)){
			return;
		}
		toast.setText(msg);
		toast.setDuration(duration);
        toast.show();
	}

	/**
	 * Uses the application context, so it works from background threads without an activity; off
	 * the main thread the call is posted through the shared main Handler.
	 */
	public static void showToastOnUiThread(final String msg){
	    if(ThreadUtils.isMainThread()) {
	        showToast(QDApplicationUtil.getContext(),msg);
	    } else {
	    	UiUtils.postToMainThread(new Runnable() {
				@Override
				public void run() {
					showToast(QDApplicationUtil.getContext(), msg);
				}
			});
	    }
	}

	@SuppressWarnings("deprecation")
	public static void showSimpleToast(Context context, String msg) {
		// Unlike showToast, there is no empty-message check here.
		Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
		toast.setText(msg);
		toast.show();
	}
}
