/*
 * SET_ANSWER_ORDER event with a house id and an ordered list of strings; uuid is not set here.
 */
package com.welvetec.xqx.sdk.cloudtalk.event;

import java.util.List;

public class SetAnswerOrderEvent extends EventMsg {
    public String houseId;
    public List<String> order;

    public SetAnswerOrderEvent(String houseId, List<String> order) {
        super(Type.SET_ANSWER_ORDER);
        this.houseId = houseId;
        this.order = order;
    }
}
