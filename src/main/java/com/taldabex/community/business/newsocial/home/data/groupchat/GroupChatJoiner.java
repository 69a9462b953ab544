/*
 * Sends a request to join an IM group through NewSocialGroupImModel and relays its start, success
 * and failure callbacks one to one onto a DataCallback.
 */
package com.taldabex.community.business.newsocial.home.data.groupchat;

import android.content.Context;

import com.taldabex.community.business.manager.callback.DataCallback;
import com.taldabex.community.business.manager.model.INetDataCallBack;
import com.taldabex.community.business.newsocial.home.model.NewSocialGroupImModel;

/**
 * 申请加入群聊：交给群组数据层发加群申请，结果转给调用方。
 */
public class GroupChatJoiner {

    /**
     * Built once per joiner from the constructor's context and reused for every join.
     */
    private NewSocialGroupImModel groupImModel;

    public GroupChatJoiner(Context context) {
        this.groupImModel = new NewSocialGroupImModel(context);
    }

    /**
     * callback must not be null, because each relayed event calls it without a check; the result
     * string and failure message pass through unchanged.
     */
    public void joinGroup(String groupId, final DataCallback<String> callback) {
        groupImModel.joinIMGroup(groupId, new INetDataCallBack<String>() {
            @Override
            public void onStartCallBack() {
                callback.onStart();
            }

            @Override
            public void onSuccessCallBack(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailCallBack(String message) {
                callback.onFailure(message);
            }
        });
    }
}
