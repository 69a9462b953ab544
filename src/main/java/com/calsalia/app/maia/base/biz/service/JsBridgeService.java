/*
 * Declares an ARouter provider that drives the app's web container and JS bridge. Native handlers
 * are registered by name, and callJs makes calls toward the page. White lists, user agent, web and
 * X5 clients, error and loading views, interceptors and listeners shape how pages load. The open,
 * openPage, openPageAsMiniApp and openPageFloatWindow families start pages from a URL or Bundle,
 * and finishPage closes them. The callbackLoginInfo, callbackUserInfo and callbackAuthCodeInfo
 * methods pass login results back. Many methods come in pairs taking either an Activity or a
 * Context.
 */
package com.calsalia.app.maia.base.biz.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.calsalia.app.maia.base.common.DownFileType;
import com.calsalia.app.maia.base.common.http.WebKitConfig;
import com.calsalia.app.maia.base.common.webkit.RequestInterceptor;
import com.calsalia.app.maia.base.entity.DownloadDecider;
import com.calsalia.app.maia.base.entity.FunType;
import com.calsalia.app.maia.base.entity.IMaiaFloatWindowCallback;
import com.calsalia.app.maia.base.entity.IPageProgress;
import com.calsalia.app.maia.base.entity.IWebErrorListener;
import com.calsalia.app.maia.base.entity.LoadInfo;
import com.calsalia.app.maia.base.entity.WebBottomButtonBean;
import com.calsalia.app.maia.base.entity.WebFloatBean;
import com.calsalia.app.maia.base.entity.WebSettings;
import com.calsalia.app.maia.base.entity.WebTitleButton;
import com.calsalia.app.maia.base.entity.WebTitleStyle;
import com.calsalia.app.maia.webkit.AuthCodeInfo;
import com.calsalia.app.maia.webkit.IBridgehandler;
import com.calsalia.app.maia.webkit.ICreateConfigViewCallback;
import com.calsalia.app.maia.webkit.ICreateViewCallback;
import com.calsalia.app.maia.webkit.ILoginInfo;
import com.calsalia.app.maia.webkit.IMessageCallback;
import com.calsalia.app.maia.webkit.IMiniAppCallback;
import com.calsalia.app.maia.webkit.IMiniAppLaunchCallback;
import com.calsalia.app.maia.webkit.IMiniAppLoadMessageCallback;
import com.calsalia.app.maia.webkit.IPhotoWatermarkCallback;
import com.calsalia.app.maia.webkit.PageScrollListener;
import com.calsalia.app.maia.webkit.PageTitleClickListener;
import com.calsalia.app.maia.webkit.TokenInfo;
import com.calsalia.app.maia.webkit.UnAuthListener;
import com.calsalia.app.maia.webkit.UserInfo;
import com.calsalia.app.maia.webkit.WebPageClosedListener;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Several methods named with CurrentPage take the same argument types as their neighbours without
 * it. For example, registerCurrentPageHandler sits beside registerHandler and
 * setCurrentPageProgressListener beside setPageProgressListener, so choose the scope when adding
 * one.
 */
public interface JsBridgeService extends IProvider {

    /**
     * Dispatches by a FunType value rather than through a dedicated method per function.
     */
    void call(FunType funType);

    /**
     * 初始化webkit
     */
    void initWebkit(WebKitConfig config, Application context);

    /**
     * 注册本地功能hander
     *
     * @param handlerName 方法名称
     * @param iBridgehandler 本地回调方法
     */
    void registerHandler(String handlerName, IBridgehandler iBridgehandler);

    /**
     * 注册本地功能hander
     *
     * @param handlerName 方法名称与本地回调方法的集合
     */
    void registerHandler(Map<String, ? extends IBridgehandler> handlerName);

    /**
     * 获取H5返回的数据
     *
     * @param jsCall 方法名称
     * @param param 方法参数
     */
    void callJs(String jsCall, String param);


    /**
     * 获取H5返回的数据
     *
     * @param jsCall 方法名称
     * @param rsaEnabled 是否RSA加密（公钥加密，私钥解密）
     */
    void callJs(String jsCall, boolean rsaEnabled);

