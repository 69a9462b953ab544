/*
 * Displays a loaded bitmap by passing it unchanged to the CCwantImageAware's setImageBitmap;
 * loadedFrom is not consulted and the returned flag is dropped.
 */
package com.taldabex.community.global.func.photo.load.display;

import android.graphics.Bitmap;

import com.taldabex.community.global.func.photo.load.assist.CCwantLoadedFrom;
import com.taldabex.community.global.func.photo.load.imageware.CCwantImageAware;

/**
 * 显示Bitmap更简单
 * 
 */
public final class CCwantSimpleBitmapDisplayer implements CCwantBitmapDisplayer
{

	@Override
	public void display(Bitmap bitmap, CCwantImageAware imageAware, CCwantLoadedFrom loadedFrom)
	{
		imageAware.setImageBitmap(bitmap);
	}

}
