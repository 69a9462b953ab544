/*
 * Groups a logistics company name and code with the tracking entries for them, each entry a
 * MineShopOrderLogisticsDetailBean.
 */
package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class MineShopOrderLogisticsDetailListBean extends BaseBean {

    private String logisticsName;
    private String logisticsCode;
    /**
     * Kept by reference: setList stores the caller's list and getList hands back that same list,
     * so edits through either show in both.
     */
    private List<MineShopOrderLogisticsDetailBean> list;

    public String getLogisticsName() {
        return logisticsName;
    }

    public void setLogisticsName(String logisticsName) {
        this.logisticsName = logisticsName;
    }

    public String getLogisticsCode() {
        return logisticsCode;
    }

    public void setLogisticsCode(String logisticsCode) {
        this.logisticsCode = logisticsCode;
    }

    public List<MineShopOrderLogisticsDetailBean> getList() {
        return list;
    }

    public void setList(List<MineShopOrderLogisticsDetailBean> list) {
        this.list = list;
    }
}
