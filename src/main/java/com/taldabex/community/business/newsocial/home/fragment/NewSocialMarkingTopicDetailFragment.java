/*
 * Topic detail screen for one topic type, reusing the shared detail base to bind the topic passed
 * in the "data" argument. The layout is inflated here and kept in rootView so TopicDetailFindById
 * can look up views in onQdCreated, which relies on inflation having run first. initView gets the
 * view holder from the helper, and getData binds the topic if one was passed.
 */
package com.taldabex.community.business.newsocial.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicBean;
import com.taldabex.community.business.newsocial.home.fragment.utils.TopicDetailFindById;

public class NewSocialMarkingTopicDetailFragment extends NewSocialCommonViewTopicDetailFragment
{
	private TopicDetailFindById markingHelper;
	private MarkingTopticViewHolder markingView;
	private View rootView;

	@Override
	protected int getQdContentView()
	{
		return R.layout.fragment_newsocial_public_detail;
	}

	@Override
	protected View getQdCreateViewForInflat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflates without a parent so the same view is both returned to the framework and kept
		// for the helper.
		rootView = mLayoutInflater.inflate(getQdContentView(), null);
		return rootView;
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState)
	{
		markingHelper = new TopicDetailFindById(rootView);
	}

	@Override
	protected void initView()
	{
		// Index 4 is passed to the factory as is, and its result is cast to MarkingTopticViewHolder.
		markingView = (MarkingTopticViewHolder) markingHelper.TopicDetailPagefindViewById(4);
	}

	@Override
	protected void setListener()
	{
	}

	@Override
	protected void getData()
	{
		topicBean = (NewSocialTopicBean) getArguments().getSerializable("data");
		// With no topic argument the view stays unbound.
		if (null != topicBean)
		{
			showTopic(topicBean);
		}
	}

	@Override
	public void showTopic(NewSocialTopicBean topicBean)
	{
		// Binding is skipped when the fragment is not attached, so late calls after detach do
		// nothing.
		if (isAdded())
		{
			bindTopic(markingView,topicBean);
		}
	}
}
