/*
 * Shows the user's coupons under three tabs (unused, used and expired), each backed by a
 * CouponListFragment that is created on first visit and then kept in one shared container, and
 * labels each tab with a count fetched from the server. onQdCreated prepares the fragment manager
 * and the add-success receiver, initView binds the views, setListener routes radio checks to
 * showTab, and getData requests the counts and opens the unused tab through updateView. showTab
 * depends on fragmentManager, so onQdCreated has to run before any tab is shown. When a coupon is
 * added, reported either by an activity result or by the AddQdCouponSuccess broadcast, the unused
 * tab is checked and its list refreshed.
 */
package com.taldabex.community.business.mine.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineQdCouponCountData;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.base.common.statistics.EventTracker;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.mine.fragment.CouponListFragment;
import com.taldabex.community.mine.request.coupon.CouponCountModel;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.util.ArrayList;
import java.util.List;

public class MineQdCouponActivity extends QDBaseTitleActivity implements View.OnClickListener {

    /**
     * Status labels indexed from 1; slot 0 holds an empty string.
     */
    public static final String[] statusStr = {"", "未使用", "已使用", "已过期", "已作废", "未生效", "已锁定"};
    /**
     * Bundle key under which each CouponListFragment receives the tab type it lists.
     */
    public static final String CouponType = "couponType";
	/**
	 * CouponTypeAll is only the starting value of currentTab; the unused tab is mapped to
	 * CouponTypeNotUse (2), not to this value.
	 */
	public static final int CouponTypeAll = 0;
	public static final int CouponTypeUsed = 1;
	public static final int CouponTypeNotUse = 2;
	public static final int CouponTypeOverdue = 3;
	/**
	 * Broadcast action that both this screen and MineQdCouponSelectActivity listen for to reload
	 * after a coupon is added.
	 */
	public static final String AddQdCouponSuccess = "com.qing.add_qd_coupon_success";

    private FragmentManager fragmentManager;
    /**
     * Replaced on every showTab call, because a transaction can be committed only once.
     */
    private FragmentTransaction transaction;
    private RadioGroup tabGroup;
    private View tabLine;
    private FrameLayout contentFrame;
    private RadioButton commonRadio, usedRadio, overdueRadio;
    private TextView addButton;
    /**
     * Each stays null until its tab is first shown, so it is created and added only once.
     */
    private CouponListFragment commonFragment, usedFragment, overdueFragment;
    private Context hostContext;
    /**
     * Holds CouponTypeAll (0) until the first showTab sets it to 2, 1 or 3.
     */
    public int currentTab = CouponTypeAll;
    /**
     * Fragments already added to the container, in the order of first visit; showTab walks it to
     * hide all but the target.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private BroadcastReceiver couponAddedReceiver;

    /**
     * Requests the three totals and writes them into the tab labels, e.g. an unused total of 3
     * gives "未使用(3)"; when data is null the labels keep their current text.
     */
    private void loadCouponCounts() {
        new CouponCountModel().request(new QDHttpParserCallback<MineQdCouponCountData>() {
            @Override
            public void onSuccess(QDResponse<MineQdCouponCountData> response) {
                MineQdCouponCountData data = response.getData();
                if (data != null) {
                    commonRadio.setText("未使用(" + data.getUnusedTotal() + ")");
                    usedRadio.setText("已使用(" + data.getUsedTotal() + ")");
                    overdueRadio.setText("已过期(" + data.getOverDueTotal() + ")");
                }
            }
        });
    }

