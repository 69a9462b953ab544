/*
 * Requests the server's system time as a BrickSysTimeBean read from the "data" key.
 */
package com.taldabex.community.brick.request;

import com.taldabex.community.business.baseinfo.brick.bean.BrickSysTimeBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class SysTimeModel extends QDBaseDataModel<BrickSysTimeBean> {
    @Override
    protected String Url() {
        return ApiUrls.UserApi.BrickApi.sysTime;
    }

    @Override
    protected String Key() {
        return "data";
    }
}
