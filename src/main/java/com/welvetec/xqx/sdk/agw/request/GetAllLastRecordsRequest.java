/*
 * Request for get_all_last_records. Gson sends the given id list under the key agw_id, and
 * getApiName supplies the path from the device group of AgwApiNames.
 */
package com.welvetec.xqx.sdk.agw.request;

import com.welvetec.xqx.sdk.common.net.UserApi;

import java.util.List;

public class GetAllLastRecordsRequest extends UserApi {

    private List<String> agw_id;

    public GetAllLastRecordsRequest(List<String> agw_id) {
        super();
        this.agw_id = agw_id;
    }

    @Override
    public String getApiName() {
        return AgwApiNames.AgwDeviceApiNames.getAllLastRecords;
    }
}
