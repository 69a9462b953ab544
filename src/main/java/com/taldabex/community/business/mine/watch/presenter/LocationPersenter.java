/*
 * Fetches a watch's location through the shared WatchService and parses the reply into a location
 * bean. The bean goes to the view when the parser reports success; otherwise the error goes to
 * onError.
 */
package com.taldabex.community.business.mine.watch.presenter;

import com.taldabex.community.business.mine.watch.bean.WatchLocationBean;
import com.taldabex.community.business.mine.watch.listener.ILocationListener;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import org.json.JSONException;

/**
 * 
 * 描述: 获取手表位置
 */
public class LocationPersenter implements IlocationPersenter{
	
	private ILocationListener iLocationListener;
	
	public LocationPersenter(ILocationListener iLocationListener){
		this.iLocationListener = iLocationListener;
	}
	
	@Override
	public void getLocation(String identify) {
		
		watchService.getWatchLocation(identify, new BaseHttpRequestCallBack() {
			
			@Override
			public void onStartCallBack() {
				iLocationListener.showLoading();
			}
			
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccessCallBack(String result) {
					
				QDBaseParser<WatchLocationBean> baseParser = new QDBaseParser<WatchLocationBean>(WatchLocationBean.class) {};
				
				try {
					// The bean is parsed before the success check, so an unsuccessful reply
					// discards it.
					WatchLocationBean watchLocationBean = baseParser.parseJsonEntity(result);
					if (baseParser.isSuccess()) {
						iLocationListener.setWatchLocation(watchLocationBean);
					} else {
						// A non-numeric error code makes Integer.valueOf throw, and the generic
						// catch reports it as code 500.
						iLocationListener.onError(Integer.valueOf(baseParser.getErrCode()),baseParser.getErrMsg());
					}
				} catch (JSONException e) {
					iLocationListener.onError(500, "请检查您的网络连接");
				} catch (Exception e) {
					iLocationListener.onError(500, "请检查您的网络连接");
				}
				
			}
			
			@Override
			public void onFailureCallBack(HttpException error, String msg) {
				// Transport and parse failures share code 500 and the same fixed network message,
				// so the view cannot tell them apart.
				iLocationListener.onError(500, "请检查您的网络连接");
			}
		});
		
	}
}
