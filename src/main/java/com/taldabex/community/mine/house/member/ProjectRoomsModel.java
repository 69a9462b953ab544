/*
 * Has no fields, so a request to the roomsByMid endpoint carries nothing from this class. The
 * reply is a List of MineProjectRoomsBean read under the key "list".
 */
package com.taldabex.community.mine.house.member;

import com.taldabex.community.business.mine.house.bean.MineProjectRoomsBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import java.util.List;

public class ProjectRoomsModel extends QDBaseDataModel<List<MineProjectRoomsBean>> {

    @Override
    protected String Url() {
        return ApiUrls.MallApi.RoomApi.roomsByMid;
    }

    @Override
    protected String Key() {
        return "list";
    }
}
