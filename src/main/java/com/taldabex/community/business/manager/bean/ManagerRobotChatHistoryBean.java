package com.taldabex.community.business.manager.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * One page of the robot chat history and the group id that fetches the page before it.
 */
public class ManagerRobotChatHistoryBean extends BaseBean {

    private String nextChatRecordGroupId;
    private List<ManagerChatMsgBean> chatRecordDtoList;

    public String getNextChatRecordGroupId() {
        return nextChatRecordGroupId;
    }

    public void setNextChatRecordGroupId(String nextChatRecordGroupId) {
        this.nextChatRecordGroupId = nextChatRecordGroupId;
    }

    public List<ManagerChatMsgBean> getChatRecordDtoList() {
        return chatRecordDtoList;
    }

    public void setChatRecordDtoList(List<ManagerChatMsgBean> chatRecordDtoList) {
        this.chatRecordDtoList = chatRecordDtoList;
    }
}
