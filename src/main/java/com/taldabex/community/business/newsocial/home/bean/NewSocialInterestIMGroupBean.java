/*
 * One interest group: room id, name, member status and member type, all kept as strings.
 */
package com.taldabex.community.business.newsocial.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class NewSocialInterestIMGroupBean extends BaseBean {

    private String gcRoomId;
    private String name;
    /**
     * NewSocialInterestGroupAdapter shows its joined label only when this equals "3"; null or any
     * other value counts as not joined.
     */
    private String gcMemberStatus;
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

    public String getGcMemberStatus() {
        return gcMemberStatus;
    }

    public void setGcMemberStatus(String gcMemberStatus) {
        this.gcMemberStatus = gcMemberStatus;
    }

    public String getGcMemberType() {
        return gcMemberType;
    }

    public void setGcMemberType(String gcMemberType) {
        this.gcMemberType = gcMemberType;
    }
}
