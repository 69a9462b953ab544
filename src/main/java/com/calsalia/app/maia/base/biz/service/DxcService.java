/*
 * ARouter provider contract for a low-code page engine: initDxc takes the Application, show opens
 * a page by URL with an optional size, dismiss closes it, and touch events can be forwarded.
 */
package com.calsalia.app.maia.base.biz.service;

import android.app.Application;
import android.view.MotionEvent;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.calsalia.app.maia.webkit.WebPageClosedListener;

/**
 *  描述: 低代码解析引擎对外提供封装类
 *
 */
public interface DxcService extends IProvider {
    void initDxc(Application app);
    void show(String dxcUrl, String webTitle, int gravity, int width, int height, WebPageClosedListener listener);
    void show(String dxcUrl, String webTitle, int gravity, WebPageClosedListener listener);
    void dismiss();
    void bindDispatchTouchEvent(MotionEvent ev);
}
