/*
 * Holder for sign-up topics (type 3 in TopicDetailFindById) that adds nine sign-up views to the
 * shared ones and exposes them through getters. TopicDetailFindById calls FindOtherId after the
 * shared lookup, passing the same content view.
 */
package com.taldabex.community.business.newsocial.home.fragment.utils;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.widget.headlist.QDHeadHorizontaListView;

public class SignUpTopticViewHolder extends TopicDetailCommonViewHolder {
	private TextView signupCount;
	private TextView signupTotailCount;
	private TextView signCountTv;
	private Button gotoGroup;
	private Button signup;
	private Button signEnd;
	private TextView signupPeopleCount;
	private TextView signupEndTime;
	private QDHeadHorizontaListView signupHeadLv;
	
	@Override
	public void FindOtherId(View contentView) {
		// Each lookup yields null when the layout lacks the id, so the sign-up layout must contain
		// all nine; newsocial_detail_headerLv and newsocial_signup_endtime are the same ids
		// VoteTopicViewHolder reads.
		signupCount = (TextView) contentView.findViewById(R.id.newsocial_signup_count);
		signupTotailCount = (TextView) contentView.findViewById(R.id.newsocial_signup_totailcount);
		gotoGroup = (Button) contentView.findViewById(R.id.newsocial_gotoGroup);
		signEnd = (Button) contentView.findViewById(R.id.newsocial_signup_end);
		signup = (Button) contentView.findViewById(R.id.newsocial_signup);
		signupHeadLv = (QDHeadHorizontaListView) contentView.findViewById(R.id.newsocial_detail_headerLv);
		signCountTv = (TextView) contentView.findViewById(R.id.sign_count_tv);
		signupEndTime = (TextView) contentView.findViewById(R.id.newsocial_signup_endtime);
		signupPeopleCount = (TextView) contentView.findViewById(R.id.newsocial_signup_peopleCount);
	}

	/**
	 * Replaces the view found by FindOtherId, so later getSignupCount calls return the given view
	 * instead.
	 */
	public void setSignupCount(TextView signupCount) {
		this.signupCount = signupCount;
	}

	public Button getSignEnd() {
		return signEnd;
	}

	public TextView getSignupCount() {
		return signupCount;
	}
	public TextView getSignupTotailCount() {
		return signupTotailCount;
	}
	public Button getGotoGroup() {
		return gotoGroup;
	}
	public Button getSignup() {
		return signup;
	}
	
	public TextView getSignupPeopleCount() {
		return signupPeopleCount;
	}

	public TextView getSignupEndTime() {
		return signupEndTime;
	}

	public TextView getSignCountTv() {
		return signCountTv;
	}

	/**
	 * Like setSignupCount, this overrides the sign count view that was looked up.
	 */
	public void setSignCountTv(TextView signCountTv) {
		this.signCountTv = signCountTv;
	}

	public QDHeadHorizontaListView getSignupHeadLv() {
		return signupHeadLv;
	}
	
	
}
