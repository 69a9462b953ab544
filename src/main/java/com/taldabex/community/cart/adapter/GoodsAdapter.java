/*
 * Renders the goods rows of one cart group: check image, first picture, price, count, purchase
 * limit state, name with an optional tag span, specification, promotion line and promotion tags.
 * User actions do not change the data here. They report a requested count, a negated check flag or
 * a removal through GoodsListener, and the owner updates the beans and redraws. The count can come
 * from a dialog, an increment handled by CountAddClickListener, or a decrement, and a decrement at
 * one becomes a removal. PurchaseLimitHelper.applyPurchaseLimit runs on each bind and again when
 * an increment goes past the surplus.
 */
package com.taldabex.community.cart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.cart.bean.BusinessCartBean;
import com.taldabex.community.business.shop.weight.GoodsTabLayout;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.utils.SpanUtils;
import com.taldabex.community.cart.dialog.GoodsCountDialog;
import com.taldabex.community.cart.limit.PurchaseLimitHelper;
import com.taldabex.image.loader.ImageLoader;

import java.util.List;

/**
 * 购物车商品适配器
 */
public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.GoodsViewHolder> {

    /**
     * Goods of a single group, held by reference; a null list yields zero rows.
     */
    private List<BusinessCartBean> goods;
    private FragmentManager fragmentManager;
    private Context context;
    private GoodsListener listener;

    public GoodsAdapter(Context context, FragmentManager fragmentManager, List<BusinessCartBean> goods, GoodsListener listener) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.goods = goods;
        this.listener = listener;
    }

    /**
     * Fields are package-private so CountAddClickListener can reach the add button and support
     * sell text.
     */
    public static class GoodsViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        ImageView checkBox;
        TextView name;
        TextView specification;
        TextView price;
        TextView titleText;
        TextView decreaseButton;
        TextView countText;
        TextView addButton;
        TextView supportSellText;
        View promotionLine;
        LinearLayout checkContainer;
        GoodsTabLayout tagLayout;

        public GoodsViewHolder(View itemView) {
            super(itemView);

            checkBox = (ImageView) itemView.findViewById(R.id.cart_adapter_goods_check);
            image = (ImageView) itemView.findViewById(R.id.cart_adapter_goods_image);
            name = (TextView) itemView.findViewById(R.id.cart_adapter_goods_name);
            specification = (TextView) itemView.findViewById(R.id.cart_adapter_goods_specification);
            price = (TextView) itemView.findViewById(R.id.cart_adapter_goods_price);
            decreaseButton = (TextView) itemView.findViewById(R.id.common_count_dec);
            countText = (TextView) itemView.findViewById(R.id.common_count);
            addButton = (TextView) itemView.findViewById(R.id.common_count_add);
            supportSellText = itemView.findViewById(R.id.cart_adapter_support_sell);
            promotionLine = itemView.findViewById(R.id.cart_adapter_goods_promotionLine);
            tagLayout = itemView.findViewById(R.id.cart_adapter_goods_tabLayout);
            checkContainer = itemView.findViewById(R.id.ll_check_contain);

        }
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_adapter_cart_goods_effective, null);
        return new GoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GoodsViewHolder holder, final int position) {
        // A null entry skips both view binding and action binding for that row.
        final BusinessCartBean goods = this.goods.get(position);

        if (goods != null) {
            bindGoodsView(holder, goods);
            bindGoodsActions(holder, position, goods);
        }

    }

    @Override
    public int getItemCount() {
        return goods == null ? 0 : goods.size();
    }

    private void bindGoodsActions(final GoodsViewHolder holder, final int position, final BusinessCartBean goods) {

        // Opens GoodsCountDialog through the fragment manager under the tag "dialog". The
        // confirmed string is parsed with Integer.valueOf, so a value that is not a decimal
        // integer throws NumberFormatException there.
        holder.countText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GoodsCountDialog.newInstance(goods, new GoodsCountDialog.OnCountConfirmListener() {
                    @Override
                    public void onCountConfirm(String recordCount) {
                        // The add button is re-enabled before reporting the new count, as the
                        // decrement path also does.
                        if (!holder.addButton.isEnabled()) {
                            holder.addButton.setEnabled(true);
                        }
                        if (listener != null) {
                            listener.onCountChanged(goods, Integer.valueOf(recordCount), position);
                        }
                    }
                }).show(fragmentManager, "dialog");

            }
        });

        holder.checkContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    // Reports the negation of the current flag; the bean itself is left for the
                    // listener to update.
                    listener.onCheckChanged(position, !goods.isCheck());
                }
            }
        });

        holder.addButton.setOnClickListener(new CountAddClickListener(holder, goods, position));

        holder.decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrement, e.g. buyNum 3 requests count 2. A buyNum of 1 or less requests
                // removal of the row instead of a count change.
                int count = goods.getBuyNum();
                if (!holder.addButton.isEnabled()) {
                    holder.addButton.setEnabled(true);
                }
                if (count > 1) {
                    if (listener != null) {
                        listener.onCountChanged(goods, count - 1, position);
                    }
                } else {
                    if (listener != null) {
                        listener.onGoodsRemoved(position);
                    }
                }
            }
        });

        // Opens the goods detail page for this skuId.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openGoodsDetail(context, goods.getSkuId(), true);
            }
        });

        // Long press also requests removal. It returns true only when a listener consumed it, so
        // without one the default long-click handling continues.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onGoodsRemoved(position);
                    return true;
                }
                return false;
            }
        });

    }

    private void bindGoodsView(final GoodsViewHolder holder, final BusinessCartBean goods) {

        // The check image mirrors the bean's flag; toggling happens only through the listener and
        // a rebind.
        if (goods.isCheck()) {
            holder.checkBox.setImageResource(R.drawable.common_btn_radio_circle_on);
        } else {
            holder.checkBox.setImageResource(R.drawable.common_btn_radio_circle_off);
        }

        // Only the first image is shown; a null or empty array clears the image.
        if (goods.getSkuImgUrl() != null && goods.getSkuImgUrl().length > 0) {
            ImageLoader.loadDefaultImage(context, goods.getSkuImgUrl()[0], holder.image);
        } else {
            holder.image.setImageDrawable(null);
        }

        // The promotion price replaces the regular price when the bean says so; only one of them
        // is shown.
        if (goods.isShowPromotionPrice()) {
            holder.price.setText(goods.getPromotionPrice());
        } else {
            holder.price.setText(goods.getPrice());
        }

        // The label shows getRealBuyNum, while the increment and decrement arithmetic uses
        // getBuyNum.
        holder.countText.setText(goods.getRealBuyNum() + "");

        // Passes the buy count, restriction count, surplus count, price and support sell flag (as
        // a string) together with the add button and support sell text, so the limit state is set
        // on every bind.
        PurchaseLimitHelper.applyPurchaseLimit(context,
                goods.getBuyNum(),
                goods.getRestrictionBuyNum(),
                goods.getSurplusBuyNum(),
                goods.getPrice(),
                String.valueOf(goods.getIsSupportSell()),
                holder.addButton,
                holder.supportSellText);

        // With a mark, the name is prefixed by a tag span built from the marking name.
        if (goods.isShowMark()) {
            holder.name.setText(SpanUtils.createTagSpan(context, goods.getMarkingName(), goods.getGoodsName()));
        } else {
            holder.name.setText(goods.getGoodsName());
        }

        holder.specification.setText(goods.getGoodsSpe());

        holder.promotionLine.setVisibility(goods.isPromotionShow() ? View.VISIBLE : View.GONE);

        // Tags are set on every bind, but expand or collapse is applied only when the tag list is
        // open; otherwise the layout keeps whatever state setData leaves.
        holder.tagLayout.setData(goods.getGoodsPromotionList());
        if (goods.isTagListOpen()) {
            if (goods.isTabOpen()) {
                holder.tagLayout.expand();
            } else {
                holder.tagLayout.collapse();
            }
        }
    }

    /**
     * Implemented by the owner, which applies the requested changes to the data.
     */
    public interface GoodsListener {
        void onCountChanged(BusinessCartBean goods, int count, int position);

        void onCheckChanged(int position, boolean checked);

        void onGoodsRemoved(int position);

    }


    /**
     * Handles the add button using the bean, holder and position captured at bind time.
     */
    private class CountAddClickListener implements View.OnClickListener {

        private GoodsViewHolder holder;
        private BusinessCartBean goods;
        private int position;

        public CountAddClickListener(GoodsViewHolder holder, BusinessCartBean goods, int position) {
            this.holder = holder;
            this.goods = goods;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // An increment is requested unless surplus buying applies, price selling is off and
            // the count is already more than the surplus. In that case the purchase limit state is
            // reapplied instead and no count change is reported. E.g. buyNum 4 with no surplus
            // rule requests 5.
            Integer count = goods.getBuyNum();
            if (goods.isSurplusBuy()) {
                if (goods.isSupportPriceSell()) {
                    listener.onCountChanged(goods, count + 1, position);
                } else {
                    if (goods.isMoreThanSurplusNum()) {
                        PurchaseLimitHelper.applyPurchaseLimit(context,
                                goods.getBuyNum(),
                                goods.getRestrictionBuyNum(),
                                goods.getSurplusBuyNum(),
                                goods.getPrice(),
                                String.valueOf(goods.getIsSupportSell()),
                                holder.addButton,
                                holder.supportSellText);
                    } else {
                        if (listener != null) {
                            listener.onCountChanged(goods, count + 1, position);
                        }
                    }
                }
            } else {
                if (listener != null) {
                    listener.onCountChanged(goods, count + 1, position);
                }
            }
        }
    }


}
