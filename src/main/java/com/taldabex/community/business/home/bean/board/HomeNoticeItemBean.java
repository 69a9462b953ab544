/*
 * Holds one notice entry: ids, text, a creation time in both string and numeric form, an image
 * list, share and read counters, type codes and a skipModel. The class only stores values and
 * never derives one field from another, so createAt and createTime are kept apart and either may
 * be set without the other.
 */
package com.taldabex.community.business.home.bean.board;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class HomeNoticeItemBean extends BaseBean {

    private String billboardId;
    private String content;
    private String createAt;
    /**
     * This is a boxed Long, unlike createAt, which holds a String; neither is filled from the
     * other, and an unset value reads as null.
     */
    private Long createTime;
    private String desc;
    /**
     * The setter keeps the given list reference, so edits made to that list later are seen through
     * getImgs; null means no list was set.
     */
    private List<String> imgs;
    /**
     * The Integer fields here (isShare, noticeType, readCount, userDef) are null until set, so
     * comparing them with int literals needs a null check first.
     */
    private Integer isShare;
    private String isShowFootImage;
    private String name;
    private Integer noticeType;
    private Integer readCount;
    private String skipModel;
    private String typeIconImg;
    private Integer userDef;

    public String getBillboardId() {
        return billboardId;
    }

    public String getContent() {
        return content;
    }

    public String getCreateAt() {
        return createAt;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getDesc() {
        return desc;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public Integer getIsShare() {
        return isShare;
    }

    public String getIsShowFootImage() {
        return isShowFootImage;
    }

    public String getName() {
        return name;
    }

    public Integer getNoticeType() {
        return noticeType;
    }

    public Integer getReadCount() {
        return readCount;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public String getTypeIconImg() {
        return typeIconImg;
    }

    public Integer getUserDef() {
        return userDef;
    }

    public void setBillboardId(String billboardId) {
        this.billboardId = billboardId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public void setIsShare(Integer isShare) {
        this.isShare = isShare;
    }

    public void setIsShowFootImage(String isShowFootImage) {
        this.isShowFootImage = isShowFootImage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoticeType(Integer noticeType) {
        this.noticeType = noticeType;
    }

    public void setReadCount(Integer readCount) {
        this.readCount = readCount;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

    public void setTypeIconImg(String typeIconImg) {
        this.typeIconImg = typeIconImg;
    }

    public void setUserDef(Integer userDef) {
        this.userDef = userDef;
    }
}
