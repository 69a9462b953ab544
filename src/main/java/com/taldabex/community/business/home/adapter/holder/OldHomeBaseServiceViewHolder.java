/*
 * Shows a board's project services in a four-column grid; the layout manager and adapter are
 * created once in the constructor, and each bind only hands the adapter a new item list.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.taldabex.community.R;
import com.taldabex.community.business.home.adapter.OldHomeBaseServiceItemAdapter;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeProjectServiceBoardBean;
import com.taldabex.community.business.manager.bean.ManagerServiceBean;

import java.util.List;

public class OldHomeBaseServiceViewHolder extends HomeBaseBoardViewHolder {

    private Context context;
    // 服务列表
    private RecyclerView serviceList;
    private final OldHomeBaseServiceItemAdapter serviceAdapter;


    public OldHomeBaseServiceViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        // 服务列表
        serviceList = (RecyclerView) itemView.findViewById(R.id.rlv_home_base_service);
        // Four services per row, fixed for the life of this holder.
        serviceList.setLayoutManager(new GridLayoutManager(context, 4));
        serviceAdapter = new OldHomeBaseServiceItemAdapter(context);
        serviceList.setAdapter(serviceAdapter);
    }

    @Override
    public void bindBoard(HomeBoardBaseBean bean) {
        // 服务列表填充数据
        HomeProjectServiceBoardBean serviceBean = (HomeProjectServiceBoardBean) bean;
        // The bean must be a non-null HomeProjectServiceBoardBean: another type fails the cast,
        // and null fails at getProjectServices().
        List<ManagerServiceBean> projectServices = serviceBean.getProjectServices();
        if (serviceAdapter != null) {
            // The list goes to the adapter built in the constructor; no new adapter is created per
            // bind.
            serviceAdapter.setItems(projectServices);
        }
    }
}
