/*
 * Paged request model for redeem-code orders under OrderApi; it is the only model here extending
 * QDBasePageModel, carries member id and business type through setters, and Key() returns "list"
 * for MineRedeemCodeOrderBean items.
 */
package com.taldabex.community.mine.request.shoporder;

import com.taldabex.community.business.mine.home.bean.MineRedeemCodeOrderBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBasePageModel;

public class RedeemCodeOrderPageModel extends QDBasePageModel<MineRedeemCodeOrderBean> {

    private String memberId ;
    private String businessType ;

    @Override
    protected String Url() {
        return ApiUrls.MallApi.OrderApi.redeemCodeOrders;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    @Override
    protected String Key() {
        // Returns "list" even though the type argument is a single bean class, in contrast with
        // the QDBaseDataModel subclasses that pair "list" with a List type.
        return "list";
    }
}
