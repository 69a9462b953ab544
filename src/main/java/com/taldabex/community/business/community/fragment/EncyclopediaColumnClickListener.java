package com.taldabex.community.business.community.fragment;

import android.view.View;

import com.taldabex.community.business.community.activity.CommunityEncycTypeListActivity;

/**
 * The column of an encyclopedia article opens the list of its type, and the click is reported.
 */
class EncyclopediaColumnClickListener implements View.OnClickListener {

    private final CommunityEncyclopediaDetailFragment fragment;

    EncyclopediaColumnClickListener(CommunityEncyclopediaDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CommunityEncycTypeListActivity.start(v.getContext(), fragment.postsDetail.getEncyclopediaInfo().getTypeNameId());
        fragment.requestTopicData(fragment.postsDetail.getCommonInfo().getTopicId());
    }
}
