package com.calsalia.app.maia.base.biz.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.calsalia.app.maia.base.config.APMConfig;
import com.tencent.smtt.sdk.WebView;

import java.util.Map;

/**
 * ApmService，APM服务
 */

public interface APMService extends IProvider {

    /**
     * 注册WebView
     * 
     * @param webView
     */
    void addWebViewBridge(WebView webView);

    /**
     * 初始化APM
     */
    void initAPM();

    /**
     * 初始化APM
     * 
     * @param apmConfig APM配置
     */
    void initAPM(APMConfig apmConfig);

    /**
     * 初始化T.js性能监控
     * 
     * @param webview
     */
    void initJSMonitor(android.webkit.WebView webview, int level);

    /**
     * 初始化T.js性能监控，用于X5内核
     * 
     * @param webview
     * @param level
     */
    void initJSMonitorX5(WebView webview, int level);

    /**
     * 初始化H5机会点监控
     */
    void initJSOpportunity();

    /**
     * 用于埋点的方法，记录业务日志。在程序产生崩溃时，可以用于追查问题。
     *
     * @param breadcrumb 要记录的内容
     */
    void leaveBreadcrumb(String breadcrumb);

    /**
     * 用于业务逻辑错误上报，异常堆栈为当前行
     *
     * @param errorName      错误名称
     * @param customMetaData 错误详情
     */
    void reportError(String errorName, Map<String, Object> customMetaData);

    /**
     * 用于业务逻辑错误上报，异常堆栈
     *
     * @param errorName      错误名称
     * @param exception      错误
     * @param customMetaData 错误详情
     */
    void reportError(String errorName, Exception exception, Map<String, Object> customMetaData);

    /**
     * 设置自定义页面渲染结束点onResumeEnd 用于标记渲染结束的代码
     * 
     * @param customOnResumeEndIns
     */
    void setCustomOnResumeEndIns(String customOnResumeEndIns);

    /**
     * 注册登录信息
     *
     * @param userId 用户名
     */
    void setUserAccount(String userId);

    /**
     * 获取SDK版本
     *
     * @return String SDK版本
     */
    String apmSDKVersion();

}
