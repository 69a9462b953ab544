/*
 * Response holding the visit_url string plus the inherited status; VisitPasswordResp builds on it.
 */
package com.welvetec.opendoor.model.response.visit;

import com.google.gson.annotations.SerializedName;
import com.welvetec.opendoor.model.response.ResponseBase;

public class VisitUrlResp extends ResponseBase {

    @SerializedName(value="visit_url")
    String url;

    public String getUrl() {
        return url;
    }
}
