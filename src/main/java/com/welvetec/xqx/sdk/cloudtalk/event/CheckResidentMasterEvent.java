/*
 * Event for the resident master check, carrying a house id and request uuid, with isMaster left
 * for the result.
 */
package com.welvetec.xqx.sdk.cloudtalk.event;

public class CheckResidentMasterEvent extends EventMsg {

    public String houseId;
    public boolean isMaster;

    public CheckResidentMasterEvent(int uuid, String houseId) {
        super(Type.CHECK_RESIDENT_MASTER);
        this.houseId = houseId;
        this.uuid = uuid;
    }

}
