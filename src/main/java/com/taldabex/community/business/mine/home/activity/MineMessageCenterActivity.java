/*
 * Message centre with three entries: system notices, a business message list and a third entry,
 * xd. Badges for system notices and xd come from CounterManager: read once in getData, then kept
 * current by a listener added in setListener and removed in onDestroy. The title bar's right
 * button opens message settings.
 */
package com.taldabex.community.business.mine.home.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.counter.CounterManager;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.utils.AppVersion;

/**
 * 消息中心
 *
 */
public class MineMessageCenterActivity extends QDBaseTitleActivity implements
		View.OnClickListener {

	private Context context;
	private RelativeLayout sysNoticeLayout, capacityNoticeLayout, xdNoticeLayout;
	private TextView sysNoticeCount, capacityNoticeCount, xdNoticeCount;
	/**
	 * Kept in a field so the same instance can be removed in onDestroy; only the service and
	 * meiqia callbacks act, the rest are empty.
	 */
	private CounterManager.CounterListener noticeListener;

	@Override
	protected void getData() {
		loadSysNoticeCount();
		// The xd badge uses the meiqia count, both here and in the listener.
		updateXdNoticeCount(CounterManager.getInstance().getMeiqiaCount());
	}

	@Override
	protected int getQdContentView() {
		return R.layout.mine_activity_message_center;
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.my_message);
	}

	@Override
	protected void initView() {
		sysNoticeLayout = (RelativeLayout) findViewById(R.id.layout_sys_notice);
		sysNoticeCount = (TextView) findViewById(R.id.sys_notice_count);
		capacityNoticeLayout = (RelativeLayout) findViewById(R.id.layout_capacity_notice);
		capacityNoticeCount = (TextView) findViewById(R.id.capacity_notice_count);
		xdNoticeLayout = (RelativeLayout) findViewById(R.id.layout_xd_notice);
		xdNoticeCount = (TextView) findViewById(R.id.xd_notice_count);
	}

	@Override
	protected void setListener() {
		setRightBtnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PageNavigator.openMessageSetting(context);
			}
		});

		sysNoticeLayout.setOnClickListener(this);
		capacityNoticeLayout.setOnClickListener(this);
		xdNoticeLayout.setOnClickListener(this);

		// Service count changes drive the system-notice badge and meiqia count changes drive the
		// xd badge; the other counts are not shown on this page.
		noticeListener = new CounterManager.CounterListener() {
			@Override
			public void onTotalCountChanged(int total) {

			}

			@Override
			public void onServiceCountChanged(int serviceCount) {
				updateSysNoticeCount(serviceCount);
			}

			@Override
			public void onNoticeCountChanged(int noticeCount) {

			}

			@Override
			public void onMeiqiaCountChanged(int meiqiaCount) {
				updateXdNoticeCount(meiqiaCount);
			}

			@Override
			public void onTaskCountChanged(int taskCount) {

			}

			@Override
			public void onPaymentCountChanged(int paymentCount) {

			}

			@Override
			public void onOrderCountChanged(int orderCount) {

			}

			@Override
			public void onVisitorCountChanged(int visitorCount) {

			}
		};
		// Registered only after the badge views exist, because the callbacks write to them.
		CounterManager.getInstance().addListener(noticeListener);
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		// context is this activity, which lets onClick cast it to Activity for the xd entry.
		context = this;
		setRightBtnDrawable(R.drawable.common_icon_setting);
		setRightBtnTxt(getString(R.string.mine_setting));
	}

	/**
	 * Zero or a negative count hides the badge; a positive count shows as plain text, e.g. 3 shows
	 * "3".
	 */
	private void updateSysNoticeCount(int value) {
		if (value > 0) {
			sysNoticeCount.setVisibility(View.VISIBLE);
			sysNoticeCount.setText(value + "");
		} else {
			sysNoticeCount.setVisibility(View.GONE);
		}
	}

	private void updateXdNoticeCount(int value) {
		if (value > 0) {
			xdNoticeCount.setVisibility(View.VISIBLE);
			xdNoticeCount.setText(value + "");
		} else {
			xdNoticeCount.setVisibility(View.GONE);
		}
	}

	private void loadSysNoticeCount() {
		try {
			// Any exception while reading the count is printed and the badge keeps its layout
			// state.
			int serviceCount = CounterManager.getInstance().getServiceCountValue();
			updateSysNoticeCount(serviceCount);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Removed before super.onDestroy so later count changes no longer update this page's
		// views.
		CounterManager.getInstance().removeListener(noticeListener);
		super.onDestroy();
	}

	@Override
	public boolean showGlobBtn() {
		return true;
	}

	@Override
	public void onPause() {
		StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.messageCenter);
		super.onPause();
	}

	@Override
	protected void onResume() {
		StatisticsManager.getInstance().startPageWithoutParams(TrackingConstants.PageNames.messageCenter);
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_sys_notice:
			PageNavigator.openSysMessage(context);
			// Opening system messages also calls decrementCount on the shared counter.
			CounterManager.getInstance().decrementCount();
			break;
		case R.id.layout_capacity_notice:
			PageNavigator.openMsgCenterBusiness(context);
			break;
		case R.id.layout_xd_notice:
			// The xd entry opens only when AppVersion.isUnsupported() is false; otherwise the tap
			// does nothing.
			if(!AppVersion.isUnsupported()){
				PageNavigator.trackMessageCenter((Activity) context);
			}
		}
	}
}
