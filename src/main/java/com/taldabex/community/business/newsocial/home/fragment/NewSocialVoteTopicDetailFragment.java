package com.taldabex.community.business.newsocial.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicBean;
import com.taldabex.community.business.newsocial.home.fragment.utils.DetailViewFactory;
import com.taldabex.community.business.newsocial.home.fragment.utils.VoteDetailView;
import com.taldabex.community.business.newsocial.home.widget.vote.QdVoteLayout;
import com.taldabex.community.global.func.analytics.EventTracker;
import com.selvevio.sdk.util.DateFormatUtils;

public class NewSocialVoteTopicDetailFragment extends NewSocialCommonViewTopicDetailFragment {

    private VoteDetailView voteViewBinder;
    private View rootView;

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_newsocial_vote_detail;
    }

    @Override
    protected View getQdCreateViewForInflat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = mLayoutInflater.inflate(getQdContentView(),null);

        return rootView;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {


        DetailViewFactory viewFactory = new DetailViewFactory(rootView);
        voteViewBinder = (VoteDetailView) viewFactory.createView(2);
    }

    @Override
    protected void initView() {
        voteViewBinder.getTitleText().setText("");
    }

    @Override
    protected void setListener() {

        //投票点击事件
        voteViewBinder.getVoteLayout().setmOnVoteClickListener(new QdVoteLayout.VoteClickListener() {

            @Override
            public void onVoteClick(int index, QdVoteLayout qdvoteLayout) {
                topicPresenter.vote(topicBean,0,index);
                //投票点击
                EventTracker.getInstance().onEvent("event_neighbor_postdetail_voteClick",
                        "", EventTracker.getInstance().buildThemeParams(topicBean.getThemeInfo().getThemeName()));
            }
        });

    }

    @Override
    protected void getData() {

        topicBean = (NewSocialTopicBean) getArguments().getSerializable("data");
        if (topicBean != null) {
            showTopicDetail(topicBean);
        }
    }

    @Override
    public void showTopicDetail(NewSocialTopicBean data) {

        if (isAdded()) {
            bindCommonView(voteViewBinder, data);

            if (data.getStatus() == 2) {//投票截至
                voteViewBinder.getVoteLayout().setIsSelected(false);
            }

            voteViewBinder.getVoteLayout().setAdapterForData(data);
            voteViewBinder.getEndTimeText().setText(DateFormatUtils.formatDateTime(data.getVoteInfo().getEndTime()));
        }
    }
}
