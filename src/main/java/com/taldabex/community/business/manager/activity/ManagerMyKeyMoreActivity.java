/*
 * Shows a small menu for the key screen and reports the choice back to its caller through the
 * activity result. Back and cancel finish with RESULT_CANCELED, and refresh finishes with
 * RESULT_OK. Selecting a house opens house selection with the room passed in. When that returns
 * RESULT_SELECTED, its data is forwarded unchanged and this screen closes.
 */
package com.taldabex.community.business.manager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.mine.house.activity.MineHouseSelectedActivity;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.global.opendoor.OpenDoorBlueToothManager;
import com.taldabex.community.router.PageNavigator;

/**
 * 我的钥匙更多界面
 */
public class ManagerMyKeyMoreActivity extends QDBaseActivity implements OnClickListener {
	/**
	 * Intent extra key for the current room; getData reads it.
	 */
	public static final String ROOM = "room";

	private static final int MAX_ITEMS = 4;
	private static final int MIN_ITEMS = 3;
	
	/** 返回文字 */
	private TextView backView;
	/** 刷新 */
	private TextView refreshView;
	/** 选择房子 */
	private TextView selectHouseView;
	/** 取消 */
	private TextView cancelView;
	
	/**
	 * Null when the caller supplied no room extra.
	 */
	private BrickBindingRoomBean room;
	private Activity activity;
	
	@Override
	protected void onQdCreate(Bundle savedInstanceState) {
		setContentView(R.layout.manager_activity_my_key_more);
		activity = this;
	}

	@Override
	protected void initView() {
		backView = (TextView) findViewById(R.id.header_action_back);
		refreshView = (TextView) findViewById(R.id.refreshTv);
		selectHouseView = (TextView) findViewById(R.id.selectHouseTv);
		cancelView = (TextView) findViewById(R.id.cancelBtn);
	}

	@Override
	protected void getData() {
		room = (BrickBindingRoomBean) getIntent().getSerializableExtra(ROOM);
	}

	@Override
	protected void setListener() {
		backView.setOnClickListener(this);
		refreshView.setOnClickListener(this);
		selectHouseView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Any other result from house selection keeps this menu open.
		if(resultCode == MineHouseSelectedActivity.RESULT_SELECTED){
			// The intent is passed through as it is, so the caller can read "selectedRoom" from
			// it.
			setResult(MineHouseSelectedActivity.RESULT_SELECTED, data);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back and cancel behave the same way: the caller gets RESULT_CANCELED and does nothing.
		case R.id.header_action_back:
		case R.id.cancelBtn:
			setResult(Activity.RESULT_CANCELED);
			finish();
			break;

		case R.id.refreshTv:
			setResult(Activity.RESULT_OK);
			finish();
			break;

		case R.id.selectHouseTv:
			// This screen stays open; onActivityResult closes it once a house is chosen.
			PageNavigator.selectHouse(activity, OpenDoorBlueToothManager.getOpenDoorIndentityList(), room);
			break;

		}
	}
}
