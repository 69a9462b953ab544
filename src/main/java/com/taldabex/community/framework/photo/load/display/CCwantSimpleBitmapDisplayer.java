/*
 * Displayer that hands the bitmap straight to the image-aware wrapper and ignores where it was
 * loaded from, applying no scaling or animation and discarding the boolean that setImageBitmap
 * returns.
 */
package com.taldabex.community.framework.photo.load.display;

import android.graphics.Bitmap;

import com.taldabex.community.framework.photo.load.assist.CCwantLoadedFrom;
import com.taldabex.community.framework.photo.load.imageware.CCwantImageAware;

/**
 * 类描述：<br/>
 * 简单的图片显示，只是将图片按ImageView加载<br/>
 * 功能详细描述：
 * Just displays bitmap in {@link android.widget.ImageView}.<br /> 只展示ImageView里面的bitmap
 */
public final class CCwantSimpleBitmapDisplayer implements CCwantBitmapDisplayer {
    @Override
    public void display(Bitmap bitmap, CCwantImageAware imageAware, CCwantLoadedFrom loadedFrom) {
        imageAware.setImageBitmap(bitmap);
    }
}
