/*
 * Carries a door list and a room list, filled by Gson from the JSON keys door_list and room_info
 * through the field annotations. It lets the caller stamp one user id onto every entry of both
 * lists before the records are used.
 */
package com.welvetec.opendoor.server.wrapper.input;

import com.google.gson.annotations.SerializedName;
import com.welvetec.sqldatabase.UserDoorDeviceInfo;
import com.welvetec.sqldatabase.UserRoomLocationInfo;

import java.util.List;

/**
 * 数据格式封装 APP<-Server
 * 门列表&&房间列表
 */
public class UserDoorDeviceWrapper extends DataWrapper {

    @SerializedName("door_list")
    private List<UserDoorDeviceInfo> doorList;

    @SerializedName("room_info")
    private List<UserRoomLocationInfo> roomList;

    public List<UserDoorDeviceInfo> getDoorList() {
        return doorList;
    }

    public void setDoorList(List<UserDoorDeviceInfo> doorList) {
        this.doorList = doorList;
    }

    public List<UserRoomLocationInfo> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<UserRoomLocationInfo> roomList) {
        this.roomList = roomList;
    }

    /**
     * Writes the id into each existing element rather than keeping it on the wrapper, so it must
     * be called after the lists are set. A null list is skipped.
     */
    public void setAppUserId(String app_user_id) {
        if (doorList != null) {
            for (UserDoorDeviceInfo info : doorList) {
                info.setApp_user_id(app_user_id);
            }
        }
        if (roomList != null) {
            for (UserRoomLocationInfo info : roomList) {
                info.setApp_user_id(app_user_id);
            }
        }
    }
}
