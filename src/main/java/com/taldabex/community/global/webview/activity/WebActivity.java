/*
 * Hosts a JavaScript-bridged web view that shows either a page URL or an inline HTML string passed
 * in the launching intent, and exchanges messages with the page's scripts. Requests from the page
 * arrive through the WebHandleManager listener built in getData, which drives the title-bar menu,
 * cache clearing, image picking, screen snapshots, cropping, closing and in-app navigation.
 * Answers go back as JSON sent to the page's "webviewCallback" handler, nearly all shaped as an
 * "action" plus an "entity". Picked, snapshotted or cropped images flow through onActivityResult
 * and the dealWith/dealByBitmap/sendImg chain, which can return base64 strings, uploaded server
 * URLs or both. A broadcast receiver, registered in onQdCreate and unregistered in onDestroy,
 * forwards share outcomes to the page, and getData relies on the views that initView has already
 * looked up.
 */
package com.taldabex.community.global.webview.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.taldabex.community.R;
import com.taldabex.community.global.func.crop.CropBuilder;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.skip.SkipModelManager;
import com.taldabex.community.global.task.UploadImgTask;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.utils.ImageUtils;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UmengShare;
import com.taldabex.community.global.webview.WebHandleManager;
import com.taldabex.community.global.business.webview.adapter.WebMenuAdpter;
import com.taldabex.community.global.business.webview.bean.ImageCallbackBean;
import com.taldabex.community.global.business.webview.bean.WebMenuBean;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.jsbridge.AbstractBridgeWebViewListener;
import com.selvevio.sdk.jsbridge.BridgeWebView;
import com.selvevio.sdk.jsbridge.CallBackFunction;
import com.selvevio.sdk.jsbridge.DefaultHandler;
import com.selvevio.sdk.utils.PackageUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebActivity.java
 * <p>
 * js和android互调
 */
public class WebActivity extends QDBaseActivity implements View.OnClickListener {
    /**
     * The activity itself, stored in onQdCreate so anonymous listeners and callbacks below have a
     * Context to use.
     */
    private Activity mContext;
    private TextView backBtn;
    private TextView titletxt;
    private TextView closeBtn;
    private TextView menuBtn;
    private BridgeWebView webview;
    private LinearLayout rootBg;
    /**
     * Prepended to the intent's "content" in setContentByHtml; its viewport meta tag fits the page
     * to the device width and turns off user zooming.
     */
    private String htmlHeader = "<SPAN style=\"FONT-SIZE: x-small\"> <head><title>Exmaple</title>"
            + " <meta name=\"viewport\" content=\"width=device-width,user-scalable=no\"/>"
            + " </head></SPAN>";

    /**
     * Request codes that onActivityResult dispatches on, along with CROP_PICTURE;
     * SELECT_IMAGE_REQUEST is the one used when the page asks for album images.
     */
    public static final int PAY_REQUEST = 100;
    public static final int SELECT_IMAGE_REQUEST = 101;
    public static final int SCAN_REQUEST = 102;

