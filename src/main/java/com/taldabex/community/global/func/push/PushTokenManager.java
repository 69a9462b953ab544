/*
 * Lazily created singleton that binds a device push token to the logged-in account and project
 * through BindNotifyTokenModel. resetToken passes an empty token to saveToken.
 */
package com.taldabex.community.global.func.push;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.taldabex.community.cache2.PushCache;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.log.Logger;

public class PushTokenManager {
    private static PushTokenManager instance;

    private PushTokenManager() {
    }

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized PushTokenManager getInstance() {
        if (instance == null) {
            instance = new PushTokenManager();
        }
        return instance;
    }

    private BindNotifyTokenModel tokenModel;


    public void init(Application application) {
    }

    public void onActivityResumed(Activity activity) {
    }


    public void onActivityPaused(Activity activity) {
    }

    private String getDeviceToken() {
        return PushCache.getInstance().getPushToken();
    }

    private void bindToken(String deviceType, final String deviceToken) {

        // Nothing is sent before login or without a token, because the request carries both the
        // account id and the token.
        if (!UserCache.isLoggedIn() || TextUtils.isEmpty(deviceToken)) {
            return;
        }

        BindNotifyTokenModel bindNotifyTokenModel = new BindNotifyTokenModel();
        // Custom error handling is turned on for this request. The account and project are read
        // from UserCache when the call is made.
        bindNotifyTokenModel.Settings().setCustomError(true);
        bindNotifyTokenModel.resetBindNotifyToken(UserCache.getAccountId2(), UserCache.getProjectId2(), deviceToken, deviceType);
        bindNotifyTokenModel.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onSuccess(QDResponse<BaseBean> response) {
                Logger.debug("token-service-suc------");
                // Only a response whose isSuccess is true leads to saveToken; any other response
                // is only logged.
                if (response.isSuccess()) {
                    Logger.debug("token-service-resp-suc------");
                    saveToken(deviceToken);
                }
            }
        });
    }

    private void saveToken(String token) {
    }

    public void release() {
    }

    public void resetToken() {
        saveToken("");
    }
}
