/*
 * Handles the service board's "more" tap: it logs one labelled event with no parameters, then
 * dispatches the board bean's skip model with the view holder's context.
 */
package com.taldabex.cloud.business.adapter.property;

import android.view.View;

import com.taldabex.cloud.business.bean.property.PropertyServiceBoardBean;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.skip.dispatch.SkipDispatcher;

/**
 * The service board's "more": logs the service list event, then dispatches the board's skip model.
 */
class ServiceMoreClickListener implements View.OnClickListener {
    private final PropertyServiceViewHolder owner;
    private final PropertyServiceBoardBean bean;

    ServiceMoreClickListener(PropertyServiceViewHolder owner, PropertyServiceBoardBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        String event = "event_community_service_serviceList";
        // logEventWithLabel gets the full event name and its stripPrefix form as the label; no
        // parameter map is built here.
        StatisticsManager.getInstance().logEventWithLabel(event, StatisticsManager.getInstance().stripPrefix(event));
        SkipDispatcher.getInstance().handleQrCode(owner.context, bean.getSkipModel());
    }
}
