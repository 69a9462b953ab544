/*
 * Request model for the logistics-info endpoint under OrderApi; all three lookup codes arrive
 * together through setParams, there are no individual setters, and the result is one
 * MineShopOrderLogisticsDetailListBean under "data".
 */
package com.taldabex.community.mine.request.shoporder;

import com.taldabex.community.business.mine.home.bean.MineShopOrderLogisticsDetailListBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class LogisticsDetailModel extends QDBaseDataModel<MineShopOrderLogisticsDetailListBean> {

    private String companyCode ;
    private String logisticsCode ;
    private String orderCode ;

    public LogisticsDetailModel() {
        super();
    }

    /**
     * Arguments come in the order orderCode, logisticsCode, companyCode, which is the reverse of
     * the field declarations; passing them in field order would swap companyCode and orderCode.
     */
    public void setParams(String orderCode,String logisticsCode,String companyCode) {
        this.companyCode=companyCode;
        this.logisticsCode=logisticsCode;
        this.orderCode=orderCode;
    }

    @Override
    protected String Url() {
        return ApiUrls.MallApi.OrderApi.logisticsInfo;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getLogisticsCode() {
        return logisticsCode;
    }

    public String getOrderCode() {
        return orderCode;
    }

    @Override
    protected String Key() {
        return "data";
    }
}
