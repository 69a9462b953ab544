/*
 * Groups a project id and name with that project's list of BrickBindingRoomBean rooms. A static
 * helper flattens the room lists of many such groups into one list.
 */
package com.taldabex.community.business.mine.house.bean;

import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class MineProjectRoomsBean extends BaseBean {
    private String projectId;
    private String projectName;
    private List<BrickBindingRoomBean> roomList;

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public List<BrickBindingRoomBean> getRoomList() {
        return roomList;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setRoomList(List<BrickBindingRoomBean> roomList) {
        this.roomList = roomList;
    }

    /**
     * Always returns a new ArrayList, so null or empty input gives an empty list rather than null.
     * Rooms are appended in input order with duplicates kept; for example, groups holding 2 and 3
     * rooms yield one list of 5.
     */
    public final static List<BrickBindingRoomBean> getRoomList(List<MineProjectRoomsBean> projectRooms) {
        List<BrickBindingRoomBean> list = new ArrayList<>();
        if (projectRooms != null) {
            for (MineProjectRoomsBean projectRoomsBean : projectRooms) {
                // Each group must carry a non-null room list, since addAll is given it directly.
                // The room objects themselves are shared, not copied.
                list.addAll(projectRoomsBean.getRoomList());
            }
        }
        return list;
    }
}
