/*
 * Describes one row of the search result list: its hit, position, row kind from
 * SearchResultViewType, title and selection flag.
 */
package com.taldabex.community.business.search.bean;

import com.taldabex.community.business.search.enums.SearchResultViewType;

public class SearchViewItem {
	public SearchItem item;

	public int position;

	// 当前ListView的Item界面
	@SearchResultViewType
	public int viewType;

	// 每个type的标题
	public String title;

	// 是否选中
	public boolean selected = false;

}
