/*
 * Keeps one process-wide registry that bridge pages read from as they open. Native handlers and
 * JavaScript interfaces each come in two layers: app-wide entries that every opening page gets,
 * and one-shot entries that only the next caller of takePageHandlers or takeJsInterfaces gets.
 * Each take copies both layers into a fresh map and then clears the one-shot layer. So the order
 * is: register for the page, then open it; anything registered after the take waits for the
 * following page. Methods that touch the maps and the list are synchronized on the instance; the
 * single-value setters are not.
 */
package com.calsalia.app.maia.webkit.common;

import com.calsalia.app.maia.base.common.webkit.RequestInterceptor;
import com.calsalia.app.maia.base.entity.DownloadDecider;
import com.calsalia.app.maia.base.entity.IMaiaFloatWindowCallback;
import com.calsalia.app.maia.base.entity.IPageProgress;
import com.calsalia.app.maia.base.entity.IWebErrorListener;
import com.calsalia.app.maia.base.entity.WebBottomButtonBean;
import com.calsalia.app.maia.base.entity.WebSettings;
import com.calsalia.app.maia.webkit.IBridgehandler;
import com.calsalia.app.maia.webkit.ICreateConfigViewCallback;
import com.calsalia.app.maia.webkit.ICreateViewCallback;
import com.calsalia.app.maia.webkit.IMessageCallback;
import com.calsalia.app.maia.webkit.IPhotoWatermarkCallback;
import com.calsalia.app.maia.webkit.PageScrollListener;
import com.calsalia.app.maia.webkit.PageTitleClickListener;
import com.calsalia.app.maia.webkit.UnAuthListener;
import com.calsalia.app.maia.webkit.WebPageClosedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the app registers for bridge pages: the native handlers by the url scheme that pages call
 * them with (those of the page that opens next come first, and stay with that page), the
 * JavaScript interfaces, and the views and listeners of the pages.
 */
public class BundleHandlerContainer {
    private static final BundleHandlerContainer INSTANCE = new BundleHandlerContainer();

    /**
     * App-wide handlers keyed by url scheme; the LinkedHashMap keeps registration order, and
     * takePageHandlers carries that order into each page's map.
     */
    private final Map<String, IBridgehandler> handlers = new LinkedHashMap<>();
    /**
     * One-shot handlers for the next page only; takePageHandlers empties this map every time it
     * runs.
     */
    private final Map<String, IBridgehandler> currentPageHandlers = new LinkedHashMap<>();
    /**
     * One-shot JavaScript interfaces keyed by the name the page sees them under; takeJsInterfaces
     * empties it, and as a HashMap it keeps no order.
     */
    private final Map<String, Object> jsInterfaces = new HashMap<>();
    /**
     * Never cleared by takeJsInterfaces, so every page opened afterwards gets these.
     */
    private final Map<String, Object> globalJsInterfaces = new HashMap<>();
    /**
     * A plain list, so adding the same interceptor twice keeps both entries.
     */
    private final List<RequestInterceptor> requestInterceptors = new ArrayList<>();
    /**
     * Keyed by url; a second addPlatformButtons for the same url replaces the earlier list.
     */
    private final Map<String, List<WebBottomButtonBean>> platformButtons = new HashMap<>();
    private String addUserAgentString;
    private IPageProgress currentPageProgressListener;
    private IPageProgress pageProgressListener;
    private WebPageClosedListener pageClosedListener;
    private IPhotoWatermarkCallback photoWatermarkCallback;
    private ICreateViewCallback createLoadingViewCallback;
    private ICreateViewCallback createServiceErrorViewCallback;
    private ICreateViewCallback createNetErrorViewCallback;
    private ICreateViewCallback createMiniAppLoadingViewCallback;
    private ICreateConfigViewCallback createConfigLoadingViewCallback;
    private ICreateConfigViewCallback createConfigServiceViewCallback;
    private ICreateConfigViewCallback createConfigNetErrorViewCallback;
    private IMaiaFloatWindowCallback floatWindowCallback;
    private IMessageCallback messageCallback;
    private WebSettings webSettings;
    private IWebErrorListener webErrorListener;
    private UnAuthListener unAuthListener;
    private PageTitleClickListener pageTitleClickListener;
    private PageScrollListener pageScrollListener;
    private DownloadDecider downloadDecider;

    public static BundleHandlerContainer getInstance() {
        return INSTANCE;
    }

    /**
     * A second registration under the same name silently replaces the first handler.
     */
    public synchronized void registerHandler(String handlerName, IBridgehandler handler) {
        handlers.put(handlerName, handler);
    }

    /**
     * Replaces only an earlier one-shot handler of that name; the app-wide handler of the same
     * name stays and is shadowed for the next page only.
     */
    public synchronized void registerCurrentPageHandler(String handlerName, IBridgehandler handler) {
        currentPageHandlers.put(handlerName, handler);
    }

