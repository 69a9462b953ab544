/*
 * Per-row click handler for the recommended news list. Unlike the adapter-based listeners, it is
 * given its Context directly and keeps the row's bean, whose skip model it passes to
 * SkipDispatcher when the row is tapped.
 */
package com.taldabex.community.business.community.adapter;

import android.content.Context;
import android.view.View;

import com.taldabex.community.business.community.bean.postsdetail.TopicDetailRecommendBean;
import com.taldabex.community.skip.dispatch.SkipDispatcher;

/**
 * A tap on a recommended news entry follows its skip model.
 */
class NewsRecommendClickListener implements View.OnClickListener {

    private final CommunityNewsRecommendListAdapter.ViewHolder holder;
    /**
     * Supplied by the caller rather than read from an adapter, so it must stay valid for as long
     * as the row can be tapped.
     */
    private final Context context;
    private final TopicDetailRecommendBean bean;

    NewsRecommendClickListener(CommunityNewsRecommendListAdapter.ViewHolder holder, Context context, TopicDetailRecommendBean bean) {
        this.holder = holder;
        this.context = context;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        SkipDispatcher.getInstance().handleQrCode(context, bean.getSkipModel());
    }
}
