/*
 * Shares a QDShareBean to QZone through the Umeng ShareAction API and turns the platform's outcome
 * into ShareCallback calls. doShare first checks that QQ is installed, then picks the media by
 * share type: a web link card with title, description and thumbnail, a lone image, or plain text.
 * Finally it registers a listener and starts the share. All three share types count as supported.
 */
package com.taldabex.share.platform;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.taldabex.share.R;
import com.taldabex.share.bean.QDShareBean;
import com.taldabex.share.callback.ShareCallback;
import com.taldabex.share.callback.ShareChannel;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class QZoneShare extends ShareChannel {

    public static final String SHARE_NAME = "QZone";

    @Override
    public String getName() {
        return SHARE_NAME;
    }

    @Override
    public int getPlatformId() {
        return R.drawable.common_btn_share_qzone_selector;
    }

    @Override
    public boolean isSupported(QDShareBean.ShareType shareType) {
        switch (shareType) {
            case Text:
            case TextAndImage:
            case Image: {
                return true;
            }
        }
        return false;
    }

    @Override
    public void doShare(Context context, QDShareBean shareBean, final ShareCallback callback) {
        UMShareAPI mShareAPI = UMShareAPI.get(context);
        // A context that isn't an Activity skips the install check and passes, but the Activity
        // test below is then false, so such a call neither shares nor calls back.
        boolean isInstal = !(context instanceof Activity) || mShareAPI.isInstall((Activity) context, SHARE_MEDIA.QZONE);
        if (!isInstal) {
            if (callback != null)
                callback.onFail(SHARE_NAME, 1002, "未安装QQ");
            return;
        }
        if (context instanceof Activity) {
            ShareAction shareAction = new ShareAction((Activity) context);
            shareAction.setPlatform(SHARE_MEDIA.QZONE);
            switch (shareBean.getType()) {
                case TextAndImage: {
                    // The card opens url and uses the image built by the inherited createImage as
                    // its thumbnail.
                    UMWeb web = new UMWeb(shareBean.getUrl());
                    web.setTitle(shareBean.getTitle());
                    web.setDescription(shareBean.getText());
                    web.setThumb(createImage(context, shareBean));
                    shareAction.withMedia(web);
                    break;
                }
                case Image: {
                    shareAction.withMedia(createImage(context, shareBean));
                    break;
                }
                case Text: {
                    // With title "Hi" and text "see this" the shared text is "Hi", a newline, then
                    // "see this"; a null or empty title sends the text alone.
                    if (!TextUtils.isEmpty(shareBean.getTitle())) { //拼接title
                        shareAction.withText(shareBean.getTitle() + "\n" + shareBean.getText());
                    } else { // 不然设置text就行
                        shareAction.withText(shareBean.getText());
                    }

                    break;
                }
            }
            // Each outcome is reported through the callback: a result as success, an error as code
            // 1004 and a cancel as code 1005, both with the failure message. onStart reports
            // nothing, and every report is skipped when callback is null.
            shareAction.setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    if (callback != null)
                        callback.onSuccess(SHARE_NAME);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    if (callback != null)
                        callback.onFail(SHARE_NAME, 1004, "分享失败");
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    if (callback != null)
                        callback.onFail(SHARE_NAME, 1005, "分享失败");
                }
            });

            shareAction.share();
        }
    }

    @Override
    public String getLabel() {
        return "QQ空间";
    }
}
