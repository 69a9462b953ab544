/*
 * Verifies that the user knows the last four digits of one of the room owner's phone numbers, then
 * hands the room on to phone binding. getData reads a serialized room bean from the intent extras,
 * keeps its stored number list, and requests a fresh list by room id. A non-empty response
 * replaces the list in both the field and the bean and enables the next button, while an empty one
 * disables it. onClick checks the typed text against each number's last four characters and
 * navigates on the first match. A 10003 result from a launched page is passed back and closes this
 * screen.
 */
package com.taldabex.community.business.baseinfo.brick.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.request.BrickMobileRequest;
import com.taldabex.community.business.baseinfo.brick.bean.BrickMobileBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.constant.AppConstants;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.utils.PhoneUtil;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.util.List;

public class BrickConfirmPhoneActivity extends QDBaseTitleActivity implements View.OnClickListener {
	
	/**
	 * Starts as the list carried by the intent bean and is replaced only by a non-empty server
	 * response; onClick iterates it, so an empty list runs no check and shows no message.
	 */
	List<String> mobiles;
	private BrickRoomBean roomInfo;
	private BrickMobileRequest mobileRequest;

	LinearLayout rootLayout;
	EditText phoneEdit;
	TextView callView;
	TextView nextButton;

	@Override
	protected String getTitleText() {
		return getString(R.string.regist_title);
	}

	@Override
	protected int getQdContentView() {
		return R.layout.confirm_phone;
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		mobileRequest = new BrickMobileRequest();
	}

	@Override
	protected void initView() {
		rootLayout = (LinearLayout) findViewById(R.id.layout_root);
		phoneEdit = (EditText) findViewById(R.id.phoneEt);
		callView = (TextView) findViewById(R.id.callTv);
		nextButton = (Button) findViewById(R.id.nextBt);
	}

	@Override
	protected void setListener() {
		callView.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	@Override
	protected void getData() {
		Bundle bundle = getIntent().getExtras();
		// The same bean object is later passed to bindRoomByPhone, so the setMobiles call in
		// onSuccess changes what the next page receives.
		roomInfo = (BrickRoomBean) bundle.getSerializable("roomInfo");
		mobiles = roomInfo.getMobiles();
		requestMobiles();
	}
	
	private void requestMobiles(){
		// mobileRequest is created in onQdCreated and must exist before this runs.
		mobileRequest.setRoomId(roomInfo.getId());
		mobileRequest.request(new QDHttpParserCallback<BrickMobileBean>() {

			@Override
			public void onBefore(BaseRequest baseRequest) {
				showLoading();
			}

			@Override
			public void onError(QDResponseError error, String errMsg) {
				Toast.makeText(mContext, "", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(QDResponse<BrickMobileBean> response) {
				// When isSuccess is false, nothing here changes and the button keeps its current
				// enabled state.
				if (response.isSuccess()) {
					BrickMobileBean mobile = response.getData();

					if (mobile.getList() != null && mobile.getList().size() > 0) {
						mobiles = mobile.getList();
						roomInfo.setMobiles(mobiles);
						nextButton.setEnabled(true);
						if (AppConstants.DEBUG) {
							Toast.makeText(mContext, "验证手机号："+mobiles.get(0).toString(), Toast.LENGTH_LONG).show();
						}
					} else {
						nextButton.setEnabled(false);
						Toast.makeText(mContext, "没有业主电话，请联系物业", Toast.LENGTH_LONG).show();
					}
				}

			}

			@Override
			public void onAfter(QDResponse qdResponse, Exception e) {
				hideLoading();
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nextBt:
			// For the number 13812345678 the compared value is 5678, and numbers of four
			// characters or fewer are compared whole. Empty input stops at the first pass with a
			// prompt, input that is not four characters long never matches, and the error toast
			// fires only on the last pass, so a wrong entry gets one message after every number is
			// checked.
			for (int i = 0; i < mobiles.size(); i++) {
				String mobile;
				if (mobiles.get(i).length() > 4) {
					mobile = mobiles.get(i).substring(mobiles.get(i).length() - 4, mobiles.get(i).length());
				} else {
					mobile = mobiles.get(i);
				}
				if (phoneEdit.getText().toString().length() == 4 && mobile.equals(phoneEdit.getText().toString())) {
					PageNavigator.bindRoomByPhone(mContext, roomInfo);
					break;
				} else if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
					Toast.makeText(this.mContext, "请输入手机号后四位", Toast.LENGTH_LONG).show();
					break;
				} else if (i == mobiles.size() - 1) {
					Toast.makeText(mContext, "请输入正确的手机号后四位", Toast.LENGTH_LONG).show();
				}
			}

			break;

		case R.id.callTv: // 拨打电话
			callOwner();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Passing 10003 on through setResult lets the page that opened this one close as well.
		if (10003 == resultCode) {
			setResult(10003);
			finish();
		}
	}

	private void callOwner() {
		PhoneUtil.showDefaultCallPrompt(mContext);
	}


}
