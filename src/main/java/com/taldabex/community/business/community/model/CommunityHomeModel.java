package com.taldabex.community.business.community.model;

import com.taldabex.community.business.community.bean.board.CommunityHomeBean;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.constant.ApiUrls.NeighborApi;

/**
 * Fetches the community home (banners and boards) of the current project.
 */
public class CommunityHomeModel extends QDBaseDataModel<CommunityHomeBean> {

    @Override
    protected String Url() {
        return NeighborApi.neighborIndex;
    }

    @Override
    protected String Key() {
        return "data";
    }
}
