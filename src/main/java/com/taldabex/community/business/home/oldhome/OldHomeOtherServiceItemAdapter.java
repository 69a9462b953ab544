/*
 * RecyclerView adapter showing at most four service entries, each with an icon and a name.
 * setServices copies up to the first four beans into serviceList, points visibleServices at it and
 * redraws. Each bound row gets a click listener built with its bean.
 */
package com.taldabex.community.business.home.oldhome;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OldHomeOtherServiceItemAdapter extends RecyclerView.Adapter<OldHomeOtherServiceItemAdapter.OtherServiceViewHolder> {

    private final LayoutInflater inflater;
    List<ManagerServiceBean> serviceList;
    Context context;
    /**
     * Null until setServices runs, which makes getItemCount return 0.
     */
    private List<ManagerServiceBean> visibleServices;

    public OldHomeOtherServiceItemAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        serviceList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return visibleServices == null ? 0 : visibleServices.size();
    }

    @Override
    public void onBindViewHolder(OtherServiceViewHolder holder, final int position) {
        if (null != visibleServices) {
            final ManagerServiceBean bean = visibleServices.get(position);
            // The bundled default drawable is shown when the image URL cannot be loaded.
            GlideUtils.loadImage(context, bean.getImageUrl(), R.drawable.home_icon_custom_service_default, holder.icon);
            if (!TextUtils.isEmpty(bean.getName())) {
                holder.nameText.setText(bean.getName());
            } else {
                // Set to empty explicitly so a recycled row does not keep the previous name.
                holder.nameText.setText("");
            }
            holder.container.setOnClickListener(new ServiceItemClickListener(this, bean));
        }
    }

    @Override
    public OtherServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_home_adapter_base_service_old, parent, false);
        OtherServiceViewHolder holder = new OtherServiceViewHolder(v);
        return holder;
    }

    private void reportServiceClick(ManagerServiceBean bean, int position) {
        Map map = new HashMap();
        // Positions are reported 1-based: a click on row 0 is sent as "1".
        map.put(RequestConstants.TrackConstants.Params.POSITION, (position + 1) + "");
        map.put(RequestConstants.TrackConstants.Params.SKIP_MODEL, bean.getSkipModel());
        EventTracker.getInstance().onEventWithParams(RequestConstants.TrackConstants.Pages.HOME, RequestConstants.TrackConstants.Events.HOME_SERVICE_CLICK, map);
    }

    /**
     * 最多显示前4个服务
     */
    public void setServices(List<ManagerServiceBean> visibleServices) {

        this.serviceList.clear();

        // Six services give the first four, three give all three. A null list throws
        // NullPointerException here.
        if(visibleServices.size() >= 4){
            for (int i = 0; i < 4; i++) {
                this.serviceList.add(visibleServices.get(i));
            }
        }else{

            this.serviceList.addAll(visibleServices);

        }

        // After this the field points at serviceList, so the next setServices call clears and
        // refills the same list the adapter reads.
        this.visibleServices = this.serviceList;
        notifyDataSetChanged();
    }

    /**
     * Holds the row container, icon and name views found once at creation.
     */
    public static class OtherServiceViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout container;
        private final ImageView icon;
        private final TextView nameText;

        public OtherServiceViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.ll_contain);
            icon = (ImageView) itemView.findViewById(R.id.imageView);
            nameText = (TextView) itemView.findViewById(R.id.textView);
        }
    }
}
