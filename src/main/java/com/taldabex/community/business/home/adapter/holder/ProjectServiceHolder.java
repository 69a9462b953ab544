/*
 * Renders project services in a four-column grid and picks the section's look from the static
 * MainActivity.isDoingHome flag on every bind. With the flag set, it hides the background layout,
 * pushes the grid down with a larger top margin and makes the grid and container transparent.
 * After layout, it then sizes the bottom image to the container's height and loads a themed
 * drawable into it. Without the flag, it hides both background views and paints the grid and
 * container white.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeProjectServiceBoardBean;
import com.taldabex.community.business.manager.bean.ManagerServiceBean;
import com.taldabex.community.utils.DensityUtil;
import com.taldabex.community.utils.GlideUtils;
import com.taldabex.community.home.adapter.BasicServiceAdapter;

import java.util.List;

/**
 * 基础服务版块
 */
public class ProjectServiceHolder extends BaseHomeHolder {

    private RecyclerView serviceRecycler;

    private final BasicServiceAdapter serviceAdapter;

    private final RelativeLayout projectLayout;
    private final RelativeLayout bgLayout;

    /**
     * Shown only in the flag-set branch, where it becomes a full-width backdrop matching
     * projectLayout's laid-out height.
     */
    private final ImageView bottomBgImage;

    private Context context;


    public ProjectServiceHolder(View itemView, Context context) {
        super(itemView);

        this.context = context;

        serviceRecycler = itemView.findViewById(R.id.rlv_home_base_service);
        projectLayout = itemView.findViewById(R.id.rl_base_project);
        bgLayout = itemView.findViewById(R.id.rl_base_bg);
        bottomBgImage = itemView.findViewById(R.id.iv_base_bottom_bg);

        serviceRecycler.setLayoutManager(new GridLayoutManager(context,4));

        serviceAdapter = new BasicServiceAdapter(context);

        serviceRecycler.setAdapter(serviceAdapter);
    }

    @Override
    public void bind(HomeBoardBaseBean bean) {

        HomeProjectServiceBoardBean item = (HomeProjectServiceBoardBean) bean;

        List<ManagerServiceBean> basicServiceViewData = item.getProjectServices();
        if (serviceAdapter != null) {
            serviceAdapter.setServices(basicServiceViewData);
        }

        // The cast relies on the recycler's parent being a RelativeLayout; the same params object
        // is edited and set back in both branches.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) serviceRecycler.getLayoutParams();
        if (MainActivity.isDoingHome) {
            bgLayout.setVisibility(View.GONE);
            // Margins are converted from dp, so the top margin is 40dp here against 0 in the other
            // branch; both branches write all four margins, so a recycled view never keeps the
            // other style's values.
            layoutParams.setMargins(DensityUtil.dp2px(10), DensityUtil.dp2px(40), DensityUtil.dp2px(10), DensityUtil.dp2px(5));
            serviceRecycler.setLayoutParams(layoutParams);
            // Posting defers the sizing until after layout, when projectLayout.getHeight() returns
            // the measured height rather than the 0 a view that has not been laid out reports.
            bottomBgImage.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, projectLayout.getHeight());
                    bottomBgImage.setLayoutParams(bottomParams);

                    bottomBgImage.setVisibility(View.VISIBLE);
                    bottomBgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    GlideUtils.loadResId(context, R.drawable.theme_lianghui_base_bg, bottomBgImage);
                }
            });

            serviceRecycler.setBackground(context.getResources().getDrawable(R.color.trans));
            projectLayout.setBackground(context.getResources().getDrawable(R.color.trans));
        } else {

            // Each branch sets visibility and backgrounds explicitly because the flag can differ
            // between binds of the same recycled holder.
            bgLayout.setVisibility(View.GONE);
            bottomBgImage.setVisibility(View.GONE);
            serviceRecycler.setBackground(context.getResources().getDrawable(R.color.white));
            projectLayout.setBackground(context.getResources().getDrawable(R.color.white));


            layoutParams.setMargins(DensityUtil.dp2px(10), 0, DensityUtil.dp2px(10), DensityUtil.dp2px(5));
            serviceRecycler.setLayoutParams(layoutParams);
        }
    }

}
