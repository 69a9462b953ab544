/*
 * Base for RecyclerView adapters over BaseBean items; it holds the context, an inflater built from
 * it and the backing list. Subclasses supply the item layout id and the view holder logic.
 */
package com.taldabex.community.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public abstract class QDBaseRecyclerViewAdapter<VH extends RecyclerView.ViewHolder, T extends BaseBean> extends RecyclerView.Adapter<VH> {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mList;


    public QDBaseRecyclerViewAdapter(Context mContext) {
        this(mContext, null);
    }

    public QDBaseRecyclerViewAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        // A null list becomes an empty ArrayList; a given list is used directly, so outside
        // changes to it show in the adapter.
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
            // The index is read before removal because notifyItemRemoved needs the old position;
            // with equal duplicates, only the first match is removed.
            int position = mList.indexOf(item);
            mList.remove(item);
            this.notifyItemRemoved(position);
        }
    }
}
