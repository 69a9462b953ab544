/*
 * Routes a page-facing bridge API to shared singletons, holding no state of its own. Handlers,
 * listeners, view factories and settings go into BundleHandlerContainer, client overrides into
 * BridgeClientProvider, and host filtering into HostWhiteListProvider. Pages and fragments open
 * through ARouter, mini apps through the two mini app page managers, and float windows through
 * JsBridgeStackManager and FloatWindowManager. Messages for pages already open are posted as
 * EventBus events, and subscribers are chosen by the event's class. initWebkit hands the
 * WebKitConfig to BridgeManager, and registerUnauthListener, setILoginInfo and the X5 callback
 * later write into the object that getWebKitConfig() returns.
 */
package com.calsalia.app.maia.webkit.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.calsalia.app.maia.base.biz.service.DeviceService;
import com.calsalia.app.maia.base.biz.service.JsBridgeService;
import com.calsalia.app.maia.base.common.DownFileType;
import com.calsalia.app.maia.base.common.http.WebKitConfig;
import com.calsalia.app.maia.base.common.provider.RouteProvider;
import com.calsalia.app.maia.base.common.webkit.RequestInterceptor;
import com.calsalia.app.maia.base.entity.DownloadDecider;
import com.calsalia.app.maia.base.entity.FunType;
import com.calsalia.app.maia.base.entity.IMaiaFloatWindowCallback;
import com.calsalia.app.maia.base.entity.IPageProgress;
import com.calsalia.app.maia.base.entity.IWebErrorListener;
import com.calsalia.app.maia.base.entity.JsCallbakNormalMessage;
import com.calsalia.app.maia.base.entity.JsCallbakStickyMessage;
import com.calsalia.app.maia.base.entity.JsMessage;
import com.calsalia.app.maia.base.entity.JsMessageWhenPageFinish;
import com.calsalia.app.maia.base.entity.LoadInfo;
import com.calsalia.app.maia.base.entity.WebBottomButtonBean;
import com.calsalia.app.maia.base.entity.WebFloatBean;
import com.calsalia.app.maia.base.entity.WebSettings;
import com.calsalia.app.maia.base.entity.WebTitleButton;
import com.calsalia.app.maia.base.entity.WebTitleStyle;
import com.calsalia.app.maia.base.util.LogUtils;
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
import com.calsalia.app.maia.webkit.common.BridgeClientProvider;
import com.calsalia.app.maia.webkit.common.BridgeManager;
import com.calsalia.app.maia.webkit.common.BundleHandlerContainer;
import com.calsalia.app.maia.webkit.common.DownFileTypeProvider;
import com.calsalia.app.maia.webkit.common.HostWhiteListProvider;
import com.calsalia.app.maia.webkit.floatwindow.FloatWindowManager;
import com.calsalia.app.maia.webkit.floatwindow.stack.JsBridgeStackManager;
import com.calsalia.app.maia.webkit.mini.page.MiniAppPageManager;
import com.calsalia.app.maia.webkit.mini.page.MiniAppPageManagerStand;
import com.calsalia.app.maia.webkit.mini.update.MiniAppEnvSettings;
import com.calsalia.app.maia.webkit.offline.BridgeLocalOfflineModel;
import com.calsalia.app.maia.webkit.offline.BridgeOffLineEnvSettings;
import com.calsalia.app.maia.webkit.type.UrlType;
import com.tencent.smtt.sdk.QbSdk;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * ARouter registers this class under this path, so other modules can obtain it by route and call
 * it through the JsBridgeService interface without a compile-time dependency.
 */
@Route(path = "/maia_jsbridge/service/jsbridge")
public class JsBridgeServiceImpl implements JsBridgeService {
    @Override
    public void init(Context context) {
        // Only logs; all real setup happens in initWebkit, which needs the Application and the
        // WebKitConfig.
        LogUtils.d("init");
    }

