/*
 * Gives every room event of the real-time room listener a default handler that writes one debug
 * log line and does nothing else. Subclasses override only the events they act on, and the rest
 * still leave a trace in the log.
 */
package com.taldabex.faceaccess.talk.service.rongcloud;

import cn.rongcloud.rtc.api.RCRTCRemoteUser;
import cn.rongcloud.rtc.api.callback.IRCRTCRoomEventsListener;
import cn.rongcloud.rtc.api.stream.RCRTCInputStream;

import com.taldabex.faceaccess.talk.log.Logger;

import java.util.List;

/**
 * Declared abstract although no method is left abstract, so an instance exists only through a
 * subclass that picks which callbacks to override.
 */
public abstract class RCRTCRoomEventsListenerWrapper extends IRCRTCRoomEventsListener {

    private static final String TAG = "RCRTCRoomEventsListenerWrapper";

    /**
     * Only the numeric reason code is logged; no state is touched.
     */
    @Override
    public void onLeaveRoom(int i) {
        Logger.logDebug(TAG, "onLeaveRoom:" + i);
    }

    @Override
    public void onPublishLiveStreams(List<RCRTCInputStream> list) {
        Logger.logDebug(TAG, "onPublishLiveStreams");
    }

    /**
     * Logs the remote user's id together with the new mute flag; the stream argument is not used.
     */
    @Override
    public void onRemoteUserMuteAudio(RCRTCRemoteUser rcrtcRemoteUser, RCRTCInputStream rcrtcInputStream, boolean mute) {
        Logger.logDebug(TAG,"onRemoteUserMuteAudio:" + rcrtcRemoteUser.getUserId() + ", mute:" + mute);
    }

    @Override
    public void onRemoteUserMuteVideo(RCRTCRemoteUser rcrtcRemoteUser, RCRTCInputStream rcrtcInputStream, boolean mute) {
        Logger.logDebug(TAG,"onRemoteUserMuteVideo:" + rcrtcRemoteUser.getUserId() + ", mute:" + mute);
    }

    /**
     * Only the publishing user's id is logged, not the size or content of the stream list.
     */
    @Override
    public void onRemoteUserPublishResource(RCRTCRemoteUser rcrtcRemoteUser, List<RCRTCInputStream> list) {
        Logger.logDebug(TAG,"onRemoteUserPublishResource:" + rcrtcRemoteUser.getUserId());
    }

    @Override
    public void onRemoteUserUnpublishResource(RCRTCRemoteUser rcrtcRemoteUser, List<RCRTCInputStream> list) {
        Logger.logDebug(TAG,"onRemoteUserUnpublishResource:" + rcrtcRemoteUser.getUserId());
    }

    @Override
    public void onUnpublishLiveStreams(List<RCRTCInputStream> list) {
        Logger.logDebug(TAG,"onUnpublishLiveStreams");
    }

    @Override
    public void onUserJoined(RCRTCRemoteUser rcrtcRemoteUser) {
        Logger.logDebug(TAG,"onUserJoined:" + rcrtcRemoteUser.getUserId());
    }

    @Override
    public void onUserLeft(RCRTCRemoteUser rcrtcRemoteUser) {
        Logger.logDebug(TAG,"onUserLeft:" + rcrtcRemoteUser.getUserId());
    }

    @Override
    public void onUserOffline(RCRTCRemoteUser rcrtcRemoteUser) {
        Logger.logDebug(TAG,"onUserOffline:" + rcrtcRemoteUser.getUserId());
    }
}
