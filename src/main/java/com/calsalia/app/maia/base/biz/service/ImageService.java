/*
 * Declares an ARouter provider for image preview and edit pages. initImage takes an ImageConfig,
 * and the open methods start pages from a Bundle. Most page events come back through
 * ImagePreviewCallback and ImageEditCallback, which are registered separately rather than passed
 * to each open call.
 */
package com.calsalia.app.maia.base.biz.service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.calsalia.app.maia.base.common.image.ImageConfig;

import java.io.File;

public interface ImageService extends IProvider {

    public static interface ImageEditCallback {

        /**
         * onPageClosed hands over a File when the edit page closes.
         */
        void onPageClosed(File file);
        void onClipModeClick(View button);
        void onDoodleModeClick(View button);
        void onMosaicModeClick(View button);
        void onTextModeClick(View button);
    }

    public static interface ImagePreviewCallback {
        void onSelectImage(int index);
        void onOpenPageSuccess();
        void onOpenPageFail(int exceptionCode, String exceptionDetail);
    }
    public static interface ImagePreviewSharedElementCallback {
        /**
         * Maps an image index to a View, so the preview page can ask for the source view of
         * whichever index it is showing.
         */
        View findSourceView(int index);
    }

    void initImage(Context context, ImageConfig config);

    /**
     * The only open method here that takes a requestCode, and it requires an Activity rather than
     * a Context.
     */
    void openImagePreviewEditPage(boolean isEdit, Activity activity, Bundle bundle, int requestCode);

    /**
     * This shared-element form receives its finder callback directly, unlike the preview and edit
     * callbacks.
     */
    void openImagePreviewPage(View sourceView, Bundle bundle, ImagePreviewSharedElementCallback sourceViewFinder);

    void openImagePreviewPage(Context context, Bundle bundle);

    void openImageEditPage(Context context, Bundle bundle);

    void registerImagePreviewCallback(ImagePreviewCallback imagePreviewCallback);

    void registerImageEditCallback(ImageEditCallback imageEditCallback);
}
