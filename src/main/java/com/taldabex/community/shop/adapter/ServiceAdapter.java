/*
 * Binds life-service entries to RecyclerView items that show a shortened category name, and
 * forwards a tap to SkipDispatcher with the entry's skip model. The base adapter supplies the
 * list, inflater and context used here as mList, mInflater and mContext.
 */
package com.taldabex.community.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.LifeServiceItemBean;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewAdapter;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewHolder;
import com.taldabex.community.skip.dispatch.SkipDispatcher;

import java.util.List;

public class ServiceAdapter extends QDBaseRecyclerViewAdapter<ServiceAdapter.ServiceViewHolder, LifeServiceItemBean> {

    public ServiceAdapter(Context context) {
        super(context);
    }

    public ServiceAdapter(Context context, List<LifeServiceItemBean> list) {
        super(context, list);
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.adapter_shop_service;
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceViewHolder holder, int position) {

        final LifeServiceItemBean item = mList.get(position);

        String serviceName = "";
        // Names longer than four characters are cut, so "ABCDEFG" becomes "ABCD..." while "ABCD"
        // is kept whole; a null or empty name gives an empty label.
        if (!TextUtils.isEmpty(item.getCategoryName())) {
            if (item.getCategoryName().length() > 4) {
                serviceName = item.getCategoryName().substring(0, 4) + "...";
            } else {
                serviceName = item.getCategoryName();
            }
        } else {
            serviceName = "";
        }
        holder.nameView.setText(serviceName);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item's skip model goes through handleQrCode, so SkipDispatcher decides the
                // navigation, not this adapter.
                SkipDispatcher.getInstance().handleQrCode(mContext, item.getSkipModel());
            }
        });
    }

    @NonNull
    @Override
    public ServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item layout's root layout params are not resolved
        // against the RecyclerView.
        View view = mInflater.inflate(getItemLayoutID(), null);
        ServiceViewHolder serviceViewHolder = new ServiceViewHolder(view);
        return serviceViewHolder;
    }

    static class ServiceViewHolder extends QDBaseRecyclerViewHolder {

        private TextView nameView;

        public ServiceViewHolder(View itemView) {
            super(itemView);
            // The lookup goes through the base holder's findViewById on the item view.
            nameView = (TextView) findViewById(R.id.service_name);
        }
    }
}
