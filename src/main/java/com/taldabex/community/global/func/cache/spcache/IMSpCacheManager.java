/*
 * Keeps IM data in two preference stores. One is the "IM" file, holding the IM token keyed by the
 * current account ID. The other is a message-count file chosen per logged-in member.
 * getMessageCountSp resolves that file on each access, so every count getter and setter follows
 * the current login. clearIMLoginCache empties only the token file.
 */
package com.taldabex.community.global.func.cache.spcache;

import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.utils.sputil.SPUtil;

/**
 * 
 * IM缓存管理
 *
 */
public class IMSpCacheManager {

    private static IMSpCacheManager instance;

    private SPUtil IMLoginCacheSputil;// IM 相关
    private SPUtil IMMessageCountCacheSputil;//IM 个人 聊听和群聊对话记录
    /**
     * Starts null, so the first getMessageCountSp call always reopens the file even though the
     * constructor already opened one.
     */
    private String IMMessageCountCacheName;


    private final String SP_KEY_VOICEPRIVATECOUNT = "voicePrivateCount";
    private final String SP_KEY_PRIVATECOUNT = "privateCount";
    private final String SP_KEY_GROUPCOUNT = "groupCount";



    public static IMSpCacheManager getInstance() {
        if (instance == null) {
            instance = new IMSpCacheManager();
        }
        return instance;
    }

    /**
     * The count file follows the current login state. Member 42 gives
     * "im_message_count_42". A later login or logout switches files on the next access.
     */
    private IMSpCacheManager() {
        IMLoginCacheSputil = new SPUtil(QDApplicationUtil.getContext(), "IM");
        // 每个用户存储自己的消息缓存
        if (UserInfoUtil.isLogin()){
            IMMessageCountCacheSputil = new SPUtil(QDApplicationUtil.getContext(), "im_message_count" +"_"+UserInfoUtil.getMemberId());
        }else{
            IMMessageCountCacheSputil = new SPUtil(QDApplicationUtil.getContext(), "im_message_count");
        }
    }

    private SPUtil getMessageCountSp() {
        String name = UserInfoUtil.isLogin() ? "im_message_count" + "_" + UserInfoUtil.getMemberId() : "im_message_count";
        // Reopens the file only when the resolved name differs from the cached one. For example,
        // member 42 followed by member 43 switches files, while a repeated access as member 42
        // reuses the open one.
        if (!name.equals(IMMessageCountCacheName)) {
            IMMessageCountCacheSputil = new SPUtil(QDApplicationUtil.getContext(), name);
            IMMessageCountCacheName = name;
        }
        return IMMessageCountCacheSputil;
    }
    // ===============================================================================================
    // =================================Token相关=================================================
    // ===============================================================================================
    public void  clearIMLoginCache(){
        if (IMLoginCacheSputil != null){
            IMLoginCacheSputil.clear();
        }
    }

    public void setIMToken(String token) {
        // Because the token is keyed by account ID, each account on the device keeps its own entry
        // until the file is cleared.
        IMLoginCacheSputil.setValue(UserInfoUtil.getAccountID(), token);
    }

    public String getIMToken() {
        // Returns null when no token has been stored for the current account.
        return IMLoginCacheSputil.getValue(UserInfoUtil.getAccountID(), null);
    }

    // ===============================================================================================
    // ============================= 消息对话相关=================================================
    // ===============================================================================================
    public int getVoicePrivateCount() {
        return getMessageCountSp().getValue(SP_KEY_VOICEPRIVATECOUNT, 0);
    }

    public void setVoicePrivateCount(int count) {
        getMessageCountSp().setValue(SP_KEY_VOICEPRIVATECOUNT, count);
    }


    public int getPrivateCount() {
        return getMessageCountSp().getValue(SP_KEY_PRIVATECOUNT, 0);
    }

    public void setPrivateCount(int count) {
        getMessageCountSp().setValue(SP_KEY_PRIVATECOUNT, count);
    }


    public int getGroupCount() {
        return getMessageCountSp().getValue(SP_KEY_GROUPCOUNT, 0);
    }

    public void setGroupCount(int count) {
        getMessageCountSp().setValue(SP_KEY_GROUPCOUNT, count);
    }

    public int getValue(String key){
        // Lets callers use keys beyond the three fixed ones in the same per-member file; a missing
        // key reads as 0.
        return getMessageCountSp().getValue(key,0);
    }

    public void setValue(String key,int value){
        getMessageCountSp().setValue(key,value);
    }

    public void removeMessage(String key) {
        // Removes the key from the current member's file only; other members' files keep their
        // values.
        getMessageCountSp().remove(key);
    }
}
