/*
 * Nests the room list two levels deep: appUser holds an AppUser whose roomList holds House
 * entries, which BussinessApi.loadHouses reads via getAppUser().getRoomList().
 */
package com.welvetec.xqx.sdk.api.response;

import com.welvetec.xqx.sdk.common.bean.House;

import java.util.List;

public class UserInfoResponse {

    private AppUser appUser;

    public AppUser getAppUser() {
        return appUser;
    }

    public void setAppUser(AppUser appUser) {
        this.appUser = appUser;
    }

    public class AppUser {
        private List<House> roomList;

        public List<House> getRoomList() {
            return roomList;
        }

        public void setRoomList(List<House> roomList) {
            this.roomList = roomList;
        }
    }
}
