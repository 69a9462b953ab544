/*
 * Lets the user prove a link to a room by receiving an SMS code on one of the phone numbers the
 * room already has on file, then binds the room with the chosen identity. getData reads the room
 * from the intent and builds one selectable masked row per reserved number, and the first number
 * is preselected. The send button asks VerifyCodeUtils for a code and starts a 100 second
 * countdown on success. The next button sends a RoomBindRequest with the typed code, the selected
 * number and the identity type. On success it refreshes room data, returns result 10003 and
 * closes.
 */
package com.taldabex.community.business.mine.house.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.mine.home.enums.IntegralPointsEnum;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.utils.AppVersion;
import com.taldabex.community.utils.PointsHelper;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.func.verifycode.VerifyCodeUtils;
import com.taldabex.community.global.func.widget.view.SegmentedRadioGroup;
import com.taldabex.community.global.opendoor.OpenDoorBlueToothManager;
import com.taldabex.community.login.request.RoomBindRequest;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:通过房间预留手机号验证并绑定房间
 */
public class MineBindRoomByPhoneActivity extends QDBaseTitleActivity implements View.OnClickListener {

	
	/**
	 * Reserved phone numbers taken from the intent's room; they feed both the selectable rows and
	 * the default value of mobile.
	 */
	private List<String> mobiles;
	/**
	 * It defaults to the first reserved number and is replaced whenever another row is tapped. It
	 * stays null when the room has no numbers.
	 */
	private String mobile;				//接收验证码的手机号码
	private SendCodeTimer sendCodeTimer;		//获取短信验证码计时器
	private BrickBindingRoomBean roomBean;
	private RoomBindRequest bindRoomRequest;
	/**
	 * Compared against the resultCode, not the requestCode, in onActivityResult, and forwarded
	 * unchanged as this screen's own result.
	 */
	private final int bindRoomRequestCode=10001;
	private VerifyCodeUtils.SmsAction smsAction = VerifyCodeUtils.SmsAction.BindRoom;
	
	private TextView roomTextView;		//绑定房间的描述
	private SegmentedRadioGroup identityGroup;  //身份类型
	private Button sendCodeButton;
	private Button nextButton;
	private RelativeLayout sendSmsLayout; //点击发送短信布局
	private LinearLayout inputSmsLayout;	//输入验证码布局
	private EditText smsCodeEt;
	private TextView noPhoneTextView;
	private LinearLayout addPhoneLayout;	//动态加载电话
	/**
	 * Holds at most one view, the row currently marked as selected. The row click handler swaps
	 * that single entry.
	 */
	private List<View> mobileViews;			//选中电话集合
	/**
	 * 1 means owner and 2 means family member. The type is sent to the server as a string, and
	 * identityName is only used in the success toast. The defaults match the owner option.
	 */
	private int identityType=1;
	private String identityName="业主";
	private String roomDesc="";
	
	
	
	@Override
	protected int getQdContentView() {
		return R.layout.activity_bindroom;
	}

