/*
 * Implements the image service that ARouter exposes at its route. initImage sets a static flag,
 * stores the config and initializes Fresco, and every page-opening method returns silently until
 * that flag is set. The openers pass the caller's Bundle to ARouter page routes. The preview
 * openers first check the path list and start index, report any failure through the preview
 * callback held by ImageBundleContainer, then clear that callback. The View-based opener also sets
 * up a shared-element transition tied to a timestamp tag, and on return remaps the element using
 * the position that IMGLocationManager recorded under that tag.
 */
package com.calsalia.app.maia.image.service;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.app.SharedElementCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.calsalia.app.maia.base.biz.service.ImageService;
import com.calsalia.app.maia.base.common.image.ImageConfig;
import com.calsalia.app.maia.base.util.ActivityUtils;
import com.calsalia.app.maia.image.common.ImageConfigManager;
import com.calsalia.app.maia.image.preview.entity.IMGLocationEvent;
import com.calsalia.app.maia.image.preview.manager.IMGLocationManager;
import com.calsalia.app.maia.image.store.ImageBundleContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Route(path = "/maia_image/service/image")
public class ImageServiceImpl implements ImageService {
    /**
     * Static, so it is shared by every instance. It is set only in initImage and never reset here,
     * and each open method checks it before doing anything.
     */
    public static boolean mServiceInit = false;

    @Override
    public void init(Context context) {
    }

    @Override
    public void initImage(Context context, ImageConfig imageConfig) {
        mServiceInit = true;
        ImageConfigManager.getInstance().init(imageConfig);
        Fresco.initialize(context);
    }

    @Override
    public void openImageEditPage(Context context, Bundle bundle) {
        // Before initImage has run, the request is dropped with no callback or error.
        if (!mServiceInit) return;
        ARouter.getInstance()
                .build("/maia_image/page/editMark")
                .with(bundle)
                .navigation(context);
    }

    @Override
    public void openImagePreviewEditPage(boolean selectMode, Activity activity, Bundle bundle, int requestCode) {
        if (!mServiceInit)
            return;
        // selectMode picks one of two preview-edit routes, and navigating with a requestCode lets
        // the calling activity receive the page's result.
        ARouter.getInstance()
                .build(selectMode ? "/maia_image/page/select_preview_edit" : "/maia_image/page/preview_edit")
                .with(bundle)
                .navigation(activity, requestCode);
    }

    @Override
    public void openImagePreviewPage(Context context, Bundle bundle) {
        if (!mServiceInit)
            return;
        // A null bundle is replaced so the lookups below don't throw. An empty bundle then fails
        // the path-list check with code 1000.
        if (null == bundle) {
            bundle = new Bundle();
        }
        ImagePreviewCallback previewCallback = ImageBundleContainer.getInstance().getImagePreviewCallback();
        ArrayList<String> photoPathList = bundle.getStringArrayList("image_preview_path_list");
        if (null == photoPathList || photoPathList.isEmpty()) {
            if (null != previewCallback) {
                previewCallback.onOpenPageFail(1000, "This photoPathList parameter cannot be empty");
            }
            // The callback is cleared on each failure, so a registered callback covers one open
            // attempt. On success it stays in the container for the opened page.
            ImageBundleContainer.getInstance().clearImagePreviewCallback();
            return;
        }
        // getInt returns 0 when the key is absent, so a missing index opens the first image. With
        // 3 paths, index 3 fails with 1001 and index 2 passes.
        int startPageIndex = bundle.getInt("image_preview_start_page_index");
        if (startPageIndex < 0 || startPageIndex >= photoPathList.size()) {
            if (null != previewCallback) {
                previewCallback.onOpenPageFail(1001, "This startPageIndex parameter may throw indexoutofboundsexception");
            }
            ImageBundleContainer.getInstance().clearImagePreviewCallback();
            return;
        }
        // A custom animation with 0 for both resources turns off the enter and exit animations.
        // The false flag tells the page that no shared-element transition was set up.
        ARouter.getInstance()
                .build("/maia_image/page/preview")
                .with(bundle)
                .withBoolean("image_use_finish_transition", false)
                .withOptionsCompat(ActivityOptionsCompat.makeCustomAnimation(context, 0, 0))
                .navigation(context);
    }

