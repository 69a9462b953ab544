/*
 * GOT_VISITOR_PASSWORD event holding a uuid and a Household, shaped like the household password
 * event.
 */
package com.welvetec.xqx.sdk.cloudtalk.event;

import com.welvetec.xqx.sdk.cloudtalk.pojo.Household;

public class VisitorPasswordEvent extends EventMsg {
    public Household household;

    public VisitorPasswordEvent(int uuid, Household household) {
        super(Type.GOT_VISITOR_PASSWORD);
        this.uuid = uuid;
        this.household = household;
    }
}
