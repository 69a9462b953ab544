/*
 * Pairs a tag category id with the ids of the tags chosen in that category; category -1000 is the
 * one MemberTagConfigBean uses for its gender entry.
 */
package com.taldabex.community.business.baseinfo.login.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * 用户标签关系列表
 */
public class MemberTagRelationBean extends BaseBean{

    private String categoryId;//分类编码
    private List<String> tagIdList;//标签id; 当categoryId为-1000 时 值说明 0-女 1-男

    public String getCategoryId() {
        return categoryId;
    }

    public List<String> getTagIdList() {
        return tagIdList;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setTagIdList(List<String> tagIdList) {
        this.tagIdList = tagIdList;
    }
}
