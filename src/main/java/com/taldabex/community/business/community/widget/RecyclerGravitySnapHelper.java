package com.taldabex.community.business.community.widget;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The start-edge snap of GravitySnapHelper under the names the type bar and the web activity list
 * call: attach and attachTo.
 */
public class RecyclerGravitySnapHelper extends GravitySnapHelper {

    public RecyclerGravitySnapHelper(int gravity) {
        super(gravity);
    }

    public RecyclerGravitySnapHelper(int gravity, boolean snapLastItem) {
        super(gravity, snapLastItem);
    }

    public void attach(RecyclerView recyclerView) {
        attachToRecyclerView(recyclerView);
    }

    public void attachTo(RecyclerView recyclerView) {
        attachToRecyclerView(recyclerView);
    }
}
