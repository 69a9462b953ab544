/*
 * Shows the detail page of a vote topic, reusing the topic binding and presenter of
 * NewSocialCommonViewTopicDetailFragment. The root view is inflated first and handed to
 * TopicDetailFindById, which yields a VoteTopicViewHolder. getData binds the topic from the "data"
 * argument, and each option click is sent to presenter.doVote and logged as an analytics event.
 */
package com.taldabex.community.business.newsocial.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicBean;
import com.taldabex.community.business.newsocial.home.fragment.utils.TopicDetailFindById;
import com.taldabex.community.business.newsocial.home.fragment.utils.VoteTopicViewHolder;
import com.taldabex.community.business.newsocial.home.widget.vote.QdVoteLayout;
import com.taldabex.community.global.func.analysis.ThirdAnalysisManager;
import com.selvevio.sdk.util.DateFormatter;

public class NewSocialVoteTopicDetailFragment extends NewSocialCommonViewTopicDetailFragment {

    private VoteTopicViewHolder voteViewBinder;
    private View rootView;

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_newsocial_vote_detail;
    }

    @Override
    protected View getQdCreateViewForInflat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // rootView is kept because onQdCreated builds the view holder from it, so inflation has to
        // happen before that step.
        rootView = mLayoutInflater.inflate(getQdContentView(),null);

        return rootView;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {


        TopicDetailFindById viewFactory = new TopicDetailFindById(rootView);
        // The holder returned for argument 2 is cast to VoteTopicViewHolder; any other holder type
        // would throw here.
        voteViewBinder = (VoteTopicViewHolder) viewFactory.TopicDetailPagefindViewById(2);
    }

    @Override
    protected void initView() {
        voteViewBinder.getContentTitleText().setText("");
    }

    @Override
    protected void setListener() {

        //投票点击事件
        voteViewBinder.getVoteLayout().setmOnVoteClickListener(new QdVoteLayout.VoteClickListener() {

            @Override
            public void onVoteClick(int index, QdVoteLayout qdvoteLayout) {
                // The vote sends the current topicBean, 0 and the index of the tapped option. The
                // analytics call then reads the theme name, which needs getThemeInfo to be
                // non-null.
                presenter.doVote(topicBean,0,index);
                //投票点击
                ThirdAnalysisManager.getInstance().onEvent("event_neighbor_postdetail_voteClick", "", topicBean.getThemeInfo().getThemeName());
            }
        });

    }

    @Override
    protected void getData() {

        // With no "data" argument, topicBean stays null and no views are bound.
        topicBean = (NewSocialTopicBean) getArguments().getSerializable("data");
        if (topicBean != null) {
            showTopic(topicBean);
        }
    }

    @Override
    public void showTopic(NewSocialTopicBean data) {

        if (isAdded()) {
            bindTopic(voteViewBinder, data);

            // Only status 2 turns selection off; for any other status the layout keeps its current
            // selection setting.
            if (data.getStatus() == 2) {//投票截至
                voteViewBinder.getVoteLayout().setIsSelected(false);
            }

            voteViewBinder.getVoteLayout().setAdapterForData(data);
            // The end time from the vote info is formatted by DateFormatter before it is shown.
            voteViewBinder.getVoteEndTime().setText(DateFormatter.formatDateTime(data.getVoteInfo().getEndTime()));
        }
    }
}
