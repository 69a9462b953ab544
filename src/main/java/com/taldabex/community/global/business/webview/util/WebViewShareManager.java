/*
 * Turns a web page's share request, a JSON object of "kQDShareH5Key_" fields, into shares on
 * WeChat chat, WeChat Moments, QQ, QZone or an in-app social-group page. openSharePanel shows a
 * CustomPopup whose buttons each re-parse that JSON, read the style field for their platform and
 * pick a helper, decoding the image first when the caller's imageType is "base64". Most helpers
 * call initWXAPI, which fills the static wxApi and shareManager fields, then take the UmengShare
 * out with takeShare and call doShare once; this order matters because takeShare leaves the field
 * null. creatH5ShareJsonData and parserShareJson convert between that JSON and a ShareBean, and
 * getShareType maps platform keys to labels.
 */
package com.taldabex.community.global.business.webview.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.taldabex.community.global.business.webview.bean.ShareBean;
import com.taldabex.community.global.business.webview.view.CustomPopup;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.utils.UmengShare;
import com.taldabex.image.deprecated.sdk.utils.ImageUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that turn the H5 share JSON into WeChat, QQ and QZone shares. Most paths go
 * through the shared UmengShare.doShare with the platform codes listed above; the text share
 * uses wxApi directly.
 */
public class WebViewShareManager {


    private static final int THUMB_SIZE = 200;
    /**
     * Value of the imageType argument that makes openSharePanel decode the "kQDShareH5Key_Image"
     * field as Base64 into a Bitmap; any other imageType, IMAGE_URL included, makes it treat that
     * field as an image address.
     */
    public static final String IMAGE_BASE64 = "base64";
    /**
     * Passed as imgType to shareSocialGroup when the image is an address; openSharePanel tests
     * imageType only against IMAGE_BASE64.
     */
    public static final String IMAGE_URL = "image_url";
    /**
     * Replaced by every initWXAPI call; only shareSceneTimelineText sends through it.
     */
    private static IWXAPI wxApi;
    /**
     * Holds one UmengShare between an initWXAPI call and the takeShare or explicit null that
     * follows it; every helper that calls initWXAPI empties it again before returning.
     */
    private static UmengShare shareManager;

