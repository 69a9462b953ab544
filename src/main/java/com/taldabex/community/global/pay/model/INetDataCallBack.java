package com.taldabex.community.global.pay.model;

/**
 * For each response, PayCheckeStandModel calls either the success or the fail method, never both.
 */
public interface INetDataCallBack<T> {
	/**
	 * 开始回调
	 */
	public void onStartCallBack();
	/**
	 * 返回成功数据的回调
	 */
	public void onSuccessCallBack(T t);
	/**
	 * 返回失败数据的回调
	 * @param msg 失败的message
	 */
	public void onFailCallBack(String msg);
}
