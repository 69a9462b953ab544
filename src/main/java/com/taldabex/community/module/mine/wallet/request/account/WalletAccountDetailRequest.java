package com.taldabex.community.module.mine.wallet.request.account;

import com.taldabex.community.business.mine.wallet.bean.WalletAccountBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import java.util.List;

/**
 * One page of the member's wallet balance records.
 */
public class WalletAccountDetailRequest extends QDBaseDataModel<List<WalletAccountBean>> {
    private String memberId;
    private Integer pageNo;
    private Integer pageSize;

    @Override
    protected String Url() {
        return ApiUrls.WalletApi.balanceDetail;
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
