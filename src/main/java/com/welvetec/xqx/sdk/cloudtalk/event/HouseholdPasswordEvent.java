/*
 * GOT_HOUSEHOLD_PASSWORD event carrying a uuid and the Household passed in, which is stored by
 * reference.
 */
package com.welvetec.xqx.sdk.cloudtalk.event;

import com.welvetec.xqx.sdk.cloudtalk.pojo.Household;

public class HouseholdPasswordEvent extends EventMsg {
    public Household household;

    public HouseholdPasswordEvent(int uuid, Household household) {
        super(Type.GOT_HOUSEHOLD_PASSWORD);
        this.uuid = uuid;
        this.household = household;
    }
}
