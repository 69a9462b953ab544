/*
 * Request model for one user's interaction counts in the project. The base data model sends it to
 * the interaction count address and reads the result under the data key.
 */
package com.taldabex.community.business.community.model;

import com.taldabex.community.business.community.bean.MineProjectCountBean;
import com.taldabex.community.constant.ApiUrls.NeighborApi;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

/**
 * Asks for one user's counts of posts, second-hand posts and activities in the project.
 */
public class MineProjectCountRequest extends QDBaseDataModel<MineProjectCountBean> {
    /**
     * The user whose counts are wanted; set it before the request is made.
     */
    private String userId;

    @Override
    protected String Url() {
        return NeighborApi.myProjectInteractionCount;
    }

    @Override
    protected String Key() {
        return "data";
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
