/*
 * Describes the request for a room's door password. The base model is given the housekeeper
 * getHouseGuardPwd endpoint and the "data" key, under which the answer is read as a
 * ManagerAccessBean. roomId is the only field this class adds.
 */
package com.taldabex.community.global.opendoor.model;

import com.taldabex.community.business.manager.bean.ManagerAccessBean;
import com.taldabex.community.constant.AppConfig;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

/**
 * 房屋门禁密码: the door password of a room.
 */
public class HouseGuardPwdModel extends QDBaseDataModel<ManagerAccessBean> {

    private String roomId;

    @Override
    protected String Url() {
        // Built from AppConfig.apiUrl on each call, so a changed base URL takes effect on the next
        // request.
        return AppConfig.apiUrl + "/api/json/housekeeper/getHouseGuardPwd";
    }

    @Override
    protected String Key() {
        return "data";
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