    /**
     * 获取H5返回的数据
     *
     * @param jsCall 方法名称
     * @param param  回调参数
     * @param rsaEnabled 是否RSA加密（公钥加密，私钥解密）
     */
    void callJs(String jsCall, String param, boolean rsaEnabled);

    /**
     * 通过JS执行函数
     * @param url
     */
    void callJs(String url);

    /**
     * 取消注册本地功能
     *
     * @param handlerName 方法名称
     */
    void unregisterHandler(String handlerName);



    /**
     * 添加注册对象
     * @param obj
     */

    void addJsInterface(Object obj,String scheme);

    /**
     * 添加注册Handler集合
     * @param handlerName
     */
    void addJsInterface(Map<String, Object> handlerName);


    /**
     * 添加全局JS扩展
     * @param fragmentManager
     * @param containerViewId 容器id
     * @param url             url
     * @param bundle          bundle
     */
    void addJsFragment(@NonNull FragmentManager fragmentManager, int containerViewId, String url, Bundle bundle);

    /**
     * 替换JS扩展
     * @param fragmentManager
     * @param containerViewId 容器id
     * @param url             url
     */
    void replaceJsFragment(@NonNull FragmentManager fragmentManager, @IdRes int containerViewId, String url);

    /**
     * 替换JS扩展
     * @param fragmentManager
     * @param containerViewId 容器id
     * @param bundle          bundle
     */
    void replaceJsFragment(@NonNull FragmentManager fragmentManager, @IdRes int containerViewId, Bundle bundle);

    /**
     * 添加全局H5回调
     * @param obj
     * @param scheme
     */
    void addGlobalJsInterface(Object obj,String scheme);


    /**
     * 添加UserAgent字符串
     * @param userAgent
     */
    void addUserAgentString(String userAgent);

    /**
     * 添加body中 js回调参数
     * @param handlerName
     */
    void addGlobalJsInterface(Map<String, Object> handlerName);

    /**
     * 添加白名单，白名单包括访问权限及JSBridge权限
     * @param urls 正则表达式
     */
    void addWhiteList(Collection<String> urls);


    /**
     * 是否开启白名单
     * @param toggle
     */
    void whiteList(boolean toggle);

    /**
     * 设置基本的回调webviewClient
     * @param webviewClient
     */
    void setBridgeWebViewClient(WebViewClient webviewClient);

    /**
     * 设置基本的回调webChromeClient
     * @param chromeClient
     */
    void setBridgeWebChromeClient(WebChromeClient chromeClient);

    /**
     * 设置基本的回调webviewClient
     * @param webviewClient
     */
    void setBridgeX5WebViewClient(com.tencent.smtt.sdk.WebViewClient webviewClient);

    /**
     * 设置基本的回调webChromeClient
     * @param chromeClient
     */
    void setBridgeX5WebChromeClient(com.tencent.smtt.sdk.WebChromeClient chromeClient);

    /**
     * 开启X5内核
     *
     * @param application
     */
    void enableX5(Application application);

    /**
     * Takes only a DownloadDecider and no page argument, so nothing in this signature ties the
     * setting to a single page.
     */
    void setDownloadDecider(DownloadDecider downloadDecider);


    /**
     * 重设默认的回调webviewClient
     */
    void setBridgeWebViewClientDefault();

    /**
     * 重设默认的回调webChromeClient
     */
    void setBridgeWebChromeClientDefault();


    /**
     * The three registerConfig view methods take ICreateConfigViewCallback. The
     * registerLoadingView, registerMiniAppLoadingView, registerServiceErrorView and
     * registerNetErrorView methods take ICreateViewCallback instead, so the two groups are
     * separate registrations.
     */
    void registerConfigLoadingView(ICreateConfigViewCallback loadingViewCallback);

    void registerConfigServiceErrorView(ICreateConfigViewCallback serviceErrorView);

    void registerConfigNetErrorView(ICreateConfigViewCallback netErrorView);

    /**
     * Plain loading-view registration. registerMiniAppLoadingView takes the same callback type as
     * a separate setting.
     */
    void registerLoadingView(ICreateViewCallback loadingViewCallback);

