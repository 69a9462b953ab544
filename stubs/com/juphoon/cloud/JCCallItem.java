// Stand-in for the Juphoon cloud calling SDK (com.juphoon.cloud), which no registry serves.
// Calls run between clients logged in inside this process (see Switchboard): no media, no server.
package com.juphoon.cloud;

/** One side of a call. Plain fields, so it travels as JSON; engine links are transient. */
public class JCCallItem {
    public static final int DIRECTION_IN = 0;
    public static final int DIRECTION_OUT = 1;
    public static final int STATE_INIT = 0;
    public static final int STATE_PENDING = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_TALKING = 3;
    public static final int STATE_OK = 4;
    public static final int STATE_CANCELED = 5;

    public static class ChangeParam {
        public boolean state;
        public boolean mute;
        public boolean hold;
        public boolean video;
    }

    String userId;
    String displayName;
    String extraParam;
    String serverCallId;
    String renderId;
    int direction;
    int state;
    int reason;
    int netStatus;
    boolean video;
    boolean active;
    boolean held;
    boolean hold;
    boolean mute;
    boolean uploadVideoStreamSelf;
    boolean uploadVideoStreamOther;
    long beginTime;
    long talkingBeginTime;
    transient JCCall owner;
    transient JCCallItem peer;

    public String getUserId() { return userId; }
    public String getDisplayName() { return displayName; }
    public String getExtraParam() { return extraParam; }
    public String getServerCallId() { return serverCallId; }
    public String getRenderId() { return renderId; }
    public int getDirection() { return direction; }
    public int getState() { return state; }
    public int getReason() { return reason; }
    public int getNetStatus() { return netStatus; }
    public boolean getVideo() { return video; }
    public boolean getActive() { return active; }
    public boolean getHeld() { return held; }
    public boolean getHold() { return hold; }
    public boolean getMute() { return mute; }
    public boolean getUploadVideoStreamSelf() { return uploadVideoStreamSelf; }
    public boolean getUploadVideoStreamOther() { return uploadVideoStreamOther; }
    public boolean getAudioRecord() { return false; }
    public String getAudioRecordFilePath() { return null; }
    public boolean getRemoteVideoRecord() { return false; }
    public String getRemoteVideoRecordFilePath() { return null; }
    public boolean getLocalVideoRecord() { return false; }
    public String getLocalVideoRecordFilePath() { return null; }
    /** Seconds since the epoch. */
    public long getBeginTime() { return beginTime; }
    /** Seconds since the epoch; 0 until the call is answered. */
    public long getTalkingBeginTime() { return talkingBeginTime; }

    void setVideo(boolean video) {
        this.video = video;
        this.uploadVideoStreamSelf = video;
    }
}
