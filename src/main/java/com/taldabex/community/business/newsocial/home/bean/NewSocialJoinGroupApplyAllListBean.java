/*
 * One group with the user entries tied to it: room id, name, head image URL, remark and a list of
 * NewSocialJoinGroupApplyListBean. NewSocialJoinGroupApplyCacheItemBean carries the same group
 * fields with a single entry in place of the list.
 */
package com.taldabex.community.business.newsocial.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class NewSocialJoinGroupApplyAllListBean extends BaseBean {

    private String gcRoomId;
    private String name;
    private String headUrl;
    private String remark;
    private List<NewSocialJoinGroupApplyListBean> userList;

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

    public List<NewSocialJoinGroupApplyListBean> getUserList() {
        return userList;
    }

    public void setUserList(List<NewSocialJoinGroupApplyListBean> userList) {
        this.userList = userList;
    }
}
