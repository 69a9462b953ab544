package com.taldabex.faceaccess.talk.http.request;

/**
 * A call record: who answered which device's call in which room, and when.
 */
public class PostTalkRecordResq {
    String userId;
    String deviceId;
    String roomId;
    long callTime;

    public PostTalkRecordResq(String userId, String deviceId, String roomId, long callTime) {
        this.userId = userId;
        this.deviceId = deviceId;
        this.roomId = roomId;
        this.callTime = callTime;
    }
}
