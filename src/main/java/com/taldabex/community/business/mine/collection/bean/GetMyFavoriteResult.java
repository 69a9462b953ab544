/*
 * Bean extending BaseBean holding a list of FavoriteDto entries, a haveNextPage flag and an
 * orderByRule string.
 */
package com.taldabex.community.business.mine.collection.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class GetMyFavoriteResult extends BaseBean {
    public boolean haveNextPage;
    public List<FavoriteDto> list;
    public String orderByRule;
}
