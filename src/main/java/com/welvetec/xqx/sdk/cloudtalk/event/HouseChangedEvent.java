/*
 * CHG_HOUSE event for a house id and uuid; members starts null and is left for the handler to
 * fill.
 */
package com.welvetec.xqx.sdk.cloudtalk.event;

import com.welvetec.xqx.sdk.cloudtalk.pojo.Member;

import java.util.List;

public class HouseChangedEvent extends EventMsg {

    public String houseId;
    public List<Member> members;
    public HouseChangedEvent(int uuid, String houseId) {
        super(Type.CHG_HOUSE);
        this.uuid = uuid;
        this.houseId = houseId;
    }
}
