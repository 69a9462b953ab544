/*
 * Lists life-service entries by category name and opens an entry's target when it is tapped. It
 * builds on `QDBaseRecyclerViewAdapter` and uses its `mList` for data, `mInflater` for rows and
 * `mContext` for dispatch. `onBindViewHolder` shortens each name, then attaches a
 * `ServiceItemClickListener`. That listener hands the entry's skip model to
 * `SkipDispatcher.handleQrCode` when the row is tapped.
 */
package com.taldabex.community.business.shop.adpter;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.LifeServiceItemBean;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewAdapter;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewHolder;
import com.taldabex.community.skip.dispatch.SkipDispatcher;

import java.util.List;

public class ShopServiceAdapter extends QDBaseRecyclerViewAdapter<ShopServiceAdapter.ServiceViewHolder, LifeServiceItemBean> {

    public ShopServiceAdapter(Context c) {
        super(c);
    }

    public ShopServiceAdapter(Context c, List<LifeServiceItemBean> services) {
        super(c, services);
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.adapter_shop_service;
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceViewHolder holder, int position) {
        LifeServiceItemBean service = mList.get(position);
        // The name starts empty, so an entry with a null or empty category name leaves a recycled
        // row blank instead of showing an older name.
        String name = "";
        if (!TextUtils.isEmpty(service.getCategoryName())) {
            // Names longer than four characters are cut to their first four plus "...", so
            // "ABCDEFG" shows as "ABCD...". A name of exactly four characters is shown whole.
            if (service.getCategoryName().length() > 4) {
                name = service.getCategoryName().substring(0, 4) + "...";    //如果商品名称太长,显示四个字然后加"..."
            } else {
                name = service.getCategoryName();
            }
        }
        holder.servieName.setText(name);
        // The listener is rebuilt on each bind so a recycled row dispatches the entry it now
        // shows.
        holder.itemView.setOnClickListener(new ServiceItemClickListener(this,service));
    }

    @NonNull
    @Override
    public ServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        // The row is inflated with no parent, so the inflater does not apply the layout root's
        // `layout_` attributes. The second parameter is the view type, despite its name.
        return new ServiceViewHolder(mInflater.inflate(getItemLayoutID(), null));
    }

    /**
     * A tap on a service row: dispatches the row's skip model, as shop/adapter/ServiceAdapter does.
     */
    static class ServiceItemClickListener implements View.OnClickListener {
        /**
         * The listener keeps the adapter rather than a context so it can read `mContext` when the
         * click happens.
         */
        private final ShopServiceAdapter adapter;
        private final LifeServiceItemBean service;

        ServiceItemClickListener(ShopServiceAdapter adapter, LifeServiceItemBean service) {
            this.adapter = adapter;
            this.service = service;
        }

        @Override
        public void onClick(View v) {
            SkipDispatcher.getInstance().handleQrCode(adapter.mContext, service.getSkipModel());
        }
    }

    static class ServiceViewHolder extends QDBaseRecyclerViewHolder {
        private TextView servieName;

        public ServiceViewHolder(View itemView) {
            super(itemView);
            // `findViewById` here is the base holder's lookup, and its result is cast to
            // `TextView`.
            servieName = (TextView) findViewById(R.id.service_name);
        }
    }
}
