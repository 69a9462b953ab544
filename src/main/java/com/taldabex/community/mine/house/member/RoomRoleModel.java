/*
 * Feeds room id, role type and a month count to the bindRoomCheck endpoint and reads a BaseBean
 * under the key "noParser". It has the same fields as RoomRoleSaveModel but a different address.
 */
package com.taldabex.community.mine.house.member;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.framework.bean.BaseBean;

public class RoomRoleModel extends QDBaseDataModel<BaseBean> {
    private Integer effectMonthNum;
    private Integer roleType;
    private String roomId;

    @Override
    protected String Url() {
        return ApiUrls.MallApi.RoomApi.bindRoomCheck;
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
     * Resets effectMonthNum to 0 on every call, so a month count must be set after this call; for
     * example, setEffectMonthNum(6) followed by setParams(...) leaves the count at 0.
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
