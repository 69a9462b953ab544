/*
 * Request model typed to HomeBeanV3 for the index endpoint under the key "entity", carrying a last
 * refresh time set by resetParams.
 */
package com.taldabex.community.home.model;

import com.taldabex.community.business.home.bean.board.HomeBeanV3;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class HomeFreshModel extends QDBaseDataModel<HomeBeanV3> {
    /**
     * A boxed Long, so it stays null until resetParams runs, and resetParams may set it back to
     * null.
     */
    private Long lastFreshTime;

    public Long getLastFreshTime() {
        return lastFreshTime;
    }

    @Override
    protected String Key() {
        return "entity";
    }

    @Override
    protected String Url() {
        return ApiUrls.ProjectApi.index;
    }

    public void resetParams(Long lastFreshTime) {
        this.lastFreshTime = lastFreshTime;
    }
}
