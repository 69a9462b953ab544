/*
 * Requests NeighborApi.newsType with no parameters and types the result as a list of NewsTypeBean
 * under the key "list".
 */
package com.taldabex.community.business.community.model;

import com.taldabex.community.business.community.bean.NewsTypeBean;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.constant.ApiUrls.NeighborApi;

import java.util.List;

public class NewsTypeListModel extends QDBaseDataModel<List<NewsTypeBean>> {


    @Override
    protected String Url() {
        return NeighborApi.newsType;
    }

    @Override
    protected String Key() {
        return "list";
    }
}
