/*
 * Checks an IMEI with the server before binding. The reply's watchAccountInfo object is parsed
 * into an account bean and handed to the view when the parser reports success. Otherwise the error
 * code and message go to onError.
 */
package com.taldabex.community.business.mine.watch.presenter;

import com.taldabex.community.business.mine.watch.bean.WatchAccountInfoBean;
import com.taldabex.community.business.mine.watch.listener.ICheckWatchListener;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import org.json.JSONException;

/**
 * 
 * 描述: 绑定手表 验证imei是否正确
 */
public class CheckWatchIMEI implements ICheckWatchIMEI{
	
	private ICheckWatchListener iCheckWatchListener;
	
	public CheckWatchIMEI(ICheckWatchListener iCheckWatchListener){
		this.iCheckWatchListener = iCheckWatchListener;
	}

	@Override
	public void checkWatchIMEI(String watchIMEI){
		watchService.checkIMEI(watchIMEI, new BaseHttpRequestCallBack() {
			
			@Override
			public void onStartCallBack() {
				iCheckWatchListener.showLoading();
			}
			
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccessCallBack(String result) {
				
				
				QDBaseParser<WatchAccountInfoBean> baseParser = new QDBaseParser<WatchAccountInfoBean>(WatchAccountInfoBean.class) {};
				
				try {
					// The bean is parsed before isSuccess is checked, so an unsuccessful reply
					// discards it.
					WatchAccountInfoBean watchAccountInfoBean = baseParser.parseObjectForKey(result,"watchAccountInfo");
					if (baseParser.isSuccess()) {
						iCheckWatchListener.setWatchAccountInfo(watchAccountInfoBean);
					} else {
						iCheckWatchListener.onError(Integer.valueOf(baseParser.getErrCode()),baseParser.getErrMsg());
					}
				} catch (JSONException e) {
					// Parse failures, including a non-numeric error code passed to
					// Integer.valueOf, are shown as the fixed network message with code 500.
					iCheckWatchListener.onError(500, "请检查您的网络连接");
				} catch (Exception e) {
					iCheckWatchListener.onError(500, "请检查您的网络连接");
				}
			}
			
			@Override
			public void onFailureCallBack(HttpException error, String msg) {
				// Transport failures pass the callback message through with code 500.
				iCheckWatchListener.onError(500, msg);
			}
		});
		
	}
}
