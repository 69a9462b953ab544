// Stand-in for the Meiqia customer-service SDK (not served by a registry; the chat service is not rebuilt).
// The client's details are kept here on the device; no message ever arrives, so the unread list is
// empty, and ending a conversation or going offline has nothing to close.
package com.meiqia.core;

import android.content.Context;

import com.meiqia.core.bean.MQMessage;
import com.meiqia.core.callback.OnClientInfoCallback;
import com.meiqia.core.callback.OnEndConversationCallback;
import com.meiqia.core.callback.OnGetMessageListCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MQManager {

    private static MQManager instance;

    private final Map<String, String> clientInfo = new HashMap<>();

    public static synchronized MQManager getInstance(Context context) {
        if (instance == null) {
            instance = new MQManager();
        }
        return instance;
    }

    public void setClientInfo(Map<String, String> info, OnClientInfoCallback callback) {
        clientInfo.clear();
        updateClientInfo(info, callback);
    }

    public void updateClientInfo(Map<String, String> info, OnClientInfoCallback callback) {
        if (info != null) {
            clientInfo.putAll(info);
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void getUnreadMessages(OnGetMessageListCallback callback) {
        if (callback != null) {
            callback.onSuccess(new ArrayList<MQMessage>());
        }
    }

    public void setClientOffline() {
    }

    public void endCurrentConversation(OnEndConversationCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
