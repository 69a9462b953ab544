/*
 * Confirms a room binding by SMS code. The room and its registered phone numbers come from the
 * "roomInfo" Intent extra, and the user picks one number and an identity (owner or family),
 * requests a code and submits it. sendVerifyCode posts the send request: on success a 100-second
 * SendCodeTimer locks the send button, and on response code "1305" a dialog asks for an image code
 * whose key is fetched by requestVerifyKey and kept in verifyKey for the next send. The next
 * button posts RoomBindRequest and, on success, refreshes the room binding and Bluetooth door
 * managers and returns result 10003.
 */
package com.taldabex.community.business.baseinfo.brick.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import com.taldabex.community.login.request.RoomBindRequest;
import com.taldabex.community.login.request.SendCodeRequest;
import com.taldabex.community.login.request.VerifyKeyRequest;
import com.taldabex.community.business.baseinfo.login.bean.VerifyKeyBean;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.func.widget.view.SegmentedRadioGroup;
import com.taldabex.community.global.func.verifycode.VerifyCodeUtils;
import com.taldabex.community.utils.AppVersion;
import com.taldabex.community.global.opendoor.OpenDoorBlueToothManager;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.image.helper.ImageDisplay;
import com.taldabex.qddialog.dialog.QdDialog;
import com.taldabex.qddialog.util.ProgressHudFactory;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.util.ArrayList;
import java.util.List;

