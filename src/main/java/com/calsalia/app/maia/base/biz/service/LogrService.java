/*
 * Declares an ARouter provider for logging: initialisation with a Context, switching logging on, a
 * session identifier and URLs to exclude.
 */
package com.calsalia.app.maia.base.biz.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.ArrayList;

public interface LogrService extends IProvider {

    void initLogr(Context context);
    void openLog();
    /** 会话标识，用于区分日志来源
     */
    void identify(String identify);

    /**
     * Black-listed URLs can be added one at a time or as an ArrayList.
     */
    void registerBlackUrl(String url);
    void registerBlackUrlList(ArrayList<String> urls);
}
