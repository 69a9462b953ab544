/*
 * Abstract WeChat activity that both starts a payment and receives its result. handleIntent reads
 * a mode, a parcelable under "extra_parceable_data", the order id and the extras, either from
 * saved state or from the intent. Mode 1 stores WxPayParams; any other mode stores
 * NotificationUrlParams. A fresh intent that carries a parcelable starts the payment; one without
 * a parcelable is passed to the SDK, which calls onResp. onResp maps errCode to one of three
 * methods that broadcast a SelvevioPayResp with pay type 4 and set the activity result.
 * onSaveInstanceState writes the same keys that handleIntent restores.
 */
package com.taldabex.pay.wxpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taldabex.pay.PayConstants;
import com.taldabex.pay.PayMetaDataReader;
import com.taldabex.pay.SelvevioPayResp;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public abstract class BaseWXPayEntryActivity extends Activity implements IWXAPIEventHandler, PayConstants {
	
	/**
	 * 1 selects WxPayParams; any other value, including the default 0, selects
	 * NotificationUrlParams.
	 */
	private static final String KEY_MODE = "key_mode";
	
	private IWXAPI api;
	private LocalBroadcastManager mBroadcastManager;
	
	private WxPayParams mWxPayParams;
	private NotificationUrlParams mNotificationUrlParams;
	private int mKeyMode;
	
	private String mOrderId;
	private int mExtraInt;
	private String mExtraString;
	
	protected void handleIntent(Intent intent, Bundle savedInstanceState) {
		// On restore the fields are refilled but startWxPay is not called, so recreating the
		// activity does not send a second pay request.
		if (savedInstanceState != null) {
			int keyMode = savedInstanceState.getInt(KEY_MODE, 0);
			
			Parcelable pay = null;
			// Both branches read the same key; the mode only decides which field receives the
			// value below.
			if (1 == keyMode) {
				pay = savedInstanceState.getParcelable("extra_parceable_data");
			} else {
				pay = savedInstanceState.getParcelable("extra_parceable_data");
			}
			
			if (null != pay) {
				mOrderId = savedInstanceState.getString("order_id");
				mExtraInt = savedInstanceState.getInt("extra_int_data", 0);
				mExtraString = savedInstanceState.getString("extra_string_data");

				mKeyMode = keyMode;
				if (1 == keyMode) {
					mWxPayParams = savedInstanceState.getParcelable("extra_parceable_data");
				} else {
					mNotificationUrlParams = savedInstanceState.getParcelable("extra_parceable_data");
				}
			} else {
			    // Saved state without a parcelable means the activity was opened as a result
			    // callback, so the intent goes to the SDK.
			    api.handleIntent(intent, this);
			}
		} else {
			int keyMode = intent.getIntExtra(KEY_MODE, 0);
			
			Parcelable pay = null;
			if (1 == keyMode) {
				pay = intent.getParcelableExtra("extra_parceable_data");
			} else {
				pay = intent.getParcelableExtra("extra_parceable_data");
			}
			
			if (null != pay) {
				mOrderId = intent.getStringExtra("order_id");
				mExtraInt = intent.getIntExtra("extra_int_data", 0);
				mExtraString = intent.getStringExtra("extra_string_data");

				mKeyMode = keyMode;
				if (1 == keyMode) {
					mWxPayParams = intent.getParcelableExtra("extra_parceable_data");
				} else {
					mNotificationUrlParams = intent.getParcelableExtra("extra_parceable_data");
				}

				// This is the only path that starts a payment.
				startWxPay();
			} else {
			    // An intent with no parcelable is treated as the SDK's result, which arrives
			    // through onResp.
			    api.handleIntent(intent, this);
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    mBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
	    api = WXAPIFactory.createWXAPI(this, PayMetaDataReader.getWxpayAppId(getApplicationContext()));
		// api and mBroadcastManager must be built first, because handleIntent may call
		// api.handleIntent or start the payment right away.
		handleIntent(getIntent(), savedInstanceState);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// A null bundle makes a new intent always be read from its extras, so it can start a
		// payment.
		handleIntent(intent, null);
	}

	@Override
	public void onReq(BaseReq req) {}
	
	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			PayResp payResp = null;
			try {
				payResp = (PayResp) resp;
			} catch (Exception e) {}
			
			// A response that is not a PayResp is reported as a failure.
			if (null != payResp) {
				switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_AUTH_DENIED: // 认证被否决
				case BaseResp.ErrCode.ERR_USER_CANCEL: // 用户取消
					payCancelled();
					break;
				case BaseResp.ErrCode.ERR_OK: // 正确返回
					paySuccess();
					break;
				default:
					payFail();
					break;
				}
			} else {
				payFail();
			}
		}
		
		// Finishes after every response, whether or not it was a pay response.
		finish();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		outState.putInt(KEY_MODE, mKeyMode);

		outState.putString("order_id", mOrderId);
		outState.putInt("extra_int_data", mExtraInt);
		outState.putString("extra_string_data", mExtraString);
		
		// Only the object that matches the mode is saved, under the shared key. For example, mode
		// 1 saves mWxPayParams, even if it is null.
		if (1 == mKeyMode) {
			outState.putParcelable("extra_parceable_data", mWxPayParams);
		} else {
			outState.putParcelable("extra_parceable_data", mNotificationUrlParams);
		}
	}

	protected void payCancelled() {
		SelvevioPayResp resp = new SelvevioPayResp(mOrderId, 4, 10000, mExtraInt, mExtraString);

		Intent respIntent = new Intent("com.taldabex.pay.RESPONSE");
		respIntent.putExtra("payResult", resp);
		mBroadcastManager.sendBroadcast(respIntent);
		// The result code is the pay status, for example 9999 on success, and the broadcast intent
		// is attached as the result data.
		setResult(resp.mPayStatus, respIntent);
	}
	
	protected void payFail() {
		SelvevioPayResp resp = new SelvevioPayResp(mOrderId, 4, 10002, mExtraInt, mExtraString);

		Intent respIntent = new Intent("com.taldabex.pay.RESPONSE");
		respIntent.putExtra("payResult", resp);
		mBroadcastManager.sendBroadcast(respIntent);
		setResult(resp.mPayStatus, respIntent);
	}
	
	protected void paySuccess() {
		SelvevioPayResp resp = new SelvevioPayResp(mOrderId, 4, 9999, mExtraInt, mExtraString);

		Intent respIntent = new Intent("com.taldabex.pay.RESPONSE");
		respIntent.putExtra("payResult", resp);
		mBroadcastManager.sendBroadcast(respIntent);
		setResult(resp.mPayStatus, respIntent);
	}

	protected void startWxPay() {
		if (1 == mKeyMode) {
			if (null != mWxPayParams) {
				// The payment is started with 0 and "" as its extra values, not with mExtraInt and
				// mExtraString.
				WxPayImpl.payWithParams(this, mWxPayParams, mOrderId, 0, "");
			}
		} else {
			// If the params object for the selected mode is null, no payment is started.
			if (null != mNotificationUrlParams) {
				WxPayImpl.payWithNotifyUrl(this, mNotificationUrlParams, mOrderId, 0, "");
			}
		}
	}
}
