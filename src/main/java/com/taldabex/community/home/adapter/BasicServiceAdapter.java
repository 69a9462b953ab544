/*
 * Shows a list of home-page basic-service entries in a RecyclerView, each with an icon and a
 * title. The list is handed in through setServices, which stores it and redraws every row. Until
 * then the adapter reports zero rows. Tapping a row logs a statistics event carrying the entry's
 * skip model and name, then passes the skip model to SkipDispatcher to open the target.
 */
package com.taldabex.community.home.adapter;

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
import com.taldabex.community.business.manager.bean.ManagerServiceBean;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.statistics.constants.TrackingConstants.EventIds;
import com.taldabex.community.statistics.constants.TrackingConstants.PageIds;
import com.taldabex.community.statistics.constants.TrackingConstants.ParamKeys;
import com.taldabex.community.utils.GlideUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasicServiceAdapter extends RecyclerView.Adapter<BasicServiceAdapter.BasicServiceViewHolder> {
    /**
     * Null until setServices is called, which is why getItemCount and onBindViewHolder both check
     * it before use.
     */
    private List<ManagerServiceBean> services;
    private Context context;
    private final LayoutInflater inflater;

    public BasicServiceAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Turns the zero-based adapter index into a one-based position string, so index 0 is reported
     * as "1", and sends it with the entry's skip model under the home page id.
     */
    private void reportClick(ManagerServiceBean service, int index) {
        Map<String, String> map = new HashMap<>();
        map.put(ParamKeys.clickPosition, (index + 1) + "");
        map.put(ParamKeys.skipModel, service.getSkipModel());
        StatisticsManager.getInstance().onEvent(EventIds.homeServiceClick, PageIds.homePage0201
                , map);
    }

    @Override
    public int getItemCount() {
        return services == null ? 0 : services.size();
    }

    @Override
    public void onBindViewHolder(BasicServiceViewHolder holder, int position) {
        // A non-zero count already implies a list, but this guard keeps binding from reading a
        // null list.
        if (services != null) {
            final ManagerServiceBean service = services.get(position);
            // The default service icon stands in while the remote image loads or when it cannot be
            // loaded.
            GlideUtils.loadWithPlaceholder(context, service.getImageUrl(), R.drawable.home_icon_base_service_default,
                    holder.icon);
            // An empty or null name is set to "" so that a recycled holder does not keep the title
            // of the row it showed before.
            if (!TextUtils.isEmpty(service.getName())) {
                holder.title.setText(service.getName());
            } else {
                holder.title.setText("");
            }
            // A new listener is set on every bind and captures this row's final bean, so a
            // recycled container always acts on the entry it currently shows.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> map = new HashMap<String, String>(1);
                    map.put(ParamKeys.skipFlag, service.getSkipModel());
                    // A char added to a String concatenates, so this key is a String like the
                    // others in the map.
                    map.put('S' + "EN", service.getName());
                    // The same event name is passed twice, once as is and once through
                    // stripPrefix, with null as the third argument.
                    StatisticsManager.getInstance().logEventDetailed("event_homePage_basicService",
                            StatisticsManager.getInstance().stripPrefix("event_homePage_basicService"),
                            null, map);
                    // The logging above runs before the dispatch, so the event is recorded even if
                    // the navigation fails.
                    SkipDispatcher.getInstance().handleQrCode(context,service.getSkipModel());
                }
            });
        }
    }

    @Override
    public BasicServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_home_adapter_base_service, parent, false);
        return new BasicServiceViewHolder(view);
    }

    /**
     * Keeps the given list reference rather than a copy, and notifyDataSetChanged makes every
     * visible row rebind.
     */
    public void setServices(List<ManagerServiceBean> services) {
        this.services = services;
        notifyDataSetChanged();
    }

    public static class BasicServiceViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout container;
        private final ImageView icon;
        private final TextView title;

        public BasicServiceViewHolder(View itemView) {
            super(itemView);
            // The item layout must contain these three ids with these view types, or the casts
            // throw when the holder is built.
            this.container = (LinearLayout) itemView.findViewById(R.id.ll_contain);
            this.icon = ((ImageView) itemView.findViewById(R.id.imageView));
            this.title = ((TextView) itemView.findViewById(R.id.textView));
        }
    }
}