    /**
     * onActivityResult treats results with this request code as a finished crop and reads the
     * image written to outputUri.
     */
    private static final int CROP_PICTURE = 6709;
    /**
     * Crop output location, set by resizeImgToSocialPubnish and read back in the CROP_PICTURE
     * branch, which checks for null in case no crop was started.
     */
    private Uri outputUri;
    private String content;
    private String title;
    private String url;
    /**
     * Stack of page titles, filled only while showWebTitle is true; each back navigation pops the
     * last entry and shows the one beneath it.
     */
    private ArrayList<String> titleArray;
    private ProgressBar webProgress;
    /**
     * Taken from the "showWebTitle" intent extra, default false; when false the title bar keeps
     * the intent's "title".
     */
    private Boolean showWebTitle;
    /**
     * Popup built by initMenu only when the page sends two or more menu items; it is replaced each
     * time a new multi-item menu arrives.
     */
    private PopupWindow menuView;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, whose findViewById calls depend on it.
        setContentView(R.layout.web_view);
        mContext = this;
        // Listens only for the share-result action; this registration is balanced by
        // unregisterReceiver in onDestroy.
        IntentFilter intentFilter = new IntentFilter(UmengShare.ActionShareResult);
        registerReceiver(receiver, intentFilter);

    }

    @Override
    protected void initView() {
        // getData and the click handlers use these references, so this lookup has to happen before
        // either of them runs.
        rootBg = (LinearLayout) findViewById(R.id.root_bg);
        backBtn = (TextView) findViewById(R.id.back_btn);
        closeBtn = (TextView) findViewById(R.id.close_btn);
        titletxt = (TextView) findViewById(R.id.titletxt);
        menuBtn = (TextView) findViewById(R.id.menu_btn);
        webProgress = (ProgressBar) findViewById(R.id.web_progress);
        webview = (BridgeWebView) findViewById(R.id.webview);
    }

    @Override
    protected void setListener() {
        // Only close and back are wired here; menuBtn gets its listener later, from showMenuBtn,
        // once the page sends menu items.
        closeBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Back steps through web history while there is any and closes the activity only when none
        // is left; close always finishes at once.
        switch (view.getId()) {
            case R.id.back_btn:
                try {
                    if (webview.canGoBack()) {
                        // Once the user has moved past the first page, the close button is shown
                        // so they can leave in one tap instead of walking back.
                        if (closeBtn.getVisibility() == View.GONE) {
                            closeBtn.setVisibility(View.VISIBLE);

                        }
                        webview.goBack();
                        // The menu belongs to the page being left, so it is hidden; the page that
                        // is returned to has to send its menu again.
                        setTitleBtn();
                        // Example: titles [A, B, C] after three loads; back removes C and shows B.
                        // With a single title left nothing is popped, so the bar never goes blank.
                        if (showWebTitle && titleArray.size() > 1) {
                            titleArray.remove(titleArray.size() - 1);
                            titletxt.setText(titleArray.get(titleArray.size() - 1));
                        }
                    } else {
                        finish();

                    }
                } catch (Exception e) {
                    // Any failure is printed and swallowed, so the activity stays open instead of
                    // crashing on a back tap.
                    e.printStackTrace();
                }
                break;
            case R.id.close_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // The hardware back key repeats the back-button logic and returns true to consume the
            // event; with no history it falls through to the default handling.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
                webview.goBack();
                setTitleBtn();
                if (showWebTitle && titleArray.size() > 1) {
                    titleArray.remove(titleArray.size() - 1);
                    titletxt.setText(titleArray.get(titleArray.size() - 1));
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onKeyDown(keyCode, event);
    }


    /***************************
     * 页面导航菜单处理 Start
     ****************************/

    /**
     * 隐藏"菜单"按钮
     */
    private void hideMenuBtn() {
        // INVISIBLE rather than GONE keeps the button's space in the bar, so the title does not
        // shift when menus come and go.
        menuBtn.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示"菜单"按钮
     *
     * @param webMenuList
     */
    private void showMenuBtn(final List<WebMenuBean> webMenuList) {
        // A null or empty list means the page has no menu.
        if (webMenuList == null || webMenuList.size() == 0) {
            hideMenuBtn();
        } else {
            // A single item is shown as a plain text label, and tapping it goes straight to the
            // page with no popup.
            if (webMenuList.size() == 1) {
                //只有一个菜单按钮，去除样式，直接显示在title上
                menuBtn.setVisibility(View.VISIBLE);
                menuBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                menuBtn.setText(webMenuList.get(0).getName());
                //注册点击事件
                menuBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        //回调
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("action", "menuClick");
                        map.put("entity", webMenuList.get(0));
                        // Sends {"action":"menuClick","entity":item} as a fastjson string; the
                        // page's reply is ignored, as with every callHandler call in this class.
                        webview.callHandler("webviewCallback", JSON.toJSONString(map), new CallBackFunction() {

                            @Override
                            public void onCallBack(String data) {

                            }
                        });
                    }
                });

            } else {
                // Several items get the "more" icon and no text; the tap then opens the popup that
                // initMenu builds from the list.
                menuBtn.setVisibility(View.VISIBLE);
                //设置图标，同title的样式
                menuBtn.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.common_icon_title_more), null, null, null);
                menuBtn.setText("");
                //初始化菜单列表
                initMenu(webMenuList);
                //添加点击事件
                menuBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // The popup is anchored below the menu button.
                        menuView.showAsDropDown(menuBtn);
                    }
                });
            }

        }

    }

    /**
     * 初始化菜单
     *
     * @param webMenuList
     */
    private void initMenu(final List<WebMenuBean> webMenuList) {
        // Builds the full-screen popup that lists the page's menu items, each of which reports its
        // tap to the page.
        View view = LayoutInflater.from(mContext).inflate(R.layout.web_menu, null);
        ListView menuList = (ListView) view.findViewById(R.id.menu_list);
        menuList.setAdapter(new WebMenuAdpter(mContext, webMenuList));
        //设置菜单被点击后的要做的事件   
        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                //回调
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("action", "menuClick");
                // arg2 is the tapped row's position, so the third row sends webMenuList.get(2),
                // provided the adapter shows the list in order.
                map.put("entity", webMenuList.get(arg2));
                webview.callHandler("webviewCallback", JSON.toJSONString(map), new CallBackFunction() {

                    @Override
                    public void onCallBack(String data) {

                    }
                });
                // Closed after the message is sent, so each tap sends at most one menuClick.
                menuView.dismiss();
            }
        });
        // This is the popup layout's own background view, a local that shadows the activity's
        // rootBg field; tapping it dismisses the popup.
        RelativeLayout rootBg = (RelativeLayout) view.findViewById(R.id.root_bg);
        //添加按键事件监听   
        rootBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                menuView.dismiss();
            }
        });

        // Taps on the list's background area also dismiss the popup.
        RelativeLayout listBg = (RelativeLayout) view.findViewById(R.id.list_bg);
        //添加按键事件监听   
        listBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                menuView.dismiss();
            }
        });

        //初始化PopupWindow的宽度和高度，后面设置的这个是全屏  
        menuView = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        //点击其他地方消失    
        menuView.setOutsideTouchable(true);
        //获取焦点
        menuView.setFocusable(true);
    }

    /***************************
     * 页面导航菜单处理 End
     ****************************/

    /**
     * 设置导航栏按钮
     */
    private void setTitleBtn() {
        // Called on every back navigation and every received title, so a page's menu never carries
        // over to the next page.
        hideMenuBtn();
    }


    /***************************
     * 初始化数据 Start
     ****************************/
    @Override
    protected void getData() {
        // An empty or missing "url" selects inline HTML mode, which shows the "content" extra.
        content = getIntent().getStringExtra("content");
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        showWebTitle = getIntent().getBooleanExtra("showWebTitle", false);
        webview.setDefaultHandler(new DefaultHandler());
        //添加js监听
        WebHandleManager handle = new WebHandleManager(webview, this, new WebHandleManager.WebActionListener() {
            @Override
            public void onShowMenu(List<WebMenuBean> webMenuList) {
                showMenuBtn(webMenuList);
            }

            @Override
            public void onCleanCache() {
                cleanCache();
            }

            @Override
            public void onSelectAlum(Integer imageNum, String imageType) {
                // Saved because the picker's result comes back later in onActivityResult, which
                // passes this type on to dealWith.
                qdImageType = imageType;
                PageCtrl.start2WebTakePhotoPicture(WebActivity.this, imageNum, imageType, SELECT_IMAGE_REQUEST);
            }

            @Override
            public void onSocialPubnish(Uri uri) {
                resizeImgToSocialPubnish(uri);
            }

            @Override
            public void onSnapshot(String type) {
                // Renders rootBg, the activity's whole root layout including the title bar, into a
                // bitmap and sends it back to the page in the requested form.
                Bitmap bitmap = ImageUtils.getBitmapByView(rootBg);
                dealByBitmap(bitmap, type);
            }

            @Override
            public void onSnapshotToSocialPunish() {
                Bitmap bitmap = ImageUtils.getBitmapByView(rootBg);
                // The snapshot is written into the media store so that it has a content Uri the
                // crop step can read.
                Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bitmap, null, null));
                resizeImgToSocialPubnish(uri);
            }

            @Override
            public void onClose() {
                finish();
            }

            @Override
            public void onSkipModel(String skip) {
                SkipModelManager.getInstance().toSkipPage(WebActivity.this, skip);
            }
        });
        // Handlers are registered before any content is loaded.
        handle.RegisterHandler();
        // Created here because onReceivedTitle appends to it as soon as pages begin loading.
        titleArray = new ArrayList<String>();
        if (url == null || url.length() == 0) {
            setContentByHtml();
        } else {
            setContentByUrl();
        }
    }

    /**
     * 调用社区裁剪社区图片
     * @param uri
     */
    private void resizeImgToSocialPubnish(Uri uri) {
        // The crop output goes to a new timestamped file under getCameraPath, capped at a width of
        // 1024; the result comes back through onActivityResult.
        picFile = new File(getCameraPath(), getPicFileName());
        final File parent = picFile.getParentFile();
        // The folder may not exist yet, and the crop cannot write its file without it.
        if (!parent.exists()) {
            parent.mkdirs();
        }
        outputUri = Uri.fromFile(picFile);
        new CropBuilder(uri).withOutput(outputUri).withMaxWidth(1024).start(this);
    }

    private void cleanCache() {
        // Passing true clears the disk cache as well as the in-memory cache.
        webview.clearCache(true);

    }

    @SuppressLint("NewApi")
    private void setContentByUrl() {
        // The intent's title is shown until a page reports its own through onReceivedTitle.
        if (title != null) {
            titletxt.setText(title);
        }
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // App cache limit of 1024 * 1024 * 8 = 8,388,608 bytes (8 MB), stored in the application's
        // cache directory.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = this.getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);

        // Loading progress drives the progress bar, tel links are routed to the dialer helper, and
        // titles feed titleArray.
        webview.setWebViewListener(new AbstractBridgeWebViewListener() {
            @Override
            public void onTelCall(WebView view, String url) {
                PageCtrl.start2CallbyUrl(mContext, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                webProgress.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                webProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // newProgress runs from 0 to 100 and maps straight onto the bar.
                webProgress.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                //设置导航栏按钮
                setTitleBtn();
                if (showWebTitle) {
                    titleArray.add(title);
                    titletxt.setText(title);
                }

            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        });
        // Extra headers passed with the initial loadUrl calls below: the app's package name and a
        // platform marker.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("X-Requested-With", mContext.getPackageName());
        headers.put("qdPlatform", "android");

        // Appends "/qd-app-", the package version name and "-android" to the WebView's default
        // user agent so pages can tell they run inside the app.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "/qd-app-" + PackageUtil.getVersionName(mContext) + "-" + "android");
        Log.e("first url", url);
        // http, https and file URLs load in the web view after addUrlParams. Any other scheme goes
        // to the system as ACTION_VIEW, and the activity then finishes whether or not that launch
        // worked.
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            if (url.startsWith("file:")) {
                url = WebHandleManager.addUrlParams(url);
                webview.loadUrl(url, headers);
            } else {
                // 其他协议交给系统处理
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    // When no app can take the URL and it has this one scheme prefix, a toast from
                    // the no_alipay string resource is shown.
                    if (url.startsWith("alipays://")) {
                       Toast.makeText(mContext, R.string.no_alipay, Toast.LENGTH_SHORT).show();
                    }
                }
                // Finishing here keeps an empty web screen from staying on top after a handoff to
                // another app.
                finish();
            }
        } else {
            url = WebHandleManager.addUrlParams(url);
            webview.loadUrl(url, headers);
        }

    }

    /**
     * 加载html内容
     */
    private void setContentByHtml() {
        // Inline mode: JavaScript is on, layout is single-column, and the content is wrapped in
        // htmlHeader with every image widened to the screen before loading with no base URL.
        titletxt.setText(title);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 排版适应屏幕
        // 加载需要显示的网页
        webview.loadDataWithBaseURL(null, getImgContent(htmlHeader + content), "text/html", "utf-8", null);
    }

    @SuppressLint("NewApi")
    @Override
    public void onResume() {
        super.onResume();
        // WebView.onResume and onPause exist only from API 11, hence the version check here and in
        // onPause.
        if (Build.VERSION.SDK_INT >= 11) {
            Log.e("webview", "on resume");
            webview.onResume();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onPause() {
        super.onPause();

        if (Build.VERSION.SDK_INT >= 11) {
            Log.e("webview", "on pause");
            webview.onPause();
        }

    }

    /**
     * 资源释放“先注销广播，再处理webview，最后是page destroy”
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        Log.e("webview", "on destroy");
        webview.destroy();
        super.onDestroy();
    }


    /**
     * 转换新闻html，加上图片自适应手机代码
     *
     * @param content
     * @return
     */
    private String getImgContent(String content) {
        // Only the lowercase "<img" is matched: "<img src=a.png>" becomes "<img
        // style=\"width:100%;\" src=a.png>", while "<IMG" is left unchanged.
        content = content.replace("<img", "<img style=\"width:100%;\"");
        return content;
    }

    private void sendError(String msg) {
        // Tells the page an operation failed:
        // {"action":"result","entity":{"errorCode":500,"msg":...}}, where a null msg becomes
        // "error".
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("action", "result");
        Map<String, Object> entity = new HashMap<String, Object>();
        entity.put("errorCode", 500);
        entity.put("msg", msg == null ? "error" : msg);
        map.put("entity", entity);
        webview.callHandler("webviewCallback", JSON.toJSONString(map), new CallBackFunction() {

            @Override
            public void onCallBack(String data) {

            }
        });
    }

    private void sendShareResult(String shareType, String shareResult) {
        // Forwards a share outcome from the broadcast receiver as
        // {"action":"shareResult","entity":{"shareType":...,"shareResult":...}}.
        Map<String, Object> map = new HashMap<>();
        map.put("action","shareResult");
        Map<String, Object> entity= new HashMap<String, Object>();
        entity.put("shareType",shareType);
        entity.put("shareResult",shareResult);
        map.put("entity", entity);
        webview.callHandler("webviewCallback", JSON.toJSONString(map), new CallBackFunction() {

            @Override
            public void onCallBack(String data) {

            }
        });
    }


    /**
     * Loading dialog shown while uploads run; both callbacks in uploadPics dismiss it.
     */
    private Dialog dialog;

    /**
     * Turns file paths into Files and calls the caller's onStartCallBack before showing the
     * loading dialog and running UploadImgTask. Success and failure are forwarded to the caller
     * before the dialog is dismissed.
     */
    private void uploadPics(List<String> selectPics, final BaseHttpRequestCallBack callBack) {
        List<File> files = new ArrayList<File>();
        for (int i = 0; i < selectPics.size(); i++) {
            File file = new File(selectPics.get(i));
            files.add(file);
        }
        callBack.onStartCallBack();
        dialog = AlertUtil.showLoadingDialog(mContext, dialog);
        UploadImgTask uploadPicTask = new UploadImgTask(files, new HttpRequestAbstractCallBack() {

            @Override
            public void onSuccessCallBack(String result) {
                callBack.onSuccessCallBack(result);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                callBack.onFailureCallBack(error, msg);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
            // Left empty because the caller's onStartCallBack has already run above.
            @Override
            public void onStartCallBack() {

            }
        });
        uploadPicTask.execute();
    }

    /**
     * 将截图转为base64和本地文件后回传给页面
     *
     * @param selectBitmap
     */
    private void dealByBitmap(Bitmap selectBitmap, final String qdImageType) {
        // Wraps one bitmap in a list so snapshots share the list version's path.
        List<Bitmap> selectBitmaps = new ArrayList<Bitmap>();
        selectBitmaps.add(selectBitmap);
        dealByBitmap(selectBitmaps, qdImageType);
    }


    private void dealByBitmap(List<Bitmap> selectBitmaps, final String qdImageType) {
        List<String> selectPicsBase64 = new ArrayList<String>();
        List<String> selectFiles = new ArrayList<String>();
        // Each bitmap yields a base64 string and a saved file; a failed save is only printed, so
        // selectFiles can end up shorter than selectPicsBase64.
        for (Bitmap bitmap : selectBitmaps) {
            selectPicsBase64.add(ImageUtils.bitmapToBase64(bitmap));
            try {
                selectFiles.add(ImageUtils.saveToFile(getCameraPath(), true, bitmap));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        sendImg(selectFiles, selectPicsBase64, qdImageType);
    }


    /**
     * Picker results arrive as file paths, so only the base64 strings need to be produced here;
     * the paths themselves serve for uploading.
     */
    private void dealWith(List<String> selectPics, final String qdImageType) {
        List<String> selectPicsBase64 = new ArrayList<String>();
        for (String filePath : selectPics) {
            selectPicsBase64.add(ImageUtils.imgToBase64(filePath, 10));
        }
        sendImg(selectPics, selectPicsBase64, qdImageType);
    }

    /**
     * "base64Image" answers at once with base64 strings, "urlImage" uploads and answers with
     * server URLs, and "both" uploads and answers with both lists. Any other type sends nothing.
     */
    private void sendImg(List<String> picFiles, final List<String> base64s, final String qdImageType) {
        final Map<String, Object> map = new HashMap<String, Object>();
        map.put("action", "imageFromApp");
        final ImageCallbackBean entity = new ImageCallbackBean();
        switch (qdImageType) {
            case "base64Image"://call back base64
                entity.setBase64ImageList(base64s);
                map.put("entity", entity);
                Log.e("webview", JSON.toJSONString(map));
                webview.callHandler("webviewCallback", JSON.toJSONString(map), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {

                    }
                });
                break;
            case "urlImage": {
                uploadPics(picFiles, new BaseHttpRequestCallBack() {
                    @Override
                    public void onSuccessCallBack(String result) {
                        QDBaseParser<String> baseParser = new QDBaseParser<String>(String.class) {
                        };
                        try {
                            // The upload response is parsed as a JSON array of URL strings, and
                            // the entity is sent only when the parser reports success.
                            List<String> serverUrls = baseParser.parseJsonArray(result);
                            if (baseParser.isSuccess()) {
                                entity.setUrlImageList(serverUrls);
                                map.put("entity", entity);
                                Log.e("webview", JSON.toJSONString(map));
                                webview.callHandler("webviewCallback", JSON.toJSONString(map), new CallBackFunction() {

                                    @Override
                                    public void onCallBack(String data) {

                                    }
                                });
                            } else {
                                // The URL-only branch reports a generic error, whereas the "both"
                                // branch below forwards the parser's own error message.
                                sendError(null);
                            }
                        } catch (JSONException e) {
                            sendError("json error");
                        } catch (Exception e) {
                            sendError(null);
                        }

                    }

                    @Override
                    public void onStartCallBack() {

                    }

                    @Override
                    public void onFailureCallBack(HttpException error, String msg) {
                        sendError(null);
                    }
                });
                break;
            }
            case "both"://call back base64 and url
                uploadPics(picFiles, new BaseHttpRequestCallBack() {
                    @Override
                    public void onStartCallBack() {

                    }

                    @Override
                    public void onSuccessCallBack(String result) {
                        QDBaseParser<String> baseParser = new QDBaseParser<String>(String.class) {
                        };
                        try {
                            List<String> serverUrls = baseParser.parseJsonArray(result);
                            if (baseParser.isSuccess()) {
                                entity.setBase64ImageList(base64s);
                                entity.setUrlImageList(serverUrls);
                                map.put("entity", entity);
                                webview.callHandler("webviewCallback", JSON.toJSONString(map), new CallBackFunction() {

                                    @Override
                                    public void onCallBack(String data) {

                                    }
                                });
                            } else {
                                // Here the server's error message reaches the page; if it is null,
                                // sendError turns it into "error".
                                sendError(baseParser.getErrMsg());

                            }
                        } catch (JSONException e) {
                            sendError("json error");
                        } catch (Exception e) {
                            sendError(null);
                        }

                    }

                    @Override
                    public void onFailureCallBack(HttpException error, String msg) {
                        sendError(null);
                    }
                });
                break;
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PAY_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    // The payment screen's JSON comes back under "jsonData" and is tagged with
                    // eventType "jsShowQDPay". It is sent as is, not wrapped in action/entity.
                    String repJsonStr = data.getExtras().getString("jsonData");
                    try {
                        JSONObject jsonObject = new JSONObject(repJsonStr);
                        jsonObject.put("eventType", "jsShowQDPay");
                        webview.callHandler("webviewCallback", jsonObject.toString(), new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {

                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                break;
            case SELECT_IMAGE_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    // The picker reports status in "code", read with a default of 500 when
                    // missing; only 200 means "entity" holds a JSON array of file paths.
                    if (data.getIntExtra("code", 500) == 200) {
                        List<String> selectPics = JSON.parseArray(data.getStringExtra("entity"), String.class);
                        dealWith(selectPics, qdImageType);
                    } else {
                        sendError(data.getStringExtra("msg"));
                    }
                }
                break;
            case SCAN_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    // The scanned text is passed to the page as
                    // {"action":"scanResult","entity":{"scannerTextKey":...}}.
                    String scannerTextKey = data.getStringExtra("scanResult");

                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("action", "scanResult");
                    Map<String, Object> entity = new HashMap<String, Object>();
                    entity.put("scannerTextKey", scannerTextKey);
                    map.put("entity", entity);
                    webview.callHandler("webviewCallback", JSON.toJSONString(map), new CallBackFunction() {

                        @Override
                        public void onCallBack(String data) {

                        }
                    });
                }

                break;
            case CROP_PICTURE:
                //原生截取图片返回
                if (resultCode == Activity.RESULT_OK) {
                    //压缩后跳转图片滤镜页面
                    File sourceFile = outputUri == null ? null : new File(outputUri.getPath());
                    // The crop output is compressed into a new timestamped file with the value 128
                    // passed to compressBitmap, then the filter screen opens with both the crop
                    // URI and the compressed file's URI.
                    if (sourceFile != null && sourceFile.exists()) {
                        String outputPath = ImageUtils.compressBitmap(sourceFile.getPath(), getCameraPath() + File.separator
                                + getPicFileName(), 128);
                        File outputFile = new File(outputPath);
                        if (outputFile.exists()) {
                            PageCtrl.start2ImageFileterActivity(mContext, outputUri, outputFile.toURI().toString());
                        } else {
                            // The toast tells the user that choosing the image failed and asks
                            // them to choose again.
                            Toast.makeText(mContext, "图片选择失败，请重新选择", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
                break;
            default:
                break;
        }
    }

    private File picFile;

    private String getCameraPath() {
        // Folder under external storage, made of two fixed segments, used for crop outputs,
        // compressed images and saved snapshots.
        return Environment.getExternalStorageDirectory().getPath() + File.separator + "selvevio" + File.separator
                + "social";
    }


    private String getPicFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted 'IMG' is a literal, followed by the date and the time to the second; ".jpg"
        // is added after formatting.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    private String qdImageType;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the share type and result extras from the broadcast and relays them to the
            // page through sendShareResult.
            if (intent.getAction().equals(UmengShare.ActionShareResult)) {
                String ShareResult = intent.getStringExtra(UmengShare.SHARE_RESULT);
                String ShareType = intent.getStringExtra(UmengShare.SHARE_TYPE);
                sendShareResult(ShareType,ShareResult);
            }
        }
    };
}
