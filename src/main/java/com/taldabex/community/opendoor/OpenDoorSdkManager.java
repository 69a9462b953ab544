/*
 * Fetches a door-SDK token for the logged-in member and, once it arrives, initialises the IGo SDK
 * with it. A single shared instance is reached through getInstance. initGoSdk sends a
 * GuojiaTokenRequest keyed by the cached member id, and its success callback passes the member's
 * mobile number, member id, token and client id to IGo.initGoSDK. When the context is a
 * QDBaseActivity, a loading indicator is shown around the SDK init and hidden by both init
 * callbacks. A failed request, a non-success response or a missing field ends the flow with no
 * feedback to the user.
 */
package com.taldabex.community.opendoor;

import android.app.Activity;
import android.content.Context;

import cn.lorbevio.taldabex.igosdk.IGo;
import cn.lorbevio.taldabex.igosdk.interfaces.InitCallback;

import com.taldabex.community.common.opendoor.request.GuojiaTokenRequest;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.global.thirdopendoor.bean.GuojiaTokenBean;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

public class OpenDoorSdkManager {

    /**
     * Volatile so that a thread seeing a non-null value in the unsynchronised first check also
     * sees the fully built object.
     */
    private static volatile OpenDoorSdkManager instance;

    private OpenDoorSdkManager() {
    }

    /**
     * Double-checked locking: the lock is taken only while instance is still null. The second
     * check stops two threads that both passed the first one from each creating an object.
     */
    public static OpenDoorSdkManager getInstance() {
        if (instance == null) {
            synchronized (OpenDoorSdkManager.class) {
                if (instance == null) {
                    instance = new OpenDoorSdkManager();
                }
            }
        }
        return instance;
    }

    public void initGoSdk (final Context context){
        GuojiaTokenRequest request = new GuojiaTokenRequest();
        request.setMemberId(UserCache.getMemberIdString());
        request.request(new QDHttpParserCallback<GuojiaTokenBean>() {
            @Override
            public void onAfter(QDResponse qdResponse, Exception e) {
                super.onAfter(qdResponse, e);
            }

            @Override
            public void onBefore(BaseRequest baseRequest) {
                super.onBefore(baseRequest);
            }

            @Override
            public void onSuccess(QDResponse<GuojiaTokenBean> qdResponse) {
                if(qdResponse.isSuccess()){
                    GuojiaTokenBean data = qdResponse.getData();
                    if (null != data){
                        String guojiaToken = data.getToken();
                        String guojiaAppId = data.getGuojiaClientId();
                        // IGo.initGoSDK needs an Activity, so a plain application Context silently
                        // skips initialisation even when the token is valid.
                        if (null != guojiaToken && context instanceof Activity && null != guojiaAppId){

                            if (context instanceof QDBaseActivity){
                                ((QDBaseActivity) context).showLoading();
                            }
                            IGo.initGoSDK((Activity) context, UserCache.getMemberMobile2(),
                                    UserCache.getMemberIdString(), guojiaToken, guojiaAppId, new InitCallback() {
                                        // The failure message is ignored; only the loading
                                        // indicator is cleared.
                                        @Override
                                        public void initFail(String s) {
                                            if (context instanceof QDBaseActivity){
                                                ((QDBaseActivity) context).hideLoading();
                                            }
                                        }

                                        @Override
                                        public void initSuccess() {
                                            if (context instanceof QDBaseActivity){
                                                ((QDBaseActivity) context).hideLoading();
                                            }
                                        }
                                    });
                        }
                    }
                }
            }
        });
    }
}
