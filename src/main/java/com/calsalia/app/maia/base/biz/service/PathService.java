/*
 * Declares an ARouter provider of path helpers that turn a resource path, a path with a scheme, or
 * a Uri into a file path string.
 */
package com.calsalia.app.maia.base.biz.service;

import android.app.Activity;
import android.net.Uri;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PathService extends IProvider {

    /**
     * 根据path获取绝对路径
     */
   String  getOpenResourcesAbsolutePath(String path);

    String getFilePathWithoutScheme(String path);

    /**
     * 根据得到的Uri，获取到系统的File的实际的路径；
     */
    String getPath(Activity mContext, Uri data);
}
