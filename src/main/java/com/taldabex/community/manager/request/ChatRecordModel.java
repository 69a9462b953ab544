/*
 * Requests the chat history of one chat group from the chatRecordList endpoint, typed to
 * ManagerRobotChatHistoryBean under the key "chatRecordQueryResultDTO".
 */
package com.taldabex.community.manager.request;

import com.taldabex.community.business.manager.bean.ManagerRobotChatHistoryBean;
import com.taldabex.community.constant.ApiUrls.HousekeeperApi;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class ChatRecordModel extends QDBaseDataModel<ManagerRobotChatHistoryBean> {
    private String chatGroupId;

    public ChatRecordModel(){

    }

    public String getChatGroupId() {
        return chatGroupId;
    }

    /**
     * Does the same as setChatGroupId; both write the one field, so either can be used before
     * sending.
     */
    public void resetParams(String chatGroupId){
        this.chatGroupId = chatGroupId;
    }

    public void setChatGroupId(String chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    @Override
    protected String Key() {
        return "chatRecordQueryResultDTO";
    }

    @Override
    protected String Url() {
        return HousekeeperApi.chatRecordList;
    }
}
