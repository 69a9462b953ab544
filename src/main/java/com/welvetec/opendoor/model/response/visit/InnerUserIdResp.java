/*
 * Response holding a string id and a boxed innerUserId, plus the inherited status, with getters,
 * setters and a debug toString.
 */
package com.welvetec.opendoor.model.response.visit;

import com.google.gson.annotations.SerializedName;
import com.welvetec.opendoor.model.response.ResponseBase;

public class InnerUserIdResp extends ResponseBase {

    @SerializedName("id")
    private String id;
    /**
     * Boxed Long, so a missing key stays null rather than 0; unboxing it without a check would
     * throw.
     */
    @SerializedName(value="innerUserId")
    private Long innerUserId;


    public String getId() {
        return id;
    }

    public Long getInnerUserId() {
        return innerUserId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInnerUserId(Long innerUserId) {
        this.innerUserId = innerUserId;
    }

    @Override
    public String toString() {
        return "GetInnerUserIdResq{" +
                "id='" + id + '\'' +
                ", innerUserId=" + innerUserId +
                "} " + super.toString();
    }
}
