package com.taldabex.community.business.community.widget.tab.contract;

import androidx.annotation.DrawableRes;

/**
 * Supplies what a tab shows: a title plus separate icons for the selected and unselected state.
 */
public interface TabEntity {

    String getTabTitle();

    @DrawableRes int getTabSelectedIconRes();

    @DrawableRes int getTabIconRes();

}
