/*
 * Sends a member id and a project id to the projectRooms endpoint. Unlike the single-bean models
 * here, its result type is a List of BrickBindingRoomBean.
 */
package com.taldabex.community.mine.house.member;

import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import java.util.List;

//their key is list
public class BindingRoomListModel extends QDBaseDataModel<List<BrickBindingRoomBean>> {
    private String memberId;
    private String projectId;

    @Override
    protected String Url() {
        return ApiUrls.MallApi.RoomApi.projectRooms;
    }


    public String getMemberId() {
        return this.memberId;
    }

    public String getProjectId(){
        return this.projectId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setProjectId(String projectId){
        this.projectId = projectId;
    }


    /**
     * "list" matches the List result type, and ProjectRoomsModel uses the same key for its list
     * result.
     */
    @Override
    protected String Key() {
        return "list";
    }
}
