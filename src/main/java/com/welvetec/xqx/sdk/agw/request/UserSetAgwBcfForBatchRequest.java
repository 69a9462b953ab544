/*
 * Request for user_set_agw_bcf_for_batch. It sends a list of agw ids together with a single enable
 * flag, both under their field names.
 */
package com.welvetec.xqx.sdk.agw.request;

import com.welvetec.xqx.sdk.common.net.UserApi;

import java.util.List;

public class UserSetAgwBcfForBatchRequest extends UserApi {
    private List<String> agw_ids;
    private boolean enable;

    public UserSetAgwBcfForBatchRequest(List<String> agw_ids, boolean enable) {
        super();
        this.agw_ids = agw_ids;
        this.enable = enable;
    }

    @Override
    public String getApiName() {
        return AgwApiNames.AgwDeviceApiNames.userSetAgwBcfForBatch;
    }
}
