package com.taldabex.community.mine.house.member.model;

import com.taldabex.community.business.mine.house.bean.MineHouseAuditBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

/**
 * The audit of a house bound by papers (ID card and room papers), by its binding id.
 */
public class HouseAuditDetailModel extends QDBaseDataModel<MineHouseAuditBean> {
    private String bindId;

    @Override
    protected String Url() {
        return ApiUrls.MallApi.RoomApi.checkPapersBindRoom;
    }

    public String getBindId() {
        return bindId;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    @Override
    protected String Key() {
        return "data";
    }
}
