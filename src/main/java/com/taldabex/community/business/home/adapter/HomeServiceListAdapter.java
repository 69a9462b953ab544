/*
 * Binds a list of service entries into grid cells, each showing an icon loaded from the entry's
 * image URL and the service name. A null list counts as empty, and the setter replaces the list
 * and triggers a redraw. Cells are recycled through a ViewHolder kept in each cell's tag.
 */
package com.taldabex.community.business.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerServiceBean;
import com.taldabex.image.deprecated.sdk.manager.ImageManager;

import java.util.List;

public class HomeServiceListAdapter extends BaseAdapter {
    private List<ManagerServiceBean> managerServiceBeanList;
    private LayoutInflater mInflater;
    private Context mContext;

    public HomeServiceListAdapter(Context ctx, List<ManagerServiceBean> managerServiceBeanList) {
        this.managerServiceBeanList = managerServiceBeanList;
        mContext = ctx;
        mInflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        // A null list reports zero items, so the grid can be attached before data arrives and
        // filled in later through the setter.
        return managerServiceBeanList == null ? 0 : managerServiceBeanList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return managerServiceBeanList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // Inflated only when no recycled cell is passed in; otherwise the cached holder is
            // read back from the tag.
            convertView = mInflater.inflate(R.layout.home_adapter_top_service_grid_item, null);
            holder = new ViewHolder();
            holder.serviceIcon = (ImageView) convertView.findViewById(R.id.service_icon);
            holder.serviceName = (TextView) convertView.findViewById(R.id.service_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The icon and name are rewritten on every bind, so a recycled cell always shows the entry
        // at its new position.
        ImageManager.displayImage(mContext, managerServiceBeanList.get(position).getImageUrl(), holder.serviceIcon);
        holder.serviceName.setText(managerServiceBeanList.get(position).getName());
        return convertView;
    }

    /**
     * Replaces the data and calls notifyDataSetChanged so the grid rebinds its visible cells.
     */
    public void setManagerServiceBeanList(List<ManagerServiceBean> managerServiceBeanList) {
        this.managerServiceBeanList = managerServiceBeanList;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        public ImageView serviceIcon;

        public TextView serviceName;

    }
}
