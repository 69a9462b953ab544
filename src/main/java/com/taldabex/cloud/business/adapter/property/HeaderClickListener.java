/*
 * Handles a tap on the header's weather area: logs event_community_weather with its
 * prefix-stripped name as the label, then opens the weather page using the owning holder's
 * context.
 */
package com.taldabex.cloud.business.adapter.property;

import android.view.View;

import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.router.PageNavigator;

/**
 * The header's weather area: logs the weather event and opens the weather page.
 */
class HeaderClickListener implements View.OnClickListener {
    private final PropertyHeaderViewHolder owner;

    HeaderClickListener(PropertyHeaderViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String event = "event_community_weather";
        StatisticsManager.getInstance().logEventWithLabel(event, StatisticsManager.getInstance().stripPrefix(event));
        // The owner's context is read at tap time, not when the listener is made.
        PageNavigator.openWeather(owner.context);
    }
}
