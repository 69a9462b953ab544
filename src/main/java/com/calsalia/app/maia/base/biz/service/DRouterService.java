package com.calsalia.app.maia.base.biz.service;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RawRes;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.calsalia.app.maia.base.entity.DRouterItemModel;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

/**
 * All sync overloads report through SyncDataCallback; on success, onSuccess receives the returned
 * data as a string.
 */
public interface DRouterService extends IProvider {

    /**
     * 初始化动态路由信息
     */
    void initDRouter(Context context, String signature, SyncDataCallback callback);

    /**
     * 初始化动态路由信息(ARouter中缓存的文件名)
     */
    void initDRouter(Context context, int cacheFileNameRes, SyncDataCallback callback);

    /**
     * 初始化动态路由信息(默认使用ARouter中缓存的文件名)
     */
    void initDRouter(Context context);

    /**
     * 同步动态路由信息（若已经初始化，则只更新本地的数据，若没有初始化，则先初始化）
     */
    void syncData();

    /**
     * 同步动态路由信息（若已经初始化，则只更新本地的数据，若没有初始化，则先初始化）
     */
    void syncData(SyncDataCallback callback);


    /**
     * 根据地址跳转，可以跳转原生和H5页面，H5页面通过判断JSBrige是否存在来判断
     * @param path
     * @param callback
     */
    void navigation(String path, @NonNull NavigationCallback callback);

    /**
     * 直接打开页面，不判断这个页面是H5还是原生页面
     * @param context 上下文
     * @param path 路径
     * @param callback 回调
     */
    void navigationOpenPage(Context context, String path, @NonNull NavigationOpenPageCallback callback);

    /**
     * 直接打开页面，不判断这个页面是H5还是原生页面
     * @param context 上下文
     * @param path 路径
     * @param bundle 需要传递的数据
     * @param callback 回调
     */
    void navigationOpenPage(Context context, String path, Bundle bundle, Map<String, String> headers, @NonNull NavigationOpenPageCallback callback);

    /**
     * 直接打开页面，不判断这个页面是H5还是原生页面
     * @param context 上下文
     * @param path 路径
     * @param headers 头部参数map
     * @param callback 回调
     */
    void navigationOpenPage(Context context, String path, Map<String, String> headers, @NonNull NavigationOpenPageCallback callback);

    /**
     * 获取路由数据信息
     *
     * @param key 参数
     * @return DRouterItemModel
     */
    DRouterItemModel getRouterInfo(String key);

    /**
     * 从本地文件同步动态路由信息
     * 
     * @param context 上下文
     * @param filePath 文件路径
     * @param callback 回调
     */
    void syncLocalFile(Context context, String filePath, SyncDataCallback callback);

    /**
     * 从本地资源文件同步动态路由信息
     * 
     * @param context 上下文
     * @param fileRawResId 本地资源文件路径
     * @param callback 回调
     */
    void syncLocalFile(Context context, @RawRes int fileRawResId, SyncDataCallback callback);

    /**
     * 从本地文件同步动态路由信息
     * 
     * @param dir 目录
     * @param callback 回调
     */
    void syncLocalFile(File dir, SyncDataCallback callback);

    /**
     * 从输入流同步动态路由信息
     * 
     * @param inputStream 文件输入流
     * @param callback 回调
     */
    void syncLocalFile(InputStream inputStream, SyncDataCallback callback);


    /**
     * 路由解析结果回调
     */
    interface NavigationCallback {
        /**
         * 路由解析成功
         *
         * @param url  解析后的url
         * @param type 页面类型 1表示native页面，2表示H5页面
         */
        void onSuccess(String url, int type);

        /**
         * Gives no code or message, unlike NavigationOpenPageCallback.onFailed.
         */
        void onFailed();
    }

    /**
     * 路由打开页面回调
     */
    interface NavigationOpenPageCallback {
        /**
         * 页面打开成功
         *
         */
        void onSuccess();


        /**
         * 页面打开失败
         *
         */
        void onFailed(int code,String msg,Postcard postcard);
    }



    /**
     * 动态路由信息同步回调
     */
    public interface SyncDataCallback {

        /**
         * 数据同步成功
         *
         * @param returnStr 返回的数据
         */
        void onSuccess(String returnStr);


        /**
         * 数据同步失败
         *
         * @param code 错误代码
         */
        void onFailed(int code, String msg);

    }
}
