// Stand-in for the RongCloud RTC SDK's room (cn.rongcloud.rtc; served by no registry): no media;
// it keeps who is in the room and tells its listener when a remote user joins or leaves.
package cn.rongcloud.rtc.api;

import cn.rongcloud.rtc.api.callback.IRCRTCRoomEventsListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RCRTCRoom {
    private final String roomId;
    private final List<String> remoteUsers = new CopyOnWriteArrayList<>();
    private volatile IRCRTCRoomEventsListener listener;
    private volatile boolean localAudioMuted;

    RCRTCRoom(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void registerRoomListener(IRCRTCRoomEventsListener listener) {
        this.listener = listener;
    }

    public void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    public List<String> getRemoteUserIds() {
        return remoteUsers;
    }

    /** A remote user (such as a stand-in door) enters the room. */
    public void remoteUserJoined(String userId) {
        remoteUsers.add(userId);
        if (listener != null) {
            listener.onUserJoined(new RCRTCRemoteUser(userId));
        }
    }

    /** A remote user leaves the room. */
    public void remoteUserLeft(String userId) {
        remoteUsers.remove(userId);
        if (listener != null) {
            listener.onUserLeft(new RCRTCRemoteUser(userId));
        }
    }
}
