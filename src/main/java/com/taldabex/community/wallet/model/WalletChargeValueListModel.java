/*
 * Request for the list of charge denominations from ApiUrls.WalletApi.chargeValues, typed as a
 * List of WalletChargeValueBean with Key "list". It declares no fields, so nothing needs setting
 * before a request.
 */
package com.taldabex.community.wallet.model;

import com.taldabex.community.business.mine.wallet.bean.WalletChargeValueBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import java.util.List;

/**
 * 充值面值列表带参数实体
 */
public class WalletChargeValueListModel extends QDBaseDataModel<List<WalletChargeValueBean>> {
    @Override
    protected String Key() {
        return "list";
    }

    @Override
    protected String Url() {
        return ApiUrls.WalletApi.chargeValues;
    }

}
