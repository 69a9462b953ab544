/*
 * Shows a board's services in a four-column grid and styles the row from the static
 * MainActivity.transparentStyle flag. The constructor wires the grid and its adapter once. bind
 * gives the service list to that same adapter, then sets margins, backgrounds and the bottom image
 * for the current style. In transparent style the grid gets a 40dp top margin and transparent
 * backgrounds, and the bottom image is handed to a BottomBgRunnable. Otherwise the grid has no top
 * margin, a white background, and a hidden bottom image.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taldabex.community.R;
import com.taldabex.community.utils.DensityUtil;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.home.adapter.HomeBaseServiceItemAdapter;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeProjectServiceBoardBean;
import com.taldabex.community.business.manager.bean.ManagerServiceBean;

import java.util.List;

/**
 * 功能描述：常用物业服务滑动布局
 */

public class HomeBaseServiceViewHolder extends HomeBaseBoardViewHolder {
    Context context;

    private RecyclerView recyclerView;
    private final HomeBaseServiceItemAdapter adapter;

    final RelativeLayout projectLayout;
    private final RelativeLayout bgLayout;
    final ImageView bottomBgView;

    public HomeBaseServiceViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;

        recyclerView = (RecyclerView) itemView.findViewById(R.id.rlv_home_base_service);
        projectLayout = (RelativeLayout) itemView.findViewById(R.id.rl_base_project);
        bgLayout = (RelativeLayout) itemView.findViewById(R.id.rl_base_bg);
        bottomBgView = (ImageView) itemView.findViewById(R.id.iv_base_bottom_bg);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new HomeBaseServiceItemAdapter(context);
        recyclerView.setAdapter( adapter);
    }

    @Override
    public void bind(HomeBoardBaseBean bean) {
        // bind calls getProjectServices without checking the bean, so it needs a non-null
        // HomeProjectServiceBoardBean.
        HomeProjectServiceBoardBean baseBoardBean = (HomeProjectServiceBoardBean) bean;
        List<ManagerServiceBean> services = baseBoardBean.getProjectServices();
        if (adapter != null) {
            adapter.setServices(services);
        }

        // The cast assumes the grid's parent is a RelativeLayout. Both branches edit these params
        // in place and pass them back with setLayoutParams so the new margins take effect.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();

        // The flag is read on every bind, so a row bound after the flag changes takes the other
        // style. bgLayout is hidden in both branches.
        if (MainActivity.transparentStyle) {
            bgLayout.setVisibility( View.GONE);

            // DensityUtil.dp turns dp into pixels: 10dp on each side, 40dp on top and 5dp below,
            // against a top of 0 in the white style.
            params.setMargins( DensityUtil.dp(10), DensityUtil.dp(40), DensityUtil.dp(10), DensityUtil.dp(5));
            recyclerView.setLayoutParams( params);

            // post runs the runnable later on the view's UI message queue, after the current
            // layout pass. This branch does not set the bottom image's visibility itself.
            bottomBgView.post( new BottomBgRunnable(HomeBaseServiceViewHolder.this));

            // getDrawable with a color resource returns a drawable filled with that color, here
            // the transparent one.
            recyclerView.setBackground(context.getResources().getDrawable( R.color.trans));

            projectLayout.setBackground(context.getResources().getDrawable( R.color.trans));

        } else {
            bgLayout.setVisibility( View.GONE);
            // Only this branch hides the bottom image directly.
            bottomBgView.setVisibility( View.GONE);

            recyclerView.setBackground(context.getResources().getDrawable( R.color.white));

            projectLayout.setBackground(context.getResources().getDrawable( R.color.white));

            params.setMargins( DensityUtil.dp(10), 0, DensityUtil.dp(10), DensityUtil.dp(5));
            recyclerView.setLayoutParams( params);
        }
    }

}
