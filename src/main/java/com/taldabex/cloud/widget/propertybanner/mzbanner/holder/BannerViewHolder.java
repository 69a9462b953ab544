package com.taldabex.cloud.widget.propertybanner.mzbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * One page of an MZBannerView: createView makes the page's view, onBind fills it with the page's
 * data.
 */
public interface BannerViewHolder<T> {
    View createView(Context context, T data);

    void onBind(Context context, int position, T data);
}
