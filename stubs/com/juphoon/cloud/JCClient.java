// Stand-in for the Juphoon cloud calling SDK (com.juphoon.cloud), which no registry serves.
// Calls run between clients logged in inside this process (see Switchboard): no media, no server.
package com.juphoon.cloud;

import android.content.Context;

public class JCClient {
    public static final int STATE_NOT_INIT = 0;
    public static final int STATE_IDLE = 1;
    public static final int STATE_LOGINING = 2;
    public static final int STATE_LOGINED = 3;
    public static final int STATE_LOGOUTING = 4;
    public static final int REASON_NONE = 0;
    public static final int REASON_AUTH = 2;
    public static final int REASON_SERVER_LOGOUT = 9;

    final Context context;
    final String appKey;
    final JCClientCallback callback;
    JCCall call;
    JCMessageChannel messageChannel;
    JCMediaDevice mediaDevice;
    private int state = STATE_IDLE;
    private String userId;

    private JCClient(Context context, String appKey, JCClientCallback callback) {
        this.context = context;
        this.appKey = appKey;
        this.callback = callback;
    }

    /** Returns null without an app key, as no account could be reached. */
    public static JCClient create(Context context, String appKey, JCClientCallback callback) {
        if (appKey == null || appKey.isEmpty()) {
            return null;
        }
        return new JCClient(context, appKey, callback);
    }

    /** Logs in asynchronously; onLogin reports the result. An empty password is refused. */
    public boolean login(final String userId, final String password) {
        if (userId == null || userId.isEmpty() || state == STATE_LOGINED || state == STATE_LOGINING) {
            return false;
        }
        setState(STATE_LOGINING);
        Switchboard.post(new Runnable() {
            @Override
            public void run() {
                // Any non-empty password logs in under this stub, whereas the Juphoon SDK has its
                // server check the credentials.
                boolean ok = password != null && !password.isEmpty();
                if (ok) {
                    JCClient.this.userId = userId;
                    Switchboard.online(userId, JCClient.this);
                }
                setState(ok ? STATE_LOGINED : STATE_IDLE);
                callback.onLogin(ok, ok ? REASON_NONE : REASON_AUTH);
            }
        });
        return true;
    }

    public boolean logout() {
        if (state != STATE_LOGINED) {
            return false;
        }
        if (call != null) {
            for (JCCallItem item : call.getCallItems()) {
                call.term(item, JCCall.REASON_NONE, "logout");
            }
        }
        Switchboard.offline(userId, this);
        setState(STATE_LOGOUTING);
        Switchboard.post(new Runnable() {
            @Override
            public void run() {
                userId = null;
                setState(STATE_IDLE);
                callback.onLogout(REASON_NONE);
            }
        });
        return true;
    }

    private void setState(int newState) {
        int old = state;
        state = newState;
        if (old != newState) {
            callback.onClientStateChange(newState, old);
        }
    }

    public int getState() {
        return state;
    }

    public String getUserId() {
        return userId;
    }

    public String getAppKey() {
        return appKey;
    }
}
