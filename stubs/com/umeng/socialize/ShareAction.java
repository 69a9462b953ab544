// Stand-in for the Umeng share SDK (not served by Maven Central). share() hands the text, link
// and image to the platform's app with a plain ACTION_SEND intent; a missing app is an error.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private Object media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setPackage(platform.getPackageName());
        send.setType("text/plain");
        StringBuilder body = new StringBuilder();
        if (!TextUtils.isEmpty(text)) {
            body.append(text);
        }
        if (media instanceof UMWeb) {
            UMWeb web = (UMWeb) media;
            send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
            if (body.length() > 0) body.append('\n');
            body.append(web.getDescription()).append('\n').append(web.toUrl());
        } else if (media instanceof UMImage) {
            send.setType("image/*");
            if (((UMImage) media).asUri() != null) {
                send.putExtra(Intent.EXTRA_STREAM, ((UMImage) media).asUri());
            }
        }
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        try {
            if (!UMShareAPI.isInstalled(activity, platform.getPackageName())) {
                throw new ActivityNotFoundException(platform.getPackageName());
            }
            // onResult follows as soon as the target app's activity starts, with no answer from
            // that app and no call to onCancel, while the Umeng SDK reports a result only once the
            // platform answers.
            activity.startActivity(send);
            if (listener != null) {
                listener.onResult(platform);
            }
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
        }
    }
}
