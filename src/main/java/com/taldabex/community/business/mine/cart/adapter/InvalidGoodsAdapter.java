/*
 * Lists cart goods in read-only rows, showing each BusinessCartBean's image, name, price and
 * specification, with no check box or count controls. The first row also shows a title block, so
 * the list carries its own header. Tap and long-press handlers receive this adapter and the row
 * position. The listener field holds an InvalidGoodsListener, whose callback takes a SKU id and a
 * delete type.
 */
package com.taldabex.community.business.mine.cart.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.cart.enums.CartEnums;
import com.taldabex.community.business.mine.cart.bean.BusinessCartBean;
import com.taldabex.image.loader.ImageLoader;

import java.util.List;

public class InvalidGoodsAdapter extends RecyclerView.Adapter<InvalidGoodsAdapter.ViewHolder> {
    Context context;
    /**
     * Held by reference. Null means zero rows, but onBindViewHolder expects non-null entries.
     */
    List<BusinessCartBean> goods;
    InvalidGoodsListener listener;

    public InvalidGoodsAdapter(Context context, List<BusinessCartBean> goods, InvalidGoodsListener listener) {
        this.context = context;
        this.goods = goods;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public InvalidGoodsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_adapter_cart_goods_invalid, parent, false);
        return new InvalidGoodsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InvalidGoodsAdapter.ViewHolder holder, int position) {
        BusinessCartBean goodsBean = goods.get(position);
        // The title block appears only on the first row, so it works as a single header above the
        // list. Every other row hides it, which also clears it from recycled holders.
        holder.titleLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        // Only the first image URL is shown. With no URL, the image view is cleared.
        if (goodsBean.getSkuImgUrl() != null && goodsBean.getSkuImgUrl().length > 0) {
            ImageLoader.displayImage(context, goodsBean.getSkuImgUrl()[0], holder.imageView);
        } else {
            holder.imageView.setImageDrawable(null);
        }
        holder.nameView.setText(goodsBean.getGoodsName());
        // When flagged, the promotion price replaces the regular price, the same rule the
        // effective-goods rows use.
        if(goodsBean.isShowPromotionPrice()){
            holder.priceView.setText(goodsBean.getPromotionPrice());
        }else{
            holder.priceView.setText(goodsBean.getPrice());
        }

        holder.specView.setText(goodsBean.getGoodsSpe());
        // Both handlers get the adapter and the position captured at bind time, not the bean.
        holder.itemView.setOnClickListener(new InvalidItemClickListener(this, position));
        holder.itemView.setOnLongClickListener(new InvalidItemLongClickListener(this, position));

    }

    public interface InvalidGoodsListener {
        void onGoodsClicked(String skuId, CartEnums.DeleteType status);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout titleLayout;
        TextView stateView;
        ImageView imageView;
        TextView nameView;
        TextView specView;
        TextView priceView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleLayout = (LinearLayout) itemView.findViewById(R.id.cart_adapter_invalid_titleLayout);
            stateView = (TextView) itemView.findViewById(R.id.cart_adapter_invalid_state);
            imageView = (ImageView) itemView.findViewById(R.id.cart_adapter_invalid_image);
            nameView = (TextView) itemView.findViewById(R.id.cart_adapter_invalid_name);
            specView = (TextView) itemView.findViewById(R.id.cart_adapter_invalid_specification);
            priceView = (TextView) itemView.findViewById(R.id.cart_adapter_invalid_price);
        }
    }
}
