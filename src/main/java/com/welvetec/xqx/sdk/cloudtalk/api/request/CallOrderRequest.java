/*
 * Request payload for the CALL_ORDER path. It carries a room identifier and a list of strings,
 * which Gson serializes as "roomId" and "orderResidents".
 */
package com.welvetec.xqx.sdk.cloudtalk.api.request;

import com.google.gson.annotations.SerializedName;
import com.welvetec.xqx.sdk.cloudtalk.api.ImageUrls;
import com.welvetec.xqx.sdk.common.net.UserInfoApi;

import java.util.List;

public class CallOrderRequest extends UserInfoApi {
    @SerializedName("roomId")
    private String aptm_id;

    /**
     * The list is kept by reference, not copied, so changes the caller makes before serialization
     * show up in the body. Gson writes the elements in list order.
     */
    @SerializedName("orderResidents")
    private List<String> order_residents;

    public CallOrderRequest(String aptm_id, List<String> order_residents) {
        this.aptm_id = aptm_id;
        this.order_residents = order_residents;
    }

    public String getAptm_id() {
        return aptm_id;
    }

    public List<String> getOrder_residents() {
        return order_residents;
    }

    public void setAptm_id(String aptm_id) {
        this.aptm_id = aptm_id;
    }

    public void setOrder_residents(List<String> order_residents) {
        this.order_residents = order_residents;
    }

    @Override
    public String getApiName() {
        return ImageUrls.TalkApiPaths.CALL_ORDER;
    }
}
