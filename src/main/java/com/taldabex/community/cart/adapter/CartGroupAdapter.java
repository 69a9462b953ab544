/*
 * Renders a list of cart groups, each row showing a group check image, a title and a nested list
 * of goods driven by its own GoodsAdapter. Check state flows both ways. Tapping a group's check
 * sets that group and all its goods, while a goods check change recomputes the group's flag from
 * its goods. Either path then recomputes whether every group is checked, reports that through
 * onCheckAllChanged and finally calls onDataChanged. Deletions and count changes from nested goods
 * go to the same CartGroupListener, with the group position added to count changes. Group and
 * goods beans are mutated in place, and the rows are redrawn through notifyDataSetChanged.
 */
package com.taldabex.community.cart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.cart.bean.BusinessCartBean;
import com.taldabex.community.business.mine.cart.bean.CartGroup;
import com.taldabex.community.business.mine.cart.enums.CartEnums;

import java.util.List;

/**
 * 购物车群组适配器
 */
public class CartGroupAdapter extends RecyclerView.Adapter<CartGroupAdapter.GroupViewHolder> {

    /**
     * Held by reference and mutated in place by the check handling; a null list yields zero rows
     * in getItemCount.
     */
    private List<CartGroup> groups;
    private FragmentManager fragmentManager;
    private Context context;
    private CartGroupListener listener;

    public CartGroupAdapter(Context context, FragmentManager fragmentManager, List<CartGroup> groups, CartGroupListener listener) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.groups = groups;
        this.listener = listener;
    }

    /**
     * Caches the three views of one group row, so binding does not look them up again.
     */
    public static class GroupViewHolder extends RecyclerView.ViewHolder {

        private ImageView checkAll;
        private TextView title;
        private RecyclerView goodsList;

        public GroupViewHolder(View itemView) {
            super(itemView);

            checkAll = (ImageView) itemView.findViewById(R.id.cart_group_goods_checkAll);
            title = itemView.findViewById(R.id.cart_group_goods_title);
            goodsList = itemView.findViewById(R.id.cart_group_goods_recycler);
        }

    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the row's layout params resolve from
        // the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_adapter_cart_group, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GroupViewHolder holder, int position) {
        final CartGroup group = groups.get(position);

        holder.title.setText(group.getTitle());

        if (group.isChecked()) {
            holder.checkAll.setImageResource(R.drawable.common_btn_radio_circle_on);
        } else {
            holder.checkAll.setImageResource(R.drawable.common_btn_radio_circle_off);
        }

        // Each bind builds a fresh layout manager and GoodsAdapter, so the nested list always
        // reflects the group's current goods list. Nested scrolling is turned off so the inner
        // list moves with the outer one instead of scrolling on its own.
        holder.goodsList.setLayoutManager(new LinearLayoutManager(context));
        holder.goodsList.setHasFixedSize(true);
        holder.goodsList.setNestedScrollingEnabled(false);

        // GroupGoodsListener captures this group and its position at bind time; goods events are
        // translated through it.
        GoodsAdapter adapter = new GoodsAdapter(context, fragmentManager, group.getGoodsList(), new GroupGoodsListener(group, position));
        holder.goodsList.setAdapter(adapter);

        holder.checkAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle, e.g. an unchecked group gives check = true, which marks the group and
                // every goods in it as checked.
                boolean check = !group.isChecked();

                setGroupChecked(group, check);
                updateCheckAll();

                if (listener != null) {
                    listener.onDataChanged();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }

    /**
     * Writes the flag to the group and to each of its goods, then redraws every row; the nested
     * adapters are rebuilt on that rebind, so the goods check images follow.
     */
    private void setGroupChecked(CartGroup group, boolean isCheck) {
        group.setChecked(isCheck);
        List<BusinessCartBean> goodsList = group.getGoodsList();
        for (int i = 0; i < goodsList.size(); i++) {
            BusinessCartBean cartBean = goodsList.get(i);
            cartBean.setCheck(isCheck);
        }
        notifyDataSetChanged();
    }

    /**
     * The result is true only if each group is checked; an empty groups list stays true. It is
     * always reported when a listener is set, even if unchanged.
     */
    private void updateCheckAll() {
        boolean isAll = true;
        for (int i = 0; i < groups.size(); i++) {
            if (!groups.get(i).isChecked()) {
                isAll = false;
                break;
            }
        }

        if (listener != null) {
            listener.onCheckAllChanged(isAll);
        }
    }

    /**
     * A group counts as checked only if every goods is checked, e.g. goods flags [true, false]
     * give false; an empty goods list gives true. The all-groups flag is recomputed afterwards.
     */
    private void updateGroupChecked(CartGroup group) {
        boolean isCheck = true;
        for (int i = 0; i < group.getGoodsList().size(); i++) {
            if (!group.getGoodsList().get(i).isCheck()) {
                isCheck = false;
                break;
            }
        }
        group.setChecked(isCheck);

        updateCheckAll();
    }

    /**
     * Bridges events from one group's GoodsAdapter to CartGroupListener, adding group context.
     */
    private class GroupGoodsListener implements GoodsAdapter.GoodsListener {

        private CartGroup group;
        private int groupPosition;

        public GroupGoodsListener(CartGroup group, int groupPosition) {
            this.group = group;
            this.groupPosition = groupPosition;
        }

        @Override
        public void onGoodsRemoved(int position) {
            if (listener != null) {
                // Only reports the skuId of the goods at that position with the EFFECTIVE delete
                // type; the goods list itself is not changed here.
                listener.onDeleteGoods(group.getGoodsList().get(position).getSkuId(), CartEnums.DeleteType.EFFECTIVE);
            }
        }

        @Override
        public void onCountChanged(BusinessCartBean goods, int count, int position) {
            if (listener != null) {
                // Adds the group position so the receiver can locate the goods in the nested
                // structure.
                listener.onGoodsCountChanged(goods, count, groupPosition, position);
            }
        }

        @Override
        public void onCheckChanged(int position, boolean checked) {
            // The bean is updated before updateGroupChecked runs; reversing the order would
            // compute the group flag from the old goods state.
            BusinessCartBean goods = group.getGoodsList().get(position);
            goods.setCheck(checked);

            updateGroupChecked(group);
            notifyDataSetChanged();

            if (listener != null) {
                listener.onDataChanged();
            }
        }
    }

    /**
     * Receives every change from the cart groups; onDataChanged follows each check change.
     */
    public interface CartGroupListener {

        void onDeleteGoods(String skuId, CartEnums.DeleteType deleteType);

        void onCheckAllChanged(boolean isAll);

        void onGoodsCountChanged(BusinessCartBean goods, int count, int groupPosition, int goodsPosition);

        void onDataChanged();
    }

}
