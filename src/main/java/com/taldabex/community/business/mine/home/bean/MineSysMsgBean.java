/*
 * Holds one system message: a title, content, a time already formatted as text and a skip model
 * string; SysMessageModel requests pages of these as a list.
 */
package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class MineSysMsgBean extends BaseBean {

    private String title;
    private String content;
    /**
     * Already a display string, so no time conversion happens in this bean.
     */
    private String formatMsgTime;
    private String skipModel;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFormatMsgTime() {
        return formatMsgTime;
    }

    public void setFormatMsgTime(String formatMsgTime) {
        this.formatMsgTime = formatMsgTime;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }
}
