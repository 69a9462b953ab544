/*
 * Holds one page of order list data: the MineShopOrderListBean entries, a record count, an order
 * parameter string and a show-redeem-code flag.
 */
package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class MineShopOrderListDataBean extends BaseBean {

    /**
     * Kept as an int, so values other than 0 and 1 are stored as given; 0 is also the default when
     * unset.
     */
    private int isShowRedeemCode; //0 不展示 1展示
    private List<MineShopOrderListBean> list;
    private String orderParametere;
    /**
     * Set separately and not tied to list.size(), so the two can differ.
     */
    private int recordCount;


    public int getIsShowRedeemCode() {
        return isShowRedeemCode;
    }

    public List<MineShopOrderListBean> getList() {
        return list;
    }

    public String getOrderParametere() {
        return orderParametere;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setIsShowRedeemCode(int isShowRedeemCode) {
        this.isShowRedeemCode = isShowRedeemCode;
    }

    public void setList(List<MineShopOrderListBean> list) {
        this.list = list;
    }

    public void setOrderParametere(String orderParametere) {
        this.orderParametere = orderParametere;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }
}
