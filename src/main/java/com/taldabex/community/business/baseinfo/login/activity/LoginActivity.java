/*
 * Hosts a two-page login screen and closes it when a login-operate broadcast arrives. A ViewPager
 * adapter returns the login page at position 0 and the register page at any other position, and a
 * sliding tab strip shows the titles and colours. onQdCreate registers LoginOperateReceiver for
 * RECEIVER_TAG_LOGIN_OPERATE. When that broadcast arrives, the receiver unregisters itself and may
 * clear the gesture lock. It then opens the main screen unless getData stored a true "isClose"
 * extra, checks gesture creation and finishes. onDestroy unregisters the receiver again and
 * tolerates the failure if it is already gone.
 */
package com.taldabex.community.business.baseinfo.login.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.fragment.LoginFragment;
import com.taldabex.community.business.baseinfo.login.fragment.LoginRegisterFragment;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.framework.application.QdApplication;
import com.taldabex.community.framework.widget.slidingtab.SlidingTabLayout;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UserInfoUtil;

public class LoginActivity extends QDBaseActivity implements
		View.OnClickListener {

	private SlidingTabLayout mSlidingTabLayout;
	private ViewPager mViewPager;
	/**
	 * Filled in onQdCreate with two titles; the adapter reads its length as the page count and
	 * indexes it for tab titles, so it must be set before the pager asks for pages.
	 */
	private String[] titles = null;
	private TextView backTv;
	LoginOperateReceiver wxLoginReceiver;
	/**
	 * The receiver filter is built from this action, so any sender must use exactly this string.
	 */
	public static final String RECEIVER_TAG_LOGIN_OPERATE = "com.login_operate";
	public static final int TAG_REGISTER_PERSONAL_INFORMATION = 200;
	/**
	 * Set from the "isClose" extra; when true, the receiver finishes without opening the main
	 * screen.
	 */
	private boolean isNotForwardMainActivity;

	@Override
	protected void onQdCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_login_main);
		titles = new String[]{getString(R.string.login_text),getString(R.string.login_register_text)};
		QdApplication.addAct(this);
		wxLoginReceiver = new LoginOperateReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(RECEIVER_TAG_LOGIN_OPERATE);
		// From Android 13 the flag form is used, and RECEIVER_NOT_EXPORTED keeps other apps from
		// delivering this action; older versions use the two-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(wxLoginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(wxLoginReceiver, filter);
		}
	}

	@Override
	protected void initView() {
		backTv = (TextView) findViewById(R.id.tv_back);
		mViewPager = (ViewPager) findViewById(R.id.viewpager_hyun_picture);
		// With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
		// rebuild them.
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setAdapter(new FragmentStatePagerAdapter(
				getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return titles.length;
			}

			@Override
			public Fragment getItem(int pos) {
				// Position 0 yields the login page; every other position, which with two titles is
				// only 1, yields the register page.
				Fragment fragment = null;
				if (pos == 0) {// 登录
					fragment = new LoginFragment();
				} else {// 注册
					fragment = new LoginRegisterFragment();
				}
				return fragment;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return titles[position];
			}
		});
		mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs_syou);
		mSlidingTabLayout.setDividerColors(getResources().getColor(
				android.R.color.transparent));// 设置tab之间的分割线的颜色
		mSlidingTabLayout
				.setSelectedIndicatorColors(getResources().getColor(
						R.color.login_tab_Indicator_color));// indicator颜色
		mSlidingTabLayout
				.setUnSelectedColor(getResources().getColor(R.color.login_tab_text_color));
		mSlidingTabLayout
				.setSelectedColor(getResources().getColor(R.color.login_tab_text_color_select));
		mSlidingTabLayout.setViewPager(mViewPager);
		mSlidingTabLayout
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int arg0) {

					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {

					}

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}
				});
	}

	@Override
	protected void setListener() {
		backTv.setOnClickListener(this);
	}

	@Override
	protected void getData() {
		// getBoolean returns false when the key is absent, so the main screen opens by default.
		isNotForwardMainActivity = getIntent().getExtras().getBoolean("isClose", false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 接受操作登录变化的广播
	 */
	public class LoginOperateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Unregistering first means at most one broadcast is handled; it also makes the later
			// unregister in onDestroy throw, which that method catches.
			try {
				unregisterReceiver(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		   // The "isForgetGesture" extra clears the saved gesture lock for the current member id
		   // before continuing.
		   if(getIntent().getExtras().getBoolean("isForgetGesture",false)){//忘记手势密码 重新登录
			   QdApplication.getInstance().getLockPatternUtils().clearLock(UserInfoUtil.getMemberId());
		   }

			if(!isNotForwardMainActivity) {
				PageCtrl.start2MainActivity(mContext, 1);
			}
			QdApplication.getInstance().getLockPatternUtils().checkCreatGesture(mContext);
			LoginActivity.this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver may already have removed itself in onReceive, so the resulting exception is
		// caught and only logged.
		try {
			unregisterReceiver(wxLoginReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
