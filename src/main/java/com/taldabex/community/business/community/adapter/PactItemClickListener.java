/*
 * Per-card click handler that holds its adapter and activity; a tap hands the activity's skip
 * model to SkipDispatcher through the adapter's context and then calls the adapter's trackDetail.
 */
package com.taldabex.community.business.community.adapter;

import android.view.View;

import com.taldabex.community.business.community.bean.brief.ActivityPiazzaDTO;
import com.taldabex.community.skip.dispatch.SkipDispatcher;

/**
 * An activity card opens the activity through its skip model and reports the visit.
 */
class PactItemClickListener implements View.OnClickListener {

    private final CommunityPACTAdapter adapter;
    private final ActivityPiazzaDTO activity;

    PactItemClickListener(CommunityPACTAdapter adapter, ActivityPiazzaDTO activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SkipDispatcher.getInstance().handleQrCode(adapter.context, activity.getSkipModel());
        // Tracking runs after navigation has been dispatched, using the same activity object.
        adapter.trackDetail(activity);
    }
}
