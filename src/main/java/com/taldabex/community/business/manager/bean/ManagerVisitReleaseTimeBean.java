package com.taldabex.community.business.manager.bean;

/**
 * One day a visitor may come on: the key sent to the server and the label shown.
 */
public class ManagerVisitReleaseTimeBean {

    private String key;
    private String value;

    public ManagerVisitReleaseTimeBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
