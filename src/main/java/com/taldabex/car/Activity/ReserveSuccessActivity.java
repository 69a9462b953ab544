/*
 * Shows the reservation just paid for, taken from the "reserve_item" extra, with the back button
 * hidden. over() returns RESULT_OK, which ReserveActivity handles under request code 1 by closing
 * itself and passing RESULT_OK on.
 */
package com.taldabex.car.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taldabex.car.R;
import com.taldabex.car.common.BaseActivity;
import com.taldabex.car.common.utils.AppUtils;
import com.taldabex.car.net.Bean.ReserveItem;

/**
 * 预定成功界面
 */
public class ReserveSuccessActivity extends BaseActivity {
	private ReserveItem reserveItem;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_activity_reserve_success);
		reserveItem = (ReserveItem) getIntent().getSerializableExtra("reserve_item");
		initViews();
	}
	
	public void initViews() {
		TextView park=(TextView) getView(R.id.reserve_park);
		TextView car=(TextView) getView(R.id.reserve_car);
		TextView time=(TextView) getView(R.id.reserve_time);
		TextView deposit=(TextView) getView(R.id.reserve_deposit);
		park.setText(getString(R.string.car_reserve_park, reserveItem.getParkName()));
		car.setText(getString(R.string.car_reserve_car, reserveItem.getCarNum()));
		// The reservation time is stored in seconds and is converted to milliseconds for
		// AppUtils.getReserveTime.
		time.setText(getString(R.string.car_reserve_time, AppUtils.getReserveTime(reserveItem.getReserveTime()*1000L)));
		deposit.setText(getString(R.string.car_reserve_deposit,AppUtils.getFee(reserveItem.getDeposit())));
	}
	
	@Override
	public void setTitle() {
		mTitleTv.setText(R.string.car_reserve);
		// Hiding the back button leaves over() as the way out shown on this page.
		getView(R.id.back).setVisibility(View.GONE);
	}
	

	public void over(View v){
		setResult(RESULT_OK);
		finish();
	}
}
