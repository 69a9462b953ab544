/*
 * Titled container screen that shows the comment history list. It puts a
 * SocialCommentHistoryFragment into the rong_content frame of the conversation layout and has no
 * listeners or data loading of its own.
 */
package com.taldabex.community.business.social.home.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.taldabex.community.R;
import com.taldabex.community.business.social.home.fragment.SocialCommentHistoryFragment;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;

public class SocialCommentHistoryListActivity extends TitleAbsBaseActivity {
	
	private FrameLayout rongContent;
	
	/**
	 * 标题
	 */
	@Override
	protected String getTitleText() {
		return getString(R.string.social_commentHisstory_title);
	}
	
	@Override
	protected int getQdContentView() {
		return R.layout.conversation;
	}
	
	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
	}

	@Override
	protected void initView() {
		rongContent = (FrameLayout) findViewById(R.id.rong_content);
		// 评论列表Fragment
		SocialCommentHistoryFragment socialCommentHistoryFragment = new SocialCommentHistoryFragment();
		FragmentManager fm = getSupportFragmentManager();
		// After a recreation the container already holds the restored fragment, so the instance
		// created above is dropped and nothing is committed.
		if (fm.findFragmentById(R.id.rong_content) != null) {
			return;
		}
		FragmentTransaction transaction = fm.beginTransaction();
		// The fragment is added, not replaced, and only when the container does not already hold
		// a restored one.
		transaction.add(R.id.rong_content, socialCommentHistoryFragment);
		transaction.commit();
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void getData() {		
	}
}
