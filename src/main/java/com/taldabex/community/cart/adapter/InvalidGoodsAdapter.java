/*
 * Renders cart goods that can no longer be bought as read-only rows with picture, name, price and
 * specification. Only the first row shows the section title block, so the title acts as a header
 * over the whole list. Tapping a row opens the goods detail page. A long press reports the row's
 * skuId with the INVALID delete type to InvalidGoodsListener; the list itself is never changed
 * here.
 */
package com.taldabex.community.cart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.cart.bean.BusinessCartBean;
import com.taldabex.community.business.mine.cart.enums.CartEnums;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.image.loader.ImageLoader;

import java.util.List;

/**
 * 购物车失效商品适配器
 */
public class InvalidGoodsAdapter extends RecyclerView.Adapter<InvalidGoodsAdapter.InvalidGoodsViewHolder> {

    /**
     * Held by reference; a null list yields zero rows. Entries are read without a null check, so
     * each must be non-null.
     */
    private List<BusinessCartBean> goods;
    private Context context;
    private InvalidGoodsListener listener;

    public InvalidGoodsAdapter(Context context, List<BusinessCartBean> goods, InvalidGoodsListener listener) {
        this.context = context;
        this.goods = goods;
        this.listener = listener;
    }

    public static class InvalidGoodsViewHolder extends RecyclerView.ViewHolder {

        LinearLayout titleLayout;
        TextView stateText;
        ImageView image;
        TextView name;
        TextView specification;
        TextView price;

        public InvalidGoodsViewHolder(View itemView) {
            super(itemView);

            titleLayout = (LinearLayout) itemView.findViewById(R.id.cart_adapter_invalid_titleLayout);
            stateText = (TextView) itemView.findViewById(R.id.cart_adapter_invalid_state);
            image = (ImageView) itemView.findViewById(R.id.cart_adapter_invalid_image);
            name = (TextView) itemView.findViewById(R.id.cart_adapter_invalid_name);
            specification = (TextView) itemView.findViewById(R.id.cart_adapter_invalid_specification);
            price = (TextView) itemView.findViewById(R.id.cart_adapter_invalid_price);

        }
    }

    @Override
    public InvalidGoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row's layout params resolve from
        // the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_adapter_cart_goods_invalid, parent, false);
        return new InvalidGoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InvalidGoodsViewHolder holder, final int position) {
        BusinessCartBean goods = this.goods.get(position);

        // The title is visible only at position 0, and is explicitly hidden elsewhere so recycled
        // holders do not carry it into other rows.
        holder.titleLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        // Only the first image is shown; a null or empty array clears the image.
        if (goods.getSkuImgUrl() != null && goods.getSkuImgUrl().length > 0) {
            ImageLoader.loadDefaultImage(context, goods.getSkuImgUrl()[0], holder.image);
        } else {
            holder.image.setImageDrawable(null);
        }

        holder.name.setText(goods.getGoodsName());

        // Same price choice as active goods: the promotion price when flagged, otherwise the
        // regular price.
        if (goods.isShowPromotionPrice()) {
            holder.price.setText(goods.getPromotionPrice());
        } else {
            holder.price.setText(goods.getPrice());
        }

        holder.specification.setText(goods.getGoodsSpe());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is looked up again from the list at click time, using the position
                // captured at bind time.
                PageNavigator.openGoodsDetail(context, InvalidGoodsAdapter.this.goods.get(position).getSkuId(), true);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // It returns true only when a listener consumed the long press, so without one the
                // default handling continues.
                if (listener != null) {
                    listener.onDeleteGoods(InvalidGoodsAdapter.this.goods.get(position).getSkuId(), CartEnums.DeleteType.INVALID);
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public int getItemCount() {
        return goods == null ? 0 : goods.size();
    }

    /**
     * Receives deletion requests for invalid goods, always with the INVALID delete type.
     */
    public interface InvalidGoodsListener {

        void onDeleteGoods(String skuId, CartEnums.DeleteType deleteType);

    }

}
