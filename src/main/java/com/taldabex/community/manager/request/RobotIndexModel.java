/*
 * Parameterless request to the robotIndex endpoint, typed to RobotIndexBean and read under key
 * "data". Its constructor adds nothing to the base class.
 */
package com.taldabex.community.manager.request;

import com.taldabex.community.business.manager.bean.RobotIndexBean;
import com.taldabex.community.constant.ApiUrls.HousekeeperApi;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class RobotIndexModel extends QDBaseDataModel<RobotIndexBean>{
    public RobotIndexModel(){}

    @Override
    protected String Key() {
        return "data";
    }

    @Override
    protected String Url() {
        return HousekeeperApi.robotIndex;
    }

}