    @Override
    public void initWebkit(WebKitConfig config, Application app) {
        // BridgeManager receives the config first, because later calls such as
        // registerUnauthListener, setILoginInfo and the X5 init callback write fields on the
        // object returned by BridgeManager's getWebKitConfig().
        BridgeManager.getInstance().init(config);
        MiniAppPageManager.getInstance().init(app);
        // Both mini app managers are initialised, because the openPageAsMiniApp* methods use
        // MiniAppPageManager and the *Stand methods use MiniAppPageManagerStand.
        MiniAppPageManagerStand.getInstance().init(app);
        //离线包环境
        BridgeOffLineEnvSettings.getInstance().setModuleEnv(config.fastAppEnv);
        //快应用环境
        MiniAppEnvSettings.getInstance().setModuleEnv(config.miniAppEnv);
        //悬浮窗管理
        FloatWindowManager.getInstance().init();
        // The page stack used by openPageFloatWindow is sized from config.floatWindowCount here,
        // so that value must be set before initWebkit is called.
        JsBridgeStackManager.get().iniPageStack(app, config.floatWindowCount);
        // Looks up DeviceService through RouteProvider and has it set up the device id with the
        // Application.
        RouteProvider.getInstance().getService(DeviceService.class).initDeviceId(app);
    }

    @Override
    public void logout() {
        // Clears mini apps held by MiniAppPageManager; MiniAppPageManagerStand is not called here.
        MiniAppPageManager.getInstance().removeAllMiniApp();
    }

    @Override
    public void setCurrentPageProgressListener(IPageProgress pageScrollListener) {
        // Goes to a separate current-page setter; setPageProgressListener below uses a different
        // container setter.
        BundleHandlerContainer.getInstance().setCurrentPageProgressListener(pageScrollListener);
    }

    @Override
    public void setPageProgressListener(IPageProgress pageProgressListener) {
        BundleHandlerContainer.getInstance().setPageProgressListener(pageProgressListener);
    }

    @Override
    public void setCurrentPageClosedListener(WebPageClosedListener pageClosedListener) {
        // The container setter is named without "current", but it is the one this current-page
        // method uses.
        BundleHandlerContainer.getInstance().setPageClosedListener(pageClosedListener);
    }

    @Override
    public void registerHandler(Map<String, ? extends IBridgehandler> handlers) {
        // A null or empty map registers nothing. Each entry goes through the single-handler
        // overload, so a repeated name behaves however the container's registerHandler treats it.
        if (null != handlers && !handlers.isEmpty()) {
            for (String handlerName : handlers.keySet()) {
                registerHandler(handlerName, handlers.get(handlerName));
            }
        }
    }

    @Override
    public void registerHandler(String handlerName, IBridgehandler handler) {
        BundleHandlerContainer.getInstance().registerHandler(handlerName, handler);
    }

    @Override
    public void registerCurrentPageHandler(Map<String, ? extends IBridgehandler> handlers) {
        // Same pattern as registerHandler, but each entry goes to the current-page registry
        // instead of the global one.
        if (null != handlers && !handlers.isEmpty()) {
            for (String handlerName : handlers.keySet()) {
                registerCurrentPageHandler(handlerName, handlers.get(handlerName));
            }
        }
    }

    @Override
    public void registerCurrentPageHandler(String handlerName, IBridgehandler handler) {
        BundleHandlerContainer.getInstance().registerCurrentPageHandler(handlerName, handler);
    }

    @Override
    public void unregisterHandler(String handlerName) {
        BundleHandlerContainer.getInstance().unregisterHandler(handlerName);
    }

    @Override
    public void registerInterceptor(RequestInterceptor interceptor) {
        // Each call adds one more interceptor through addRequestInterceptor.
        BundleHandlerContainer.getInstance().addRequestInterceptor(interceptor);
    }

    @Override
    public void registerPhotoWatermark(IPhotoWatermarkCallback photoWatermarkCallback) {
        BundleHandlerContainer.getInstance().registerPhotoWatermark(photoWatermarkCallback);
    }

    @Override
    public void registerLoadingView(ICreateViewCallback pageLoadingListener) {
        BundleHandlerContainer.getInstance().setCreateLoadingViewCallback(pageLoadingListener);
    }

    @Override
    public void registerServiceErrorView(ICreateViewCallback pageLoadingListener) {
        BundleHandlerContainer.getInstance().setCreateServiceErrorViewCallback(pageLoadingListener);
    }

