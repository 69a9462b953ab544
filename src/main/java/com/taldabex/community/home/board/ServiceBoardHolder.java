/*
 * Holder for the project services board. It is a 4-column grid whose one ServiceListAdapter is
 * created in the constructor and kept for the holder's life. Each bind pushes the bean's service
 * list into that adapter, which keeps at most four entries.
 */
package com.taldabex.community.home.board;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.adapter.holder.BaseHomeHolder;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeProjectServiceBoardBean;
import com.taldabex.community.business.manager.bean.ManagerServiceBean;

import java.util.List;

public class ServiceBoardHolder extends BaseHomeHolder {
    private RecyclerView recyclerView;
    private final ServiceListAdapter adapter;
    private Context context;

    public ServiceBoardHolder(View v, Context context) {
        super(v);
        this.context = context;
        recyclerView = v.findViewById(R.id.rlv_home_other_service);
        // Four columns match the adapter's cap of four services, so the grid fills at most one
        // row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new ServiceListAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bind(HomeBoardBaseBean baseBean) {
        // The bean must be a HomeProjectServiceBoardBean and its service list must not be null,
        // because setServices calls size on it.
        List<ManagerServiceBean> services = ((HomeProjectServiceBoardBean) baseBean).getProjectServices();
        if (adapter != null) {
            // Reusing the same adapter keeps its displayServices list and replaces its contents on
            // each bind.
            adapter.setServices(services);
        }
    }
}