    void registerUnauthListener(UnAuthListener unauthListener);

    /**
     * Platform buttons are keyed by a handler name. The two unRegister overloads remove either by
     * that name or, with no argument, without naming one.
     */
    void registerPlatformButtons(String currentHandlerName, List<WebBottomButtonBean> platformButtons);

    void unRegisterPlatformButtons(String currentHandlerName);

    void unRegisterPlatformButtons();

    /**
     * Mirrors registerHandler, taking either a name-to-handler map or a single name and handler.
     */
    void registerCurrentPageHandler(Map<String,? extends IBridgehandler> currentHandler);

    void registerCurrentPageHandler(String currentHandlerName, IBridgehandler iBridgehandler);

    void registerMiniAppLoadingView(ICreateViewCallback loadingViewCallback);

    void registerServiceErrorView(ICreateViewCallback serviceErrorView);

    void registerNetErrorView(ICreateViewCallback netErrorView);

    void registerPhotoWatermark(IPhotoWatermarkCallback photoWatermarkCallback);

    void setJsBridgeMessageCallback(IMessageCallback jsBridgeMessageCallback);

    /**
     * openPage comes in Activity and Context forms for both a Bundle and a String URL.
     */
    void openPage(Activity context, Bundle bundle);

    void openPage(Context context, Bundle bundle);

    void openPage(Activity context, String url);

    void openPage(Context context, String url);

    /**
     * The only openPage overload with a requestCode. It needs an Activity, because starting an
     * activity for a result is an Activity method in Android.
     */
    void openPage(Activity context, Bundle bundle, int requestCode);

    void openPageAsMiniApp(Activity context,@NonNull Bundle bundle, IMiniAppLaunchCallback iMiniAppLaunchCallback);
    void openPageAsMiniApp(Activity context,@NonNull Bundle bundle);
    /**
     * The Context forms are deprecated, and Activity overloads with matching parameters exist
     * beside them.
     */
    @Deprecated
    void openPageAsMiniApp(Context context, @NonNull Bundle bundle);
    @Deprecated
    void openPageAsMiniApp(Context context, @NonNull Bundle bundle, IMiniAppLaunchCallback iMiniAppLaunchCallback);

    /**
     * Stand variant with the same parameters as the Activity launch form that takes a callback.
     */
    void openPageAsMiniAppStand(Activity context,@NonNull Bundle bundle, IMiniAppLaunchCallback iMiniAppLaunchCallback);

    void openPageAsMiniAppTest(Activity context, @NonNull String path);

    /**
     * 打开小程序调试器
     * @param context
     * @param path         小程序应用的APPID
     * @param bundle
     * @param miniAppCallback
     * @param miniAppLoadMessageCallback
     */
    void openPageAsMiniAppTest(Activity context, @NonNull String path, Bundle bundle, IMiniAppCallback miniAppCallback, IMiniAppLoadMessageCallback miniAppLoadMessageCallback);

    /**
     * Test launch with only a load-message callback; the Stand variant on the next line takes the
     * same arguments.
     */
    void openPageAsMiniAppTest(Activity context, @NonNull String path, IMiniAppLoadMessageCallback miniAppLoadMessageCallback);
    void openPageAsMiniAppTestStand(Activity context, @NonNull String path, IMiniAppLoadMessageCallback miniAppLoadMessageCallback);

    /**
     * Every float-window form takes a WebFloatBean; the Bundle is optional, and either an Activity
     * or a Context is accepted.
     */
    void openPageFloatWindow(Activity context,  Bundle bundle, WebFloatBean webFloatBean);
    void openPageFloatWindow(Activity context,  WebFloatBean webFloatBean);
    void openPageFloatWindow(Context context,  Bundle bundle, WebFloatBean webFloatBean);
    void openPageFloatWindow(Context context,  WebFloatBean webFloatBean);

    /**
     * Passes an int flag with the Bundle, in Activity and Context forms.
     */
    void openPageWithFlag(Activity context, Bundle bundle, int flag);
    void openPageWithFlag(Context context, Bundle bundle, int flag);

