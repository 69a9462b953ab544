/*
 * Holds one named group of tag items: a group name and a list of PerfectItemBean entries, set and
 * read only through plain getters and setters.
 */
package com.taldabex.community.business.baseinfo.login.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class MemberTagSectionBean extends BaseBean {


    private String groupName;
    private List<PerfectItemBean> list;

    public String getGroupName() {
        return groupName;
    }

    public List<PerfectItemBean> getList() {
        return list;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setList(List<PerfectItemBean> list) {
        this.list = list;
    }
}
