/*
 * Holds one message of the robot chat as the chat list reads it: its record type, id, text and
 * knowledge id, a feedback result, the links shown under it and whether a time label goes above
 * it. getItemType draws the row kind from two sources, so a message built in the app can carry an
 * explicit item type while one read from the history falls back on its record type.
 */
package com.taldabex.community.business.manager.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * One message of the robot chat. Record type 2 is the robot's reply and 1 the customer's
 * question; a message read from the history has no item type of its own and takes it from that.
 */
public class ManagerChatMsgBean extends BaseBean {

    /**
     * Null until setItemType is called; while it is null, getItemType derives the kind from
     * recordType instead.
     */
    private ManagerRobotItemTypeEnum itemType;
    private int recordType;
    private String recordId;
    private String recordContent;
    private String knowledgeId;
    /**
     * Boxed, so it can stay null when no feedback result was given, unlike the primitive fields
     * beside it.
     */
    private Integer feedbackResult;
    private List<ManagerChatLinkBean> linkDtoList;
    /**
     * Works with showTimeStr: the flag says whether a time label is shown and the string holds its
     * text.
     */
    private boolean showTime;
    private String showTimeStr;

    public ManagerRobotItemTypeEnum getItemType() {
        if (itemType != null) {
            return itemType;
        }
        // Any record type other than 2 counts as the customer's: with itemType null, recordType 2
        // gives ITEM_TYPE_ROBOT_FEEDBACK, while 1, or 0 when the field was never set, gives
        // ITEM_TYPE_CUSTOMER.
        return recordType == 2 ? ManagerRobotItemTypeEnum.ITEM_TYPE_ROBOT_FEEDBACK
                : ManagerRobotItemTypeEnum.ITEM_TYPE_CUSTOMER;
    }

    public void setItemType(ManagerRobotItemTypeEnum itemType) {
        this.itemType = itemType;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getRecordContent() {
        return recordContent;
    }

    public void setRecordContent(String recordContent) {
        this.recordContent = recordContent;
    }

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public void setKnowledgeId(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public Integer getFeedbackResult() {
        return feedbackResult;
    }

    public void setFeedbackResult(Integer feedbackResult) {
        this.feedbackResult = feedbackResult;
    }

    public List<ManagerChatLinkBean> getLinkDtoList() {
        return linkDtoList;
    }

    public void setLinkDtoList(List<ManagerChatLinkBean> linkDtoList) {
        this.linkDtoList = linkDtoList;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public String getShowTimeStr() {
        return showTimeStr;
    }

    public void setShowTimeStr(String showTimeStr) {
        this.showTimeStr = showTimeStr;
    }
}
