package com.taldabex.community.framework.photo.load.display;

import android.graphics.Bitmap;

import com.taldabex.community.framework.photo.load.assist.CCwantLoadedFrom;
import com.taldabex.community.framework.photo.load.imageware.CCwantImageAware;

/**
 * 类描述：<br/>
 * 位图显示 <br/>
 * 功能详细描述:
 * Just displays incoming bitmap in {@link CCwantImageAware} <br/>
 */
public interface CCwantBitmapDisplayer {

    /**
     * Displays bitmap in {@link CCwantImageAware image aware view}. Must call {@link CCwantImageAware#setImageBitmap(Bitmap)}}.<br />
     * 在{@link CCwantImageAware image aware view}显示bitmap位图，必须调用 {@link CCwantImageAware#setImageBitmap(Bitmap)}.<br />
     * Loaded bitmap <b>shouldn't</b> display only in {@link android.widget.ImageView} <b>excluding</b> Theoretically
     * loaded bitmap <b>could</b> be displayed anywhere (e.g. in
     * {@link android.widget.RemoteViews remote views}).
     *
     * @param bitmap        Bitmap to display bitmap 显示
     * @param imageAware    {@link CCwantImageAware Image aware view (wrapper)} which should display image image aware
     *                      view
     * @param loadedFrom    {@linkplain CCwantLoadedFrom Source} of Picture
     */
    void display(Bitmap bitmap, CCwantImageAware imageAware, CCwantLoadedFrom loadedFrom);
}
