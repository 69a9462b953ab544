/*
 * SET_SWITCHING_TELEPHONE event carrying a house id and the telephone to set; uuid stays zero.
 */
package com.welvetec.xqx.sdk.cloudtalk.event;

public class SetSwitchingTelephoneEvent extends EventMsg {
    public String houseId;
    public String telephone;
    public SetSwitchingTelephoneEvent(String houseId, String telephone) {
        super(Type.SET_SWITCHING_TELEPHONE);
        this.houseId = houseId;
        this.telephone = telephone;
    }
}
