/*
 * Shows a row of price tiers, each with a rounded price and the minimum quantity, and highlights
 * at most one selected tier. The selected index starts at -1, so nothing is highlighted until
 * setSelectPosition is called, and that call redraws every cell so only the new index keeps the
 * highlighted style. Cells are recycled through a ViewHolder kept in each cell's tag.
 */
package com.taldabex.community.business.home.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomePoliciesBean;

import java.util.List;

public class HomeStepGroupAdapter extends BaseAdapter {
    private List<HomePoliciesBean> homePoliciesList;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Index of the highlighted tier; -1 matches no position, so no tier is highlighted at first.
     */
    private int selectPosition = -1;

    public HomeStepGroupAdapter(Context ctx, List<HomePoliciesBean> homePoliciesList) {
        this.homePoliciesList = homePoliciesList;
        mContext = ctx;
        mInflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        // A null list reports zero items.
        return homePoliciesList == null ? 0 : homePoliciesList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return homePoliciesList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    /**
     * View.setBackground needs API 16 (Jelly Bean), which this annotation declares for the method.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.home_adapter_step_group_item, null);
            holder = new ViewHolder();
            holder.containerLl = (LinearLayout) convertView.findViewById(R.id.container_ll);
            holder.priceTv = (TextView) convertView.findViewById(R.id.price_tv);
            holder.numTv = (TextView) convertView.findViewById(R.id.num_tv);
            holder.moneyFlag = (TextView) convertView.findViewById(R.id.money_flag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HomePoliciesBean homePoliciesBean = homePoliciesList.get(position);
        // The price is divided by 100 and rounded to the nearest whole number, for example 1250
        // gives 12.5, which rounds to 13, and 1249 gives 12.
        long priceLong = Math.round(homePoliciesBean.getPrice() / 100.0);
        holder.priceTv.setText(priceLong+"");
        // The quantity is the tier's from-number wrapped in the threshold label text.
        holder.numTv.setText("满" + homePoliciesBean.getFromNum() + "件");
        // Both branches set the background and all three text colours, so a recycled cell never
        // keeps the highlight of a tier it showed before.
        if (selectPosition == position) {
            holder.containerLl.setBackground(mContext.getResources().getDrawable(R.drawable.common_bg_circle_c2c1_5));
            holder.priceTv.setTextColor(mContext.getResources().getColor(R.color.c1));
            holder.numTv.setTextColor(mContext.getResources().getColor(R.color.c1));
            holder.moneyFlag.setTextColor(mContext.getResources().getColor(R.color.c1));
        } else {
            holder.containerLl.setBackground(mContext.getResources().getDrawable(R.drawable.common_bg_circle_c2c6_2));
            holder.priceTv.setTextColor(mContext.getResources().getColor(R.color.c6));
            holder.numTv.setTextColor(mContext.getResources().getColor(R.color.c6));
            holder.moneyFlag.setTextColor(mContext.getResources().getColor(R.color.c6));
        }
        return convertView;
    }

    /**
     * Stores the new index and calls notifyDataSetChanged so the old and new selected cells both
     * redraw; passing -1 clears the highlight.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        public LinearLayout containerLl;

        public TextView priceTv;

        public TextView numTv;

        public TextView moneyFlag;
    }
}
