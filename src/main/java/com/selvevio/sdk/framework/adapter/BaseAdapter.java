package com.selvevio.sdk.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's list adapters: holds the context, an inflater and the rows (mList);
 * subclasses write getView. setList replaces the rows, addMoreData appends a page and clearAll
 * empties the list, each redrawing the list.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    public Context mContext;
    protected LayoutInflater mInflater;
    public List<T> mList;

    public BaseAdapter(Context context) {
        this(context, null);
    }

    public BaseAdapter(Context context, List<T> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = list != null ? list : new ArrayList<T>();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<T> getList() {
        return mList;
    }

    /** Shows these rows in place of the current ones; null shows none. */
    public void setList(List<T> list) {
        mList = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    /** Appends a page of rows. */
    public void addMoreData(List<T> list) {
        if (list != null && !list.isEmpty()) {
            if (mList == null) mList = new ArrayList<>();
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearAll() {
        if (mList != null) mList.clear();
        notifyDataSetChanged();
    }
}
