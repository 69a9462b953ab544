/*
 * Lets a logged-in member turn the gesture password on or off and draw it again. Turning the
 * switch on clears the saved pattern and opens the gesture screen; turning it off hides the redraw
 * row and marks the gesture as reset. Each resume calls refreshGestureState, which reads the saved
 * pattern to set the switch and row.
 */
package com.taldabex.community.business.mine.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.func.gesture.GesturePasswordManager;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.statistics.constants.TrackingConstants;

/**
 * 手势密码设置
 *
 */
public class MineGestureSettingActivity extends QDBaseTitleActivity implements
		View.OnClickListener{

	private TextView  guestureTv, regesture;
	private RelativeLayout guestureRl;
	private LinearLayout regestureLl;
	private CheckBox guesture_container;
	
	@Override
	protected int getQdContentView() {
		return R.layout.mine_activity_gesture_settings;
	}

	@Override
	protected void getData() {
		updateView();
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.gesture_setting);
	}

	@Override
	protected void initView() {
		guestureRl = (RelativeLayout) findViewById(R.id.guestureRl);
		guestureTv = (TextView) findViewById(R.id.guestureTv);
		guesture_container = (CheckBox) findViewById(R.id.gesture_container);
		regestureLl = (LinearLayout) findViewById(R.id.regestureLl);
		regesture = (TextView) findViewById(R.id.regesture);
	}

	/**
	 * Left empty; the visible state is set by refreshGestureState on each resume instead.
	 */
	@Override
	protected void updateView() {
	}

	@Override
	protected void setListener() {
		regesture.setOnClickListener(this);
		guesture_container.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Enabling always starts from an empty pattern for the current member before the
				// drawing screen opens.
				if(isChecked){//打开手势密码
					regestureLl.setVisibility(View.VISIBLE);
					GesturePasswordManager.getInstance()
							.clearPattern(UserCache.getMemberIdString());
					GesturePasswordManager.getInstance()
							.showGesturePassword(mContext, true);
				}else{
					regestureLl.setVisibility(View.GONE);
					// Disabling hides the redraw row and passes the member id to markGestureReset.
					GesturePasswordManager.getInstance().markGestureReset(UserCache.getMemberIdString(), mContext);
				}
				
			}});
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		// mContext is the context the gesture manager calls receive.
		mContext = this;
	}

	/**
	 * Does nothing when logged out. An empty saved value means no password: the switch is turned
	 * off and the reset row hidden; otherwise the row shows and the switch is left as it is.
	 */
	private void refreshGestureState() {
		if (UserCache.isLoggedIn()) {
			String handPass = GesturePasswordManager.getInstance().getPattern(UserCache.getMemberIdString());
			if(handPass.isEmpty()){//未设置手势密码
				// setChecked(false) fires the change listener only if the switch was on, which
				// also hides the row and calls markGestureReset.
				guesture_container.setChecked(false);
				regestureLl.setVisibility(View.GONE);
			}else{
				regestureLl.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onPause() {
		StatisticsManager.getInstance()
		.endPage(TrackingConstants.PageNames.gesturePassword);
		super.onPause();
	}

	@Override
	public void onResume() {
			StatisticsManager.getInstance().startPageWithoutParams(TrackingConstants.PageNames.gesturePassword);
			super.onResume();
			// Runs after super.onResume so the switch and row match the stored pattern each time
			// the page returns, such as after the gesture screen closes.
			refreshGestureState();
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.regesture:
			// Only for a logged-in member: the saved pattern is cleared and the gesture screen
			// opened with an extra true argument that the switch path does not pass.
			if (UserCache.isLoggedIn()) {
				GesturePasswordManager.getInstance()
				.clearPattern(UserCache.getMemberIdString());
				GesturePasswordManager.getInstance()
				.showGesturePassword(mContext, true,true);
			}
			break;
		}
	}

}
