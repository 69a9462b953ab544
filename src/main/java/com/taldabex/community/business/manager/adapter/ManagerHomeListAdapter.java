/*
 * Renders service groups, each row showing a group title and a nested grid of that group's
 * services built through ServiceListAdapter. A tap on a grid cell first logs an analytics event.
 * It then asks the supplied callback to save the service if a user is logged in. Finally it opens
 * the service through PageHelper with a tracking code built from module, page and service id. The
 * list passed to the constructor is kept as the same reference, so changes the caller makes to it
 * show on the next redraw.
 */
package com.taldabex.community.business.manager.adapter;

import com.taldabex.community.manager.adapter.ServiceListAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerHomeServiceBean;
import com.taldabex.community.business.manager.bean.ManagerServiceBean;
import com.taldabex.community.global.func.analysis.ThirdAnalysisManager;
import com.taldabex.community.global.func.h5source.H5SourceHelper;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.uicomp.widget.noscrollview.MyGridView;

import java.util.List;

/**
 * @desc：服务列表适配器
 */

public class ManagerHomeListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<ManagerHomeServiceBean> serviceBeanList;
    /**
     * Invoked without a null check on a tap by a logged-in user, so it must be non-null whenever a
     * logged-in user can tap a service.
     */
    private SaveManagerServicesCallback  saveManagerServicesCallback;

    public interface SaveManagerServicesCallback{
        public void saveService(ManagerServiceBean managerServiceBean);
    }

    public ManagerHomeListAdapter(Context context, List<ManagerHomeServiceBean> serverList, SaveManagerServicesCallback saveManagerServicesCallback) {
        super();
        this.serviceBeanList = serverList;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.saveManagerServicesCallback = saveManagerServicesCallback;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView, which read the list directly, are
        // only reached when the count is above zero.
        return serviceBeanList == null ? 0 : serviceBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return serviceBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.manager_adapter_home_service_list_item, null);
            holder = new ViewHolder();
            holder.serviceTitleTextView = (TextView) convertView.findViewById(R.id.service_title_text_view);
            holder.serviceContentGridView = (MyGridView) convertView.findViewById(R.id.service_content_grid_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String title = serviceBeanList.get(position).getTitle();
        final List<ManagerServiceBean> servicesList = serviceBeanList.get(position).getServices();
        holder.serviceTitleTextView.setText(title);
        // A new inner adapter is created on every bind, so a recycled row's grid always shows the
        // services of the group now at this position.
        holder.serviceContentGridView.setAdapter(new ServiceListAdapter(mContext,servicesList));
        // The inner position parameter shadows the row position; inside the handler it indexes
        // servicesList, the list captured as final for this row.
        holder.serviceContentGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The event is skipped when the service name is null. Its label joins the service
                // type name and the name with a hyphen, e.g. type A and name B give A-B.
                if (servicesList.get(position).getName()!=null){
                    ThirdAnalysisManager.getInstance().onEvent("event_manager_serviceClick",
                            "服务信息", servicesList.get(position).getServiceTypeName()+ "-" +servicesList.get(position).getName());
                }

                //如果用户已经登录，保存服务
                if(UserInfoUtil.isLogin()){
                    saveManagerServicesCallback.saveService(servicesList.get(position)) ;
                }

                // The tracking code uses module 2, page 0 and the tapped service's id, e.g. id 17
                // gives getSpm of 2, 0 and 17. Navigation runs whether or not the user is logged
                // in.
                String spmModule = "2";// 模块
                String spmPage = "0";// 页面
                String spmID = servicesList.get(position).getId();// 页面元素ID

                PageHelper.butlerTabAction(mContext,servicesList.get(position),H5SourceHelper.getSpm(spmModule, spmPage, spmID));
            }
        });
        return convertView;
    }


    private class ViewHolder {
        public TextView serviceTitleTextView;
        public MyGridView serviceContentGridView;
    }
}
