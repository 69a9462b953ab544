package com.taldabex.community.business.home.fragment;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The grid layout of the app's result and member lists.
 */
public class RecyclerGridManager extends GridLayoutManager {

    public RecyclerGridManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public RecyclerGridManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
