/*
 * Request payload for the residents-list path, sending a room identifier as "roomId" and a flag as
 * "includeMe".
 */
package com.welvetec.xqx.sdk.cloudtalk.api.request;

import com.google.gson.annotations.SerializedName;
import com.welvetec.xqx.sdk.cloudtalk.api.ImageUrls;
import com.welvetec.xqx.sdk.common.net.UserInfoApi;

public class ResidentsListRequest extends UserInfoApi {
    @SerializedName("includeMe")
    boolean include_me = true;

    @SerializedName("roomId")
    String aptm_id;

    public ResidentsListRequest(String aptm_id) {
        this.aptm_id = aptm_id;
    }

    @Override
    public String getApiName() {
        return ImageUrls.UserApiPaths.RESIDENTS_LIST;
    }
}
