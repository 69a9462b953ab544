package com.taldabex.community.business.community.bean;

import com.taldabex.community.business.community.bean.brief.TopicComment;
import com.taldabex.community.business.community.bean.postsdetail.TopicCommonDetailBean;
import java.util.List;

/**
 * A post as the lists show it: the detail fields, with the sub topic, the video, whether the user
 * joined it and the first comments.
 */
public class TopicCommonBean extends TopicCommonDetailBean {
    private String subTopicId;
    private String videoUrl;
    private boolean involved;
    private List<TopicComment> topicCommentList;

    public String getSubTopicId() {
        return subTopicId;
    }

    public void setSubTopicId(String subTopicId) {
        this.subTopicId = subTopicId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isInvolved() {
        return involved;
    }

    public void setInvolved(boolean involved) {
        this.involved = involved;
    }

    public List<TopicComment> getTopicCommentList() {
        return topicCommentList;
    }

    public void setTopicCommentList(List<TopicComment> topicCommentList) {
        this.topicCommentList = topicCommentList;
    }
}
