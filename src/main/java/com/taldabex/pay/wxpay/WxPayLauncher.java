/*
 * Starts a WeChat payment after checking that the client is installed and recent enough. It either
 * calls WxPayImpl directly or launches a caller-chosen BaseWXPayEntryActivity subclass with the
 * order data packed into Intent extras. Every public entry point first runs checkWxPayEnvironment
 * and returns silently, after an optional toast, when that check fails. The four activity
 * launchers differ only in the parameter type, recorded as key_mode, and in whether a request code
 * is used.
 */
package com.taldabex.pay.wxpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.taldabex.pay.PayConstants;

public class WxPayLauncher implements PayConstants{
	
	/**
	 * Installation is checked before version, so a missing client gets the not-found message
	 * rather than the version one. A message id of 0 means fail without a toast. Returns true only
	 * when both checks pass.
	 */
	static boolean checkWxPayEnvironment(Context context,int msgWxAppNotFound,int msgWxVersionLow){
		if(!WxPayAvailability.isWxAppInstalled(context)){
			if(msgWxAppNotFound!=0){
				Toast.makeText(context,msgWxAppNotFound, Toast.LENGTH_SHORT).show();
			}
			return false;
		}
		if(!WxPayAvailability.isWxPayAvailable(context)){
			if(msgWxVersionLow!=0){
				Toast.makeText(context, msgWxVersionLow, Toast.LENGTH_SHORT).show();
			}
			return false;
		}
		return true;
	}
	
	@SuppressWarnings("unused")
	@Deprecated
	public static void payDirect(Context context,
            WxPayParams params,
            String orderId,
            int extra_int_data,
            String extra_string_data,
            int msgWxAppNotFound,
            int msgWxVersionLow){
		// Unlike the activity launchers, this hands the parameters straight to WxPayImpl using the
		// caller's context.
		if(!checkWxPayEnvironment(context, msgWxAppNotFound, msgWxVersionLow)){
			return;
		}
		WxPayImpl.pay(context, params, orderId, extra_int_data, extra_string_data);
	}
	
	@SuppressWarnings("unused")
	@Deprecated
	public static void payWithNotifyUrl(Context context, 
			NotificationUrlParams params,
            String orderId,
            int extra_int_data,
            String extra_string_data,
            int msgWxAppNotFound,
            int msgWxVersionLow){
		if(!checkWxPayEnvironment(context, msgWxAppNotFound, msgWxVersionLow)){
			return;
		}
		WxPayImpl.payWithNotifyUrl(context, params, orderId, extra_int_data, extra_string_data);
	}
	
	public static <T extends BaseWXPayEntryActivity> void startPayActivityNotify(Class<T> cls,
			Context context,
			NotificationUrlParams params,
            String orderId,
            int extra_int_data,
            String extra_string_data,
            int msgWxAppNotFound,
            int msgWxVersionLow){
		if(!checkWxPayEnvironment(context, msgWxAppNotFound, msgWxVersionLow)){
			return;
		}
		Intent intent=new Intent(context,cls);
		// These extras carry the order id, both opaque caller values and the parameters, whose
		// type must be one that putExtra accepts.
		intent.putExtra("order_id", orderId);
		intent.putExtra("extra_int_data", extra_int_data);
		intent.putExtra("extra_string_data", extra_string_data);
		intent.putExtra("extra_parceable_data", params);
		// Mode 0 goes with NotificationUrlParams and mode 1 with WxPayParams, so the extras tell
		// which params type is stored under extra_parceable_data.
		intent.putExtra("key_mode", 0);
		context.startActivity(intent);
	}
	
	public static <T extends BaseWXPayEntryActivity> void startPayActivity(Class<T> cls,
			Context context,
            WxPayParams params,
            String orderId,
            int extra_int_data,
            String extra_string_data,
            int msgWxAppNotFound,
            int msgWxVersionLow){
		if(!checkWxPayEnvironment(context, msgWxAppNotFound, msgWxVersionLow)){
			return;
		}
		
		Intent intent=new Intent(context,cls);
		intent.putExtra("order_id", orderId);
		intent.putExtra("extra_int_data", extra_int_data);
		intent.putExtra("extra_string_data", extra_string_data);
		intent.putExtra("extra_parceable_data", params);
		// Same extras as the notify variant, but mode 1 marks the params as WxPayParams.
		intent.putExtra("key_mode", 1);
		context.startActivity(intent);
	}
	
	public static <T extends BaseWXPayEntryActivity> void startPayActivityForResultNotify(Class<T> cls,
			Activity activity,
			NotificationUrlParams params,
            String orderId,
            int extra_int_data,
            String extra_string_data,
            int msgWxAppNotFound,
            int msgWxVersionLow,
            int requestCode){
		// Takes an Activity rather than a Context because the result is delivered to it through
		// startActivityForResult under requestCode.
		if(!checkWxPayEnvironment(activity, msgWxAppNotFound, msgWxVersionLow)){
			return;
		}
		
		Intent intent=new Intent(activity,cls);
		intent.putExtra("order_id", orderId);
		intent.putExtra("extra_int_data", extra_int_data);
		intent.putExtra("extra_string_data", extra_string_data);
		intent.putExtra("extra_parceable_data", params);
		intent.putExtra("key_mode", 0);
		activity.startActivityForResult(intent, requestCode);
	}
	
	public static <T extends BaseWXPayEntryActivity> void startPayActivityForResult(Class<T> cls,
			Activity activity,
            WxPayParams params,
            String orderId,
            int extra_int_data,
            String extra_string_data,
            int msgWxAppNotFound,
            int msgWxVersionLow,
            int requestCode){
		if(!checkWxPayEnvironment(activity, msgWxAppNotFound, msgWxVersionLow)){
			return;
		}
		
		Intent intent=new Intent(activity,cls);
		intent.putExtra("order_id", orderId);
		intent.putExtra("extra_int_data", extra_int_data);
		intent.putExtra("extra_string_data", extra_string_data);
		intent.putExtra("extra_parceable_data", params);
		// Mode 1 goes with WxPayParams; the result comes back to the activity's onActivityResult
		// with the given requestCode.
		intent.putExtra("key_mode", 1);
		activity.startActivityForResult(intent, requestCode);
	}
}
