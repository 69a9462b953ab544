package com.taldabex.community.global.func.im;

import android.content.Context;
import android.text.TextUtils;

import com.taldabex.community.cache2.ImMessageCountCache;
import com.taldabex.community.session.cache.UserCache;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * The IM kit, set up once, and the IM connection of the signed-in user: connects the IM client with the chat token cached for
 * the account (ImMessageCountCache's chat info), and drops it on sign-out.
 */
public class RongCloudManager {

    private static volatile RongCloudManager instance;

    private boolean initialized;

    private boolean connected;

    public static RongCloudManager getInstance() {
        if (instance == null) {
            synchronized (RongCloudManager.class) {
                if (instance == null) {
                    instance = new RongCloudManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        if (!initialized) {
            RongIM.init(context);
            initialized = true;
        }
    }

    public void connect(String chatInfo) {
        connectWithCallback(chatInfo, null);
    }

    public void connectWithCallback(String chatInfo, final ConnectCallback callback) {
        RongIMClient.connect(chatInfo, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String id) {
                connected = true;
                if (callback != null) {
                    callback.onSuccess(id);
                }
            }

            @Override
            public void onError(int code) {
                connected = false;
                if (callback != null) {
                    callback.onError(code);
                }
            }
        });
    }

    /**
     * Connects when a user is signed in and a chat token is cached for the account.
     */
    public void connectWhenLoggedIn() {
        String chatInfo = ImMessageCountCache.getInstance().getChatInfo();
        if (UserCache.isLoggedIn() && !TextUtils.isEmpty(chatInfo)) {
            connect(chatInfo);
        }
    }

    /**
     * A signed-in user without a chat token: the client stays disconnected.
     */
    public void onDisconnected() {
        connected = false;
    }

    /**
     * Marks the first update after the start as done, so it is not repeated.
     */
    public void syncLoginState() {
        ImMessageCountCache.getInstance().setUpdateInfo(true);
    }

    public void disconnect() {
        RongIMClient.disconnect();
        connected = false;
    }

    public interface ConnectCallback {
        void onSuccess(String userId);

        void onError(int code);
    }
}
