// Stand-in for the Umeng social SDK 4 (com.umeng.socialize controller API, served by no registry).
// postShare hands the content set last to the platform's app with a plain ACTION_SEND intent and
// reports 200; a platform whose app is missing reports 40000 (failure). No Umeng server is reached.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

public class UMSocialService {
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_NO_CLIENT = 40000;

    private final SocializeEntity entity;
    private BaseShareContent shareMedia;

    UMSocialService(String descriptor) {
        this.entity = new SocializeEntity(descriptor);
    }

    public void setShareMedia(BaseShareContent shareMedia) {
        this.shareMedia = shareMedia;
    }

    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        int code = CODE_SUCCESS;
        try {
            context.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
            context.startActivity(buildIntent(context, platform));
        } catch (PackageManager.NameNotFoundException | ActivityNotFoundException e) {
            code = CODE_NO_CLIENT;
        }
        // Code 200 is reported as soon as the target app's activity starts, with no answer from
        // that app, while the Umeng SDK reports once the platform answers.
        if (listener != null) {
            listener.onComplete(platform, code, entity);
        }
    }

    private Intent buildIntent(Context context, SHARE_MEDIA platform) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setPackage(platform.getPackageName());
        send.setType("text/plain");
        if (!(context instanceof Activity)) {
            send.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (shareMedia != null) {
            StringBuilder body = new StringBuilder();
            if (!TextUtils.isEmpty(shareMedia.getShareContent())) {
                body.append(shareMedia.getShareContent());
            }
            if (!TextUtils.isEmpty(shareMedia.getTargetUrl())) {
                if (body.length() > 0) body.append('\n');
                body.append(shareMedia.getTargetUrl());
            }
            send.putExtra(Intent.EXTRA_SUBJECT, shareMedia.getTitle());
            send.putExtra(Intent.EXTRA_TEXT, body.toString());
            if (shareMedia.getShareImage() != null && shareMedia.getShareImage().asUri() != null) {
                send.setType("image/*");
                send.putExtra(Intent.EXTRA_STREAM, shareMedia.getShareImage().asUri());
            }
        }
        return send;
    }
}
