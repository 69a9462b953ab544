/*
 * Binds a room after checking a phone number the user types in. Tapping owner or family member
 * swaps the check icons and sets the identity type and name. Sending a code first asks
 * VerifyPhoneModel whether the number matches the room. Only when the reply says "true" is an SMS
 * code requested and a 100 s countdown started. Text watchers set two CheckItems inside a
 * CheckGroup, and the group's listener enables the finish button and wires it to bindRoom. A
 * successful bind refreshes room data, shows a toast and, 2 s later, returns result 10003 and
 * closes.
 */
package com.taldabex.community.business.mine.house.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.community.business.mine.home.enums.IntegralPointsEnum;
import com.taldabex.community.business.mine.house.bean.MineHouseVerifyPhoneBean;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.utils.AppVersion;
import com.taldabex.community.utils.PointsHelper;
import com.taldabex.community.utils.ToastUtils2;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.func.verifycode.VerifyCodeUtils;
import com.taldabex.community.global.opendoor.OpenDoorBlueToothManager;
import com.taldabex.community.login.request.RoomBindRequest;
import com.taldabex.community.widget.checkgroup.CheckGroup;
import com.taldabex.community.widget.checkgroup.CheckItem;
import com.taldabex.community.mine.house.member.VerifyPhoneModel;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能:验证手机号页面
 */
