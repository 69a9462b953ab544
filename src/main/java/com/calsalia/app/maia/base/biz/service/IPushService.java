/*
 * Declares an ARouter provider wrapping push registration: stopping and resuming push, tag and
 * alias management, mobile number, channel, registration ID, power-save and silence settings. It
 * also keeps custom-message listeners that dispatchCustomMessage feeds.
 */
package com.calsalia.app.maia.base.biz.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Set;

/**
 * 集成了提交label、 别名的方法，上报注册ID，调起系统推送服务等
 */
public interface IPushService extends IProvider {

    /**
     * Overrides IProvider.init, which ARouter calls with a Context when it first creates the
     * provider.
     */
    @Override
    void init(Context context);

    void setDebugMode(boolean enable);

    void stopPush(Context context);

    void resumePush(Context context);

    boolean isPushStopped(Context context);

    /**
     * The tag, alias and mobile-number calls all take an int sequence and return void. Any result
     * must therefore come back through some other channel, where the sequence can tell calls
     * apart.
     */
    void setTags(Context context, int sequence, Set<String> tags);

    void addTags(Context context, int sequence, Set<String> tags);

    void deleteTags(Context context, int sequence, Set<String> tags);

    void getAllTags(Context context, int sequence);

    void cleanTags(Context context, int sequence);

    void checkTagBindState(Context context, int sequence, String tag);

    void setAlias(Context context, int sequence, String alias);

    void getAlias(Context context, int sequence);

    void deleteAlias(Context context, int sequence);

    void setMobileNumber(Context context, int sequence, String mobileNumber);

    void setChannel(Context context, String channel);

    String getRegistrationID(Context context);

    /**
     * Returns a Set of strings, which can go straight into setTags, addTags or deleteTags.
     */
    Set<String> filterValidTags(Set<String> tags);

    /**
     * Takes a raw JSON string and feeds the custom-message path whose receivers are added with
     * addCustomMessageListener.
     */
    void dispatchCustomMessage(String json);

    void clearCustomMessageListeners();

    void addCustomMessageListener(OnCustomMessageListener onCustomMessageListener);

    void removeCustomMessageListener(OnCustomMessageListener onCustomMessageListener);

    void setPowerSaveMode(Context context, boolean enable);

    /**
     * The silence window is given as four separate ints: start hour and minute, then end hour and
     * minute.
     */
    void setSilenceTime(Context context, int startHour, int startMinute, int endHour, int endMinute);

    interface OnCustomMessageListener {
        void onCustomMessageReceived(String data);
    }
}
