package com.selvevio.sdk.framework.adapter;

import android.content.Context;

import java.util.List;

/**
 * The list adapter base under the name the older screens use: the same as BaseAdapter.
 */
public abstract class QdBaseAdapter<T> extends BaseAdapter<T> {

    public QdBaseAdapter(Context context) {
        super(context);
    }

    public QdBaseAdapter(Context context, List<T> list) {
        super(context, list);
    }
}
