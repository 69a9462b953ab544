/*
 * Request for get_user_aptms_misc. The id list is sent under the key aptm_ids, and the path comes
 * from the qduser group of AgwApiNames.
 */
package com.welvetec.xqx.sdk.agw.request;

import com.welvetec.xqx.sdk.common.net.UserApi;

import java.util.List;

public class GetUserAptmsMiscRequest extends UserApi {

    private List<String> aptm_ids;

    public GetUserAptmsMiscRequest(List<String> aptm_ids) {
        super();
        this.aptm_ids = aptm_ids;
    }

    @Override
    public String getApiName() {
        return AgwApiNames.QdUserApiNames.getUserAptmsMisc;
    }
}
