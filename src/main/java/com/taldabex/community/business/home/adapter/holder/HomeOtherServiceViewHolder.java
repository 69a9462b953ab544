/*
 * Binds a project-service board to a four-column grid. Its HomeOtherServiceItemAdapter is created
 * once in the constructor and given each board's service list. Only when the theme flag on
 * MainActivity is off does bind change the background views: it hides the decorative image and
 * turns the container white.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import android.os.Handler;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taldabex.community.R;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.home.adapter.HomeOtherServiceItemAdapter;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeProjectServiceBoardBean;
import com.taldabex.community.business.manager.bean.ManagerServiceBean;

import java.util.List;

public class HomeOtherServiceViewHolder extends HomeBaseBoardViewHolder {
    
    /**
     * Kept for the grid and adapter setup and for resource lookups in bind.
     */
    Context context;
    
    RecyclerView recyclerView;
    private final HomeOtherServiceItemAdapter adapter;
    private final RelativeLayout containerLayout;
    final ImageView backgroundImage;

    public HomeOtherServiceViewHolder(View itemView, Context context) {
        super(itemView);
        this.context=context;
        
        recyclerView=itemView.findViewById(R.id.rlv_home_other_service);
        containerLayout=itemView.findViewById(R.id.rl_other_project);
        backgroundImage=itemView.findViewById(R.id.iv_other_bg);

        // Four columns of service entries.
        GridLayoutManager layoutManager=new GridLayoutManager(context,4);
        recyclerView.setLayoutManager(layoutManager);

        adapter=new HomeOtherServiceItemAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bind(HomeBoardBaseBean bean){
        // Assumes the bean is a HomeProjectServiceBoardBean. Another board type fails the cast.
        HomeProjectServiceBoardBean projectServiceBoardBean=(HomeProjectServiceBoardBean) bean;
        List<ManagerServiceBean> itemList=projectServiceBoardBean.getProjectServices();
        if(adapter!=null){
            adapter.setServices(itemList);
        }
        if (MainActivity.isThemeEnabled) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 100);
        } else {
            // In plain mode, each bind hides the decorative image and paints the container white.
            backgroundImage.setVisibility(View.GONE);
            containerLayout.setBackground(context.getResources().getDrawable(R.color.white));
        }
    }
    
    
}
