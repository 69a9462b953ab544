/*
 * Lays out a flat list of service names as a grid of rows, with four names in each row, for a
 * coupon's detail view. getCount turns the list size into a row count. getView maps a row position
 * to four consecutive list indices, fills the slots that exist, and blanks the rest along with the
 * divider before each one. One holder per inflated row view is cached in its tag, so recycled rows
 * skip the view lookups.
 */
package com.taldabex.community.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;

import java.util.List;

/**
 * 优惠券描述的服务项目
 *
 */
public class CouponDetailServiceAdapter extends android.widget.BaseAdapter {
    private static final String TAG = "MineQdCouponDetailServiceListAdpter";
    private List<String> services;
    private LayoutInflater inflater;

    public CouponDetailServiceAdapter(Context context, List<String> list) {
        this.services = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Rows of four, rounded up: 10 services give ceil(2.5) = 3 rows, and an empty list gives
        // 0. Dividing by 4.0 keeps the fraction that integer division would drop.
        return (int) Math.ceil(services.size() / 4.0);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private class ServiceViewHolder {
        public TextView service1;
        public View line12;
        public TextView service2;
        public View line23;
        public TextView service3;
        public View line34;
        public TextView service4;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ServiceViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.mine_adapter_qd_coupon_detail_list_item, null);

            holder = new ServiceViewHolder();
            holder.service1 = view.findViewById(R.id.service_1);
            holder.line12 = view.findViewById(R.id.line_12);
            holder.service2 = view.findViewById(R.id.service_2);
            holder.line23 = view.findViewById(R.id.line_23);
            holder.service3 = view.findViewById(R.id.service_3);
            holder.line34 = view.findViewById(R.id.line_34);
            holder.service4 = view.findViewById(R.id.service_4);

            view.setTag(holder);
        } else {
            holder = (ServiceViewHolder) view.getTag();
        }

        // Row index to first list index: row 2 covers indices 8 to 11. For any row below getCount
        // this first index is in range, so the first slot is always filled.
        int leftService = position * 4;
        if (leftService < services.size()) {
            holder.service1.setText(services.get(leftService));
        }

        int itemService = leftService + 1;
        // Each later slot either sets or clears its text and divider, because a recycled row may
        // still show names from a fuller row. With 10 services, row 2 shows indices 8 and 9 and
        // hides the dividers before slots three and four.
        if (itemService < services.size()) {
            holder.service2.setText(services.get(itemService));
            holder.line12.setVisibility(View.VISIBLE);
        } else {
            holder.service2.setText("");
            holder.line12.setVisibility(View.GONE);
        }

        itemService = leftService + 2;
        if (itemService < services.size()) {
            holder.service3.setText(services.get(itemService));
            holder.line23.setVisibility(View.VISIBLE);
        } else {
            holder.service3.setText("");
            holder.line23.setVisibility(View.GONE);
        }

        itemService = leftService + 3;
        if (itemService < services.size()) {
            holder.service4.setText(services.get(itemService));
            holder.line34.setVisibility(View.VISIBLE);
        } else {
            holder.service4.setText("");
            holder.line34.setVisibility(View.GONE);
        }

        return view;
    }
}