public class MineConfirmPhoneForBindRoomActivity extends QDBaseTitleActivity implements
		View.OnClickListener {
	@SuppressLint("HandlerLeak")
	private static Handler handler = new Handler();
	private BrickRoomBean room;
	private VerifyPhoneModel verifyPhoneRequest;
	private RoomBindRequest bindRoomRequest;

	private int identityType;
	private String identityName;

	private EditText phoneEt;
	private EditText smsCodeEt;
	private TextView sendCodeButton;

	private LinearLayout ownerLayout;
	private ImageView ownerIv;
	private LinearLayout memberLayout;
	private ImageView memberIv;

	private Button finishButton;
	private ResendCodeTimer resendCodeTimer; // 获取短信验证码计时器
	private String roomDesc;
	
	/**
	 * Set by the text watchers on the phone and code fields. The CheckGroup that owns them drives
	 * the finish button.
	 */
	private CheckItem phoneInputValidator;
	private CheckItem smsInputValidator;

	// 为true时输入手机号不会重新启用发送按钮
	private boolean sendingCode = false;

	@Override
	protected int getQdContentView() {
		return R.layout.confirm_phone;
	}

	@Override
	protected void getData() {
		room = (BrickRoomBean) getIntent().getExtras()
				.getSerializable("roomInfo");
		if (room != null) {
			roomDesc = room.getShowDesc();
		}

	}

	@Override
	protected String getTitleText() {
		return getString(R.string.regist_title);
	}

	@Override
	protected void initView() {

		phoneEt = (EditText) findViewById(R.id.confirm_phone_num_et);
		smsCodeEt = (EditText) findViewById(R.id.input_sms_number_et);
		sendCodeButton = (TextView) findViewById(R.id.send_code_btn);
		ownerLayout = (LinearLayout) findViewById(R.id.identity_owner_ll);
		ownerIv = (ImageView) findViewById(R.id.identity_owner_iv);
		memberLayout = (LinearLayout) findViewById(R.id.identity_member_ll);
		memberIv = (ImageView) findViewById(R.id.identity_member_iv);

		finishButton = (Button) findViewById(R.id.finish_btn);

		// The owner option starts out selected, and its icons and fields are set to match.
		identityType = 1;
		identityName = "业主";
		ownerIv.setImageResource(R.drawable.mine_house_icon_identity_checked);
		memberIv.setImageResource(R.drawable.mine_house_icon_identity_unchecked);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A child screen returning the success code 10003 makes this screen forward it and close.
		if (10003 == resultCode) {
			setResult(10003);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping a row swaps the checked and unchecked icons and sets the identity type (1 owner,
		// 2 family member) together with its name.
		case R.id.identity_owner_ll:
			ownerIv.setImageResource(R.drawable.mine_house_icon_identity_checked);
			memberIv.setImageResource(R.drawable.mine_house_icon_identity_unchecked);
			identityType = 1;
			identityName = "业主";
			break;
		case R.id.identity_member_ll:
			ownerIv.setImageResource(R.drawable.mine_house_icon_identity_unchecked);
			memberIv.setImageResource(R.drawable.mine_house_icon_identity_checked);
			identityType = 2;
			identityName = "家庭成员";
			break;
		case R.id.send_code_btn: // 验证身份，查询该房间是否已经存在业主
			// Quick repeated taps are ignored, so a burst of taps triggers one owner check at
			// most.
			if (AppVersion.isFastClick()) {
				return;
			}
			sendSmsCode();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		// Countdown of 100 s with 1 s ticks, started only after the SMS has been sent.
		resendCodeTimer = new ResendCodeTimer(100 * 1000, 1000);
		verifyPhoneRequest=new VerifyPhoneModel();
		bindRoomRequest = new RoomBindRequest();
	}

	// 绑定房间
	private void bindRoom() {
		// Quick repeated taps are dropped so at most one bind request goes out per burst.
		if(AppVersion.isFastClick())
			return ;
		final String phone = phoneEt.getText().toString();
		bindRoomRequest.Settings().setCustomError(true);
		bindRoomRequest.setMemberId(UserCache.getMemberIdString());
		bindRoomRequest.setVerifyCode(smsCodeEt.getText().toString());
		// The room id comes from the room passed in the intent. The mobile is the number in the
		// phone field at the time of the tap.
		bindRoomRequest.setRoomId(room.getId());
		bindRoomRequest.setMobile(phone);
		bindRoomRequest.setHkIndentity(identityType + "");
		bindRoomRequest.request(new QDHttpParserCallback<BrickBindingRoomBean>() {

			@Override
			public void onAfter(QDResponse response, Exception e) {
				hideLoading();
			}

			@Override
			public void onBefore(BaseRequest arg0) {
				super.onBefore(arg0);
				showLoading();
			}

			@Override
			public void onError(QDResponseError arg0, String arg1) {
				Toast.makeText(mContext, "请求失败，请重试", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(QDResponse<BrickBindingRoomBean> response) {

				// A successful reply gives the bind reward and refreshes the bound rooms and the
				// door-opening SDK's room list. A failed reply shows "绑定失败" with the server's
				// message.
				if (response.isSuccess()) {
					
					BrickBindingRoomBean data = response.getData();
					PointsHelper.addIntegralPoints(mContext, IntegralPointsEnum.U_BIND_ROOM);//加积分
					RoomBindingManager.getInstance().fetchRooms();
					OpenDoorBlueToothManager.getInstance().updataSDKRoomInfos(mContext);
					ToastUtils2.showIconToast(MineConfirmPhoneForBindRoomActivity.this, 
							"已经成功绑定该房间", 
							R.drawable.toast_icon_confirm);
					// The screen returns 10003 and closes 2000 ms after the success toast.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							setResult(10003);
							finish();
						}
					}, 2000);
					
				}else{
					ToastUtils2.showIconTitleToast(MineConfirmPhoneForBindRoomActivity.this,
							"绑定失败",
							response.getMsg(),R.drawable.toast_icon_fail);
				}
			}
		});
		// The event is logged right after the request call, outside the callback, so it records
		// every attempt with "owner" or "family" whatever the outcome.
		String identity = identityType==1 ? "owner":"family";
		Map<String, String> param = new HashMap<String, String>(1);
		param.put("identity", identity);
		StatisticsManager.getInstance().logEventDetailed("event_addHouse_Next", StatisticsManager.getInstance().stripPrefix("event_addHouse_Next"), null, param);
	}

	// 发送验证码，检查业主信息是否存在
	private void sendSmsCode() {

		final String phone = phoneEt.getText().toString();
		// checkPhoneNumber shows its own error toast, so an invalid number simply does nothing
		// more here.
		if (checkPhoneNumber(phone)) {
			
			verifyPhoneRequest.setRoomId(this.room.getId());
			verifyPhoneRequest.setMobile(phone);
			verifyPhoneRequest.Settings().setCustomError(true);
			verifyPhoneRequest.request(new QDHttpParserCallback<MineHouseVerifyPhoneBean>() {

				@Override
				public void onAfter(QDResponse response,Exception e) {
					super.onAfter(response,e);
				}

				@Override
				public void onBefore(BaseRequest arg0) {
					super.onBefore(arg0);
				}
				@Override
				public void onError(QDResponseError error, String arg1) {
					super.onError(error,arg1);
				}

				@Override
				public void onSuccess(QDResponse<MineHouseVerifyPhoneBean> response) {
					if (response.isSuccess()) {
						MineHouseVerifyPhoneBean data = response.getData();
						// The SMS is sent only when the reply's owner flag is exactly the string
						// "true". A null payload or any other value leads to the toast asking for
						// the owner's reserved number.
						if (data!=null && "true".equals(data.getRoomOwnerIs())) {
							
							VerifyCodeUtils.getInstance().sendSmsCode(mContext,
									phone, VerifyCodeUtils.SmsAction.BindRoom,
									new VerifyCodeUtils.VerifySuccessListener() {
										@Override
										public void onSuccess() {
											// The flag is set before the timer starts. While it is
											// true, edits to the phone field cannot re-enable the
											// send button during the countdown.
											sendingCode = true;
											resendCodeTimer.start();
										}
									});
						} else {
							ToastUtils2.showIconToast(MineConfirmPhoneForBindRoomActivity.this,  
									"请输入该房间业主在物业公司的预留手机号码", 
									R.drawable.toast_icon_fail);
						}
					}else{
						ToastUtils2.showIconToast(MineConfirmPhoneForBindRoomActivity.this, 
								response.getMsg(), 
								R.drawable.toast_icon_fail);
					}
				}
			});
		}
	}

	// 重新获取验证码计时器
	private class ResendCodeTimer extends CountDownTimer {

		public ResendCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			sendCodeButton.setText("重新获取验证码");
			sendCodeButton.setEnabled(true);
			// Clearing the flag lets the phone watcher control the send button again.
			sendingCode = false;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			sendCodeButton.setEnabled(false);
			// Integer seconds remaining, e.g. 59800 ms shows "59s".
			sendCodeButton.setText(millisUntilFinished / 1000 + "s");
		}
	}

	@Override
	protected void setListener() {
		addInputWatchers();
		sendCodeButton.setOnClickListener(this);
		ownerLayout.setOnClickListener(this);
		memberLayout.setOnClickListener(this);
		// The listener receives the group's checked state. When it is true, the finish button is
		// enabled and calls bindRoom.
		CheckGroup checkGroup = new CheckGroup(new CheckGroup.Listener() {
			
			@Override
			public void onCheckedChanged(boolean checked) {
				finishButton.setEnabled(checked);
				// When unchecked, the click listener is also removed, not only the enabled state.
				finishButton.setOnClickListener(!checked?null:new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						bindRoom();
					}
				});
			}
		});
		// The group has two items, one for the phone field and one for the code field.
		checkGroup.addItem(phoneInputValidator = new CheckItem(checkGroup));
		checkGroup.addItem(smsInputValidator = new CheckItem(checkGroup));
	}

	private void addInputWatchers(){
		phoneEt.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				// A phone counts as valid when it starts with "1" and has exactly 11 characters.
				// The send button, however, is enabled for any non-empty text unless a countdown
				// is running, and checkPhoneNumber repeats the full check on tap.
				phoneInputValidator.setChecked(s.length()>0&&s.toString().startsWith("1")&&s.toString().length()==11);
				if (!sendingCode) {
					sendCodeButton.setEnabled(s.length() > 0);
				}
			}
		});
		
		smsCodeEt.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				// A code of at least 4 characters marks the code item as checked.
				smsInputValidator.setChecked(s.length()>0&&s.toString().length()>=4);
			}
		});
	}
	
	/**
	 * 验证手机号码
	 */
	private boolean checkPhoneNumber(String mobiles) {
		// Rejects empty text, text not starting with "1" and any length other than 11. In each
		// case it shows the error toast and returns false.
		if(TextUtils.isEmpty(mobiles) || mobiles.startsWith("1")==false || mobiles.length()!=11){
			ToastUtils2.showIconToast(this,
					"请输入正确的手机号码",
					R.drawable.toast_icon_fail);
			return false;
		}
		return true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// endPage here pairs with startPage in onResume, so each visible period of the screen is
		// tracked under the addHouse page name.
		StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.addHouse);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatisticsManager.getInstance().startPage(TrackingConstants.PageNames.addHouse);
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops pending ticks from updating the button or the sendingCode flag after
		// the activity is destroyed.
		if (resendCodeTimer != null) {
			resendCodeTimer.cancel();
		}
		super.onDestroy();
	}
}
