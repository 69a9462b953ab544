/*
 * Request model for ApiUrls.EntranceCardApi.updateSave holding a card number and a RoomDto list,
 * with AccessCard as the result type. CardRoomsAddModel differs only in calling newSave.
 */
package com.taldabex.community.module.mine.accesscard.model;

import com.taldabex.community.business.mine.accesscard.bean.AccessCard;
import com.taldabex.community.business.mine.accesscard.bean.RoomDto;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import java.util.List;

public class CardRoomsUpdateModel extends QDBaseDataModel<AccessCard> {

    public String cardNo;

    public List<RoomDto> roomList;


    public CardRoomsUpdateModel(String cardNo, List<RoomDto> roomList) {
        this.cardNo = cardNo;
        this.roomList = roomList;
    }

    @Override
    protected String Url() {
        return ApiUrls.EntranceCardApi.updateSave;
    }


    public String getCardNo() {
        return cardNo;
    }

    public List<RoomDto> getRoomList() {
        return roomList;
    }


    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setRoomList(List<RoomDto> roomList) {
        this.roomList = roomList;
    }

    @Override
    protected String Key() {
        // "card" rather than "data", matching CardRoomsAddModel.
        return "card";
    }
}