    @Override
    public void registerNetErrorView(ICreateViewCallback pageNetErrorListener) {
        BundleHandlerContainer.getInstance().setCreateNetErrorViewCallback(pageNetErrorListener);
    }

    @Override
    public void registerConfigLoadingView(ICreateConfigViewCallback pageConfigLoadingListener) {
        BundleHandlerContainer.getInstance().setCreateConfigLoadingViewCallback(pageConfigLoadingListener);
    }

    @Override
    public void registerConfigServiceErrorView(ICreateConfigViewCallback pageConfigServiceErrorListener) {
        BundleHandlerContainer.getInstance().setCreateConfigServiceViewCallback(pageConfigServiceErrorListener);
    }

    @Override
    public void registerConfigNetErrorView(ICreateConfigViewCallback pageConfigNetErrorListener) {
        BundleHandlerContainer.getInstance().setCreateConfigNetErrorViewCallback(pageConfigNetErrorListener);
    }

    @Override
    public void registerMiniAppLoadingView(ICreateViewCallback createLoadingViewCallback) {
        BundleHandlerContainer.getInstance().setCreateMiniAppLoadingViewCallback(createLoadingViewCallback);
    }

    @Override
    public void setFloatWindowCallback(IMaiaFloatWindowCallback floatWindowCallback) {
        BundleHandlerContainer.getInstance().setFloatWindowCallback(floatWindowCallback);
    }

    @Override
    public void registerPlatformButtons(String url, List<WebBottomButtonBean> pageButtons) {
        // Buttons are keyed by url. unRegisterPlatformButtons(url) removes one entry, and the
        // no-argument overload removes them all.
        BundleHandlerContainer.getInstance().addPlatformButtons(url, pageButtons);
    }

    @Override
    public void unRegisterPlatformButtons(String url) {
        BundleHandlerContainer.getInstance().removePlatformButtons(url);
    }

    @Override
    public void unRegisterPlatformButtons() {
        BundleHandlerContainer.getInstance().removeAllPlatformButtons();
    }

    @Override
    public void setJsBridgeMessageCallback(IMessageCallback messageCallback) {
        BundleHandlerContainer.getInstance().setMessageCallback(messageCallback);
    }

    @Override
    public void whiteList(boolean enable) {
        // Only switches filtering on or off; hosts are supplied separately through addWhiteList.
        if (enable){
            HostWhiteListProvider.getInstance().enable();
        }else {
            HostWhiteListProvider.getInstance().disable();
        }
    }

    @Override
    public void addUserAgentString(String userAgent) {
        BundleHandlerContainer.getInstance().setAddUserAgentString(userAgent);
    }

    @Override
    public boolean isMiniApp(String url) {
        // Null or empty urls are rejected before parsing.
        if (TextUtils.isEmpty(url)){
            return false;
        }
        // The parse result and its url type are each checked for null before the comparison, and
        // either null gives false. Only a url whose parsed type is UrlType.MINI_APP returns true;
        // every other type returns false.
        BridgeLocalOfflineModel bridgeLocalOfflineModel = BridgeLocalOfflineModel.parse(url);
        if (bridgeLocalOfflineModel == null){
            return false;
        }
        if (bridgeLocalOfflineModel.getUrlType() == null){
            return false;
        }
        return bridgeLocalOfflineModel.getUrlType() == UrlType.MINI_APP;
    }

    @Override
    public void enableX5(Application app) {
        // X5 setup starts a background thread, so this returns before the X5 core is ready; the
        // outcome arrives later in enableX5Success.
        doEnableX5(app);
    }

    @Override
    public void registerWebSettings(WebSettings webSettings) {
        BundleHandlerContainer.getInstance().setWebSettings(webSettings);
    }

    @Override
    public void registerWebErrorListener(IWebErrorListener webErrorListener) {
        BundleHandlerContainer.getInstance().registerWebErrorListener(webErrorListener);
    }

    @Override
    public void setBridgeWebViewClient(WebViewClient bridgeWebViewClient) {
        BridgeClientProvider.getInstance().setWebViewClient(bridgeWebViewClient);
    }

    @Override
    public void setBridgeWebViewClientDefault() {
        // Both the system and the X5 client slots are nulled; clearing only one would leave the
        // other override in place for pages using that engine.
        BridgeClientProvider.getInstance().setWebViewClient(null);
        BridgeClientProvider.getInstance().setX5WebViewClient(null);
    }

