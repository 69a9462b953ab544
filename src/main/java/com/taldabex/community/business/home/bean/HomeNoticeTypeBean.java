/*
 * Builds notice type records. The three-argument constructor fills the colour, name and number,
 * while the two skip strings are filled only by their setters.
 */
package com.taldabex.community.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * One notice type: its number, name and tag colour, with the skip strings of its list and detail.
 */
public class HomeNoticeTypeBean extends BaseBean {

    private String noticeColor;
    private String noticeName;
    private Integer noticeType;
    private String noticeSkipStr;
    private String noticeDetailSkipStr;

    /**
     * Leaves all five fields null, for code that fills them through the setters.
     */
    public HomeNoticeTypeBean() {
    }

    /**
     * Leaves noticeSkipStr and noticeDetailSkipStr null, so callers that need them must call the
     * setters afterwards; for example, new HomeNoticeTypeBean(color, name, 3) gives type 3 with
     * both skip strings null.
     */
    public HomeNoticeTypeBean(String noticeColor, String noticeName, Integer noticeType) {
        this.noticeColor = noticeColor;
        this.noticeName = noticeName;
        this.noticeType = noticeType;
    }

    public String getNoticeColor() {
        return noticeColor;
    }

    public void setNoticeColor(String noticeColor) {
        this.noticeColor = noticeColor;
    }

    public String getNoticeName() {
        return noticeName;
    }

    public void setNoticeName(String noticeName) {
        this.noticeName = noticeName;
    }

    public Integer getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(Integer noticeType) {
        this.noticeType = noticeType;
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
