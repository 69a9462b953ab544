package com.taldabex.faceaccess.talk.common;

import java.io.Serializable;

/**
 * One call from a door: its room, the calling device, what to show and the talk settings.
 */
public class TalkBundle implements Serializable {
    public String accountId;
    public String roomId;
    public String deviceId;
    public String displayName;
    public String userRoomNo;
    public TalkConfig talkConfig = new TalkConfig();

    /**
     * The call a push announces (QDTalkPushContentModel).
     */
    public static TalkBundle fromPush(String accountId, QDTalkPushContentModel push) {
        TalkBundle bundle = new TalkBundle();
        bundle.accountId = accountId;
        bundle.roomId = push.meetRoomID;
        bundle.deviceId = push.deviceId != null ? push.deviceId : push.meetRoomID;
        bundle.displayName = push.devLoc != null ? push.devLoc : push.projectName;
        bundle.userRoomNo = push.userRoomNo;
        return bundle;
    }
}
