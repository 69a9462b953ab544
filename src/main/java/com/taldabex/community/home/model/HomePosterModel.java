/*
 * Request model typed to HomePosterBean for the home poster endpoint under the key "entity".
 * resetParams sets the community id that getCommunityId returns, which is null until then.
 */
package com.taldabex.community.home.model;

import com.taldabex.community.business.home.bean.HomePosterBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class HomePosterModel extends QDBaseDataModel<HomePosterBean> {
    private String communityId;

    public String getCommunityId() {
        return communityId;
    }

    @Override
    protected String Key() {
        return "entity";
    }

    @Override
    protected String Url() {
        return ApiUrls.ProjectApi.homePoster;
    }

    public void resetParams(String communityId) {
        this.communityId = communityId;
    }
}