    /**
     * Rebuilds wxApi and shareManager on every call. wxApi is built on the application Context;
     * shareManager holds the caller's Activity only until its share takes it. The cast means
     * mContext must be an Activity, or a ClassCastException is thrown.
     */
    public static void initWXAPI(Context mContext) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(mContext.getApplicationContext(),
                "YOUR_WX_APP_ID");
        // Registers the app ID with the WeChat SDK on every init, before shareSceneTimelineText
        // can call sendReq on this instance.
        wxApi.registerApp("YOUR_WX_APP_ID");
        // Replaces any pending UmengShare that was never taken, so only the latest caller's
        // Activity is held.
        shareManager = new UmengShare(mContext, (Activity) mContext);
    }

    /**
     * Hands over the pending UmengShare and clears the field, so each instance built by initWXAPI
     * drives exactly one doShare. A second takeShare without a new initWXAPI returns null, and the
     * doShare call on it throws NullPointerException.
     */
    private static UmengShare takeShare() {
        UmengShare share = shareManager;
        shareManager = null;
        return share;
    }


    //------微信share---------
    // doShare 平台参数: 0 QQ, 1 QZone, 2 微信会话, 3 微信朋友圈
    public static void shareSessionImgToUrl(Context mContext, String url, String title, String description, Bitmap bitmap) {
        // Initialisation must come first because the install check below is asked of the freshly
        // built shareManager.
        initWXAPI(mContext);

        // When WeChat is missing, the unused UmengShare is dropped by nulling the field so it no
        // longer holds the Activity, and the user gets a toast instead of a share.
        if (!shareManager.isInstallWX()) {//没有安装微信
            shareManager = null;
            Toast.makeText(mContext, "您的设备没有安装微信!", Toast.LENGTH_SHORT).show();
        } else {
            // Sends url, title and description to platform code 2, with the Bitmap wrapped by
            // UMImage as the picture.
            takeShare().doShare(url, title, description, new UMImage(mContext, bitmap), 2);
        }
    }

    /**
     * Same steps as shareSessionImgToUrl, install check included, but with platform code 3 for
     * Moments.
     */
    public static void shareTimelineImgToUrl(Context mContext, String url, String title, String description, Bitmap bitmap) {
        initWXAPI(mContext);

        if (!shareManager.isInstallWX()) {//没有安装微信
            shareManager = null;
            Toast.makeText(mContext, "您的设备没有安装微信!", Toast.LENGTH_SHORT).show();
        } else {
            takeShare().doShare(url, title, description, new UMImage(mContext, bitmap), 3);
        }

    }

    /**
     * Unlike the Bitmap version there is no WeChat install check; UMImage gets the image as an
     * address string, and takeShare still empties the field.
     */
    public static void shareSessionImgUrlToUrl(Context mContext, String url, String title, String description, String imgUrl) {
        initWXAPI(mContext);
        takeShare().doShare(url, title, description, new UMImage(mContext, imgUrl), 2);
    }

    /**
     * Moments counterpart of shareSessionImgUrlToUrl, with code 3 and likewise no install check.
     */
    public static void shareTimelineImgUrlToUrl(Context mContext, String url, String title, String description, String imgUrl) {
        initWXAPI(mContext);
        takeShare().doShare(url, title, description, new UMImage(mContext, imgUrl), 3);
    }

    /**
     * Image-only share: doShare gets empty url, title and description, so only the Bitmap goes to
     * code 2. openSharePanel uses it for "kQDSessionImgToBig" with base64 images.
     */
    public static void shareSessionImgToBig(Context mContext, Bitmap bitmap) {
        initWXAPI(mContext);
        if (!shareManager.isInstallWX()) {//没有安装微信
            shareManager = null;
            Toast.makeText(mContext, "您的设备没有安装微信!", Toast.LENGTH_SHORT).show();
        } else {
            takeShare().doShare("", "", "", new UMImage(mContext, bitmap), 2);
        }
    }

    /**
     * Image-only share to code 3, behind the same install check and toast as the chat version.
     */
    public static void shareSceneTimelineImgToBig(Context mContext, Bitmap bitmap) {
        initWXAPI(mContext);
        if (!shareManager.isInstallWX()) {//没有安装微信
            shareManager = null;
            Toast.makeText(mContext, "您的设备没有安装微信!", Toast.LENGTH_SHORT).show();
        } else {
            takeShare().doShare("", "", "", new UMImage(mContext, bitmap), 3);
        }

    }

    /**
     * Loads the image at imgUrl asynchronously and shares the Bitmap to code 2 when loading
     * completes. The UmengShare is taken before loading starts, so the callback uses its own
     * captured instance even if other shares run meanwhile. No install check is made here.
     */
    public static void shareSessionUrlImgBitmapToBig(final Context mContext, String imgUrl) {
        initWXAPI(mContext);
        final UmengShare share = takeShare();
        ImageLoader.getInstance().loadImage(imgUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            // Failure and cancellation are ignored: the taken UmengShare is dropped, and the user
            // gets neither a share nor a message.
            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                share.doShare("", "", "", new UMImage(mContext, bitmap), 2);

            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    /**
     * Moments version of shareSessionUrlImgBitmapToBig, but the install check runs before the
     * load, so a missing WeChat shows the toast and no download starts.
     */
    public static void shareSceneTimelineUrlImgBitmapToBig(final Context mContext, String imgUrl) {
        initWXAPI(mContext);
        if (!shareManager.isInstallWX()) {//没有安装微信
            shareManager = null;
            Toast.makeText(mContext, "您的设备没有安装微信!", Toast.LENGTH_SHORT).show();
        } else {
            // Taken before the asynchronous load, so the callback's doShare does not depend on
            // shareManager still holding this instance.
            final UmengShare share = takeShare();
            ImageLoader.getInstance().loadImage(imgUrl, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    share.doShare("", "", "", new UMImage(mContext, bitmap), 3);

                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }
    }


    //-----QQ share----------
    public static void shareQQImgToBig(Context mContext, Bitmap bitmap) {
        // Same image-only call with empty texts as the WeChat big-image share, sent to code 0;
        // none of the QQ or QZone helpers makes an install check.
        initWXAPI(mContext);
        takeShare().doShare("", "", "", new UMImage(mContext, bitmap), 0);
    }

    /**
     * Code 0 share carrying url, title and description, with the Bitmap as picture.
     */
    public static void shareQQImgToUrl(Context mContext, String url, String title, String description, Bitmap bitmap) {
        initWXAPI(mContext);
        takeShare().doShare(url, title, description, new UMImage(mContext, bitmap), 0);
    }

    /**
     * Body matches shareQQImgToBig; it is the step shareQQUrlImgBitmapToBig reaches once its
     * download has produced a Bitmap.
     */
    public static void shareQQUrlImgToBig(Context mContext, Bitmap bitmap) {
        initWXAPI(mContext);
        takeShare().doShare("", "", "", new UMImage(mContext, bitmap), 0);
    }

    /**
     * Unlike the WeChat URL-image helpers, this does not call initWXAPI up front;
     * shareQQUrlImgToBig does so inside the completion callback, so shareManager is built only
     * once the Bitmap exists, and mContext must still be an Activity then. Failure or cancellation
     * means nothing happens.
     */
    public static void shareQQUrlImgBitmapToBig(final Context mContext, String imgUrl) {
        ImageLoader.getInstance().loadImage(imgUrl, new ImageLoadingListener() {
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
     * Address-image variant of shareQQImgToUrl; UMImage gets imgUrl as a string rather than a
     * Bitmap.
     */
    public static void shareQQImgUrlToUrl(Context mContext, String url, String title, String description, String imgUrl) {
        initWXAPI(mContext);
        takeShare().doShare(url, title, description, new UMImage(mContext, imgUrl), 0);
    }

    // QZone share
    public static void shareQZoneImgToUrl(Context mContext, String url, String title, String description, Bitmap bitmap) {
        // Code 1 share of the link texts with the Bitmap as picture; openSharePanel reaches it for
        // "kQQZoneImgToUrl" with base64 images.
        initWXAPI(mContext);
        takeShare().doShare(url, title, description, new UMImage(mContext, bitmap), 1);
    }

    /**
     * Address-image QZone share, the branch openSharePanel takes for "kQQZoneImgToUrl" when
     * imageType is not "base64".
     */
    public static void shareQZonImgUrlToUrl(Context mContext, String url, String title, String description, String imgUrl) {

        initWXAPI(mContext);
        takeShare().doShare(url, title, description, new UMImage(mContext, imgUrl), 1);
    }

    /**
     * Bypasses UmengShare and sends through wxApi, which initWXAPI has just created. The same
     * text is used as the message body and the description.
     */
    public static void shareSceneTimelineText(Context mContext, String text) {
        // Called for the fresh wxApi, which also builds an UmengShare this method never uses.
        initWXAPI(mContext);
        // Dropped at once so the unused instance does not hold the Activity.
        shareManager = null;
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Yields a transaction id of "text" plus the current milliseconds, for example "text12345"
        // when the clock reads 12345.
        req.transaction = buildTransaction("text");
        req.message = msg;
        // Sent to the Moments scene; a WeChat chat is never a target of this text path.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;

        // Goes to WeChat through the SDK alone, with no install check or toast.
        wxApi.sendReq(req);
    }

    /**
     * Opens the in-app social-group share list instead of an outside platform; targUrl is wrapped
     * as the "url" of a JSON skip model string that the list page receives along with the texts
     * and image.
     */
    public static void shareSocialGroup(Context mContext, String targUrl, String title, String content, String imgUrl, String imgType) {
        //社群分享
        String skipModle = "{\"entity\":{\"pushid\":\"1452585723\",\"pcode\":1,\"source\":\"push\",\"skno\":7000,\"url\":\"" + targUrl + "\"}}";
        // imgType tells the next page whether imgUrl holds Base64 data or an address;
        // openSharePanel passes "base64" or IMAGE_URL.
        PageHelper.start2SocialShareGroupListActivity(mContext, title, content, imgUrl, skipModle, imgType);

    }

    /**
     * 打开分享面板
     *
     * @param mContext
     * @param json
     * @param imageType
     */
    public static void openSharePanel(final Context mContext, final String json, final String imageType) {

        // The popup is shown before its listeners are set; each listener dismisses it first and
        // then works, so a parse failure leaves it closed with no share.
        final CustomPopup sharePopup = new CustomPopup(mContext);
        sharePopup.show();
        // Chat button: "kQDSessionImgToUrl" and "kQDSessionImgToWeb" run the same link share and
        // "kQDSessionImgToBig" the image-only share; any other value, including an absent key for
        // which optString gives "", does nothing.
        sharePopup.setWechatClk(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                sharePopup.dismiss();
                try {
                    // The JSON is parsed again on every click rather than once when the panel
                    // opens, so a malformed string fails only when a button is pressed and is
                    // caught below.
                    JSONObject jso = new JSONObject(json);
                    String uitype = jso.optString("kQDShareH5Key_UIType");
                    String sesseionStyle = jso.optString("kQDShareH5Key_SesseionStyle");
                    String timelineStyle = jso.optString("kQDShareH5Key_TimelineStyle");
                    String url = jso.optString("kQDShareH5Key_Url");
                    String title = jso.optString("kQDShareH5Key_Title");
                    String text = jso.optString("kQDShareH5Key_Text");
                    String image = jso.optString("kQDShareH5Key_Image");
                    Bitmap bitmap;
                    switch (sesseionStyle) {
                        case "kQDSessionImgToUrl":// 图文分享
                            // With imageType "base64" the image field is decoded to a Bitmap for
                            // the install-checked Bitmap helper; otherwise it is an address passed
                            // straight to the URL helper.
                            if (IMAGE_BASE64.equals(imageType)) {
                                bitmap = ImageUtil.base64ToBitmap(mContext, image);
                                WebViewShareManager.shareSessionImgToUrl(mContext, url, title, text, bitmap);
                            } else {
                                WebViewShareManager.shareSessionImgUrlToUrl(mContext, url, title, text, image);
                            }
                            break;

                        case "kQDSessionImgToWeb":// 图文分享
                            if (IMAGE_BASE64.equals(imageType)) {
                                bitmap = ImageUtil.base64ToBitmap(mContext, image);
                                WebViewShareManager.shareSessionImgToUrl(mContext, url, title, text, bitmap);
                            } else {
                                WebViewShareManager.shareSessionImgUrlToUrl(mContext, url, title, text, image);
                            }
                            break;

                        case "kQDSessionImgToBig":// 大图分享
                            if (IMAGE_BASE64.equals(imageType)) {
                                WebViewShareManager.shareSessionImgToBig(mContext, ImageUtil.base64ToBitmap(mContext, image));
                            } else {
                                // An address image for the big-image share must be downloaded
                                // first, so this goes through the ImageLoader helper.
                                WebViewShareManager.shareSessionUrlImgBitmapToBig(mContext, image);
                            }
                            break;

                    }

                } catch (JSONException e) {
                    // Malformed JSON only prints a stack trace; the user sees the popup close and
                    // nothing else.
                    e.printStackTrace();
                }
            }
        });
        // Moments button: "kQDTimelineImgToWeb" gives a link share and "kQDTimelineImgToBig" an
        // image-only share; other timeline styles do nothing.
        sharePopup.setWxcircleClk(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                sharePopup.dismiss();
                try {
                    JSONObject jso = new JSONObject(json);
                    String sesseionStyle = jso.optString("kQDShareH5Key_SesseionStyle");
                    String timelineStyle = jso.optString("kQDShareH5Key_TimelineStyle");
                    String url = jso.optString("kQDShareH5Key_Url");
                    String title = jso.optString("kQDShareH5Key_Title");
                    String text = jso.optString("kQDShareH5Key_Text");
                    String image = jso.optString("kQDShareH5Key_Image");
                    switch (timelineStyle) {
                        case "kQDTimelineImgToWeb":// 图文分享
                            if (IMAGE_BASE64.equals(imageType)) {
                                WebViewShareManager.shareTimelineImgToUrl(mContext, url, title, text, ImageUtil.base64ToBitmap(mContext, image));
                            } else {
                                WebViewShareManager.shareTimelineImgUrlToUrl(mContext, url, title, text, image);
                            }
                            break;

                        case "kQDTimelineImgToBig":// 大图
                            if (IMAGE_BASE64.equals(imageType)) {
                                WebViewShareManager.shareSceneTimelineImgToBig(mContext, ImageUtil.base64ToBitmap(mContext, image));
                            } else {
                                WebViewShareManager.shareSceneTimelineUrlImgBitmapToBig(mContext, image);
                            }
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
        // QQ button: "kQDQqImgToBig" shares only the image, while "kQDQqWeb" and
        // "kQDSessionImgToUrl" both share the link; the switch is on qqStyle, so the session-style
        // name counts only when it appears in the QQ style field.
        sharePopup.setQQShareClk(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                sharePopup.dismiss();
                try {
                    JSONObject jso = new JSONObject(json);
                    String uitype = jso.optString("kQDShareH5Key_UIType");
                    String sesseionStyle = jso.optString("kQDShareH5Key_SesseionStyle");
                    String timelineStyle = jso.optString("kQDShareH5Key_TimelineStyle");
                    String qqStyle = jso.optString("kQDShareH5Key_QQStyle");
                    String qzoneStyle = jso.optString("kQDShareH5Key_QZoneStyle");
                    String url = jso.optString("kQDShareH5Key_Url");
                    String title = jso.optString("kQDShareH5Key_Title");
                    String text = jso.optString("kQDShareH5Key_Text");
                    String image = jso.optString("kQDShareH5Key_Image");
                    Bitmap bitmap;
                    switch (qqStyle) {
                        case "kQDQqImgToBig":// 分享大图
                            if (IMAGE_BASE64.equals(imageType)) {
                                WebViewShareManager.shareQQImgToBig(mContext, ImageUtil.base64ToBitmap(mContext, image));
                            } else {
                                // Address images go through the download helper, which builds the
                                // share only after the Bitmap arrives.
                                WebViewShareManager.shareQQUrlImgBitmapToBig(mContext, image);
                            }
                            break;

                        case "kQDSessionImgToUrl":// 图文分享
                        case "kQDQqWeb":// 分享分享链接
                            if (IMAGE_BASE64.equals(imageType)) {
                                bitmap = ImageUtil.base64ToBitmap(mContext, image);
                                WebViewShareManager.shareQQImgToUrl(mContext, url, title, text, bitmap);
                            } else {
                                WebViewShareManager.shareQQImgUrlToUrl(mContext, url, title, text, image);
                            }
                            break;

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // QZone button: only "kQQZoneImgToUrl" is handled, with the image decoded or passed as an
        // address according to imageType.
        sharePopup.setQzoneClk(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                sharePopup.dismiss();
                try {
                    JSONObject jso = new JSONObject(json);
                    String uitype = jso.optString("kQDShareH5Key_UIType");
                    String sesseionStyle = jso.optString("kQDShareH5Key_SesseionStyle");
                    String timelineStyle = jso.optString("kQDShareH5Key_TimelineStyle");
                    String qqStyle = jso.optString("kQDShareH5Key_QQStyle");
                    String qzoneStyle = jso.optString("kQDShareH5Key_QZoneStyle");
                    String url = jso.optString("kQDShareH5Key_Url");
                    String title = jso.optString("kQDShareH5Key_Title");
                    String text = jso.optString("kQDShareH5Key_Text");
                    String image = jso.optString("kQDShareH5Key_Image");

                    switch (qzoneStyle) {

                        case "kQQZoneImgToUrl":// QZone分享
                            Bitmap bitmap;
                            if (IMAGE_BASE64.equals(imageType)) {
                                bitmap = ImageUtil.base64ToBitmap(mContext, image);
                                WebViewShareManager.shareQZoneImgToUrl(mContext, url, title, text, bitmap);
                            } else {
                                WebViewShareManager.shareQZonImgUrlToUrl(mContext, url, title, text, image);
                            }
                            break;

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        //社群分享
        sharePopup.setSocialGroupClk(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Social-group button: no style field is consulted, so every click with parseable
                // JSON opens the group share page.
                sharePopup.dismiss();
                try {
                    JSONObject jso = new JSONObject(json);
                    String uitype = jso.optString("kQDShareH5Key_UIType");
                    String sesseionStyle = jso.optString("kQDShareH5Key_SesseionStyle");
                    String timelineStyle = jso.optString("kQDShareH5Key_TimelineStyle");
                    String qqStyle = jso.optString("kQDShareH5Key_QQStyle");
                    String qzoneStyle = jso.optString("kQDShareH5Key_QZoneStyle");
                    String url = jso.optString("kQDShareH5Key_Url");
                    String title = jso.optString("kQDShareH5Key_Title");
                    String text = jso.optString("kQDShareH5Key_Text");
                    String image = jso.optString("kQDShareH5Key_Image");

                    // The image field is passed through unchanged; only the imgType label differs,
                    // "base64" or IMAGE_URL.
                    if (IMAGE_BASE64.equals(imageType)) {
                        shareSocialGroup(mContext, url, title, text, image, "base64");
                    } else {
                        shareSocialGroup(mContext, url, title, text, image, IMAGE_URL);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Joins type with the current time in milliseconds, e.g. "text" at 12345 gives "text12345"; a
     * null type gives just "12345".
     */
    private static String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Exact, case-sensitive mapping: "qzone" becomes "Qzone" and "weixin" becomes "Session", while
     * "Weixin" or any unknown key falls to the default "TimeLine". A null type throws
     * NullPointerException, as any switch on a null String does.
     */
    public static String getShareType(String type) {


        switch (type) {
            case "weixin":
                type = "Session";
                break;
            // "TimeLine" and "SocialGroup" map to themselves.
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
            default:
                type = "TimeLine";
                break;
        }
        return type;

    }

    /**
     * 分享Model
     *
     * @param shareJson
     * @return
     */
    public static ShareBean parserShareJson(String shareJson) {

        // Stays null when parsing fails, so callers must check the result.
        ShareBean shareBean = null;
        try {
            // org.json parsing first rejects text that is not a JSON object before fastjson binds
            // any fields.
            JSONObject dataObject = new JSONObject(shareJson);
            // The JSONObject is serialised back to a string, and fastjson maps its keys onto
            // ShareBean properties.
            shareBean = JSON.parseObject(dataObject.toString(), ShareBean.class);

        } catch (JSONException e) {
            // The error is only printed, and null is returned.
            e.printStackTrace();

        }
        return shareBean;
    }

    //创建h5 分享json数据
    public static String creatH5ShareJsonData(ShareBean shareBean) {
        // Builds the same key set openSharePanel reads; the style values fixed below select its
        // link-share branch on every platform.
        Map<String, Object> map = new HashMap<>();

        map.put("kQDShareH5Key_UIType", "");
        map.put("kQDShareH5Key_SesseionStyle", "kQDSessionImgToWeb");
        map.put("kQDShareH5Key_TimelineStyle", "kQDTimelineImgToWeb");
        map.put("kQDShareH5Key_QQStyle", "kQDQqWeb");
        map.put("kQDShareH5Key_QZoneStyle", "kQQZoneImgToUrl");

        // TextUtils.isEmpty is true for both null and "", so each text field falls back to a fixed
        // default when missing; a null shareBean throws NullPointerException on this first getter.
        if (!TextUtils.isEmpty(shareBean.getSkipUrl())) {
            map.put("kQDShareH5Key_Url", shareBean.getSkipUrl());
        } else {
            map.put("kQDShareH5Key_Url", "http://www.app.example/");
        }

        if (!TextUtils.isEmpty(shareBean.getTitle())) {
            map.put("kQDShareH5Key_Title", shareBean.getTitle());
        } else {
            map.put("kQDShareH5Key_Title", "示例应用");
        }

        if (!TextUtils.isEmpty(shareBean.getText())) {
            map.put("kQDShareH5Key_Text", shareBean.getText());
        } else {
            map.put("kQDShareH5Key_Text", "为您分享了一个有趣的链接,赶紧来看!");
        }

        // The default image address keeps the image field non-empty, so the non-base64 branches of
        // openSharePanel get an address for UMImage when they read this output.
        if (!TextUtils.isEmpty(shareBean.getImgUrl())) {
            map.put("kQDShareH5Key_Image", shareBean.getImgUrl());
        } else {
            map.put("kQDShareH5Key_Image", "http://cdn.app.example/logo108.png");
        }

        // fastjson serialises the map to a JSON object string; HashMap gives no fixed key order,
        // which a JSONObject reader does not need.
        String jsonStr = JSON.toJSONString(map);

        return jsonStr;
    }

    //社群
    public static String creatSocialSkipStr(String socialSkipId) {
        // Inserts socialSkipId as the entity "id" with an empty "url", unlike the skip model in
        // shareSocialGroup, which carries the target address.
        String skipModle = "{\"entity\":{\"id\":\"" + socialSkipId + "\",\"pcode\":0,\"source\":\"api\",\"skno\":3014,\"url\":\"\"}}";
        return skipModle;
    }


    /**
     * Same guarded image-only chat share as shareSessionImgToBig, under another name.
     */
    public static void shareSession(Context mContext, Bitmap bitmap) {
        initWXAPI(mContext);
        if (!shareManager.isInstallWX()) {//没有安装微信
            shareManager = null;
            Toast.makeText(mContext, "您的设备没有安装微信!", Toast.LENGTH_SHORT).show();
        } else {
            takeShare().doShare("", "", "", new UMImage(mContext, bitmap), 2);
        }
    }
}