    @Override
    public void setBridgeWebChromeClient(WebChromeClient bridgeWebChromeClient) {
        BridgeClientProvider.getInstance().setWebChromeClient(bridgeWebChromeClient);
    }

    @Override
    public void setBridgeWebChromeClientDefault() {
        // As with the WebViewClient reset, the system and the X5 chrome client slots are both
        // cleared.
        BridgeClientProvider.getInstance().setWebChromeClient(null);
        BridgeClientProvider.getInstance().setX5WebChromeClient(null);
    }

    @Override
    public void setBridgeX5WebViewClient(com.tencent.smtt.sdk.WebViewClient bridgeWebViewClient) {
        BridgeClientProvider.getInstance().setX5WebViewClient(bridgeWebViewClient);
    }

    @Override
    public void setBridgeX5WebChromeClient(com.tencent.smtt.sdk.WebChromeClient bridgeWebChromeClient) {
        BridgeClientProvider.getInstance().setX5WebChromeClient(bridgeWebChromeClient);
    }

    @Override
    public void registerUnauthListener(UnAuthListener unAuthListener) {
        // A null listener changes nothing, including the interceptUnauth flag. Nothing in this
        // class sets the flag back to false once a listener is registered.
        if (unAuthListener != null){
            BundleHandlerContainer.getInstance().setUnAuthListener(unAuthListener);
            //注册插件时候设置，别的地方不要设置
            BridgeManager.getInstance().getWebKitConfig().interceptUnauth = true;
        }
    }

    @Override
    public void setPageTitleClickListener(PageTitleClickListener pageTitleClickListener) {
        BundleHandlerContainer.getInstance().setPageTitleClickListener(pageTitleClickListener);
    }

    @Override
    public void addJsFragment(@NonNull FragmentManager manager, int containerId, String value, Bundle bundle) {
        // ARouter creates the fragment from the route, and navigation() returns the instance that
        // is cast to an androidx Fragment. value is attached as the Postcard's tag, not as a
        // FragmentManager tag.
        Fragment fragment = (Fragment) ARouter.getInstance().build("/maia_jsbridge/page/jsbridgefragment").setTag(value).with(bundle).navigation();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(containerId, fragment);
        // commit() only schedules the transaction, so the fragment is not attached when this
        // method returns.
        transaction.commit();
    }

    @Override
    public void replaceJsFragment(@NonNull FragmentManager manager, int containerId, String url) {
        Bundle bundle = new Bundle();
        // The url is stored under the "url" key, the same key the open(..., url, router) overloads
        // use, so both paths put the address in the same place.
        bundle.putString("url", url);
        replaceJsFragment(manager, containerId, bundle);
    }

    @Override
    public void replaceJsFragment(@NonNull FragmentManager manager, int containerId, Bundle bundle) {
        Fragment fragment = (Fragment) ARouter.getInstance().build("/maia_jsbridge/page/jsbridgefragment").with(bundle).navigation();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace removes any fragments already in containerId, whereas addJsFragment stacks a new
        // one on top.
        transaction.replace(containerId, fragment);
        transaction.commit();
    }

    @Override
    public void open(Activity currentActivity, String url, String router) {
        // Only this overload logs the url and route; the other open variants navigate silently.
        LogUtils.i(url+"|"+router);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        ARouter.getInstance().build(router).with(bundle).navigation(currentActivity);
    }

