/*
 * Lists welfare purchase tiers as price and description pairs. The first tier is aligned left, the
 * last right, and any in between are centred. setSelectedPosition marks progress: every tier up to
 * and including the selected index is drawn in highlight colours, and the rest in plain colours.
 */
package com.taldabex.community.home.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.board.HomeWelfarePoliciesBean;

import java.util.List;

/**
 * 福利购买-列表
 *
 *
 */
public class WelfarePoliciesAdapter extends BaseAdapter {
    private List<HomeWelfarePoliciesBean> policies;
    private LayoutInflater inflater;
    private Context context;
    /**
     * -1 highlights nothing. With 3 tiers, a value of 1 highlights tiers 0 and 1, and 2 or more
     * highlights all of them.
     */
    private int selectedPosition = -1;

    public WelfarePoliciesAdapter(Context context, List<HomeWelfarePoliciesBean> policies) {
        this.policies = policies;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Redraws all rows, since moving the selection can change the colours of every tier up to the
     * old or the new index.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WelfarePoliciesHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.home_adapter_step_group_item_v3, null);
            holder = new WelfarePoliciesHolder();
            holder.priceLayout = (LinearLayout)convertView.findViewById(R.id.price_ll);
            holder.priceView = (TextView) convertView.findViewById(R.id.price_tv);
            holder.moneyFlagView = (TextView) convertView.findViewById(R.id.money_flag);
            holder.stageTypeView = (TextView) convertView.findViewById(R.id.stage_type_tv);
            convertView.setTag(holder);
        } else {
            holder = (WelfarePoliciesHolder) convertView.getTag();
        }
        HomeWelfarePoliciesBean bean = policies.get(position);
        // The existing params are edited in place and set back below so the new gravity takes
        // effect. Both gravity values change on every bind, so recycled rows do not keep an old
        // alignment.
        LinearLayout.LayoutParams stageParams = (LinearLayout.LayoutParams)holder.stageTypeView.getLayoutParams();
        LinearLayout.LayoutParams priceParams = (LinearLayout.LayoutParams)holder.priceLayout.getLayoutParams();
        // The first-position check comes first, so a single tier is aligned left rather than
        // right. With 4 tiers, tier 0 is left, tier 3 is right, and tiers 1 and 2 are centred.
        if(position == 0){
            stageParams.gravity = Gravity.LEFT;
            priceParams.gravity = Gravity.LEFT;
        }else if(policies.size() - 1 == position){
            stageParams.gravity = Gravity.RIGHT;
            priceParams.gravity = Gravity.RIGHT;
        }else{
            stageParams.gravity = Gravity.CENTER_HORIZONTAL;
            priceParams.gravity = Gravity.CENTER_HORIZONTAL;
        }

        holder.stageTypeView.setLayoutParams(stageParams);
        holder.priceLayout.setLayoutParams(priceParams);

        // The price text comes ready-formatted from getPriceStr, unlike the step group adapter,
        // which divides and rounds a numeric price.
        holder.priceView.setText(bean.getPriceStr());
        holder.stageTypeView.setText(bean.getDesc());
        // Comparing with <= rather than == highlights every tier up to the selected one. All three
        // views are recoloured in both branches, so recycled rows are reset.
        if(position <= selectedPosition){
            holder.priceView.setTextColor(context.getResources().getColor(R.color.c12));
            holder.moneyFlagView.setTextColor(context.getResources().getColor(R.color.c12));
            holder.stageTypeView.setTextColor(context.getResources().getColor(R.color.c1));
        }else{
            holder.priceView.setTextColor(context.getResources().getColor(R.color.color_252525));
            holder.moneyFlagView.setTextColor(context.getResources().getColor(R.color.c4));
            holder.stageTypeView.setTextColor(context.getResources().getColor(R.color.c5));
        }
        return convertView;
    }


    private class WelfarePoliciesHolder {
        public LinearLayout priceLayout;
        public TextView priceView;
        public TextView moneyFlagView;
        public TextView stageTypeView;
    }

}
