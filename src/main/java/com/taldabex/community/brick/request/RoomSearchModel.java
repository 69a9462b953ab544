/*
 * Requests rooms in a building that match a keyword, ten per page from page 1, with results read
 * from the "list" key.
 */
package com.taldabex.community.brick.request;

import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBasePageModel;

public class RoomSearchModel extends QDBasePageModel<BrickRoomBean> {
    private String buildingId;
    private String keyWord;

    public RoomSearchModel() {
        // Ten per page, unlike BuildPageModel's 100, so search results arrive in smaller pages.
        setPageSize(10);
        setPageNo(1);
    }

    @Override
    protected String Url() {
        return ApiUrls.UserApi.BrickApi.roomByKeyWord;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    protected String Key() {
        return "list";
    }
}
