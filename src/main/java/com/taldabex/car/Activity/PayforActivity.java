/*
 * Collects a licence plate number, checks it against a plate pattern and requests the fee for that
 * plate at the lot passed in as "park_id". Tapping the plate field opens a plate keyboard whose
 * completion runs next(), as next(View) also does. A successful fee response opens
 * PayDetailsActivity with request code 0, and a RESULT_OK coming back for that code closes this
 * screen.
 */
package com.taldabex.car.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.toolbox.Volley;
import com.taldabex.car.R;
import com.taldabex.car.User;
import com.taldabex.car.common.BaseActivity;
import com.taldabex.car.common.net.QDRes;
import com.taldabex.car.common.net.QDResListener;
import com.taldabex.car.common.utils.StringUtils;
import com.taldabex.car.common.view.LicenseKeyboardUtil;
import com.taldabex.car.net.Bean.PayOrder;
import com.taldabex.car.net.Request.GetPayDetailsReq;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 缴费页面
 */
public class PayforActivity extends BaseActivity {
	private String parkId;
	private EditText carNumEt;
	private View mLoadingPage;
	private String mCarNum;
	public void initViews() {
		mLoadingPage = getView(R.id.loading_page);
		carNumEt=(EditText) getView(R.id.car_num);
		// The first click only constructs the LicenseKeyboardUtil and keeps it in keyboard; later
		// clicks reuse that instance and call showKeyboard().
		carNumEt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(keyboard!=null){
					keyboard.showKeyboard();
				}else{
					keyboard=new LicenseKeyboardUtil(PayforActivity.this, carNumEt, new LicenseKeyboardUtil.InputSuccess() {
						@Override
						public void onSuccess(String value) {
							next();
						}
					});
				}
				
			}
		});
	}
	LicenseKeyboardUtil keyboard;
	/**
	 * 车牌号码正则
	 */
	public boolean isValidCarNum(String carNum) {
		 // The pattern requires one character from the first set or A–Z, then one capital letter,
		 // an optional character from the second set, four capitals or digits, and one closing
		 // capital, digit or one of 挂学警港澳. For example, 京A12345 is read as 京, A, no optional
		 // character, 1234, then 5.
		 Pattern mPattern = Pattern.compile("^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z]{1}[A-Z]{1}[警京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼]{0,1}[A-Z0-9]{4}[A-Z0-9挂学警港澳]{1}$");
		 Matcher mMatcher = mPattern.matcher(carNum);
		
		 return mMatcher.matches();
	}
	@Override
	public void setTitle() {
		mTitleTv.setText(R.string.car_pay_for);
	}

	public void next(View v){
		next();
	}

	public void next(){
		mCarNum = carNumEt.getText().toString();
		// Empty input is rejected before the pattern runs; either failure shows a toast and sends
		// no request.
		if (StringUtils.isEmpty(mCarNum) || !isValidCarNum(mCarNum)) {
			Toast.makeText(this,R.string.car_num_invalid,Toast.LENGTH_SHORT).show();
			return;
		}
		mLoadingPage.setVisibility(View.VISIBLE);
		//请求停车场费用
		new GetPayDetailsReq(parkId, mCarNum,User.getUser().getUserId(), 3).exec(queue, new QDResListener() {
			@Override
			public void OnSuccess(String result) {
				mLoadingPage.setVisibility(View.GONE);
				QDRes res= QDRes.fromJson(result,PayOrder.class);
				//跳转到支付页面
				Intent intent=new Intent(PayforActivity.this,PayDetailsActivity.class);
				intent.putExtra("type", 3);
				// The parsed data is cast to Serializable so that the Serializable overload of
				// putExtra is chosen.
				intent.putExtra("order", (Serializable) res.getData());
				intent.putExtra("car_num", mCarNum);
				startActivityForResult(intent,0);
			}
			
			@Override
			public void OnFailure(int errno, String strerror) {
				mLoadingPage.setVisibility(View.GONE);
			}
			
			@Override
			public void OnError() {
				mLoadingPage.setVisibility(View.GONE);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_activity_payfor);
		parkId = getIntent().getStringExtra("park_id");
		// The queue must exist before initViews, since next() hands it to each request.
		queue=Volley.newRequestQueue(this);
		initViews();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode==0){
			if(resultCode==RESULT_OK){
				finish();
			}
		}
	}
}
