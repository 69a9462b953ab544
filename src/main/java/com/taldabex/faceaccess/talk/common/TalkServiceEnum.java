/*
 * Maps each supported talk service to the fully qualified class name that TalkServiceFactory
 * instantiates by reflection.
 */
package com.taldabex.faceaccess.talk.common;

public enum TalkServiceEnum {

    QC603("com.taldabex.faceaccess.talk.service.rongcloud.RongCloudTalkService");

    String serviceClassName;

    TalkServiceEnum(String className){
        this.serviceClassName = className;
    }

    public String getServiceClassName() {
        return serviceClassName;
    }
}
