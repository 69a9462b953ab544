/*
 * Wraps phone verification by outgoing SMS. SendMessage draws a five-digit code, opens the
 * messaging app with a prefilled text to the given number, and marks that a send happened.
 * IsidentSms then sends the mobile and code to the server through VerifySmsForService. That method
 * polls until the server reports success or five attempts run out, showing a loading dialog and
 * toasts along the way. A static close flag shared by all instances stops any further polling.
 */
package com.taldabex.community.global.func.sms;

import android.app.Activity;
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
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.func.analysis.ThirdAnalysisManager;
import com.taldabex.community.framework.utils.UIHelper;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.security.SecureRandom;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 给短信验证服务添加一个统一的封装，包括一些限制
 * 
 *
 */
public class QDSmsUtil {

	/**
	 * Static, so it is shared by every instance. isColosePage sets it, SendMessage clears it, and
	 * while it is set VerifySmsForService returns before any request, which also ends pending
	 * delayed retries.
	 */
	private static boolean isClosePage=false;

	//短信发送类型
	//注册
	public static final int  SEND_SMS_ACTION_REGISTER=1;
	//忘记密码，重置密码
	public static final int SEND_SMS_ACTION_FORGETPASSWORD=2;
	//绑定手机号
	public static final int SEND_SMS_ACTION_BINDMOBILE=3;
	//更换手机号
	public static final int SEND_SMS_ACTION_FIXMOBILE=5;

	public static final int  send_sms_code=999;

	public void setVerifyCode(String code){
		this.VerifyCode=code;
	}

	/**
	 * IsidentSms verifies only when mobile is non-null, and SendMessage never stores its phone
	 * argument, so callers must set it here first.
	 */
	public void setMobile(String mobile){
		this.mobile=mobile;
	}

	/**
	 * Set after the compose screen is launched and consumed by IsidentSms, so each send allows one
	 * verification round.
	 */
	private boolean isSendSms=false;
	private String smsCode;
	private String mobile;
	private String VerifyCode;
	public KProgressHUD progressDialog;

