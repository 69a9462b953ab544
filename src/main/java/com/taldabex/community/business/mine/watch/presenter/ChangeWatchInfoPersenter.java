/*
 * Sends a change of a watch's avatar URL and nickname through the shared WatchService and maps the
 * reply to the view: onSuccess when the parser reports success, otherwise onError.
 */
package com.taldabex.community.business.mine.watch.presenter;

import com.taldabex.community.business.mine.watch.listener.IWatchBaseListener;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import org.json.JSONException;

/**
 * 
 * 描述: 修改手表信息
 */
public class ChangeWatchInfoPersenter implements IChangeWatchInfoPersenter{
	
	private IWatchBaseListener iWatchBaseListener;
	
	public ChangeWatchInfoPersenter(IWatchBaseListener iWatchBaseListener){
		this.iWatchBaseListener = iWatchBaseListener;
	}
	
	@Override
	public void changeWatchInfo(String imei, String imgUrl, String nickName) {
		
		watchService.changeWatchInfo(imei, imgUrl, nickName, new BaseHttpRequestCallBack() {
			
			@Override
			public void onStartCallBack() {
				iWatchBaseListener.showLoading();
			}
			
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccessCallBack(String result) {
				
				QDBaseParser<Object> baseParser = new QDBaseParser<Object>(Object.class) {};
				
				try {
					baseParser.parseJson(result);
					if (baseParser.isSuccess()) {
						iWatchBaseListener.onSuccess();
					} else {
						// The reply's error code is converted with Integer.valueOf, so a
						// non-numeric code lands in the generic catch as code 500.
						iWatchBaseListener.onError(Integer.valueOf(baseParser.getErrCode()),baseParser.getErrMsg());
					}
				} catch (JSONException je) {
					// Parse failures pass the exception's own message to the view rather than a
					// fixed text.
					iWatchBaseListener.onError(500, je.getMessage());
				} catch (Exception e) {
					iWatchBaseListener.onError(500, e.getMessage());
				} 
			}
			
			@Override
			public void onFailureCallBack(HttpException error, String msg) {
				// Transport failures forward the callback message with the fixed code 500.
				iWatchBaseListener.onError(500, msg);
				
			}
		});

	}
}
