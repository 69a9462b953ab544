package com.taldabex.community.business.community.adapter;

import android.view.View;

/**
 * A tap on a member's avatar in the enroll or praise strip: the strip opens nothing for it.
 */
class EnrollAvatarClickListener implements View.OnClickListener {

    private final CommunityEnrollOrPraiseAdapter adapter;

    EnrollAvatarClickListener(CommunityEnrollOrPraiseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
