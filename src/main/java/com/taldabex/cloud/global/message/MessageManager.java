package com.taldabex.cloud.global.message;

import com.taldabex.cloud.business.bean.MessageInfoBean;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import app.model.LatestMessageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the member's latest messages (one per message type) from the server: loaded when the
 * home screen starts with a member logged in, and again after each login.
 */
public class MessageManager {

    private static List<MessageInfoBean> latestMessages = new ArrayList<>();

    private MessageManager() {
    }

    /** Called when the home screen starts. */
    public static void init() {
        if (UserCache.isLoggedIn()) {
            refresh();
        }
    }

    /** Called after a login: the messages of the member logged out before are dropped. */
    public static void onLogin() {
        latestMessages = new ArrayList<>();
        refresh();
    }

    public static void refresh() {
        LatestMessageModel model = new LatestMessageModel();
        model.resetParams();
        model.request(new QDHttpParserCallback<List<MessageInfoBean>>() {
            @Override
            public void onSuccess(QDResponse<List<MessageInfoBean>> response) {
                if (response.isSuccess() && response.getData() != null) {
                    latestMessages = response.getData();
                }
            }
        });
    }
}
