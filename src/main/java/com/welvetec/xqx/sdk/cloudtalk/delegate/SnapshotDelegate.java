/*
 * Listens on the CallManager message channel for "call_snapshot" messages, parses their JSON text
 * for a url, and stores that url together with the sender's user id. A single SnapshotListener,
 * set through setListener, is told of each non-empty url. registerListener must be called before
 * any message arrives here. The last values stay readable through the getters, and clearUrl resets
 * only the url.
 */
package com.welvetec.xqx.sdk.cloudtalk.delegate;

import android.text.TextUtils;

import com.juphoon.cloud.JCMessageChannelItem;
import com.taldabex.call.CallManager;
import com.taldabex.call.MessageListener;
import com.welvetec.xqx.sdk.common.utils.LogUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public final class SnapshotDelegate implements MessageListener {
    private static final String TAG = "SnapshotDelegate";

    public interface SnapshotListener {
        void onSnapshot(String url, String gateUserId);
    }

    private String url;
    private String gateUserId;
    private SnapshotListener listener;


    private static class SnapshotHolder {
        static SnapshotDelegate instance = new SnapshotDelegate();
    }

    public static SnapshotDelegate getInstance() {
        return SnapshotHolder.instance;
    }

    public void clearUrl() {
        url = null;
    }

    public String getGateUserId() {
        return gateUserId;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Nothing in this class removes the listener once it has been added.
     */
    public void registerListener() {
        CallManager.getInstance().addMessageListener(this);
    }

    public void setListener(SnapshotListener listener) {
        this.listener = listener;
    }

    @Override
    public void onMessageRecv(JCMessageChannelItem jcMessageChannelItem) {
        // 收到消息，如果消息类型是截图消息
        if ("call_snapshot".equals(jcMessageChannelItem.getMessageType())) {
            // 获取消息内容
            String Msg = jcMessageChannelItem.getText();

            // 解析消息内容
            try {
                JSONObject obj = new JSONObject(Msg);

                //得到门口机截图
                url = obj.optString("url");

                // The sender id comes from the channel item, not from the JSON text.
                gateUserId = jcMessageChannelItem.getUserId();

                LogUtils2.logWithTag(TAG, "url == " + url + ", gateUserId = " + gateUserId);

                if (listener != null && !TextUtils.isEmpty(url)) {
                    listener.onSnapshot(url, gateUserId);
                }
            } catch (JSONException e) {
                // If the JSON cannot be parsed, url and gateUserId keep the values from the
                // previous message.
                e.printStackTrace();
            }
        }
    }

}
