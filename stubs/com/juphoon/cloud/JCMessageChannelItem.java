// Stand-in for the Juphoon cloud calling SDK (com.juphoon.cloud), which no registry serves.
// Calls run between clients logged in inside this process (see Switchboard): no media, no server.
package com.juphoon.cloud;

public class JCMessageChannelItem {
    public static final int TYPE_1TO1 = 0;
    public static final int TYPE_GROUP = 1;

    int type;
    String userId;
    String groupId;
    String messageType;
    String text;
    long time;

    public int getType() { return type; }
    /** The sender's user id for a received item, the recipient's for a sent one. */
    public String getUserId() { return userId; }
    public String getGroupId() { return groupId; }
    public String getMessageType() { return messageType; }
    public String getText() { return text; }
    public long getTime() { return time; }
}
