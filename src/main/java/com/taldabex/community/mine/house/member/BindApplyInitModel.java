/*
 * Has no fields, so a request to the bindRoomInit endpoint carries nothing from this class. The
 * reply is read as MineRoomBindApplyInitBean under the key "data".
 */
package com.taldabex.community.mine.house.member;

import com.taldabex.community.business.mine.house.bean.MineRoomBindApplyInitBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class BindApplyInitModel extends QDBaseDataModel<MineRoomBindApplyInitBean> {

    @Override
    protected String Url() {
        return ApiUrls.MallApi.RoomApi.bindRoomInit;
    }

    @Override
    protected String Key() {

        return "data";
    }


}
