/*
 * Carries one tag category: its id, name and group name, whether several of its tags may be
 * chosen, the tag list itself, and a separate highlight flag for display. As a MultiItemEntity it
 * can be an entry in the adapter library's multi-type lists. All state is set and read through
 * plain accessors, with no checks or derived values.
 */
package com.taldabex.community.business.baseinfo.login.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * 标签组
 */
public class PerfectItemBean extends BaseBean implements MultiItemEntity {
    private String categoryId;
    private String categoryName;
    private String groupName;
    private boolean isCanMoreCheck;
    private List<MemberInfoTagBean> tagList;

    /**
     * Display-only highlight flag that starts false; only setShowLight changes it, and it is never
     * derived from the other fields.
     */
    private boolean isShowLight = false;


    @Override
    public int getItemType() {
        // Every instance reports view type 0, so a multi-type adapter renders all categories with
        // the same layout.
        return 0;
    }
    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<MemberInfoTagBean> getTagList() {
        return tagList;
    }

    public boolean isCanMoreCheck() {
        return isCanMoreCheck;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setTagList(List<MemberInfoTagBean> tagList) {
        this.tagList = tagList;
    }

    public void setCanMoreCheck(boolean canMoreCheck) {
        isCanMoreCheck = canMoreCheck;
    }

    public boolean isShowLight() {
        return isShowLight;
    }

    public void setShowLight(boolean showLight) {
        isShowLight = showLight;
    }
}
