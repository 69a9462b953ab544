/*
 * Grid adapter for home services that shows at most the first four services. setServices copies up
 * to four entries from the caller's list into displayServices, points services at that list, and
 * refreshes. Each cell loads its icon with a default placeholder and shows the service name. A tap
 * logs the skip flag and name, then dispatches the service's skip model.
 */
package com.taldabex.community.home.board;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.business.manager.bean.ManagerServiceBean;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.utils.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceListAdapter extends RecyclerView.Adapter<ServiceListAdapter.ServiceViewHolder> {

    private Context context;
    /**
     * Null until setServices runs, so the count is zero. After that it is the same object as
     * displayServices.
     */
    private List<ManagerServiceBean> services;
    private final LayoutInflater inflater;
    /**
     * Owned by the adapter and cleared and refilled on each setServices, so the caller's list is
     * never changed.
     */
    List<ManagerServiceBean> displayServices;

    public ServiceListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        displayServices = new ArrayList<>();
    }

    private void reportServiceClick(ManagerServiceBean item, int location) {
        Map<String, String> dataMap = new HashMap<>();
        // The position is reported 1-based, so location 0 is sent as "1".
        dataMap.put(TrackingConstants.ParamKeys.clickPosition, (location + 1) + "");
        dataMap.put(TrackingConstants.ParamKeys.skipModel, item.getSkipModel());
        StatisticsManager.getInstance().onEvent(TrackingConstants.EventIds.homeServiceClick, TrackingConstants.PageIds.homePage0301, dataMap);
    }

    @Override
    public int getItemCount() {
        return services == null ? 0 : services.size();
    }

    @Override
    public void onBindViewHolder(final ServiceViewHolder holder, final int position) {
        // Guards the window before the first setServices, when services is still null.
        if (services == null) {
            return;
        }
        final ManagerServiceBean bean = services.get(position);
        // The placeholder drawable shows until the image loads, or stays when the URL gives
        // nothing.
        GlideUtils.loadWithPlaceholder(context, bean.getImageUrl(), R.drawable.home_icon_custom_service_default, holder.icon);
        // An empty name clears the text a recycled holder showed before.
        if (!TextUtils.isEmpty(bean.getName())) {
            holder.nameText.setText(bean.getName());
        } else {
            holder.nameText.setText("");
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> bmgData = new HashMap<String, String>(1);
                // The skip model is sent both as the tracking skip flag and to SkipDispatcher
                // below.
                bmgData.put(TrackingConstants.ParamKeys.skipFlag, bean.getSkipModel());
                bmgData.put("SEN", bean.getName());
                StatisticsManager.getInstance().logEventDetailed("event_homePage_otherService", StatisticsManager.getInstance().stripPrefix("event_homePage_otherService"), null, bmgData);
                SkipDispatcher.getInstance().handleQrCode(context, bean.getSkipModel());
            }
        });
    }


    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // Every cell uses the same layout, so viewType is ignored.
        itemView = inflater.inflate(R.layout.item_home_adapter_base_service_old, parent, false);
        return new ServiceViewHolder(itemView);
    }

    public void setServices(List<ManagerServiceBean> services) {

        displayServices.clear();
        // Worked example: 6 services keeps the first 4, 3 services keeps all 3, and an empty list
        // keeps none. A null list throws here.
        if (services.size() >= 4) {
            for (int i = 0; i < 4; i++) {
                displayServices.add(services.get(i));
            }
        }else{
            displayServices.addAll(services);
        }
        // Points at the adapter's own copy, so later changes to the caller's list do not show
        // until setServices is called again.
        this.services = displayServices;
        notifyDataSetChanged();
    }

    /**
     * Holds the three views found once per inflated cell, so binding does no view lookups.
     */
    public static class ServiceViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout container;
        private final ImageView icon;
        private final TextView nameText;

        public ServiceViewHolder(View item) {
            super(item);
            container = item.findViewById(R.id.ll_contain);
            icon = (ImageView) item.findViewById(R.id.imageView);
            nameText = item.findViewById(R.id.textView);
        }
    }
}
