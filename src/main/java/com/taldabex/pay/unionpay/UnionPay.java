/*
 * Runs a UnionPay payment for one order and reports how it ended. startUnionPay packs the order
 * id, the two extra values and the transaction number (tn) into an intent for this activity.
 * onCreate reads them back into fields and hands the tn to the UnionPay plugin launcher. When the
 * plugin returns, onActivityResult maps its pay_result to one of three notifiers, each
 * broadcasting a SelvevioPayResp locally, and then finishes.
 */
package com.taldabex.pay.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.taldabex.pay.PayConstants;
import com.taldabex.pay.SelvevioPayResp;
import com.unionpay.uppay.PayActivity;

import pay.plugin.PayPluginLauncher;

public class UnionPay extends Activity implements PayConstants {
	
	protected static final int FLAG_TWO = 2;
	protected static final String EXTRA_UNIONPAY_TN = "pay_unionpay_tn";
	protected static final int RESULT_NONE = 0;
	protected static final int RESULT_ERROR = -1;

	private LocalBroadcastManager broadcastManager;
	
	/**银联支付*/
	private String payMode = "00";
	private String orderId;
	private int extraIntData;
	private String extraStringData;

	/**
	 * 指定银联支付，启动第三方APP进行支付的入口
	 * @param context
	 * @param orderId 订单Id
	 * @param tn 从服务端请求银联支付获取到的TN
	 * @param extraIntData 约定的支付额外数值
	 * @param extraStringData 约定的支付额外数值
	 * @param flags Intent可用的Flag
	 */
	public static void startUnionPay(Context context,
			String orderId, String tn, int extraIntData,
			String extraStringData, int flags) 
	{
		// A null or empty tn throws IllegalArgumentException before any activity is started.
		if (TextUtils.isEmpty(tn))
			throw new IllegalArgumentException();
		Intent starter = new Intent(context, UnionPay.class);
		starter.putExtra("order_id", orderId);
		starter.putExtra("extra_int_data", extraIntData);
		starter.putExtra("extra_string_data", extraStringData);
		starter.putExtra(EXTRA_UNIONPAY_TN, tn);
		// A flags value of 0 leaves the intent's default flags untouched.
		if (0 != flags) {
			starter.addFlags(flags);
		}
		context.startActivity(starter);
	}
	
	
	protected void payCancelled() {
		// The three notifiers differ only in status: 10000 here, 10002 for failure and 9999 for
		// success. The second argument is 1 in all of them.
		SelvevioPayResp resp = new SelvevioPayResp(orderId, 1, 10000, extraIntData, extraStringData);
		Intent respIntent = new Intent("com.taldabex.pay.RESPONSE");
		respIntent.putExtra("payResult", resp);
		broadcastManager.sendBroadcast(respIntent);
	}
	
	protected void payFail() {
		SelvevioPayResp resp = new SelvevioPayResp(orderId, 1, 10002, extraIntData, extraStringData);
		Intent respIntent = new Intent("com.taldabex.pay.RESPONSE");
		respIntent.putExtra("payResult", resp);
		broadcastManager.sendBroadcast(respIntent);
	}
	
	protected void paySuccess() {
		SelvevioPayResp resp = new SelvevioPayResp(orderId, 1, 9999, extraIntData, extraStringData);
		Intent respIntent = new Intent("com.taldabex.pay.RESPONSE");
		respIntent.putExtra("payResult", resp);
		broadcastManager.sendBroadcast(respIntent);
	}
	
	/**
	 * 启动第三方支付插件去处理订单支付。
	 * 
	 * @param tn 交易流水号，该条流水号由商户通过调取app前台接入的接口生成
	 * @param mode 银联正式环境，商户必须填 00
	 */
	public void doStartUnionPayPlugin(String tn, String mode) {
		PayPluginLauncher.startPay(this, PayActivity.class, null, null, tn, mode);
	}
	
	/**
	 * 这个方法会接到插件返回的执行结果。
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null result returns without calling finish, so the activity stays open.
		if (data == null)
			return;
		/*
		 * pay_result有三种情况：success、fail、cancel。
		 */
		String payResult = data.getExtras().getString("pay_result");
		// Matching ignores case. A value other than these three sends no broadcast, but the
		// activity still finishes.
		if (payResult.equalsIgnoreCase("success")) {
			paySuccess();
		} else if (payResult.equalsIgnoreCase("fail")) {
			payFail();
		} else if (payResult.equalsIgnoreCase("cancel")) {
			payCancelled();
		}
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must be set before the plugin can return, because every notifier sends through it.
		broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());

		Intent intent = getIntent();
		orderId = intent.getStringExtra("order_id");
		// A missing extra defaults to RESULT_NONE (0).
		extraIntData = intent.getIntExtra("extra_int_data", RESULT_NONE);
		extraStringData = intent.getStringExtra("extra_string_data");
		String tn = intent.getStringExtra(EXTRA_UNIONPAY_TN);
		// payMode is always "00" here.
		doStartUnionPayPlugin(tn, payMode);
	}
}
