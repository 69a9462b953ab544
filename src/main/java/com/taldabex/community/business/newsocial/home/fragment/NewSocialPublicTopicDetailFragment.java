/*
 * Shows the detail page for a public topic. The fragment inflates its layout, wraps the inflated
 * view in a TopicDetailFindById in onQdCreated, and initView asks that factory for the view
 * holder. getData then reads the topic from the "data" argument and hands it to the inherited
 * bindTopic. The steps depend on each other in order: contentView must exist before the factory is
 * built, and the factory must exist before initView asks it for the holder.
 */
package com.taldabex.community.business.newsocial.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicBean;
import com.taldabex.community.business.newsocial.home.fragment.utils.TopicDetailFindById;
import com.taldabex.community.business.newsocial.home.fragment.utils.PublicTopticViewHolder;

/**
 * 公共topic详情
 */
public class NewSocialPublicTopicDetailFragment extends NewSocialCommonViewTopicDetailFragment {

    private PublicTopticViewHolder publicViews;
    private View contentView;
    private TopicDetailFindById viewFactory;

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_newsocial_public_detail;
    }

    @Override
    protected View getQdCreateViewForInflat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with mLayoutInflater from the base class and a null parent, not
        // with the inflater and container passed in. The field keeps the root so onQdCreated can
        // build the factory from it.
        contentView = mLayoutInflater.inflate(getQdContentView(), null);
        return contentView;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        viewFactory = new TopicDetailFindById(contentView);
    }

    @Override
    protected void initView() {
        // The cast only succeeds if the factory returns a PublicTopticViewHolder for argument 1.
        publicViews = (PublicTopticViewHolder) viewFactory.TopicDetailPagefindViewById(1);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void getData() {
        topicBean = (NewSocialTopicBean) getArguments().getSerializable("data");
        if (topicBean != null) {
            showTopic(topicBean);
        }

    }

    @Override
    public void showTopic(NewSocialTopicBean bean) {
        // Binding is skipped while the fragment is detached, so a late call cannot touch views
        // that are not attached.
        if (this.isAdded()) {
            bindTopic(publicViews, bean);
        }
    }

}
