/*
 * Renders goods entries as RecyclerView cards with an image, a title, an optional activity tag and
 * an optional price row. setItems keeps the caller's list and redraws, and a null list counts as
 * empty. Each bind sets every optional view's visibility from the bean's strings, then attaches a
 * HomeLegouItemClickListener built from this adapter and the bean to the card's root.
 */
package com.taldabex.community.business.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.board.HomeLegouItemBean;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;

import java.util.List;

public class HomeLegouItemAdapter extends RecyclerView.Adapter<HomeLegouItemAdapter.ItemViewHolder> {
    Context context;
    private final LayoutInflater inflater;
    private List<HomeLegouItemBean> items;

    public HomeLegouItemAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void onBindViewHolder(ItemViewHolder holder, int position) {
        HomeLegouItemBean bean = items.get(position);
        ImageLoader.displayImage(context, bean.getGoodsImg(), holder.image);
        holder.titleText.setText(bean.getTitle());
        // Both branches set visibility because rows are recycled; without the else, a tag shown
        // for one bean would stay visible on a bean that has none.
        if(!TextUtils.isEmpty(bean.getActivityTag())){
            holder.tagText.setText(bean.getActivityTag());
            holder.tagText.setVisibility(View.VISIBLE);
        }else{
            holder.tagText.setVisibility(View.GONE);
        }
        // The whole price row is hidden only when price, original price and sale count are all
        // empty; if any one has text the row shows and each part is toggled on its own below.
        if (TextUtils.isEmpty(bean.getPrice()) && TextUtils.isEmpty(bean.getOriginalPrice()) && TextUtils.isEmpty(bean.getSaleCount())) {
            holder.priceLayout.setVisibility(View.GONE);
        }else {
            holder.priceLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.getPrice())){
                // A price of "19.9" shows as ¥19.9.
                holder.priceText.setText("¥" + bean.getPrice());
                holder.priceText.setVisibility(View.VISIBLE);
            }else {
                holder.priceText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(bean.getOriginalPrice())){
                holder.originPriceText.setVisibility(View.VISIBLE);
                holder.originPriceText.setText("¥" + bean.getOriginalPrice());
                // ORs the strikethrough bit into the paint's current flags, keeping whatever flags
                // are already set; since this view only shows when an original price exists, the
                // bit staying set across rebinds does not change what is drawn.
                holder.originPriceText.getPaint().setFlags(holder.originPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }else {
                holder.originPriceText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(bean.getSaleCount())){
                holder.saleCountText.setVisibility(View.VISIBLE);
                // A sale count of "120" shows as 销量:120.
                holder.saleCountText.setText("销量:" + bean.getSaleCount());
            }else {
                holder.saleCountText.setVisibility(View.GONE);
            }
        }
        holder.root.setOnClickListener(new HomeLegouItemClickListener(this, bean));
    }

    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.home_adapter_play_item, parent, false);
        return new ItemViewHolder(view);
    }

    public void setItems(List<HomeLegouItemBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Looks up the card's child views once per inflated row, so each bind reuses them instead of
     * searching the layout again.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView image;
        private TextView tagText;
        private TextView titleText;
        private RelativeLayout root;
        private TextView priceText;
        private TextView originPriceText;
        private TextView saleCountText;
        private LinearLayout priceLayout;

        ItemViewHolder(View view) {
            super(view);
            image = (RoundedImageView) view.findViewById(R.id.play_img);
            tagText = (TextView) view.findViewById(R.id.play_tag_tv);
            titleText = (TextView) view.findViewById(R.id.play_title_tv);
            root = (RelativeLayout) view.findViewById(R.id.item_rl);
            priceText = (TextView) view.findViewById(R.id.play_price);
            originPriceText = (TextView) view.findViewById(R.id.play_origin_price);
            saleCountText = (TextView) view.findViewById(R.id.play_sale_count);
            priceLayout = (LinearLayout) view.findViewById(R.id.play_price_ly);
        }
    }
}
