package com.taldabex.community.business.search.bean;

/**
 * One row of the search result list: a category title (type 0) or a result of a category (its goods).
 */
public class SearchResultBean {

    public int type;

    public String title;

    public int category;

    public SearchItem goods;

    public boolean hasBottomLine;
}
