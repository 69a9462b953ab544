/*
 * Names the search categories and turns the numeric codes carried in search results back into
 * them.
 */
package com.taldabex.community.business.search.enums;

public enum SearchCategory {

	All(1,"全部"),
	Shop(2,"商品"),
	Service(3,"服务"),
	Travel(4,"旅游"),
	Other(5,"其他"),;

	SearchCategory(int category, String name) {
		this.category = category;
		this.name = name;
	}
	int category;
	String name;

	public int getCategory() {
		return category;
	}

	public String getName() {
		return name;
	}

	/**
	 * Codes 1 to 4 map to their own constant; any other code, including 5, 0 or a negative, falls
	 * through to Other.
	 */
	public static SearchCategory from(int category) {
		switch (category) {
		case 1:
			return All;
		case 2:
			return Shop;
		case 3:
			return Service;
		case 4:
			return Travel;
		default:
			break;
		}
		return Other;
	}
}
