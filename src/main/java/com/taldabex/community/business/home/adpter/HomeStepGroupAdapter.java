/*
 * Lists step pricing tiers as cells, each showing a rounded price and a "满N件" minimum quantity,
 * with at most one cell highlighted. setSelectPosition stores the chosen index and refreshes the
 * list. getView then compares each position with that index and picks either the highlighted
 * background with c1 text or the normal background with c6 text. The constructor keeps the tier
 * list by reference.
 */
package com.taldabex.community.business.home.adpter;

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

    private LayoutInflater mInflater;
    private List<HomePoliciesBean> homePoliciesList;
    /**
     * -1 matches no position, so no cell is highlighted until setSelectPosition is called.
     */
    private int selectPosition = -1;
    private Context mContext;

    public HomeStepGroupAdapter(Context ctx, List<HomePoliciesBean> homePoliciesList) {
        this.homePoliciesList = homePoliciesList;
        mContext = ctx;
        mInflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return homePoliciesList == null ? 0 : homePoliciesList.size();
    }

    @Override
    public Object getItem(int position) {
        return homePoliciesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * setBackground is an API 16 method, which the TargetApi annotation declares for lint.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.home_adapter_step_group_item, null);
            viewHolder = new ViewHolder();
            viewHolder.containerLl = (LinearLayout) convertView.findViewById(R.id.container_ll);
            viewHolder.priceTv = (TextView) convertView.findViewById(R.id.price_tv);
            viewHolder.numTv = (TextView) convertView.findViewById(R.id.num_tv);
            viewHolder.moneyFlag = (TextView) convertView.findViewById(R.id.money_flag);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        HomePoliciesBean homePoliciesBean = homePoliciesList.get(position);
        // intValue drops any fraction, then the value is divided by 100 and rounded to the nearest
        // whole number, halves up. For example, 1250 gives 12.5 and shows 13, while 1249 shows 12.
        long price = Math.round(homePoliciesBean.getPrice().intValue() / 100.0);
        viewHolder.priceTv.setText("" + price);
        viewHolder.numTv.setText("满" + homePoliciesBean.getFromNum() + "件");

        // Both branches set the background and all three text colors, so a recycled cell does not
        // keep the styling of its previous position.
        if (selectPosition == position) {
            viewHolder.containerLl.setBackground(mContext.getResources().getDrawable(R.drawable.common_bg_circle_c2c1_5));
            viewHolder.priceTv.setTextColor(mContext.getResources().getColor(R.color.c1));
            viewHolder.numTv.setTextColor(mContext.getResources().getColor(R.color.c1));
            viewHolder.moneyFlag.setTextColor(mContext.getResources().getColor(R.color.c1));
        } else {
            viewHolder.containerLl.setBackground(mContext.getResources().getDrawable(R.drawable.common_bg_circle_c2c6_2));
            viewHolder.priceTv.setTextColor(mContext.getResources().getColor(R.color.c6));
            viewHolder.numTv.setTextColor(mContext.getResources().getColor(R.color.c6));
            viewHolder.moneyFlag.setTextColor(mContext.getResources().getColor(R.color.c6));
        }
        return convertView;
    }

    /**
     * Passing -1 or an out-of-range index clears the highlight, since no position will match.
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
