/*
 * Shows the user's coupons, one MineQdCouponBean per row of mine_adapter_qd_coupon_list_item, and
 * opens the coupon's detail page on tap. Rows are recycled through a ViewHolder tag. Each call
 * sets the amount, a name line joined from the coupon's product names, a start~end date range and
 * a status-based style. The list, context and inflater are those QdBaseAdapter receives from the
 * constructor.
 */
package com.taldabex.community.business.mine.home.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.activity.MineQdCouponActivity;
import com.taldabex.community.business.mine.home.bean.MineQdCouponBean;
import com.taldabex.community.global.func.widget.view.TopRightTagTextView;
import com.taldabex.community.global.utils.PageCtrl;
import com.selvevio.sdk.framework.adapter.QdBaseAdapter;
import com.selvevio.sdk.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class MineQdCouponListViewAdpter extends QdBaseAdapter<MineQdCouponBean> {

	private static final String Tag = MineQdCouponListViewAdpter.class.getSimpleName() ;
	
	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		 if (convertView == null) {
			 convertView = mInflater.inflate(R.layout.mine_adapter_qd_coupon_list_item, null);
			 holder = new ViewHolder();
			 holder.couponBg = (RelativeLayout) convertView.findViewById(R.id.coupon_item_bg);
             holder.moneyFlag = (TextView) convertView.findViewById(R.id.money_flag);
             holder.costInfo = (TextView) convertView.findViewById(R.id.cost_info);
             holder.dateInfo = (TextView) convertView.findViewById(R.id.date_info);
             holder.couponDesc = (TextView) convertView.findViewById(R.id.coupon_desc);
             holder.statusTagInfo = (TopRightTagTextView) convertView.findViewById(R.id.status_tag_info);
			 convertView.setTag(holder);
          } else {
             holder = (ViewHolder) convertView.getTag();
          }
		 holder.moneyFlag.setText("¥");
		 holder.costInfo.setText(""+mList.get(position).getPrice());
		 // Names are joined with a middle dot, so ["A","B","C"] gives "A·B·C". An empty list
		 // writes an empty string, so no old text stays on a recycled row.
		 if(mList.get(position).getProductNoNames().size()>0){
			 StringBuffer strb = new StringBuffer( mList.get(position).getProductNoNames().get(0));
			 for(int i=1;i<mList.get(position).getProductNoNames().size();i++){
				 strb.append("·").append(mList.get(position).getProductNoNames().get(i));
			 }
			 holder.couponDesc.setText(strb.toString());
		 }else{
			 holder.couponDesc.setText("");
		 }
		 // Start and end times are read as epoch milliseconds, formatted by
		 // DateUtils.getFormatDate and joined with "~".
		 String dateinfo = (DateUtils.getFormatDate(new Date(mList.get(position).getStartTime()))+"~"+DateUtils.getFormatDate(new Date(mList.get(position).getEndTime())));
		 holder.dateInfo.setText(dateinfo);
		 // Status 1 hides the corner tag and uses the not-used background with colors c4 and c1.
		 // Any other status shows the tag and greys all three labels with c5. Both branches set
		 // every property, so a reused row never keeps the other style.
		 if(mList.get(position).getStatus()==1){//未使用
			 holder.statusTagInfo.setVisibility(View.GONE);
			 holder.couponBg.setBackgroundResource(R.drawable.mine_img_coupon_bg_not_use);
			 holder.couponDesc.setTextColor(mContext.getResources().getColor(R.color.c4));
			 holder.moneyFlag.setTextColor(mContext.getResources().getColor(R.color.c1));
			 holder.costInfo.setTextColor(mContext.getResources().getColor(R.color.c1));
		 }else{
			 holder.statusTagInfo.setVisibility(View.VISIBLE);
			 holder.couponBg.setBackgroundResource(R.drawable.mine_img_coupon_bg_used);
			 holder.couponDesc.setTextColor(mContext.getResources().getColor(R.color.c5));
			 holder.moneyFlag.setTextColor(mContext.getResources().getColor(R.color.c5));
			 holder.costInfo.setTextColor(mContext.getResources().getColor(R.color.c5));
		 }
		 // The tag text is MineQdCouponActivity.statusStr indexed by status, so every status must
		 // be a valid index into that array. The text is set even when the tag is hidden.
		 holder.statusTagInfo.setText(MineQdCouponActivity.statusStr[mList.get(position).getStatus()]);
		 
		 // The listener captures the position and reads mList at tap time, so it opens whichever
		 // coupon sits at that position then.
		 convertView.setOnClickListener(new View.OnClickListener() {
			 
			@Override
			public void onClick(View v) {
				PageCtrl.start2MyQdCouponDetailActivity(mContext, mList.get(position));
			}
		});
		 
		return convertView;
	}

	public MineQdCouponListViewAdpter(Context ctx,List<MineQdCouponBean> list){
		super(ctx,list);
	}
	private class ViewHolder {
        public RelativeLayout couponBg ;
        public TextView moneyFlag ;
        public TextView costInfo ;
        public TextView dateInfo ;
        public TextView couponDesc ;
        public TextView statusTagInfo ;
    }
}
