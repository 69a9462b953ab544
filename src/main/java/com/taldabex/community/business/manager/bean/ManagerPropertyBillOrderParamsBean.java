/*
 * Carries what the payment step needs about one room's property bill: total debt and amount due as
 * strings, the room id, whether a house is bound, and a canPayFee status code. The constructor
 * sets all five values at once. isCanPay and isZeroOrder derive their answers from those values.
 */
package com.taldabex.community.business.manager.bean;

import android.text.TextUtils;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * @描述 管家 物业缴费 需要的入参
 **/
public class ManagerPropertyBillOrderParamsBean extends BaseBean {

    private String  sumDebt;// 欠费总额
    private String  shouldPay;//应付
    private String roomId;//需要缴费的房子
    private boolean isBind ;// 是否绑定房屋
    private int canPayFee = 0;// 可缴费 0  ;1 未绑定房屋,
                                        //请先设置常用房   2 未绑定房屋,直接绑定车位  3 未绑定生活缴费博德  4 未绑定生活缴费当前房屋

    public ManagerPropertyBillOrderParamsBean(int canPayFee,String sumDebt, String shouldPay, String roomId, boolean isBind ){
        this.canPayFee = canPayFee;
        this.sumDebt = sumDebt;
        this.shouldPay = shouldPay;
        this.roomId = roomId;
        this.isBind = isBind ;
    }

    public int getCanPayFee() {
        return canPayFee;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getShouldPay() {
        return shouldPay;
    }

    public String getSumDebt() {
        return sumDebt;
    }

    public boolean isBind() {
        return isBind;
    }

    /**
     * Only status 0 counts as payable; any other code, such as the 1 to 4 listed in the field
     * note, returns false.
     */
    public boolean isCanPay() {
        return  canPayFee==0;
    }

    /**
     * Both amounts must be non-empty and parse as floats. E.g. sumDebt "120.5" with shouldPay "0"
     * or "0.00" gives true, while a debt of "0" or a due amount of "12" gives false. The empty
     * checks run first, so "" never reaches Float.valueOf; a non-numeric string still throws
     * NumberFormatException.
     */
    public boolean isZeroOrder(){
        return !TextUtils.isEmpty(sumDebt) && !TextUtils.isEmpty(shouldPay) && Float.valueOf(sumDebt)>0 && Float.valueOf(shouldPay)==0 ;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public void setCanPayFee(int canPayFee) {
        this.canPayFee = canPayFee;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setShouldPay(String shouldPay) {
        this.shouldPay = shouldPay;
    }

    public void setSumDebt(String sumDebt) {
        this.sumDebt = sumDebt;
    }
}
