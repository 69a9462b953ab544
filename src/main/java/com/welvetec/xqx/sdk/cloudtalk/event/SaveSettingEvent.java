/*
 * SAVE_SETTINGS event wrapping a QTalkSettings object; uuid keeps its default of zero.
 */
package com.welvetec.xqx.sdk.cloudtalk.event;

import com.welvetec.xqx.sdk.common.bean.QTalkSettings;

public class SaveSettingEvent extends EventMsg {
    public QTalkSettings settings;

    public SaveSettingEvent(QTalkSettings settings) {
        super(Type.SAVE_SETTINGS);
        this.settings = settings;
    }
}
