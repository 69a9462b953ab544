/*
 * Describes the request for one page of the member's coupons. Status, page number and page size
 * are set by the caller, the coupon-by-member URL is fixed, and Key gives "list" for the list of
 * coupon beans.
 */
package com.taldabex.community.mine.request.coupon;

import com.taldabex.community.business.mine.home.bean.MineQdCouponBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import java.util.List;

/**
 * One page of the member's coupons in one status.
 */
public class CouponListRequest extends QDBaseDataModel<List<MineQdCouponBean>> {
    /**
     * All three fields are boxed Integers and stay null until set; the class itself puts no range
     * on them.
     */
    private Integer status;
    private Integer pageNo;
    private Integer pageSize;

    @Override
    protected String Url() {
        return ApiUrls.MallApi.CouponApi.couponsByMid;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    protected String Key() {
        return "list";
    }
}
