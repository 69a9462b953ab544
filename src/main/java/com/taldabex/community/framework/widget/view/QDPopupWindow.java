/*
 * Builds and shows a popup from an Activity. Each inflaterLayout variant inflates a layout into
 * the public view field, wraps it in a QDAbstractPopupWindow held in pwindow, runs the caller's
 * callback, sets an animation and anchors the popup to a view found in the Activity. The callback
 * runs after inflation but before showing, so it can look up and set up child views through view.
 * Each call replaces view and pwindow, so dismiss closes only the latest popup.
 */
package com.taldabex.community.framework.widget.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.taldabex.community.R;

public  class QDPopupWindow {
	private Activity context;
	public View view;
	public QDAbstractPopupWindow pwindow;
	/**
	 * Leaves context null, but the inflater methods dereference context, so they need the Activity
	 * constructor.
	 */
	public QDPopupWindow(){
		
	}
	public QDPopupWindow(Activity context){
		this.context=context;
	}
	
	/**
	 * caller:  QDPopupWindow: context使用的是android.app.Activity.这里面的findViewById, 而不是view中的findViewById
	 *
	 * 弹出窗口，默认显示在定位布局的底部
	 * @param windowlayout  窗口布局
	 * @param locationLayout  定位窗口所用的布局id
	 * @param callbackListener
	 */
	public void  inflaterLayout (int windowlayout, int locationLayout,CallbackListener callbackListener){
		// Defaults to animation style 0 and window style 0, which shows the popup at the bottom
		// with no offsets and no dismiss listener.
		inflaterLayout(windowlayout, locationLayout, 0, callbackListener);
	}
	
	public void  inflaterLayout (int windowlayout, int locationLayout, int animationStyle, CallbackListener callbackListener){
		inflaterLayout(windowlayout, locationLayout, animationStyle,0, 0, 0, callbackListener, null);
	}
		
	/**
	 * Here width and height are not the popup size, which is fixed at WRAP_CONTENT; they are
	 * passed to showAtLocation as the x and y offsets.
	 */
	public void  inflaterLayout (int windowlayout, int locationLayout, int animationStyle, int windowStyle,int width, int height,CallbackListener callbackListener, QDAbstractPopupWindow.DismissCallbackListener dismissCallbackListener){
		view=context.getLayoutInflater().inflate(windowlayout, null);
		pwindow=new QDAbstractPopupWindow(view,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,dismissCallbackListener);
		// 设置可以获得焦点
		pwindow.setFocusable(true);
		// 设置菜单外可点击
		pwindow.setBackgroundDrawable(new BitmapDrawable());
		// 调用回调，进行 未达到我们需要的组件的初始化
		if(callbackListener !=null){
			callbackListener.callback();
		}
		pwindow.setAnimationStyle(animationStyle);
		// 0:底部 1:左上 2:右上 3:顶部居中 其他值直接作为Gravity使用
		if(windowStyle == 0) {
			pwindow.showAtLocation((View) context.findViewById(locationLayout), Gravity.BOTTOM,width, height);
		} else if(windowStyle == 1) {
			pwindow.showAtLocation((View) context.findViewById(locationLayout), Gravity.TOP | Gravity.LEFT,width, height);
		} else if(windowStyle == 2) {
			pwindow.showAtLocation((View) context.findViewById(locationLayout), Gravity.TOP | Gravity.RIGHT, width, height);
		} else if(windowStyle == 3) {
			pwindow.showAtLocation((View) context.findViewById(locationLayout), Gravity.TOP | Gravity.CENTER_HORIZONTAL, width, height);
		} else {
			pwindow.showAtLocation((View) context.findViewById(locationLayout),windowStyle, width, height);
		}
	}
	/**
	 * 弹出菜单窗口 从右上角弹出
	 * @param windowlayout
	 * @param locationLayout
	 * @param callbackListener
	 * @param dismissCallbackListener
	 */
	public void inflaterLayoutTop(int windowlayout,int locationLayout ,int wid,int hegt,int y,
								  CallbackListener callbackListener, QDAbstractPopupWindow.DismissCallbackListener dismissCallbackListener) {
		view = context.getLayoutInflater().inflate(windowlayout, null);
		// Unlike the general method, wid and hegt set the popup size here, and the popup is placed
		// at the top right with x offset 0 and y offset y.
		pwindow = new QDAbstractPopupWindow(view, wid, hegt,dismissCallbackListener);
		// 设置可以获得焦点
		pwindow.setFocusable(true);
		// 设置菜单外可点击
		pwindow.setBackgroundDrawable(new BitmapDrawable());
		// 调用回调，进行 未达到我们需要的组件的初始化
		if (callbackListener != null) {
			callbackListener.callback();
		}
		pwindow.setAnimationStyle(R.style.popup_menu_display_window);
		pwindow.showAtLocation((View) context.findViewById(locationLayout), Gravity.TOP | Gravity.RIGHT, 0, y);
	}

	/**
	 * 弹出菜单窗口 从底部弹出
	 * @param windowlayout
	 * @param locationLayout
	 * @param callbackListener
	 * @param dismissCallbackListener
	 */
	public void inflaterLayoutBottom(int windowlayout,int locationLayout,int winth,int height,
									 CallbackListener callbackListener, QDAbstractPopupWindow.DismissCallbackListener dismissCallbackListener) {
		// Same as the offset variant with offsetY 0, so the popup sits flush on the bottom edge.
		inflaterLayoutBottom(windowlayout,locationLayout,winth,height,0,callbackListener,dismissCallbackListener);
	}

	public void inflaterLayoutBottom(int windowlayout,int locationLayout,int winth,int height,int offsetY,
									 CallbackListener callbackListener, QDAbstractPopupWindow.DismissCallbackListener dismissCallbackListener) {
		view = context.getLayoutInflater().inflate(windowlayout, null);
		pwindow = new QDAbstractPopupWindow(view, winth, height,dismissCallbackListener);
		// 设置可以获得焦点
		pwindow.setFocusable(true);
		// 设置菜单外可点击
		pwindow.setBackgroundDrawable(new BitmapDrawable());
		// 调用回调，进行 未达到我们需要的组件的初始化
		if (callbackListener != null) {
			callbackListener.callback();
		}
		pwindow.setAnimationStyle(R.style.popup_window_bottom_inout);
		pwindow.showAtLocation((View) context.findViewById(locationLayout), Gravity.BOTTOM, 0, offsetY);
	}

	public void dismiss(){
		// pwindow is null until an inflater method has run, so calling dismiss before that does
		// nothing.
		if(pwindow!=null){
			pwindow.dismiss();
		}
	}
	
	public interface CallbackListener{
		public void callback();
	}
}
