package com.calsalia.app.maia.core.mvp.pager;

import android.view.View;

/**
 * The view of one page of a BasePagerAdapter.
 */
public interface BasePagerItemView {
    View getView();
}
