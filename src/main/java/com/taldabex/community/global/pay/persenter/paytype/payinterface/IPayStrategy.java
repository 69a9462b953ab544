/*
 * Common contract for payment methods: starting a payment and handling an activity result.
 */
package com.taldabex.community.global.pay.persenter.paytype.payinterface;

import android.content.Intent;

/**
 * 支付统一接口
 */
public interface IPayStrategy {
	public void onPay();
	public void onPayActivityResult(int requestCode, int resultCode, Intent data);
}
