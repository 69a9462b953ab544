/*
 * Handles "jsShare": the page's WebShareEntity is either shared straight to one named channel or
 * shown in a share panel limited to the requested scenes. Both paths report to the inherited
 * listener's onShareResult, "1" on success and "0" on failure. Before showing the panel, bulletin
 * pages are tagged for analytics and base64 images wait for write and read storage permission. The
 * fields are set in doAction and read later by the panel's callbacks, so each call overwrites what
 * the previous one left.
 */
package com.taldabex.community.global.business.webview.module.h5toapp;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;

import com.taldabex.community.business.home.banner.BannerUrls;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.utils.ShareTracker;
import com.taldabex.community.global.business.webview.bean.WebShareBean;
import com.taldabex.community.global.business.webview.entity.WebShareEntity;
import com.taldabex.community.global.business.webview.module.h5toapp.base.QDWebQDBridgeFuncModule;
import com.taldabex.community.global.func.share.ShareManager;
import com.taldabex.share.callback.ShareChannel;
import com.taldabex.share.callback.ShareCallback;
import com.taldabex.share.callback.ShareListener;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.permission.PermissionCallback;
import com.selvevio.uicomp.widget.jsbridge.BridgeCallback;

/**
 * 分享接口
 */
public class QDWebjsShareModule extends QDWebQDBridgeFuncModule<WebShareEntity> {
    /**
     * Share content from the latest doAction; showPanel and its listener read it, so it must be
     * set before showPanel runs.
     */
    private WebShareBean shareContent;
    /**
     * True only when the latest panel request was for a bulletin URL; it is passed to the channel
     * tracker.
     */
    private boolean isAnalysisShareClick = false;

    public QDWebjsShareModule() {
        super(WebShareEntity.class);
    }

    /**
     * Bulletin skip URL for the cancel tracker; it stays unchanged, null at first, when the
     * current request is not a bulletin.
     */
    private String url;

    /**
     * Tracking type, set to BannerUrls.BULLETIN_TYPE for bulletin pages and otherwise left as it
     * was.
     */
    private String type;

    private void showPanel(final WebShareEntity entity){
        // The share bean is built from shareContent with the context, and the scene list is turned
        // into the array passed as the last argument.
        ShareManager.getInstance().shareModules(mContext, shareContent.getQDShareBean(mContext), new ShareCallback() {

            @Override
            public void onSuccess(String shareName) {
                if (webActionListener != null) {
                    webActionListener.onShareResult(shareName, "1");
                }
            }

            @Override
            public void onFail(String shareName, int errorType, String desc) {
                if (webActionListener != null) {
                    webActionListener.onShareResult(shareName, "0");
                }

            }
        }, new ShareListener() {
            @Override
            public void cancelClick() {
                // A cancel is tracked with the stored type and url, which are still null if no
                // bulletin has been seen.
                ShareTracker.trackPageShare(type, url,"event_sharePage_cancel");
            }

            @Override
            public void onShowModule(ShareChannel channel) {
                if(shareContent != null) {
                    ShareTracker.trackShareChannel(isAnalysisShareClick,shareContent.getSkipUrl(),type,channel);
                }
            }
        }, entity.getShareScene().toArray(new String[0]));
    }
    @Override
    public void doAction(final WebShareEntity entity, BridgeCallback bridgeCallBack) {
        shareContent = entity.getShareContent();
        // A direct share skips both the bulletin tracking and the permission step and goes
        // straight to the channel named by getDirectScene.
        if (entity.isShareDirect()) {
            ShareManager.getInstance().shareByNameWithCallback(mContext, shareContent.getQDShareBean(mContext), entity.getDirectScene(), new ShareCallback() {

                @Override
                public void onSuccess(String shareName) {
                    if (webActionListener != null) {
                        webActionListener.onShareResult(shareName, "1");
                    }
                }

                @Override
                public void onFail(String shareName, int errorType, String desc) {
                    if (webActionListener != null) {
                        webActionListener.onShareResult(shareName, "0");
                    }

                }
            });
        } else {
            // Reset first so that a non-bulletin request doesn't reuse an earlier true.
            isAnalysisShareClick = false;
            if(entity != null
                && shareContent != null){
                if(!TextUtils.isEmpty(shareContent.getSkipUrl())) {
                    // A skip URL containing either bulletin URL marks the share as a bulletin one
                    // and logs the bulletin share event, labelled with the event name after
                    // StatisticsManager strips its prefix.
                    if (ShareTracker.textContains(shareContent.getSkipUrl(),BannerUrls. BULLETIN_URL)
                        || ShareTracker.textContains(shareContent.getSkipUrl(), BannerUrls.BULLETIN_DETAIL_URL)){
                        type = BannerUrls.BULLETIN_TYPE;
                        isAnalysisShareClick = true;
                        url = shareContent.getSkipUrl();
                        StatisticsManager.getInstance()
                                .logEventWithLabel("event_bulletinDetails_share",
                                        StatisticsManager.getInstance().stripPrefix("event_bulletinDetails_share"));
                    }
                }
            }
            if(shareContent != null) {
                if(!TextUtils.isEmpty(shareContent.getImageType())) {
                    // Only the exact image type "base64" needs storage permission before the
                    // panel; any other or empty type shows it at once, and a null shareContent
                    // shows nothing.
                    if ("base64".equals(shareContent.getImageType())) {
                        MaterialPermissions.requestActivityPermissionWithCallback((Activity) mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                            @Override
                            public void onPermissionResultSuccess() {
                                MaterialPermissions.requestActivityPermissionWithCallback((Activity) mContext, Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionCallback() {

                                    @Override
                                    public void onPermissionResultSuccess() {
                                        showPanel(entity);
                                    }
                                });
                            }
                        });
                    } else {
                        showPanel(entity);
                    }
                } else {
                    showPanel(entity);
                }
            }
        }

    }

    @Override
    public String getAction() {
        return "jsShare";
    }
}
