/*
 * Drives a BridgeWebView for a host activity. It configures and loads pages, answers bridge
 * requests from page script with native features, and sends each answer back to the page through
 * an action object's sendAction. The constructor registers the bridge handlers through
 * initWebView. loadUrl then checks the URL against WebManager's white list, applies WebView
 * settings, installs a WebViewListener, and either loads the page or hands the URL to another app.
 * onPageStarted records pageUrl, and the @JavascriptInterface payment and browser methods check it
 * through isWhitePage before acting. The host must forward onActivityResult, onPause, onResume and
 * onDestroy; after onDestroy the webview field is null.
 */
package com.taldabex.community.global.business.webview.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.taldabex.community.R;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.framework.http.QDUploadManager;
import com.taldabex.community.framework.http.callback.BaseHttpRequestCallBack;
import com.taldabex.community.framework.http.model.QDHttpParamsHelper;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.business.webview.QDBridgeManager;
import com.taldabex.community.global.business.webview.WebManager;
import com.taldabex.community.global.business.webview.bean.AppInfoCallBackBean;
import com.taldabex.community.global.business.webview.bean.ImageCallbackBean;
import com.taldabex.community.global.business.webview.bean.WebMenuBean;
import com.taldabex.community.global.business.webview.module.apptoh5.AppBackH5Action;
import com.taldabex.community.global.business.webview.module.apptoh5.AppInfoResultAction;
import com.taldabex.community.global.business.webview.module.apptoh5.ErrorAction;
import com.taldabex.community.global.business.webview.module.apptoh5.ImageResultAction;
import com.taldabex.community.global.business.webview.module.apptoh5.IsInstallAppResultAction;
import com.taldabex.community.global.business.webview.module.apptoh5.LocationResultAction;
import com.taldabex.community.global.business.webview.module.apptoh5.PaySuccessAction;
import com.taldabex.community.global.business.webview.module.apptoh5.ScanResultAction;
import com.taldabex.community.global.business.webview.module.apptoh5.ShareResultAction;
import com.taldabex.community.global.business.webview.module.apptoh5.WeiXinPayResultAction;
import com.taldabex.community.utils.LocationHelper;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.utils.ToastUtils2;
import com.taldabex.image.util.ImageUtil;
import com.taldabex.image.loader.PhotoManager;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.prompt.QDDialog;
import com.selvevio.sdk.framework.http3.exception.HttpException;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpUpLoadFileCallback;
import com.selvevio.sdk.framework.parser.BaseParser;
import com.selvevio.sdk.util.AppInstallChecker;
import com.selvevio.sdk.util.ClipboardUtils;
import com.selvevio.uicomp.widget.jsbridge.BridgeWebView;
import com.selvevio.uicomp.widget.jsbridge.DefaultHandler;
import com.selvevio.uicomp.widget.jsbridge.WebViewListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.hybrid.UMHBAnalyticsSDK;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebDelegate {
    private BridgeWebView webview;
    private QDBaseActivity activity;
    private IWXAPI wxapi;
    private View rootView;
    private WebDelegateListener webDelegateListener;

    /**
     * Request codes the host activity starts its scan and pay screens with and must pass back to
     * onActivityResult. Request code 51 is handled there separately.
     */
    public static final int SCAN_REQUEST = 102;
    public static final int PAY_REQUEST = 100;

    /**
     * Sent as the Referer header by toWxPay, and used as the base of the page loaded after an
     * Alipay H5 payment result.
     */
    private String payHost = "https://app.aipark.com";

    private volatile String pageUrl;

    /**
     * Bridge handlers are registered here. Page settings and the WebViewListener are only
     * installed when loadUrl is called.
     */
    public WebDelegate(QDBaseActivity activity, BridgeWebView webview, View rootView,WebDelegateListener webDelegateListener) {
        this.activity = activity;
        this.webview = webview;
        this.rootView = rootView;
        this.webDelegateListener = webDelegateListener;
        initWebView();
    }
    /**
     * Wraps a single bitmap, such as a snapshot, in a one-element list so it takes the same path
     * as a batch.
     */
    private void dealByBitmap(Bitmap bitmap,final String type) {
        List<Bitmap> pics = new ArrayList<>();
        pics.add(bitmap);
        dealByBitmap(pics,type);
    }
    /**
     * Encodes each bitmap to base64 and saves a copy under getCameraPath. Both lists are then
     * handed to sendImg with the page's requested type. A failed save stops everything with an
     * error, unless the type is "base64Image", which needs no files. For example, two bitmaps with
     * type "both" where the second save fails: an error is sent and sendImg is never called.
     */
    private void dealByBitmap(List<Bitmap> bitmaps,final String type) {
        final List<String> base64s = new ArrayList<>();
        List<String> filePaths = new ArrayList<>();
        for (Bitmap bitmap : bitmaps) {
            base64s.add(ImageUtil.bitmapToBase64(bitmap));
            try {
                filePaths.add(ImageUtil.saveBitmap(getCameraPath(), true, bitmap));
            } catch (IOException e) {
                e.printStackTrace();
                // In "base64Image" mode a failed save is skipped, so filePaths can be shorter than
                // base64s. sendImg ignores filePaths in that mode.
                if (!"base64Image".equals(type)) {
                    sendError("save image failed");
                    return;
                }
            }
        }
        sendImg(filePaths,base64s,type);
    }

    /**
     * Callbacks into the host UI. The three abstract methods are package-private, so only
     * subclasses in this package can implement them. The error and navigation-bar-colour hooks
     * default to doing nothing.
     */
    public abstract static class WebDelegateListener {
        abstract void onReceiveTitle(String title);
        abstract void onHideNavigationbar(Integer id);
        abstract void onShowMenu(List<WebMenuBean> menuList);
        /**
         * Legacy error hook. The WebViewListener below only forwards to it on SDK levels below M.
         */
        void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }
        /**
         * Receives only main-frame load errors. Subresource failures are filtered out before this
         * is called.
         */
        void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        }

        //app侧控制导航条颜色
        void onChangeNavigationbar(String parameterStr) {
        }

    }

        /**
         * Directory on external storage where dealByBitmap writes the image files it later
         * uploads.
         */
        private String getCameraPath() {
         return   Environment.getExternalStorageDirectory().getPath() + File.separator +"selvevio" +File.separator +"social";
    }

    /**
     * 初始化webView
     */
    private void initWebView() {
        webview.setDefaultHandler(new DefaultHandler());
        // Kept for toWxPay and taldabexH5WXPay, which use it to check whether WeChat is installed.
        wxapi = WXAPIFactory.createWXAPI(activity, "YOUR_WEIXIN_APP_ID");
        // QDBridgeManager parses requests from page script and calls these methods. Replies go
        // back to the page as actions sent over the same webview.
        new QDBridgeManager(webview, activity, new QDBridgeManager.WebActionListener() {
            public void onSkipModel(String value) {
                SkipDispatcher.getInstance().handleQrCode(activity, value);
            }

            // The navigation bar and menu requests are forwarded only when the host supplied a
            // listener; otherwise they are dropped silently.
            public void onHideNavigationbar(Integer value) {
                if (webDelegateListener != null) {
                    webDelegateListener.onHideNavigationbar(value);
                }
            }
            @Override
            public void onShowMenu(List<WebMenuBean> menuList) {
                if (webDelegateListener != null) {
                    webDelegateListener.onShowMenu(menuList);
                }
            }

            public void onChangeNavigationbarColor(String paramStr) {
                if (webDelegateListener != null) {
                    webDelegateListener.onChangeNavigationbar(paramStr);
                }
            }

            // The page's numeric app code chooses the package to look for: 3 is PackageName.QQ, 1
            // is PackageName.Weixin and 0 is PackageName.Alipay. Any other code gets no reply.
            public void onIsInstallApp(Integer type) {
                switch (type) {
                    case 3:
                        sendIsInstallApp(type, isAppAvilible(activity, PackageName.QQ));
                        break;
                    case 1:
                        sendIsInstallApp(type, isAppAvilible(activity, PackageName.Weixin));
                        break;
                    case 0:
                        sendIsInstallApp(type, isAppAvilible(activity, PackageName.Alipay));
                        break;
                }
            }

            public void onShareResult(String type, String result) {
                sendShareResult(type, result);
            }

            @Override
            public void onGetLocatioin() {
                // An empty latitude is reported as status 400 with empty coordinates. Otherwise
                // the coordinates are sent with status 200.
                new LocationHelper(activity).startLocating(new LocationHelper.LocationCallback() {
                    @Override
                    public void onLocationResult(String lat, String longit) {
                        if (TextUtils.isEmpty(lat)) {
                            new LocationResultAction(webview, 400, "", "").sendAction();
                            return;
                        }
                        new LocationResultAction(webview, 200, lat, longit).sendAction();
                    }
                });
            }

            @Override
            public void onGetAppInfo() {
                // Reports Build.DEVICE as the model, the fixed platform "android", the install
                // channel and the device id used for HTTP parameters.
                String mode = Build.DEVICE;
                String platform = "android";
                String chnnel = AppInstallChecker.getChannel(QDApplicationUtil.getContext());
                String deviceId = QDHttpParamsHelper.getDeviceId();
                AppInfoCallBackBean appInfoCallBackBean = new AppInfoCallBackBean(mode, platform, chnnel, deviceId);
                new AppInfoResultAction(webview, appInfoCallBackBean).sendAction();
            }

            @Override
            public void onSelectAlum(Integer maxNum, final String type) {
                // maxNum is passed to the picker as the selection limit. Picked file paths go to
                // dealWith with the type the page asked for, and picker errors are sent back as
                // error actions.
                PhotoManager.getInstance().openDialog(activity, maxNum, new PhotoManager.SelectCallback() {
                    @Override
                    public void onGalleryError(int errorCode, String errorMsg) {
                        sendError(errorMsg);
                    }

                    @Override
                    public void onGalleryPhotos(List<String> photos, boolean isOriginal) {
                        dealWith(photos,type);
                    }
                });

            }

            @Override
            public void onClose() {
                finish();
            }

            @Override
            public void onSnapshot(final String type) {
                // Captures the current rootView as a bitmap, so the page receives an image of what
                // is on screen at the moment of the request.
                Bitmap bitmap = ImageUtil.captureView(rootView);
                dealByBitmap(bitmap,type);
            }

        });
    }

    /**
     * Gallery files already exist on disk, so their paths are reused as is. Only base64 is
     * computed here, using ImageUtil.fileToBase64 with the argument 10. Both lists then go to
     * sendImg.
     */
    private void dealWith(List<String> filePaths, final String type) {
        List<String> base64s  = new ArrayList<>();
        for (String filePath : filePaths) {
            base64s.add(ImageUtil.fileToBase64(filePath,10));
        }
        sendImg(filePaths, base64s, type);
    }

    /**
     * A URL not on WebManager's white list is loaded only if it is a file URL. For any other such
     * URL a confirm dialog is shown, and both of its buttons close the activity; the copy button
     * first puts the URL on the clipboard. White-listed URLs go straight to the private loadUrl.
     */
    public void loadUrl(final String url, ProgressBar webProgress, String cookie) {
        //判断是否是公司防围攻之外的页面
        if (!WebManager.isWhite(url)) {
            if (WebManager.isFile(url)) {
                loadUrl(webview, url, cookie, webProgress);
                return;
            }

/*添加一个弹窗（复制地址、确定、取消），需要点击复制地址，弹出框取消*/
            DialogUtils.showConfirmDialog(activity, "重要提示", "您要打开的页面未经验证，可能存在风险。如确认前往，请复制链接在浏览器中打开。确认要复制链接吗？",
                    "复制地址", new QDDialog.DialogClickListener() {
                        @Override
                        public void onClick(QDDialog dialog) {
                            ClipboardUtils.copyText(activity, url);
                            finish();
                        }

                    }, "不，谢谢", new QDDialog.CancelClickListener() {
                        @Override
                        public void onClick(QDDialog dialog) {
                            finish();
                        }
                    });
            // Returning here keeps anything from loading while the dialog decides how the activity
            // closes.
            return;
        }
        loadUrl(webview, url, cookie, webProgress);
    }

    private void finish() {
            activity.finish();
    }

    private void loadUrl(BridgeWebView webView, final String url, final String cookie, final ProgressBar webProgress) {
        webView.addJavascriptInterface(this, "common");
        WebSettings webSetting = webview.getSettings();
        // Remote content debugging is turned on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webSetting.setMediaPlaybackRequiresUserGesture(false);
        webSetting.setJavaScriptEnabled(true);
        // 设置是否开启DOM存储接口
        webSetting.setDomStorageEnabled(true);
        // 设置是否使用数据库接口
        webSetting.setDatabaseEnabled(true);
        // 设置应用缓存空间最大8M
        webSetting.setAppCacheMaxSize(8 * 1024 * 1024);
        // 设置应用缓存地址
        webSetting.setAppCachePath(activity.getApplicationContext().getCacheDir()
                .getAbsolutePath());
        webSetting.setAllowFileAccess(true);
        //设置是否使用应用缓存API
        webSetting.setAppCacheEnabled(true);
        // setMixedContentMode exists from API 21. NEVER_ALLOW blocks http subresources on https
        // pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setWebViewListener(new WebViewListener() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (webProgress != null) {
                    webProgress.setProgress(newProgress);
                }
            }

            @SuppressLint("NewApi")
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Subresource errors (images, scripts) are ignored, so the host shows an error
                // state only when the page itself fails.
                if (request.isForMainFrame()) {
                    if (webDelegateListener != null) {
                        webDelegateListener.onReceivedError(view, request, error);
                    }
                }
            }

            @Override
            public void onTelCall(WebView view, String phone) {
                PageNavigator.callPhoneWithPermission(activity, phone);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // Records the URL of the navigation now starting. isWhitePage decides by this, so
                // a redirect to a non-white page turns the JS payment and browser methods off.
                pageUrl = s;
                if (webProgress != null) {
                    webProgress.setVisibility(View.VISIBLE);
                }
            }

            public void onPageFinished(WebView v, String url) {
                if (webProgress != null) {
                    webProgress.setVisibility(View.GONE);
                }
                // Runs the statistics hook once the page has loaded.
                StatisticsManager.getInstance().loadHybrid(v);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                if (webDelegateListener != null) {
                    webDelegateListener.onReceiveTitle(s);
                }
            }

            @Override
            public boolean onShouldOverrideListen(final String url) {

                StatisticsManager.getInstance().executeHybridJs(url);

                // The text after the "qdstatistics:" prefix is JSON. For example,
                // qdstatistics:{"functionName":"onPageStart","arguments":["p1"]} gives the page id
                // "p1" to the host, but only when the host is a WebActivity or a MainActivity.
                if (url.startsWith("qdstatistics:")) {
                    String  jsonString = url.substring("qdstatistics:".length());
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        if (jsonObject.has("functionName") && jsonObject.optString("functionName").equals("onPageStart") && jsonObject.has("arguments")) {
                            JSONArray jsonArray = jsonObject.optJSONArray("arguments");
                            // If the arguments array is empty, getString(0) throws a
                            // JSONException. It is caught below, and no page id is set.
                            String pageId = jsonArray.getString(0);
                            if (activity instanceof WebActivity) {
                                ((WebActivity)activity).setStaticPageId(pageId);
                            }else if(activity instanceof MainActivity) {
                                ((MainActivity)activity).setStaticPageId(pageId);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                try {
                    if (url.startsWith("umanalytics")) {
                            String toLog = "shouldOverrideUrlLoading url:" + url;
                            // The whole URL is URL-decoded as UTF-8 before the analytics SDK runs
                            // it against the webview. Decoding errors are caught and only printed.
                            String msg = URLDecoder.decode(url, "UTF-8");
                            UMHBAnalyticsSDK.getInstance(activity).execute(msg, webview);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // payInterceptorWithUrl reports whether the URL is an Alipay H5 payment that the
                // SDK took over. Its result arrives later through the callback.
                PayTask alipay = new PayTask(activity);
                boolean isIntercepted = alipay.payInterceptorWithUrl(url, true, new H5PayCallback() {
                    @Override
                    public void onPayResult(final H5PayResultModel result) {
                        // WebView calls must be made on the UI thread, so the result handler posts
                        // its work there.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final String url = result.getReturnUrl();
                                Log.e("result", "resulturl:" + url);
                                // The same success page on payHost is loaded whatever the returned
                                // URL is; that URL is only logged.
                                webview.loadUrl(payHost + "/html/selvevio/pay_success.html");
                            }
                        });
                    }
                });
               if (isIntercepted) {
                   Log.e("isIntercepted", "url:" + url);
               }
               // A skip query parameter makes the app handle the navigation itself. For example,
               // page?skip=a%3Db dispatches "a=b" to SkipDispatcher and returns true, so the
               // WebView does not load it.
               String skipStr = "";
                try {
                    skipStr = getSkip(url);
                    if (!TextUtils.isEmpty(skipStr)) {
                        SkipDispatcher.getInstance().handleQrCode(activity, skipStr);
                        return true;
                    }
                }catch (Exception e) { }
                return isIntercepted;
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // From M on, the overload that takes a WebResourceRequest handles errors, so this
                // one returns early to avoid reporting twice.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // In Android Marshmallow, onReceivedError replaced with onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
                    return;
                }
                if (webDelegateListener != null) {
                    webDelegateListener.onReceivedError(view, errorCode, description, failingUrl);
                }
            }
        });


        // The common headers carry the cookie. The user agent is set before loadUrl so that the
        // first request already uses it.
        Map<String, String> header = WebUtils.getCommonHeader(cookie);
        //添加UserAgent
        webSetting.setUserAgentString(WebUtils.getCommonUserAgent(webSetting));
        // addUrlParams changes only the URL that is loaded. The scheme checks below test the
        // original url.
        final String fUrl = WebManager.addUrlParams(url);
        if (url.startsWith("http:") || url.startsWith("https:")) {
            // An empty cookie clears the static-domain cookie, because null is passed instead of
            // the empty string.
            if (TextUtils.isEmpty(cookie)) {
                WebManager.setCookie(activity, WebManager.getStaticDomain(), null);
            } else {
                WebManager.setCookie(activity, WebManager.getStaticDomain(), cookie);
            }
            webView.loadUrl(fUrl, header);
        } else if (url.startsWith("file:")) {
            // file: URLs load with the same headers, but no cookie is written.
            webView.loadUrl(fUrl, header);
        } else {
            try {
                // Any other scheme, such as an app deep link, goes to the system through
                // ACTION_VIEW. The activity finishes afterwards whether or not the launch worked.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                if (url.startsWith("alipays://")) {
                    Toast.makeText(activity, R.string.no_alipay, Toast.LENGTH_SHORT).show();
                }
            }
            finish();
        }
    }
    /**
     * Asks for transient music-stream audio focus up to 10 times, stopping at the first grant. The
     * focus listener ignores every change.
     */
    private void pauseWebMusic(){
        AudioManager audioManager = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
        OnAudioFocusChangeListener afChangeListener = new OnAudioFocusChangeListener() {
            public void onAudioFocusChange(int focusChange) {

            }
        };

        int result = 0;
        int i = 0;
        while(i < 10) {
            result = audioManager.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT); // 请求焦点
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                break;
            }
            i++;
        }
    }

    private void resumeWebMusic(){
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // Gives up audio focus only when an AudioManager is available.
            audioManager.abandonAudioFocus(new OnAudioFocusChangeListener() {
                public void onAudioFocusChange(int focusChange) {

                }
            });
        }
    }

    /**
     * Routes results by request code. SCAN_REQUEST sends the "scanResult" extra to the page.
     * PAY_REQUEST parses the "jsonData" extra and sends its fields in a PaySuccessAction; keys
     * missing from the JSON become "" through optString. Results other than RESULT_OK send
     * nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case SCAN_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    String scanResultStr = data.getStringExtra("scanResult");
                    new ScanResultAction(webview, scanResultStr).sendAction();
                }
                break;
            case PAY_REQUEST:
                if (resultCode == Activity.RESULT_OK){
                    String result = data.getExtras().getString("jsonData");
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        //支付方式
                        String payType = jsonObject.optString("payType");
                        String code = jsonObject.optString("code");
                        String posURL = jsonObject.optString("posURL");
                        //订单号
                        String orderCode = jsonObject.optString("orderCode");

                        //业务类型
                        String payBusinessType = jsonObject.optString("payBusinessType");
                         new PaySuccessAction(webview,payType,code,posURL,orderCode,payBusinessType).sendAction();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

        // Request code 51 maps result codes to replies. 9999 sends "200", logs the order-pay event
        // and shows a success toast. 10000 (cancelled) and 10002 (failed) both send "400" with
        // their own toasts. 20003 shows a toast but sends nothing to the page. Other codes are
        // ignored.
        if (requestCode == 51) {
            if (9999 == resultCode) {
                new WeiXinPayResultAction(webview, "51", "200").sendAction();
                MobclickAgent.onEvent(activity, "event_order_pay");
                Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT)
                        .show();
            } else if (10000 == resultCode) {
                new WeiXinPayResultAction(webview, "51", "400").sendAction();
                Toast.makeText(activity, "您取消了支付", Toast.LENGTH_SHORT)
                        .show();
            } else if (10002 == resultCode) {
                new WeiXinPayResultAction(webview, "51", "400").sendAction();
                Toast.makeText(activity, "支付失败,请稍后重试", Toast.LENGTH_SHORT)
                        .show();
            } else if (20003 == resultCode) {
                Toast.makeText(activity,
                        "REQUEST_CODE_ALIPAY RESULT_CHECK_SIGN_FAILED",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }


    public void onPause() {
        // WebView.onPause and onResume appeared in API 11, which is why both methods check the
        // version.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            webview.onPause();
        }
    }

    public void onResume() {
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            webview.onResume();
        }
    }

    /**
     * Stops loading before destroying, then drops the reference. After this, any call that uses
     * webview, such as onRefresh or a late bridge reply, would hit a null field, so onDestroy must
     * come last.
     */
    public void onDestroy() {
        webview.stopLoading();
        webview.destroy();
        webview = null;
    }


    /**
     * Looks through every installed package for an exact name match. It returns false when the
     * list is null or has no match.
     */
    private static boolean isAppAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Lets the host tell the page through an AppBackH5Action, sent over the current webview.
     */
    public void onRefresh() {
        new AppBackH5Action(webview).sendAction();
    }

    /**
     * Opens the URL in an outside app only when it is non-empty and the current page is
     * white-listed. The component and selector are cleared, so the system chooses the target from
     * the action, the browsable category and the data alone.
     */
    @JavascriptInterface
    public void jsOpenSystemWeb(String params) {
        if (!TextUtils.isEmpty(params) && isWhitePage()) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            Uri uri = Uri.parse(params);
            intent.setData(uri);
            intent.setComponent(null);
            intent.setSelector(null);
            activity.startActivity(intent);
        }
    }

    /**
     * Starts the release build of a WeChat mini program, given its user name and page path. A new
     * IWXAPI is created for this call.
     */
    @JavascriptInterface
    public void jsToAppDYPayMini(String username, String kitpath){
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WEIXIN_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = username;  // 填小程序原始id
        req.path = kitpath;                  // 拉起小程序页面的可带参路径
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * Reads the volatile field once, so the null check and the white-list check see the same
     * value. Before the first page starts this returns false.
     */
    private boolean isWhitePage() {
        String url = pageUrl;
        return url != null && WebManager.isWhite(url);
    }

    /**
     * Package names that onIsInstallApp checks, picked by the page's numeric code.
     */
    private class PackageName {
        public static final String QQ = "com.tencent.mobileqq";
        public static final String Weixin = "com.tencent.mm";
        public static final String Alipay = "com.eg.android.AlipayGphone";
    }

    /**
     * Runs only for white-listed pages. On the UI thread it loads the URL with payHost as the
     * Referer when WeChat is installed, and otherwise shows the not-installed toast.
     */
    @JavascriptInterface
    public void toWxPay(final String url){
        if (!isWhitePage()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (wxapi.isWXAppInstalled()) {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Referer", payHost);
                    webview.loadUrl(url,headers);
                } else {
                    ToastUtils2.showToast(activity, activity.getString(R.string.wechat_uninstall));
                }

            }
        });
    }

    /**
     * Same as toWxPay, except that the page supplies the Referer header value itself.
     */
    @JavascriptInterface
    public void taldabexH5WXPay(final String url, final String referer){
        if (!isWhitePage()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (wxapi.isWXAppInstalled()) {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Referer", referer);
                    webview.loadUrl(url,headers);
                } else {
                    ToastUtils2.showToast(activity, activity.getString(R.string.wechat_uninstall));
                }
            }
        });
    }

    private void sendShareResult(String type, String result) {
        new ShareResultAction(webview, type, result).sendAction();
    }

    private void sendIsInstallApp(Integer type, Boolean result) {
        new IsInstallAppResultAction(webview, type, result).sendAction();
    }


    /**
     * type decides the reply. "urlImage" uploads picPaths and returns the server URLs.
     * "base64Image" returns the encoded images at once, with no network call. "both" uploads first
     * and then returns both lists. Any other type sends nothing back.
     */
    private void sendImg(List<String> picPaths, List<String> base64s, String  type) {
        final Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("action", "imageFromApp");

        final ImageCallbackBean entity = new ImageCallbackBean();
        switch (type) {
            case "urlImage":
                uploadPics(picPaths, new BaseHttpRequestCallBack() {
                    @Override
                    public void onStartCallBack() {
                    }

                    @Override
                    public void onFailureCallBack(HttpException exception, String json) {
                        sendError(null);
                    }

                    @Override
                    public void onSuccessCallBack(String json) {
                        BaseParser<String> parser = new QDBaseParser<String>(String.class) {
                        };
                        try {
                            List<String> tempList = parser
                                    .parseJsonArray(json);
                            // parser.isSuccess reflects the parse just done, so it must be read
                            // after parseJsonArray. A non-success result sends an error with no
                            // message.
                            if (parser.isSuccess()) {
                                entity.setUrlImageList(tempList);
                                ImageResultAction action = new ImageResultAction(webview, entity);
                                action.sendAction();
                            } else {
                                sendError(null);
                            }

                        } catch (org.json.JSONException e) {
                            sendError("json error");
                        } catch (Exception e) {
                            sendError(null);
                        }
                    }
                });
                break;
            case "base64Image":
                entity.setBase64ImageList(base64s);
                ImageResultAction action = new ImageResultAction(webview, entity);
                action.sendAction();
                break;
            case "both":
                uploadPics(picPaths, new BaseHttpRequestCallBack() {
                    @Override
                    public void onStartCallBack() {
                    }

                    @Override
                    public void onFailureCallBack(HttpException exception, String json) {
                        sendError(null);
                    }

                    @Override
                    public void onSuccessCallBack(String json) {
                        BaseParser<String> parser = new QDBaseParser<String>(String.class) {
                        };
                        try {
                            List<String> tempList = parser
                                    .parseJsonArray(json);
                            if (parser.isSuccess()) {
                                entity.setBase64ImageList(base64s);
                                entity.setUrlImageList(tempList);
                                new ImageResultAction(webview, entity).sendAction();
                            } else {
                                // Unlike "urlImage", a failed "both" upload sends the server's
                                // error message to the page.
                                sendError(parser.getErrMsg());
                            }

                        } catch (org.json.JSONException e) {
                            sendError("json error");
                        } catch (Exception e) {
                            sendError(null);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Every error is sent to the page with code "500". The message may be null.
     */
    private void sendError(String message) {
        new ErrorAction(webview, "500", message).sendAction();
    }



    /**
     * Calls onStartCallBack and shows the loading indicator before starting the upload. Both
     * outcomes run the caller's callback first and then hide the indicator. On success the raw
     * response JSON is passed on unparsed, so the caller parses it.
     */
    private void uploadPics(List<String> picPaths, final BaseHttpRequestCallBack callBack) {
        callBack.onStartCallBack();
        activity.showLoading();
        QDUploadManager.getInstance().UploadImagesFileTask(picPaths, new QDHttpUpLoadFileCallback<List<String>>() {
            @Override
            public void onSuccess(QDResponse<List<String>> response) {

                callBack.onSuccessCallBack(response.getNoParserJson());
                activity.hideLoading();
            }

            @Override
            public void onError(QDResponseError error, String errorMsg) {
                callBack.onFailureCallBack(new HttpException(errorMsg), errorMsg);
                activity.hideLoading();
            }
        });

    }


    /**
     * Returns null unless the URL splits on "?" into exactly two parts. Only pairs with exactly
     * one "=" are kept. For example, page?b=1&c&d=2=3 yields only b=1. page? yields null, because
     * split drops the trailing empty part. A fragment is not removed, so page?skip=x#f gives the
     * value x#f.
     */
    private static List<MyParam> getParams(String url) {
        List<MyParam> paramsList = null;
        String[] urlSplit = url.split("\\?");
        if (urlSplit != null) {
            //get显示的，带？请求
            if (urlSplit.length == 2) {
                paramsList = new ArrayList<>();
                String urlParams = urlSplit[1];
                if (urlParams != null) {
                    String[] params = urlParams.split("&");
                    if (params != null) {
                        for (int i = 0; i < params.length; i++) {
                            String[] entry = params[i].split("=");
                            if (entry != null && entry.length == 2) {
                                paramsList.add(new MyParam(entry[0], entry[1]));
                            } else {
                                continue;
                            }
                        }
                    }
                }
            }
        }
        return paramsList;
    }

    /**
     * Returns the decoded value of the first "skip" parameter, or null when there is none. A
     * malformed percent escape makes URLDecoder throw, and the caller in onShouldOverrideListen
     * catches it.
     */
    private String getSkip(String url) {
        List<MyParam> params = getParams(url);
        if (params != null) {
            for (MyParam param : params) {
                if (param.getKey().equals("skip")) {
                    String value = null;
                    try {
                        value = URLDecoder.decode(param.getValue(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        // Falls back to the platform default charset when UTF-8 is reported as
                        // unsupported.
                        value = URLDecoder.decode(param.getValue());
                    }
                    return value;

                }
            }
        }
        return null;
    }

    /**
     * One undecoded key and value pair from a query string, as split by getParams.
     */
    private static class MyParam {
        private String key;
        private String value;

        public MyParam(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
