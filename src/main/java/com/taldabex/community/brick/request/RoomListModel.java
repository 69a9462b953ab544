/*
 * Requests one page of rooms for a building; paging values are left at the base class defaults and
 * results are read from "list".
 */
package com.taldabex.community.brick.request;

import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBasePageModel;

public class RoomListModel extends QDBasePageModel<BrickRoomBean> {
    private String buildingId;
    @Override
    protected String Url() {
        return ApiUrls.UserApi.BrickApi.rooms;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        // Must be set before requesting, since no default building is chosen here.
        this.buildingId = buildingId;
    }

    @Override
    protected String Key() {
        return "list";
    }
}
