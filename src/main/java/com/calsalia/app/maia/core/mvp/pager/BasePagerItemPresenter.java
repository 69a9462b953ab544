package com.calsalia.app.maia.core.mvp.pager;

/**
 * Shows one item of a BasePagerAdapter in its page view.
 */
public abstract class BasePagerItemPresenter<V extends BasePagerItemView, T> {

    public abstract void bind(V view, T item, int position);
}
