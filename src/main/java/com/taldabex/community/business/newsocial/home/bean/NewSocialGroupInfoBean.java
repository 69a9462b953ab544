/*
 * Describes one group: room id, name, head image URL, QR code URL, member status and member type,
 * each a plain field with a getter and setter and no checks.
 */
package com.taldabex.community.business.newsocial.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class NewSocialGroupInfoBean extends BaseBean {

    private String gcRoomId;
    private String name;
    private String headUrl;
    private String qrcodeUrl;
    /**
     * An int defaulting to 0 here, while NewSocialInterestIMGroupBean keeps member status as a
     * string that its adapter compares with "3"; comparisons must match the type of the bean in
     * hand.
     */
    private int gcMemberStatus;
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

    public int getGcMemberStatus() {
        return gcMemberStatus;
    }

    public void setGcMemberStatus(int gcMemberStatus) {
        this.gcMemberStatus = gcMemberStatus;
    }

    public String getGcMemberType() {
        return gcMemberType;
    }

    public void setGcMemberType(String gcMemberType) {
        this.gcMemberType = gcMemberType;
    }
}
