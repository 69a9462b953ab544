/*
 * Request model for the list of projects, typed to a List of PropertyDeductionProjectBean; like
 * the other models it only supplies its endpoint from ApiUrls.DaiKouApi and its key string.
 */
package com.taldabex.community.deduction.model;

import com.taldabex.community.business.mine.propertyfeeinstead.bean.PropertyDeductionProjectBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import java.util.List;

public class ProjectListModel extends QDBaseDataModel<List<PropertyDeductionProjectBean>> {
    @Override
    protected String Url() {
        return ApiUrls.DaiKouApi.projectList;
    }

    @Override
    protected String Key() {
        return "list";
    }
}
