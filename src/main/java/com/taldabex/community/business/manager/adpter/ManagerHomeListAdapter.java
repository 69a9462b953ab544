/*
 * Shows the manager's service sections as a list, each row a title above a non-scrolling grid of
 * that section's ServiceBean entries. Every bind builds a new ManagerHomeServiceListAdapter for
 * the row's grid. A tap on a grid entry logs an analytics event, saves the entry through
 * SaveManagerServicesCallback when a user is logged in, and then opens the entry through
 * PageCtrl.butlerTabAction.
 */
package com.taldabex.community.business.manager.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerHomeServiceBean;
import com.taldabex.community.global.bean.ServiceBean;
import com.taldabex.community.global.umeng.UmengAnalysis;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.uicomp.widget.noscrollview.MyGridView;

import java.util.List;

public class ManagerHomeListAdapter extends BaseAdapter {
    private List<ManagerHomeServiceBean> serviceBeanList;
    private Context mContext;
    private LayoutInflater mInflater;
    private SaveManagerServicesCallback saveManagerServicesCallback;

    /**
     * Receives a tapped service; it is called only when a user is logged in.
     */
    public interface SaveManagerServicesCallback {
        void saveService(ServiceBean bean);
    }

    public ManagerHomeListAdapter(Context ctx, List<ManagerHomeServiceBean> serviceBeanList,
                                  SaveManagerServicesCallback saveManagerServicesCallback) {
        this.serviceBeanList = serviceBeanList;
        this.mContext = ctx;
        this.mInflater = LayoutInflater.from(mContext);
        this.saveManagerServicesCallback = saveManagerServicesCallback;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list shows no rows.
        return serviceBeanList == null ? 0 : serviceBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return serviceBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.manager_adapter_home_service_list_item, null);
            holder = new ViewHolder();
            holder.serviceTitleTextView = (TextView) convertView.findViewById(R.id.service_title_text_view);
            holder.serviceContentGridView = (MyGridView) convertView.findViewById(R.id.service_content_grid_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final String title = serviceBeanList.get(position).getTitle();
        final List<ServiceBean> servicesList = serviceBeanList.get(position).getServices();
        holder.serviceTitleTextView.setText(title);
        // A new grid adapter is created for the row's current section on each bind, so a recycled
        // row never shows another section's services.
        holder.serviceContentGridView.setAdapter(new ManagerHomeServiceListAdapter(mContext, servicesList));
        holder.serviceContentGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (servicesList.get(position).getName() != null) {
                    // The event is logged only when the service has a name, with a value such as
                    // "typeName-name".
                    UmengAnalysis.getInstance().onEvent("event_manager_serviceClick", "服务信息", servicesList.get(position).getServiceTypeName() + "-" + servicesList.get(position).getName());
                }
                if (UserInfoUtil.isLogin()) {
                    saveManagerServicesCallback.saveService(servicesList.get(position));
                }
                // Navigation runs whether or not a user is logged in and whether or not the save
                // callback ran.
                PageCtrl.butlerTabAction(mContext, servicesList.get(position));
            }
        });
        return convertView;
    }

    private class ViewHolder {
        public TextView serviceTitleTextView;
        public MyGridView serviceContentGridView;
    }
}
