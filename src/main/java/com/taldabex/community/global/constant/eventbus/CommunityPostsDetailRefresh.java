/*
 * Mutable event pairing a CommunityPostEnums.EventAction with the id of the topic it applies to.
 * Both values are given at construction and can be replaced through setters.
 */
package com.taldabex.community.global.constant.eventbus;

import com.taldabex.community.business.community.enums.CommunityPostEnums;

public class CommunityPostsDetailRefresh extends BaseEvent{

    private CommunityPostEnums.EventAction eventAction;

    private String topicId;

    /**
     * Neither argument is checked, so a null action or id is stored as given.
     */
    public CommunityPostsDetailRefresh(CommunityPostEnums.EventAction eventAction, String topicId) {
        this.eventAction = eventAction;
        this.topicId = topicId;
    }

    public CommunityPostEnums.EventAction getEventAction() {
        return eventAction;
    }

    public String getTopicId() {
        return topicId;
    }


    public void setEventAction(CommunityPostEnums.EventAction eventAction) {
        this.eventAction = eventAction;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
