/*
 * Response carrying a list of DoorInfo and a list of RoomInfo, plus the inherited status, with
 * plain getters and setters.
 */
package com.welvetec.opendoor.model.response.access;

import com.google.gson.annotations.SerializedName;
import com.welvetec.opendoor.remote.http.model.entity.DoorInfo;
import com.welvetec.opendoor.remote.http.model.entity.RoomInfo;
import com.welvetec.opendoor.model.response.ResponseBase;

import java.util.List;

public class DoorRoomListResp extends ResponseBase {
    @SerializedName("door_list")
    private List<DoorInfo> doorList;
    /**
     * The room list is read from the key room_info, not room_list, and either list is null when
     * its key is absent.
     */
    @SerializedName("room_info")
    private List<RoomInfo> roomList;

    public List<DoorInfo> getDoorList() {
        return doorList;
    }

    public List<RoomInfo> getRoomList() {
        return roomList;
    }

    public void setDoorList(List<DoorInfo> doorList) {
        this.doorList = doorList;
    }

    public void setRoomList(List<RoomInfo> roomList) {
        this.roomList = roomList;
    }
}
