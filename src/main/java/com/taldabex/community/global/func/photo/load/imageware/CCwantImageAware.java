package com.taldabex.community.global.func.photo.load.imageware;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.taldabex.community.global.func.photo.load.assist.CCwantViewScaleType;

/**
 * 图像宽(如ImageView)的包装器。控制基本{@link android.widget.ImageView ImageView}方法
 * getWidth()、getHeight()、setImageBitmap(Bitmap)等等。
 * 
 */
public interface CCwantImageAware
{

	/** 如果图像宽度是固定的，将返回{@link CCwantViewScaleType#CROP}, 否则返回 {@link CCwantViewScaleType#FIT_INSIDE}. */
	CCwantViewScaleType getScaleType();

	/** 在包装下返回视图。如果不存在视图，就返回null */
	View getWrappedView();

	/** 返回视图是否已被回收。如果{@link #getWrappedView() wrapped view} 为 null则返回true */
	boolean isCollected();

	/**
	 * 如果它还在当前线程中返回视图，则唯一确定该视图的ID。
	 * 如果视图在调用该方法的线程的叶子中，则在视图的哈希代码中返回它的Id
	 */
	int getId();

	/**
	 * 返回图像宽度。作为一个提示，这降低了加载和解码图像内存消耗
	 *
	 * @return 如果没有确定就返回 0
	 */
	int getWidth();

	/**
	 * 返回图像高度。作为一个提示，这降低了加载和解码图像内存消耗
	 *
	 * @return 如果没有确定就返回 0
	 */
	int getHeight();

	/**
	 * 将绘图图像设置为 {@link android.widget.ImageView} <br />
	 * <b>注:</b> 必须在UI线程中调用此方法。
	 *
	 * @return 如果位图被设置在图像宽度中（比如，如果图像容器未收集或<b>可重复使用</b>请求正确，就返回true<p />
	 * <b>除了</b>返回的情况 (例如， {@link android.graphics.drawable.ColorDrawable background}, empty) …
	 */
	boolean setImageBitmap(Bitmap bitmap);

	/**
	 * 将绘制图像设置为 {@link android.widget.ImageView} <br />
	 *  <b>注:</b> 必须在UI线程中调用此方法。
	 *
	 * @return 如果位图被设置在图像宽度中（比如，如果图像容器未收集或<b>可重复使用</b>请求正确，就返回true<p />
	 * <b>除了</b>返回的情况 (例如， {@link android.graphics.drawable.ColorDrawable background}, empty) …
	 */
	boolean setImageDrawable(Drawable drawable);
}
