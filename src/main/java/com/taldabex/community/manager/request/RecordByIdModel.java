/*
 * Sends an account id and a record id to the delAccessControlHistory endpoint under key "data",
 * with the result typed as a bare BaseBean.
 */
package com.taldabex.community.manager.request;

import com.taldabex.community.constant.ApiUrls.HousekeeperApi;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.framework.bean.BaseBean;

public class RecordByIdModel extends QDBaseDataModel<BaseBean> {

    private String id;
    private String accountId;

    public RecordByIdModel(){

    }

    public String getAccountId() {
        return accountId;
    }

    public String getId() {
        return id;
    }

    /**
     * Takes accountId first, the reverse of the field order; both are Strings, so a swap would
     * still compile.
     */
    public void resetParams(String accountId,String id){
        this.accountId = accountId;
        this.id = id;
    }
    @Override
    protected String Key() {
        return "data";
    }

    @Override
    protected String Url() {
        return HousekeeperApi.delAccessControlHistory;
    }
}
