package com.taldabex.community.framework.widget.imagezoom.graphics;

import android.graphics.Bitmap;

/**
 * Lets callers get at the underlying Bitmap without knowing the concrete drawable class.
 */
public interface IBitmapDrawable {

	/**
	 * 获取Bitmap对象
	 * 
	 * @return Bitmap 对象
	 */
	Bitmap getBitmap();
}
