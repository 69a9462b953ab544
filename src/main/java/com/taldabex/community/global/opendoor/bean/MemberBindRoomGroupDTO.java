/*
 * Groups a member's bound rooms under a project id, with each room wrapped in a ProjectRoomBean.
 * GetRoomsWithGateModel returns a list of these groups.
 */
package com.taldabex.community.global.opendoor.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class MemberBindRoomGroupDTO extends BaseBean {

    private String projectId;
    private List<ProjectRoomBean> roomList;
    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public List<ProjectRoomBean> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<ProjectRoomBean> roomList) {
        this.roomList = roomList;
    }
}
