/*
 * Callback for filtering a list from a touch on a letter index bar.
 */
package com.taldabex.community.global.func.widget.filterlist;

public interface IIndexBarFilter {
	/**
	 * 根据Index索引字母的Touch位置得到索引的字母,过滤listview
	 * 
	 * @param y   手触摸Y位置
	 */
	public void filterList(float y,int indexY,String letter);
}
