/*
 * Drives phone verification by having the user send an SMS. SendMessage draws a five-digit code,
 * opens the SMS app prefilled with a message holding it, and marks a send as pending. IsidentSms
 * then starts VerifySmsForService, but only if a send is pending and both mobile and the code are
 * set. mobile must come from setMobile, because SendMessage does not keep the phone number.
 * VerifySmsForService asks the server about the code and polls every 3 seconds until data.isRest
 * is 1 or requestTimes runs out. The static isClosePage flag stops polling.
 */
package com.taldabex.community.global.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.taldabex.community.business.baseinfo.login.webrequest.LoginUserInfoService;
import com.taldabex.community.framework.application.QdApplication;
import com.taldabex.community.global.umeng.UmengAnalysis;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.HandlerUtil;

import java.security.SecureRandom;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class QdSmsUtils {

	public static final int SEND_SMS_ACTION_REGISTER = 1;
	public static final int SEND_SMS_ACTION_FORGETPASSWORD = 2;
	private static String SEND_SMS_FAIL_MESSAGE = "发送短信失败";
	private static String SEND_SMS_SUCCESS_MESSAGE = "发送短信成功";
	public static final int SEND_SMS_ACTION_BINDMOBILE = 3;
	public static final int SEND_SMS_ACTION_FIXMOBILE = 5;
	/**
	 * Set by a successful SendMessage and cleared by IsidentSms, so each send triggers at most one
	 * verification run.
	 */
	private boolean isSendSms = false;
	private String smsCode;
	private String VerifyCode;
	private String mobile;
	public LoginUserInfoService serviceUrl;
	public Dialog progressDialog;
	/**
	 * Counts the polls left; IsidentSms resets it to 5 and each "not yet received" reply lowers
	 * it.
	 */
	public int requestTimes = 5;
	/**
	 * Static, so isColosePage stops polling for every instance until the next SendMessage clears
	 * it.
	 */
	private static boolean isClosePage = false;

	public static final int send_sms_code = 999;

	public void setVerifyCode(String verifyCode) {
		VerifyCode = verifyCode;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int SendMessage(final Context mContext, String phone, int action) {
		int rannum = 0;
		isClosePage = false;
		try {
			if (!TextUtils.isEmpty(phone)) {
				Random random = new SecureRandom();
				// nextDouble is in [0,1), so the product truncates to 0..89999 and adding 10000
				// gives 10000..99999, always five digits; e.g. 0.5 gives 45000 + 10000 = 55000.
				rannum = (int) (random.nextDouble() * (99999 - 10000 + 1)) + 10000;
				// This text stays in use for any action value the switch below does not match.
				String smsMessage = "注册验证码：" + rannum + "，请直接发送此条短信以验证您的手机号码，10分钟内发送有效【示例科技】";
				// Kept so that IsidentSms can later send the same code to the server.
				VerifyCode = String.valueOf(rannum);
				switch (action) {
					case SEND_SMS_ACTION_REGISTER:
						smsMessage = "注册验证码：" + rannum + "，请直接发送此条短信以验证您的手机号码，10分钟内发送有效【示例科技】";
						UmengAnalysis.getInstance().onEvent("event_login_messageUploadClick", "短信触发方式", "注册验证码");
						break;
					case SEND_SMS_ACTION_FORGETPASSWORD:
						smsMessage = "忘记密码验证码：" + rannum + "，请直接发送此条短信以验证您的手机号码，10分钟内发送有效【示例科技】";
						UmengAnalysis.getInstance().onEvent("event_login_messageUploadClick", "短信触发方式", "忘记密码验证码");
						break;
					case SEND_SMS_ACTION_BINDMOBILE:
						smsMessage = "绑定手机号验证码：" + rannum + "，请直接发送此条短信以验证您的手机号码，10分钟内发送有效【示例科技】";
						UmengAnalysis.getInstance().onEvent("event_login_messageUploadClick", "短信触发方式", "绑定手机号验证码");
						break;
					case SEND_SMS_ACTION_FIXMOBILE:
						smsMessage = "修改手机号验证码：" + rannum + "，请直接发送此条短信以验证您的手机号码，10分钟内发送有效【示例科技】";
						UmengAnalysis.getInstance().onEvent("event_login_messageUploadClick", "短信触发方式", "修改手机号验证码");
						break;
				}
				// ACTION_SENDTO with an smsto: URI opens an SMS composer with recipient and body
				// filled in; the user still sends it.
				final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
				intent.putExtra("sms_body", smsMessage);
				mContext.startActivity(intent);

				// Set only after startActivity returns. If startActivity throws, the flag stays
				// unchanged, yet the drawn code is still returned.
				isSendSms = true;
			} else {
				Toast.makeText(mContext, "电话号码不能为空", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Toast.makeText(mContext, SEND_SMS_FAIL_MESSAGE, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		
		// 0 when the phone number was empty.
		return rannum;
	}

	/**
	 * On each change, reads the address, date and body of every message in the SMS outbox and only
	 * logs them; it changes no state of the outer class.
	 */
	class MyContentObserver extends ContentObserver {
		private static final String TAG = "MyContentObserver";

		public MyContentObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			Log.i(TAG, "短信改变了");
			Uri uri = Uri.parse("content://sms/outbox");
			ContentResolver resolver = QdApplication.getContext().getContentResolver();
			Cursor cursor = resolver.query(uri, new String[] { "address", "date", "body" }, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String address = cursor.getString(0);
					long date = cursor.getLong(1);
					String body = cursor.getString(2);
					Log.i(TAG, "address is " + address + " date is " + date + " body is " + body);
				}
				cursor.close();
			}
		}
	}

	/*
	 * 获取短信标识
	 */
	public void IsidentSms(final Context mContext, final int action,final UpdateUiCallback callback) {
		// The flag is cleared before anything else, so repeated calls start verification only once
		// per sent message.
		if (isSendSms) {
			isSendSms = false;
			if (mobile != null && VerifyCode != null) {
				requestTimes = 5;
				VerifySmsForService(mContext, mobile, VerifyCode, action, callback);
				// The request is issued before the dialog is assigned, so the first
				// onStartCallBack shows it only if it runs after this line; retries show it
				// through that callback.
				progressDialog = AlertUtil.showLoadingDialog(mContext, null, "正在和服务器验证");
			}
		}
	}

	/*
	 * 验证短信服务和短信验证的值
	 */
	public void VerifySmsForService(final Context mContext, final String mobile, final String verifyCode, final int action,final UpdateUiCallback callback) {
		// Once isColosePage has been called, neither a first request nor a scheduled retry goes
		// out.
		if (!isClosePage) {
			if (serviceUrl == null) {
				serviceUrl = new LoginUserInfoService(mContext);
			}
			serviceUrl.getVerifySms(mobile, verifyCode, action, new BaseHttpRequestCallBack() {

				@Override
				public void onStartCallBack() {
					// The cast requires mContext to be an Activity; any other context throws
					// ClassCastException here.
					if (progressDialog != null && !progressDialog.isShowing() && !((Activity) mContext).isFinishing()) {
						progressDialog.show();
					}
				}

				@Override
				public void onFailureCallBack(HttpException error, String msg) {
					if (progressDialog != null && progressDialog.isShowing() && !((Activity) mContext).isFinishing()) {
						progressDialog.dismiss();
					}
					Toast.makeText(mContext, "验证失败,请重试", Toast.LENGTH_LONG).show();
				}

				@Override
				public void onSuccessCallBack(String result) {
					if (result != null) {
						JSONObject jso = null;
						try {
							jso = new JSONObject(result);
						} catch (JSONException e) {
							e.printStackTrace();
						}

						// Malformed JSON leaves jso null and is handled like a non-200 code.
						if (jso == null || jso.optInt("code") != 200) {
							if (progressDialog != null && progressDialog.isShowing() && !((Activity) mContext).isFinishing()) {
								progressDialog.dismiss();
							}
							Toast.makeText(mContext, "验证失败,请重试", Toast.LENGTH_LONG).show();
						} else {

							// A data.isRest of 1 ends verification successfully; any other value
							// counts as not yet received.
							if (jso.optJSONObject("data").optInt("isRest") == 1) {
								
								if (progressDialog != null && progressDialog.isShowing() && !((Activity) mContext).isFinishing()) {
									progressDialog.dismiss();
								}
								Toast.makeText(mContext, "验证成功", Toast.LENGTH_LONG).show();
								callback.onForceUpdate(null);
							} else {
								// 服务器尚未收到短信，3秒后重试，最多 requestTimes 次
								requestTimes--;
								// Starting from 5, replies one to four lower the counter to 1 and
								// each schedules a retry, and the fifth lowers it to 0 and fails.
								// That makes at most five requests with 12 seconds of waits
								// between them.
								if (requestTimes > 0) {
									HandlerUtil.getMainHandler().postDelayed(new Runnable() {
										@Override
										public void run() {
											// Retries reuse the same arguments and pass the
											// isClosePage check again on entry.
											VerifySmsForService(mContext, mobile, verifyCode, action, callback);
										}
									}, 3000);
								} else {
									if (progressDialog != null && progressDialog.isShowing() && !((Activity) mContext).isFinishing()) {
										progressDialog.dismiss();
									}
									Toast.makeText(mContext, "验证失败,请重试", Toast.LENGTH_LONG).show();
								}
							}
						}
					}

				}
			});
		}

	}
	
	public interface UpdateUiCallback{
		/**
		 * Called with null when verification succeeds.
		 */
		void onForceUpdate(Object shoWind);
	}
	/**
	 * Sets the shared stop flag that VerifySmsForService checks before every request.
	 */
	public static void isColosePage(){
		isClosePage = true;
	}

}
