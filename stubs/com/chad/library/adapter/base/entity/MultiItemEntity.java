// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), which no registry serves at this package: an item that names its view type
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
