package com.taldabex.community.business.community.widget.tab.contract;

/**
 * Tab callbacks; position is the index of the tab concerned.
 */
public interface TabListener {
    void onTabSelect(int position);
    void onTabReselect(int position);
}
