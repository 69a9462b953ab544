/*
 * Keeps a copy of the items. For each page the ViewPager asks for, it makes a fresh view and
 * presenter through the subclass, binds the item and adds the view, and that view is the page's
 * key object. setData replaces the list, and because every page reports POSITION_NONE the pager
 * rebuilds all pages.
 */
package com.calsalia.app.maia.core.mvp.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of items, each page a view that the subclass makes and a presenter that it makes shows
 * the item in.
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {
    private final List<T> mData = new ArrayList<>();

    /**
     * Copies the list, so later changes to the caller's list don't show until setData runs again.
     * A null list empties the pager.
     */
    public void setData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** The item of a page, or null outside the pages. */
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    protected abstract BasePagerItemView newView(ViewGroup container, int position);

    protected abstract BasePagerItemPresenter newPresenter(int position);

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page counts as gone after notifyDataSetChanged, so pages are destroyed and made
        // again even when their item is unchanged.
        return POSITION_NONE;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        BasePagerItemView itemView = newView(container, position);
        // The presenter is made for this page, binds it once and is not kept.
        newPresenter(position).bind(itemView, mData.get(position), position);
        container.addView(itemView.getView());
        return itemView.getView();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast works because instantiateItem returned the view itself as the key.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
