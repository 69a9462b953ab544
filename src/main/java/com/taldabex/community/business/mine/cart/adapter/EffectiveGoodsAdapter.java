/*
 * Lists the purchasable goods of one cart group, drawing each row's check icon, image, price,
 * count, purchase-limit state, name tag, specification and promotion tabs from a BusinessCartBean.
 * onBindViewHolder splits the work between bindGoodsInfo, which only fills views, and
 * bindGoodsClicks, which attaches one listener object per clickable view, capturing the row
 * position at bind time. User actions are reported upward through EffectiveGoodsListener rather
 * than applied here; the plus button, for example, only asks the listener for a new count. The
 * goods list is held by reference, so beans the owner changes appear on the next rebind.
 */
package com.taldabex.community.business.mine.cart.adapter;

import android.content.Context;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.cart.limit.PurchaseLimitHelper;
import com.taldabex.community.utils.SpanUtils;
import com.taldabex.community.business.mine.cart.bean.BusinessCartBean;
import com.taldabex.community.business.shop.weight.GoodsTabLayout;
import com.taldabex.image.loader.ImageLoader;

import java.util.List;

public class EffectiveGoodsAdapter extends RecyclerView.Adapter<EffectiveGoodsAdapter.ViewHolder> {
    /**
     * Used directly by the inner CountClickListener to request count changes.
     */
    EffectiveGoodsListener listener;
    Context context;
    FragmentManager fragmentManager;
    private List<BusinessCartBean> goods;

