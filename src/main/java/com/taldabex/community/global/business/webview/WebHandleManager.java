/*
 * Connects a JavaScript page running in a BridgeWebView to native app actions. The constructor
 * stores the web view, the host activity and an optional listener. RegisterHandler must then be
 * called so that each name in registerName gets its own GlobalBridgeHandler, which remembers that
 * name and, on every call from the page, runs the branch matching it. Branches parse the page's
 * JSON payload and then open native pages through PageHelper, pass work to the WebActionListener,
 * start sharing, send broadcasts, or answer the page with JSON through the CallBackFunction. The
 * static addUrlParams appends project, version and login query parameters to URLs that
 * WebManager.isWhite accepts.
 */
package com.taldabex.community.global.business.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taldabex.community.business.manager.bean.ManagerServiceBean;
import com.taldabex.community.business.shop.bean.ShopKeyValueBean;
import com.taldabex.community.business.shop.bean.ShopMenuBean;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.business.webview.bean.WebMenuBean;
import com.taldabex.community.global.business.webview.util.WebViewShareManager;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.taldabex.image.deprecated.sdk.utils.ImageUtil;
import com.selvevio.sdk.utils.PackageUtil;
import com.selvevio.uicomp.widget.jsbridge.BridgeHandler;
import com.selvevio.uicomp.widget.jsbridge.BridgeWebView;
import com.selvevio.uicomp.widget.jsbridge.CallBackFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类为处理JS代码的方法的类
 */
public class WebHandleManager {


    /**
     * Handlers are registered on this view, and the jsUserInfo branch reads its current URL before
     * answering.
     */
    private BridgeWebView webView;
    /**
     * Host activity used to open pages, reach the content resolver and send broadcasts; share
     * helpers and image decoding also receive it.
     */
    private Activity mContext;

    /**
     * The page can call only the names in this array, and handler dispatches on the exact name, so
     * adding an action needs both an entry here and a matching branch in
     * GlobalBridgeHandler.handler.
     */
    private String[] registerName = new String[]{"submitFromWeb","jsTest",
            "jsHandleService", "jsShowGoodsDetail", "jsShowGoodsActivityList",
            "jsShowGoodsRecommendList", "jsShowGoodsCategoryList", "jsShowQDPay",
            "jsUserInfo", "jsProjectInfo", "jsAppInfo", "jsShowMenuList",
            "jsShowSMS", "jsShowMyWallet", "jsShowMyRecharge", "jsShowScannerQRCode",
            "jsShowShareImg_Base64", "jsShowShareImg_Url", "jsShowCamera",
            "jsToolDialNumber", "jsToolCleanCache", "jsToolCleanCacheForRequest",
            "jsSocialPersonalTimeLine","jsToolCloseWebPage",
            "jsShowBindRoom","jsShowSocialWithType","jsShowGoodsList","jsToolPublishImg",
            "jsToolPublishBase64Img","jsSkipModel","jsToolPublishSnapshot","jsSnapshot",
            "jsDelOrder","jsCustomerServiceOnline","jsOrderStatusChange"};

    private GlobalBridgeHandler mGlobalBridgeHandler;

    /**
     * Receives actions that depend on the host's own state. It may be null, and every branch that
     * uses it checks for null first, so with no listener those calls are silently dropped.
     */
    private WebActionListener webActionListener;

    /**
     * Callbacks the host implements for actions this class cannot finish alone, such as closing
     * the page, clearing cache, showing menus, picking or snapshotting images, publishing, and
     * changing skip mode.
     */
    public interface WebActionListener {
        void onCleanCache();

        void onClose();

        /**
         * Receives an empty list, not null, when the payload has no menuList key.
         */
        void onShowMenu(List<WebMenuBean> menuList);

        /**
         * imageNum is 0 and imageType is an empty string when the page leaves them out, because
         * optInt and optString supply those defaults.
         */
        void onSelectAlum(Integer imageNum, String imageType);

        /**
         * The Uri comes from the string that MediaStore returned after the decoded base64 image
         * was saved.
         */
        void onSocialPublish(Uri uri);

        /**
         * imageType is an empty string when the page omits it.
         */
        void onSnapshot(String imageType);

        void onSnapshotToSocialPunish();

        /**
         * Receives the page's skip value, or an empty string when it is absent.
         */
        void onSkipModel(String skipMode);
    }

