/*
 * Request payload for CONTACT_PHONE_SET. It carries a room identifier and a phone number, both
 * serialized under their Java field names because neither has @SerializedName. The setters let a
 * caller change either value before the request is serialized.
 */
package com.welvetec.xqx.sdk.cloudtalk.api.request;

import com.welvetec.xqx.sdk.cloudtalk.api.ImageUrls;
import com.welvetec.xqx.sdk.common.net.UserApi;

public class SetContactPhoneRequest extends UserApi {
    private String aptm_id;
    private String phone_number;

    public SetContactPhoneRequest(String aptm_id, String phone_number) {
        this.aptm_id = aptm_id;
        this.phone_number = phone_number;
    }

    public String getAptm_id() {
        return aptm_id;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setAptm_id(String aptm_id) {
        this.aptm_id = aptm_id;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    @Override
    public String getApiName() {
        return ImageUrls.TalkApiPaths.CONTACT_PHONE_SET;
    }
}
