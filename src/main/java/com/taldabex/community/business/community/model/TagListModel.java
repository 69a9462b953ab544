/*
 * Requests NeighborApi.tagList with no parameters of its own and types the result as a list of
 * TagBean under the key "list".
 */
package com.taldabex.community.business.community.model;

import com.taldabex.community.business.community.bean.TagBean;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.constant.ApiUrls.NeighborApi;

import java.util.List;

public class TagListModel extends QDBaseDataModel<List<TagBean>> {

        @Override
        protected String Url() {
            return NeighborApi.tagList;
        }

        @Override
        protected String Key() {
            return "list";
        }

}
