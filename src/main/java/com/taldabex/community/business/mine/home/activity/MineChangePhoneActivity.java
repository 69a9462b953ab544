/*
 * Lets a logged-in member change the account's mobile number, or bind one if none is stored, using
 * an SMS code. Tapping the get-code button checks the typed number with MobileSourceRequest, then
 * asks for an SMS with defaultCode as both key and answer. If the server replies with code 1305, a
 * dialog with a picture code appears and the SMS request is repeated with that picture's key and
 * the typed answer. A successful send sets isSend and starts a 100-second countdown that locks the
 * button and later reveals the voice-code button. Confirm needs an 11-character number and an
 * earlier send, then submits the old and new numbers with the code and refreshes cached user data
 * on success.
 */
package com.taldabex.community.business.mine.home.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.baseinfo.login.bean.VerifyKeyBean;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.func.verifycode.VerifyCodeUtils;
import com.taldabex.community.login.request.MobileSourceRequest;
import com.taldabex.community.login.request.SendCodeRequest;
import com.taldabex.community.login.request.VerifyKeyRequest;
import com.taldabex.community.mine.account.model.ChangeMobileModel;
import com.taldabex.community.parking.ParkingHelper;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.verify.sms.SmsVerifyManager;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.prompt.QDDialog;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

/**
 * 修改手机号码页面
 *
 */
