/*
 * Shared view callbacks; the presenters here pass either a server error code or a fixed local code
 * into onError.
 */
package com.taldabex.community.business.watch.listener;

public interface IWatchBaseListener {
	public void showLoading();

	public void dismissLoading();

	public void onError(int errCode, String errMsg);

	public void onSuccess();
}
