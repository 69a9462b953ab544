/*
 * Request model for one page of orders from the OrderApi orders endpoint. The page size is given
 * once at construction, and setParams fills member, business type, order type and page number for
 * each request; every field also has its own setter. Key() returns "data" for a
 * MineShopOrderListDataBean result.
 */
package com.taldabex.community.mine.request.shoporder;

import com.taldabex.community.business.mine.home.bean.MineShopOrderListDataBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class ShopOrderPageModel extends QDBaseDataModel<MineShopOrderListDataBean> {
    private String businessType ;
    private String memberId ;
    private Integer pageNo ;
    private Integer pageSize ;
    private Integer type ;

    /**
     * pageSize is the only value set here; pageNo, type, memberId and businessType stay null until
     * setParams or their setters run.
     */
    public ShopOrderPageModel(Integer pageSize) {
        super();
        this.pageSize = pageSize;
    }

    /**
     * pageSize is left untouched, so new ShopOrderPageModel(10) followed by setParams(m, b, t, 1)
     * and then setParams(m, b, t, 2) asks for page 2 at size 10.
     */
    public void setParams(String memberId, String businessType, Integer type, Integer pageNo) {
        this.businessType = businessType;
        this.memberId = memberId;
        this.pageNo = pageNo;
        this.type = type;
    }

    @Override
    protected String Url() {
        return ApiUrls.MallApi.OrderApi.orders;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getMemberId() {
        return memberId;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public Integer getType() {
        return type;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    protected String Key() {
        return "data";
    }
}
