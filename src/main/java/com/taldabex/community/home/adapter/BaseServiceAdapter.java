/*
 * Shows a list of service entries in a RecyclerView, each as an icon loaded through GlideUtils
 * with a default drawable and a name underneath. The list arrives through setServices, which keeps
 * the given list and redraws every row; until it is called the list is null and the adapter
 * reports no rows. Tapping a row first logs an analytics event carrying the entry's skip model and
 * name, then passes the skip model to SkipDispatcher to open the target.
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
import com.taldabex.community.utils.GlideUtils;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.statistics.constants.TrackingConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseServiceAdapter extends RecyclerView.Adapter<BaseServiceAdapter.BaseServiceHolder> {

    private Context context;

    private List<ManagerServiceBean> services;

    private final LayoutInflater inflater;

    public BaseServiceAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    private void trackServiceClick(final ManagerServiceBean service, int position) {
        Map<String, String> params = new HashMap<>();
        params.put(TrackingConstants.ParamKeys.clickPosition, "" + (position + 1));
        params.put(TrackingConstants.ParamKeys.skipFlag, service.getSkipModel());

        StatisticsManager.getInstance().onEvent(TrackingConstants.EventIds.homeServiceClick, TrackingConstants.PageIds.homePage0201, params);
    }

    @Override
    public int getItemCount() {
        // Reporting 0 while services is null keeps RecyclerView from binding any row before
        // setServices has supplied a list.
        return services == null ? 0 : services.size();
    }

    @Override
    public void onBindViewHolder(BaseServiceHolder holder, int position) {
        if (services != null) {
            final ManagerServiceBean service = services.get(position);
            GlideUtils.loadWithPlaceholder(context, service.getImageUrl(), R.drawable.home_icon_base_service_default, holder.image);
            // The empty text is set explicitly because holders are recycled; without the else
            // branch a reused row would still show the previous entry's name.
            if (!TextUtils.isEmpty(service.getName())) {
                holder.nameView.setText(service.getName());
            } else {
                holder.nameView.setText("");
            }

            // A fresh listener is set on every bind and replaces the previous one, so the captured
            // service always matches the row now on screen.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Map<String, String> map = new HashMap<>(1);
                    map.put(TrackingConstants.ParamKeys.skipModel,service.getSkipModel());
                    map.put("SEN",service.getName());
                    // The same event id is passed twice, once in full and once after stripPrefix
                    // has removed its prefix, with null as the third argument and the skip model
                    // and name as parameters.
                    StatisticsManager.getInstance().logEventDetailed("event_homePage_basicService", StatisticsManager.getInstance().stripPrefix("event_homePage_basicService"),null,map);


                    SkipDispatcher.getInstance().handleQrCode(context, service.getSkipModel());
                }
            });
        }

    }

    @Override
    public BaseServiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params from the parent,
        // while RecyclerView attaches the view itself.
        View itemView = inflater.inflate(R.layout.item_home_adapter_base_service_old, parent, false);
        return new BaseServiceHolder(itemView);
    }

    /**
     * Stores the caller's list reference and redraws all rows, so any later change to that list
     * only shows after another call or notify.
     */
    public void setServices(List<ManagerServiceBean> services) {
        this.services = services;
        notifyDataSetChanged();
    }

    public static class BaseServiceHolder extends RecyclerView.ViewHolder {

        private final LinearLayout container;

        private final ImageView image;

        private final TextView nameView;

        /**
         * The casts require the layout's views with these ids to be a LinearLayout, an ImageView
         * and a TextView, or construction throws ClassCastException.
         */
        public BaseServiceHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.ll_contain);
            image = (ImageView) itemView.findViewById(R.id.imageView);
            nameView = (TextView) itemView.findViewById(R.id.textView);
        }
    }
}
