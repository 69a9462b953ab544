/*
 * Sends a bind-watch request through the shared WatchService and turns the reply into view
 * callbacks. It calls showLoading on start and onSuccess when the parsed reply reports success; in
 * every other case it calls onError.
 */
package com.taldabex.community.business.mine.watch.presenter;

import com.taldabex.community.business.mine.watch.listener.IWatchBaseListener;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import org.json.JSONException;

public class BindWatchPersenter implements IBindWatchPersenter{
	
	private IWatchBaseListener iWatchBaseListener;
	
	public BindWatchPersenter(IWatchBaseListener iWatchBaseListener){
		this.iWatchBaseListener = iWatchBaseListener;
	}

	/**
	 * 绑定手表具体实现 
	 */
	public void bindWatch(String imei, String role, String nickName, String imgUrl) {
		watchService.bindWatch(imei, role, nickName, imgUrl,
				new BaseHttpRequestCallBack() {

					@Override
					public void onStartCallBack() {
						iWatchBaseListener.showLoading();
					}

					@SuppressWarnings("unchecked")
					@Override
					public void onSuccessCallBack(String result) {
						
						QDBaseParser<Object> baseParser = new QDBaseParser<Object>(
								Object.class) {
						};

						try {
							baseParser.parseJson(result);
							if (baseParser.isSuccess()) {
								iWatchBaseListener.onSuccess();
							} else {
								// getErrCode must parse as an integer. A non-numeric code throws
								// NumberFormatException, which the generic catch turns into
								// onError(500, network message).
								iWatchBaseListener.onError(Integer.valueOf(baseParser.getErrCode()),baseParser.getErrMsg());
							}
						} catch (JSONException e) {
							iWatchBaseListener.onError(500, "请检查您的网络连接");
						} catch (Exception e) {
							iWatchBaseListener.onError(500, "请检查您的网络连接");
						}

					}

					@Override
					public void onFailureCallBack(HttpException error,
							String msg) {
						// Transport failures get the same fixed code 500 and message as parse
						// failures, and the HttpException details are dropped.
						iWatchBaseListener.onError(500, "请检查您的网络连接"); 
					}
				});

	}

	

}
