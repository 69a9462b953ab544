/*
 * Shares a QDShareBean to the WeChat timeline through the Umeng ShareAction API and reports the
 * outcome through ShareCallback. doShare checks that WeChat is installed, then builds media by
 * share type. A TextAndImage card puts title and text together in its heading, Image sends a lone
 * picture, and Text joins title and text. A listener then maps success, error and cancel to
 * callback calls before the share starts. All three share types count as supported.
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

public class WxTimelineShare extends ShareChannel {

    public static final String SHARE_NAME = "wxTimeline";

    @Override
    public String getName() {
        return SHARE_NAME;
    }

    @Override
    public boolean isSupported(QDShareBean.ShareType shareType) {
        switch (shareType) {
            case TextAndImage:
            case Text:
            case Image: {
                return true;
            }
        }
        return false;
    }


    @Override
    public int getPlatformId() {
        return R.drawable.common_btn_share_pyq_selector;
    }

    @Override
    public void doShare(Context context, QDShareBean shareBean, final ShareCallback callback) {
        UMShareAPI mShareAPI = UMShareAPI.get(context);
        // Only an Activity is checked for the install; other contexts pass here but skip the
        // sharing block below, so they get neither a share nor a callback.
        boolean isInstal = !(context instanceof Activity) || mShareAPI.isInstall((Activity) context, SHARE_MEDIA.WEIXIN_CIRCLE);
        if (!isInstal) {
            if (callback != null)
                callback.onFail(SHARE_NAME, 1002, "未安装微信");
            return;
        }
        if (context instanceof Activity) {
            ShareAction shareAction = new ShareAction((Activity) context);
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
            switch (shareBean.getType()) {
                case TextAndImage: {
                    UMWeb web = new UMWeb(shareBean.getUrl());
                    // Unlike the other channels, the card heading carries the text too: title "Hi"
                    // and text "see this" give heading "Hi", a newline, then "see this", while the
                    // description is still "see this". A null or empty title makes the heading the
                    // text alone.
                    if (!TextUtils.isEmpty(shareBean.getTitle())) {
                        //拼接title
                        web.setTitle(shareBean.getTitle() + "\n" + shareBean.getText());
                    } else {
                        web.setTitle(shareBean.getText());
                    }
                    web.setDescription(shareBean.getText());

                    // The thumbnail comes from the inherited createImage, built from the same
                    // bean.
                    web.setThumb(createImage(context, shareBean));

                    shareAction.withMedia(web);
                    break;
                }
                case Image: {
                    shareAction.withMedia(createImage(context, shareBean));
                    break;
                }
                case Text: {
                    // Same joining as the card heading: "Hi" and "see this" become two lines, and
                    // a missing title leaves just the text.
                    if (!TextUtils.isEmpty(shareBean.getTitle())) { //拼接title
                        shareAction.withText(shareBean.getTitle() + "\n" + shareBean.getText());
                    } else { // 不然设置text就行
                        shareAction.withText(shareBean.getText());
                    }
                    break;
                }
            }

            // A result is reported as success, an error as code 1004 and a cancel as code 1005,
            // each skipped when callback is null; onStart reports nothing.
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

            // The share starts only after media and listener are set, so the listener is in place
            // to report its result.
            shareAction.share();
        }
    }

    @Override
    public String getLabel() {
        return "朋友圈";

    }
}
