/*
 * Sends one seg string to the fixSeg endpoint under key "data", typed to ManagerRobotSegBean.
 */
package com.taldabex.community.manager.request;

import com.taldabex.community.business.manager.bean.ManagerRobotSegBean;
import com.taldabex.community.constant.ApiUrls.HousekeeperApi;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class RobotSegModel extends QDBaseDataModel<ManagerRobotSegBean> {

    private String seg ;
    public RobotSegModel(){
        // Connect, write and read timeouts are all set to 1500 for this instance only. No other
        // model in this package changes them.
        Settings().setConnectTimeout(1500L);
        Settings().setWriteTimeOut(1500L);
        Settings().setReadTimeOut(1500L);
    }

    public String getSeg() {
        return seg;
    }

    public void setSeg(String seg) {
        this.seg = seg;
    }

    @Override
    protected String Key() {
        return "data";
    }

    @Override
    protected String Url() {
        return HousekeeperApi.fixSeg;
    }
}
