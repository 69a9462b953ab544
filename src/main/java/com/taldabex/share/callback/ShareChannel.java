/*
 * Base for one share destination: subclasses give its name, label, icon resource id and supported
 * share types, and carry out the share in doShare. The plain share call routes into doShare with
 * no callback. createImage and isAppInstalled are helpers subclasses can use to build the image
 * payload and to check whether a target app is present.
 */
package com.taldabex.share.callback;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.taldabex.share.bean.QDShareBean;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.List;

public abstract class ShareChannel {


    public abstract String getName();

    public abstract String getLabel();

    public abstract int getPlatformId();

    /**
     * Passes a null callback, so each doShare implementation has to tolerate a null callback.
     */
    public void share(Context context, QDShareBean data) {
        doShare(context, data, null);
    }

    public abstract void doShare(Context context, QDShareBean data, ShareCallback callback);
    public abstract boolean isSupported(QDShareBean.ShareType shareType);

    /**
     * Picks the image source in order: a bitmap, then a non-zero resource id, then the URL if it
     * is non-empty, otherwise the local path from getImage. The thumbnail is a second image built
     * from the same source.
     */
    protected UMImage createImage(Context context, QDShareBean data) {
        UMImage umImage;
        if(data.getImageBitmap()!=null){
            umImage = new UMImage(context, data.getImageBitmap());
            umImage.setThumb(new UMImage(context,data.getImageBitmap()));
        }else if (data.getImageRes()!=0) {
            umImage = new UMImage(context, data.getImageRes());
            umImage.setThumb(new UMImage(context,data.getImageRes()));
        }else {
            // no bitmap or resource: fall back to a local file when no URL is set
            if(TextUtils.isEmpty(data.getImageUrl())){
                umImage = new UMImage(context, new File(data.getImage()));
                umImage.setThumb(new UMImage(context,new File(data.getImage())));
            }else {
                umImage = new UMImage(context, data.getImageUrl());
                umImage.setThumb(new UMImage(context,data.getImageUrl()));
            }
        }
        return umImage;
    }
    /**
     * Scans every installed package and compares names exactly; a null or empty package list
     * yields false.
     */
    protected boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> infos = pm.getInstalledPackages(0);
        if(infos != null){
            for(int i=0; i< infos.size(); i++){
                String pn = infos.get(i).packageName;
                if(pn.equals(packageName)){
                    return true;
                }
            }
        }
        return false;
    }

    protected class PackageNames {
        public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
        public static final String WECHAT_PACKAGE = "com.tencent.mm";
        public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    }
}
