/*
 * Carries a page of keyword strings returned for a search, plus its paging token.
 */
package com.taldabex.community.business.search.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class SearchKeyWordItemsResult extends BaseBean{

    /**分页token**/
    public String baseToken;

    /**
     * 搜索关键词列表
     */
    public List<String> list;

}
