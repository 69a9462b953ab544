/*
 * Pages a list of media items, one PreviewEditItemFragment per item. Each fragment the adapter
 * creates is remembered by position so callers can reach a page's fragment later. Items are
 * appended through addAll, and each position the pager makes primary is forwarded to the listener
 * given at construction.
 */
package com.calsalia.app.maia.image.preview.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calsalia.app.maia.image.preview.fragment.PreviewEditItemFragment;
import com.zhihu.matisse.internal.entity.Item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreviewEditPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Item> mItems = new ArrayList<>();
    /**
     * Filled only in getItem, which FragmentPagerAdapter calls only when it has no fragment for a
     * position, so getCurrentFragment returns null until that page was first created.
     */
    private Map<Integer, Fragment> fragments = new HashMap<>();

    private OnPrimaryItemSetListener mListener;

    public PreviewEditPagerAdapter(FragmentManager fm, OnPrimaryItemSetListener listener) {
        super(fm);
        this.mListener = listener;
    }

    public void addAll(List<Item> items) {
        mItems.addAll(items);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    public Fragment getCurrentFragment(int i) {
        if (fragments.containsKey(i)) {
            return fragments.get(i);
        } else {
            return null;
        }
    }

    @Override
    public Fragment getItem(int i) {
        PreviewEditItemFragment fragment = PreviewEditItemFragment.newInstance(mItems.get(i));
        fragments.put(i, fragment);
        return fragment;
    }

    public Item getMediaItem(int i) {
        return mItems.get(i);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The listener may be null; ViewPager calls setPrimaryItem on every populate pass, so
        // onPrimaryItemSet can receive the same position more than once.
        if (mListener != null) {
            mListener.onPrimaryItemSet(position);
        }
    }

    public interface OnPrimaryItemSetListener {
        void onPrimaryItemSet(int i);
    }
}
