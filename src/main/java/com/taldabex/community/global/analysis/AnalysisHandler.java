/*
 * Reports an app start to the analytics endpoint for a logged-in user and then refreshes that
 * user's project property; when no user is logged in, nothing happens.
 */
package com.taldabex.community.global.analysis;

import android.content.Context;

import com.taldabex.community.global.analysis.httpservice.AnalysisService;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

public class AnalysisHandler {

    public static void startApp(Context mContext) {
        //1对于统计启动App的安装信息，需要登录后才能进行统计
        if (UserInfoUtil.isLogin()) {
            // 1对于统计启动App的安装信息
            AnalysisService urlService = new AnalysisService(mContext);
            // All three callbacks are empty, so the request's outcome is ignored, and
            // updateProjectProperty below runs right after the request is issued, not after its
            // response.
            urlService.getAnalysisStartApp(new BaseHttpRequestCallBack() {
                @Override
                public void onStartCallBack() {
                }

                @Override
                public void onSuccessCallBack(String result) {

                }

                @Override
                public void onFailureCallBack(HttpException error, String msg) {

                }
            });
            //刷新项目性质
            UserInfoUtil.updateProjectProperty(mContext);
        }
    }
}
