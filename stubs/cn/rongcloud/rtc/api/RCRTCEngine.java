// Stand-in for the RongCloud RTC engine (cn.rongcloud.rtc; an engine, served by no registry): it
// joins and leaves rooms in process, without media, so the talk code can run.
package cn.rongcloud.rtc.api;

public class RCRTCEngine {

    public interface JoinCallback {
        void onSuccess(RCRTCRoom room);

        void onFailed(int code);
    }

    private static final RCRTCEngine INSTANCE = new RCRTCEngine();
    private volatile RCRTCRoom room;

    public static RCRTCEngine getInstance() {
        return INSTANCE;
    }

    public void joinRoom(String roomId, JoinCallback callback) {
        if (roomId == null || roomId.isEmpty()) {
            callback.onFailed(50001);
            return;
        }
        room = new RCRTCRoom(roomId);
        callback.onSuccess(room);
    }

    public void leaveRoom(RCRTCRoom left) {
        if (room == left) {
            room = null;
        }
    }

    /** The room currently joined, or null. */
    public RCRTCRoom getRoom() {
        return room;
    }
}
