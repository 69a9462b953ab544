/*
 * Handles "jsSaveImage": once the page's WebSaveImageEntity is parsed, write and then read storage
 * permission are requested in turn, and only after both succeed does ImageFileHelper write the
 * image string to the gallery on a new background thread.
 */
package com.taldabex.community.global.business.webview.module.h5toapp;

import android.Manifest;
import android.app.Activity;

import com.taldabex.community.utils.ImageFileHelper;
import com.taldabex.community.global.business.webview.entity.WebSaveImageEntity;
import com.taldabex.community.global.business.webview.module.h5toapp.base.QDWebQDBridgeFuncModule;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.permission.PermissionCallback;
import com.selvevio.uicomp.widget.jsbridge.BridgeCallback;

/**
 * 保存图片到相册
 */

public class QDWebjsSaveImageModule extends QDWebQDBridgeFuncModule<WebSaveImageEntity> {

    public QDWebjsSaveImageModule() {
        super(WebSaveImageEntity.class);
    }

    @Override
    public void doAction(final WebSaveImageEntity entity, BridgeCallback callback) {
        // A null entity does nothing; the casts below require the inherited context to be an
        // Activity.
        if (entity != null) {
            MaterialPermissions.requestActivityPermissionWithCallback((Activity) mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                @Override
                public void onPermissionResultSuccess() {
                    // The read request sits inside the write callback so the two prompts come one
                    // after another; only the success callbacks are overridden, so nothing here
                    // runs after a denial.
                    MaterialPermissions.requestActivityPermissionWithCallback((Activity) mContext, Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionCallback() {
                        @Override
                        public void onPermissionResultSuccess() {
                            // The save runs on its own thread so the file work doesn't block the
                            // thread that delivered the permission result; no outcome is reported
                            // back.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    ImageFileHelper.saveBase64ToGallery(mContext, entity.getImage());
                                }
                            }).start();

                        }
                    });
                }
            });
        }


    }

    @Override
    public String getAction() {
        return "jsSaveImage";
    }
}
