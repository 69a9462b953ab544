package com.taldabex.community.module.mine.wallet.request.integral;

import com.taldabex.community.business.mine.wallet.bean.WalletIntengraDetailBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import java.util.List;

/**
 * One page of the member's points spent.
 */
public class WalletIntegralPayRequest extends QDBaseDataModel<List<WalletIntengraDetailBean>> {
    private String memberId;
    private Integer pageNo;
    private Integer pageSize;

    @Override
    protected String Url() {
        return ApiUrls.PointsApi.pointsExpendDetail;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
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
