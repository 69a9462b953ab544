package com.taldabex.community.framework.presenter;

/**
 * T is the type of the result passed to onFinish.
 */
public interface CommonListener<T> {
	/**
	 * 独立接口执行完毕,返回结果
	 * 
	 * @param resultData
	 *            结果实体
	 */
	public void onFinish(T resultData);

}
