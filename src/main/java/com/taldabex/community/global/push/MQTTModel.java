/*
 * Registers this device for push and keeps the push service running. The constructor builds the
 * token from ToolUtil.getUUID and compares token plus project id with the value cached in
 * preferences. On a mismatch it stops the service and uploads the token. It then starts the
 * service either way, without waiting for the upload. A successful upload writes the cache, so a
 * later construction with the same token and project skips the upload.
 */
package com.taldabex.community.global.push;

import android.content.Context;
import android.text.TextUtils;

import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.application.QdApplication;
import com.taldabex.community.framework.http.service.PushService;
import com.taldabex.community.framework.utils.ToolUtil;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.net.mqtt.MQTTService;
import com.selvevio.sdk.utils.SPUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MQTTModel {

    private PushService pushService;

    private Context mContext;

    private final SPUtil mSP;

    private String mCachePushToken;
    private String mPushToken = "";

    private String projectId;

    private String mPushIp;

    private int mPushPort;

    private String mAccountId;
    public MQTTModel(Context appCtx, String accountId, String projectId) {
        mContext = appCtx;
        pushService = new PushService(mContext);
        this.projectId = projectId;
        mPushIp = GlobleConstant.MPUSHIP;
        mAccountId = accountId;
        mPushPort = 1883;
        mSP = new SPUtil(mContext, "qdPushCache");
        mPushToken = ToolUtil.getUUID(mContext);
        mCachePushToken = mSP.getValue("pushtoken", null);

        // Example: token "abc" with project "7" matches only a cached "abc_7"; switching to
        // project "8" forces a stop and a fresh upload.
        if (mCachePushToken == null || !mCachePushToken.equals(mPushToken + "_" + projectId)) {
            stop();
            uploadPushToken();
        }
        startMqttService(mPushIp, mPushPort);

    }

    public void start(){
        // Skips starting when the host is empty or the port is not positive.
        if (!TextUtils.isEmpty(mPushIp) && mPushPort > 0) {
            startMqttService(mPushIp, mPushPort);
        }
    }

    public void stop() {
        MQTTService.actionStop(QdApplication.getMyApplicationContext());
    }

    public void uploadPushToken() {

        pushService.getUploadTopic(mAccountId, projectId, mPushToken, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(String strResult) {
                try {
                    JSONObject jsonObject=new JSONObject(strResult);
                    int code = jsonObject.optInt("code");
                    // Only a response code of 200 updates the cache. On any other code, or on
                    // failure, the cached value stays as it was, so the next construction uploads
                    // again.
                    if (code == 200) {
                        mSP.setValue("pushtoken", mPushToken + "_" + projectId);
                        mSP.setValue("projectId", projectId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {

            }
        });
    }

    public String getPushToken() {
        return mPushToken;
    }

    private void startMqttService(String ip, int port) {
        // The token acts as both the client id and the subscribed topic inside MQTTParasImpl.
        MQTTParasImpl mMQTTParams = new MQTTParasImpl(QdApplication.getMyApplicationContext(), mPushToken, ip, port);
        MQTTService.actionStart(QdApplication.getMyApplicationContext(), mMQTTParams);
    }


}