public class BrickBindingRoomActivity extends QDBaseTitleActivity implements
		View.OnClickListener {

	private EditText smsCodeEdit, dialogVerifyCodeEdit;
	private Button nextButton, sendCodeButton;
	private SegmentedRadioGroup ownerGroup;
	private RelativeLayout sendSmsLayout;
	private LinearLayout smsInputLayout,phoneContainer;
	private TextView roomText,noPhoneText;

	private RoomBindRequest bindRoomRequest;
	private VerifyKeyRequest verifyKeyRequest;
	private SendCodeRequest sendCodeRequest;
	
	private BrickBindingRoomBean roomInfo;
	private String verifyKey;
	
	private View dialogView;
	private Dialog verifyDialog;
	/**
	 * onActivityResult compares this field against the resultCode, not the request code. Its name
	 * shadows that method's parameter, which is why it is read there as this.requestCode.
	 */
	private final int requestCode=10001;
	private ImageView verifyImage,refreshImage;
	/**
	 * mobiles is the room's phone list from getData. Once the rows are built, roomViews holds the
	 * single highlighted row, starting with row 0.
	 */
	List<String> mobiles;
	List<View> roomViews;
	/**
	 * Every send request, from the button or from the dialog, uses this bind-room action.
	 */
	String verifyAction=VerifyCodeUtils.SmsAction.BindRoom.getAction();
	/**
	 * identityType and identityName change together: the radio listener sets 1 with the owner
	 * label or 2 with the family label. The label is only used in the success toast.
	 */
	private int identityType=1;
	private String identityName="业主";
	private String roomName="";


	/**
	 * Sent as both key and code on a send from the button. A send from the dialog replaces them
	 * with the fetched verifyKey and the typed image code.
	 */
	private final String verifyPlaceholder="e2jkl1o0";
	SendCodeTimer sendCodeTimer;
	String selectedMobile;
	@Override
	protected String getTitleText() {
		return getString(R.string.regist_title);
	}
	
	@Override
	protected int getQdContentView() {
		return R.layout.activity_bindroom;
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		// 100*1000 ms with 1000 ms ticks gives a 100-second countdown. The same timer object is
		// reused, so each successful send restarts it.
		sendCodeTimer=new SendCodeTimer(100*1000, 1000);
		roomViews=new ArrayList<>();
		QDApplicationUtil.getInstance().addAct(this);
		bindRoomRequest=new RoomBindRequest();
		verifyKeyRequest=new VerifyKeyRequest();
		sendCodeRequest=new SendCodeRequest();
	}

	@Override
	protected void initView() {
		roomText = (TextView) findViewById(R.id.roomTv);
		ownerGroup = (SegmentedRadioGroup) findViewById(R.id.selectOwnerGroup);
		sendSmsLayout = (RelativeLayout) findViewById(R.id.sendSmsRl);
		sendCodeButton = (Button) findViewById(R.id.sendCodeButton);
		smsInputLayout = (LinearLayout) findViewById(R.id.inputSmsNumberRl);
		smsCodeEdit = (EditText) findViewById(R.id.inputSmsNumberEt);
		nextButton = (Button) findViewById(R.id.nextBt);
		noPhoneText= (TextView) findViewById(R.id.noPhoneTv);
		phoneContainer = (LinearLayout) findViewById(R.id.addphoneLl);

	}

	@Override
	protected void setListener() {
		nextButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		ownerGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Ids other than these two leave the previous identity in place.
				if (checkedId == R.id.ownerRb) {
					identityType=1;
					identityName="业主";
				} else if (checkedId == R.id.familyRb) {
					identityType=2;
					identityName="家庭成员";
				}
			}
		});
	}

	@Override
	protected void getData() {
		roomInfo=(BrickBindingRoomBean) getIntent().getExtras().getSerializable("roomInfo");
		if(roomInfo!=null){
			// The group is joined with " - " only when it is non-empty. For example, group G,
			// building B and room 101 give "G - B - 101", and with no group the label is "B -
			// 101".
			roomName=(TextUtils.isEmpty(roomInfo.getRoom().getGroupName())?"":roomInfo.getRoom().getGroupName()+" - ")+roomInfo.getRoom().getBuildingName()+" - "+roomInfo.getRoom().getName();
			roomText.setText(roomName);
		}
		// With no numbers, the send and input areas and the phone list are hidden and next is
		// disabled, so no binding can be submitted, and selectedMobile stays null.
		mobiles=roomInfo.getRoom().getMobiles();
		if(mobiles.size()!=0){
			selectedMobile=mobiles.get(0);
		}else{
			noPhoneText.setVisibility(View.VISIBLE);
			nextButton.setEnabled(false);
			sendSmsLayout.setVisibility(View.INVISIBLE);
			smsInputLayout.setVisibility(View.INVISIBLE);
			phoneContainer.setVisibility(View.INVISIBLE);
		}
		showPhoneList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sendCodeButton:
			// A send from the button uses the placeholder for both key and code. If the server
			// answers "1305", the image-code dialog opens instead of the countdown.
			sendVerifyCode(selectedMobile ,verifyAction ,verifyPlaceholder, verifyPlaceholder);
			break;
		// Both the image and the refresh icon in the dialog route here to fetch a new key and
		// image.
		case R.id.login_settings_verifyImage:
		case R.id.login_settings_refresh:
			requestVerifyKey();
			break;
		case R.id.nextBt:
			// Taps that AppVersion.isFastClick reports as fast are ignored. An empty SMS code only
			// shows a toast.
			if(!AppVersion.isFastClick()){
				if(TextUtils.isEmpty(smsCodeEdit.getText().toString())){
					Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
				}else{
					// Every field is set again on the shared request each time. The identity is
					// sent as a string, so 1 becomes "1".
					bindRoomRequest.setMemberId(UserCache.getMemberIdString());
					bindRoomRequest.setVerifyCode(smsCodeEdit.getText().toString());
					bindRoomRequest.setRoomId(roomInfo.getRoom().getId());
					bindRoomRequest.setMobile(selectedMobile);
					bindRoomRequest.setHkIndentity(identityType+"");
					bindRoomRequest.request(new QDHttpParserCallback<BrickBindingRoomBean>() {

						// onBefore shows loading and onAfter hides it, so the indicator brackets
						// the bind request.
						@Override
						public void onBefore(BaseRequest request) {
							super.onBefore(request);
							showLoading();
						}
						@Override
						public void onSuccess(QDResponse<BrickBindingRoomBean> response) {
							// A parsed reply that is not successful shows nothing here, and
							// loading is still hidden in onAfter.
							if(response.isSuccess()){
								//刷新开门使用的房屋信息
								RoomBindingManager.getInstance().fetchRooms();
								OpenDoorBlueToothManager.getInstance().updataSDKRoomInfos(mContext);

								// The toast names the cached project, the room label built in
								// getData and the identity label. For example, it reads project,
								// then "G - B - 101", then the owner label.
								String totalInfo="您在"+UserCache.getProjectName2()+"-"+roomName+"的"+identityName+"身份已通过物业的验证";
								Toast.makeText(BrickBindingRoomActivity.this, totalInfo, Toast.LENGTH_LONG).show();
								setResult(10003);
								finish();
							}
						}

						@Override
						public void onError(QDResponseError error, String message) {
							Toast.makeText(mContext, "请求失败，请重试", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onAfter(QDResponse response, Exception exception) {
							hideLoading();
						}
					});
				}

			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/* 结果为10001时，同样以10001返回并关闭本界面  */
		if (this.requestCode == resultCode) {
            setResult(10001);
            finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further ticks that would otherwise change sendCodeButton after the
		// screen is destroyed.
		if (sendCodeTimer != null) {
			sendCodeTimer.cancel();
		}
		super.onDestroy();
	}
	
	@SuppressLint("InflateParams") 
	public void showPhoneList(){
		if(mobiles.size()>0){
			for (int i = 0; i < mobiles.size(); i++) {
				// Each number gets its own inflated row. The row's index is stored in its tag, so
				// the click listener can look up the matching number.
				View phoneNumber = (LinearLayout) mInflater.inflate(R.layout.addphone_layout, null);
				RelativeLayout rl=(RelativeLayout) phoneNumber.findViewById(R.id.rl);
				TextView phoneTv=(TextView) rl.findViewById(R.id.prePhoneTv);
				String mobile=mobiles.get(i);
				// Masking keeps the first four and last three characters, so "12345678901" becomes
				// "1234****901".
				mobile=mobile.substring(0, 4)+"****" + mobile.substring(mobile.length()-3, mobile.length());
				phoneTv.setText(mobile);
				rl.setTag(i);
				// Row 0 starts selected, matching the selectedMobile set in getData. It gets
				// orange text and the visible mark and becomes the first entry in roomViews.
				if(i==0){
					roomViews.add(rl);
					rl.findViewById(R.id.kinsfolkIv).setVisibility(View.VISIBLE);
					phoneTv.setTextColor(mContext.getResources().getColor(R.color.orange));					
				}else{
					phoneTv.setTextColor(mContext.getResources().getColor(R.color.black));
				}
				rl.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						// The click deselects the row held in roomViews, then replaces it with the
						// clicked row, so roomViews keeps one entry. Clicking the already selected
						// row just restyles it as selected again.
						int index=(Integer) v.getTag();
						selectedMobile=mobiles.get(index);
						//设置前一个选中按钮为未选中状态
						RelativeLayout v0=(RelativeLayout) roomViews.get(0);
						v0.findViewById(R.id.kinsfolkIv).setVisibility(View.INVISIBLE);
						((TextView)v0.findViewById(R.id.prePhoneTv)).setTextColor(mContext.getResources().getColor(R.color.black));
						roomViews.remove(0);
						//当前选中按钮设置为选中状态
						roomViews.add(v);
						v.findViewById(R.id.kinsfolkIv).setVisibility(View.VISIBLE);
						((TextView)v.findViewById(R.id.prePhoneTv)).setTextColor(mContext.getResources().getColor(R.color.orange));

					}				
				});
				phoneContainer.addView(phoneNumber);
			}
		}
	}
	/**
     * 发送验证码
     */
    public void sendVerifyCode(String mobile , String action , String key , String code) {
		// resetSendCode replaces the mobile, action, key and code on the one shared request, which
		// serves sends from both the button and the dialog.
		sendCodeRequest.resetSendCode(mobile , action , key , code);
		sendCodeRequest.Settings().setCustomError(true);
		sendCodeRequest.request(new QDHttpParserCallback<BaseBean>() {
			@Override
			public void onBefore(BaseRequest request) {
				super.onBefore(request);
				showLoading();
			}
			@Override
			public void onSuccess(QDResponse<BaseBean> response) {
				// Success starts the countdown. Code "1305" opens the image-code dialog instead,
				// and any other code shows the server message.
				if (response.isSuccess()) {
					sendCodeTimer.start();
				}else if(response.getCode().equals("1305")){
					showVerifyDialog();
				}else{
					Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onError(QDResponseError error, String message) {
				Toast.makeText(mContext, "发送验证码失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onAfter(QDResponse response, Exception exception) {
				hideLoading();
			}
		});
    }
    private void showVerifyDialog(){
    	// The key request goes out before the dialog view is inflated. Its reply shows the image
    	// in verifyImage, which is assigned just below.
    	requestVerifyKey();
    	dialogView = getLayoutInflater().inflate(R.layout.activity_settings_password_dialog_v201, null);
    	dialogVerifyCodeEdit=(EditText) dialogView.findViewById(R.id.login_settings_verifycode);
    	verifyImage=(ImageView) dialogView.findViewById(R.id.login_settings_verifyImage);
		refreshImage=(ImageView) dialogView.findViewById(R.id.login_settings_refresh);

		verifyImage.setOnClickListener(this);
		refreshImage.setOnClickListener(this);

    	// Confirming with a code that is empty after trimming shows a toast and leaves the dialog
    	// open. Otherwise the code is sent untrimmed with the stored verifyKey and the dialog
    	// closes.
    	verifyDialog = ProgressHudFactory.createDialog(this, dialogView, new QdDialog.OnButtonClickListener() {
			@Override
			public void onClick(QdDialog qdDialog) {
				if(TextUtils.isEmpty(dialogVerifyCodeEdit.getText().toString().trim())){
					Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_LONG).show();
				}else{
					sendVerifyCode(selectedMobile ,verifyAction ,verifyKey , dialogVerifyCodeEdit.getText().toString());
		    		verifyDialog.dismiss();
				}
			}
    	});
    }

    public void requestVerifyKey(){
		verifyKeyRequest.request(new QDHttpParserCallback<VerifyKeyBean>(){
    		@Override
    		public void onSuccess(QDResponse<VerifyKeyBean> response) {
    			if (response.isSuccess()) {
					// This local variable shadows the field. loadVerifyImage copies it into the
					// field so the next send from the dialog uses it.
					String verifyKey = response.getData().getVerifyKey();
    				loadVerifyImage(verifyKey);
    			}
    		}
    		@Override
    		public void onError(QDResponseError error, String message) {
    			Toast.makeText(mContext, "获取图片验证码失败，请点击刷新", Toast.LENGTH_SHORT).show();
    		}});
    }
    public void loadVerifyImage(String verifyKey){
    	this.verifyKey=verifyKey;
    	// The image URL is derived from the same key that was just stored, so the shown image and
    	// verifyKey correspond.
    	String url = VerifyCodeUtils.getInstance().buildVerifyKeyUrl(verifyKey);
    	ImageDisplay.show(mContext, url, verifyImage);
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
			// When the countdown ends, the label resets and the button accepts taps again.
			sendCodeButton.setText("发送验证码");
			sendCodeButton.setClickable(true);
            // 读秒完成，可重新获取验证码
        }
        @Override
        public void onTick(long millisUntilFinished) {
			// Clickable is turned off on every tick. Integer division truncates, so 99,500 ms left
			// shows "99秒".
			sendCodeButton.setClickable(false);
            sendCodeButton.setText(millisUntilFinished / 1000 + "秒");
        }
    }

}
