/*
 * Plain data holder filled from a server response; MessageManager keeps a list of these as the
 * latest messages. Getters and setters only copy fields, with no checks.
 */
package com.taldabex.cloud.business.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * One message of the message center, as the server sends it. msgType: 1 system, 2 reported
 * matter, 3 activity, 4 service; skipUrl or reportId says where a tap leads.
 */
public class MessageInfoBean extends BaseBean {
    /**
     * Kept as a String, so compare it against "1" to "4" as text, not as numbers.
     */
    private String msgType;
    private String title;
    private String content;
    private String msgTime;
    /**
     * A primitive long, so an unset value reads as 0 rather than null; msgTime beside it is text
     * as sent.
     */
    private long msgTimeStamp;
    private String iconUrl;
    /**
     * skipUrl and reportId both stay null until set, so code choosing a tap target must test for
     * null.
     */
    private String skipUrl;
    private String reportId;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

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

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public long getMsgTimeStamp() {
        return msgTimeStamp;
    }

    public void setMsgTimeStamp(long msgTimeStamp) {
        this.msgTimeStamp = msgTimeStamp;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSkipUrl() {
        return skipUrl;
    }

    public void setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }
}
