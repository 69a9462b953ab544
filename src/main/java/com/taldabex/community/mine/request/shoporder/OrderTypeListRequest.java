/*
 * Describes the request for a member's other order types, keyed by member id and answered as a
 * list under "list". Its URL comes from GlobleConstant rather than the ApiUrls table the sibling
 * requests use.
 */
package com.taldabex.community.mine.request.shoporder;

import com.taldabex.community.business.mine.home.bean.MineShopOrderTypeBean;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import java.util.List;

/**
 * Description ：查询会员的其他订单类型
 */
public class OrderTypeListRequest extends QDBaseDataModel<List<MineShopOrderTypeBean>> {
    private String memberId;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    @Override
    protected String Url() {
        return GlobleConstant.URL_GET_ORDER_TYPE;
    }

    @Override
    protected String Key() {
        return "list";
    }
}
