/*
 * Request model for ApiUrls.EntranceCardApi.roomList with no fields of its own, typed to
 * AccessCardRooms, with Key() returning "data".
 */
package com.taldabex.community.module.mine.accesscard.model;

import com.taldabex.community.business.mine.accesscard.bean.AccessCardRooms;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class RoomListModel extends QDBaseDataModel<AccessCardRooms>{

    @Override
    protected String Url() {
        return ApiUrls.EntranceCardApi.roomList;
    }


    @Override
    protected String Key() {
        return "data";
    }
}
