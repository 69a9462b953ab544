/*
 * Fetches one topic's detail from NeighborApi.topicDetail as a PostsDetailBean under the key
 * "entity". It is the only model here that overrides Validate.
 */
package com.taldabex.community.business.community.model;

import android.text.TextUtils;

import com.taldabex.community.business.community.bean.postsdetail.PostsDetailBean;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.constant.ApiUrls.NeighborApi;

public class PostsDetailModel extends QDBaseDataModel<PostsDetailBean> {
    private String topicId;
    private static final int defaultPraiseSize = 10;        // 点赞数显示默认个数
    private static final int defaultEnrollSize = 8;         // 报名人数显示默认个数
    /**
     * These start at 10 and 8 and have no setters, so every instance reports those same counts.
     */
    private int showPraiseSize = defaultPraiseSize;         // 点赞人数显示个数
    private int showEnrollSize = defaultEnrollSize;         // 报名人数显示个数

    @Override
    protected String Url() {
        return NeighborApi.topicDetail;
    }

    @Override
    protected String Key() {
        return "entity";
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so Validate returns false until
     * setTopicId gives a non-empty id.
     */
    @Override
    protected boolean Validate() {
        return !TextUtils.isEmpty(topicId);
    }

    public int getShowEnrollSize() {
        return showEnrollSize;
    }

    public int getShowPraiseSize() {
        return showPraiseSize;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
