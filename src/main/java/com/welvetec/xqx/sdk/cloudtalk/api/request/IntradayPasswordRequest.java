/*
 * Request payload that selects the INTRADAY_PASSWORD path. Gson writes its one field under the
 * Java name aptm_id, because the field has no @SerializedName.
 */
package com.welvetec.xqx.sdk.cloudtalk.api.request;

import com.welvetec.xqx.sdk.cloudtalk.api.ImageUrls;
import com.welvetec.xqx.sdk.common.net.UserApi;

public class IntradayPasswordRequest extends UserApi {
    private String aptm_id;

    public IntradayPasswordRequest(String aptm_id) {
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
        return ImageUrls.TalkApiPaths.INTRADAY_PASSWORD;
    }
}
