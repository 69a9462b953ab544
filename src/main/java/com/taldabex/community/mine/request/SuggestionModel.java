/*
 * Request model that posts a member's suggestion to the addSuggest endpoint under
 * HousekeeperMiscApi; callers fill both fields through setters, and with a BaseBean result Key()
 * returns "noParser".
 */
package com.taldabex.community.mine.request;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * Description ：我的--意见建议
 */

public class SuggestionModel extends QDBaseDataModel<BaseBean> {
    /**
     * memberId and suggestion are assigned only by their setters and read only by their getters,
     * so both stay null until set.
     */
    private String memberId ;
    private String suggestion ;

    public SuggestionModel() {
        super();
    }

    @Override
    protected String Url() {
        return ApiUrls.MallApi.HousekeeperMiscApi.addSuggest;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    @Override
    protected String Key() {
        return "noParser";
    }
}
