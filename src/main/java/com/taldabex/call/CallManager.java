package com.taldabex.call;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.juphoon.cloud.JCCall;
import com.juphoon.cloud.JCCallItem;
import com.juphoon.cloud.JCClient;
import com.juphoon.cloud.JCMediaDevice;
import com.juphoon.cloud.JCMediaDeviceVideoCanvas;
import com.juphoon.cloud.JCMessageChannel;
import com.welvetec.xqx.sdk.zxj.bean.UnlockMsgReq;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facade over the calling SDK: one client, call, media device and message channel, whose
 * callbacks all go to one CallCenter.
 */
public class CallManager {
    /** Key of the app-wide listener in CallCenter; no peer user id has this form. */
    private static final String APP_LISTENER_KEY = "#app";

    private static final CallManager instance = new CallManager();

    private final CallCenter callCenter = new CallCenter();
    private JCClient client;
    private JCCall call;
    private JCMediaDevice mediaDevice;
    private JCMessageChannel messageChannel;
    private VideoViewSet videoViewSet;
    private JCMediaDeviceVideoCanvas localCanvas;
    private JCMediaDeviceVideoCanvas remoteCanvas;

    public static CallManager getInstance() {
        return instance;
    }

    /**
     * Creates the SDK objects once; a second call only replaces the app-wide listener. False when
     * the SDK refuses the app key.
     */
    public boolean initialize(Application application, String appKey, int callTimeout, int ringTimeout,
                              CallListenerAdapter listener) {
        if (client == null) {
            client = JCClient.create(application, appKey, callCenter);
            if (client == null) {
                return false;
            }
            mediaDevice = JCMediaDevice.create(client, callCenter);
            call = JCCall.create(client, mediaDevice, callCenter);
            messageChannel = JCMessageChannel.create(client, callCenter);
            callCenter.initWithTimeouts(application, callTimeout, ringTimeout, this);
        }
        if (listener != null) {
            callCenter.registerCallback(APP_LISTENER_KEY, listener);
        }
        return true;
    }

    public JCClient getClient() {
        return client;
    }

    public boolean login(String userId, String password) {
        return client != null && client.login(userId, password);
    }

    public boolean logout() {
        return client != null && client.logout();
    }

    public void addCallStateListenerQuiet(LoginListener listener) {
        callCenter.addLoginListener(listener);
    }

    public void addMessageListener(MessageListener listener) {
        callCenter.addMessageListener(listener);
    }

    public void registerCallbackForUser(String userId, CallStateListener listener) {
        callCenter.registerCallback(userId, listener);
    }

    public JCCallItem getActiveCallItem() {
        return call == null ? null : call.getActiveCallItem();
    }

