/*
 * Sends one room id to the roomOwnerMobiles endpoint, which sits under UserApi.BrickApi rather
 * than the MallApi.RoomApi used by most siblings. The reply is read as MineRoomMobileBean under
 * the key "data", and roomId is null until set.
 */
package com.taldabex.community.mine.house.member;

import com.taldabex.community.business.mine.house.bean.MineRoomMobileBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class RoomMobileModel extends  QDBaseDataModel<MineRoomMobileBean>{
    private String roomId;



    @Override
    protected String Url() {
        return ApiUrls.UserApi.BrickApi.roomOwnerMobiles;
    }

    public String getRoomId(){
        return this.roomId;
    }


    public  void setRoomId(String roomId){
        this.roomId = roomId;
    }

    @Override
    protected String Key() {
        return "data";
    }
}