public class MineChangePhoneActivity extends QDBaseTitleActivity implements
		View.OnClickListener {

	public MineChangePhoneActivity() {
		super();
		// defaultCode is final, so it is assigned here; checkPhoneAndSendCode passes it as both
		// key and answer on the first SMS request, before any picture code exists.
		defaultCode = "YOUR_DEFAULT_VERIFY_CODE";
	}

	// 是否已发送验证码
	private boolean isSend = false;
	// 页面控件
	private TextView cur_phone_des, cur_phone, ok_tv,valiBtn ;
	private Button sendSmsBt;
	private EditText change_phone, valicode;
	// 当前电话号码
	private String phonenum;
	// 添加短信对话框的验证图片
	private EditText sms_verifycode2;
	private View textentryview;
	private Dialog sms_dialog;
	private ImageView sms_verifyimg, sms_refresh;

	private VerifyKeyRequest verifyKeyRequest;// 生成验证图片的key
	private String verifyKey;// 当前验证码图片的key
	private Activity activity;
	// 倒计时秒数
	private Integer btnClick = 100;
	private CountDownTimer countDownTimer;
	private SendCodeRequest request;

	// 默认验证key
	private final String defaultCode;

	/** 语音验证码 */
	SmsVerifyManager voiceHelper;

	// 语音验证码
	private int seq;
	/**
	 * Taken from the input when get-code is tapped, so the picture-code dialog resends to this
	 * number even if the field has been edited since.
	 */
	private String inputPhoneNum;

	/**
	 * 显示对话框
	 */
	private void showVerifyDialog() {
		// The key request is asynchronous; its callback stores the key in verifyKey and loads the
		// picture into sms_verifyimg, which is looked up below in this same call.
		doCreateVerifyKey();// 生成验证key
		// 创建添加短信的对话框view
		textentryview = getLayoutInflater().inflate(R.layout.activity_settings_password_dialog_v201, null);
		// 验证码输入框
		sms_verifycode2 = (EditText) textentryview.findViewById(R.id.login_settings_verifycode);
		// 图片验证码
		sms_verifyimg = (ImageView) textentryview.findViewById(R.id.login_settings_verifyImage);
		// 刷新控件
		sms_refresh = (ImageView) textentryview.findViewById(R.id.login_settings_refresh);
		// 图片验证码刷新事件
		sms_verifyimg.setOnClickListener(this);
		// 刷新图标监听事件
		sms_refresh.setOnClickListener(this);
		// 显示提示对话框
		sms_dialog = DialogUtils.showDialogView(MineChangePhoneActivity.this, textentryview, new QDDialog.DialogClickListener() {
			@Override
			public void onClick(QDDialog qdDialog) {
				// A blank answer only shows a toast and leaves the dialog open; nothing is sent.
				if (TextUtils.isEmpty(sms_verifycode2.getText().toString().trim())) {
					Toast.makeText(activity, "请输入验证码", Toast.LENGTH_LONG)
							.show();
					return;
				}
				// Resends to the number saved at get-code time, with the current picture key and
				// the untrimmed answer; another 1305 reply opens a fresh dialog through
				// reopenVerifyDialog.
				sendSMS(inputPhoneNum, smsAction, verifyKey, sms_verifycode2.getText().toString());
				sms_dialog.dismiss();
			}
		});
	}

	/**
	 * Splits an 11-character string 3-4-4, so 12345678901 becomes 123-4567-8901; null and any
	 * other length come back unchanged.
	 */
	private String formatPhone(String phone) {
		if (phone != null && phone.length()== 11) {
			phone = phone.substring(0, 3) + "-"
					+ phone.substring(3, 7) + "-"
					+ phone.substring(7, 11);
		}
		return phone;
	}

	@Override
	protected int getQdContentView() {
		return R.layout.mine_activity_change_phone;
	}

	@Override
	protected void getData() {
		// Logged out gives an empty number, which makes updateView switch the page into bind mode.
		if (UserCache.isLoggedIn()) {
			phonenum = UserCache.getMemberMobile2();
		} else {
			phonenum = "";
		}
		updateView();
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.change_phone);
	}

	@Override
	protected void initView() {
		//当前手机号描述
		cur_phone_des = (TextView) findViewById(R.id.now_phone_des);
		//当前手机号
		cur_phone = (TextView) findViewById(R.id.now_phone);
		//更换手机号输入栏
		change_phone = (EditText) findViewById(R.id.change_phone);
		//获取验证码按钮
		valiBtn = (TextView) findViewById(R.id.vali_btn);
		//sms验证码输入框
		valicode = (EditText) findViewById(R.id.valicode);
		//语音验证码
		sendSmsBt = (Button) findViewById(R.id.sendSmsBt);
		//确定按钮
		ok_tv = (TextView) findViewById(R.id.confirm_btn);
		verifyKeyRequest = new VerifyKeyRequest();
	}

	@Override
	protected void updateView() {
		// A non-empty number gives change mode with the formatted number; otherwise the texts
		// describe binding a first number and the number view is cleared.
		if (phonenum != null && phonenum.length() > 0 ) {
			updateTitleTxt("修改手机号码");
			cur_phone_des.setText("当前的手机号码是");
			cur_phone.setText(formatPhone(phonenum));
		} else {
			updateTitleTxt( "绑定手机号码");
			cur_phone_des.setText("当前未绑定手机号码");
			cur_phone.setText("");
		}
	}

	@Override
	protected void setListener() {
		// 点击获取验证码
		valiBtn.setOnClickListener(this);
		//语音请求点击
		sendSmsBt.setOnClickListener(this);
		// 设置确定监听事件
		ok_tv.setOnClickListener(this);
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		activity = this;
		// These request objects are created once and reused; sendSMS and submitChangePhone set
		// their parameters again before each request.
		checkPhoneRequest = new MobileSourceRequest();

		changePhoneRequest = new ChangeMobileModel();

		request = new SendCodeRequest();
	}

	/**
	 * 生成验证key
	 */
	public void doCreateVerifyKey() {
		// On a failed response or an error nothing happens, so the shown picture and verifyKey
		// keep their previous values.
		verifyKeyRequest.request(new QDHttpParserCallback<VerifyKeyBean>() {
			@Override
			public void onSuccess(QDResponse<VerifyKeyBean> response) {
				if (response.isSuccess()) {
					// This local hides the field of the same name; loadVerifyImage is what stores
					// the key in the field.
					String verifyKey = response.getData().getVerifyKey();
					verifyCodeImageUrl(verifyKey);//展示验证码
				}
			}

			@Override
			public void onError(QDResponseError error, String msg) {

			}
		});

	}

	private MobileSourceRequest checkPhoneRequest;

	/**
	 * 获取验证码
	 */
	private void checkPhoneAndSendCode() {
		inputPhoneNum = change_phone.getText().toString();
		// Only the length is checked here; any other length shows a message dialog and sends
		// nothing.
		if (inputPhoneNum.length() == 11) {
			checkPhoneRequest.setMobile(inputPhoneNum);
			checkPhoneRequest.setSourceType(UserCache.getLoginResourceText());
			checkPhoneRequest.request(new QDHttpParserCallback<BaseBean>() {
				@Override
				public void onSuccess(QDResponse<BaseBean> response) {
					if (response.isSuccess()) {
						// The server accepted the number, so the first SMS request goes out with
						// defaultCode as both key and answer.
						sendSMS(inputPhoneNum,smsAction,defaultCode,defaultCode);
					}
				}

				// On error nothing is shown and no SMS is requested.
				@Override
				public void onError(QDResponseError error, String msg) {

				}
			});

		} else {
			DialogUtils.showMessageDialog(activity, activity.getResources().getString(R.string.input_right_phonenumber));
		}
	}



	/**
	 * 展示验证码图片
	 */
	public void verifyCodeImageUrl(String verifyKey) {
		// The URL is built from the same key that loadVerifyImage stores, so the saved key belongs
		// to the picture being loaded.
		loadVerifyImage(VerifyCodeUtils.getInstance().buildVerifyKeyUrl(verifyKey), verifyKey);
	}

	//加载验证码图片
	private void loadVerifyImage(String imgUrl, String verifyKey) {
		this.verifyKey = verifyKey;
		ImageLoader.loadDefaultImage(activity, imgUrl, sms_verifyimg);
	}

	/**发送SMS*/
	private String smsAction = VerifyCodeUtils.SmsAction.ModifyMobile.getAction();
	/**
	 * Used by both the first send and the picture-code resend; a success response starts the
	 * countdown, code 1305 reopens the picture dialog, other codes show the server message and an
	 * error shows a fixed toast.
	 */
	private void sendSMS(String mobile, String smsAction, String verifyKey, String securityNum) {
		request.resetSendCode(mobile,this.smsAction,verifyKey,securityNum);
		request.Settings().setCustomError(true);
		request.request(new QDHttpParserCallback<BaseBean>() {
			@Override
			public void onBefore(BaseRequest request) {
				super.onBefore(request);
			}

			@Override
			public void onSuccess(QDResponse<BaseBean> response) {
				if (response.isSuccess()) {
					Toast.makeText(activity, "验证码发送成功", Toast.LENGTH_SHORT).show();
					isSend = true;
					// Runs btnClick seconds (100, so 100000 ms) with one tick each 1000 ms; each
					// tick shows the whole seconds left, e.g. 63400 ms shows 63.
					countDownTimer = new CountDownTimer(btnClick * 1000, 1000) {
						public void onTick(long millisUntilFinished) {
							valiBtn.setText("再次发送"
									+ "("
									+ millisUntilFinished
									/ 1000 + ")");
							valiBtn.setEnabled(false);
							// Integer division makes this true for a tick with 70000 to 70999 ms
							// left, about 30 seconds after sending; the voice button stays visible
							// afterwards.
							if (millisUntilFinished / 1000 == 70) {
								sendSmsBt.setVisibility(View.VISIBLE);
							}
						}

						// When the time runs out the button can request again; isSend stays true.
						public void onFinish() {
							valiBtn.setText("再次发送");
							valiBtn.setEnabled(true);
						}
					}.start();
				} else {
					// Code 1305 leads to a new picture-code dialog instead of a toast.
					if (response.getCode().equals("1305")) {
						reopenVerifyDialog();
					} else {
						Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onError(QDResponseError error, String msg) {
				Toast.makeText(activity, "发送验证码失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void reopenVerifyDialog() {
		showVerifyDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 点击获取验证码
			case R.id.vali_btn:
				checkPhoneAndSendCode();
				break;
			case R.id.confirm_btn:
				submitChangePhone();
				break;
			//发送语音验证码
			case R.id.sendSmsBt:

				startVoiceVerify();
				break;
			default:
				break;
		}
	}

	/**
	 * Each tap makes a new helper with the current input text and keeps the returned seq; onResume
	 * uses both when the page comes back.
	 */
	private void startVoiceVerify(){
		// 获取语音验证码
		voiceHelper = new SmsVerifyManager();
		voiceHelper.setPhone( change_phone.getText().toString());
		seq = voiceHelper.sendSmsCode(activity, QDApplicationUtil.UploadServerMobile, 5);
	}

	/**
	 * 确定修改手机号
	 *
	 */

	private ChangeMobileModel changePhoneRequest;


	private void submitChangePhone() {
		// Checks run in order: an 11-character new number, then an SMS sent earlier on this page;
		// either failure shows a dialog and stops.
		if(change_phone.getText().toString().length()!=11){
			Activity activity = MineChangePhoneActivity.this;
			DialogUtils.showMessageDialog(activity, activity.getResources().getString(R.string.input_right_phonenumber));
			return;
		}

		if(!isSend){
			Activity activity = MineChangePhoneActivity.this;
			DialogUtils.showMessageDialog(activity, activity.getResources().getString(R.string.please_get_vilicode));
			return;
		}

		String memberId = UserCache.getMemberIdString();
		String accountId = UserCache.getAccountId2();
		// The old number is read again from UserCache, not taken from phonenum.
		String oldPhone = UserCache.getMemberMobile2();
		String mobile = change_phone.getText().toString();
		String verifyCode = valicode.getText().toString();
		changePhoneRequest.setParams(memberId,accountId,oldPhone, mobile, verifyCode);
		changePhoneRequest.Settings().setCustomError(true);
		changePhoneRequest.request(new QDHttpParserCallback<LoginBean>() {
			@Override
			public void onSuccess(QDResponse<LoginBean> response) {
				if(response.isSuccess()) {
					// The returned member replaces the cached one and is saved first, so the room
					// refresh and parking setup below read the new id and mobile.
					UserCache.setMember2(response.getData().getMember());
					UserCache.persistUser(activity);

					MineChangePhoneActivity.this.finish();
					RoomBindingManager.getInstance().fetchRooms();
					ParkingHelper.initUser(UserCache.getMemberIdString(),UserCache.getMemberMobile2());
				} else {
					Activity activity = MineChangePhoneActivity.this;
					DialogUtils.showMessageDialog(activity, response.getMsg());
				}
			}

			@Override
			public void onError(QDResponseError error, String msg) {
				Toast.makeText(activity, "修改手机号码失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onResume() {
		StatisticsManager.getInstance().startPageWithoutParams(
				TrackingConstants.PageNames.bindMobile);
		super.onResume();
		//同步语音验证码
		if (voiceHelper != null) {
			// voiceHelper is set only after the voice button was tapped; when a result arrives the
			// code field is filled with the seq returned by sendSmsCode.
			voiceHelper.submitVerifyCode(activity, 5,
					new SmsVerifyManager.VerifyResultCallback() {
				@Override
				public void onResult(Object response) {
					valicode.setText(String.valueOf(seq));
				}
			});
		}
	}

	@Override
	public void onPause() {
		StatisticsManager.getInstance()
				.endPage(TrackingConstants.PageNames.bindMobile);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SmsVerifyManager.blockRequests();
		// Cancelling stops onTick and onFinish from touching the buttons after the page is
		// destroyed.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

}
