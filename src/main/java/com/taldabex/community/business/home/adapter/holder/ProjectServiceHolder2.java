/*
 * Binds the project-services board: a four-column grid of ManagerServiceBean entries. Its
 * background depends on the static MainActivity.isDoingHome flag. When the flag is set, a themed
 * background image is sized to the grid's measured height after a short delay. Otherwise the image
 * is hidden and the container gets a white background.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeProjectServiceBoardBean;
import com.taldabex.community.business.manager.bean.ManagerServiceBean;
import com.taldabex.community.home.adapter.ManagerServiceAdapter;
import com.taldabex.community.utils.GlideUtils;

import java.util.List;

/**
 * 项目服务
 */
public class ProjectServiceHolder2 extends BaseHomeHolder {

    private Context context;
    private RecyclerView serviceRv;

    private final RelativeLayout otherProjectLayout;
    private final ImageView otherBgImg;
    private final ManagerServiceAdapter serviceAdapter;

    public ProjectServiceHolder2(View itemView, Context context) {
        super(itemView);
        this.context = context;
        serviceRv = itemView.findViewById(R.id.rlv_home_other_service);
        otherProjectLayout = itemView.findViewById(R.id.rl_other_project);
        otherBgImg = itemView.findViewById(R.id.iv_other_bg);

        // Four columns, so services wrap into rows of four in list order.
        serviceRv.setLayoutManager(new GridLayoutManager(context,4));
        serviceAdapter = new ManagerServiceAdapter(context);
        serviceRv.setAdapter(serviceAdapter);
    }


    @Override
    public void bind(HomeBoardBaseBean bean) {
        HomeProjectServiceBoardBean itemBean = (HomeProjectServiceBoardBean)bean;
        // The list is handed to the adapter unchanged, with no filtering or copying here.
        List<ManagerServiceBean> list = itemBean.getProjectServices();
        if(null != serviceAdapter){
            serviceAdapter.setServices(list);
        }

        if(MainActivity.isDoingHome){
            // A Handler created with no arguments uses the looper of the binding thread, so the
            // Runnable below runs on that same thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    otherBgImg.setVisibility(View.VISIBLE);
                    // The image is given the grid's measured height so it covers exactly the grid
                    // area. This is read 100 ms after bind, once the grid has had a chance to be
                    // laid out, because the measured height can still be 0 while binding.
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, serviceRv.getMeasuredHeight());
                    otherBgImg.setLayoutParams(params1);
                    // MATRIX draws the drawable at its own size from the top-left corner instead
                    // of scaling it to fit the view.
                    otherBgImg.setScaleType(ImageView.ScaleType.MATRIX);
                    GlideUtils.loadResId(context,R.drawable.theme_lianghui_other_bg,otherBgImg);
                }
            }, 100);
        }else {
            otherBgImg.setVisibility(View.GONE);
            otherProjectLayout.setBackground(context.getResources().getDrawable(R.color.white));
        }

    }

}
