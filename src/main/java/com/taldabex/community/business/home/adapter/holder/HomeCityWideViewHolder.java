/*
 * Shows a titled city board as a two-column grid of recommended items. The constructor creates the
 * grid and its adapter once per holder. bind only sets the title and hands the recommend list to
 * that same adapter, so a recycled row reuses its adapter.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.adapter.HomeCityWideAdapter;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeCityWideBoardBean;
import com.taldabex.community.business.home.bean.board.HomeCityWideItemBean;

import java.util.List;

/**
 * 功能描述：逛逛城市
 */

public class HomeCityWideViewHolder extends HomeBaseBoardViewHolder {
    private Context context;

    private final TextView titleText;
    private final HomeCityWideAdapter cityWideAdapter;
    private RecyclerView recyclerView;

    public HomeCityWideViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;

        titleText = (TextView) itemView.findViewById(R.id.title_name_tv);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.city_wide_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        cityWideAdapter = new HomeCityWideAdapter(context);
        recyclerView.setAdapter( cityWideAdapter);
    }

    @Override
    public void bind(HomeBoardBaseBean bean) {
        // There is no null check here, so bind needs a non-null HomeCityWideBoardBean.
        HomeCityWideBoardBean baseBoardBean = (HomeCityWideBoardBean) bean;

        titleText.setText( baseBoardBean.getTitle());

        List<HomeCityWideItemBean> items = baseBoardBean.getRecommendList();

        // The list is passed on as is.
        cityWideAdapter.setItems( items);

    }

}
