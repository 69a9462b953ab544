/*
 * Same base as QDBaseRecyclerViewAdapter, but with no bound on the item type, so a list of any
 * objects can back it.
 */
package com.taldabex.community.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class QDBaseRecyclerViewAdapter2<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mList;


    public QDBaseRecyclerViewAdapter2(Context mContext) {
        this(mContext, null);
    }

    public QDBaseRecyclerViewAdapter2(Context context, List<T> list) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        // A null list becomes an empty ArrayList; a given list is used directly, without copying.
        this.mList = list == null ? new ArrayList<T>() : list;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    protected abstract int getItemLayoutID();

    /**
     * 辅助方法:
     * 删除一个元素
     */
    protected void deleteItem(T item) {
        if (mList.contains(item)) {
            // The position is taken before removal for notifyItemRemoved; with duplicates, only
            // the first equal item goes.
            int position = mList.indexOf(item);
            mList.remove(item);
            this.notifyItemRemoved(position);
        }
    }


}