	/**
	 * 切换选项卡
	 * 
	 * @param c_id
	 */
	private void showTab(int c_id) {

        // Each of the three tabs follows the same pattern: set currentTab, create and add the
        // fragment with its type in a Bundle on first visit, then make it the target.
        transaction = fragmentManager.beginTransaction();
        CouponListFragment targetFragment = null;

		// An id outside the three radio ids leaves targetFragment null, so the loop below hides
		// every fragment.
		switch (c_id) {

		case R.id.qd_coupon_common:
			currentTab = CouponTypeNotUse;
			// On later visits the existing instance is reused and is not added to the container
			// again.
			if (commonFragment == null) {
				commonFragment = new CouponListFragment();
				Bundle args = new Bundle();
                args.putInt(CouponType, CouponTypeNotUse);
				commonFragment.setArguments(args);
				transaction.add(R.id.coupon_content, commonFragment);
				fragments.add(commonFragment);
            }
            targetFragment = commonFragment;
			break;

		case R.id.qd_coupon_used:
			currentTab = CouponTypeUsed;
			if (usedFragment == null) {
				usedFragment = new CouponListFragment();
				Bundle args = new Bundle();
                args.putInt(CouponType, CouponTypeUsed);
                usedFragment.setArguments(args);
				transaction.add(R.id.coupon_content, usedFragment);
				fragments.add(usedFragment);
            }
			targetFragment = usedFragment;
			
			break;

		case R.id.qd_coupon_overdue:
			currentTab = CouponTypeOverdue;
			if (overdueFragment == null) {
				overdueFragment = new CouponListFragment();
				Bundle args = new Bundle();
                args.putInt(CouponType, CouponTypeOverdue);
                overdueFragment.setArguments(args);
				transaction.add(R.id.coupon_content, overdueFragment);
				fragments.add(overdueFragment);
            }
			targetFragment = overdueFragment;
			break;

        default:
			break;
		}

        // 只保留一个fragment的可见状态，其他的都隐藏
        for (Fragment fragment : fragments) {
            // Only the target is shown and every other added fragment is hidden, so tabs keep
            // their state instead of being rebuilt.
            if (fragment.equals(targetFragment)) {
                transaction.show(targetFragment);
            } else {
                transaction.hide(fragment);
            }
        }

        // Committing with state loss allowed lets a tab switch go through even after the activity
        // state has been saved; that change is not kept if the state is restored.
        transaction.commitAllowingStateLoss();

	}

	@Override
	protected void getData() {
        // The count request is asynchronous, so the unused tab is opened right away and the labels
        // are updated when the response arrives.
        loadCouponCounts();
		updateView();
	}

	@Override
	protected int getQdContentView() {
		return R.layout.mine_activity_qd_coupon;
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.my_qd_coupon);
	}

	@Override
	protected void initView() {

        tabLine = findViewById(R.id.show_coupon_rg_line);
        tabGroup = (RadioGroup) findViewById(R.id.show_coupon_rg);
		commonRadio = (RadioButton) findViewById(R.id.qd_coupon_common);
		usedRadio = (RadioButton) findViewById(R.id.qd_coupon_used);
		overdueRadio = (RadioButton) findViewById(R.id.qd_coupon_overdue);
		contentFrame = (FrameLayout) findViewById(R.id.coupon_content);
		addButton = (TextView) findViewById(R.id.add_qd_coupon_btn_bottom);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 添加千丁券成功，刷新
        if (resultCode == RESULT_OK) {
            // Checking the radio fires the group listener and showTab, so the unused tab is shown
            // before its list refreshes; if it is already checked, no change event fires.
            commonRadio.setChecked(true);
            commonFragment.refresh();
		}

	}

	@Override
	public void onClick(View v) {

        switch (v.getId()) {
		case R.id.add_qd_coupon_btn_bottom: {
            PageNavigator.toAddCoupon(MineQdCouponActivity.this);
            break;
        }

        default: {
            break;
        }
        }

	}

	@Override
	protected void onDestroy() {
        // Pairs with the registration in onQdCreated.
        unregisterReceiver(couponAddedReceiver);
		super.onDestroy();
	}

	@Override
	public void onPause() {
        //统计时长，记录结束页面
        EventTracker.getInstance().onPageEnd(TrackingConstants.PageNames.coupon);
		super.onPause();
	}

	@Override
	protected void onQdCreated(Bundle paramBundle) {
        // Kept for the help button's click handler in setListener.
        hostContext = MineQdCouponActivity.this;
		fragmentManager = getSupportFragmentManager();
		// Right title button; setListener makes it open the coupon protocol page.
		setRightBtnTxt("使用说明");// 显示帮助
        // Same handling as onActivityResult, for adds reported by broadcast.
        couponAddedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                commonRadio.setChecked(true);
                commonFragment.refresh();
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(AddQdCouponSuccess);
        registerReceiver(couponAddedReceiver, filter);
    }

	@Override
	protected void onResume() {
        //统计时长，记录开始页面
        EventTracker.getInstance().onPageBegin(TrackingConstants.PageNames.coupon);
		super.onResume();
	}

	@Override
	protected void setListener() {

		tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                showTab(checkedId);
            }

        });

		setRightBtnClick(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
                PageNavigator.openWeb(hostContext, ApiUrls.ProtocolUrls.couponProtocol);
			}
		});

		addButton.setOnClickListener(this);

	}

	@Override
	protected void updateView() {
        // Calls showTab directly rather than checking the radio, so the radio's checked state is
        // not changed here.
        showTab(R.id.qd_coupon_common);
	}
}
