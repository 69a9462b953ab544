package com.taldabex.community.business.community.fragment;

import android.view.View;

import com.taldabex.community.business.community.activity.CommunityNewsTypeListActivity;

/**
 * The column of a news article opens the list of its news type, and the click is reported.
 */
class NewsColumnClickListener implements View.OnClickListener {

    private final CommunityNewsDetailFragment fragment;

    NewsColumnClickListener(CommunityNewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CommunityNewsTypeListActivity.start(v.getContext(), fragment.postsDetail.getNewsInfo().getNewsTypeId());
        fragment.requestTopicData(fragment.postsDetail.getCommonInfo().getTopicId());
    }
}
