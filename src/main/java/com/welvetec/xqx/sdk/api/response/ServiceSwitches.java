/*
 * Two on/off flags, one for cloud alarm and one for cloud talk; both default to false until set.
 */
package com.welvetec.xqx.sdk.api.response;

public class ServiceSwitches {
    boolean cloud_alarm;
    boolean cloud_talk;

    public boolean isCloud_alarm() {
        return cloud_alarm;
    }

    public boolean isCloud_talk() {
        return cloud_talk;
    }

    public void setCloud_alarm(boolean z) {
        cloud_alarm = z;
    }

    public void setCloud_talk(boolean z) {
        cloud_talk = z;
    }
}
