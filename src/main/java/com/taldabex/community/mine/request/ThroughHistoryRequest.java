/*
 * Describes one request for an account's pass records. The caller sets an account id and a page
 * number and size. Url builds the path on the configured AppConfig API base, and Key names "list",
 * matching the list of beans the model is typed to return.
 */
package com.taldabex.community.mine.request;

import com.taldabex.community.business.mine.home.bean.MineThroughHistoryBean;
import com.taldabex.community.constant.AppConfig;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import java.util.List;

/**
 * Description ：分页查询账户的通行记录
 */
public class ThroughHistoryRequest extends QDBaseDataModel<List<MineThroughHistoryBean>> {
    private String accountId;
    /**
     * Page number and size are boxed Integers, so each stays null until its setter runs.
     */
    private Integer pageNo;
    private Integer pageSize;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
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
    protected String Url() {
        return AppConfig.apiUrl + "/api/json/user/getThroughHistory";
    }

    @Override
    protected String Key() {
        return "list";
    }
}
