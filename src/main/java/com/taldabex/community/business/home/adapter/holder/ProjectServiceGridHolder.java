/*
 * Renders project services as a four-column grid through one adapter made in the constructor; bind
 * casts the board and passes its service list to that adapter.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeProjectServiceBoardBean;
import com.taldabex.community.business.manager.bean.ManagerServiceBean;
import com.taldabex.community.home.adapter.BaseServiceAdapter;

import java.util.List;

/**
 * 基础服务版块
 */
public class ProjectServiceGridHolder extends BaseHomeHolder {

    private RecyclerView recyclerView;

    private final BaseServiceAdapter serviceAdapter;


    private Context context;


    public ProjectServiceGridHolder(View itemView, Context context) {
        super(itemView);

        this.context = context;

        recyclerView = itemView.findViewById(R.id.rlv_home_base_service);

        // Four columns, so eight services fill two rows and nine spill one into a third.
        recyclerView.setLayoutManager(new GridLayoutManager(context,4));

        serviceAdapter = new BaseServiceAdapter(context);

        recyclerView.setAdapter(serviceAdapter);
    }

    @Override
    public void bind(HomeBoardBaseBean bean) {

        // No null guard; a null bean throws when getProjectServices is called.
        HomeProjectServiceBoardBean item = (HomeProjectServiceBoardBean) bean;

        List<ManagerServiceBean> basicServiceViewData = item.getProjectServices();
        // serviceAdapter is final and assigned with new in the constructor, so this check always
        // passes after construction.
        if (serviceAdapter != null) {
            serviceAdapter.setServices(basicServiceViewData);
        }
    }

}
