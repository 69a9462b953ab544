/*
 * Carries the four notification switches for alarm gateways. Each switch defaults to true, so a
 * field missing from a parsed payload leaves that notice enabled.
 */
package com.welvetec.xqx.sdk.common.bean;

public class AlarmNoticeSettings {
    /**
     * 是否接受报警通知
     */
    private boolean bcf = true;

    /**
     * 是否接收推送布防报警通知
     */
    private boolean alarm = true;

    /**
     * 是否接收延时报警通知
     */

    private boolean delay_alarm = true;

    /**
     * 是否接收网关掉线通知
     */
    private boolean offline = true;

    public boolean isAlarm() {
        return alarm;
    }

    public boolean isBcf() {
        return bcf;
    }

    public boolean isDelay_alarm() {
        return delay_alarm;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setAlarm(boolean alarm) {
        this.alarm = alarm;
    }

    public void setBcf(boolean bcf) {
        this.bcf = bcf;
    }

    public void setDelay_alarm(boolean delay_alarm) {
        this.delay_alarm = delay_alarm;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

}