    @Override
    public void registerImageEditCallback(ImageEditCallback imageEditCallback) {
        ImageBundleContainer.getInstance().registerImageEditCallback(imageEditCallback);
    }

    @Override
    public void registerImagePreviewCallback(ImagePreviewCallback imagePreviewCallback) {
        ImageBundleContainer.getInstance().registerImagePreviewCallback(imagePreviewCallback);
    }

    @Override
    public void openImagePreviewPage(final View view, Bundle bundle, final ImagePreviewSharedElementCallback elementCallback) {
        if (!mServiceInit)
            return;
        // Shared-element transitions need API 21, so older devices fall back to the Context-based
        // opener, which runs the same checks itself.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            openImagePreviewPage(view.getContext(), bundle);
            return;
        }
        if (null == bundle) {
            bundle = new Bundle();
        }
        // The millisecond timestamp marks this launch. The page receives it as image_preview_tag,
        // and the exit callback looks up the location event stored under it.
        final String tag = String.valueOf(System.currentTimeMillis());
        ImagePreviewCallback previewCallback = ImageBundleContainer.getInstance().getImagePreviewCallback();
        ArrayList<String> photoPathList = bundle.getStringArrayList("image_preview_path_list");
        if (null == photoPathList || photoPathList.isEmpty()) {
            if (null != previewCallback) {
                previewCallback.onOpenPageFail(1000, "This photoPathList parameter cannot be empty");
            }
            ImageBundleContainer.getInstance().clearImagePreviewCallback();
            return;
        }
        int startPageIndex = bundle.getInt("image_preview_start_page_index");
        if (startPageIndex < 0 || startPageIndex >= photoPathList.size()) {
            if (null != previewCallback) {
                previewCallback.onOpenPageFail(1001, "This startPageIndex parameter may throw indexoutofboundsexception");
            }
            ImageBundleContainer.getInstance().clearImagePreviewCallback();
            return;
        }
        // The activity is needed both for the exit callback and for the scene transition. If no
        // activity is found, the open fails with code -1.
        Activity activity = ActivityUtils.findActivity(view);
        if (null == activity) {
            if (null != previewCallback) {
                previewCallback.onOpenPageFail(-1, "This activity has destroy");
            }
            ImageBundleContainer.getInstance().clearImagePreviewCallback();
            return;
        }
        // Remap the shared element to the view of the currently shown image when returning from the preview
        ActivityCompat.setExitSharedElementCallback(activity, new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // When there is no event, or the user ended on the start image, the default
                // mapping to the clicked view is kept. If the preview opened at index 2 and ended
                // on 4, findSourceView(4) supplies the view that image 4 returns to.
                IMGLocationEvent imgLocationEvent = IMGLocationManager.getInstance().getLocationEvent(tag);
                if (null == imgLocationEvent || imgLocationEvent.getStartPosition() == imgLocationEvent.getCurrentPosition()) {
                    // Each way out deletes the tag so the stored event does not outlive this
                    // launch.
                    IMGLocationManager.getInstance().deletedTag(tag);
                    return;
                }
                if (null == elementCallback) {
                    IMGLocationManager.getInstance().deletedTag(tag);
                    return;
                }
                View sourceView = elementCallback.findSourceView(imgLocationEvent.getCurrentPosition());
                if (null == sourceView) {
                    IMGLocationManager.getInstance().deletedTag(tag);
                    return;
                }
                // The names and the map are replaced rather than added to, so only one element is
                // animated back. It uses the same IMG_PREVIEW name that the launch transition
                // used.
                names.clear();
                String sharedImageName = "IMG_PREVIEW";
                names.add(sharedImageName);
                sharedElements.clear();
                sharedElements.put(sharedImageName, sourceView);
                IMGLocationManager.getInstance().deletedTag(tag);
            }
        });
        // makeSceneTransitionAnimation pairs the clicked view with the element named IMG_PREVIEW
        // on the preview page, and the true flag tells the page to run the return transition.
        ARouter.getInstance()
                .build("/maia_image/page/preview")
                .with(bundle)
                .withString("image_preview_tag", tag)
                .withBoolean("image_use_finish_transition", true)
                .withOptionsCompat(ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, "IMG_PREVIEW"))
                .navigation(activity);
    }
}
