/*
 * Shows service entries in RecyclerView rows, capped at maxVisibleCount, with any overflow
 * replaced by a single "更多" entry. setServices rebuilds the internal list in place, sets hasMore
 * and redraws; binding reads displayItems, which refers to that same list. Each row loads its icon
 * through ImageLoadHelper with a default drawable and gets a HomeOtherServiceItemClickListener
 * holding this adapter, the entry and its position.
 */
package com.taldabex.community.business.home.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.global.func.image.ImageLoadHelper;
import com.taldabex.community.global.func.tracker.constants.TrackConstants;
import com.taldabex.community.global.func.statistics.EventTracker;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.manager.bean.ManagerServiceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeOtherServiceItemAdapter extends RecyclerView.Adapter<HomeOtherServiceItemAdapter.OtherServiceViewHolder> {
    Context context;
    private final LayoutInflater inflater;
    List<ManagerServiceBean> items;
    private List<ManagerServiceBean> displayItems;
    /**
     * When the service count exceeds this cap, the slot at index maxVisibleCount - 1 holds the
     * more entry instead of a service.
     */
    static int maxVisibleCount = 8;
    /**
     * True only when the last setServices call got more than maxVisibleCount services; binding
     * uses it to tell the more entry from a real service in the last slot.
     */
    boolean hasMore;

    public HomeOtherServiceItemAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return null == displayItems ? 0 : displayItems.size();
    }


    @Override
    public OtherServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_home_adapter_other_service, parent, false);
        return new OtherServiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OtherServiceViewHolder holder, final int position) {
        if (displayItems==null) {
            return;
        }
        final ManagerServiceBean item = displayItems.get(position);
        if (hasMore && position == maxVisibleCount - 1) {//更多
            holder.nameText.setText(item.getName());
            holder.icon.setImageResource(R.drawable.icon_second_more_new);
        } else {
            int defaultResId = R.drawable.home_icon_custom_service_default;
            ImageLoadHelper.loadImage(context, item.getImageUrl(), defaultResId, holder.icon);
            // A null or empty name is written as "" so a recycled row does not keep the previous
            // entry's name.
            if (!TextUtils.isEmpty(item.getName())) {
                holder.nameText.setText(item.getName());
            } else {
                holder.nameText.setText("");
            }
        }
        // The static flag is read on every bind, so a change shows only on rows bound afterwards.
        if (MainActivity.useAlternateStyle) {
            holder.root.setBackground(context.getResources().getDrawable(R.drawable.shape_cffded_radius_10));
        } else {
            holder.root.setBackground(context.getResources().getDrawable(R.drawable.shape_c2_radius_10));
        }

        holder.root.setOnClickListener(new HomeOtherServiceItemClickListener(this, item, position));
    }


    /**
     * The position is sent one-based, so index 2 is reported as "3", and the module is the entry's
     * skip model.
     */
    private void reportServiceClick(ManagerServiceBean entity, int position) {
        Map map = new HashMap<>();
        map.put(TrackConstants.ParamKey.POSITION, (position + 1) + "");
        map.put(TrackConstants.ParamKey.MODULE, entity.getSkipModel());

        EventTracker.getInstance().onEvent(TrackConstants.Category.OTHER_SERVICE, TrackConstants.Action.OTHER_SERVICE_ITEM_CLICK, map);
    }

    /**
     * services must not be null. With 12 services, the first 7 are copied and a "更多" entry is
     * appended, giving 8 rows with hasMore true; with exactly 8, all are copied and hasMore is
     * false.
     */
    public void setServices(List<ManagerServiceBean> services) {
        items.clear();
        if (services.size() > maxVisibleCount) {
            hasMore = true;
            for (int i = 0; i < maxVisibleCount - 1; i++) {
                items.add(services.get(i));
            }
            ManagerServiceBean more = new ManagerServiceBean();
            more.setName("更多");
            items.add(more);
        } else {
            hasMore = false;
            items.addAll(services);
        }
        // From here on displayItems and items are the same list object, which setServices clears
        // and refills before notifying.
        displayItems = items;
        notifyDataSetChanged();
    }

    public static class OtherServiceViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final RelativeLayout root;
        private final TextView nameText;

        public OtherServiceViewHolder(View itemView) {
            super(itemView);
            root =(RelativeLayout) itemView.findViewById(R.id.ll_contain);
            icon = (ImageView) itemView.findViewById(R.id.imageView);
            nameText = (TextView) itemView.findViewById(R.id.textView);
        }
    }
}
