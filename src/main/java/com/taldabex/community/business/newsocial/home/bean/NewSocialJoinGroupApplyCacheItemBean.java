/*
 * Carries the same group fields as NewSocialJoinGroupApplyAllListBean (room id, name, head image
 * URL and remark) but holds one user entry in item instead of a list, so a single user can be kept
 * with its group's fields beside it.
 */
package com.taldabex.community.business.newsocial.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class NewSocialJoinGroupApplyCacheItemBean extends BaseBean {

    private String gcRoomId;
    private String name;
    private String headUrl;
    private String remark;
    private NewSocialJoinGroupApplyListBean item;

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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public NewSocialJoinGroupApplyListBean getItem() {
        return item;
    }

    public void setItem(NewSocialJoinGroupApplyListBean item) {
        this.item = item;
    }
}
