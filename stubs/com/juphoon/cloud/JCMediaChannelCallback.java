// Stand-in for the Juphoon cloud calling SDK (com.juphoon.cloud), which no registry serves.
// Calls run between clients logged in inside this process (see Switchboard): no media, no server.
package com.juphoon.cloud;

public interface JCMediaChannelCallback {
    void onMediaChannelStateChange(int state, int oldState);

    void onMediaChannelPropertyChange(JCMediaChannel.PropChangeParam changeParam);

    void onJoin(boolean success, int reason, String content);

    void onLeave(int reason, String content);

    void onLeave(int cause, boolean permanent, int mediaCode, String reason);

    void onStop(boolean success, int mediaResultCode);

    void onQuery(int operationId, boolean result, int reason, JCMediaChannelQueryInfo queryInfo);

    void onParticipantJoin(JCMediaChannelParticipant participant);

    void onParticipantLeft(JCMediaChannelParticipant participant);

    void onParticipantUpdate(JCMediaChannelParticipant participant, JCMediaChannelParticipant.ChangeParam changeParam);

    void onMessageReceive(String participantId, String messageId, String text);

    void onInviteSipUserResult(int resultCode, boolean success, int mediaResultCode);
}
