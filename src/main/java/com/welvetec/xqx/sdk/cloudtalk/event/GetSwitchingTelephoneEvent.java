/*
 * GET_SWITCHING_TELEPHONE event with a house id and uuid; when handled by Gson, its telephone
 * field maps to the JSON name talk_contact_phone.
 */
package com.welvetec.xqx.sdk.cloudtalk.event;

import com.google.gson.annotations.SerializedName;

public class GetSwitchingTelephoneEvent extends EventMsg {
    public String houseId;
    @SerializedName("talk_contact_phone")
    public String telephone;
    public GetSwitchingTelephoneEvent(int uuid, String houseId) {
        super(Type.GET_SWITCHING_TELEPHONE);
        this.houseId = houseId;
        this.uuid = uuid;
    }
}
