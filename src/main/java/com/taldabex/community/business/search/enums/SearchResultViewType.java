/*
 * Lists the int row kinds that tag SearchViewItem.viewType: title, normal item, more link and
 * other.
 */
package com.taldabex.community.business.search.enums;

public @interface SearchResultViewType {

	/** 标题*/
	public static final int Title=0;

	/** 普通item*/
	public static final int Item=1;

	/** 查看更多*/
	public static final int More=2;

	/** 其他*/
	public static final int Other=3;

}
