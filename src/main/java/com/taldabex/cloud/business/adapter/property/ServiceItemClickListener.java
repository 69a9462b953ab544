/*
 * Handles a tap on one service icon: the icon's skip model is logged as the skip flag of the
 * service event, then passed to SkipDispatcher with the owning adapter's context rather than the
 * tapped view's.
 */
package com.taldabex.cloud.business.adapter.property;

import android.view.View;

import com.taldabex.cloud.business.bean.property.PropertyServiceIconDTO;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.statistics.constants.TrackingConstants.ParamKeys;

import java.util.HashMap;
import java.util.Map;

/**
 * A tap on a service icon: logs the service event with the icon's skip flag, then dispatches the
 * same skip model.
 */
class ServiceItemClickListener implements View.OnClickListener {
    private final PropertyServiceItemAdapter adapter;
    private final PropertyServiceIconDTO icon;

    ServiceItemClickListener(PropertyServiceItemAdapter adapter, PropertyServiceIconDTO icon) {
        this.adapter = adapter;
        this.icon = icon;
    }

    @Override
    public void onClick(View v) {
        // Holds one entry only; logging runs before the dispatch, so the event is recorded before
        // any new screen opens.
        Map<String, String> params = new HashMap<>(1);
        params.put(ParamKeys.skipFlag, icon.getSkipModel());
        String event = "event_community_service";
        // The label is the event name passed through stripPrefix, so both names come from the one
        // constant.
        String logEventName = StatisticsManager.getInstance().stripPrefix(event);
        StatisticsManager.getInstance().logEventDetailed(event, logEventName, null, params);
        SkipDispatcher.getInstance().handleQrCode(adapter.context, icon.getSkipModel());
    }
}
