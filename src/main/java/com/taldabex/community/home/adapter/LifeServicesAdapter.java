/*
 * Binds home-page service items to RecyclerView rows that show a title, a rounded image and an
 * optional description. Items arrive through setItems, which replaces the list and redraws every
 * row; while the list is null the adapter reports no rows. Tapping a row's image logs an analytics
 * event with the item's skip model and then passes that skip model to SkipDispatcher for
 * navigation.
 */
package com.taldabex.community.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.board.HomeLifeServicesItemBean;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LifeServicesAdapter extends RecyclerView.Adapter<LifeServicesAdapter.LifeServicesHolder> {

    private Context context;

    private List<HomeLifeServicesItemBean> items;

    private final LayoutInflater inflater;

    public LifeServicesAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Returning 0 while items is null is what keeps onBindViewHolder, which reads items
        // without a check, from running before setItems.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(LifeServicesHolder holder, int position) {
        // Final so the click listener below can capture the item bound at this position.
        final HomeLifeServicesItemBean item = items.get(position);

        holder.titleView.setText(item.getImgTitle());
        ImageLoader.loadDefaultImage(context, item.getImageUrl(), holder.image);
        String imgDesc = item.getImgDesc();
        // Visibility is set in both branches because a recycled holder may still be hiding or
        // showing the description from an earlier item.
        if (!TextUtils.isEmpty(imgDesc)) {
            holder.descView.setVisibility(View.VISIBLE);
            holder.descView.setText(imgDesc);
        } else {
            holder.descView.setVisibility(View.GONE);
        }
        // Only the image takes taps; touching the title or the description does nothing.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Map<String, String> map = new HashMap<>();
                map.put(TrackingConstants.ParamKeys.skipModel,item.getSkipModel());
                // The full event id and its form without the prefix, as returned by stripPrefix,
                // are both logged, with null as the third argument and the skip model as the only
                // parameter.
                StatisticsManager.getInstance().logEventDetailed("event_homePage_homeService_otherService", StatisticsManager.getInstance().stripPrefix("event_homePage_homeService_otherService"),null,map);


                SkipDispatcher.getInstance().handleQrCode(context, item.getSkipModel());
            }
        });
    }

    @Override
    public LifeServicesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.home_adapter_life_services_viewholder_item, parent, false);
        return new LifeServicesHolder(itemView);
    }

    /**
     * Replaces the list reference and refreshes every row; passing null empties the view.
     */
    public void setItems(List<HomeLifeServicesItemBean> list) {
        items = list;
        notifyDataSetChanged();
    }

    public static class LifeServicesHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        TextView descView;

        RoundedImageView image;

        /**
         * The fields are package-private and filled once here, so binding never has to search the
         * view tree again.
         */
        LifeServicesHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.life_services_title);
            descView = (TextView) itemView.findViewById(R.id.life_services_desc_tv);
            image = (RoundedImageView) itemView.findViewById(R.id.life_services_img);
        }
    }

}
