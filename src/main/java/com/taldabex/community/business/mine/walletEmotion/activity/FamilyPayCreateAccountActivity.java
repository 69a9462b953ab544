/*
 * Lets the user open a family-pay account for a relative, from the relation and phone number
 * passed in the launching intent. The user can pick an avatar from the gallery; the path runs
 * through a storage permission check, then resizing and upload by UploadImage, and the returned
 * URL is kept in imageUrl. The user then requests an SMS code, whose button a 100-second countdown
 * locks only after the server confirms sending. Finally the user submits a registration. A reply
 * that is successful and carries a member record opens the success page with that member's name
 * and avatar.
 */
package com.taldabex.community.business.mine.walletEmotion.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.baseinfo.login.webrequest.LoginUserInfoService;
import com.taldabex.community.business.mine.home.bean.MineMemberInfoBean;
import com.taldabex.community.business.mine.walletEmotion.bean.FamilyPayCheckBean;
import com.taldabex.community.business.mine.walletEmotion.bean.FamilyPayRelationBean;
import com.taldabex.community.business.mine.walletEmotion.handle.UploadImage;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.func.crop.CropBuilder;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.utils.PageCtrl;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.permission.MaterialPermissions;

import java.util.List;

import org.json.JSONException;

/** 为TA开通
 */
public class FamilyPayCreateAccountActivity extends TitleAbsBaseActivity implements View.OnClickListener{
	private Dialog progressDialog;
	
	/**
	 * Relation of the member being opened; its remark fills the role label and is sent again as
	 * the role on registration.
	 */
	private FamilyPayRelationBean relationBean;
	/**
	 * Number the new account will use, shared by the hint text, the SMS request and the
	 * registration, so getData must fill it before either button is used.
	 */
	private CharSequence phoneNum;
	/**
	 * Stays null until an avatar upload reports its URL; registration sends whatever it holds at
	 * that moment.
	 */
	private String imageUrl;
	
	//控件
	private EditText nameET;
	private ImageView imageView;
	private TextView descTextView,roleTV;
	private EditText pwdEditText,codeEditText;
	
	private TextView sendcodeTextView;
	private Button openNextButton;

	/** 登录用户服务 */
	private LoginUserInfoService urlService;

	/**
	 * Request code for the gallery pick, matched against requestCode in onActivityResult.
	 */
	private static final int backCode = 1;
	/**
	 * Kept as a field so the permission callback can resume resizing with the same pick once the
	 * user grants access.
	 */
	private List<String> selectPics;

	@Override
	protected String getTitleText() {
		return getString(R.string.familyPay_create_title);
	}

	@Override
	protected int getQdContentView() {
		return R.layout.mine_wallet_familypay_activity_create;
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		urlService = new LoginUserInfoService( mContext );
	}
	
	@Override
	protected void initView() {
		nameET = (EditText) findViewById(R.id.familyPay_create_nameET);
		openNextButton = (Button) findViewById(R.id.familyPay_create_openNextButton);
		imageView =  (ImageView) findViewById(R.id.familyPay_account_mineIcon);
		descTextView = (TextView) findViewById(R.id.familyPay_create_descTextView);
		sendcodeTextView = (TextView) findViewById(R.id.familyPay_create_sendcodeTextView);
		pwdEditText = (EditText) findViewById(R.id.familyPay_create_pwdEditText);
		codeEditText = (EditText) findViewById(R.id.familyPay_create_codeEditText);
		roleTV = (TextView) findViewById(R.id.familyPay_create_roleTV);
	}
	
	@Override
	protected void setListener() {
		sendcodeTextView.setOnClickListener(this);
		openNextButton.setOnClickListener(this);
		imageView.setOnClickListener(this);
	}
	
	@Override
	protected void getData() {
		//将要开通的成员的信息
		relationBean = (FamilyPayRelationBean) getIntent().getSerializableExtra("relationBean");
		phoneNum = getIntent().getCharSequenceExtra("phoneNum");
		// relationBean is used without a null check, so the launching intent must carry the
		// relationBean extra.
		roleTV.setText(relationBean.getRemark());
		setDescTextView();
	}
	
