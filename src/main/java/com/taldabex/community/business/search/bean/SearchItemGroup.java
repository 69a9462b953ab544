/*
 * Groups the hits of one search category with their total count, and gives the type bar its tab
 * title by mapping searchType through SearchCategory.
 */
package com.taldabex.community.business.search.bean;

import com.taldabex.community.business.search.enums.SearchCategory;
import com.taldabex.community.global.func.widget.typebar.QDTypeBarView.TypeItem;

import java.io.Serializable;
import java.util.List;

public class SearchItemGroup implements Serializable , TypeItem {

    /** 查询类型 */
    public Integer searchType;

    /** 查询到的结果总数 */
    public Integer totalCount;

    /** 查询结果列表 */
    public List<SearchItem> list;

    @Override
    public String getTypeTitle() {
        // For searchType 2 and totalCount 12 this yields "商品 (12)"; a null searchType throws on
        // unboxing, while a null totalCount prints as "null".
        return getCategoryName(searchType)+" ("+totalCount+")";
    }

    /**
     * 获取类型名称
     * @param type
     * @return
     */
    private static String getCategoryName(int type) {
        // Codes outside 1 to 4 come back as the Other name.
        return SearchCategory.from(type).getName();
    }

}
