/*
 * Shares a QDShareBean to QQ friends through the Umeng ShareAction API and reports the outcome
 * through ShareCallback. Only TextAndImage and Image are supported: TextAndImage becomes a web
 * link card with title, description and thumbnail, and Image becomes a lone picture. doShare
 * checks that QQ is installed before building anything, then registers a listener that maps
 * success, error and cancel to callback calls.
 */
package com.taldabex.share.platform;

import android.app.Activity;
import android.content.Context;

import com.taldabex.share.R;
import com.taldabex.share.bean.QDShareBean;
import com.taldabex.share.callback.ShareCallback;
import com.taldabex.share.callback.ShareChannel;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class QqShare extends ShareChannel {

    public static final String SHARE_NAME = "QQ";

    @Override
    public String getName() {
        return SHARE_NAME;
    }

    @Override
    public int getPlatformId() {
        return R.drawable.common_btn_share_qq_selector;
    }

    @Override
    public boolean isSupported(QDShareBean.ShareType shareType) {
        // qq不支持分享文本类型
        switch (shareType) {
            case Text: {
                return false;
            }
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
        // A context that isn't an Activity passes this check, but the Activity test below is then
        // false, so nothing is shared and the callback is not invoked.
        boolean isInstal = !(context instanceof Activity)
                || mShareAPI.isInstall((Activity) context, SHARE_MEDIA.QQ);
        if (!isInstal) {
            if (callback != null)
                callback.onFail(SHARE_NAME, 1002, "未安装QQ");
            return;
        }
        if (context instanceof Activity) {
            ShareAction shareAction = new ShareAction((Activity) context);
            shareAction.setPlatform(SHARE_MEDIA.QQ);
            switch (shareBean.getType()) {
                case TextAndImage: {
                    // The card opens url, shows title and text, and takes its thumbnail from the
                    // inherited createImage.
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
                    // With a callback present, a Text bean is rejected with code 1001 and the
                    // method returns before any share starts.
                    if (callback != null) {
                        callback.onFail(SHARE_NAME, 1001, "不支持分享文本");
                        return;
                    }
                    break;
                }
            }

            // The listener reports a result as success, an error as code 1004 and a cancel as code
            // 1005; onStart reports nothing, and a null callback silences every report.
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
        return "QQ好友";
    }
}
