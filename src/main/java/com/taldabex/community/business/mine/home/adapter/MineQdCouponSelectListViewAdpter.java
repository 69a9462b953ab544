/*
 * Lists coupons for the user to pick from, marking as checked each coupon whose code is in the
 * caller's couponCodes list. Each row is styled as enabled or disabled from the bean's isEnable
 * flag. A tap on an enabled row's layout reports that coupon's code to the
 * CouponCheckChangeListener. The adapter only reads couponCodes, so a checkmark changes only when
 * the caller updates that list and the list is redrawn.
 */
package com.taldabex.community.business.mine.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineQdCouponBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class MineQdCouponSelectListViewAdpter extends BaseAdapter<MineQdCouponBean>{
    private static final String Tag = "MineQdCouponSelectListViewAdpter";
    /**
     * Codes of the currently selected coupons, held by reference from the caller.
     */
    private List<String> couponCodes;
    private CouponCheckChangeListener couponCheckChangeListener;

    /**
     * Receives the code of a tapped coupon. Only the code is passed, and choosing whether that
     * selects or deselects the coupon is left to the receiver.
     */
    public interface CouponCheckChangeListener{
        public void onCouponChange(String couponCode);
    }

    /**
     * Built from the activity in the constructor; getView inflates rows through this field.
     */
    private LayoutInflater mInflater;
    /**
     * The colors are resolved once in the constructor so that getView does not look them up on
     * every bind. c9 is the color every text takes when a coupon is disabled.
     */
    private int c1;
    private int c3;
    private int c4;
    private int c9;

    public MineQdCouponSelectListViewAdpter(
        Activity ctx,
        List<MineQdCouponBean> qdCouponList,
        List<String> couponCodes,
        CouponCheckChangeListener couponCheckChangeListener){
        super(ctx, qdCouponList);
        this.couponCodes = couponCodes;
        this.c1 = ctx.getResources().getColor(R.color.c1);
        this.c3 = ctx.getResources().getColor(R.color.c3);
        this.c4 = ctx.getResources().getColor(R.color.c4);
        this.c9 = ctx.getResources().getColor(R.color.c9);
        this.mInflater = LayoutInflater.from(ctx);
        this.couponCheckChangeListener = couponCheckChangeListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent){
        ViewHolder holder;
        if(convertView == null){
            convertView = this.mInflater.inflate(
                R.layout.mine_adapter_qd_coupon_select_list_item, null);
            holder = new ViewHolder();
            holder.couponLayout = (RelativeLayout)convertView.findViewById(R.id.coupon_layout);
            holder.couponCheckBtn = (ImageView)convertView.findViewById(R.id.coupon_check_btn);
            holder.costFlag = (TextView)convertView.findViewById(R.id.money_flag);
            holder.costInfo = (TextView)convertView.findViewById(R.id.cost_info);
            holder.couponDesc = (TextView)convertView.findViewById(R.id.coupon_desc);
            holder.dateInfo = (TextView)convertView.findViewById(R.id.date_info);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        final MineQdCouponBean mineQdCouponBean=mList.get(position);

        // A disabled coupon hides its check box, greys all four texts and disables its layout.
        // Both states are written on every bind, so a recycled row is fully restyled.
        holder.couponCheckBtn.setVisibility(mineQdCouponBean.isEnable()?View.VISIBLE:View.GONE);
        holder.costInfo.setTextColor(mineQdCouponBean.isEnable()?this.c1:this.c9);
        holder.costFlag.setTextColor(mineQdCouponBean.isEnable()?this.c1:this.c9);
        holder.couponDesc.setTextColor(mineQdCouponBean.isEnable()?this.c3:this.c9);
        holder.dateInfo.setTextColor(mineQdCouponBean.isEnable()?this.c4:this.c9);
        // A disabled view does not deliver clicks, so the layout's listener below fires only for
        // enabled coupons.
        holder.couponLayout.setEnabled(mineQdCouponBean.isEnable());

        // Membership is decided by equals through List.contains on the coupon code.
        if(this.couponCodes.contains(mList.get(position).getCode())){
            holder.couponCheckBtn.setImageResource(R.drawable.shop_checkbox_cart_selected);
        }else{
            holder.couponCheckBtn.setImageResource(R.drawable.shop_checkbox_cart_unselected);
        }

        // Appending "" turns the price into its string form.
        holder.costInfo.setText(mList.get(position).getPrice() + "");

        // Worked: names [A, B] become "A·B". An empty list clears the text so that a recycled row
        // drops stale names.
        if(mList.get(position).getProductNoNames().size() > 0){
            StringBuffer strb = new StringBuffer(mList.get(position).getProductNoNames().get(0));
            for(int i = 1; i < mList.get(position).getProductNoNames().size(); i++){
                strb.append("·").append(mList.get(position).getProductNoNames().get(i));
            }
            holder.couponDesc.setText(strb.toString());
        }else{
            holder.couponDesc.setText("");
        }

        // Start and end are epoch milliseconds, each formatted and joined with "-".
        String dateinfo =
            DateUtil.getFormatDate(new Date(mList.get(position).getStartTime())) + "-"
                + DateUtil.getFormatDate(new Date(mList.get(position).getEndTime()));
        holder.dateInfo.setText(dateinfo);

        // The tap goes on the inner layout, not the whole row, and with a null listener a tap does
        // nothing. The captured position picks the code that is reported.
        holder.couponLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if(couponCheckChangeListener!=null)
                    couponCheckChangeListener.onCouponChange(mList.get(position).getCode());
            }
        });
        return convertView;
    }

    private class ViewHolder{
        public RelativeLayout couponLayout;
        public ImageView couponCheckBtn;
        public TextView costFlag;
        public TextView costInfo;
        public TextView dateInfo;
        public TextView couponDesc;
    }
}
