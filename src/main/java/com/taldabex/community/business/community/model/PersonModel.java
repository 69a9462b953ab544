package com.taldabex.community.business.community.model;

import android.text.TextUtils;

import com.taldabex.community.business.community.bean.PersonBean;
import com.taldabex.community.constant.ApiUrls.NeighborApi;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

/**
 * Fetches the home page of one publisher: the member, the account and the count of topics.
 */
public class PersonModel extends QDBaseDataModel<PersonBean> {
    private String userId;

    @Override
    protected String Url() {
        return NeighborApi.personIndex;
    }

    @Override
    protected String Key() {
        return "data";
    }

    @Override
    protected boolean Validate() {
        return !TextUtils.isEmpty(userId);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
