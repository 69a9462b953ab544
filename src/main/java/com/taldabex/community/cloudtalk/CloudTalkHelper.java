package com.taldabex.community.cloudtalk;

import android.app.Application;

import com.taldabex.community.cache2.AppPreferences;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.faceaccess.talk.callback.ILoginCallback;
import com.taldabex.faceaccess.talk.common.LoginParam;
import com.taldabex.faceaccess.talk.common.TalkServiceEnum;
import com.taldabex.faceaccess.talk.sdk.CloudTalkManager;
import com.taldabex.facedoor.FaceDoorManager;
import com.taldabex.hk.talk.CloudTalkSDK;
import com.taldabex.hk.talk.sdk.Host;

public class CloudTalkHelper {
    /**
     * Eager singleton; application stays null until init is called.
     */
    private static final CloudTalkHelper instance = new CloudTalkHelper();
    
    private CloudTalkHelper() {}
    
    public static CloudTalkHelper getInstance() {
        return instance;
    }
    
    private Application application;
    
    public void init(Application application){
        // Kept for setHost, which re-initializes CloudTalkSDK with a host.
        this.application = application;
        CloudTalkSDK.INSTANCE.init(application, null);
        //初始化智能对讲SDK
        CloudTalkManager.getInstance().init(application, TalkServiceEnum.QC603);
    }
    
    public void logout(){
        CloudTalkManager.getInstance().logout();
    }
    
    public void login(){
        //登录
        if(UserCache.isLoggedIn()){
            String env = AppPreferences.getInstance().getEnvOrDefault(null);
            FaceDoorManager.getInstance().init(QDApplicationUtil.getContext(), UserCache.getMemberIdString(), UserCache.getUserToken2(), env);
            //智能对讲登录
            LoginParam param = new LoginParam(
                    UserCache.getAccountId2(),//账号id
                    UserCache.getMemberIdString());
            // The login result is ignored.
            CloudTalkManager.getInstance().login(param, new ILoginCallback() {
                @Override
                public void onLogin(boolean isSuccess, String message) {
                
                }
            });
        }
    }
    
    public void setHost(Host host){
        Application app = this.application;
        // setHost must follow init, otherwise it throws.
        if(app == null){
            throw new IllegalArgumentException("mApp is null");
        }
        CloudTalkSDK.INSTANCE.init(app, host);
        //设置地址，分API和QA
        com.taldabex.faceaccess.talk.common.Host h = Host.API == host ? com.taldabex.faceaccess.talk.common.Host.API : com.taldabex.faceaccess.talk.common.Host.QA;
        CloudTalkManager.getInstance().setHost(h);
        CloudTalkManager.getInstance().debugLog(Host.API != host);
    }
}
