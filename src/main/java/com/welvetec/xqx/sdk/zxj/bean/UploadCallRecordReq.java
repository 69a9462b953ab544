/*
 * Describes a call-record report sent through UserApi to the endpoint named by getApiName,
 * carrying apartment id, start time, duration, whether the call was received, and status codes.
 */
package com.welvetec.xqx.sdk.zxj.bean;

import com.welvetec.xqx.sdk.common.net.UserApi;

import java.util.List;

public class UploadCallRecordReq extends UserApi {

    private String aptm_id;

    private long start_at;

    private long duration;

    private boolean is_received;

    private int call_status;

    private int call_error_code;

    private List<String> snapshot_urls;

    private String index_snapshot_base64;

    /**
     * Only the six scalar fields are set; snapshot_urls and index_snapshot_base64 keep their
     * default null values.
     */
    public UploadCallRecordReq(String aptm_id, long start_at, long duration, boolean is_received, int call_status, int call_error_code) {
        this.aptm_id = aptm_id;
        this.start_at = start_at;
        this.duration = duration;
        this.is_received = is_received;
        this.call_status = call_status;
        this.call_error_code = call_error_code;
    }

    @Override
    public String getApiName() {
        return "qdh-cloudtalk/qdtalk.CallRecordApi.report_aptm2aptm_call_record/";
    }
}
