/*
 * Request model with no parameters for the RoomApi roomsByMid endpoint; Key() returns "data" and
 * the result is typed as one MineHouseInfoBean.
 */
package com.taldabex.community.mine.request;

import com.taldabex.community.business.mine.home.bean.MineHouseInfoBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

/**
 * Description ：房屋地址列表
 */

public class HouseInfoModel extends QDBaseDataModel<MineHouseInfoBean> {

    @Override
    protected String Url() {
        return ApiUrls.MallApi.RoomApi.roomsByMid;
    }

    @Override
    protected String Key() {
        return "data";
    }
}
