/*
 * Request for set_agw_notice_settings. It sends one option name together with its enable flag, and
 * the path comes from the qduser group of AgwApiNames.
 */
package com.welvetec.xqx.sdk.agw.request;

import com.welvetec.xqx.sdk.common.net.UserApi;

public class SetAgwNoticeSettingsRequest extends UserApi {

    private boolean enable;
    private String option_name;

    public SetAgwNoticeSettingsRequest(boolean enable, String option_name) {
        super();
        this.enable = enable;
        this.option_name = option_name;
    }

    @Override
    public String getApiName() {
        return AgwApiNames.QdUserApiNames.setAgwNoticeSettings;
    }
}
