/*
 * Request for list_agws_by_aptm. It sends the given id list under the key aptm_id and takes its
 * path from the device group of AgwApiNames.
 */
package com.welvetec.xqx.sdk.agw.request;

import com.welvetec.xqx.sdk.common.net.UserApi;

import java.util.List;

public class ListAgwsByAptmRequest extends UserApi {
    private List<String> aptm_id;

    public ListAgwsByAptmRequest(List<String> aptm_id) {
        super();
        this.aptm_id = aptm_id;
    }

    @Override
    public String getApiName() {
        return AgwApiNames.AgwDeviceApiNames.listAgwsByAptm;
    }
}
