package com.taldabex.community.business.community.adapter;

import android.view.View;

import com.taldabex.community.activity.util.ShareHelper;
import com.taldabex.community.business.community.bean.brief.ActivityPiazzaDTO;

/**
 * The share button of an activity card: opens the share sheet of the activity and reports it.
 */
class PactShareClickListener implements View.OnClickListener {

    private final CommunityPACTAdapter adapter;
    private final ActivityPiazzaDTO activity;

    PactShareClickListener(CommunityPACTAdapter adapter, ActivityPiazzaDTO activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ShareHelper.shareActivity(adapter.context, activity);
        adapter.trackShare(activity);
    }
}
