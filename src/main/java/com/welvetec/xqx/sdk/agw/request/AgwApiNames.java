/*
 * Groups the api names used as request paths by service, one interface per group. Each value ends
 * in a slash, and the nested interfaces are package-private, so only classes in this package can
 * read them.
 */
package com.welvetec.xqx.sdk.agw.request;

public class AgwApiNames {
    interface AgwDeviceApiNames {
        String listAgwsByAptm = "agw.AGWDeviceQueryApi.list_agws_by_aptm/";
        String userSetAgwBcfForBatch = "agw.AGWDeviceApi.user_set_agw_bcf_for_batch/";
        String setAgwAlarmArea = "agw.AGWDeviceApi.set_agw_alarm_area/";
        String getAllLastRecords = "agw.RecordApi.get_all_last_records/";
        String setAgwKeyDefenceEn = "agw.AGWDeviceApi.set_agw_key_defence_en/";
    }

    interface QdUserApiNames {
        String getUserAptmsMisc = "qduser.QdUserApi.get_user_aptms_misc/";
        String setAgwNoticeSettings = "qduser.QdUserApi.set_agw_notice_settings/";
    }
}
