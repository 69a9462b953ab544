/*
 * Holds two image URL format strings built on the environment URL, plus two interfaces of path
 * constants that the request classes return from getApiName.
 */
package com.welvetec.xqx.sdk.cloudtalk.api;

import com.welvetec.xqx.sdk.common.env.XqxEnvironment;

public class ImageUrls {
    /**
     * These are String.format templates. %s takes an id, and AVATAR_URL also needs a number for
     * %d, so format(AVATAR_URL, "a1", 5) ends in "avatars/a1?update=5". Both are built once when
     * the class loads, so a later change to the environment URL does not reach them.
     */
    public static final String SNAPSHOT_URL = XqxEnvironment.url + "image/call/index_snapshot/%s";
    public static final String AVATAR_URL = XqxEnvironment.url + "image/app/avatars/%s?update=%d";

	public interface TalkApiPaths {
		String USER_PASS_GATES = "qdtalk.TalkCommonApi.get_user_pass_gates/";
		String REMOTE_UNLOCK = "qdtalk.TalkCommonApi.remote_gate_unlock/";
		String CALL_RECORD_SYNC = "qdtalk.CallRecordApi.app_sync_last_calls/";
		String INTRADAY_PASSWORD = "gate_pass.GatePasswordPassApi.user_get_intraday_password/";
		String ONCE_PASSWORD = "gate_pass.GatePasswordPassApi.user_get_once_password/";
		String CONTACT_PHONE_GET = "qdtalk.TalkCommonApi.get_aptm_contact_phone/";
		String CONTACT_PHONE_SET = "qdtalk.TalkCommonApi.set_aptm_contact_phone/";

        String CALL_ORDER = "userApi/setCallOrder";
	}

    public interface UserApiPaths {
        String RESIDENTS_LIST = "userApi/getResidentsListByRoomId";
        String SET_SETTINGS = "qduser.QdUserApi.set_cloud_talk_settings/";
        String GET_SETTINGS = "qduser.QdUserApi.get_settings/";
        String APT_MASTER = "userApi/aptMaster";
    }
}