    @Override
    public void open(Context applicationContext, String url, String router) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // When the context is not an Activity, ARouter starts the activity with
        // FLAG_ACTIVITY_NEW_TASK, so these Context overloads work from an application context.
        ARouter.getInstance().build(router).with(bundle).navigation(applicationContext);
    }

    @Override
    public void open(Context applicationContext, Bundle bundle, String router) {
        ARouter.getInstance().build(router).with(bundle).navigation(applicationContext);
    }

    @Override
    public void open(Context applicationContext, Bundle bundle, int flags, String router) {
        // withFlags replaces the Postcard's intent flags with the given value before navigation.
        ARouter.getInstance().build(router).with(bundle).withFlags(flags).navigation(applicationContext);
    }

    @Override
    public void open(Activity currentActivity, Bundle bundle, String router) {
        ARouter.getInstance().build(router).with(bundle).navigation(currentActivity);
    }

    @Override
    public void open(Activity currentActivity, Bundle bundle, int flags, String router) {
        ARouter.getInstance().build(router).with(bundle).withFlags(flags).navigation(currentActivity);
    }

    @Override
    public void open(Context applicationContext, Bundle bundle, int flags, String router, NavigationCallback forwardCallback) {
        ARouter.getInstance().build(router).with(bundle).withFlags(flags).navigation(applicationContext, forwardCallback);
    }

    @Override
    public void open(Activity currentActivity, Bundle bundle, String router, int requestCode) {
        // Passing a requestCode with an Activity makes ARouter start the page for a result, which
        // is returned to currentActivity's onActivityResult.
        ARouter.getInstance().build(router).with(bundle).navigation(currentActivity, requestCode);
    }

    @Override
    public void open(Activity currentActivity, Bundle bundle, int flags, String router, int enterAnim, int exitAnim, NavigationCallback forwardCallback) {
        // withTransition supplies the enter and exit animations that ARouter applies after
        // starting from an Activity.
        ARouter.getInstance().build(router).withTransition(enterAnim, exitAnim).with(bundle).withFlags(flags).navigation(currentActivity, forwardCallback);
    }

    @Override
    public void open(Activity currentActivity, Bundle bundle, String router, int requestCode, NavigationCallback forwardCallback) {
        ARouter.getInstance().build(router).with(bundle).navigation(currentActivity, requestCode, forwardCallback);
    }

    @Override
    public void openPage(Activity currentActivity, String url) {
        // Every openPage and openPageWithFlag variant targets the "/maia_jsbridge/page/jsbridge"
        // route and differs only in context type, flags and request code.
        open(currentActivity, url, "/maia_jsbridge/page/jsbridge");

    }

    @Override
    public void openPage(Context applicationContext, String url) {
        open(applicationContext, url, "/maia_jsbridge/page/jsbridge");

    }

    @Override
    public void openPage(Context applicationContext, Bundle bundle) {
        open(applicationContext, bundle, "/maia_jsbridge/page/jsbridge");
    }

    @Override
    public void openPageWithFlag(Context applicationContext, Bundle bundle, int flags) {
        open(applicationContext, bundle, flags, "/maia_jsbridge/page/jsbridge");
    }

    @Override
    public void openPage(Activity currentActivity, Bundle bundle) {
        open(currentActivity, bundle, "/maia_jsbridge/page/jsbridge");
    }

    @Override
    public void openPageWithFlag(Activity currentActivity, Bundle bundle, int flags) {
        open(currentActivity, bundle, flags, "/maia_jsbridge/page/jsbridge");
    }

    @Override
    public void openPage(Activity currentActivity, Bundle bundle, int requestCode) {
        open(currentActivity, bundle, "/maia_jsbridge/page/jsbridge", requestCode);
    }

    @Override
    public void openPageAsMiniApp(Activity currentActivity, @NonNull Bundle bundle) {
        // The overloads without a launch callback pass null to the same manager entry point.
        MiniAppPageManager.getInstance().openPageAsMiniAppEntry(currentActivity, bundle,null);
    }

    @Override
    public void openPageAsMiniAppStand(Activity currentActivity, @NonNull Bundle bundle,IMiniAppLaunchCallback launchCallback) {
        // Goes to MiniAppPageManagerStand, while the other openPageAsMiniApp overloads use
        // MiniAppPageManager.
        MiniAppPageManagerStand.getInstance().openPageAsMiniAppEntry(currentActivity, bundle,launchCallback);
    }

    @Override
    public void openPageAsMiniApp(Activity currentActivity, @NonNull Bundle bundle, IMiniAppLaunchCallback launchCallback) {
        MiniAppPageManager.getInstance().openPageAsMiniAppEntry(currentActivity, bundle,launchCallback);
    }

    @Override
    public void openPageAsMiniApp(Context applicationContext, @NonNull Bundle bundle) {
        MiniAppPageManager.getInstance().openPageAsMiniAppEntry(applicationContext, bundle,null);
    }

    @Override
    public void openPageAsMiniApp(Context applicationContext, @NonNull Bundle bundle, IMiniAppLaunchCallback launchCallback) {
        MiniAppPageManager.getInstance().openPageAsMiniAppEntry(applicationContext, bundle,launchCallback);
    }

    @Override
    public void openPageAsMiniAppTestStand(Activity currentActivity, @NonNull String miniAppUrl, IMiniAppLoadMessageCallback loadMessageCallback) {
        // Test entries without those arguments pass null for both the bundle and the launch
        // callback; only the load-message callback is forwarded.
        MiniAppPageManagerStand.getInstance().openPageAsMiniAppTestEntry(currentActivity, miniAppUrl,null,null, loadMessageCallback);
    }

    @Override
    public void openPageAsMiniAppTest(Activity currentActivity, @NonNull String miniAppUrl, IMiniAppLoadMessageCallback loadMessageCallback) {
        MiniAppPageManager.getInstance().openPageAsMiniAppTestEntry(currentActivity, miniAppUrl,null,null, loadMessageCallback);
    }

    @Override
    public void openPageAsMiniAppTest(Activity currentActivity, @NonNull String miniAppUrl) {
        MiniAppPageManager.getInstance().openPageAsMiniAppTestEntry(currentActivity, miniAppUrl,null,null, null);
    }

    @Override
    public void openPageFloatWindow(Activity currentActivity, Bundle bundle, WebFloatBean floatBean) {
        // Each float-window open goes to JsBridgeStackManager as a new stack, whose size was set
        // from floatWindowCount in initWebkit.
        JsBridgeStackManager.get().openPageNewStack(currentActivity, bundle, floatBean);
    }

    @Override
    public void openPageFloatWindow(Context applicationContext, Bundle bundle, WebFloatBean floatBean) {
        JsBridgeStackManager.get().openPageNewStack(applicationContext, bundle, floatBean);
    }

    @Override
    public void openPageFloatWindow(Context context, WebFloatBean floatBean) {
        // Overloads without a bundle pass null for it.
        JsBridgeStackManager.get().openPageNewStack(context, null, floatBean);
    }

    @Override
    public void showFloatWindowBall() {
        Map<String, WebFloatBean> currentStackMap = JsBridgeStackManager.get().getCurrentStackMap();
        // With no stacked float pages the method returns before any permission check, so the ball
        // is never shown empty. Example: after clearFloatWindowBall the map is empty and this
        // returns at once.
        if (currentStackMap.isEmpty() || currentStackMap.size() <= 0) {
            return;
        }
        // Only hasPermission is overridden, so show() runs only after FloatWindowManager reports
        // the permission as granted.
        FloatWindowManager.getInstance().checkPermissionByUser(new FloatWindowManager.CheckPermissionCallback() {
            @Override
            public void hasPermission() {
                FloatWindowManager.getInstance().show();
            }
        });
    }

    @Override
    public void hideFloatWindowBall() {
        FloatWindowManager.getInstance().hide();
    }

    @Override
    public void clearFloatWindowBall() {
        // Destroys the window and also empties the page collection, so a later showFloatWindowBall
        // finds no pages and returns early.
        FloatWindowManager.getInstance().destory();
        JsBridgeStackManager.get().clearAllPageCollection();
    }

    @Override
    public void addJsInterface(Object object, String name) {
        // Adds to the container's per-page interface set, while addGlobalJsInterface uses its
        // global set.
        BundleHandlerContainer.getInstance().addJsInterface(object,name);
    }

    @Override
    public void addJsInterface(Map<String, Object> interfaceMap) {
        // A null or empty map adds nothing; each entry is passed as (value, key), so the map key
        // becomes the interface name.
        if (null != interfaceMap && !interfaceMap.isEmpty()) {
            for (String interfaceName : interfaceMap.keySet()) {
                addJsInterface(interfaceMap.get(interfaceName), interfaceName);
            }
        }
    }

    /**
     * 添加全局JsInterface
     * @param object 对象
     * @param name 接口名
     */
    @Override
    public void addGlobalJsInterface(Object object, String name) {
        BundleHandlerContainer.getInstance().addGlobalJsInterface(object, name);
    }

    @Override
    public void addGlobalJsInterface(Map<String, Object> interfaceMap) {
        // Same pattern as the per-page map overload, with each entry going to
        // addGlobalJsInterface.
        if (null != interfaceMap && !interfaceMap.isEmpty()) {
            for (String interfaceName : interfaceMap.keySet()) {
                addGlobalJsInterface(interfaceMap.get(interfaceName), interfaceName);
            }
        }
    }

    @Override
    public void setDownFileType(DownFileType fileType) {
        // The chosen download file type is held by DownFileTypeProvider.
        DownFileTypeProvider.getInstance().setType(fileType);
    }

    @Override
    public void setDownloadDecider(DownloadDecider downloadDecider) {
        BundleHandlerContainer.getInstance().setDownloadDecider(downloadDecider);
    }

    /**
     * 用于传递筛选值集合
     *
     * @param strCollection
     */
    @Override
    public void addWhiteList(Collection<String> strCollection) {
        // Adds hosts to HostWhiteListProvider; whether they are checked depends on whiteList(true)
        // or whiteList(false).
        HostWhiteListProvider.getInstance().add(strCollection);
    }

    /**
     * 主动告诉宿主关闭页面
     */
    @Override
    public void finishPage() {
        // Posts FunType.close through call, so it reaches the FunType subscribers.
        call(FunType.close);
    }

    /**
     * 主动告诉宿主关闭页面 && 给前端返回js结果
     * @param result
     */
    @Override
    public void finishPageWithJsResult(String result) {
        // No FunType is posted here; closing is left to whatever subscribes to
        // JsMessageWhenPageFinish, and the result string goes with it.
        EventBus.getDefault().post(new JsMessageWhenPageFinish(result));
    }

    /**
     * 主动调用某个事件
     *
     * @param funType
     */
    @Override
    public void call(FunType funType) {
        // EventBus delivers by the event's class, so only subscribers taking FunType receive this.
        EventBus.getDefault().post(funType);
    }

    /**
     * 向js传递json数据.
     *
     * @param refer 前端引用，与前端约定，比如maia.callJs
     * @param jsonS 传给前端的JSON数据
     */
    @Override
    public void callJs(String refer, String jsonS) {
        LogUtils.d("JsBridgeService callJs \n method: "+refer+"\n param: "+jsonS);
        // Defaults to non-sticky, and the message is logged again inside the three-argument
        // overload.
        callJs(refer, jsonS, false);
    }

    /**
     * 向js传递json数据.
     *
     * @param refer    前端引用，与前端约定，比如maia.callJs
     * @param jsonS    传给前端的JSON数据
     * @param isSticky 是否是sticky事件
     */
    @Override
    public void callJs(final String refer, final String jsonS, boolean isSticky) {
        // A sticky post keeps the latest event of that class in EventBus, so a page that registers
        // afterwards still receives it, as does any later registration until it is removed.
        // Example: calling callJs(refer, json, true) before the page's subscriber registers still
        // delivers it, but with false the message is dropped.
        if (isSticky) {
            LogUtils.d("EventBus postSticky \n method: "+refer+"\n param: "+jsonS);
            EventBus.getDefault().postSticky(new JsCallbakStickyMessage(refer, jsonS));
        } else {
            LogUtils.d("EventBus post \n method: "+refer+"\n param: "+jsonS);
            EventBus.getDefault().post(new JsCallbakNormalMessage(refer, jsonS));
        }

    }

    @Override
    public void callJs(String script) {
        // The raw-script variants wrap the whole script in JsMessage instead of a refer plus JSON
        // pair, and also default to non-sticky.
        callJs(script, false);
    }

    @Override
    public void callJs(String script, boolean isSticky) {
        if (isSticky) {
            EventBus.getDefault().postSticky(new JsMessage(script));
        } else {
            EventBus.getDefault().post(new JsMessage(script));
        }
    }

    /**
     * 设置标题
     */
    @Override
    public void setTitleStyle(WebTitleStyle style) {
        // Delivered only to subscribers currently registered for WebTitleStyle; nothing is stored
        // for pages opened later.
        EventBus.getDefault().post(style);
    }

    /**
     * 异步刷新头部按钮
     */
    @Override
    public void setTitleButton(WebTitleButton... buttons) {
        // Varargs arrive as a WebTitleButton[] array, so subscribers must take the array type, and
        // a call with no arguments posts an empty array.
        EventBus.getDefault().post(buttons);
    }

    @Override
    public void setWebSettings(WebSettings webSettings) {

        // Posts to registered subscribers, unlike registerWebSettings, which stores the settings
        // in BundleHandlerContainer.
        EventBus.getDefault().post(webSettings);
    }

    /**
     * 主动调用加载url
     *
     * @param url
     */
    @Override
    public void loadUrl(LoadInfo url) {
        // Posted as a LoadInfo event, so only subscribers registered for that class at posting
        // time load it.
        EventBus.getDefault().post(url);
    }

    /**
     * 设置登录信息
     */
    @Override
    public void setILoginInfo(ILoginInfo iLoginInfo) {
        // Stored on the config object held by BridgeManager.
        BridgeManager.getInstance().getWebKitConfig().setLoginInfo(iLoginInfo);
    }

    /**
     * 回传用户信息
     *
     * @param userInfo
     */
    @Override
    public void callbackUserInfo(UserInfo userInfo) {
        // The user, token and auth-code callbacks are each posted as their own event class, so
        // each reaches only subscribers for that exact type.
        EventBus.getDefault().post(userInfo);
    }

    /**
     * 回传登陆信息
     *
     * @param tokenInfo
     */
    @Override
    public void callbackLoginInfo(TokenInfo tokenInfo) {
        EventBus.getDefault().post(tokenInfo);
    }

    /**
     * 回传授权码信息
     *
     * @param authCodeInfo
     */
    @Override
    public void callbackAuthCodeInfo(AuthCodeInfo authCodeInfo) {
        EventBus.getDefault().post(authCodeInfo);
    }

    @Override
    public void openPageAsMiniAppTest(Activity currentActivity, @NonNull String main, Bundle bundle, IMiniAppCallback launchCallback, IMiniAppLoadMessageCallback loadMessageCallback) {
        // The full test entry forwards the bundle and both callbacks; the shorter test overloads
        // call the same method with nulls.
        MiniAppPageManager.getInstance().openPageAsMiniAppTestEntry(currentActivity, main, bundle,launchCallback, loadMessageCallback);
    }

    @Override
    public void openPageFloatWindow(Activity context, WebFloatBean floatBean) {
        // Behaves like the Context overload and passes a null bundle.
        JsBridgeStackManager.get().openPageNewStack(context, null, floatBean);


    }

    @Override
    public void setPageScrollListener(PageScrollListener pageScrollListener) {
        BundleHandlerContainer.getInstance().setPageScrollListener(pageScrollListener);
    }

    /**
     * TBS settings are applied through initTbsSettings before initX5Environment starts, so the
     * loader options below are in place when the core loads.
     */
    private void doEnableX5(final Application app){
            LogUtils.d("enableX5");

            HashMap<String, Object> map = new HashMap<>();
            map.put("use_speedy_classloader", true);
            // The dexloader service option depends on the OS level. Example: on API 28 (at least
            // M, which is 23) it is false; on API 21 it is true. The speedy classloader option is
            // true in both cases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                map.put("use_dexloader_service", false);
            }else {
                map.put("use_dexloader_service", true);
            }
            QbSdk.initTbsSettings(map);
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean enableX5Success) {
                LogUtils.d("enableX5|onViewInitFinished|"+enableX5Success);
                // Records whether X5 view init succeeded in the shared config. Until this callback
                // runs, enableX5Success keeps its earlier value.
                BridgeManager.getInstance().getWebKitConfig().enableX5Success = enableX5Success;
            }

            @Override
            public void onCoreInitFinished() {
                LogUtils.d("enableX5|onCoreInitFinished|");
            }
        };
        //X5 内核初始化接口
        new Thread(){
            @Override
            public void run() {
                // X5 environment init runs on a new plain thread, so enableX5 does not block the
                // caller; its result arrives later through cb.
                QbSdk.initX5Environment(app, cb);
            }
        }.start();
    }
}
