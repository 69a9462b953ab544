/*
 * Abstract WeChat SDK callback activity that reports payment results. onCreate and onNewIntent
 * pass the intent to IWXAPI.handleIntent, which calls back onReq or onResp on this object. For pay
 * responses, onResp rebuilds the original SelvevioPayResp from the response's extData and
 * rebroadcasts it with a status chosen from errCode. It finishes after every response.
 */
package com.taldabex.pay.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taldabex.pay.PayMetaDataReader;
import com.taldabex.pay.SelvevioPayResp;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public abstract class WXPayActivity extends Activity implements IWXAPIEventHandler {
	
	private IWXAPI api;
	private LocalBroadcastManager broadcastManager;

	/**
	 * Order id, pay type and both extras are copied from the related response; only the status is
	 * replaced, here with 10000.
	 */
	protected void notifyCancelled(SelvevioPayResp relatedQdPayResp) {
		SelvevioPayResp notifyResp = new SelvevioPayResp(
				relatedQdPayResp.mOrderId, relatedQdPayResp.mPayType, 10000,
				relatedQdPayResp.mExtraIntData, relatedQdPayResp.mExtraStringData);
		Intent respIntent = new Intent("com.taldabex.pay.RESPONSE");
		respIntent.putExtra("payResult", notifyResp);
		broadcastManager.sendBroadcast(respIntent);
	}
	
	protected void notifyFail(SelvevioPayResp relatedQdPayResp) {
		SelvevioPayResp notifyResp = new SelvevioPayResp(
				relatedQdPayResp.mOrderId, relatedQdPayResp.mPayType, 10002,
				relatedQdPayResp.mExtraIntData, relatedQdPayResp.mExtraStringData);
		Intent respIntent = new Intent("com.taldabex.pay.RESPONSE");
		respIntent.putExtra("payResult", notifyResp);
		broadcastManager.sendBroadcast(respIntent);
	}
	
	protected void notifySuccess(SelvevioPayResp relatedQdPayResp) {
		SelvevioPayResp notifyResp = new SelvevioPayResp(
				relatedQdPayResp.mOrderId, relatedQdPayResp.mPayType, 9999,
				relatedQdPayResp.mExtraIntData, relatedQdPayResp.mExtraStringData);
		Intent respIntent = new Intent("com.taldabex.pay.RESPONSE");
		respIntent.putExtra("payResult", notifyResp);
		broadcastManager.sendBroadcast(respIntent);
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	    broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());

	    // The app id comes from PayMetaDataReader. api must exist before onNewIntent runs, because
	    // that method reuses it.
	    api = WXAPIFactory.createWXAPI(this, PayMetaDataReader.getWxpayAppId(getApplicationContext()));
		api.handleIntent(getIntent(), this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Replaces the stored intent so later getIntent calls return the new one.
		setIntent(intent);
		api.handleIntent(intent, this);
	}
	
	@Override
	public void onReq(BaseReq req) {
		/**
		 * 不考虑有req需要处理的情况。
		 */
	}
	
	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			PayResp payResp = null;
			try {
				// If the cast fails, payResp stays null and the failure fallback below is used.
				payResp = (PayResp) resp;
			} catch (Exception e) {}

			SelvevioPayResp qdPayResp = null;
			if (null != payResp) {
				try {
					// An exception while unboxing extData leaves qdPayResp null, which leads to
					// the same fallback.
					qdPayResp = SelvevioPayResp.unboxing(payResp.extData);
				} catch (Exception e) {}
			}

			if (null != qdPayResp) {
				switch (resp.errCode) {
				// Auth denied and user cancel both count as cancelled. Every code other than
				// ERR_OK counts as failed.
				case BaseResp.ErrCode.ERR_AUTH_DENIED: // 认证被否决
				case BaseResp.ErrCode.ERR_USER_CANCEL: // 用户取消
					notifyCancelled(qdPayResp);
					break;
				case BaseResp.ErrCode.ERR_OK: // 正确返回
					notifySuccess(qdPayResp);
					break;
				default:
					notifyFail(qdPayResp);
					break;
				}
			} else {
				// When extData cannot be decoded, there is no order to echo back, so a failure is
				// sent with an empty order id, pay type 4 and zero extras.
				SelvevioPayResp relatedResp = new SelvevioPayResp("", 4, 10002, 0, "");
				notifyFail(relatedResp);
			}
		}
		
		// finish runs for every response, including those that are not pay responses.
		finish();
	}
}
