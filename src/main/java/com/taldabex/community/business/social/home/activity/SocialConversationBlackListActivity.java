/*
 * Titled container screen that shows the blacklist by putting a SocialBlackListFragment into the
 * rong_content frame of the conversation layout; data loading and listeners are left to the
 * fragment.
 */
package com.taldabex.community.business.social.home.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.taldabex.community.R;
import com.taldabex.community.business.social.home.fragment.SocialBlackListFragment;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;

public class SocialConversationBlackListActivity extends TitleAbsBaseActivity {
	
	private FrameLayout rongContent;
	
	/**
	 * 标题
	 */
	@Override
	protected String getTitleText() {
		return getString(R.string.social_black_list);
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
		// 黑名单列表Fragment
		FragmentManager fm = getSupportFragmentManager();
		// A fragment found here was restored by the FragmentManager after recreation, so only a
		// first launch creates and commits one.
		if (fm.findFragmentById(R.id.rong_content) == null) {
			SocialBlackListFragment fragment = new SocialBlackListFragment();
			FragmentTransaction transaction = fm.beginTransaction();
			// The fragment is added only when the container has none yet, so a restored one is kept.
			transaction.add(R.id.rong_content, fragment);
			transaction.commit();
		}
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void getData() {		
		
	}
	
}
