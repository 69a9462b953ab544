/*
 * Lists guessed goods for a search screen as cards with image, name, price, sold count and an
 * optional marking tag. Each bound item is stored as the row's tag, and a tap on the card area
 * reports that item to the listener held by the view holder. The context is taken from the parent
 * in onCreateViewHolder and used for image loading during binding.
 */
package com.taldabex.community.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeSearchGuessBean;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;

import java.util.List;

public class SearchGuessAdapter extends RecyclerView.Adapter<SearchGuessAdapter.SearchGuessViewHolder> {

    private List<HomeSearchGuessBean> items;

    private Context context;

    /**
     * Handed to each holder when it is created, so setOnItemClickListener must come before rows
     * are created; holders made earlier keep the listener they had.
     */
    private OnGuessItemClickListener listener = null;

    public SearchGuessAdapter(List<HomeSearchGuessBean> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(SearchGuessViewHolder holder, int position) {
        HomeSearchGuessBean item = items.get(position);
        // Stored on the row so the click handler reads the item currently bound, even after the
        // holder is reused.
        holder.itemView.setTag(item);
        HomeSearchGuessBean.GoodEntity goodEntity = item.getGood();
        if (goodEntity != null) {
            // Uses the first goods image, or an empty URL when the image list is null or empty.
            String imageUrl = "";
            if (goodEntity.getGoodsImg() != null && goodEntity.getGoodsImg().size() > 0) {
                imageUrl = goodEntity.getGoodsImg().get(0);
            }
            ImageLoader.loadDefaultImage(context, imageUrl, holder.getImageView());
            holder.getTitleText().setText(goodEntity.getGoodsName());
            // Price gets a "￥" prefix and the sold count an "已售" prefix, both shown as the bean
            // returns them.
            holder.getPriceText().setText("￥" + goodEntity.getPrice());
            holder.getSoldText().setText("已售" + goodEntity.getCountWareSellNum());
            // A null or empty marking name hides the tag; otherwise the tag is shown and set. Both
            // branches set visibility because rows are reused.
            if (goodEntity.getMarkingName() == null || goodEntity.getMarkingName().equals("")) {
                holder.getTabText().setVisibility(View.GONE);
            } else {
                holder.getTabText().setVisibility(View.VISIBLE);
                holder.getTabText().setText(goodEntity.getMarkingName());
            }

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public SearchGuessViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured here because the constructor takes no context, and onBindViewHolder needs it
        // for image loading.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_adapter_search_empty_item, parent, false);
        return new SearchGuessViewHolder(view, listener);
    }

    public static class SearchGuessViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleText;
        private TextView priceText;
        private TextView soldText;
        private TextView tabText;
        private RoundedImageView imageView;

        private OnGuessItemClickListener listener;

        /**
         * Leaves every view field and the listener unset; the adapter itself uses the two-argument
         * constructor.
         */
        public SearchGuessViewHolder(View itemView) {
            super(itemView);
        }

        public SearchGuessViewHolder(View itemView, OnGuessItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            titleText = (TextView) itemView.findViewById(R.id.search_empty_title);
            priceText = (TextView) itemView.findViewById(R.id.search_empty_price);
            soldText = (TextView) itemView.findViewById(R.id.search_empty_sell);
            tabText = (TextView) itemView.findViewById(R.id.search_empty_tab);
            imageView = (RoundedImageView) itemView.findViewById(R.id.search_empty_image);
            // Clicks are taken from the inner linear layout, not from the whole row.
            itemView.findViewById(R.id.search_empty_linear).setOnClickListener(this);
        }

        public RoundedImageView getImageView() {
            return imageView;
        }

        public TextView getPriceText() {
            return priceText;
        }

        public TextView getSoldText() {
            return soldText;
        }

        public TextView getTabText() {
            return tabText;
        }

        public TextView getTitleText() {
            return titleText;
        }

        @Override
        public void onClick(View v) {
            listener.onItemClick(v, (HomeSearchGuessBean) itemView.getTag());
        }
    }

    public void setOnItemClickListener(OnGuessItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnGuessItemClickListener {
        public void onItemClick(View v, HomeSearchGuessBean item);
    }
}
