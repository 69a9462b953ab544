/*
 * Shows a board's project services as a five-column grid. The constructor creates the adapter
 * once, and bind replaces its list with the bean's services each time. Nothing is ever hidden, so
 * an empty or null list goes straight to the adapter.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.taldabex.community.R;
import com.taldabex.community.business.home.adapter.HomeProjectServiceItemAdapter;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeProjectServiceBoardBean;
import com.taldabex.community.business.manager.bean.ManagerServiceBean;

import java.util.List;

/**
 * @desc 小区生活服务
 */

public class HomeProjectServiceViewHolder extends HomeBaseBoardViewHolder {

    private RecyclerView serviceRecycler;
    private final HomeProjectServiceItemAdapter serviceAdapter;
    private Context context;

    public HomeProjectServiceViewHolder(View view, Context context) {
        super(view);
        this.context = context;
        serviceRecycler = (RecyclerView) view.findViewById(R.id.home_recycler_view);
        // Five columns, so 12 services lay out as rows of 5, 5 and 2.
        serviceRecycler.setLayoutManager(new GridLayoutManager(context, 5));
        serviceAdapter = new HomeProjectServiceItemAdapter(context);
        serviceRecycler.setAdapter(serviceAdapter);
    }

    @Override
    public void bind(HomeBoardBaseBean boardBaseBean) {
        // The cast throws ClassCastException if the adapter passes a bean of another board type.
        HomeProjectServiceBoardBean boardBean = (HomeProjectServiceBoardBean) boardBaseBean;
        List<ManagerServiceBean> services = boardBean.getProjectServices();
        if (serviceAdapter != null) {
            serviceAdapter.setBeans(services);
        }
    }
}
