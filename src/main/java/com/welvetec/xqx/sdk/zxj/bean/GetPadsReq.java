/*
 * Requests the user's apartment pads; HousesActivity parses the reply as ZxjFamilyRes.
 */
package com.welvetec.xqx.sdk.zxj.bean;

import com.welvetec.xqx.sdk.common.net.UserApi;

public class GetPadsReq extends UserApi {

    @Override
    public String getApiName() {
        return "qdh-padmgmt/pad.PadApi.get_user_aptm_pads/";
    }

}
