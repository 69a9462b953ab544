/*
 * Reacts to a tap on one recommended entry in two steps. First the entry's skip model goes to the
 * shared SkipDispatcher through handleQrCode, then the same skip model is reported to
 * StatisticsReporter under one fixed page code. The context and the bean are bound at
 * construction, so each listener acts only on the entry it was built with.
 */
package com.taldabex.community.business.community.adapter;

import android.content.Context;
import android.view.View;

import com.taldabex.community.business.community.bean.postsdetail.TopicDetailRecommendBean;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.statistics.constants.StatisticsConstants;
import com.taldabex.community.statistics.report.StatisticsReporter;

/**
 * A tap on a recommended encyclopedia entry follows its skip model and reports it.
 */
class RecommendClickListener implements View.OnClickListener {

    private final CommunityEncycRecommendListAdapter.ViewHolder holder;
    private final Context context;
    private final TopicDetailRecommendBean bean;

    RecommendClickListener(CommunityEncycRecommendListAdapter.ViewHolder holder, Context context, TopicDetailRecommendBean bean) {
        this.holder = holder;
        this.context = context;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        SkipDispatcher.getInstance().handleQrCode(context, bean.getSkipModel());
        StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_024_03_01, bean.getSkipModel());
    }
}
