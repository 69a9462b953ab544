/*
 * Requests the audit details of one room binding by its bind id, at the URL taken from
 * GlobleConstant, with the result typed as a MineHouseAuditBean.
 */
package com.taldabex.community.business.mine.home.model.request;

import com.taldabex.community.business.mine.house.bean.MineHouseAuditBean;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

/**
 * Description ：房屋绑定的审核详情
 */
public class HouseAuditRequest extends QDBaseDataModel<MineHouseAuditBean> {
    /**
     * Null until setBindId runs.
     */
    private String bindId;

    @Override
    protected String Url() {
        return GlobleConstant.URL_GET_USER_BIND_ROOM_AUDIT;
    }

    public String getBindId() {
        return bindId;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    /**
     * Returns the key "data", as RoomMembersRequest does.
     */
    @Override
    protected String Key() {
        return "data";
    }
}
