/*
 * Lists order-related messages and offers an edit mode in which each row shows a checkbox image.
 * Selection is stored on the beans through isSelect and setSelect, and the batch methods read that
 * flag to delete the selected items, collect their ids, test for all-selected or set every item.
 * Items are held as BaseBean but cast to MineMessageItemBean everywhere, so every item added must
 * be of that type. setEditable switches checkbox visibility, and tapping a checkbox toggles its
 * item.
 */
package com.taldabex.community.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineMessageItemBean;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.util.DateFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {

    private Activity                   activity;
    /**
     * The adapter owns this list. setItems and addItems copy beans into it rather than replacing
     * it.
     */
    List<BaseBean> items;
    private LayoutInflater             inflater;
    private boolean                    editable;

    /**
     * The context is cast to Activity, so it must be one.
     */
    public MessageListAdapter(Context context) {
        activity = (Activity) context;
        items = new ArrayList<BaseBean>();
        inflater = LayoutInflater.from(activity);
        editable = false;
    }

    /**
     *  删除选中的
     */
    public void deleteSelected() {
        // After a removal, i is decremented so the element that shifted into slot i is checked
        // next. For example, with [A selected, B selected, C]: A is removed at i=0, i returns to
        // 0, B is now at 0 and is removed, and C stays. The removal affects only the local list.
        for (int i = 0; i < items.size(); i++) {
            MineMessageItemBean customizeBean = (MineMessageItemBean) items
                    .get(i);
            if (customizeBean.isSelect()) {
                items.remove(i);
                i--;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends to the current items instead of replacing them.
     */
    public void addItems(List<? extends BaseBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * 得到选择的消息id集合
     */
    public String[] getSelectedIds() {
        // Joins the selected ids with commas and then splits them. For example, ids 5 and 9 give
        // "5,9", which becomes ["5","9"]. The method returns null, not an empty array, when
        // nothing is selected.
        StringBuffer ids = new StringBuffer();
        for (int i = 0; i < items.size(); i++) {
            MineMessageItemBean customizeBean = (MineMessageItemBean) items
                    .get(i);
            if (customizeBean.isSelect()) {
                // The first id goes in without a separator so the joined string has no leading
                // comma.
                if (ids.toString().length() == 0) {
                    ids.append(customizeBean.getId());
                } else {
                    ids.append("," + customizeBean.getId());
                }
            }
        }
        return ids.toString().length() > 0 ? ids.toString().split(",") : null;
    }

    /**
     *  判断是否全选
     */
    public boolean isAllSelected() {
        // An empty list counts as all selected, because the loop never finds an unselected bean.
        boolean isAllSelected = true;
        for (int i = 0; i < items.size(); i++) {
            MineMessageItemBean customizeBean = (MineMessageItemBean) items
                    .get(i);
            if (!customizeBean.isSelect()) {
                isAllSelected = false;
                break;
            }
        }
        return isAllSelected;
    }

    /**
     * 全选
     */
    public void selectAll(boolean isAllSelected) {
        // Sets every bean's flag to the given value, so passing false clears all selections.
        for (int i = 0; i < items.size(); i++) {
            MineMessageItemBean customizeBean = (MineMessageItemBean) items
                    .get(i);
            customizeBean.setSelect(isAllSelected);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position.
        return i;
    }

    private final class MessageListViewHolder {
        public ImageView checkBox;
        public TextView  titleView;
        public TextView  messageView;
        public TextView  numberView;
        public TextView  moneyView;
        public TextView  addressView;
        public TextView  goodsNameView;
        public TextView  timeView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MessageListViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mine_adapter_message_list_item, null);

            holder = new MessageListViewHolder();

            holder.checkBox = (ImageView) convertView.findViewById(R.id.checkboxIv);
            holder.titleView = (TextView) convertView.findViewById(R.id.titleTv);
            holder.messageView = (TextView) convertView.findViewById(R.id.messageTv);
            holder.numberView = (TextView) convertView.findViewById(R.id.numberTv);
            holder.moneyView = (TextView) convertView.findViewById(R.id.moneyTv);
            holder.addressView = (TextView) convertView.findViewById(R.id.addressTv);
            holder.goodsNameView = (TextView) convertView.findViewById(R.id.goodsNameTv);
            holder.timeView = (TextView) convertView.findViewById(R.id.timeTv);

            convertView.setTag(holder);
        } else {
            holder = (MessageListViewHolder) convertView.getTag();
        }

        final MineMessageItemBean bean =(MineMessageItemBean)getItem(position);

        // The checkbox is shown only in edit mode, and its image reflects the bean's current flag.
        if (editable) {

            holder.checkBox.setVisibility(View.VISIBLE);

            if (bean.isSelect()) {
                holder.checkBox.setImageResource(R.drawable.shop_checkbox_cart_selected);
            } else {
                holder.checkBox.setImageResource(R.drawable.shop_checkbox_cart_unselected);
            }

        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        holder.titleView.setText(bean.getTitle());
        // createTime must be a string of epoch milliseconds. Long.parseLong throws
        // NumberFormatException on anything non-numeric.
        holder.timeView.setText(DateFormatter.formatDate(new Date(Long.parseLong(bean.getCreateTime()))));
        holder.goodsNameView.setText("商品名称:" + bean.getGoodsName());
        holder.moneyView.setText("支付金额:" + bean.getTotalPrice());
        holder.addressView.setText("领取地址:" + bean.getReceiveAddress());
        holder.numberView.setText("订单号:" + bean.getOrderId());
        holder.messageView.setText(bean.getContent());

        // Flips the selection of the item at this row's position and refreshes so the checkbox
        // image updates.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ((MineMessageItemBean) items
                        .get(position)).setSelect(!bean.isSelect());
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     *  刷新数据
     */
    public void setItems(List<? extends BaseBean> beans) {
        this.items.clear();
        this.items.addAll(beans);
        notifyDataSetChanged();
    }

    /**
     * 是否多选状态
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }
}