	@Override
	protected void getData() {
		// The views used below are bound in initView, so they must already be set when this runs.
		roomBean=(BrickBindingRoomBean) getIntent().getExtras().getSerializable("roomInfo");
	
		if(roomBean!=null){
			roomDesc=roomBean.getRoom().getShowDesc();
			roomTextView.setText(roomDesc);
		}
		mobiles=roomBean.getRoom().getMobiles();
		// With no reserved numbers, mobile stays null. The selection and SMS areas are hidden and
		// the next button is disabled, so nothing can be sent or submitted.
		if(mobiles.size()!=0){
			mobile=mobiles.get(0);
		}else {
			noPhoneTextView.setVisibility(View.VISIBLE);
			nextButton.setEnabled(false);
			sendSmsLayout.setVisibility(View.INVISIBLE);
			inputSmsLayout.setVisibility(View.INVISIBLE);
			addPhoneLayout.setVisibility(View.INVISIBLE);
		}
		setMobilesLayout();
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.regist_title);
	}

	@Override
	protected void initView() {
		roomTextView=(TextView) findViewById(R.id.roomTv);
		identityGroup=(SegmentedRadioGroup) findViewById(R.id.selectOwnerGroup);
		sendSmsLayout=(RelativeLayout) findViewById(R.id.sendSmsRl);
		sendCodeButton=(Button) findViewById(R.id.sendCodeButton);
		inputSmsLayout=(LinearLayout) findViewById(R.id.inputSmsNumberRl);
		smsCodeEt=(EditText) findViewById(R.id.inputSmsNumberEt);
		nextButton=(Button) findViewById(R.id.nextBt);
		noPhoneTextView=(TextView) findViewById(R.id.noPhoneTv);
		addPhoneLayout=(LinearLayout) findViewById(R.id.addphoneLl);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A child screen finishing with 10001 makes this screen report the same code and close as
		// well, passing the result back up the stack.
		if(bindRoomRequestCode == resultCode){
			setResult(bindRoomRequestCode);
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nextBt:
			// Repeated quick taps are ignored when isFastClick reports true, so one burst of taps
			// sends at most one bind request.
			if(AppVersion.isFastClick())return;
			if(TextUtils.isEmpty(smsCodeEt.getText().toString())){
				Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
			}else {
				// The request is filled from the logged-in member id, the typed code, the room id,
				// the currently selected number and the identity type as text, e.g. "2" for a
				// family member.
				bindRoomRequest.setMemberId(UserCache.getMemberIdString());
				bindRoomRequest.setVerifyCode(smsCodeEt.getText().toString());
				bindRoomRequest.setRoomId(roomBean.getRoom().getId());
				bindRoomRequest.setMobile(mobile);
				bindRoomRequest.setHkIndentity(identityType+"");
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
						
						// A response that is not successful produces no message here, and the
						// screen stays open.
						if (response.isSuccess()) {
							BrickBindingRoomBean data = response.getData();
							PointsHelper.addIntegralPoints(mContext, IntegralPointsEnum.U_BIND_ROOM);//加积分
							
							// Refreshing the bound rooms and the door-opening SDK's room info
							// right after binding makes the new room show up in both places.
							RoomBindingManager.getInstance().fetchRooms();	
							OpenDoorBlueToothManager.getInstance().updataSDKRoomInfos(mContext);
						
							String msg = "您在"+data.getRoom().getProjectName()+"-"+roomDesc+"的"+
									identityName +"身份已通过物业的验证";
							Toast.makeText(MineBindRoomByPhoneActivity.this, msg, Toast.LENGTH_LONG).show();
							
							// 10003 is the success code that callers check for, and
							// MineConfirmPhoneForBindRoomActivity forwards the same value.
							setResult(10003);
							finish();
						}
					}
				});
			}
			break;
		case R.id.sendCodeButton:
			//发送手机验证码
			VerifyCodeUtils.getInstance().sendSmsCode(mContext,mobile,smsAction,new VerifyCodeUtils.VerifySuccessListener() {
				@Override
				public void onSuccess() {
					sendCodeTimer.start();
				}
			});
			break;
		default:
			break;
		}
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		// A countdown of 100 s that ticks once per second.
		sendCodeTimer=new SendCodeTimer(100*1000, 1000);
		mobileViews=new ArrayList<View>();
		QDApplicationUtil.getInstance().addAct(this);	//添加Activity对象到应用管理类中
		bindRoomRequest=new RoomBindRequest();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops the timer from ticking and updating the button after the activity is
		// gone.
		if (sendCodeTimer != null) {
			sendCodeTimer.cancel();
		}
		super.onDestroy();
	}


	
	/**
	 * 验证码倒计时
	 */
	class SendCodeTimer extends CountDownTimer {

		public SendCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// When the countdown ends, the button's text and clickability come back so a new code
			// can be requested.
			sendCodeButton.setText("发送验证码");
			sendCodeButton.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			sendCodeButton.setClickable(false);
			// Integer division drops the fraction, e.g. 42300 ms left shows "42秒".
			sendCodeButton.setText(millisUntilFinished / 1000 + "秒");
		}

	}

	@Override
	protected void setListener() {
		nextButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		identityGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Both the numeric type and the display name are updated together, so the request
				// and the toast stay consistent.
				if (checkedId == R.id.ownerRb) {
					identityType = 1;
					identityName="业主";
				} else if (checkedId == R.id.familyRb) {
					identityType = 2;
					identityName="家庭成员";
				}
			}
		});
	}


	
	@SuppressLint("InflateParams")
	public void setMobilesLayout(){
		// Inflates one row per reserved number into addPhoneLayout. Each row shows the number
		// masked and can be tapped to select it.
		if(mobiles.size()>0){
			for (int i = 0; i < mobiles.size(); i++){
				LinearLayout view=(LinearLayout) mInflater.inflate(R.layout.addphone_layout, null);
				RelativeLayout rl=(RelativeLayout) view.findViewById(R.id.rl);
				TextView prePhoneTextView=(TextView) rl.findViewById(R.id.prePhoneTv);
				String phone=mobiles.get(i);
				// Keeps the first four and the last three characters, e.g. "13900001111" becomes
				// "1390****111".
				prePhoneTextView.setText(phone.substring(0, 4)+"****"+phone.substring(phone.length()-3,phone.length()));
				// The tag holds the list index, which the click handler uses to look up the full
				// number.
				rl.setTag(i);
				// The first row is styled as selected, matching the default mobile =
				// mobiles.get(0) set in getData.
				if(i == 0){
					mobileViews.add(rl);		//增加第一个选定号码
					ImageView	img=(ImageView) rl.findViewById(R.id.kinsfolkIv);
					img.setVisibility(View.VISIBLE);
					prePhoneTextView.setTextColor(mContext.getResources().getColor(R.color.orange));
				}else {
					prePhoneTextView.setTextColor(mContext.getResources().getColor(R.color.black));
				}
				rl.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int id=(Integer) v.getTag();
						mobile=mobiles.get(id);
						// Index 0 is the previously selected row. Its marker is hidden and its
						// text turned black before the tapped row takes its place.
						RelativeLayout hasSelectRl=(RelativeLayout) mobileViews.get(0);	//前一个选中的号码
						ImageView hasSelectImg=(ImageView) hasSelectRl.findViewById(R.id.kinsfolkIv);
						hasSelectImg.setVisibility(View.INVISIBLE);
						TextView hasSelectTextView=(TextView) hasSelectRl.findViewById(R.id.prePhoneTv);
						hasSelectTextView.setTextColor(mContext.getResources().getColor(R.color.black));
						
						// Removing before adding keeps the list at a single entry.
						mobileViews.remove(0);
						mobileViews.add(v);
						ImageView curSelectImg=(ImageView) v.findViewById(R.id.kinsfolkIv);
						curSelectImg.setVisibility(View.VISIBLE);
						TextView curSelectTextView=(TextView) v.findViewById(R.id.prePhoneTv);
						curSelectTextView.setTextColor(mContext.getResources().getColor(R.color.orange));
					}
				});
				addPhoneLayout.addView(view);
			}
		}
	}

	
}
