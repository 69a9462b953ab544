/*
 * Handles a tap on one life-board item: it builds a two-entry parameter map from the bean and logs
 * it under the life event. It then passes the same skip model to SkipDispatcher with the adapter's
 * context. The adapter is held only for that context.
 */
package com.taldabex.cloud.business.adapter.property;

import android.view.View;

import com.taldabex.cloud.business.bean.property.PropertyLifeBean;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.statistics.constants.TrackingConstants.ParamKeys;

import java.util.HashMap;
import java.util.Map;

/**
 * A tap on a community-life item: logs the life event with its skip flag and id, then dispatches
 * its skip model.
 */
class LifeItemClickListener implements View.OnClickListener {
    private final PropertyLifeBoardAdapter adapter;
    private final PropertyLifeBean bean;

    LifeItemClickListener(PropertyLifeBoardAdapter adapter, PropertyLifeBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // Sized for the two entries put below: the skip model is also logged as the skip flag, and
        // the item id goes under "AID".
        Map<String, String> params = new HashMap<>(2);
        params.put(ParamKeys.skipFlag, bean.getSkipModel());
        params.put("AID", bean.getItemId());
        String event = "event_community_lifeInfo";
        String logEventName = StatisticsManager.getInstance().stripPrefix(event);
        StatisticsManager.getInstance().logEventDetailed(event, logEventName, null, params);
        SkipDispatcher.getInstance().handleQrCode(adapter.context, bean.getSkipModel());
    }
}
