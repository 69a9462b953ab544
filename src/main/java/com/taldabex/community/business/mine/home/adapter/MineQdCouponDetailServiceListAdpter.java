/*
 * Lays out a flat list of service names as rows of up to four cells, with a divider before every
 * filled cell after the first. The row count and each cell's content both come from the row
 * position times four, so no single item or id backs a row. The list is kept by reference, and any
 * change to it shows on the next redraw.
 */
package com.taldabex.community.business.mine.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.community.R;

import java.util.List;

public class MineQdCouponDetailServiceListAdpter extends BaseAdapter{
    private static final String Tag = "MineQdCouponDetailServiceListAdpter";
    private List<String> qdCouponProductList;
    private LayoutInflater mInflater;

    // Each row shows up to four services
    @Override
    public int getCount(){
        // Worked: 9 names give ceil(9 / 4.0) = ceil(2.25) = 3 rows, and an empty list gives 0
        // rows. Dividing by 4.0 rather than 4 keeps the fraction so that ceil can round up.
        return (int)(Math.ceil(qdCouponProductList.size() / 4.0));
    }

    @Override
    public Object getItem(int position){
        // A row holds up to four names rather than one item, so null is returned here and 0 is
        // returned as the id.
        return null;
    }

    @Override
    public long getItemId(int position){
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent){
        ViewHolder holder;
        if(convertView == null){
            convertView = mInflater.inflate(
                R.layout.mine_adapter_qd_coupon_detail_list_item, null);
            holder = new ViewHolder();
            holder.service1 = (TextView)convertView.findViewById(R.id.service_1);
            holder.line12 = convertView.findViewById(R.id.line_12);
            holder.service2 = (TextView)convertView.findViewById(R.id.service_2);
            holder.line23 = convertView.findViewById(R.id.line_23);
            holder.service3 = (TextView)convertView.findViewById(R.id.service_3);
            holder.line34 = convertView.findViewById(R.id.line_34);
            holder.service4 = (TextView)convertView.findViewById(R.id.service_4);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // Row n holds indexes 4n to 4n+3. With 9 names, row 2 holds only index 8, so cells two to
        // four are blanked. Any position below getCount puts 4n inside the list, so the first cell
        // needs no else branch.
        if((position * 4) < qdCouponProductList.size())
            holder.service1.setText(qdCouponProductList.get(position * 4));

        if((position * 4 + 1) < qdCouponProductList.size()){
            holder.service2.setText(qdCouponProductList.get(position * 4 + 1));
            holder.line12.setVisibility(View.VISIBLE);
        }else{
            // The text is cleared and the divider before this cell is hidden, so a recycled row
            // does not keep names from an earlier, fuller row.
            holder.service2.setText("");
            holder.line12.setVisibility(View.GONE);
        }

        if((position * 4 + 2) < qdCouponProductList.size()){
            holder.service3.setText(qdCouponProductList.get(position * 4 + 2));
            holder.line23.setVisibility(View.VISIBLE);
        }else{
            holder.service3.setText("");
            holder.line23.setVisibility(View.GONE);
        }

        if((position * 4 + 3) < qdCouponProductList.size()){
            holder.service4.setText(qdCouponProductList.get(position * 4 + 3));
            holder.line34.setVisibility(View.VISIBLE);
        }else{
            holder.service4.setText("");
            holder.line34.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Stores the caller's list as given and builds the inflater from the given context.
     */
    public MineQdCouponDetailServiceListAdpter(Context ctx, List<String> list){
        qdCouponProductList = list;

        this.mInflater = LayoutInflater.from(ctx);

    }

    private class ViewHolder{
        public TextView service1;
        public TextView service2;
        public TextView service3;
        public TextView service4;
        public View line12;
        public View line23;
        public View line34;
    }
}
