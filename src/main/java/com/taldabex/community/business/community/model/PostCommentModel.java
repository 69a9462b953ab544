/*
 * Holds a topic id, comment text and a parent comment id for NeighborApi.addComment. Unlike most
 * models here, its result is a single TopicComment under the key "topicComment".
 */
package com.taldabex.community.business.community.model;

import com.taldabex.community.business.community.bean.brief.TopicComment;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.constant.ApiUrls.NeighborApi;

public class PostCommentModel extends QDBaseDataModel<TopicComment> {
    private String topicId;
    private String content;
    private String pCommentId;


    /**
     * The commentContent argument is stored in content. All three fields are replaced on each
     * call, null included.
     */
    public void resetCommentModel(String topicId, String commentContent,String pCommentId){
        this.topicId = topicId;
        this.content = commentContent;
        this.pCommentId = pCommentId;
    }


    @Override
    protected String Url() {
        return NeighborApi.addComment;
    }

    @Override
    protected String Key() {
        return "topicComment";
    }

    public String getContent() {
        return content;
    }

    public String getPCommentId() {
        return pCommentId;
    }

    public String getTopicId() {
        return topicId;
    }
}
