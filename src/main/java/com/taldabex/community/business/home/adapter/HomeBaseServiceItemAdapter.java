/*
 * Renders base-service entries, each an icon and a name, in a RecyclerView and sends a tracking
 * event when one is tapped. setServices stores the list and refreshes every row.
 * onCreateViewHolder inflates the item layout, and the holder looks up its three views once.
 * onBindViewHolder then fills them for each position. A tap reports the entry's 1-based place in
 * the list and its skip model.
 */
package com.taldabex.community.business.home.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.common.core.constants.RequestConstants;
import com.taldabex.community.utils.GlideUtils;
import com.taldabex.community.base.common.statistics.EventTracker;
import com.taldabex.community.business.manager.bean.ManagerServiceBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页基础服务-Adapter
 */

public class HomeBaseServiceItemAdapter extends RecyclerView.Adapter<HomeBaseServiceItemAdapter.BaseServiceViewHolder> {

    Context context;
    private List<ManagerServiceBean> services;
    private final LayoutInflater inflater;

    public HomeBaseServiceItemAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return null == services ? 0 : services.size();
    }

    @Override
    public void onBindViewHolder(BaseServiceViewHolder holder, int position) {
        // With a null list getItemCount returns 0, so this guard only matters if binding happens
        // anyway.
        if (null != services) {
            final ManagerServiceBean itemBean = services.get(position);
            GlideUtils.loadWithPlaceholder(context, itemBean.getImageUrl(), R.drawable.home_icon_base_service_default, holder.icon);
            // An empty or null name sets "" explicitly, so a recycled holder does not keep the
            // previous row's title.
            if (!TextUtils.isEmpty(itemBean.getName())) {
                holder.title.setText(itemBean.getName());
            } else {
                holder.title.setText("");
            }
            // A new listener is set on each bind and replaces the one left by the holder's earlier
            // binding.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is looked up at tap time with indexOf, which matches by equals.
                    // Equal beans report the first match. A bean no longer in the list gives -1,
                    // which is then sent as "0".
                    trackServiceClick(itemBean, services.indexOf(itemBean));
                }
            });
        }
    }

    @Override
    public BaseServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_home_adapter_base_service, parent, false);
        BaseServiceViewHolder viewHolder = new BaseServiceViewHolder(itemView);
        return viewHolder;
    }

    private void trackServiceClick(ManagerServiceBean itemBean, int position) {
        Map<String,String> params = new HashMap<>();
        // Converts the 0-based index to the 1-based value sent. For example, index 2 is sent as
        // "3".
        params.put(RequestConstants.TrackConstants.ParamKeys.POSITION, ""+ (position+1));
        params.put(RequestConstants.TrackConstants.ParamKeys.SKIP_MODEL, itemBean.getSkipModel());
        EventTracker.getInstance().onEvent(RequestConstants.TrackConstants.Categories.HOME_BASE_SERVICE, RequestConstants.TrackConstants.Events.HOME_BASE_SERVICE_CLICK, params);
    }

    /**
     * Caches the tap target, icon and title views so binding does not search the item layout
     * again.
     */
    public static class BaseServiceViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout container;
        private final ImageView icon;
        private final TextView title;

        public BaseServiceViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.ll_contain);
            icon = (ImageView) itemView.findViewById(R.id.imageView);
            title = (TextView) itemView.findViewById(R.id.textView);
        }
    }

    /**
     * The list is kept by reference, not copied. Later edits to it by the caller appear only after
     * another notify.
     */
    public void setServices(List<ManagerServiceBean> services) {
        this.services = services;
        notifyDataSetChanged();
    }
}
