/*
 * Holds a page size, an ordering rule and a news type for NeighborApi.newsList, typed as
 * NewsListBean.
 */
package com.taldabex.community.business.community.model;

import com.taldabex.community.business.community.bean.NewsListBean;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.constant.ApiUrls.NeighborApi;

public class NewsListModel extends QDBaseDataModel<NewsListBean> {
    private int pageSize;
    private String orderByRule;
    private String newsType; //内容推荐类型


    /**
     * Sets all three fields on every call, so a null orderByRule or newsType replaces the earlier
     * value instead of keeping it.
     */
    public void resetNewsList(int pageSize, String orderByRule,String newsType) {
        this.pageSize = pageSize;
        this.orderByRule = orderByRule;
        this.newsType = newsType;
    }

    @Override
    protected String Url() {
        return NeighborApi.newsList;
    }

    @Override
    protected String Key() {
        return "data";
    }


    public String getNewsType() {
        return newsType;
    }

    public String getOrderByRule() {
        return orderByRule;
    }

    public int getPageSize() {
        return pageSize;
    }

}
