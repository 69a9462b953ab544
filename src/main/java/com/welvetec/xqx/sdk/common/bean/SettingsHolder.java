/*
 * Wraps the settings payload: settings holds a Settings2 that carries the cloud talk settings and
 * the gateway notice settings.
 */
package com.welvetec.xqx.sdk.common.bean;

public class SettingsHolder {
    private Settings2 settings;

    public Settings2 getSettings() {
        return settings;
    }

    public void setSettings(Settings2 settings) {
        this.settings = settings;
    }

    /**
     * A non-static inner class, so a Settings2 created directly needs an enclosing SettingsHolder
     * instance.
     */
    public class Settings2 {
        private QTalkSettings cloud_talk;
        private AlarmNoticeSettings agw_notice;

        public AlarmNoticeSettings getAgw_notice() {
            return agw_notice;
        }

        public QTalkSettings getCloud_talk() {
            return cloud_talk;
        }

        public void setAgw_notice(AlarmNoticeSettings agw_notice) {
            this.agw_notice = agw_notice;
        }

        public void setCloud_talk(QTalkSettings cloud_talk) {
            this.cloud_talk = cloud_talk;
        }
    }
}
