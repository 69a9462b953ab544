/*
 * Handles a tap on the advisory card. It first logs event_community_consult, using the
 * prefix-stripped event name as its label, then passes the card's skip model to SkipDispatcher
 * with the owning holder's context.
 */
package com.taldabex.cloud.business.adapter.property;

import android.view.View;

import com.taldabex.cloud.business.bean.property.PropertyAdvisoryBean;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.skip.dispatch.SkipDispatcher;

/**
 * A tap on the advisory card: logs the consult event, then dispatches the card's skip model.
 */
class AdvisoryClickListener implements View.OnClickListener {
    private final PropertyAdvisoryViewHolder owner;
    /**
     * The card's data as captured when the listener was made, so the tap acts on the model bound
     * at that moment.
     */
    private final PropertyAdvisoryBean bean;

    AdvisoryClickListener(PropertyAdvisoryViewHolder owner, PropertyAdvisoryBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        String event = "event_community_consult";
        StatisticsManager.getInstance().logEventWithLabel(event, StatisticsManager.getInstance().stripPrefix(event));
        // Runs after the analytics call, so the event is logged before navigation starts.
        SkipDispatcher.getInstance().handleQrCode(owner.context, bean.getSkipModel());
    }
}
