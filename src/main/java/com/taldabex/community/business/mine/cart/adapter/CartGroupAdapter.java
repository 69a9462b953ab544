/*
 * Shows a shopping cart as a vertical list of groups, each row holding a title, a group-level
 * check icon and a nested goods list drawn by EffectiveGoodsAdapter. Goods events from a nested
 * list come back through GoodsEventListener, which adds the group's position and forwards them to
 * a CartGroupListener. Check state lives in the CartGroup and BusinessCartBean objects themselves.
 * Toggling one goods item recomputes its group flag and then the cart-wide flag, and the whole
 * list is rebound so every icon matches the beans.
 */
package com.taldabex.community.business.mine.cart.adapter;

import android.content.Context;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.cart.enums.CartEnums;
import com.taldabex.community.business.mine.cart.bean.BusinessCartBean;
import com.taldabex.community.business.mine.cart.bean.CartGroup;

import java.util.List;

public class CartGroupAdapter extends RecyclerView.Adapter<CartGroupAdapter.ViewHolder> {
    private FragmentManager fragmentManager;
    private Context context;
    /**
     * Held by reference, not copied, so the check flags this adapter writes land on the caller's
     * CartGroup and BusinessCartBean objects. A null list yields zero rows.
     */
    private List<CartGroup> groupList;
    /**
     * May be null; every callback made through it is guarded by a null check.
     */
    CartGroupListener listener;

    public CartGroupAdapter(Context context, FragmentManager fragmentManager, List<CartGroup> groupList, CartGroupListener listener) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.groupList = groupList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return groupList == null ? 0 : groupList.size();
    }

    @Override
    public CartGroupAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_adapter_cart_group, parent, false);
        return new CartGroupAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CartGroupAdapter.ViewHolder holder, int position) {
        final CartGroup group = groupList.get(position);
        holder.titleView.setText(group.getTitle());
        // The icon mirrors the group's stored flag and is not recomputed from the goods here, so
        // updateGroupChecked or setGroupChecked must set that flag before a rebind.
        if (group.isChecked()) {
            holder.checkAllView.setImageResource(R.drawable.common_btn_radio_circle_on);
        } else {
            holder.checkAllView.setImageResource(R.drawable.common_btn_radio_circle_off);
        }
        holder.goodsRecycler.setLayoutManager(new LinearLayoutManager(context));
        holder.goodsRecycler.setHasFixedSize(true);
        holder.goodsRecycler.setNestedScrollingEnabled(false);
        // A fresh inner adapter is built on every bind and shares the group's goods list, so check
        // changes made in the inner rows write straight into the same beans. The listener captures
        // the group position at bind time, and every check change rebinds the whole list, which
        // refreshes those captured positions.
        EffectiveGoodsAdapter adapter = new EffectiveGoodsAdapter(context, fragmentManager, group.getGoodsList(), new GoodsEventListener(group, position));
        holder.goodsRecycler.setAdapter(adapter);
        // The click handler receives this adapter and the group object rather than a position.
        holder.checkAllView.setOnClickListener(new GroupCheckAllClickListener(this, group));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView checkAllView;
        private TextView titleView;
        private RecyclerView goodsRecycler;

        public ViewHolder(View itemView) {
            super(itemView);
            checkAllView = (ImageView) itemView.findViewById(R.id.cart_group_goods_checkAll);
            titleView = (TextView) itemView.findViewById(R.id.cart_group_goods_title);
            goodsRecycler = (RecyclerView) itemView.findViewById(R.id.cart_group_goods_recycler);
        }
    }

    /**
     * Bridges one nested goods list to CartGroupListener, adding the group position that the inner
     * adapter does not know.
     */
    private class GoodsEventListener implements EffectiveGoodsAdapter.EffectiveGoodsListener {
        private CartGroup group;
        private int groupPosition;

        public GoodsEventListener(CartGroup group, int groupPosition) {
            this.group = group;
            this.groupPosition = groupPosition;
        }

        @Override
        public void onGoodsCountChanged(BusinessCartBean goods, int newCount, int goodsPosition) {
            if (listener != null) {
                listener.onGoodsCountChanged(goods, newCount, groupPosition, goodsPosition);
            }
        }

        @Override
        public void onGoodsCheckChanged(int goodsPosition, boolean check) {
            // Order matters. The bean is updated first so updateGroupChecked sees the new value.
            // The group and cart-wide flags are then recomputed, which fires onAllCheckChanged,
            // the list is rebound, and only then is onSelectionChanged reported.
            group.getGoodsList().get(goodsPosition).setCheck(check);
            updateGroupChecked(group);
            notifyDataSetChanged();
            if (listener != null) {
                listener.onSelectionChanged();
            }
        }

        @Override
        public void onGoodsClicked(int goodsPosition) {
            if (listener != null) {
                // Turns the row position into the goods' SKU id and always tags it as EFFECTIVE.
                listener.onGoodsClicked(group.getGoodsList().get(goodsPosition).getSkuId(), CartEnums.DeleteType.EFFECTIVE);
            }
        }
    }

    /**
     * A group counts as checked only when every goods item is checked, and the loop stops at the
     * first unchecked one. Example: flags true, false, true stop at index 1 and leave the group
     * unchecked. An empty goods list leaves allChecked true, so that group becomes checked.
     */
    private void updateGroupChecked(CartGroup group) {
        boolean allChecked = true;
        for (int i = 0; i < group.getGoodsList().size(); i++) {
            if (!group.getGoodsList().get(i).isCheck()) {
                allChecked = false;
                break;
            }
        }
        group.setChecked(allChecked);
        // A goods-level change therefore also reaches the cart-wide flag.
        updateAllChecked();
    }

    /**
     * Reports through onAllCheckChanged whether every group is checked, without storing the
     * result. Example: groups checked, checked, unchecked give false; an empty group list gives
     * true.
     */
    final void updateAllChecked() {
        boolean allChecked = true;
        for (int i = 0; i < groupList.size(); i++) {
            if (!groupList.get(i).isChecked()) {
                allChecked = false;
                break;
            }
        }
        if (listener != null) {
            listener.onAllCheckChanged(allChecked);
        }
    }

    /**
     * Sets the group and each of its goods to the same flag, then rebinds the list. It does not
     * itself call updateAllChecked or report onSelectionChanged.
     */
    final void setGroupChecked(CartGroup group, boolean check) {
        group.setChecked(check);
        List<BusinessCartBean> goods = group.getGoodsList();
        for (int i = 0; i < goods.size(); i++) {
            goods.get(i).setCheck(check);
        }
        notifyDataSetChanged();
    }

    /**
     * Callbacks to the host screen. groupPosition indexes the group list and goodsPosition indexes
     * that group's goods list.
     */
    public interface CartGroupListener {
        void onGoodsCountChanged(BusinessCartBean goods, int newCount, int groupPosition, int goodsPosition);

        void onGoodsClicked(String skuId, CartEnums.DeleteType status);

        void onSelectionChanged();

        void onAllCheckChanged(boolean allChecked);
    }
}