    /**
     * Places a call. The display name and head icon travel in the extra param, where the callee's
     * CallItem reads them.
     */
    public boolean makeCall(CallParams params, VideoViewSet viewSet) {
        if (call == null || params == null) {
            return false;
        }
        JSONObject extra = params.getExtraParam() != null ? params.getExtraParam() : new JSONObject();
        try {
            if (params.getDisplayName() != null) {
                extra.put("displayName", params.getDisplayName());
            }
            if (params.getHeadIconUrl() != null) {
                extra.put("headIconUrl", params.getHeadIconUrl());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!call.call(params.getUserId(), params.isVideo(), extra.toString())) {
            return false;
        }
        videoViewSet = viewSet;
        if (params.isVideo()) {
            startLocalVideo();
        }
        return true;
    }

    /**
     * Answers the active call. An empty user id answers whatever call is active.
     */
    public boolean answerCall(String userId, boolean video, VideoViewSet viewSet) {
        JCCallItem item = getActiveCallItem();
        if (item == null || (!TextUtils.isEmpty(userId) && !userId.equals(item.getUserId()))) {
            return false;
        }
        videoViewSet = viewSet;
        if (!call.answer(item, video)) {
            return false;
        }
        if (video) {
            startLocalVideo();
        }
        return true;
    }

    /**
     * Ends the call with that user: a call not yet talking is cancelled (outgoing) or declined
     * (incoming). The listener is dropped first, so it gets no onCallEnded.
     */
    public void hangUp(String userId, CallStateListener listener) {
        if (listener != null) {
            callCenter.unregisterCallback(listener);
        }
        JCCallItem item = getActiveCallItem();
        if (item == null || (userId != null && !userId.equals(item.getUserId()))) {
            return;
        }
        int reason = JCCall.REASON_NONE;
        if (item.getState() < JCCallItem.STATE_TALKING) {
            reason = item.getDirection() == JCCallItem.DIRECTION_OUT ? JCCall.REASON_TERM_BY_SELF
                    : JCCall.REASON_DECLINE;
        }
        termCall(item, reason, "hang up");
    }

    public boolean termCall(JCCallItem item, int reason, String description) {
        return call != null && call.term(item, reason, description);
    }

    public void mute() {
        JCCallItem item = getActiveCallItem();
        if (item != null) {
            call.mute(item);
        }
    }

    public void toggleSpeaker() {
        if (mediaDevice != null) {
            mediaDevice.enableSpeaker(!mediaDevice.isSpeakerOn());
        }
    }

    public boolean isSpeakerOn() {
        return mediaDevice != null && mediaDevice.isSpeakerOn();
    }

    public void switchCamera() {
        if (mediaDevice != null) {
            mediaDevice.switchCamera();
        }
    }

    /** Moves the remote video into the small frame and the local one into the large, or back. */
    public void swapVideoViews() {
        if (videoViewSet == null) {
            return;
        }
        View local = localCanvas != null ? localCanvas.getVideoView() : null;
        View remote = remoteCanvas != null ? remoteCanvas.getVideoView() : null;
        FrameLayout large = videoViewSet.getLargeView();
        FrameLayout small = videoViewSet.getSmallView();
        FrameLayout localParent = local != null && local.getParent() == small ? large : small;
        FrameLayout remoteParent = localParent == large ? small : large;
        attach(local, localParent);
        attach(remote, remoteParent);
    }

    public JCMediaDeviceVideoCanvas getRemoteCanvas() {
        return remoteCanvas;
    }

    public void startRemoteVideo(CallItem item) {
        if (mediaDevice == null || videoViewSet == null || remoteCanvas != null) {
            return;
        }
        remoteCanvas = mediaDevice.startVideo(item.getRenderId(),
                videoViewSet.getLargeRenderType().ordinal());
        attach(remoteCanvas.getVideoView(), videoViewSet.getLargeView());
    }

    private void startLocalVideo() {
        if (videoViewSet == null || localCanvas != null) {
            return;
        }
        localCanvas = mediaDevice.startCameraVideo(videoViewSet.getSmallRenderType().ordinal());
        attach(localCanvas.getVideoView(), videoViewSet.getSmallView());
    }

    /** True while a video render is open. */
    public boolean isVideoLocked() {
        return localCanvas != null || remoteCanvas != null;
    }

    /**
     * Closes both renders. With notifyPeer the other side gets "stopVideo" with the server call
     * id, which its CallCenter matches.
     */
    public void stopVideo(boolean notifyPeer) {
        if (localCanvas != null) {
            mediaDevice.stopCamera();
            mediaDevice.stopVideo(localCanvas);
            detach(localCanvas.getVideoView());
            localCanvas = null;
        }
        if (remoteCanvas != null) {
            mediaDevice.stopVideo(remoteCanvas);
            detach(remoteCanvas.getVideoView());
            remoteCanvas = null;
        }
        JCCallItem item = getActiveCallItem();
        if (notifyPeer && item != null) {
            messageChannel.sendMessage("stopVideo", item.getServerCallId(), item.getUserId());
        }
    }

    public boolean sendVideoStartMessage(JCCallItem item) {
        return item != null && messageChannel != null
                && messageChannel.sendMessage("startVideo", item.getServerCallId(), item.getUserId());
    }

    /**
     * Asks the gate on the active call to open: an "unlock_signal" message whose body carries the
     * signal type, the call's unlock signal (from its extra param) and this user. The gate answers
     * with an "unlock_signal" message of its own.
     */
    public boolean sendUnlockSignal(String unlockType) {
        JCCallItem item = getActiveCallItem();
        if (item == null || messageChannel == null) {
            return false;
        }
        String signal = null;
        try {
            signal = new JSONObject(item.getExtraParam()).optString("unlock_signal", null);
        } catch (JSONException | NullPointerException e) {
            // no signal in the call
        }
        UnlockMsgReq req = new UnlockMsgReq(unlockType, signal, client.getUserId());
        return messageChannel.sendMessage("unlock_signal", new Gson().toJson(req), item.getUserId());
    }

    private static void attach(View view, FrameLayout parent) {
        if (view == null || parent == null || view.getParent() == parent) {
            return;
        }
        detach(view);
        parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