    public EffectiveGoodsAdapter(Context context, FragmentManager fragmentManager, List<BusinessCartBean> goods, EffectiveGoodsListener listener) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.goods = goods;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public EffectiveGoodsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_adapter_cart_goods_effective, null);
        return new EffectiveGoodsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EffectiveGoodsAdapter.ViewHolder holder, int position) {
        BusinessCartBean goodsBean = goods.get(position);
        // A null entry leaves the recycled holder showing its previous contents and click
        // listeners.
        if (goodsBean != null) {
            bindGoodsInfo(holder, goodsBean);
            bindGoodsClicks(holder, position, goodsBean);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView checkView;
        ImageView imageView;
        TextView nameView;
        TextView specView;
        TextView priceView;
        TextView markView;
        TextView countView;
        TextView countDecView;
        TextView countAddView;
        TextView supportSellView;
        View promotionLine;
        GoodsTabLayout tabLayout;
        LinearLayout checkContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            checkView = (ImageView) itemView.findViewById(R.id.cart_adapter_goods_check);
            imageView = (ImageView) itemView.findViewById(R.id.cart_adapter_goods_image);
            nameView = (TextView) itemView.findViewById(R.id.cart_adapter_goods_name);
            specView = (TextView) itemView.findViewById(R.id.cart_adapter_goods_specification);
            priceView = (TextView) itemView.findViewById(R.id.cart_adapter_goods_price);
            countDecView = (TextView) itemView.findViewById(R.id.common_count_dec);
            countView = (TextView) itemView.findViewById(R.id.common_count);
            countAddView = (TextView) itemView.findViewById(R.id.common_count_add);
            supportSellView = (TextView) itemView.findViewById(R.id.cart_adapter_support_sell);
            promotionLine = itemView.findViewById(R.id.cart_adapter_goods_promotionLine);
            tabLayout = (GoodsTabLayout) itemView.findViewById(R.id.cart_adapter_goods_tabLayout);
            checkContainer = (LinearLayout) itemView.findViewById(R.id.ll_check_contain);
        }
    }

    private void bindGoodsInfo(ViewHolder holder, BusinessCartBean goodsBean) {
        // The icon reflects the bean's stored flag; a toggle reaches this view only through a
        // rebind.
        if (goodsBean.isCheck()) {
            holder.checkView.setImageResource(R.drawable.common_btn_radio_circle_on);
        } else {
            holder.checkView.setImageResource(R.drawable.common_btn_radio_circle_off);
        }
        // Only the first image URL is shown. With no URL, the image view is cleared.
        if (goodsBean.getSkuImgUrl() != null && goodsBean.getSkuImgUrl().length > 0) {
            ImageLoader.displayImage(context, goodsBean.getSkuImgUrl()[0], holder.imageView);
        } else {
            holder.imageView.setImageDrawable(null);
        }
        // When isShowPromotionPrice is set, the promotion price replaces the regular price instead
        // of appearing beside it.
        if(goodsBean.isShowPromotionPrice()){
            holder.priceView.setText(goodsBean.getPromotionPrice());
        }else{
            holder.priceView.setText(goodsBean.getPrice());
        }
        // The displayed count comes from getRealBuyNum, while the plus button computes its request
        // from getBuyNum.
        holder.countView.setText("" + goodsBean.getRealBuyNum());
        //根据规则来使用正常状态下的加号还是灰色状态下的加号
        PurchaseLimitHelper.applyPurchaseLimit(context, goodsBean.getBuyNum(), goodsBean.getRestrictionBuyNum(),
                goodsBean.getSurplusBuyNum(), goodsBean.getPrice(), String.valueOf(goodsBean.getIsSupportSell()),
                holder.countAddView, holder.supportSellView);
        //商品标签
        if (goodsBean.isShowMark()) {
            // With a marking, SpanUtils combines the tag and the name into one styled text;
            // otherwise only the plain name is set.
            holder.nameView.setText(SpanUtils.createTagSpan(context, goodsBean.getMarkingName(), goodsBean.getGoodsName()));
        } else {
            holder.nameView.setText(goodsBean.getGoodsName());
        }
        holder.specView.setText(goodsBean.getGoodsSpe());
        holder.promotionLine.setVisibility(goodsBean.isPromotionShow() ? View.VISIBLE : View.GONE);
        // Promotion data is reset on every bind. The expanded or collapsed state is set only when
        // isTagListOpen is true; otherwise the layout keeps whatever state it already had.
        holder.tabLayout.setData(goodsBean.getGoodsPromotionList());
        if (goodsBean.isTagListOpen()) {
            if (goodsBean.isTabOpen()) {
                holder.tabLayout.expand();
            } else {
                holder.tabLayout.collapse();
            }
        }
    }

    /**
     * Listeners are recreated on every bind so each captures the current bean, holder and
     * position. Most of them receive this adapter; the plus-button one is an inner class that
     * reaches listener and context directly.
     */
    private void bindGoodsClicks(ViewHolder holder, int position, BusinessCartBean goodsBean) {
        holder.countView.setOnClickListener(new CountTextClickListener(this, goodsBean, holder, position));
        //选中
        holder.checkContainer.setOnClickListener(new CheckContainerClickListener(this, position, goodsBean));
        //数量增加
        holder.countAddView.setOnClickListener(new CountClickListener(holder, goodsBean, position));
        //数量减少
        holder.countDecView.setOnClickListener(new CountDecClickListener(this, goodsBean, holder, position));
        // Row tap and long press are separate from the check area and the count views, which
        // handle their own clicks.
        holder.itemView.setOnClickListener(new ItemClickListener(this, goodsBean));
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, position));
    }

    /**
     * Handles the plus button by either asking for one more unit or only refreshing the
     * purchase-limit display.
     */
    private class CountClickListener implements View.OnClickListener {
        private ViewHolder holder;
        private BusinessCartBean goods;
        private int position;

        public CountClickListener(ViewHolder holder, BusinessCartBean goods, int position) {
            this.holder = holder;
            this.goods = goods;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // getBuyNum returns an Integer that is unboxed in the +1 below. Example: buyNum 3
            // requests newCount 4 for this position.
            Integer buyNum = goods.getBuyNum();
            // Outcomes: a purchase that is not a surplus purchase, a surplus purchase with
            // price-sell support, and a surplus purchase still within its limit each request
            // buyNum + 1. A surplus purchase already past its limit requests nothing and instead
            // reapplies the limit styling to the plus button and the sell hint.
            if (goods.isSurplusBuy()) {
                if (goods.isSupportPriceSell()) {
                    listener.onGoodsCountChanged(goods, (buyNum + 1), position);
                } else if (goods.isMoreThanSurplusNum()) {
                    // Same call as in bindGoodsInfo, run again here so the views reflect the limit
                    // when the tap is refused.
                    PurchaseLimitHelper.applyPurchaseLimit(
                            context,
                            goods.getBuyNum(),
                            goods.getRestrictionBuyNum(),
                            goods.getSurplusBuyNum(),
                            goods.getPrice(),
                            String.valueOf(goods.getIsSupportSell()),
                            holder.countAddView,
                            holder.supportSellView
                    );
                } else {
                    if (listener != null) {
                        listener.onGoodsCountChanged(goods, (buyNum + 1), position);
                    }
                }
            } else {
                if (listener != null) {
                    listener.onGoodsCountChanged(goods, (buyNum + 1), position);
                }
            }
        }
    }

    /**
     * Positions here index this adapter's goods list; CartGroupAdapter adds the group index.
     */
    public interface EffectiveGoodsListener {
        void onGoodsCountChanged(BusinessCartBean goods, int newCount, int position);

        void onGoodsCheckChanged(int position, boolean check);

        void onGoodsClicked(int position);
    }
}
