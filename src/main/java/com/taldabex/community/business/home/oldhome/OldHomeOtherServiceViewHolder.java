/*
 * Shows a board's project services as a four-column grid. The constructor finds the nested
 * RecyclerView, gives it a GridLayoutManager with 4 spans, and attaches one
 * OldHomeOtherServiceItemAdapter that lasts as long as the holder. Each later bind only swaps that
 * adapter's service list, so recycling the holder reuses the same grid.
 */
package com.taldabex.community.business.home.oldhome;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.taldabex.community.R;
import com.taldabex.community.business.home.adapter.holder.HomeBaseBoardViewHolder;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeProjectServiceBoardBean;
import com.taldabex.community.business.manager.bean.ManagerServiceBean;

import java.util.List;

public class OldHomeOtherServiceViewHolder extends HomeBaseBoardViewHolder{
    private final OldHomeOtherServiceItemAdapter itemAdapter;
    private RecyclerView recyclerView;
    private Context context;

    public OldHomeOtherServiceViewHolder(View view, Context context) {
        super(view);
        this.context = context;
        recyclerView = view.findViewById(R.id.rlv_home_other_service);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        itemAdapter = new OldHomeOtherServiceItemAdapter(context);
        recyclerView.setAdapter(itemAdapter);
    }

    @Override
    public void bind(HomeBoardBaseBean bean) {
        // The bean must be a HomeProjectServiceBoardBean, or the cast throws ClassCastException.
        // OldHomeTopRecyclerAdapter creates this holder for view type 14, and that type covers
        // AH_PPS_4.0 and every section code it does not match.
        List<ManagerServiceBean> projectServices = ((HomeProjectServiceBoardBean)bean).getProjectServices();
        if (null != itemAdapter){
            itemAdapter.setServiceList(projectServices);
        }
    }
}
