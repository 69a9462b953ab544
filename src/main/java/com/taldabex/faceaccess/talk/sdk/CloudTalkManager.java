/*
 * Acts as the SDK's single entry point, holding the talk service chosen at init and forwarding
 * host, login and logout calls to it. Until init creates a service, login and logout do nothing
 * and getTalkService returns null; setHost still updates HttpProvider. handlePushMessage parses a
 * push payload, in either its wrapped entity form or its bare content form. When the content's
 * device code is QC603, it logs in on that service.
 */
package com.taldabex.faceaccess.talk.sdk;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.taldabex.faceaccess.talk.callback.ILoginCallback;
import com.taldabex.faceaccess.talk.common.Host;
import com.taldabex.faceaccess.talk.common.LoginParam;
import com.taldabex.faceaccess.talk.common.QDPushEntityModel;
import com.taldabex.faceaccess.talk.common.QDTalkPushContentModel;
import com.taldabex.faceaccess.talk.common.TalkServiceEnum;
import com.taldabex.faceaccess.talk.log.Logger;
import com.taldabex.faceaccess.talk.network.HttpProvider;
import com.taldabex.faceaccess.talk.service.TalkService;
import com.taldabex.faceaccess.talk.service.TalkServiceFactory;

public class CloudTalkManager implements TalkSdk {

    private static final String TAG = "CloudTalkManager";

    /**
     * Replaced on every init, and set to null when the factory fails.
     */
    private TalkService mTalkService;

    /**
     * Lazy singleton holder, so the instance is created on the first getInstance call.
     */
    private static final class Holder {
        static CloudTalkManager INSTANCE = new CloudTalkManager();
    }

    public static CloudTalkManager getInstance() {
        return Holder.INSTANCE;
    }

    private CloudTalkManager() {

    }

    @Override
    public void debugLog(boolean enable){
        Logger.setEnabled(enable);
    }

    @Override
    public TalkService getTalkService(){
        return mTalkService;
    }

    @Override
    public void init(Application app, TalkServiceEnum serviceEnum) {
        mTalkService = TalkServiceFactory.create(serviceEnum);
        if(null != mTalkService){
            mTalkService.init(app, serviceEnum);
            // The secure provider is registered only when a service was created.
            HttpProvider.getInstance().registerSecureProvider(app);
        }else{
            Logger.logInfo(TAG,"init error: TalkServiceEnum is illegal");
        }
    }

    @Override
    public void setHost(Host host) {
        // The HTTP host changes even before init, and the service follows only if it exists.
        HttpProvider.getInstance().setHost(host);
        if(null != mTalkService){
            mTalkService.setHost(host);
        }
    }

    @Override
    public void login(final LoginParam params, ILoginCallback callBack) {
        if(null != mTalkService){
            mTalkService.login(params,callBack);
        }
    }

    @Override
    public void logout() {
        if(null != mTalkService){
            mTalkService.logout();
        }
    }

    @Override
    public void handlePushMessage(Context context, String accountId, String entity, String eventBody) {
        Logger.logDebug(TAG,"handlePushMessage...accountId:" + accountId + ",messageEntity:" + (null != entity ? entity : "") + ",messageEventBody:" + (null != eventBody ? eventBody : ""));
        try{
            QDTalkPushContentModel eventBodyModel = null;
            if (null != entity) {
                // A non-null entity overrides eventBody, so the wrapped form is what gets parsed.
                eventBody = entity;
            }
            if (null != eventBody) {
                // Strips one leading and one trailing double quote, with any whitespace around
                // them, so a quoted payload such as "{...}" becomes {...}.
                eventBody = eventBody.replaceAll("(^\\s*\"|\"\\s*$)", "");
            }
            if (null != entity) {
                // Parses the wrapper and re-serializes only its inner content, so the login
                // carries the content JSON. A missing inner body serializes as the text null and
                // fails the check below.
                QDPushEntityModel entityModel = new Gson().fromJson(eventBody, QDPushEntityModel.class);
                eventBodyModel = entityModel.eventBody;
                eventBody = new Gson().toJson(eventBodyModel);
            } else {
                eventBodyModel = new Gson().fromJson(eventBody, QDTalkPushContentModel.class);
            }
            // Only QC603 content triggers a login; a null model, for example from empty input, or
            // any other device code is ignored.
            if (null != eventBodyModel && QDTalkPushContentModel.QC603.equals(eventBodyModel.deviceCode)) {
                // The login parameters are the accountId, the literal PUSH and the content JSON,
                // and a null callback is passed to login.
                LoginParam userInfo = new LoginParam(accountId, "PUSH", eventBody);
                login(userInfo,null);
            }
        }catch (Exception e){
            // Malformed JSON and other exceptions are printed and swallowed, so a bad push never
            // reaches the caller.
            e.printStackTrace();
        }
    }
}
