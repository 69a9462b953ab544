/*
 * Lists the recharge amounts a user can choose and marks one of them as selected. The adapter
 * holds its own list and selected index. getView writes the price text and the optional promotion
 * text into a reused row, and sets the pressed state of the row and its two texts to true only at
 * the selected index. Callers move the selection through setSelectedPosition, which stores the
 * index and calls notifyDataSetChanged so every visible row is rebound and the old row loses its
 * highlight.
 */
package com.taldabex.community.mine.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.wallet.bean.WalletChargeValueBean;

import java.util.List;

/**
 * 类描述：钱包充值面额选择适配器
 */
public class WalletChargeValueAdapter extends BaseAdapter {

    /**
     * Index of the highlighted row. The two-argument constructor passes -1, which matches no
     * position, so no row starts highlighted.
     */
    private int selectedPosition; //选中的position

    private Context context;
    private LayoutInflater inflater;
    private List<WalletChargeValueBean> list; //数据源

    public WalletChargeValueAdapter(Context context, List<WalletChargeValueBean> list, int initSelectedPosition) {
        this.context = context;
        this.selectedPosition = initSelectedPosition;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public WalletChargeValueAdapter(Context context, List<WalletChargeValueBean> list) {

        this(context, list, -1);
    }


    //设置选中的position,并通知listview刷新显示效果
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list counts as empty and reports zero rows instead of throwing.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }

    }

    @Override
    public Object getItem(int position) {

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A new row is inflated only when none is passed in for reuse. Its views are cached in a
        // ViewHolder stored as the tag, so later calls skip the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mine_wallet_adapter_recharge_select_item, null);
            holder = new ViewHolder();
            holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.promotion = (TextView) convertView.findViewById(R.id.promotion);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The price is wrapped as 充值<price>元. For example, a price of 50 shows 充值50元.
        holder.name.setText("充值" + list.get(position).getPrice() + "元");
        // With null or empty promotion text, the promotion view is set to GONE so it takes no
        // space. Otherwise the text is filled and the view is set back to VISIBLE, which is needed
        // because a reused row may have been hidden for an earlier item.
        if (list.get(position).getPromotion() == null || list.get(position).getPromotion().length() == 0) {
            holder.promotion.setVisibility(View.GONE);
        } else {
            holder.promotion.setText(list.get(position).getPromotion());
            holder.promotion.setVisibility(View.VISIBLE);
        }

        //对选中状态进行处理

        if (position == selectedPosition) {
            holder.layout.setPressed(true);
            holder.name.setPressed(true);
            holder.promotion.setPressed(true);
        } else {
            holder.layout.setPressed(false);
            holder.name.setPressed(false);
            holder.promotion.setPressed(false);
        }
        return convertView;
    }

    private class ViewHolder {
        public LinearLayout layout;
        public TextView name;
        public TextView promotion;
    }
}
