/*
 * Holder for vote topics (type 2 in TopicDetailFindById) that binds an avatar list, an end time,
 * an end time label and the vote layout, all exposed through read-only getters.
 */
package com.taldabex.community.business.newsocial.home.fragment.utils;

import android.view.View;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.widget.headlist.QDHeadHorizontaListView;
import com.taldabex.community.business.newsocial.home.widget.vote.QdVoteLayout;

public class VoteTopicViewHolder extends TopicDetailCommonViewHolder {
	
	private QDHeadHorizontaListView voteHeadLv;
	private TextView voteEndTime;
	private TextView voteEndTimeName;
	private QdVoteLayout voteLayout;
	
	@Override
	public void FindOtherId(View contentView) {
		// Reads newsocial_detail_headerLv and newsocial_signup_endtime, the same ids the sign-up
		// holder reads; a missing id leaves its field null.
		voteHeadLv = (QDHeadHorizontaListView) contentView.findViewById(R.id.newsocial_detail_headerLv);
		voteEndTime = (TextView) contentView.findViewById(R.id.newsocial_signup_endtime);
		voteEndTimeName = (TextView) contentView.findViewById(R.id.newsocial_signup_endtime_name);
		voteLayout = (QdVoteLayout) contentView.findViewById(R.id.newsocial_vote_view);
	}
	
	/**
	 * There are no setters, so the views found in FindOtherId stay fixed for the life of the
	 * holder.
	 */
	public TextView getVoteEndTime() {
		return voteEndTime;
	}
	public QDHeadHorizontaListView getVoteHeadLv() {
		return voteHeadLv;
	}
	public QdVoteLayout getVoteLayout() {
		return voteLayout;
	}

	public TextView getVoteEndTimeName() {
		return voteEndTimeName;
	}

}
