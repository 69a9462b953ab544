/*
 * An adapter for community showcase items. Each ProjectInfoItemDTO becomes a cover image and a
 * title of at most two lines. A tap on the container goes to a ShowItemClickListener built with
 * this adapter and the item. setItems swaps the list and redraws, and reportClick records the
 * tracking event for a tapped item.
 */
package com.taldabex.cloud.business.adapter.property;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.cloud.business.bean.property.ProjectInfoItemDTO;
import com.taldabex.community.R;
import com.taldabex.community.base.common.statistics.EventTracker;
import com.taldabex.community.common.core.constants.RequestConstants.TrackConstants;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 小区风采item Adapter
 *
 */

public class PropertyShowItemAdapter extends RecyclerView.Adapter<PropertyShowItemAdapter.PropertyShowItemViewHolder> {
    private final LayoutInflater inflater;
    /**
     * Null until setItems runs; getItemCount then reports 0.
     */
    private List<ProjectInfoItemDTO> items;
    Context context;
    public PropertyShowItemAdapter(Context context) {
        this.context=context;
        this.inflater= LayoutInflater.from(context);
    }
    @Override
    public int getItemCount() {
        return items==null ?0:items.size();
    }
    @Override
    public PropertyShowItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_property_show, parent, false);
        return new PropertyShowItemViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(PropertyShowItemViewHolder holder, int position) {
        // Positions stay in range because getItemCount reads this same list.
        if(items!=null){
            final ProjectInfoItemDTO bean=items.get(position);
            ImageLoader.display(context, bean.getBgImg(),holder.coverImage);

            // Reapplied on each bind, so every title takes at most two lines whatever the inflated
            // layout says.
            holder.titleText.setMaxLines(2);
            // An empty title keeps the previous text on a recycled row.
            if(!TextUtils.isEmpty(bean.getTitle())){
                holder.titleText.setText(bean.getTitle());
            }
            holder.container.setOnClickListener(new ShowItemClickListener(this,bean));
        }
    }


    /**
     * Records the click under a fixed event name, with the value EventTracker looks up for that
     * same name.
     */
    void reportClick(ProjectInfoItemDTO bean) {
        Map<String, Object> map=new HashMap<>();
        map.put(TrackConstants.Keys.SKIP_MODEL,bean.getSkipModel());
        map.put("CIID",bean.getProjectInfoId());

        EventTracker.getInstance().track("event_community_communityInfo_communityDetails",EventTracker.getInstance().getEventValue("event_community_communityInfo_communityDetails"));
    }

    /**
     * Stores the caller's list itself rather than a copy, then redraws everything.
     */
    public void setItems(List<ProjectInfoItemDTO> images) {
        this.items=images;
        notifyDataSetChanged();
    }

    /**
     * Static, so the holder keeps no adapter reference. It only caches the three views found once
     * per row.
     */
    public static class PropertyShowItemViewHolder extends RecyclerView.ViewHolder {
        private final RoundedImageView coverImage;
        private final LinearLayout container;
        private final TextView titleText;

        public PropertyShowItemViewHolder(View view) {
            super(view);
            coverImage = view.findViewById(R.id.ri_value);
            container = view.findViewById(R.id.ll_contain);
            titleText = view.findViewById(R.id.tv_desc);
        }
    }
}
