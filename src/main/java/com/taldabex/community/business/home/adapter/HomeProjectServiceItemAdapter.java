/*
 * Shows property service entries as grid cells with an icon and a name. Each cell gets a
 * ServiceItemClickListener built with this adapter and the bean. reportServiceClick records a
 * HOME_SERVICE_CLICK event with the project-service module and a one-based position. A null list
 * counts as empty, so the adapter can be attached before setBeans.
 */
package com.taldabex.community.business.home.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.common.core.constants.RequestConstants.TrackConstants;
import com.taldabex.community.base.common.statistics.EventTracker;
import com.taldabex.community.business.manager.bean.ManagerServiceBean;
import com.taldabex.community.global.func.statistics.bean.StatisticsMap;
import com.taldabex.image.loader.ImageLoaderUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 首页物业服务item
 */

public class HomeProjectServiceItemAdapter extends RecyclerView.Adapter<HomeProjectServiceItemAdapter.ProjectServiceViewHolder> {

    private final LayoutInflater inflater;
    Context context;
    private List<ManagerServiceBean> beans;

    public HomeProjectServiceItemAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public void onBindViewHolder(ProjectServiceViewHolder holder, int position) {
        final ManagerServiceBean bean = beans.get(position);

        ImageLoaderUtil.loadImage(context, bean.getImageUrl(), holder.iconImg);
        holder.nameTv.setText(bean.getName());
        holder.itemLayout.setOnClickListener(new ServiceItemClickListener(this,bean));

    }

    @Override
    public ProjectServiceViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = inflater.inflate(R.layout.home_adapter_top_service_grid_item, parent, false);
        ProjectServiceViewHolder holder = new ProjectServiceViewHolder(view);
        return holder;
    }

    /**
     * 埋点：服务入口点击
     *
     * @param index 第几个点击服务入口
     */
    private void reportServiceClick(int index) {
        // StatisticsMap is assigned to a raw HashMap, so it must be a HashMap subclass. The
        // position is one-based: index 0 is reported as "1" and index 4 as "5".
        HashMap attrs = new StatisticsMap();
        attrs.put(TrackConstants.AttrKey.MODULE, TrackConstants.AttrValue.PROJECT_SERVICE);
        attrs.put(TrackConstants.AttrKey.POSITION, "" + (index + 1));
        EventTracker.getInstance().trackEvent(TrackConstants.EventId.HOME_SERVICE_CLICK, attrs);
    }

    /**
     * Keeps the caller's list reference rather than a copy. notifyDataSetChanged rebinds all
     * cells.
     */
    public void setBeans(List<ManagerServiceBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    public static class ProjectServiceViewHolder extends RecyclerView.ViewHolder {

        /**
         * The whole cell is the click target.
         */
        LinearLayout itemLayout;
        ImageView iconImg;
        TextView nameTv;

        ProjectServiceViewHolder(View view) {
            super(view);
            itemLayout = (LinearLayout) view.findViewById(R.id.item_ll);
            iconImg = (ImageView) view.findViewById(R.id.service_icon);
            nameTv = (TextView) view.findViewById(R.id.service_name);
        }
    }
}
