/*
 * Holds a steward's id, name, head image and list of labels. BrickBindingRoomBean keeps one as
 * hkInfo. It has plain accessors only.
 */
package com.taldabex.community.business.baseinfo.brick.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class MineRoomStewardBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String hkHeadImg;// 管家头像
    private String hkId;
    /**
     * A list of label strings, null until set.
     */
    private List<String> hkLabelList;//标签列表
    private String hkName;//管家名称

    public String getHkHeadImg() {
        return hkHeadImg;
    }

    public String getHkId() {
        return hkId;
    }

    public List<String> getHkLabelList() {
        return hkLabelList;
    }

    public String getHkName() {
        return hkName;
    }

    public void setHkHeadImg(String hkHeadImg) {
        this.hkHeadImg = hkHeadImg;
    }

    public void setHkId(String hkId) {
        this.hkId = hkId;
    }

    public void setHkLabelList(List<String> hkLabelList) {
        this.hkLabelList = hkLabelList;
    }

    public void setHkName(String hkName) {
        this.hkName = hkName;
    }
}
