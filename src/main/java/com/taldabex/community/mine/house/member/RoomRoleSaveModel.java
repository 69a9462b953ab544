/*
 * Sends room id, role type and month count to the bindRoom endpoint and reads a BaseBean under the
 * key "noParser". It mirrors RoomRoleModel field for field, with only the address differing, and
 * has no single setter for roleType or roomId.
 */
package com.taldabex.community.mine.house.member;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.framework.bean.BaseBean;

public class RoomRoleSaveModel extends QDBaseDataModel<BaseBean> {

    private Integer effectMonthNum;
    private Integer roleType;
    private String roomId;

    @Override
    protected String Url() {
        return ApiUrls.MallApi.RoomApi.bindRoom;
    }

    public Integer getEffectMonthNum() {
        return this.effectMonthNum;
    }

    public Integer getRoleType() {
        return this.roleType;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public void setEffectMonthNum(Integer effectMonthNum) {
        this.effectMonthNum = effectMonthNum;
    }

    /**
     * Also forces effectMonthNum to 0: setEffectMonthNum(12) followed by setParams(...) ends at 0,
     * so set the month count afterwards.
     */
    public void setParams(String roomId, Integer roleType) {
        this.roomId = roomId;
        this.roleType = roleType;
        this.effectMonthNum = 0;
    }

    @Override
    protected String Key() {
        return "noParser";
    }

}
