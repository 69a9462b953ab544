/*
 * Finds a RecyclerView holder for an adapter position, falling back to a pooled holder of the
 * given view type when that position is not laid out. The result is null when the list or its
 * adapter is missing, the adapter is empty, or the position is out of range.
 */
package com.taldabex.community.publish;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolderUtils {
    /**
     * 查找指定位置的 ViewHolder；不在布局中时从回收池中取一个同类型的 ViewHolder
     */
    public static RecyclerView.ViewHolder findViewHolder(RecyclerView list, int position, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (list != null ) {
            if (list.getAdapter()!=null&&list.getAdapter().getItemCount() != 0) {
                int maxPosition = list.getAdapter().getItemCount();
                // The pre-decrement turns the count into the last valid index; with 5 items,
                // positions 0 to 4 pass.
                if (position >= 0 && position <= --maxPosition) {
                    viewHolder = list.findViewHolderForLayoutPosition(position);
                    if (viewHolder == null) {
                        RecyclerView.RecycledViewPool recycledViewPool = list.getRecycledViewPool();
                        // getRecycledView takes the holder out of the pool and returns null when
                        // none of that type is pooled; the holder is put straight back, any
                        // exception from that is ignored, and the holder is returned either way.
                        viewHolder = recycledViewPool.getRecycledView(viewType);
                        try {
                            recycledViewPool.putRecycledView(viewHolder);
                        } catch (Exception e) {

                        }
                    }
                }
            }
        }
        return viewHolder;
    }
}
