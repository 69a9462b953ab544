/*
 * Shows manager services as cells, capped at eight. setServices copies the incoming list into
 * visibleServices. When more than eight arrive, it keeps the first seven and appends a synthetic
 * "更多" entry, setting expanded. onBindViewHolder then draws that last cell with the more icon, and
 * its click opens the service tab instead of dispatching a skip model. Each cell's background
 * follows MainActivity.isDoingHome, and each click logs an event carrying the skip model and name.
 */
package com.taldabex.community.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.manager.bean.ManagerServiceBean;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.cache2.AppPreferences;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.statistics.constants.TrackingConstants.EventIds;
import com.taldabex.community.statistics.constants.TrackingConstants.PageIds;
import com.taldabex.community.statistics.constants.TrackingConstants.ParamKeys;
import com.taldabex.community.utils.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManagerServiceAdapter extends RecyclerView.Adapter<ManagerServiceAdapter.ServiceViewHolder> {
    private final LayoutInflater inflater;
    private List<ManagerServiceBean> services;
    private Context context;
    /**
     * A single list reused across calls; after setServices, services points to it, and it is
     * cleared and refilled on each call.
     */
    List<ManagerServiceBean> visibleServices;
    /**
     * True only while the last visible slot holds the synthetic more entry.
     */
    private boolean expanded;
    /**
     * Cap on visible cells; when exceeded, the more entry takes the last slot, index 7.
     */
    private static int maxVisibleCount = 8;

    public ManagerServiceAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.visibleServices = new ArrayList<>();
    }
    
    private void trackServiceClick(ManagerServiceBean serviceBean, int position) {
        Map<String, String> params = new HashMap<>();
        // The position is reported 1-based, so adapter position 0 is sent as "1".
        params.put(ParamKeys.clickPosition, position + 1 + "");
        params.put(ParamKeys.skipModel, serviceBean.getSkipModel());
        StatisticsManager.getInstance().onEvent(EventIds.homeServiceClick, PageIds.homePage0301, params);
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_home_adapter_other_service, parent, false);
        return new ServiceViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ServiceViewHolder holder, int position) {
        // Nothing is bound until setServices has run and set services.
        if (services != null) {
            final ManagerServiceBean serviceBean = services.get(position);
            // Index 7 means the more entry only when expanded; with exactly eight services, index
            // 7 is a real service and binds normally.
            if (expanded && position == maxVisibleCount - 1) {
                holder.textView.setText(serviceBean.getName());
                holder.imageView.setImageResource(R.drawable.icon_second_more_new);
            } else {
                // Loads the icon with the default service drawable passed as placeholder. An empty
                // name is set to "" so a recycled cell does not keep an older name.
                GlideUtils.loadWithPlaceholder(context, serviceBean.getImageUrl(), R.drawable.home_icon_custom_service_default, holder.imageView);
                if (!TextUtils.isEmpty(serviceBean.getName())) {
                    holder.textView.setText(serviceBean.getName());
                } else {
                    holder.textView.setText("");
                }
            }
            // The static flag is read on each bind, so a change to it only shows on cells bound
            // after the change.
            if(MainActivity.isDoingHome){
                holder.layout.setBackground(context.getResources().getDrawable(R.drawable.shape_cffded_radius_10));
            }else{
                holder.layout.setBackground(context.getResources().getDrawable(R.drawable.shape_c2_radius_10));
            }


            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs the skip model under skipFlag and the name under "SEN". For the more
                    // entry, these are whatever a freshly constructed ManagerServiceBean holds,
                    // apart from its name.
                    Map<String, String> other= new HashMap<>(1);
                    other.put(ParamKeys.skipFlag,serviceBean.getSkipModel());
                    other.put("SEN", serviceBean.getName());
                    StatisticsManager.getInstance().logEventDetailed("event_homePage_otherService",StatisticsManager.getInstance().stripPrefix("event_homePage_otherService"),null, other);
                    // Uses the position captured at bind time to decide between the service tab
                    // and skip-model dispatch.
                    if (expanded && position == maxVisibleCount - 1) {
                        // Both branches open the service tab, whatever isPropertyTab returns.
                        if(AppPreferences.getInstance().isPropertyTab()){
                            PageNavigator.openServiceTab(context);
                        }else {
                            PageNavigator.openServiceTab(context);
                        }
                    } else {
                        SkipDispatcher.getInstance().handleQrCode(context, serviceBean.getSkipModel());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cells, matching the null guard in onBindViewHolder.
        return services == null ? 0 : services.size();
    }

    public static class ServiceViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout layout;
        private final ImageView imageView;
        private final TextView textView;

        public ServiceViewHolder(View inflate) {
            super(inflate);
            layout = (RelativeLayout) inflate.findViewById(R.id.ll_contain);
            imageView = (ImageView) inflate.findViewById(R.id.imageView);
            textView = (TextView) inflate.findViewById(R.id.textView);
        }
    }

    /**
     * Example: 10 services give the first 7 plus the more entry, 8 rows with expanded true; 8
     * services are all copied, 8 rows with expanded false. The list is cleared first because
     * services already points at it after an earlier call.
     */
    public void setServices(List<ManagerServiceBean> services) {
        visibleServices.clear();
        int size = services.size();
        if (size > maxVisibleCount) {
            expanded = true;
            for (int i = 0; i < maxVisibleCount - 1; i++) {
                visibleServices.add(services.get(i));
            }
            // the last slot becomes a "more" entry
            ManagerServiceBean serviceBean = new ManagerServiceBean();
            serviceBean.setName("更多");
            visibleServices.add(serviceBean);
        } else {
            expanded = false;
            visibleServices.addAll(services);
        }
        this.services = visibleServices;
        notifyDataSetChanged();
    }
}
