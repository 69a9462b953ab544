package com.taldabex.community.business.mine.accesscard.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * A room sent with a card's room list.
 */
public class RoomDto extends BaseBean {

    public String cityId;
    public String cityName;
    public String projectId;
    public String projectName;
    public String roomId;
    public String roomName;
}
