/*
 * Binds goods entries to RecyclerView rows that show an image, a title, an optional tag and a
 * price row made up of a current price, a struck-through original price and a sales count. Each
 * part of the price row shows only when it has a value, and the whole row is hidden when all three
 * are empty. Items arrive through setItems; a tap logs an analytics event with the item's skip
 * model and then passes that skip model to SkipDispatcher.
 */
package com.taldabex.community.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.board.HomeLegouItemBean;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayAdapter extends RecyclerView.Adapter<PlayAdapter.PlayHolder> {

    private List<HomeLegouItemBean> items;

    private Context context;

    private final LayoutInflater inflater;

    public PlayAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Returns 0 while items is null, which keeps onBindViewHolder from reading a null list.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(PlayHolder holder, int position) {
        final HomeLegouItemBean item = items.get(position);
        ImageLoader.loadDefaultImage(context, item.getGoodsImg(), holder.image);
        holder.titleView.setText(item.getTitle());
        // The tag is hidden with GONE when empty so it takes no space; both branches run because
        // holders are recycled.
        if(!TextUtils.isEmpty(item.getActivityTag())){
            holder.tagView.setText(item.getActivityTag());
            holder.tagView.setVisibility(View.VISIBLE);
        }else {
            holder.tagView.setVisibility(View.GONE);
        }
        // When price, original price and sales count are all null or empty the whole price row is
        // hidden; otherwise each of the three is shown or hidden on its own below.
        if (TextUtils.isEmpty(item.getPrice()) && TextUtils.isEmpty(item.getOriginalPrice()) && TextUtils.isEmpty(item.getSaleCount())) {
            holder.priceLayout.setVisibility(View.GONE);
        } else {
            holder.priceLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getPrice())) {
                // The value is shown as given, after a yen sign.
                holder.priceView.setText("¥" + item.getPrice());
                holder.priceView.setVisibility(View.VISIBLE);
            } else {
                holder.priceView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getOriginalPrice())) {
                holder.originPriceView.setVisibility(View.VISIBLE);
                holder.originPriceView.setText("¥" + item.getOriginalPrice());
                // OR-ing in STRIKE_THRU_TEXT_FLAG adds the strike-through while keeping the
                // paint's other flags, such as anti-aliasing.
                holder.originPriceView.getPaint().setFlags(holder.originPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.originPriceView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getSaleCount())) {
                holder.saleCountView.setVisibility(View.VISIBLE);
                // The sales count follows a fixed text prefix and is not reformatted.
                holder.saleCountView.setText("销量:" + item.getSaleCount());
            } else {
                holder.saleCountView.setVisibility(View.GONE);
            }
        }
        // The whole item layout takes taps, and the listener captures the final item bound here.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Map<String, String> map = new HashMap<>();
                map.put(TrackingConstants.ParamKeys.skipModel,item.getSkipModel());
                // Logs the full event id and its form with the prefix removed by stripPrefix, with
                // null as the third argument and the skip model as the only parameter, before
                // navigating.
                StatisticsManager.getInstance().logEventDetailed("event_homePage_freedom", StatisticsManager.getInstance().stripPrefix("event_homePage_freedom"),null,map);


                SkipDispatcher.getInstance().handleQrCode(context, item.getSkipModel());

            }
        });

    }

    @Override
    public PlayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.home_adapter_play_item, parent, false);
        return new PlayHolder(itemView);
    }

    /**
     * Replaces the list reference and redraws all rows; null empties the view.
     */
    public void setItems(List<HomeLegouItemBean> list) {
        items = list;
        notifyDataSetChanged();
    }

    public static class PlayHolder extends RecyclerView.ViewHolder {

        private RoundedImageView image;

        private TextView tagView;

        private TextView titleView;

        private RelativeLayout itemLayout;

        private TextView priceView;

        private TextView originPriceView;

        private TextView saleCountView;

        private LinearLayout priceLayout;

        /**
         * Each view is looked up once here; the casts require the layout's views to be of these
         * types.
         */
        PlayHolder(View itemView) {
            super(itemView);
            image = (RoundedImageView) itemView.findViewById(R.id.play_img);
            tagView = (TextView) itemView.findViewById(R.id.play_tag_tv);
            titleView = (TextView) itemView.findViewById(R.id.play_title_tv);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_rl);
            priceView = (TextView) itemView.findViewById(R.id.play_price);
            originPriceView = (TextView) itemView.findViewById(R.id.play_origin_price);
            saleCountView = (TextView) itemView.findViewById(R.id.play_sale_count);
            priceLayout = (LinearLayout) itemView.findViewById(R.id.play_price_ly);
        }

    }

}
