/*
 * Lays out a list of service name strings four to a row in
 * mine_adapter_qd_coupon_detail_list_item. getCount turns the string count into a row count.
 * getView maps row position p to list indexes 4p to 4p+3, fills the matching four text views, and
 * shows a divider only ahead of a filled slot. The constructor stores the caller's list and an
 * inflater. getItem returns null and getItemId returns 0 for every row, so rows can't be looked up
 * through the adapter.
 */
package com.taldabex.community.business.mine.home.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.community.R;

import java.util.List;

public class MineQdCouponDetailServiceListAdpter extends BaseAdapter {

	private static final String Tag = MineQdCouponDetailServiceListAdpter.class.getSimpleName() ;
	private List<String> qdCouponProductList ;
	private LayoutInflater mInflater;
	
	
	
    @Override
	public int getCount() {
		// Rows are the size divided by four, rounded up: 9 names give ceil(2.25) = 3 rows, and 0
		// names give no rows.
		return (int)Math.ceil(qdCouponProductList.size()/4.0);
	}


	@Override
	public Object getItem(int arg0) {
		return null;
	}


	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	private class ViewHolder {
        public TextView service1 ;
        public TextView service2 ;
        public TextView service3 ;
        public TextView service4 ;
        public View line12 ;
        public View line23 ;
        public View line34 ;
        
    }

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		 if (convertView == null) {
			 convertView = mInflater.inflate(R.layout.mine_adapter_qd_coupon_detail_list_item, null);
			 holder = new ViewHolder();
			 holder.service1 = (TextView) convertView.findViewById(R.id.service_1);
			 holder.line12 = convertView.findViewById(R.id.line_12);
			 holder.service2 = (TextView) convertView.findViewById(R.id.service_2);
			 holder.line23 = convertView.findViewById(R.id.line_23);
			 holder.service3 = (TextView) convertView.findViewById(R.id.service_3);
			 holder.line34 = convertView.findViewById(R.id.line_34);
			 holder.service4 = (TextView) convertView.findViewById(R.id.service_4);
			 convertView.setTag(holder);
          } else {
             holder = (ViewHolder) convertView.getTag();
          }
		 // For any row below getCount, 4p is below the size, so the first slot always has a name.
		 if(position*4 < qdCouponProductList.size())
			 holder.service1.setText(qdCouponProductList.get(position*4));
		 
		 // Slots past the end of the list are blanked and their divider hidden, because a recycled
		 // row may still show names from the row it held before. With 9 names, the last row fills
		 // only slot one, with index 8.
		 if(position*4+1 < qdCouponProductList.size()){
			 holder.service2.setText(qdCouponProductList.get(position*4+1));
			 holder.line12.setVisibility(View.VISIBLE);
		 }else{
			 holder.service2.setText("");
			 holder.line12.setVisibility(View.GONE);
		 }
		 if(position*4+2 < qdCouponProductList.size()){
			 holder.service3.setText(qdCouponProductList.get(position*4+2));
			 holder.line23.setVisibility(View.VISIBLE);
		 }else{
			 holder.service3.setText("");
			 holder.line23.setVisibility(View.GONE);
		 }
		 if(position*4+3 < qdCouponProductList.size()){
			 holder.service4.setText(qdCouponProductList.get(position*4+3));
			 holder.line34.setVisibility(View.VISIBLE);
		 }else{
			 holder.service4.setText("");
			 holder.line34.setVisibility(View.GONE);
		 }
		 
		return convertView;
	}

	public MineQdCouponDetailServiceListAdpter(Context ctx,List<String> list){
		qdCouponProductList = list;
		this.mInflater = LayoutInflater.from(ctx);
	}
}
