/*
 * Shows a visitor pass's details and lets the manager share its link to a WeChat chat. The pass
 * comes from a serialized ManagerAccessBean in the intent under "codebean", and its address, visit
 * purpose, expiry day and number of uses fill four labels. getData creates the WeChat API, enables
 * or disables the share row depending on whether WeChat is installed, reads the bean, then fills
 * the labels through updateView. Tapping the share row builds a share bean from the pass's share
 * data and hands it to ShareManager, while onResume and onPause open and close page timing in
 * StatisticsManager.
 */
package com.taldabex.community.business.manager.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerAccessBean;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.statistics.constants.TrackingConstants.PageNames;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.func.share.QDAppShareBean;
import com.taldabex.community.global.func.share.ShareManager;
import com.taldabex.share.bean.QDShareBean;
import com.taldabex.share.callback.ShareCallback;
import com.selvevio.sdk.util.DateFormatter;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Date;

public class ManagerPassSharedLinkActivity extends QDBaseTitleActivity implements View.OnClickListener {

	private TextView visitAddressTv;
	private TextView visitTargetValueTv;
	private TextView validTimeValueTv;
	private TextView validNumbersValueTv;
	private TextView manageWechatShareTv;
	private RelativeLayout manageWechatShareRl;

	/**
	 * Used only to ask whether WeChat is installed, which decides whether the share row can be
	 * tapped.
	 */
	private IWXAPI wxApi;
	/**
	 * Stays null until getData reads the intent; shareToWechat checks for null, but updateView
	 * reads it without a check.
	 */
	private ManagerAccessBean accessBean;


	/**
	 * 更新微信分享状态
	 * @param isInstalled 是否安装了微信
	 */
	private void updateWechatShareState(boolean isInstalled) {
		if (isInstalled) {
			manageWechatShareRl.setEnabled(true);
			manageWechatShareTv.setText(getString(R.string.share_open_door_link_to_wechat));
		} else {
			manageWechatShareRl.setEnabled(false);
			manageWechatShareTv.setText(getString(R.string.wechat_uninstall));
		}
	}

	/**
	 * 分享开门链接给微信好友
	 */
	private void shareToWechat() {

		// With no pass or no share data the method returns without sharing and without telling the
		// user.
		if (accessBean == null) {
			return;
		}

		ManagerAccessBean.AccessShareDto accessShareDtoBean = accessBean.getShare();

		if (accessShareDtoBean == null) {
			return;
		}

		QDShareBean shareBean = new QDAppShareBean();
		shareBean.setType(QDShareBean.ShareType.TextAndImage);
		shareBean.setTitle(accessShareDtoBean.getTitle());
		shareBean.setText(accessShareDtoBean.getText());
		shareBean.setImageUrl(accessShareDtoBean.getImgUrl());
		shareBean.setUrl(accessShareDtoBean.getSkipUrl());

		// The "wxSession" channel name tells ShareManager to send the link to a WeChat chat rather
		// than elsewhere.
		ShareManager.getInstance().shareByNameWithCallback(mContext, shareBean, "wxSession", new ShareCallback() {
			@Override
			public void onSuccess(String type) {

			}

			@Override
			public void onFail(String type, int code, String message) {

			}
		});

	}

	@Override
	protected int getQdContentView() {
		return R.layout.manager_activity_pass_shared_link;
	}

	@Override
	protected String getTitleText() {
		return "分享链接";
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {

	}

	@Override
	protected void getData() {

		// The install check below needs this API object, so the share row's state is settled only
		// after this line runs.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		//更新微信分享状态
		updateWechatShareState(wxApi.isWXAppInstalled());

		// The intent must carry extras holding a ManagerAccessBean under "codebean"; if the extras
		// are missing, getExtras returns null and this line throws.
		accessBean = (ManagerAccessBean) getIntent().getExtras().getSerializable("codebean");
		// updateView writes to the labels found in initView, so initView must already have run.
		updateView();

	}

	@Override
	protected void initView() {

		visitAddressTv = (TextView) findViewById(R.id.visit_address_tv);
		visitTargetValueTv = (TextView) findViewById(R.id.visit_target_value_tv);
		validTimeValueTv = (TextView) findViewById(R.id.valid_time_value_tv);
		validNumbersValueTv = (TextView) findViewById(R.id.valid_numbers_value_tv);
		manageWechatShareRl = (RelativeLayout) findViewById(R.id.manage_wechat_share_rl);
		// The row stays disabled until getData confirms that WeChat is installed.
		manageWechatShareRl.setEnabled(false);
		manageWechatShareTv = (TextView) findViewById(R.id.manage_wechat_share_tv);

	}

	@Override
	protected void setListener() {

		manageWechatShareRl.setOnClickListener(this);

	}

	@Override
	protected void updateView() {
		super.updateView();

		// 设置访问地址
		String visitAddressPrefix = getString(R.string.visit_address_prefix);
		// The text is the prefix, then the project name, "-" and the building; with project "A"
		// and building "3" it ends in "A-3". Only the prefix characters get the 1.02x size and
		// bold spans.
		SpannableString spannableString = new SpannableString(visitAddressPrefix + accessBean.getProjectName() +"-"+	accessBean.getBuilding());
		spannableString.setSpan(new RelativeSizeSpan(1.02f), 0, visitAddressPrefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, visitAddressPrefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		visitAddressTv.setText(spannableString);

		// 设置访问类型
		String visitTargetString = "";
		// Purpose arrives as a numeric string: "2" selects the third label, a non-numeric value
		// throws NumberFormatException, and any number outside 0 to 6 leaves the label empty.
		int visitTargetValue = Integer.parseInt(accessBean.getPurpose());

		switch (visitTargetValue) {
			case 0:
				visitTargetString = "朋友来访";
				break;
			case 1:
				visitTargetString = "家政服务";
				break;
			case 2:
				visitTargetString = "装修放行";
				break;
			case 3:
				visitTargetString = "送货上门";
				break;
			case 4:
				visitTargetString = "搬家放行";
				break;
			case 5:
				visitTargetString = "通行证";
				break;
			case 6:
				visitTargetString = "中介看房";
				break;

		}
		visitTargetValueTv.setText(visitTargetString);

		// 设置有效期时间
		String effectiveTime = DateFormatter.formatDate(new Date(Long.parseLong(accessBean.getEffectiveEnd() )));
		// effectiveEnd holds epoch milliseconds as a string, so only the end date is shown,
		// followed by a suffix meaning "that day".
		validTimeValueTv.setText(effectiveTime + "当天");

		// 设置有效次数
		String numberStr = accessBean.getReleaseNum().equals("1") ? "一次" : "不限";
		// A release count of exactly "1" shows the one-time label and any other value shows
		// unlimited; a null count throws at equals.
		validNumbersValueTv.setText(Html.fromHtml(numberStr));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// startPage here pairs with endPage in onPause so the time on this page is measured.
		StatisticsManager.getInstance().startPage(PageNames.sharelink);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsManager.getInstance().endPage(PageNames.sharelink);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.manage_wechat_share_rl:
				//微信分享
				shareToWechat();
				// The event is logged on every tap, even when shareToWechat returned early without
				// sharing.
				StatisticsManager.getInstance().logEventWithLabel("event_sharelink_wechat", StatisticsManager.getInstance().stripPrefix("event_sharelink_wechat"));

				break;

		}
	}

}
