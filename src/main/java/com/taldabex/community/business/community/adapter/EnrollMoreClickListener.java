package com.taldabex.community.business.community.adapter;

import android.view.View;

import com.taldabex.community.router.PageNavigator;

/**
 * The "more" avatar opens the full list of members who enrolled or praised.
 */
class EnrollMoreClickListener implements View.OnClickListener {

    private final CommunityEnrollOrPraiseAdapter adapter;

    EnrollMoreClickListener(CommunityEnrollOrPraiseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        PageNavigator.openActiveEnroll(adapter.context, adapter.sourceKey, adapter.enrollType, adapter.source);
    }
}
