/*
 * Holds relative API endpoint paths as string constants, each ending with a slash.
 */
package com.welvetec.xqx.sdk.api2;

public class ApiPaths {

    public interface Endpoints {
        String GET_USER_APTM_PADS = "qdh-padmgmt/pad.PadApi.get_user_aptm_pads/";
        String REPORT_APTM2APTM_CALL_RECORD = "qdh-cloudtalk/qdtalk.CallRecordApi.report_aptm2aptm_call_record/";
    }
}
