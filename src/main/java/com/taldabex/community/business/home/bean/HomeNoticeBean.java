/*
 * Holds one notice of the home board: billboard id, name, content, skip model, type, creation time
 * in two forms, image addresses and a read count. Each field has a plain getter and setter and
 * none is derived from another, so the two creation values are set separately and nothing keeps
 * them in step.
 */
package com.taldabex.community.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class HomeNoticeBean extends BaseBean {

    private String billboardId;
    private String name;
    private String content;
    private String skipModel;
    /**
     * A boxed Integer, so a missing type reads as null, and unboxing it into an int without a
     * check throws NullPointerException.
     */
    private Integer noticeType;
    /**
     * A primitive long that reads 0 when not set, while createAt beside it is a String.
     */
    private long createTime;
    private String createAt;
    private List<String> imgs;
    private int readCount;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

    public Integer getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(Integer noticeType) {
        this.noticeType = noticeType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }
}
