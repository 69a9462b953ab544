package com.taldabex.community.business.community.adapter;

import android.view.View;

import com.taldabex.community.business.community.bean.brief.BriefVoteItem;
import com.taldabex.community.skip.dispatch.SkipDispatcher;

/**
 * A tap on a vote option's image or description follows the option's skip model.
 */
class VoteImageClickListener implements View.OnClickListener {

    private final CommunityVoteAdapter adapter;
    private final BriefVoteItem item;

    VoteImageClickListener(CommunityVoteAdapter adapter, BriefVoteItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        SkipDispatcher.getInstance().handleQrCode(adapter.context, item.getSkipModel());
    }
}
