/*
 * Request payload for the APT_MASTER user path. Gson sends its single field under the JSON key
 * "roomId" rather than under the Java field name.
 */
package com.welvetec.xqx.sdk.cloudtalk.api.request;

import com.google.gson.annotations.SerializedName;
import com.welvetec.xqx.sdk.cloudtalk.api.ImageUrls;
import com.welvetec.xqx.sdk.common.net.UserInfoApi;

public class AptmMasterRequest extends UserInfoApi {
    @SerializedName("roomId")
    private String aptm_id;

    public AptmMasterRequest(String aptm_id) {
        this.aptm_id = aptm_id;
    }

    public String getAptm_id() {
        return aptm_id;
    }

    public void setAptm_id(String aptm_id) {
        this.aptm_id = aptm_id;
    }

    @Override
    public String getApiName() {
        return ImageUrls.UserApiPaths.APT_MASTER;
    }
}
