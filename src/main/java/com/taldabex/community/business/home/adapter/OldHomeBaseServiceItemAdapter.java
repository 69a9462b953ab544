/*
 * Shows base services as icon-and-name rows. setItems replaces the list and redraws everything.
 * Each bind loads the service image through GlideUtils with a default drawable, sets the name, and
 * attaches a click listener holding this adapter and the item. The class also holds a helper that
 * reports a service click to EventTracker, with the one-based position and the service's skip
 * model, under the home page's base-service-click event.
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
import com.taldabex.community.base.common.statistics.EventTracker;
import com.taldabex.community.common.core.constants.RequestConstants;
import com.taldabex.community.utils.GlideUtils;
import com.taldabex.community.business.manager.bean.ManagerServiceBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OldHomeBaseServiceItemAdapter extends RecyclerView.Adapter<OldHomeBaseServiceItemAdapter.BaseServiceViewHolder> {
    Context context;
    private final LayoutInflater inflater;
    /**
     * Null until setItems; getItemCount and onBindViewHolder both check for null.
     */
    private List<ManagerServiceBean> items;

    public OldHomeBaseServiceItemAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(BaseServiceViewHolder holder, int position) {
        if(items != null) {
            ManagerServiceBean item = items.get(position);
            // The base-service default drawable is passed to GlideUtils together with the image
            // URL.
            GlideUtils.loadImage(context, item.getImageUrl(), R.drawable.home_icon_base_service_default, holder.icon);
            // TextUtils.isEmpty covers both null and "". Setting "" in that case keeps a recycled
            // row from showing the previous item's name.
            if (!TextUtils.isEmpty(item.getName())) {
                holder.nameText.setText(item.getName());
            } else {
                holder.nameText.setText("");
            }
            // A new listener is attached on every bind, so the row refers to the item it currently
            // shows.
            holder.container.setOnClickListener(new BaseServiceClickListener(this, item));
        }
    }

    @Override
    public BaseServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_home_adapter_base_service_old, parent, false);
        BaseServiceViewHolder vh = new BaseServiceViewHolder(v);
        return vh;
    }

    private void trackItemClick(ManagerServiceBean bean, int position) {
        // Raw Map, so keys and values are not type-checked.
        Map params = new HashMap<>();
        // The position is sent one-based as a string: position 0 is sent as "1".
        params.put(RequestConstants.TrackConstants.ParamKeys.POSITION, (position + 1) + "");
        params.put(RequestConstants.TrackConstants.ParamKeys.SKIP_MODEL, bean.getSkipModel());
        EventTracker.getInstance().trackEvent(RequestConstants.TrackConstants.Pages.HOME, RequestConstants.TrackConstants.Events.BASE_SERVICE_CLICK, params);
    }

    public void setItems(List<ManagerServiceBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public static class BaseServiceViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView nameText;
        private final LinearLayout container;

        public BaseServiceViewHolder(View v) {
            super(v);

            // ll_contain is the view that receives the click listener in onBindViewHolder.
            container = (LinearLayout) v.findViewById(R.id.ll_contain);
            icon = (ImageView) v.findViewById(R.id.imageView);
            nameText = (TextView) v.findViewById(R.id.textView);

        }

    }
}
