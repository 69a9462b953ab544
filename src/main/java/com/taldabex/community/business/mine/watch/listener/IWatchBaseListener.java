/*
 * Callbacks shared by the watch listeners: completion, coded error, and control of the loading
 * indicator.
 */
package com.taldabex.community.business.mine.watch.listener;

public interface IWatchBaseListener {
	
	public void onSuccess();
	
	public void onError(int code, String msg);
	
	void showLoading();
	
	void dismissLoading();
}