	private void setDescTextView(){
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("温馨提示:请在创建成功后提醒TA用");
		stringBuffer.append(phoneNum);
		stringBuffer.append("的号码登录示例APP");
		SpannableString spanString = new SpannableString(stringBuffer.toString());
		// The prefix is exactly 17 characters, so the middle span 17–28 covers the phone number
		// only when it has 11 characters; text after index 28 takes the same color as the prefix.
		spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c5)), 0, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c1)), 17,28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c5)), 28, stringBuffer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		descTextView.setText(spanString);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.familyPay_account_mineIcon:
			PageCtrl.start2GalleryLibrary(this,backCode);
			break;
		case R.id.familyPay_create_sendcodeTextView:
			//发送验证码
			sendSMS();
			break;
		case R.id.familyPay_create_openNextButton:
			//为TA开通
			if(pwdEditText.getText().length()<6){
				Toast.makeText(mContext, "密码至少为六位", Toast.LENGTH_SHORT).show();
				break;
			}
			// Reached only when the password has at least six characters; for example, "12345"
			// stops at the toast above and nothing is sent.
			regist();
			break;
		default:
			break;
		}
	}

	/**
	 * 处理图库选图及裁剪后的返回结果
     */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so data is non-null in the branches below.
		switch (resultCode) {
		// Cancelled picks and crops are ignored.
		case RESULT_OK:
			switch (requestCode) {
				case CropBuilder.REQUEST_CROP:
					// A finished crop hands the work to the uploader singleton bound to this
					// activity.
					UploadImage.getInstance(this).uploadImage();
					break;
				case backCode:
					selectPics = data.getStringArrayListExtra("gallery_key");
					if (selectPics != null && selectPics.size() > 0) {
						// Request code 103 pairs this check with onRequestPermissionsResult; if
						// access is not yet granted, the resize is deferred there rather than
						// dropped.
						if (MaterialPermissions.checkDangerousPermissions(this, 103, Manifest.permission.READ_EXTERNAL_STORAGE)) {
							// Only the first selected path is used, even if the gallery returns
							// several.
							UploadImage.getInstance(this).resizeImage(selectPics.get(0), uploadImageNotify);
						}
					}
					break;
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == 103) {
			// Resumes the deferred resize only when the first result is a grant; a denial just
			// shows a toast.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				if (selectPics != null && selectPics.size() > 0) {
					UploadImage.getInstance(this).resizeImage(selectPics.get(0), uploadImageNotify);
				}
			} else {
				Toast.makeText(this, "未授权图库访问权限,请设置应用允许访问该权限", Toast.LENGTH_SHORT).show();
			}
		}
	}
	UploadImage.UploadImageNotify uploadImageNotify = new UploadImage.UploadImageNotify() {
		@Override
		public void onImagePause() {
			// Calls the base class's onPause directly, bypassing any override in this activity.
			FamilyPayCreateAccountActivity.super.onPause();
		}

		@Override
		public void onResultURL( @NonNull String url) {
			// Storing the URL here is what makes the avatar part of the later registration.
			imageUrl = url;
			ImageLoaderUtils.displayImage(url,imageView,ImageLoaderUtils.getElephantImageOptions());
		}

		@Override
		public void onError() {
			Toast.makeText(FamilyPayCreateAccountActivity.this,"上传失败",Toast.LENGTH_SHORT).show();
		}
	};
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops pending ticks from touching the code button after the views are gone.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}
	
	private TimeCount time;
	
	/**
	 * Locks the code button and shows whole seconds left, then restores the label and clickability
	 * when it finishes.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			sendcodeTextView.setText("发送验证码");
			sendcodeTextView.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			sendcodeTextView.setClickable(false);
			// Integer division truncates; for example, 99500 ms left shows "99秒".
			sendcodeTextView.setText(millisUntilFinished / 1000 + "秒");
		}
	}
	
	public void sendSMS() {
		// 100000 ms in 1000 ms steps gives a 100-second lock. A new timer is built on every
		// request but started only on a successful reply, so a failed send leaves the button
		// usable.
		time = new TimeCount(100000, 1000);
		urlService.getVerify(phoneNum.toString(),
				LoginUserInfoService.ACTION_1, new BaseHttpRequestCallBack() {
					@Override
					public void onStartCallBack() {
						progressDialog = AlertUtil.showLoadingDialog(
								mContext, progressDialog);
					}

					@Override
					public void onSuccessCallBack(String result) {
						Log.e("Code", result);
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						QDBaseParser<BaseBean> parser = new QDBaseParser<BaseBean>(
								BaseBean.class) {
						};
						try {
							parser.parseJson(result);
							// Only a reply the parser marks successful starts the countdown; a
							// server error shows its message, and malformed JSON shows a generic
							// failure.
							if (parser.isSuccess()) {
								time.start();
								Toast.makeText(mContext, "验证码发送成功", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(mContext, parser.getErrMsg(), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(mContext, "发送验证码失败", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailureCallBack(HttpException error, String msg) {
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						Toast.makeText(mContext, "发送验证码失败", Toast.LENGTH_SHORT).show();
					}
				});
	}
	
	/**
	 * Sends the password as typed and the code trimmed, together with the phone number, the avatar
	 * URL (possibly null), the entered name and the relation remark.
	 */
	private void regist(){
		String source = pwdEditText.getText().toString();
		String code = codeEditText.getText().toString().trim();
		urlService.getRegisterTask(phoneNum.toString(), source, code, imageUrl, nameET.getText().toString(), relationBean.getRemark(), new BaseHttpRequestCallBack() {
			@Override
			public void onStartCallBack() {
				progressDialog = AlertUtil.showLoadingDialog(
						mContext, progressDialog);
			}

			@Override
			public void onSuccessCallBack(String result) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				QDBaseParser<LoginBean> parser = new QDBaseParser<LoginBean>(LoginBean.class) {};
				try {
					LoginBean loginBean = parser.parseJsonEntity(result);
					if (parser.isSuccess()) {
						//注册成功
						if(loginBean.getMember()!=null){
							// A successful reply without a member object is treated as a failure;
							// only the avatar and name are copied to the success page.
							MineMemberInfoBean bean = loginBean.getMember();
							FamilyPayCheckBean.MemberEntity memberEntity = new FamilyPayCheckBean.MemberEntity();
							memberEntity.setMemberAvatar(bean.getMemberAvatar());
							memberEntity.setMemberName(bean.getMemberName());
							PageCtrl.start2MineWalletFamilyPayCreateSuccess(mContext,phoneNum,relationBean,memberEntity);
						}else{
							Toast.makeText(mContext, "注册失败，请重试", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(mContext, parser.getErrMsg(), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(mContext, "注册失败，请重试", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailureCallBack(HttpException error, String msg) {
				// A transport failure only closes the loading dialog and shows no message.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});
	}
	
}
