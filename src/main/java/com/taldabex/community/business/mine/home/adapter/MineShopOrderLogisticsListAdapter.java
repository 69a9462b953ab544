/*
 * Lists the parcels of one order, each row showing the parcel name, its latest logistics text and,
 * when there are any, a grid of goods images. Tapping a row's status area opens the logistics
 * detail page. The page receives that parcel's first image URL, goods count, logistics code and
 * company name, plus the order code set through setOrderCode. The order code is read from the
 * adapter when the tap happens, not when the row is bound.
 */
package com.taldabex.community.business.mine.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.mine.adapter.LogisticsGridAdapter;
import com.taldabex.community.business.mine.home.bean.MineShopOrderLogisticsInfoBean;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.selvevio.uicomp.widget.noscrollview.MyGridView;

import java.util.ArrayList;

/**
 * Plain BaseAdapter over a caller-owned list; count and item lookups read the list directly, so it
 * must not be null.
 */
public class MineShopOrderLogisticsListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<MineShopOrderLogisticsInfoBean> logisticsInfoList;
    private int colorC1;
    private int colorC3;
    /**
     * Order code shared by all rows; it is null until setOrderCode is called, and a later call
     * also changes what rows already on screen pass to the detail page.
     */
    private String orderCode;

    public MineShopOrderLogisticsListAdapter(Context context, ArrayList<MineShopOrderLogisticsInfoBean>
            logisticsInfoList) {
        this.context = context;
        this.logisticsInfoList = logisticsInfoList;
        colorC1 = context.getResources().getColor(R.color.c1);
        colorC3 = context.getResources().getColor(R.color.c3);
    }

    @Override
    public int getCount() {
        return logisticsInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return logisticsInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply the row positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row inflates into the parent without attaching and caches its views in the tag; a
        // recycled row reuses that holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.mine_adapter_order_logistics_listitem,
                    parent, false);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.logistics_list_title);
            viewHolder.imageGridView = (MyGridView) convertView.findViewById(R.id.logistics_list_gridview);
            viewHolder.line = convertView.findViewById(R.id.logistics_list_line);
            viewHolder.statusLayout = (LinearLayout) convertView.findViewById(R.id.logistics_list_status_layout);
            viewHolder.statusView = (TextView) convertView.findViewById(R.id.logistics_list_status);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MineShopOrderLogisticsInfoBean logisticsInfoBean = logisticsInfoList.get(position);
        viewHolder.titleView.setText(logisticsInfoBean.getParcelName());
        viewHolder.statusView.setText(logisticsInfoBean.getLastLogisticsInfo());

        // Stays null when the parcel has no images, and in that case is passed to the detail page
        // as null.
        String imageUrl = null;
        int goodsBuyCount = logisticsInfoBean.getGoodsBuyCount();
        // getImgList is sized without a null check, so each bean must supply a non-null list. A
        // non-empty list gets a new grid adapter on each bind and shows the grid and the divider
        // line; an empty list hides both.
        if (logisticsInfoBean.getImgList().size() > 0) {
            imageUrl = logisticsInfoBean.getImgList().get(0);
            LogisticsGridAdapter adapter = new
                    LogisticsGridAdapter(context, logisticsInfoBean.getImgList());
            viewHolder.imageGridView.setAdapter(adapter);
            viewHolder.imageGridView.setVisibility(View.VISIBLE);
            viewHolder.line.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imageGridView.setVisibility(View.GONE);
            viewHolder.line.setVisibility(View.GONE);
        }

        // A new listener is made on each bind and captures this parcel's values, so a recycled row
        // opens the parcel it now shows.
        viewHolder.statusLayout.setOnClickListener(new onStatusClickListener(imageUrl, goodsBuyCount,
                logisticsInfoBean.getLogisticsCode(), logisticsInfoBean.getCompanyName()));
        return convertView;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    /**
     * Holds one parcel's values for the detail page; orderCode is not captured here and is read
     * from the outer adapter on click.
     */
    private class onStatusClickListener implements View.OnClickListener {
        private String imageUrl;
        private int goodsBuyCount;
        private String logisticsCode;
        private String companyName;

        public onStatusClickListener(String imageUrl, int goodsBuyCount, String logisticsCode, String companyName) {
            this.imageUrl = imageUrl;
            this.goodsBuyCount = goodsBuyCount;
            this.logisticsCode = logisticsCode;
            this.companyName = companyName;
        }

        @Override
        public void onClick(View v) {
            PageHelper.start2MineShopOrderLogisticsDetail(context, imageUrl, goodsBuyCount, logisticsCode,
                    companyName, orderCode);
        }
    }

    /**
     * Cached child views of one parcel row, stored in the row's tag.
     */
    public static class ViewHolder {
        MyGridView imageGridView;
        View line;
        TextView statusView;
        TextView titleView;
        LinearLayout statusLayout;
    }
}
