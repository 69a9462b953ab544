package com.taldabex.community.business.manager.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * A service or switch the current project has (content names it, such as PROJECT_LH or
 * PROJECT_TXZ; subType is its setting), as the project-property list returns it.
 */
public class ManagerProjectPropertyServiceBean extends BaseBean {

    private String content;

    private String subType;

    private String name;

    private String serviceDesc;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getServiceDesc() {
        return serviceDesc;
    }

    public void setServiceDesc(String serviceDesc) {
        this.serviceDesc = serviceDesc;
    }
}
