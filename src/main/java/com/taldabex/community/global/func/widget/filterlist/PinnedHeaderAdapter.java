package com.taldabex.community.global.func.widget.filterlist;

import android.view.View;

/**
 * The adapter of a {@link PinnedHeaderListView}: says how the section header is shown at the top
 * of the list for the first visible position (one of IPinnedHeader's states), and fills it in.
 */
public interface PinnedHeaderAdapter {

    int getPinnedHeaderState(int position);

    void bindHeaderView(View headerView, int position);
}
