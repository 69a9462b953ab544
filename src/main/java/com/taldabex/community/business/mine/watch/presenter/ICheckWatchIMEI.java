/*
 * Contract for checking a watch IMEI before binding.
 */
package com.taldabex.community.business.mine.watch.presenter;

/**
 * 
 * 描述:绑定手表信息验证 
 */
public interface ICheckWatchIMEI extends IWatchBasePersenter{
	
	public void checkWatchIMEI(String watchIMEI);
	
}
