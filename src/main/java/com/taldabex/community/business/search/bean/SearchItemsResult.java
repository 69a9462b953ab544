/*
 * Carries a search response whose hits are split into per-category groups, plus its paging token.
 */
package com.taldabex.community.business.search.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class SearchItemsResult extends BaseBean{

    /**分页token**/
    public String baseToken;

    /** 按类型分组的查询结果 */
    public List<SearchItemGroup> searchList;


}
