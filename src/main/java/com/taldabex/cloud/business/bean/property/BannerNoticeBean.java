/*
 * Plain data holder for one notice card of the property banner: billboard id, name, description,
 * creation time and three skip strings, with getters and setters that only copy fields.
 */
package com.taldabex.cloud.business.bean.property;

import com.taldabex.community.business.home.bean.HomeNoticeTypeBean;

import java.util.List;

/**
 * Notice card in the property banner; noticeType is looked up in noticeTypeList for its label and colour.
 */
public class BannerNoticeBean extends PropertyBannerBaseBean {
    private String billboardId;
    private String name;
    private String desc;
    /**
     * Primitive long, so an unset creation time reads as 0.
     */
    private long createTime;
    /**
     * Boxed Integer that may be null; unboxing it into an int, for example to compare it with a
     * type in noticeTypeList, throws NullPointerException when it is unset.
     */
    private Integer noticeType;
    /**
     * Each notice carries its own list of types; a null or empty list leaves nothing to match
     * noticeType against.
     */
    private List<HomeNoticeTypeBean> noticeTypeList;
    /**
     * Three skip strings are held side by side, and none is derived from another, so each must be
     * set on its own.
     */
    private String skipModel;
    private String noticeSkipStr;
    private String noticeDetailSkipStr;

    public String getBillboardId() {
        return billboardId;
    }

    public void setBillboardId(String billboardId) {
        this.billboardId = billboardId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Integer getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(Integer noticeType) {
        this.noticeType = noticeType;
    }

    public List<HomeNoticeTypeBean> getNoticeTypeList() {
        return noticeTypeList;
    }

    public void setNoticeTypeList(List<HomeNoticeTypeBean> noticeTypeList) {
        this.noticeTypeList = noticeTypeList;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

    public String getNoticeSkipStr() {
        return noticeSkipStr;
    }

    public void setNoticeSkipStr(String noticeSkipStr) {
        this.noticeSkipStr = noticeSkipStr;
    }

    public String getNoticeDetailSkipStr() {
        return noticeDetailSkipStr;
    }

    public void setNoticeDetailSkipStr(String noticeDetailSkipStr) {
        this.noticeDetailSkipStr = noticeDetailSkipStr;
    }
}
