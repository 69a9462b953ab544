/*
 * Presents the payment-password management screen with two entries, one opening the
 * modify-password page and one opening the forgot-password page. initView binds the list items,
 * setListener makes this activity their click listener, and onQdCreated stores the context that
 * onClick hands to PageNavigator. onResume and onPause start and end page tracking under one page
 * name, so each visit is recorded as a matching pair.
 */
package com.taldabex.community.business.mine.wallet.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.taldabex.community.R;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.func.widget.qdsinglelist.QdSingleList;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

/**
 * 支付密码管理
 */
public class WalletPwdManagerActivity extends QDBaseTitleActivity implements View.OnClickListener {

	@Override
	protected String getTitleText() {
		return getString(R.string.pwd_manager);
	}

	@Override
	protected void getData() {

	}

	@Override
	protected void initView() {
		container = (RefreshableScrollView) findViewById(R.id.mine_fragment_container);
		modifyPwdItem = (QdSingleList) findViewById(R.id.layout_modify_pwd);
		forgetPwdItem = (QdSingleList) findViewById(R.id.layout_forget_pwd);
	}

	@Override
	protected int getQdContentView() {
		return R.layout.mine_wallet_activity_pwd_manager;
	}

	@Override
	public void onClick(View view) {
		// Only the two list items registered in setListener reach this switch; any other id is
		// ignored.
		switch (view.getId()) {
		case R.id.layout_modify_pwd:
			PageNavigator.openModifyPwd(context);
			break;
		case R.id.layout_forget_pwd:
			PageNavigator.openForgetPwd(context);
			break;
		default:
			break;
		}
	}

	@Override
	protected void setListener() {
		modifyPwdItem.setOnClickListener(this);
		forgetPwdItem.setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		// Tracking ends before super.onPause and starts before super.onResume, both under
		// walletPass, so every start call has an end call with the same name.
		StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.walletPass);
		super.onPause();
	}

	@Override
	protected void onQdCreated(Bundle paramBundle) {
		// The stored context is what onClick passes to PageNavigator.
		context = this;
	}

	@Override
	protected void onResume() {
		StatisticsManager.getInstance().startPageWithoutParams(TrackingConstants.PageNames.walletPass);
		super.onResume();
	}

	private RefreshableScrollView container;
	private QdSingleList modifyPwdItem;
	private QdSingleList forgetPwdItem;
	private Context context;
}
