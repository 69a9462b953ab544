package com.taldabex.community.business.home.fragment;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The vertical list layout of the app's result and member lists.
 */
public class RecyclerLinearManager extends LinearLayoutManager {

    public RecyclerLinearManager(Context context) {
        super(context);
    }
}
