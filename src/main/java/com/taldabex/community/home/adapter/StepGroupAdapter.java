/*
 * Shows tiered group-buy policies, one row per tier, each with a price and a minimum quantity. One
 * row can be highlighted: setSelectedPosition stores the index and redraws. getView then picks the
 * highlighted or the plain drawable and colours by comparing each position with it.
 */
package com.taldabex.community.home.adapter;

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

/**
 * 首页-阶梯团购
 *
 *
 */
public class StepGroupAdapter extends BaseAdapter {
    private List<HomePoliciesBean> policies;
    private LayoutInflater inflater;
    private Context context;
    /**
     * -1 means no row is highlighted; any value outside 0 to count-1 has the same effect.
     */
    private int selectedPosition = -1;

    public StepGroupAdapter(Context context, List<HomePoliciesBean> policies) {
        this.policies = policies;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Redraws all rows, so the old highlight is cleared as the new one is drawn.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null policy list counts as empty.
        if(policies == null){
            return 0;
        }
        return policies.size();
    }

    @Override
    public Object getItem(int i) {
        return policies.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * TargetApi marks getView for API 16, where View.setBackground became available.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StepGroupHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.home_adapter_step_group_item, null);
            holder = new StepGroupHolder();
            holder.container = (LinearLayout) convertView.findViewById(R.id.container_ll);
            holder.priceView = (TextView) convertView.findViewById(R.id.price_tv);
            holder.numView = (TextView) convertView.findViewById(R.id.num_tv);
            holder.moneyFlagView = (TextView) convertView.findViewById(R.id.money_flag);
            convertView.setTag(holder);
        } else {
            holder = (StepGroupHolder) convertView.getTag();
        }
        HomePoliciesBean bean = policies.get(position);
        // The price is divided by 100 and shown as a whole number. For example, 1250 becomes 12.5,
        // which Math.round turns into 13, while 1249 becomes 12.49 and shows as 12.
        double price = bean.getPrice();
        price /= 100;
        long p = Math.round(price);
        holder.priceView.setText(p + "");
        holder.numView.setText("满" + bean.getFromNum() + "件");
        // Both branches set the background and all three text colours, so a recycled row never
        // keeps the look of its previous position.
        if (selectedPosition == position) {
            holder.container.setBackground(context.getResources().getDrawable(R.drawable.common_bg_circle_c2c1_5));
            holder.priceView.setTextColor(context.getResources().getColor(R.color.c1));
            holder.numView.setTextColor(context.getResources().getColor(R.color.c1));
            holder.moneyFlagView.setTextColor(context.getResources().getColor(R.color.c1));
        } else {
            holder.container.setBackground(context.getResources().getDrawable(R.drawable.common_bg_circle_c2c6_2));
            holder.priceView.setTextColor(context.getResources().getColor(R.color.c6));
            holder.numView.setTextColor(context.getResources().getColor(R.color.c6));
            holder.moneyFlagView.setTextColor(context.getResources().getColor(R.color.c6));
        }
        return convertView;
    }


    /**
     * Cached on each row's tag. moneyFlagView only has its colour changed here; its text comes
     * from the layout.
     */
    private class StepGroupHolder {
        public LinearLayout container;
        public TextView priceView;
        public TextView numView;
        public TextView moneyFlagView;
    }

}
