/*
 * Gives callers one place to get the directory where files are saved, returning the root file path
 * that CCwantCommonUtil derives from the given context.
 */
package com.taldabex.community.global.func.photo.util;

import android.content.Context;

import com.taldabex.community.framework.photo.util.CCwantCommonUtil;

/**
 * 描述：通过统一的一个类去管理文件路径
 *
 */
public class CCwantFileManager {

    /**
     * 方法描述：getSaveFilePath方法, 返回了一个文件保存的地址
     *
     * @return String
     */
    public static String getSaveFilePath(Context context) {
        return CCwantCommonUtil.hasSDCard() ? 
        		CCwantCommonUtil.getRootFilePath(context) 
        		: CCwantCommonUtil.getRootFilePath(context);
    }

}
