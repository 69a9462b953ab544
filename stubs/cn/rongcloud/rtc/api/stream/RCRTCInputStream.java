// Stand-in for the RongCloud RTC SDK's incoming media stream (cn.rongcloud.rtc; served by no
// registry).
package cn.rongcloud.rtc.api.stream;

public class RCRTCInputStream {
    private final String streamId;

    public RCRTCInputStream(String streamId) {
        this.streamId = streamId;
    }

    public String getStreamId() {
        return streamId;
    }
}
