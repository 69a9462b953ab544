package com.taldabex.community.global.func.photo.load.display;

import android.graphics.Bitmap;

import com.taldabex.community.global.func.photo.load.assist.CCwantLoadedFrom;
import com.taldabex.community.global.func.photo.load.imageware.CCwantImageAware;

/**
 * 
 * 显示bitmap.
 * <b>注:</b>此实现{@link CCwantBitmapDisplayer#display(Bitmap, CCwantImageAware, CCwantLoadedFrom)} 应该在自己所在的线程()这不是UI线程。
 * 
 */
public interface CCwantBitmapDisplayer
{
	/**
	 * 显示bitmap{@link CCwantImageAware aware}
	 * <b>注:</b>此实现{@link CCwantBitmapDisplayer#display(Bitmap, CCwantImageAware, CCwantLoadedFrom)} 应该在自己所在的线程()这不是UI线程。
	 * 
	 * @param bitmap 加载Bitmap
	 * @param imageAware Bitmap 显示在处理的{@link CCwantImageAware}下。如果加载的URI与这个{@link CCwantImageAware}关联的URI不匹配，该实现则不应显示bitmap在{@link CCwantImageAware}下
	 * @param loadedFrom 加载的图像代表.
	 */
	void display(Bitmap bitmap, CCwantImageAware imageAware, CCwantLoadedFrom loadedFrom);
}
