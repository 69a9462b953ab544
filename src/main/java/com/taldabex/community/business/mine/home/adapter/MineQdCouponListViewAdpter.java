/*
 * Shows the user's coupons as ticket rows: the price, the covered product names joined with a
 * middle dot, a validity range and a status tag. Status 1 gets the unused background and colors
 * with the tag hidden. Any other status gets the grey used style and shows the tag text, which is
 * looked up in MineQdCouponActivity.statusStr by the status value. Tapping a row either follows
 * the coupon's skip model through SkipModelManager or, when none is set, opens the coupon detail
 * page for that bean.
 */
package com.taldabex.community.business.mine.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.activity.MineQdCouponActivity;
import com.taldabex.community.business.mine.home.bean.MineQdCouponBean;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.func.skipmodel.SkipModelManager;
import com.taldabex.community.global.func.widget.view.TopRightTagTextView;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class MineQdCouponListViewAdpter extends BaseAdapter<MineQdCouponBean>{
    private static final String Tag = "MineQdCouponListViewAdpter";

    public MineQdCouponListViewAdpter(Context ctx, List<MineQdCouponBean> qdCouponList){
        super(ctx, qdCouponList);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent){
        ViewHolder holder;
        if(convertView == null){
            convertView = mInflater.inflate(
                R.layout.mine_adapter_qd_coupon_list_item, null);
            holder = new ViewHolder();
            holder.couponBg = (RelativeLayout)convertView.findViewById(R.id.coupon_item_bg);
            holder.moneyFlag = (TextView)convertView.findViewById(R.id.money_flag);
            holder.costInfo = (TextView)convertView.findViewById(R.id.cost_info);
            holder.dateInfo = (TextView)convertView.findViewById(R.id.date_info);
            holder.couponDesc = (TextView)convertView.findViewById(R.id.coupon_desc);
            holder.statusTagInfo = (TopRightTagTextView)convertView.findViewById(R.id.status_tag_info);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // The currency sign and the price sit in separate views so that each can be colored by
        // status below.
        holder.moneyFlag.setText("¥");
        // Appending "" turns the price into its string form, whatever numeric type getPrice
        // returns.
        holder.costInfo.setText(mList.get(position).getPrice() + "");
        if(mList.get(position).getProductNoNames().size() > 0){
            // Worked: names [A, B, C] become "A·B·C" and a single name is shown as it is. An empty
            // list clears the text so that a recycled row does not keep old names.
            StringBuffer strb = new StringBuffer(mList.get(position).getProductNoNames().get(0));
            for(int i = 1; i < mList.get(position).getProductNoNames().size(); i++){
                strb.append("·").append(mList.get(position).getProductNoNames().get(i));
            }
            holder.couponDesc.setText(strb.toString());
        }else{
            holder.couponDesc.setText("");
        }
        // The start and end times are epoch milliseconds, each formatted by DateUtil.getFormatDate
        // and joined with "~".
        String dateinfo = DateUtil.getFormatDate(new Date(mList.get(position).getStartTime())) + "~"
            + DateUtil.getFormatDate(new Date(mList.get(position).getEndTime()));
        holder.dateInfo.setText(dateinfo);

        // The tag, background and all three colors are set in both branches, so a recycled row
        // takes the look of its current coupon only.
        if(mList.get(position).getStatus() == 1){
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
        // The status value indexes statusStr directly, so it has to lie within that array's
        // bounds. The text is set even when the tag is hidden.
        holder.statusTagInfo.setText(MineQdCouponActivity.statusStr[mList.get(position).getStatus()]);

        // A new listener is attached on each bind and captures the final position, so a tap acts
        // on the coupon at the row's most recently bound position.
        convertView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // A non-null skip model takes priority over the detail page.
                String skipModel = mList.get(position).getSkipModel();
                if(skipModel != null){
                    SkipModelManager.getInstance().toSkipPage(
                        mContext,skipModel);
                }else{
                    PageHelper.start2MyQdCouponDetailActivity(mContext,mList.get(position));
                }
            }
        });

        return convertView;
    }

    private class ViewHolder{
        public RelativeLayout couponBg;
        public TextView moneyFlag;
        public TextView costInfo;
        public TextView dateInfo;
        public TextView couponDesc;
        public TextView statusTagInfo;
    }
}