    /**
     * The interface For Plugin to Open a Page.
     * @param context
     * @param title
     * @param url
     */
    public void open(Activity context, String title, String url);

    /**
     * createByAppId sits at different positions across the open overloads. Here it comes before
     * requestCode, while other forms place it after, so check the argument order when calling.
     */
    public void open(Activity context, Bundle bundle, String createByAppId, int requestCode);
    public void open(Activity context, Bundle bundle, String createByAppId);
    /**
     * The fullest Activity form adds enter and exit animation ints and an ARouter
     * NavigationCallback.
     */
    public void open(Activity context, Bundle bundle, int requestCode, String createByAppId, int enterAnim, int exitAnim, NavigationCallback callback);
    public void open(Activity context, Bundle bundle, int requestCode, String createByAppId);
    public void open(Activity context, Bundle bundle, String createByAppId, int requestCode, NavigationCallback callback);

    /**
     * Context counterpart of the title-and-url open.
     */
    public void open(Context context, String title, String url);

    /**
     * Context form with requestCode before createByAppId, the same order as the matching Activity
     * form.
     */
    public void open(Context context, Bundle bundle, int requestCode, String createByAppId);
    public void open(Context context, Bundle bundle, String createByAppId);

    /**
     * Context form with a NavigationCallback; unlike the fullest Activity form it has no animation
     * arguments.
     */
    public void open(Context context, Bundle bundle, int requestCode, String createByAppId, NavigationCallback callback);

    /**
     * 是否为小程序
     * @param appId
     * @return
     */
    boolean isMiniApp(String appId);

    /**
     * Loads from a single LoadInfo and takes no page or context argument.
     */
    void loadUrl(LoadInfo loadInfo);

    /**
     * 结束页面或者小程序
     */
    void finishPage();

    /**
     * 带回调结果关闭页面或者小程序
     */
    void finishPageWithJsResult(String jsonResult);

    /**
     * 配置基础的点击按钮
     * @param buttons
     */
    void setTitleButton(WebTitleButton... buttons);

    /**
     * 设置标题样式
     * @param titleStyle
     */
    void setTitleStyle(WebTitleStyle titleStyle);

    /**
     * 设置webview api级别配置,api提供的基本配置
     * @param webSettings
     */
    void setWebSettings(WebSettings webSettings);

    /**
     * The page-level and current-page progress setters both take an IPageProgress but are separate
     * setters.
     */
    void setPageProgressListener(IPageProgress listener);

    void setPageScrollListener(PageScrollListener listener);

    void setCurrentPageProgressListener(IPageProgress listener);

    void setCurrentPageClosedListener(WebPageClosedListener listener);

    /**
     * Takes the same WebSettings type as setWebSettings, under a different name.
     */
    void registerWebSettings(WebSettings settings);

    /**
     * Supplies an ILoginInfo. logout and the three callback methods below are the other
     * login-related entries.
     */
    void setILoginInfo(ILoginInfo ILoginInfo);

    void registerWebErrorListener(IWebErrorListener listener);

    void logout();

    /**
     * callbackAuthCodeInfo, callbackLoginInfo and callbackUserInfo each take a single result
     * object (AuthCodeInfo, TokenInfo or UserInfo) and return nothing.
     */
    void callbackAuthCodeInfo(AuthCodeInfo authCodeInfo);

    void callbackLoginInfo(TokenInfo tokenInfo);

    void callbackUserInfo(UserInfo userInfo);

    /**
     * 注册请求拦截器，用于添加自定义拦截
     *
     * @param requestInterceptor
     */
    void registerInterceptor(final RequestInterceptor requestInterceptor);

    /**
     * Sets a DownFileType and sits beside setDownloadDecider as a second download-related setting.
     */
    void setDownFileType(DownFileType downFileType);

    /**
     * Sets the float-window callback. The clear, hide and show calls below take no arguments.
     */
    void setFloatWindowCallback(IMaiaFloatWindowCallback floatWindowCallback);

    void clearFloatWindowBall();

    void hideFloatWindowBall();

    void showFloatWindowBall();

    void setPageTitleClickListener(PageTitleClickListener pageTitleClickListener);

}
