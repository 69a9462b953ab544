/*
 * Request model for a member's rooms with gates, giving a list of MemberBindRoomGroupDTO read from
 * the response's "list" key.
 */
package com.taldabex.community.global.opendoor.model;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.global.opendoor.bean.MemberBindRoomGroupDTO;

import java.util.List;

public class GetRoomsWithGateModel extends QDBaseDataModel<List<MemberBindRoomGroupDTO>> {
    @Override
    protected String Url() {
        return ApiUrls.ProjectApi.roomsWithGateBymid;
    }

    @Override
    protected String Key() {
        return "list";
    }
}
