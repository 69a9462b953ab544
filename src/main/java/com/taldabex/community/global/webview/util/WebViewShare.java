/*
 * Routes share requests from a web page to WeChat chats, the WeChat timeline, QQ, QZone or an
 * in-app group list. openSharePanel shows a popup and, on each button click, parses a JSON string,
 * reads a style key and calls one of the static share methods. The image comes either as a base64
 * string, decoded to a Bitmap, or as a URL. Most share methods first call initWXAPI, which
 * rebuilds the static WeChat client and a fresh UmengShare, then hand that UmengShare out once
 * through takeShare and call doShare with a platform number. The two static fields are shared by
 * every call, so initWXAPI must come before each takeShare.
 */
package com.taldabex.community.global.webview.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.taldabex.community.global.utils.ImageUtils;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UmengShare;
import com.taldabex.community.global.webview.view.CustomPopup;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.media.UMImage;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewShare {


    /**
     * Filled only by initWXAPI and set back to null by takeShare, by the not-installed branches
     * and by shareSceneTimelineText. After any share method returns it is null until the next
     * initWXAPI.
     */
    private static UmengShare umengShare;


    //缩略图统一大小
    private final static int THUMB_SIZE = 200;

    /**
     * WeChat client registered under the same id string passed to createWXAPI. Of the methods
     * shown, only shareSceneTimelineText sends through it directly; the other share paths go
     * through UmengShare.
     */
    private static IWXAPI wxApi ;

    /**
     * Rebuilds both static helpers on every call. The WeChat client is built on the application
     * Context; umengShare holds the caller's Activity only until its share takes it, so this must
     * come before any doShare call.
     */
    public static void initWXAPI(Context mContext){
        // Because it is built on the application Context, the static client holds no reference to
        // the Context that was passed in.
        wxApi = WXAPIFactory.createWXAPI(mContext.getApplicationContext(), "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");

        // The cast requires mContext to be an Activity. Any other Context throws
        // ClassCastException here, before any share is attempted.
        umengShare = new UmengShare(mContext, (Activity)mContext);
    }

    /**
     * Returns the current instance and clears the field, so each initWXAPI feeds exactly one
     * share. A second call without a new initWXAPI returns null.
     */
    private static UmengShare takeShare(){
        UmengShare share = umengShare;
        umengShare = null;
        return share;
    }

    /**
     * 分享本地图片给微信会话
     *
     * @param mContext
     * @param bmp
     */
    public static void shareSessionImgToUrl(Context mContext, String targUrl, String title, String content, Bitmap bmp) {
        initWXAPI(mContext);
        // The install check runs on the instance just built. When WeChat is missing, the field is
        // cleared without sharing, so the instance and its Activity are no longer held, and a
        // toast is shown.
        if (!umengShare.isInstallWX()){
            umengShare = null;
            Toast.makeText(mContext, "您的设备没有安装微信!", Toast.LENGTH_SHORT).show();
        }else{
            // The WeChat-session methods all pass 2, the timeline methods 3, the QQ methods 0 and
            // the QZone methods 1.
            takeShare().doShare(targUrl, title, content, new UMImage(mContext, bmp), 2);
        }
    }

    /**
     * 分享本地图片给朋友圈
     *
     * @param mContext
     * @param targUrl
     * @param title
     * @param content
     * @param bitmap
     */
    public static void shareTimelineImgToUrl(Context mContext, String targUrl, String title, String content, Bitmap bitmap) {
        initWXAPI(mContext);
        if (!umengShare.isInstallWX()){
            umengShare = null;
            Toast.makeText(mContext, "您的设备没有安装微信!", Toast.LENGTH_SHORT).show();
        }else{

            takeShare().doShare(targUrl, title, content, new UMImage(mContext,bitmap), 3);
        }
    }

    /**
     * 分享远程图片给微信好友
     *
     * @param mContext  上下文
     * @param targUrl   跳转链接
     * @param title     标题
     * @param content   描述
     * @param thumbUrl  缩略图链接
     */
    public static void shareSessionImgUrlToUrl(Context mContext, String targUrl, String title, String content, String thumbUrl) {
        initWXAPI(mContext);
        // Unlike the Bitmap variant, this path has no install check. UMImage is built from the URL
        // string rather than from a Bitmap.
        takeShare().doShare(targUrl, title, content, new UMImage(mContext, thumbUrl), 2);
    }

    /**
     * 分享远程图片给朋友圈
     *
     * @param mContext  上下文
     * @param targUrl   跳转链接
     * @param title     标题
     * @param content   描述
     * @param thumbUrl  缩略图链接
     */
    public static void shareTimelineImgUrlToUrl(Context mContext, String targUrl, String title, String content, String thumbUrl) {
        initWXAPI(mContext);
        takeShare().doShare(targUrl, title, content, new UMImage(mContext, thumbUrl), 3);
    }

    /**
     * 分享大图给微信好友
     *
     * @param mContext  上下文
     * @param bitmap    大图对象
     */
    public static void shareSessionImgToBig(Context mContext, final Bitmap bitmap) {
        initWXAPI(mContext);
        if (!umengShare.isInstallWX()){
            umengShare = null;
            Toast.makeText(mContext, "您的设备没有安装微信!", Toast.LENGTH_SHORT).show();
        }else{
            // Empty strings for link, title and description make this an image-only share.
            takeShare().doShare("","","", new UMImage(mContext, bitmap), 2);
        }
    }

    /**
     * 分享大图给朋友圈
     *
     * @param mContext  上下文
     * @param bitmap    大图对象
     */
    public static void shareSceneTimelineImgToBig(Context mContext, final Bitmap bitmap) {
        initWXAPI(mContext);
        if (!umengShare.isInstallWX()){
            umengShare = null;
            Toast.makeText(mContext, "您的设备没有安装微信!", Toast.LENGTH_SHORT).show();
        }else{
            takeShare().doShare("","","",new UMImage(mContext, bitmap), 3);
        }
    }

    /**
     * 分享远程大图给微信好友
     *
     * @param mContext  上下文
     * @param thumbUrl    大图URL
     */
    public static void shareSessionUrlImgBitmapToBig(final Context mContext, String thumbUrl) {
        initWXAPI(mContext);
        // The share is taken synchronously, before the asynchronous load. The completion callback
        // therefore uses the instance created by this call, even if another share call rebuilds
        // the field meanwhile. The failure and cancel callbacks are empty, so in those cases
        // nothing is shared and the user sees no message.
        final UmengShare share = takeShare();
        ImageLoader.getInstance().loadImage(thumbUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // Runs only when the loader delivers a Bitmap, and wraps it together with the
                // captured mContext.
                share.doShare("","","", new UMImage(mContext, bitmap), 2);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    /**
     * 分享远程大图给朋友圈
     *
     * @param mContext  上下文
     * @param thumbUrl  大图URL
     */
    public static void shareSceneTimelineUrlImgBitmapToBig(final Context mContext, String thumbUrl) {
        initWXAPI(mContext);
        // This timeline variant checks for WeChat before starting the download; the session
        // variant above does not.
        if (!umengShare.isInstallWX()){
            umengShare = null;
            Toast.makeText(mContext, "您的设备没有安装微信!", Toast.LENGTH_SHORT).show();
        }else{
            // Taken before loading for the same reason as in shareSessionUrlImgBitmapToBig: the
            // callback keeps this call's instance.
            final UmengShare share = takeShare();
            ImageLoader.getInstance().loadImage(thumbUrl, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }
                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                }
                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    share.doShare("","","", new UMImage(mContext, bitmap), 3);
                }
                @Override
                public void onLoadingCancelled(String s, View view) {
                }
            });
        }
    }

    /**
     * 分享大图给QQ好友
     *
     * @param mContext  上下文
     * @param bitmap    大图对象
     */
    public static void shareQQImgToBig(final Context mContext, final Bitmap bitmap) {
        initWXAPI(mContext);
        // Image-only share with platform number 0, the number every QQ method passes.
        takeShare().doShare("","","",new UMImage(mContext, bitmap), 0);
    }

    /**
     * 分享本地图片给QQ好友
     *
     * @param mContext  上下文
     * @param targUrl   跳转链接
     * @param title     标题
     * @param content   描述
     * @param bitmap    本地图片对象
     */
    public static void shareQQImgToUrl(final Context mContext, String targUrl, String title, String content, final Bitmap bitmap) {
        initWXAPI(mContext);
        takeShare().doShare(targUrl,title,content,new UMImage(mContext, bitmap), 0);
    }

    /**
     * 分享远程大图给QQ
     *
     * @param mContext  上下文
     * @param bitmap    大图对象
     */
    public static void shareQQUrlImgToBig(Context mContext, Bitmap bitmap) {
        initWXAPI(mContext);
        // Its body is the same as shareQQImgToBig. It serves as the completion step of
        // shareQQUrlImgBitmapToBig, which hands it the downloaded Bitmap.
        takeShare().doShare("","","", new UMImage(mContext, bitmap), 0);
    }

    /**
     * 分享远程大图给QQ
     *
     * @param mContext  上下文
     * @param thumbUrl  大图的url
     */
    public static void shareQQUrlImgBitmapToBig(final Context mContext, String thumbUrl) {
        // No initWXAPI here. The UmengShare is built inside shareQQUrlImgToBig once loading
        // completes, so nothing is created or held if loading fails or is cancelled.
        ImageLoader.getInstance().loadImage(thumbUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }
            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
            }
            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                shareQQUrlImgToBig(mContext, bitmap);
            }
            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });
    }

    /**
     * 分享远程图片给QQ好友
     *
     * @param mContext  上下文
     * @param targUrl   跳转链接
     * @param title     标题
     * @param content   描述
     * @param thumbUrl  缩略图链接
     */
    public static void shareQQImgUrlToUrl(Context mContext, String targUrl, String title, String content, String thumbUrl) {
        initWXAPI(mContext);
        takeShare().doShare(targUrl, title, content, new UMImage(mContext, thumbUrl), 0);
    }

    /**
     * 分享本地图片到QQ空间
     *
     * @param mContext      上下文
     * @param targUrl       跳转链接
     * @param title         标题
     * @param content       描述
     * @param bitmap        本地图片对象
     */
    public static void shareQZoneImgToUrl(Context mContext, String targUrl, String title, String content, Bitmap bitmap){
        initWXAPI(mContext);
        // Platform number 1 is the one both QZone methods pass.
        takeShare().doShare(targUrl, title, content, new UMImage(mContext, bitmap), 1);
    }

    /**
     * 分享远程图片到QQ空间
     *
     * @param mContext  上下文
     * @param targUrl   跳转链接
     * @param title     标题
     * @param content   描述
     * @param thumbUrl  缩略图链接
     */
    public static void shareQZonImgUrlToUrl(Context mContext, String targUrl, String title, String content, String thumbUrl) {
        initWXAPI(mContext);
        takeShare().doShare(targUrl, title, content, new UMImage(mContext, thumbUrl), 1);
    }

    /**
     * 分享文本给朋友圈
     *
     * @param mContext  上下文
     * @param text      文本内容
     */
    public static void shareSceneTimelineText(Context mContext, String text) {
        initWXAPI(mContext);
        // Clears the UmengShare that initWXAPI just built, because this path sends through wxApi
        // alone.
        umengShare = null;
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The same text serves as both the text object content and the message description.
        msg.description = text;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // buildTransaction("text") appends the current milliseconds to "text". For example, at
        // millis 1234 the transaction is "text1234".
        req.transaction = buildTransaction("text"); // transaction字段用于唯一标识一个请求
        req.message = msg;
        // WXSceneTimeline targets the timeline. This method has no session counterpart for text.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;

        wxApi.sendReq(req);
    }

    public static void shareSocialGroup(Context mContext,
                                        String targUrl, String title, String content, String imgUrl, String imgType) {
        // Builds a JSON string whose entity has fixed fields plus the target URL. String.valueOf
        // turns a null targUrl into the text "null". JSONObject.quote then wraps the value in
        // quotes and escapes characters such as quotes and backslashes, so a URL containing a
        // quote cannot break the JSON.
        String skipModle = "{\"entity\":{\"pushid\":\"1452585723\",\"pcode\":1,\"source\":\"push\",\"skno\":7000,\"url\":"+JSONObject.quote(String.valueOf(targUrl))+"}}";
        // Opens the group-list screen with title, content, image, the JSON built above and the
        // image type. No WeChat or Umeng objects are used on this path.
        PageCtrl.start2SocialShareGroupListActivity(mContext,title,content,imgUrl,skipModle,imgType);
    }

    private static String buildTransaction(final String type) {
        // A null type yields just the millisecond count, for example "1234". Otherwise the type is
        // a prefix, as in "text1234".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type  + System.currentTimeMillis();
    }


    /**
     * The popup is shown first and its buttons are wired afterwards. Each listener dismisses the
     * popup and parses json again on every click, so a malformed string goes unnoticed until a
     * button is pressed and is then only logged. When imageType is exactly "base64", the image
     * field is decoded; any other value, null included, treats the image field as a URL.
     */
    public static void openSharePanel(final Context mContext,final String json, final String imageType){
        final CustomPopup sharePopup= new CustomPopup(mContext);
        sharePopup.show();
        sharePopup.setWechatClk(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                sharePopup.dismiss();
                try {
                    JSONObject jso = new JSONObject(json);
                    // These optString calls whose results are discarded have no effect beyond
                    // reading the key.
                    jso.optString("kQDShareH5Key_UIType");
                    String sesseionStyle = jso.optString("kQDShareH5Key_SesseionStyle");
                    jso.optString("kQDShareH5Key_TimelineStyle");
                    String url = jso.optString("kQDShareH5Key_Url");
                    String title = jso.optString("kQDShareH5Key_Title");
                    String text = jso.optString("kQDShareH5Key_Text");
                    String image = jso.optString("kQDShareH5Key_Image");
                    // optString gives "" for a missing key, so an absent or unknown style matches
                    // no case and the click does nothing after dismissing the popup.
                    switch (sesseionStyle){
                        case "kQDSessionImgToBig":
                            //微信会话大图
                            if("base64".equals(imageType)){
                                Bitmap bitmap = ImageUtils.base64ToBitmap(mContext, image);
                                shareSessionImgToBig(mContext, bitmap);
                            }else{
                                shareSessionUrlImgBitmapToBig(mContext, image);
                            }
                            break;
                        // Both style names lead to the same link-card share.
                        case "kQDSessionImgToWeb":
                        case "kQDSessionImgToUrl":
                            //微信会话图文
                            if("base64".equals(imageType)){
                                Bitmap bitmap = ImageUtils.base64ToBitmap(mContext, image);
                                shareSessionImgToUrl(mContext,url,title, text, bitmap);
                            }else{
                                shareSessionImgUrlToUrl(mContext, url, title, text, image);
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        sharePopup.setWxcircleClk(new View.OnClickListener() {
            @Override
            public void onClick(View arg0){
                sharePopup.dismiss();
                try {
                    JSONObject jso = new JSONObject(json);
                    jso.optString("kQDShareH5Key_SesseionStyle");
                    // Only the timeline style key decides the branch here; the session style read
                    // above is ignored.
                    String timelineStyle = jso.optString("kQDShareH5Key_TimelineStyle");
                    String url = jso.optString("kQDShareH5Key_Url");
                    String title = jso.optString("kQDShareH5Key_Title");
                    String text = jso.optString("kQDShareH5Key_Text");
                    String image = jso.optString("kQDShareH5Key_Image");
                    // Switch over the two timeline style names, link card or large image; any
                    // other value shares nothing.
                    switch (timelineStyle){
                        case "kQDTimelineImgToWeb":
                            //朋友圈图文
                            if("base64".equals(imageType)){
                                Bitmap bitmap = ImageUtils.base64ToBitmap(mContext, image);
                                shareTimelineImgToUrl(mContext, url, title, text, bitmap);
                            }else{
                                shareTimelineImgUrlToUrl(mContext, url, title, text, image);
                            }
                            break;
                        case "kQDTimelineImgToBig":
                            //朋友圈大图
                            if("base64".equals(imageType)){
                                Bitmap bitmap = ImageUtils.base64ToBitmap(mContext, image);
                                shareSceneTimelineImgToBig(mContext, bitmap);
                            }else{
                                shareSceneTimelineUrlImgBitmapToBig(mContext, image);
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


        sharePopup.setQQShareClk(new View.OnClickListener() {
            @Override
            public void onClick(View arg0){
                sharePopup.dismiss();
                try {
                    JSONObject jso = new JSONObject(json);
                    jso.optString("kQDShareH5Key_UIType");
                    jso.optString("kQDShareH5Key_SesseionStyle");
                    jso.optString("kQDShareH5Key_TimelineStyle");
                    // Only the QQ style key decides the branch; the session, timeline and QZone
                    // reads above are ignored.
                    String qqStyle = jso.optString("kQDShareH5Key_QQStyle");
                    jso.optString("kQDShareH5Key_QZoneStyle");
                    String url =jso.optString("kQDShareH5Key_Url");
                    String title = jso.optString("kQDShareH5Key_Title");
                    String text = jso.optString("kQDShareH5Key_Text");
                    String image = jso.optString("kQDShareH5Key_Image");
                    switch (qqStyle){
                        // The session style name is also accepted as a QQ style and leads to the
                        // same link-card path as "kQDQqWeb".
                        case "kQDSessionImgToUrl":
                        case "kQDQqWeb":
                            //QQ图文
                            if("base64".equals(imageType)){
                                Bitmap bitmap = ImageUtils.base64ToBitmap(mContext, image);
                                shareQQImgToUrl(mContext,url,title, text, bitmap);
                            }else{
                                shareQQImgUrlToUrl(mContext, url, title, text, image);
                            }
                            break;
                        // Large-image QQ share. A base64 image is shared at once; a URL is
                        // downloaded first through shareQQUrlImgBitmapToBig.
                        case "kQDQqImgToBig":
                            //大图分享
                            if("base64".equals(imageType)){
                                Bitmap bitmap = ImageUtils.base64ToBitmap(mContext, image);
                                shareQQImgToBig(mContext, bitmap);
                            }else{
                                shareQQUrlImgBitmapToBig(mContext, image);
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        sharePopup.setQzoneClk(new View.OnClickListener() {
            @Override
            public void onClick(View arg0){
                sharePopup.dismiss();
                try {
                    JSONObject jso = new JSONObject(json);
                    jso.optString("kQDShareH5Key_UIType");
                    jso.optString("kQDShareH5Key_SesseionStyle");
                    jso.optString("kQDShareH5Key_TimelineStyle");
                    jso.optString("kQDShareH5Key_QQStyle");
                    // Only the QZone style key decides the branch; the other style reads are
                    // ignored.
                    String qzoneStyle = jso.optString("kQDShareH5Key_QZoneStyle");
                    String url =jso.optString("kQDShareH5Key_Url");
                    String title = jso.optString("kQDShareH5Key_Title");
                    String text = jso.optString("kQDShareH5Key_Text");
                    String image = jso.optString("kQDShareH5Key_Image");
                    switch (qzoneStyle){
                        // This is the only QZone style handled. Any other value, including "",
                        // shares nothing.
                        case "kQQZoneImgToUrl":
                            //QQ空间图文
                            if("base64".equals(imageType)){
                                Bitmap bitmap = ImageUtils.base64ToBitmap(mContext, image);
                                shareQZoneImgToUrl(mContext,url,title, text, bitmap);
                            }else{
                                shareQZonImgUrlToUrl(mContext, url, title, text, image);
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        sharePopup.setSocialGroupClk(new View.OnClickListener() {
            @Override
            public void onClick(View arg0){
                sharePopup.dismiss();
                try {
                    JSONObject jso = new JSONObject(json);
                    jso.optString("kQDShareH5Key_UIType");
                    jso.optString("kQDShareH5Key_SesseionStyle");
                    jso.optString("kQDShareH5Key_TimelineStyle");
                    jso.optString("kQDShareH5Key_QQStyle");
                    jso.optString("kQDShareH5Key_QZoneStyle");
                    String url =jso.optString("kQDShareH5Key_Url");
                    String title = jso.optString("kQDShareH5Key_Title");
                    String text = jso.optString("kQDShareH5Key_Text");
                    String image = jso.optString("kQDShareH5Key_Image");
                    //圈子分享
                    if("base64".equals(imageType)){
                        shareSocialGroup(mContext,url,title, text, image,"base64");
                    }else{
                        shareSocialGroup(mContext, url, title, text, image,"image_url");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * These hold the same literals that openSharePanel compares and passes along: "base64" for an
     * encoded image, "image_url" for a link.
     */
    public final static String IMAGE_BASE64 =  "base64";
    public final static String IMAGE_URL =  "image_url";

    /**
     * Maps a flag to a share-type name: "weixin" gives "Session", "qq" gives "QQ", "qzone" gives
     * "Qzone", and "TimeLine" or "SocialGroup" come back unchanged. Any unknown flag falls back to
     * "TimeLine". A null flag throws NullPointerException at the switch, as any switch on a null
     * String does.
     */
    public static String getShareType(String typeFlag){
        String type = "TimeLine";
        switch (typeFlag){
            case "weixin":
                type = "Session";
                break;
            case "TimeLine":
                type = "TimeLine";
                break;
            case "qq":
                type = "QQ";
                break;
            case "qzone":
                type = "Qzone";
                break;
            case "SocialGroup":
                type = "SocialGroup";
                break;
        }
        return type;
    }
}
