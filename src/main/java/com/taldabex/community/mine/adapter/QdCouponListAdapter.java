/*
 * Shows the user's coupons with price, title, rule text and validity dates, and styles each row by
 * coupon status. Colors are resolved from resources once in the constructor and reused on every
 * bind. getView picks one of three looks from the status code: normal for 1, greyed with the
 * overdue badge for 3, and greyed without the badge for any other value.
 */
package com.taldabex.community.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineQdCouponBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.util.DateFormatter;

import java.util.Date;
import java.util.List;

/**
 * 优惠券类表的适配器
 *
 */
public class QdCouponListAdapter extends BaseAdapter<MineQdCouponBean> {
    private static final String TAG = "MineQdCouponListViewAdpter";
    private int titleColor;
    private int subColor;
    private int noteColor;
    private int usedColor;
    private int redColor;

    public QdCouponListAdapter(Context context, List<MineQdCouponBean> data) {
        super(context, data);

        // Colors are read once here so getView does no resource lookups per row; they cover title,
        // secondary, note, greyed and price text.
        titleColor = context.getResources().getColor(R.color.c3);
        subColor = context.getResources().getColor(R.color.c4);
        noteColor = context.getResources().getColor(R.color.c5);
        usedColor = context.getResources().getColor(R.color.c6);
        redColor = context.getResources().getColor(R.color.red);
    }

    private class CouponViewHolder {
        RelativeLayout itemBackground;
        TextView moneyFlag;
        TextView price;
        TextView title;
        TextView date;
        TextView desc;
        RelativeLayout overdueLayout;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        CouponViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.mine_adapter_qd_coupon_list_item, null);
            holder = new CouponViewHolder();
            holder.itemBackground = view.findViewById(R.id.coupon_item_bg);
            holder.moneyFlag = view.findViewById(R.id.coupon_money_flag);
            holder.price = view.findViewById(R.id.coupon_price);
            holder.title = view.findViewById(R.id.coupon_title);
            holder.date = view.findViewById(R.id.coupon_date);
            holder.desc = view.findViewById(R.id.coupon_desc);
            holder.overdueLayout = view.findViewById(R.id.coupon_overdue);
            view.setTag(holder);
        } else {
            holder = (CouponViewHolder) view.getTag();
        }

        MineQdCouponBean bean = mList.get(position);
        holder.moneyFlag.setText("¥");
        holder.price.setText(bean.getPrice());
        holder.title.setText(bean.getTitle());
        // The rule label is prepended here in code, before the bean's rule text.
        holder.desc.setText("使用规则 : " + bean.getRuleDesc());
        // Start and end timestamps in milliseconds, each formatted as a date and joined with ~.
        String date = DateFormatter.formatDate(new Date(bean.getStartTime())) + "~" + DateFormatter.formatDate(new Date(bean.getEndTime()));
        holder.date.setText(date);
        // Every branch sets the badge, the background and all five text colors, because a recycled
        // row may carry the style of another status. For example, a row reused from status 3 would
        // otherwise keep its overdue badge.
        switch (bean.getStatus()) {
            case 1:
                // 未使用
                holder.overdueLayout.setVisibility(View.GONE);
                holder.itemBackground.setBackgroundResource(R.drawable.mine_img_coupon_bg_not_use);
                holder.moneyFlag.setTextColor(redColor);
                holder.price.setTextColor(redColor);
                holder.title.setTextColor(titleColor);
                holder.date.setTextColor(subColor);
                holder.desc.setTextColor(noteColor);
                break;
            case 3:
                // 显示过期标记
                holder.overdueLayout.setVisibility(View.VISIBLE);
                holder.itemBackground.setBackgroundResource(R.drawable.mine_img_coupon_bg_used);
                holder.moneyFlag.setTextColor(usedColor);
                holder.price.setTextColor(usedColor);
                holder.title.setTextColor(usedColor);
                holder.date.setTextColor(usedColor);
                holder.desc.setTextColor(usedColor);
                break;
            // Any status other than 1 or 3 gets the greyed look of status 3 but no overdue badge.
            default:
                holder.overdueLayout.setVisibility(View.GONE);
                holder.itemBackground.setBackgroundResource(R.drawable.mine_img_coupon_bg_used);
                holder.moneyFlag.setTextColor(usedColor);
                holder.price.setTextColor(usedColor);
                holder.title.setTextColor(usedColor);
                holder.date.setTextColor(usedColor);
                holder.desc.setTextColor(usedColor);
                break;
        }

        return view;
    }
}
