/*
 * Request model with no parameters for the family-situation dictionary endpoint under
 * HousekeeperMiscApi; its result is typed as a List of MineFamilyStatusBean.
 */
package com.taldabex.community.mine.request;

import com.taldabex.community.business.mine.home.bean.MineFamilyStatusBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import java.util.List;

/**
 * Description ：查询家庭情况字典
 */

public class FamilyStatusListModel extends QDBaseDataModel<List<MineFamilyStatusBean>> {

    @Override
    protected String Url() {
        return ApiUrls.MallApi.HousekeeperMiscApi.homeSituationDic;
    }

    @Override
    protected String Key() {
        // Returns "list" rather than "data", as the other List-typed models here mostly do.
        return "list";
    }
}
