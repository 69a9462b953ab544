/*
 * Request for set_agw_key_defence_en. It carries one aptm id and the new key_defence_en flag, both
 * sent under their field names.
 */
package com.welvetec.xqx.sdk.agw.request;

import com.welvetec.xqx.sdk.common.net.UserApi;

public class SetAgwKeyDefenceEnRequest extends UserApi {
    private String aptm_id;
    private boolean key_defence_en;
    public SetAgwKeyDefenceEnRequest(String aptm_id, boolean key_defence_en) {
        super();
        this.aptm_id = aptm_id;
        this.key_defence_en = key_defence_en;
    }
    @Override
    public String getApiName() {
        return AgwApiNames.AgwDeviceApiNames.setAgwKeyDefenceEn;
    }
}
