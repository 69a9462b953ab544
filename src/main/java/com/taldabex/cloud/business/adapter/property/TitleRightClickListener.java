package com.taldabex.cloud.business.adapter.property;

import android.view.View;

import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.router.PageNavigator;

/**
 * The community-info board's "more": logs the community list event and opens the property info list.
 */
class TitleRightClickListener implements View.OnClickListener {
    private final PropertyShowViewHolder owner;

    TitleRightClickListener(PropertyShowViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String event = "event_community_communityInfo_communityList";
        StatisticsManager.getInstance().logEventWithLabel(event, StatisticsManager.getInstance().stripPrefix(event));
        PageNavigator.openPropertyInfoList(owner.context);
    }
}
