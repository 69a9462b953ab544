// Stand-in for the RongCloud RTC SDK's remote user (cn.rongcloud.rtc; served by no registry).
package cn.rongcloud.rtc.api;

public class RCRTCRemoteUser {
    private final String userId;

    public RCRTCRemoteUser(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
