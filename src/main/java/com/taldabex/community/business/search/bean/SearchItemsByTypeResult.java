/*
 * Carries one category's hits for a search by type, with the total count and the paging token the
 * response returns.
 */
package com.taldabex.community.business.search.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class SearchItemsByTypeResult extends BaseBean{

    /** 查询到的结果总数 */
    public Integer totalCount;

    /**分页token**/
    public String baseToken;

    /** 查询结果列表 */
    public List<SearchItem> list;
}
