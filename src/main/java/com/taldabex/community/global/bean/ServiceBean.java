package com.taldabex.community.global.bean;

import java.io.Serializable;

/**
 * A service entry of the home and butler pages, parsed from the server's JSON: its name, icon,
 * description and what a tap opens (type 1 a web page at content, 2 an action named by content).
 */
public class ServiceBean implements Serializable {

    private String name;
    private String imageUrl;
    private String content;
    private String desc;
    private String serviceTypeName;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
