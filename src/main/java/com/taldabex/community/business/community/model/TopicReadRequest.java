/*
 * Request model that marks one topic or activity as read; its response is read under the noParser
 * key.
 */
package com.taldabex.community.business.community.model;

import android.text.TextUtils;

import com.taldabex.community.constant.AppConfig;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * Records one view of a topic or an activity.
 */
public class TopicReadRequest extends QDBaseDataModel<BaseBean> {
    private String topicId;

    @Override
    protected String Url() {
        // The address is built from the configured API base rather than taken from the neighbor
        // API constants.
        return AppConfig.ApiUrl + "/api/json/neighbor/readTopic";
    }

    @Override
    protected String Key() {
        return "noParser";
    }

    @Override
    protected boolean Validate() {
        // Returns false while the topic id is null or empty.
        return !TextUtils.isEmpty(topicId);
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
