/*
 * Requests the entrance guard task from the member task endpoint and yields an
 * EntranceGuardTaskBean from the response's "data" key. OpenDoorModel.getEntranceGuardTask creates
 * a new instance for each check.
 */
package com.taldabex.community.global.opendoor.model;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.global.opendoor.bean.EntranceGuardTaskBean;

/**
 * 检测门岗任务 执行
 */
public class EntranceGuardTaskModel extends QDBaseDataModel<EntranceGuardTaskBean> {

    @Override
    protected String Url() {
        return ApiUrls.MemberTaskApi.entranceGuardTask;
    }

    @Override
    protected String Key() {
        return "data";
    }
    /**
     * All three timeouts are set to 3000 in the constructor, so they apply to every request made
     * by every instance.
     */
    public EntranceGuardTaskModel(){
        Settings().setConnectTimeout(3000L);
        Settings().setWriteTimeOut(3000L);
        Settings().setReadTimeOut(3000L);
    }
}
