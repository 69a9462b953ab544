/*
 * Describes one door for the door list: the name shown by DoorListAdapter, the SDK QDoor object
 * and a click count. OpenDoorModel passes the whole bean to the manager when a door is opened from
 * the list.
 */
package com.taldabex.community.global.opendoor.bean;

import com.welvetec.opendoor.bean.QDoor;
import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 设备的详细信息
 */
public class DoorDetailBean extends BaseBean{

    private String name;                   //门禁设备名称

    private QDoor qDoor;                //设备对象

    private int clickCount;             //点击次数

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public QDoor getqDoor() {
        return qDoor;
    }

    public void setqDoor(QDoor qDoor) {
        this.qDoor = qDoor;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