	/**
	 * 一个发送短信的方法
	 */
	public int SendMessage(Context mContext, String phone, int action) {
		isClosePage=false;
		int rannum=0;

		try {

			if (!TextUtils.isEmpty(phone)) {

				Random random = new SecureRandom();
				// nextDouble lies in [0,1), and times 90000 it truncates to 0..89999, so adding
				// 10000 gives 10000..99999; for example 0.5 gives 45000 + 10000 = 55000.
				rannum= (int) (random.nextDouble() * (99999 - 10000 + 1)) + 10000;// 获取5位随机数

				//默认的验证码内容
				String smsMessage = "注册验证码：" + rannum + "，请直接发送此条短信以验证您的手机号码，10分钟内发送有效【示例科技】";

				// Kept so IsidentSms can send it to the server. An action not listed in the switch
				// keeps the default registration text and logs no event.
				VerifyCode=String.valueOf(rannum);

				switch (action){
					case SEND_SMS_ACTION_REGISTER:
						smsMessage="注册验证码："+rannum+"，请直接发送此条短信以验证您的手机号码，10分钟内发送有效【示例科技】";
						ThirdAnalysisManager.getInstance().onEvent("event_login_messageUploadClick","短信触发方式","注册验证码");
						break;
					case SEND_SMS_ACTION_FORGETPASSWORD:
						smsMessage="忘记密码验证码："+rannum+"，请直接发送此条短信以验证您的手机号码，10分钟内发送有效【示例科技】";
						ThirdAnalysisManager.getInstance().onEvent("event_login_messageUploadClick","短信触发方式","忘记密码验证码");
						break;
					case SEND_SMS_ACTION_BINDMOBILE:
						smsMessage="绑定手机号验证码："+rannum+"，请直接发送此条短信以验证您的手机号码，10分钟内发送有效【示例科技】";
						ThirdAnalysisManager.getInstance().onEvent("event_login_messageUploadClick","短信触发方式","绑定手机号验证码");
						break;
					case SEND_SMS_ACTION_FIXMOBILE:
						smsMessage="修改手机号验证码："+rannum+"，请直接发送此条短信以验证您的手机号码，10分钟内发送有效【示例科技】";
						ThirdAnalysisManager.getInstance().onEvent("event_login_messageUploadClick","短信触发方式","修改手机号验证码");
						break;
					default:break;
				}
				// Only opens the messaging app with the body filled in; the user must send it.
				// isSendSms is set only if startActivity did not throw.
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+ phone));
				intent.putExtra("sms_body", smsMessage);
				mContext.startActivity(intent);
				isSendSms = true;
			} else {
				Toast.makeText(mContext, "电话号码不能为空", Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			Toast.makeText(mContext,SEND_SMS_FAIL_MESSAGE,Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		// Returns 0 when the phone is empty or an exception is thrown before the code is drawn.
		return rannum;
	}

	/**
	 * 在短信发送成功的时候调用该方法用来在UI中显示状态
	 *
	 * eg:如果你需要再相应的按钮中显示相应的状态变化
	 *
	 */
	public void IsidentSms(Context mContext, int action, UpdateUiCallback callback) {
		// 判断短信是否发送，如果没有发送则不进行验证
		if (isSendSms) {
			// Cleared first, so a repeated call without a fresh send starts no second round.
			isSendSms=false;
			if (mobile!=null&&VerifyCode!=null) {
				//调用后台进行验证
				requestTimes=5;
				VerifySmsForService(mContext,mobile,VerifyCode,action,callback);
				progressDialog=DialogUtil.showLoading(mContext,"正在和服务器验证");
			}
		}
	}

	public LoginUserInfoService serviceUrl;
	public int requestTimes=5;

	public void VerifySmsForService(final Context mContext,final String mobile,final String verifyCode,final int action,final UpdateUiCallback callback){
		if (isClosePage){
			return;
		}
		// Created once on first use and then reused for every later request and retry.
		if (serviceUrl==null) {
			serviceUrl=new LoginUserInfoService(mContext);
		}
		serviceUrl.getVerifySms(mobile, verifyCode, action, new BaseHttpRequestCallBack() {
			@Override
			public void onStartCallBack() {
				// Requires mContext to be an Activity, because of the cast. The isFinishing check
				// keeps the dialog from being shown on a closing screen.
				if (progressDialog!=null&&!progressDialog.isShowing()&&!((Activity)mContext).isFinishing()) {
					progressDialog.show();
				}
			}
			@Override
			public void onSuccessCallBack(String result) {
				if (result!=null) {
					JSONObject jso = null;
					try {
						jso=new JSONObject(result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// If parsing fails, jso stays null and this falls through to the failure
					// toast.
					if (jso!=null&&jso.optInt("code")==200) {
						JSONObject jo=jso.optJSONObject("data");
						/**
						 * isRest为1代表已经验证成功，否则延迟后再次请求
						 */
						if (jo.optInt("isRest")==1) {
							if (progressDialog!=null&&progressDialog.isShowing()&&!((Activity)mContext).isFinishing()) {
								progressDialog.dismiss();
							}
							Toast.makeText(mContext, "验证成功", Toast.LENGTH_LONG).show();
							callback.onForceUpdate(null);
						}else{
							// Trace from 5: replies without isRest 1 lower it to 4, 3, 2, 1, each
							// scheduling a retry, and the fifth such reply reaches 0 and fails.
							// That makes five requests and four waits of 3 s.
							requestTimes--;
							if (requestTimes>0) {//需要延迟请求
								// Retries with the same arguments, so the close flag is checked
								// again before each delayed request.
								UIHelper.postDelayed(new Runnable() {
									
									@Override
									public void run() {
										VerifySmsForService(mContext, mobile, verifyCode,action, callback);
									}
								}, 3000);
							}else{
								if (progressDialog!=null&&progressDialog.isShowing()&&!((Activity)mContext).isFinishing()) {
									progressDialog.dismiss();
								}
								Toast.makeText(mContext, "验证失败,请重试", Toast.LENGTH_LONG).show();
							}
							
						}
						
						
					}else{
						if (progressDialog!=null&&progressDialog.isShowing()&&!((Activity)mContext).isFinishing()) {
							progressDialog.dismiss();
						}
						Toast.makeText(mContext, "验证失败,请重试", Toast.LENGTH_LONG).show();
					}
				}
			}

			@Override
			public void onFailureCallBack(HttpException error,String msg) {
				if (progressDialog!=null&&progressDialog.isShowing()&&!((Activity)mContext).isFinishing()) {
					progressDialog.dismiss();
				}
				Toast.makeText(mContext, "验证失败,请重试", Toast.LENGTH_LONG).show();
				//网络请求错误
			}
		});
	}

	//验证成功后用于更新UI的回调
	public interface UpdateUiCallback{
		public abstract void onForceUpdate(Object obj);
	}

	/**
	 * On any change it reads the address, date and body of every row in the SMS outbox, logs them,
	 * and closes the cursor whether or not rows were found.
	 */
	class MyContentObserver extends ContentObserver{

		private static final String TAG = "MyContentObserver";

		public MyContentObserver(Handler handler){
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			//每当有短信变化就会执行这个函数
			Log.i(TAG, "短信改变了");
			Uri uri = Uri.parse("content://sms/outbox");
			ContentResolver resolver = QDApplicationUtil.getContext().getContentResolver();
			Cursor cursor = resolver.query(uri, new String[]{"address", "date", "body"},null, null, null);
			if (cursor != null && cursor.getCount() > 0){
				while (cursor.moveToNext()){
					String address = cursor.getString(0);
					long date = cursor.getLong(1);
					String body = cursor.getString(2);
					Log.i(TAG, "address is " + address + " date is " + date + " body is " + body);
				}
			}
			if (cursor != null){
				cursor.close();
			}
		}
	}



	/**
	 * Call when the verifying screen closes, so no queued retry starts another request.
	 */
	public static void isColosePage(){
		isClosePage=true;
	}

	/**
	 * Shown by SendMessage when launching the SMS screen throws.
	 */
	private static String SEND_SMS_FAIL_MESSAGE="发送短信失败";
	private static String SEND_SMS_SUCCESS_MESSAGE="发送短信成功";

}
