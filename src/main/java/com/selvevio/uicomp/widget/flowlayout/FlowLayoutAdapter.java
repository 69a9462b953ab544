package com.selvevio.uicomp.widget.flowlayout;

import java.util.List;

/**
 * The tag adapter under the name the search history uses.
 */
public abstract class FlowLayoutAdapter<T> extends TagAdapter<T> {

    public FlowLayoutAdapter(List<T> datas) {
        super(datas);
    }

    /** Rebuilds the views after the list changed. */
    public void refresh() {
        notifyDataChanged();
    }
}
