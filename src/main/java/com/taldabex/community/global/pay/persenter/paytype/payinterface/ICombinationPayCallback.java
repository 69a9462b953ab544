/*
 * Callback that receives a typed result when a combined payment succeeds.
 */
package com.taldabex.community.global.pay.persenter.paytype.payinterface;

public interface ICombinationPayCallback<T> {
	public void onPaySuccessCallBack(T callBackReult);
}
