/*
 * Keeps the item list for a RecyclerView adapter whose subclasses bind the rows. init or
 * refreshData must set the list first, because addAll, add, remove and removes throw a
 * NullPointerException with the message above while it is unset. Those changes edit the stored
 * list without notifying the view. refreshData swaps in a new list and then calls
 * notifyDataSetChanged. getItemCount reports zero until a list is set.
 */
package com.calsalia.app.maia.webkit.view.dialog.holder;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

public abstract class BaseRVAdapter<T> extends RecyclerView.Adapter<BaseRVViewHolder> {

    private static final String NULL_POINTER_EXCEPTION = "DATA IS NULL,PLEASE INIT FIRST";
    protected List<T> mDatas;

    /**
     * 在adapter的第一次已经进行初始化
     */
    public void init(List<T> adapterData) {
        //data must init first
        this.mDatas = adapterData;
    }

    public void addAll(T... data) {
        Objects.requireNonNull(mDatas, NULL_POINTER_EXCEPTION);
        for (T datum : data) {
            mDatas.add(datum);
        }
    }

    public void add(List<T> list) {
        Objects.requireNonNull(mDatas, NULL_POINTER_EXCEPTION);
        mDatas.addAll(list);
    }

    public void remove(T t) {
        Objects.requireNonNull(mDatas, NULL_POINTER_EXCEPTION);
        mDatas.remove(t);
    }

    public void removes(List<T> list) {
        Objects.requireNonNull(mDatas, NULL_POINTER_EXCEPTION);
        mDatas.removeAll(list);
    }

    public void clear() {
        if (null != mDatas) {
            mDatas.clear();
        }
    }

    /**
     * A null argument empties the current list in place instead of dropping it, so getData still
     * returns the same list object.
     */
    public void refreshData(List<T> list) {
        if(null == list){
            clear();
        }else {
            this.mDatas = list;
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mDatas;
    }

    @Override
    public int getItemCount() {
        return null == mDatas ? 0 : mDatas.size();
    }

}
