/*
 * Receives the clicked barrage's holder and bound item from BarrageAdapter.onClick.
 */
package com.taldabex.community.global.func.widget.barrage.adapter;

public interface BarrageItemClickListener<T> {
    void onItemClick(BarrageAdapter.ViewHolder2<T> holder, T t);
}
