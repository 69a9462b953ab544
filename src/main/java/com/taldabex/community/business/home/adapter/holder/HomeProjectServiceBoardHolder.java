/*
 * Binds the project service board as a five-column grid of service entries. The bean's service
 * list goes straight to one HomeProjectServiceAdapter created with the holder.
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
import com.taldabex.community.home.adapter.HomeProjectServiceAdapter;

import java.util.List;

public class HomeProjectServiceBoardHolder extends BaseHomeHolder {

    private RecyclerView serviceRecycler;
    private final HomeProjectServiceAdapter serviceAdapter;
    private Context context;

    public HomeProjectServiceBoardHolder(View itemView, Context context) {
        super(itemView);

        this.context = context;

        serviceRecycler = (RecyclerView) itemView.findViewById(R.id.home_recycler_view);
        // Five columns, so for example seven services give two rows, with two in the second row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
        serviceRecycler.setLayoutManager(layoutManager);

        serviceAdapter = new HomeProjectServiceAdapter(context);
        serviceRecycler.setAdapter(serviceAdapter);

    }

    @Override
    public void bind(HomeBoardBaseBean baseBoardBean) {

        HomeProjectServiceBoardBean bean = (HomeProjectServiceBoardBean) baseBoardBean;

        // The list is passed on without a null or empty check, so the adapter decides how a null
        // or empty list renders.
        List<ManagerServiceBean> serviceList = bean.getProjectServices();
        if (serviceAdapter != null) {
            serviceAdapter.setItems(serviceList);
        }
    }
}
