/*
 * Describes one notice type with a color string, a display name and a numeric type code, all set
 * and read through plain accessors.
 */
package com.taldabex.community.business.home.bean.board;

import com.selvevio.sdk.framework.bean.BaseBean;

public class HomeNoticeBoardTypeBean extends BaseBean {

    private String noticeColor;
    private String noticeName;
    /**
     * This is a boxed Integer, so it is null until set, and unboxing it without a check throws
     * NullPointerException.
     */
    private Integer noticeType;

    public String getNoticeColor() {
        return noticeColor;
    }

    public String getNoticeName() {
        return noticeName;
    }

    public Integer getNoticeType() {
        return noticeType;
    }

    public void setNoticeColor(String noticeColor) {
        this.noticeColor = noticeColor;
    }

    public void setNoticeName(String noticeName) {
        this.noticeName = noticeName;
    }

    public void setNoticeType(Integer noticeType) {
        this.noticeType = noticeType;
    }
}
