/*
 * GOT_SETTINGS event whose section_name is filled from the constructor's device argument.
 */
package com.welvetec.xqx.sdk.cloudtalk.event;

public class GetSettingEvent extends EventMsg {
    public String section_name;
    public GetSettingEvent(String device) {
        super(Type.GOT_SETTINGS);
        this.section_name = device;
    }
}
