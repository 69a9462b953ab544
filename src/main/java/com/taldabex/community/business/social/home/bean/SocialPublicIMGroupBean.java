/*
 * Holds one group record as eight plain string fields. Each getter and setter stores and returns
 * its value as given, with no checks, defaults or copies, so every field is null until set.
 */
package com.taldabex.community.business.social.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class SocialPublicIMGroupBean extends BaseBean {

    private String gcRoomId;
    private String name;
    /**
     * The two image addresses are kept as raw strings, and nothing checks that they parse as URLs.
     */
    private String headUrl;
    private String qrcodeUrl;
    /**
     * The project id and project name are set separately, and nothing keeps them matching.
     */
    private String projectId;
    private String projectName;
    /**
     * This is a free string: the class defines no allowed values for type or for gcMemberType.
     */
    private String type;
    private String gcMemberType;

    public String getGcRoomId() {
        return gcRoomId;
    }

    public void setGcRoomId(String gcRoomId) {
        this.gcRoomId = gcRoomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGcMemberType() {
        return gcMemberType;
    }

    public void setGcMemberType(String gcMemberType) {
        this.gcMemberType = gcMemberType;
    }
}
