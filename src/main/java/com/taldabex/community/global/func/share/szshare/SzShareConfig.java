package com.taldabex.community.global.func.share.szshare;

/**
 * The project and visitor type of a visitor-code share (the fields SzShareRequest sends for it).
 */
public class SzShareConfig {
    private String projectId;
    private String vistorType;

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setVistorType(String vistorType) {
        this.vistorType = vistorType;
    }
}
