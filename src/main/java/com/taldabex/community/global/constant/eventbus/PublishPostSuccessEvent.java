/*
 * Event carrying the CommunityPublishPostsActivity.PublishType of a successful publish. The type
 * is set once in the constructor and has no setter.
 */
package com.taldabex.community.global.constant.eventbus;

import com.taldabex.community.business.community.activity.CommunityPublishPostsActivity;

public class PublishPostSuccessEvent extends BaseEvent{
    private CommunityPublishPostsActivity.PublishType type;

    public PublishPostSuccessEvent(CommunityPublishPostsActivity.PublishType type) {
        this.type = type;
    }

    public CommunityPublishPostsActivity.PublishType getType() {
        return type;
    }
}
