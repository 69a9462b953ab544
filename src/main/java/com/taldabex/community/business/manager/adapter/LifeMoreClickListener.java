package com.taldabex.community.business.manager.adapter;

import android.view.View;

import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.business.manager.bean.LifeServiceDataBean;
import com.taldabex.community.skip.dispatch.SkipDispatcher;

/**
 * A tap on the header of the nearby-shops board: opens the board's full list through its skip model.
 */
public class LifeMoreClickListener implements View.OnClickListener {

    private final NewManagerHomeAdapter homeAdapter;
    private final LifeServiceDataBean bean;

    public LifeMoreClickListener(NewManagerHomeAdapter homeAdapter, LifeServiceDataBean bean) {
        this.homeAdapter = homeAdapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        SkipDispatcher.getInstance().handleQrCode(v.getContext(), bean.getSkipModel());
        StatisticsManager.getInstance().onEventV32("event_service_life_more");
    }
}
