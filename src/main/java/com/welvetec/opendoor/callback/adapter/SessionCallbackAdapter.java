/*
 * Base for callbacks that log one statistics session: openSession stores the id SessionManager
 * returns, and reportProgress and reportResult send events and the final result under that id,
 * which stays null until openSession runs.
 */
package com.welvetec.opendoor.callback.adapter;

import com.welvetec.opendoor.core.callback.CoreCallback;
import com.welvetec.statistics.SessionManager;

public abstract class SessionCallbackAdapter implements CoreCallback {

    private String sessionId;

    public void reportProgress(SessionManager.SessionEvent event) {
        SessionManager.getInstance().reportEvent(sessionId, event);
    }

    // 开启一个会话
    public void openSession() {
        sessionId = SessionManager.getInstance().startSession();
    }

    // 最后一步的数据上报
    public void reportResult(String id, Long extra, String result1, int result2, int code, String message) {
        SessionManager.getInstance().endSession(sessionId, id, extra, result1, result2, code, message);
    }

}
