/*
 * Mutable event naming a deleted topic by id, with an optional list position.
 */
package com.taldabex.community.global.constant.eventbus;

public class CommunityPostDelSuccess extends BaseEvent{

    private int position;
    private String topicId;

    /**
     * position is not set here and stays 0 unless setPosition is called.
     */
    public CommunityPostDelSuccess(String topicId) {
        this.topicId = topicId;
    }

    public int getPosition() {
        return position;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
