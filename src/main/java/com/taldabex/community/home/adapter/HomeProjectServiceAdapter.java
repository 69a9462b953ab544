/*
 * RecyclerView adapter that shows a grid of service entries, each an icon loaded from its image
 * URL above a name, and passes a tapped entry's skip model to SkipDispatcher.handleQrCode. The
 * list comes only from setItems, which replaces the whole list and redraws every row. Until
 * setItems is called the adapter reports zero rows. A private helper builds a tool-area click
 * event whose position is counted from one.
 */
package com.taldabex.community.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerServiceBean;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.global.func.statistics.bean.NewStaticHashMap;
import com.taldabex.image.loader.ImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * 首页顶部适配器.
 */

public class HomeProjectServiceAdapter extends RecyclerView.Adapter<HomeProjectServiceAdapter.ServiceViewHolder> {

    /**
     * Kept for image loading during binding and for the skip dispatch inside each click listener.
     */
    private Context context;
    private final LayoutInflater inflater;
    private List<ManagerServiceBean> items;

    public HomeProjectServiceAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Reports the click area code and a position counted from one, so index 0 is sent as "1" and
     * index 4 as "5".
     */
    private void trackServiceClick(int index){
        HashMap map = new NewStaticHashMap();
        map.put(TrackingConstants.ParamKeys.clickArea, TrackingConstants.StatCodes.statCode0301_01);
        map.put(TrackingConstants.ParamKeys.clickPosition, "" + (index + 1));
        StatisticsManager.getInstance().onEvent(TrackingConstants.HomeEventIds.homeToolAeraClick, map);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView asks for no rows before setItems
        // supplies data.
        return items==null?0:items.size();
    }

    @Override
    public void onBindViewHolder(ServiceViewHolder holder, int position) {
        // Final so the anonymous listener can capture it; each bind installs a fresh listener for
        // the current item, so a recycled view never dispatches an earlier row's skip model.
        final ManagerServiceBean item = items.get(position);
        ImageLoader.loadDefaultImage(context, item.getImageUrl(), holder.iconView);
        holder.nameView.setText(item.getName());
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipDispatcher.getInstance().handleQrCode(context, item.getSkipModel());
            }
        });
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.home_adapter_top_service_grid_item, parent, false);
        ServiceViewHolder viewHolder = new ServiceViewHolder(view);
        return viewHolder;
    }

    /**
     * Stores the given list reference and calls notifyDataSetChanged, so every visible row
     * rebinds; passing null empties the grid.
     */
    public void setItems(List<ManagerServiceBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once per inflated item so binding does not repeat findViewById;
     * itemLayout is the tap target for the whole row.
     */
    public static class ServiceViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;
        LinearLayout itemLayout;

        ServiceViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_ll);
            iconView = (ImageView) itemView.findViewById(R.id.service_icon);
            nameView = (TextView) itemView.findViewById(R.id.service_name);
        }
    }
}
