/*
 * Sets up Umeng push along with the Xiaomi and Huawei channel registrations. When init registers
 * the device, it caches the returned token in PushCache and binds it on the server to the
 * logged-in account. bindCurrentToken repeats that binding later from the cache, and clearToken
 * empties the cache. A notification message whose entity has skno 9002 and talk 1 goes to the two
 * call SDKs instead of being shown. Clicks on custom-action notifications pass through
 * routeMessage to PushNotifyRouter.
 */
package com.taldabex.community.global.func.push;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.taldabex.community.R;
import com.taldabex.community.cache2.PushCache;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.faceaccess.talk.sdk.CloudTalkManager;
import com.taldabex.hk.talk.CloudTalkSDK;
import com.taldabex.hk.talk.model.TalkControlModel;
import com.taldabex.hk.talk.sdk.Orientation;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.json.JSONException;
import org.json.JSONObject;

public class QDPushManager {
    private static QDPushManager instance;

    private QDPushManager() {
    }

    /**
     * Routing is the same for every source: the message is always sent as TYPE_SKIP.
     */
    public static void routeMessage(Context context, String method, String msg) {
        PushNotifyRouter.route(context, MQTTMessageReceiver.TYPE_SKIP, msg);
    }



    public static synchronized QDPushManager getInstance() {
        if (instance == null) {
            instance = new QDPushManager();
        }
        return instance;
    }

    public void onAppStart2(Activity activity) {
        PushAgent.getInstance(activity).onAppStart();
    }


    public final static String TAG = "QDPush";

    private BindNotifyTokenModel tokenModel;

    /**
     * Returns the token most recently stored by saveToken.
     */
    private String getDeviceToken() {
        return PushCache.getInstance().getPushToken();
    }

    private void saveToken(String token) {
        PushCache.getInstance().setPushToken(token);
    }

    public void init(Application application) {
        // Umeng is configured from the key and secret in the string resources before the PushAgent
        // is fetched and used.
        UMConfigure.setLogEnabled(true);
        String appKey = application.getString(R.string.push_um_app_key);
        String appSecret = application.getString(R.string.push_um_app_secret);
        //友盟初始化
        UMConfigure.init(application, appKey,
                "DDAI", UMConfigure.DEVICE_TYPE_PHONE, appSecret);
        PushAgent mPushAgent = PushAgent.getInstance(application);
        // Notifications are also shown while the app is in the foreground.
        mPushAgent.setNotificaitonOnForeground(true);
        //注册推送服务
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(final String deviceToken) {
                //注册成功会返回device token
                LogUtils.d(TAG, "注册成功：deviceToken：" + deviceToken);
                // The token is cached first. If binding is skipped here, for example because no
                // user is logged in yet, bindCurrentToken can use it later.
                saveToken(deviceToken);
                // Every binding from this class sends the device type "0".
                bindDeviceToken("0", deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtils.e(TAG, "注册失败：s:" + s + ",s1:" + s1);
            }
        });

        mPushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                LogUtils.d(TAG, "收到消息：" + msg.custom);

                try {
                    Log.e("==", "push:"+ msg.custom);
                    // msg.custom must be a JSON object. If it fails to parse, the catch falls back
                    // to the default display.
                    JSONObject json = new JSONObject(msg.custom);
                    JSONObject entity = json.optJSONObject("entity");
                    // A message without an entity object is shown as a normal notification.
                    if (entity == null) {
                        super.dealWithNotificationMessage(context, msg);
                        return;
                    }
                    String skno = entity.optString("skno");
                    int talk = entity.optInt("talk");
                    // skno 9002 together with talk 1 sends the eventBody string to both call SDKs,
                    // and nothing is displayed. optInt returns 0 when talk is absent, so such a
                    // message is displayed normally.
                    if(skno.equals("9002") && talk == 1){
                        String socketInfo = entity.optString("eventBody");
                        // Both SDKs get the same account id and eventBody; CloudTalkSDK also gets
                        // a landscape TalkControlModel.
                        CloudTalkSDK.INSTANCE.handlePushMessage(context, UserCache.getAccountId2(), new TalkControlModel(Orientation.LANDSCAPE, true, 0, 0), null, socketInfo);
                        CloudTalkManager.getInstance().handlePushMessage(context, UserCache.getAccountId2(), null, socketInfo);
                    }else {
                        super.dealWithNotificationMessage(context, msg);
                    }
                } catch (JSONException e) {
                    super.dealWithNotificationMessage(context, msg);
                    e.printStackTrace();
                }
            }

            @Override
            public Notification getNotification(Context context, UMessage msg) {
                return super.getNotification(context, msg);
            }
        });

        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // A message with no custom content is only logged and not routed.
                if (msg != null && !TextUtils.isEmpty(msg.custom)) {
                    String pushMsg = msg.custom;
                    LogUtils.d(TAG, "UM message:  " + pushMsg);
                    routeMessage(context, "notify_um", pushMsg);
                } else {
                    LogUtils.d("友盟msg异常");
                }
            }
        });
        mPushAgent.setDisplayNotificationNumber(0);

        //小米通道
        MiPushRegistar.register(application, application.getString(R.string.push_mi_app_id), application.getString(R.string.push_mi_app_key));

        //华为通道
        HuaWeiRegister.register(application);
    }


    public void bindCurrentToken() {
        // Uses the cached token. Binding is skipped while the token is empty or no user is logged
        // in.
        bindDeviceToken("0", getDeviceToken());
    }


    public void clearToken() {
        // Empties the cached token, so bindCurrentToken sends nothing until registration stores a
        // new one.
        saveToken("");
    }


    private void bindDeviceToken(String deviceType, final String deviceToken) {

        // Needs a logged-in user and a non-empty token; otherwise it returns without sending a
        // request.
        if (!UserCache.isLoggedIn() || TextUtils.isEmpty(deviceToken)) {
            return;
        }

        BindNotifyTokenModel bindNotifyTokenModel = new BindNotifyTokenModel();
        bindNotifyTokenModel.Settings().setCustomError(true);
        // Account and project are read when the call is made, so the binding follows whoever is
        // logged in at that moment.
        bindNotifyTokenModel.resetBindNotifyToken(UserCache.getAccountId2(), UserCache.getProjectId2(), deviceToken, deviceType);
        bindNotifyTokenModel.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onSuccess(QDResponse<BaseBean> response) {
                LogUtils.d(TAG, "服务器用户和token绑定成功");
                response.isSuccess();
            }
        });
    }
}
