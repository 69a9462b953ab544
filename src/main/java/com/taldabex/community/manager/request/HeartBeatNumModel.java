/*
 * Parameterless request to the robotHeartbeatNum endpoint whose result type is a single Integer,
 * read under the key "heartBeatNum".
 */
package com.taldabex.community.manager.request;

import com.taldabex.community.constant.ApiUrls.HousekeeperApi;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class HeartBeatNumModel extends QDBaseDataModel<Integer> {

    public HeartBeatNumModel() {
    }

    @Override
    protected String Key() {
        return "heartBeatNum";
    }

    @Override
    protected String Url() {
        return HousekeeperApi.robotHeartbeatNum;
    }
}
