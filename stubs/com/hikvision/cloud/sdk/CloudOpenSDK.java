// Stand-in for the Hikvision/EZViz cloud intercom SDK (a device and its cloud are not rebuilt).
// It keeps each door station's call state: a station that has called (the push that opens the
// call screen) is "ring" until the app answers ("onCall") or hangs up / rejects, after which the
// station is free and its next call rings again. Calls need a session (init with a token first).
package com.hikvision.cloud.sdk;

import android.app.Application;

import com.hikvision.cloud.sdk.core.CloudVideoPlayer;
import com.hikvision.cloud.sdk.core.OnCommonCallBack;
import com.hikvision.cloud.sdk.core.TalkCallInfo;
import com.hikvision.cloud.sdk.cst.enums.CloudErrorCode;
import com.videogo.exception.BaseException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CloudOpenSDK {
    private static final CloudOpenSDK INSTANCE = new CloudOpenSDK();

    private final Map<String, String> callStates = new ConcurrentHashMap<>();
    private volatile boolean initSuccess;
    private boolean logDebugMode;

    public static CloudOpenSDK getInstance() {
        return INSTANCE;
    }

    public void setLogDebugMode(boolean debug) {
        logDebugMode = debug;
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public void init(Application application, String tokenType, String token, OnCommonCallBack callBack) {
        initSuccess = tokenType != null && !tokenType.isEmpty() && token != null && !token.isEmpty();
        if (initSuccess) {
            callBack.onSuccess();
        } else {
            callBack.onFailed(new BaseException(CloudErrorCode.SDK_CLIENTID_OR_SECRET_ERROR.getCode(), "invalid token"));
        }
    }

    public CloudVideoPlayer createPlayer(String deviceSerial, int channel) {
        return new CloudVideoPlayer(deviceSerial, channel);
    }

    /** "ring", "onCall" or "idle" for the given door station. */
    public String getVideoIntercomCallStatus(String deviceSerial) throws BaseException {
        checkSession();
        String state = callStates.get(deviceSerial);
        return state == null ? "ring" : state;
    }

    /** signal: "answer", "hangUp" or "reject". */
    public void sendVideoIntercomCallSignal(TalkCallInfo info, String signal, OnCommonCallBack callBack) {
        try {
            checkSession();
            String state = callStates.get(info.deviceSerial);
            if ("answer".equals(signal)) {
                if ("onCall".equals(state)) throw new BaseException(390002, "call already answered");
                callStates.put(info.deviceSerial, "onCall");
            } else if ("hangUp".equals(signal) || "reject".equals(signal)) {
                callStates.remove(info.deviceSerial);
            } else {
                throw new BaseException(390000, "unknown signal " + signal);
            }
        } catch (BaseException e) {
            callBack.onFailed(e);
            return;
        }
        callBack.onSuccess();
    }

    private void checkSession() throws BaseException {
        if (!initSuccess) throw new BaseException(CloudErrorCode.SDK_TOKEN_EXPIRE_ERROR.getCode(), "no session");
    }
}