    /**
     * Only stores references; no handler is active on the web view until RegisterHandler is
     * called.
     */
    public WebHandleManager(BridgeWebView webView, Activity ctx, WebActionListener webActionListener) {
        this.webActionListener = webActionListener;
        this.webView = webView;
        this.mContext = ctx;
    }

    /**
     * <br>
     * methodDescribe:注册需要匹配的方法名<br>
     */
    public void RegisterHandler() {
        // Makes one handler instance per name, so each instance knows which action it serves
        // without reading the payload.
        for (String name : registerName) {
            GlobalBridgeHandler mGlobalBridgeHandler = new GlobalBridgeHandler(name);
            webView.registerHandler(name, mGlobalBridgeHandler);
        }
    }


    /**
     * Inner, non-static class, so every instance reads the outer webView, mContext and
     * webActionListener as they are when a call arrives.
     */
    public class GlobalBridgeHandler implements BridgeHandler {

        /**
         * Set once in the constructor and compared with equals in handler to pick the single
         * branch that runs.
         */
        String mActionName;

        public GlobalBridgeHandler(String mActionName) {
            super();
            this.mActionName = mActionName;
        }

        @Override
        public void handler(String data, CallBackFunction function) {
            // Runs one branch of a chain of exact string comparisons. Most branches parse data
            // with org.json, then print and ignore any JSONException, so a malformed payload
            // causes no action and no reply. Only jsUserInfo, jsProjectInfo and jsAppInfo call
            // function.onCallBack.
            if (mActionName.equals("jsHandleService")) {
                // Parsed by fastjson straight into ManagerServiceBean, not through JSONObject like
                // the other branches.
                ManagerServiceBean bean = JSON.parseObject(data,
                        ManagerServiceBean.class);
                PageHelper.butlerTabAction(mContext, bean);
            } else if (mActionName.equals("jsShowGoodsDetail")) {
                try {
                    // optString returns an empty string for a missing id, so a payload without id
                    // still opens the detail page, with an empty id.
                    JSONObject jso = new JSONObject(data);
                    PageHelper.start2GoodsDetail(mContext,
                            jso.optString("id"), true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (mActionName.equals("jsShowGoodsActivityList")) {
                try {
                    JSONObject jso = new JSONObject(data);
                    // id and title each become empty strings when missing, and the page still
                    // opens.
                    PageHelper.start2GoodsListByActivityIdAndTitle(
                            mContext, jso.optString("id"),
                            jso.optString("title"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (mActionName.equals("jsShowGoodsRecommendList")) {
                try {
                    JSONObject jso = new JSONObject(data);
                    PageHelper.start2GoodsListByRecommendIdAndTitle(
                            mContext, jso.optString("id"),
                            jso.optString("title"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (mActionName.equals("jsShowGoodsCategoryList")) {
                try {
                    JSONObject jso = new JSONObject(data);
                    // The nested category array is read back as a string by optString, then parsed
                    // by fastjson into ShopMenuBean objects.
                    PageHelper.start2ShopTypeList(
                            mContext,
                            JSON.parseArray(
                                    jso.optString("category"),
                                    ShopMenuBean.class),
                            jso.optString("categoryId"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (mActionName.equals("jsShowQDPay")) {
                try {
                    JSONObject jso = new JSONObject(data);
                    // orderId, shouldPay and payBusinessType are all passed as strings; for
                    // example, shouldPay stays text and is not parsed as a number here.
                    PageHelper.start2CheckStand(mContext,
                            jso.optString("orderId"), jso.optString("shouldPay"), jso.optString("payBusinessType"), 100);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (mActionName.equals("jsUserInfo")) {
                String pageUrl = webView.getUrl();
                // Login info is sent only when the user is logged in, the current URL is non-null,
                // and WebManager.isWhite accepts that URL. Otherwise the page receives null. The
                // URL is read at call time, so a page that has navigated away from an accepted URL
                // also gets null.
                if (UserInfoUtil.isLogin() && pageUrl != null && WebManager.isWhite(pageUrl)) {
                    function.onCallBack(JSON.toJSONString(UserInfoUtil.getmCacheUser().getLoginInfo()));
                } else {
                    function.onCallBack(null);
                }
            } else if (mActionName.equals("jsProjectInfo")) {
                Map<String,Object> map = new HashMap<>();
                // The page receives the project info under the key projcet exactly as written, so
                // renaming the key changes what pages must read.
                map.put("projcet",UserInfoUtil.getmCacheUser().getProjectInfo());
                function.onCallBack(JSON.toJSONString(map));
            } else if (mActionName.equals("jsAppInfo")) {
                // Replies with a JSON object holding qdDevice, qdPlatform and qdVersion. Key order
                // follows the HashMap and is not fixed.
                String qdPlatform = "android";
                String qdDevice = android.os.Build.DEVICE;
                String qdVersion = PackageUtil.getVersionName(QDApplicationUtil.getContext());
                Map<String, String> paramsCommon = new HashMap<>();
                paramsCommon.put("qdDevice", qdDevice);
                paramsCommon.put("qdPlatform", qdPlatform);
                paramsCommon.put("qdVersion", qdVersion);
                function.onCallBack(JSON.toJSONString(paramsCommon));
            } else if (mActionName.equals("jsShowMenuList")) {
                try {
                    JSONObject json = new JSONObject(data);
                    // Starts as an empty list, so if menuList is absent the listener gets an empty
                    // list instead of null.
                    List<WebMenuBean> menuList = new ArrayList<>();
                    if(json.has("menuList")){
                        String menuJson = json.optString("menuList");
                        menuList = JSON.parseArray(menuJson,WebMenuBean.class);
                    }
                    if(webActionListener !=null){
                        webActionListener.onShowMenu(menuList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (mActionName.equals("jsShowSMS")) {
                try {
                    JSONObject jso = new JSONObject(data);
                    String body = jso.optString("body");
                    List<String> list = JSON.parseArray(
                            jso.optString("recipients"), String.class);
                    // A null parse result is replaced by an empty list, so the loop below runs
                    // zero times and phones stays empty.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // Joins recipients with commas. For example, ["123","456"] gives "123,456".
                    // Because the check tests whether phones is empty, ["", "5"] gives "5".
                    String phones = "";
                    for (String phone : list) {
                        if (TextUtils.isEmpty(phones)) {
                            phones = phone;
                        } else {
                            phones += "," + phone;
                        }
                    }
                    PageHelper.Send2SMSActivity(mContext, body, phones);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (mActionName.equals("jsShowMyWallet")) {
                PageHelper.start2MyWalletActivity(mContext);
            } else if (mActionName.equals("jsShowMyRecharge")) {
                PageHelper.start2MyWalletRechargeActivity(mContext);
            } else if (mActionName.equals("jsShowScannerQRCode")) {
                try {
                    JSONObject jso = new JSONObject(data);
                    // getBoolean throws JSONException when the key is missing or not a boolean, so
                    // the scanner does not open at all. This differs from the optString branches,
                    // which fall back to defaults.
                    Boolean isGetReturnData = jso.getBoolean("isGetReturnData");
                    PageHelper.start2ScanActivity(mContext, isGetReturnData, 102);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (mActionName.equals("jsShowShareImg_Base64")) {
                try {
                    JSONObject jso = new JSONObject(data);
                    // Every field is read up front with empty-string defaults; only those relevant
                    // to the chosen type and style are used below.
                    String type = jso.optString("kQDShareH5Key_UIType");
                    String sesseionStyle = jso.optString("kQDShareH5Key_SesseionStyle");
                    String timelineStyle = jso.optString("kQDShareH5Key_TimelineStyle");
                    String qqStyle = jso.optString("kQDShareH5Key_QQStyle");
                    String qZoneStyle = jso.optString("kQDShareH5Key_QZoneStyle");
                    String url = jso.optString("kQDShareH5Key_Url");
                    String title = jso.optString("kQDShareH5Key_Title");
                    String text = jso.optString("kQDShareH5Key_Text");
                    String image = jso.optString("kQDShareH5Key_Image");
                    // A missing or unrecognised type matches no case and nothing is shared.
                    // optString never returns null, so the string switch cannot receive null.
                    switch (type) {
                        case "kQDShareH5Value_UIType_SelecteUI":
                            // The selection panel receives the whole raw payload plus the "base64"
                            // marker, not the fields parsed above.
                            WebViewShareManager.openSharePanel(mContext, data, "base64");
                            break;
                        case "kQDShareH5Value_UIType_Session":
                            // An unmatched style does nothing. kQDSessionImgToWeb and
                            // kQDSessionImgToUrl share the same branch.
                            switch (sesseionStyle) {
                                case "kQDSessionImgToBig":
                                    // The base64 image is decoded to a Bitmap only at the moment
                                    // of sharing, once per share.
                                    WebViewShareManager.shareSessionImgToBig(mContext, ImageUtil.base64ToBitmap(mContext, image));
                                    break;
                                case "kQDSessionImgToWeb":
                                case "kQDSessionImgToUrl":
                                    Bitmap bitmap = ImageUtil.base64ToBitmap(mContext, image);
                                    WebViewShareManager.shareSessionImgToUrl(mContext, url, title, text, bitmap);
                                    break;
                            }
                            break;
                        case "kQDShareH5Value_UIType_Timeline":
                            switch (timelineStyle) {
                                case "kQDTimelineImgToBig":
                                    WebViewShareManager.shareSceneTimelineImgToBig(mContext, ImageUtil.base64ToBitmap(mContext, image));
                                    break;
                                case "kQDTimelineImgToWeb":
                                    WebViewShareManager.shareTimelineImgToUrl(mContext, url, title, text, ImageUtil.base64ToBitmap(mContext, image));
                                    break;
                            }
                            break;
                        case "kQDShareH5Value_UIType_QQ":
                            switch (qqStyle) {
                                case "kQDQqImgToBig":
                                    WebViewShareManager.shareQQImgToBig(mContext, ImageUtil.base64ToBitmap(mContext, image));
                                    break;
                                case "kQDQqWeb":
                                    WebViewShareManager.shareQQImgToUrl(mContext, url, title, text, ImageUtil.base64ToBitmap(mContext, image));
                                    break;
                            }
                            break;
                        case "kQDShareH5Value_UIType_QZone":
                            // kQQZoneImgToUrl is the only QZone style handled; any other value
                            // does nothing.
                            switch (qZoneStyle) {
                                case "kQQZoneImgToUrl":
                                    WebViewShareManager.shareQZoneImgToUrl(mContext, url, title,text, ImageUtil.base64ToBitmap(mContext, image));
                                    break;
                            }
                            break;
                        case "kQDShareH5Value_UIType_SocialGroup":
                            // Unlike the other cases, the social group share receives the image
                            // string undecoded, together with the "base64" marker.
                            WebViewShareManager.shareSocialGroup(mContext, url, title, text, image, "base64");
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (mActionName.equals("jsShowShareImg_Url")) {
                try {
                    // Reads the same keys as the base64 branch, but here the image field is passed
                    // on as a URL string and never decoded.
                    JSONObject jso = new JSONObject(data);
                    String type = jso.optString("kQDShareH5Key_UIType");
                    String sesseionStyle = jso.optString("kQDShareH5Key_SesseionStyle");
                    String timelineStyle = jso.optString("kQDShareH5Key_TimelineStyle");
                    String qqStyle = jso.optString("kQDShareH5Key_QQStyle");
                    String qZoneStyle = jso.optString("kQDShareH5Key_QZoneStyle");
                    String url = jso.optString("kQDShareH5Key_Url");
                    String title = jso.optString("kQDShareH5Key_Title");
                    String text = jso.optString("kQDShareH5Key_Text");
                    String image = jso.optString("kQDShareH5Key_Image");
                    switch (type) {
                        case "kQDShareH5Value_UIType_SelecteUI":
                            // Uses the "image_url" marker where the base64 branch uses "base64",
                            // with the raw payload passed unchanged.
                            WebViewShareManager.openSharePanel(mContext, data, "image_url");
                            break;
                        case "kQDShareH5Value_UIType_Session":
                            switch (sesseionStyle) {
                                case "kQDSessionImgToBig":
                                    WebViewShareManager.shareSessionUrlImgBitmapToBig(mContext, image);
                                    break;
                                case "kQDSessionImgToWeb":
                                case "kQDSessionImgToUrl":
                                    WebViewShareManager.shareSessionImgUrlToUrl(mContext, url, title, text, image);
                                    break;
                            }
                            break;
                        case "kQDShareH5Value_UIType_Timeline":
                            switch (timelineStyle) {
                                case "kQDTimelineImgToBig":
                                    WebViewShareManager.shareSceneTimelineUrlImgBitmapToBig(mContext, image);
                                    break;
                                case "kQDTimelineImgToWeb":
                                    WebViewShareManager.shareTimelineImgUrlToUrl(mContext, url, title, text, image);
                                    break;
                            }
                            break;
                        case "kQDShareH5Value_UIType_QQ":
                            switch (qqStyle) {
                                case "kQDQqImgToBig":
                                    WebViewShareManager.shareQQUrlImgBitmapToBig(mContext, image);
                                    break;
                                case "kQDQqWeb":
                                    WebViewShareManager.shareQQImgUrlToUrl(mContext, url, title, text, image);
                                    break;
                            }
                            break;
                        case "kQDShareH5Value_UIType_QZone":
                            switch (qZoneStyle) {
                                case "kQQZoneImgToUrl":
                                    WebViewShareManager.shareQZonImgUrlToUrl(mContext, url, title,text, image);
                                    break;
                            }
                            break;
                        case "kQDShareH5Value_UIType_SocialGroup":
                            WebViewShareManager.shareSocialGroup(mContext, url, title, text, image, "image_url");
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (mActionName.equals("jsShowCamera")) {
                try {
                    JSONObject jso = new JSONObject(data);
                    // optInt returns 0 for a missing imageNum, so the boxed Integer is never null.
                    Integer imageNum = jso.optInt("imageNum");
                    String imgageType = jso.optString("imageType");
                    if(webActionListener !=null){
                        webActionListener.onSelectAlum(imageNum,imgageType);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if("jsSnapshot".equals(mActionName)){
                try {
                    JSONObject jso = new JSONObject(data);
                    // An empty string is passed when imageType is absent.
                    String imgageType = jso.optString("imageType");
                    if(webActionListener != null){
                        webActionListener.onSnapshot(imgageType);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if (mActionName.equals("jsToolDialNumber")) {
                try {
                    JSONObject jso = new JSONObject(data);
                    // The dialer is started even when kQDDialNum is missing, with an empty number.
                    String phone = jso.optString("kQDDialNum");
                    PageHelper.start2CallbyPhone(mContext, phone);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (mActionName.equals("jsToolCleanCache")) {
                // jsToolCleanCache and jsToolCleanCacheForRequest both end in the same
                // onCleanCache callback.
                if(webActionListener !=null){
                    webActionListener.onCleanCache();
                }
            } else if (mActionName.equals("jsToolCleanCacheForRequest")) {
                if(webActionListener !=null){
                    webActionListener.onCleanCache();
                }
            } else if (mActionName.equals("jsSocialPersonalTimeLine")) {
                try {
                    JSONObject jso = new JSONObject(data);
                    // userId is an empty string when missing, and the page still opens.
                    String userId = jso.optString("userId");
                    PageHelper.start2NewSocialUserHomeActivity(mContext,userId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (mActionName.equals("jsToolCloseWebPage")) {
                if(webActionListener !=null){
                    webActionListener.onClose();
                }
            }else if(mActionName.equals("jsShowBindRoom")){
                PageHelper.start2MyHouseAddActivity(mContext);
            }else if(mActionName.equals("jsShowSocialWithType")){
                try {
                    JSONObject jso = new JSONObject(data);
                    // optInt defaults to 0, so a missing socialType takes the case 0 branch.
                    // Values other than 0 and 1 do nothing.
                    Integer type = jso.optInt("socialType");
                    switch (type){
                        case 1:
                            PageHelper.start2SocialGotoSquare(mContext);
                            break;
                        case 0:
                            PageHelper.start2SocialHomeActivityToGroup(mContext);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if(mActionName.equals("jsShowGoodsList")){
                try {
                    JSONObject jso = new JSONObject(data);
                    // skuIdItems is read back as a string and parsed by fastjson into a list of
                    // ids.
                    PageHelper.start2GoodsListBySkuIds(mContext,
                            JSON.parseArray(
                                    jso.optString("skuIdItems"),
                                    String.class));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if(mActionName.equals("jsToolPublishImg")){
                // registered, but no action is taken for it
            }else if(mActionName.equals("jsToolPublishSnapshot")){
                // Takes no payload; the host makes and publishes the snapshot.
                if(webActionListener != null){
                    webActionListener.onSnapshotToSocialPunish();
                }
            }else if(mActionName.equals("jsToolPublishBase64Img")){
                try {
                    JSONObject jso = new JSONObject(data);
                    String image = jso.optString("base64Image");
                    // Decodes the image, then saves it to the device image store with a null title
                    // and description. insertImage returns the new item's URI as a string, or null
                    // on failure. On null the handler returns early, so the listener is not told.
                    Bitmap bitmap = ImageUtil.base64ToBitmap(mContext, image);
                    String imagePath = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bitmap, null, null);
                    if (imagePath == null) {
                        return;
                    }
                    // Converts the string returned by insertImage into the Uri handed to
                    // onSocialPublish.
                    Uri imageUri = Uri.parse(imagePath);
                    if(webActionListener != null){
                        webActionListener.onSocialPublish(imageUri);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if(mActionName.equals("jsSkipModel")){
                try {
                    JSONObject jso = new JSONObject(data);
                    // skip is an empty string when absent and is passed on without checks.
                    String skip = jso.optString("skip");
                    if(webActionListener != null){
                        webActionListener.onSkipModel(skip);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if("jsDelOrder".equals(mActionName)){
                try {
                    JSONObject jso = new JSONObject(data);
                    String orderCode = jso.optString("orderCode");
                    // Any receiver registered for this action string gets the orderCode extra;
                    // sendBroadcast returns without waiting for it.
                    Intent intent = new Intent("mine.shoporder.delorder");
                    intent.putExtra("orderCode",orderCode);
                    mContext.sendBroadcast(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if("jsCustomerServiceOnline".equals(mActionName)){
                try {
                    JSONObject jso = new JSONObject(data);
                    String params = jso.optString("params");
                    // params is a JSON array string of key/value objects, parsed by fastjson; a
                    // null result becomes an empty list, so an empty map is passed on.
                    List<ShopKeyValueBean> beans = JSON.parseArray(params,ShopKeyValueBean.class);
                    if (beans == null) {
                        beans = new ArrayList<>();
                    }
                    HashMap<String,String> map = new HashMap<>();
                    // Later pairs overwrite earlier ones with the same key. For example,
                    // [{key:a,value:1},{key:a,value:2}] yields a=2.
                    for (ShopKeyValueBean bean : beans){
                        map.put(bean.getKey(),bean.getValue());
                    }
                    PageHelper.start2MeiQia(mContext,map);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if("jsOrderStatusChange".equals(mActionName)){
                try {
                    JSONObject jso = new JSONObject(data);
                    String orderCode = jso.optString("orderCode");
                    // Same pattern as jsDelOrder, but with a different action string, so different
                    // receivers are notified.
                    Intent intent = new Intent("mine.shoporder.refresh.order");
                    intent.putExtra("orderCode",orderCode);
                    mContext.sendBroadcast(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 为URL拼接公用参数
     * @param url
     * @return
     */
    public static String addUrlParams(String url) {
        // A URL that isWhite rejects is returned unchanged. For an accepted URL, a "?" is used
        // when the URL has no query yet, otherwise "&": "h/p" becomes "h/p?projectId=P", and
        // "h/p?a=1" becomes "h/p?a=1&projectId=P".
        if (WebManager.isWhite(url)) {
            if (url.contains("?")) {
                url += "&projectId="
                        + UserInfoUtil.getProjectID();
            } else {
                url += "?projectId=" + UserInfoUtil.getProjectID();
            }
            // Always uses "&", because the step above has already ensured the URL contains a
            // query.
            url += "&v=" + PackageUtil.getVersionName(QDApplicationUtil.getContext());
            // memberId is added only when logged in. accountId and userToken are each added only
            // when non-empty, so a logged-in user with no token gets no userToken parameter.
            if (UserInfoUtil.isLogin()) {
                url += "&memberId=" + UserInfoUtil.getMemberInfo().getMemberId();
                if (!TextUtils.isEmpty(UserInfoUtil.getAccountID())) {
                    url += "&accountId=" + UserInfoUtil.getAccountID();
                }
                if (!TextUtils.isEmpty(UserInfoUtil.getUserToken())) {
                    url += "&userToken=" + UserInfoUtil.getUserToken();
                }
            }
        }
        return url;
    }


}