    /**
     * Removes the name from both layers, so a pending one-shot handler of that name is dropped
     * too; an unknown name changes nothing.
     */
    public synchronized void unregisterHandler(String handlerName) {
        handlers.remove(handlerName);
        currentPageHandlers.remove(handlerName);
    }

    /**
     * The handlers of a page that opens now: the app's, and those registered for this page, which
     * win over the app's of the same name and are handed to no later page.
     */
    public synchronized Map<String, IBridgehandler> takePageHandlers() {
        // Example: app-wide {a:A1, b:B1} and one-shot {b:B2, c:C2} give {a:A1, b:B2, c:C2}; b
        // keeps its earlier slot, and c is appended after it.
        Map<String, IBridgehandler> page = new LinkedHashMap<>(handlers);
        page.putAll(currentPageHandlers);
        // Clearing after the copy is what keeps one-shot handlers from reaching later pages; the
        // returned map is a new object, so changes to it do not touch the registry.
        currentPageHandlers.clear();
        return page;
    }

    /**
     * Note the argument order (object, then name), which is reversed in the map; a repeated name
     * replaces the earlier object.
     */
    public synchronized void addJsInterface(Object object, String name) {
        jsInterfaces.put(name, object);
    }

    public synchronized void addGlobalJsInterface(Object object, String name) {
        globalJsInterfaces.put(name, object);
    }

    /** The JavaScript interfaces of a page that opens now: the global ones and those added for it. */
    public synchronized Map<String, Object> takeJsInterfaces() {
        Map<String, Object> page = new HashMap<>(globalJsInterfaces);
        // Page-specific interfaces are put last, so they win over a global interface of the same
        // name.
        page.putAll(jsInterfaces);
        jsInterfaces.clear();
        return page;
    }

    public synchronized void addRequestInterceptor(RequestInterceptor interceptor) {
        requestInterceptors.add(interceptor);
    }

    public synchronized void addPlatformButtons(String url, List<WebBottomButtonBean> buttons) {
        platformButtons.put(url, buttons);
    }

    public synchronized void removePlatformButtons(String url) {
        platformButtons.remove(url);
    }

    public synchronized void removeAllPlatformButtons() {
        platformButtons.clear();
    }

    /**
     * Not synchronized, unlike the collection methods; the value is read when a page's view is
     * inflated, so a change reaches only pages inflated afterwards.
     */
    public void setAddUserAgentString(String userAgent) {
        addUserAgentString = userAgent;
    }

    public String getAddUserAgentString() {
        return addUserAgentString;
    }

    public void setCurrentPageProgressListener(IPageProgress listener) {
        currentPageProgressListener = listener;
    }

    public void setPageProgressListener(IPageProgress listener) {
        pageProgressListener = listener;
    }

    public void setPageClosedListener(WebPageClosedListener listener) {
        pageClosedListener = listener;
    }

    /**
     * Like the setters below, this keeps a single value: a new call replaces the old one, and
     * passing null clears it.
     */
    public void registerPhotoWatermark(IPhotoWatermarkCallback callback) {
        photoWatermarkCallback = callback;
    }

    public void setCreateLoadingViewCallback(ICreateViewCallback callback) {
        createLoadingViewCallback = callback;
    }

    public void setCreateServiceErrorViewCallback(ICreateViewCallback callback) {
        createServiceErrorViewCallback = callback;
    }

    public void setCreateNetErrorViewCallback(ICreateViewCallback callback) {
        createNetErrorViewCallback = callback;
    }

    public void setCreateMiniAppLoadingViewCallback(ICreateViewCallback callback) {
        createMiniAppLoadingViewCallback = callback;
    }

    public void setCreateConfigLoadingViewCallback(ICreateConfigViewCallback callback) {
        createConfigLoadingViewCallback = callback;
    }

    public void setCreateConfigServiceViewCallback(ICreateConfigViewCallback callback) {
        createConfigServiceViewCallback = callback;
    }

    public void setCreateConfigNetErrorViewCallback(ICreateConfigViewCallback callback) {
        createConfigNetErrorViewCallback = callback;
    }

    public void setFloatWindowCallback(IMaiaFloatWindowCallback callback) {
        floatWindowCallback = callback;
    }

    public void setMessageCallback(IMessageCallback callback) {
        messageCallback = callback;
    }

    public void setWebSettings(WebSettings settings) {
        webSettings = settings;
    }

    public void registerWebErrorListener(IWebErrorListener listener) {
        webErrorListener = listener;
    }

    public void setUnAuthListener(UnAuthListener listener) {
        unAuthListener = listener;
    }

    public void setPageTitleClickListener(PageTitleClickListener listener) {
        pageTitleClickListener = listener;
    }

    public void setPageScrollListener(PageScrollListener listener) {
        pageScrollListener = listener;
    }

    public void setDownloadDecider(DownloadDecider decider) {
        downloadDecider = decider;
    }
}
