/*
 * Sends a bind request for a watch through the shared WatchService and turns the reply into
 * listener calls. The listener gets showLoading when the request starts and onSuccess when the
 * parsed reply reports success. Otherwise it gets onError with the server's numeric code and
 * message. Transport failures and parse exceptions both reach onError as code 500 with a fixed
 * network message.
 */
package com.taldabex.community.business.watch.persenter;

import com.taldabex.community.business.watch.listener.IWatchBaseListener;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import org.json.JSONException;

public class BindWatchPersenter implements IBindWatchPersenter {
	private IWatchBaseListener iWatchBaseListener;

	public BindWatchPersenter(IWatchBaseListener iWatchBaseListener) {
		this.iWatchBaseListener = iWatchBaseListener;
	}

	@Override
	public void bindWatch(String imei, String role, String nickName, String headImageUrl) {
		watchService.bindWatch(imei,role,nickName,headImageUrl,new BaseHttpRequestCallBack() {
			
			@Override
			public void onSuccessCallBack(String result) {
				// The reply has no payload worth keeping, so it is parsed as Object just to read
				// the success flag and the error fields.
				QDBaseParser<Object> baseParser = new QDBaseParser<Object>(
						Object.class) {
				};
				try {
					// Any parse failure, including a non-numeric error code in Integer.valueOf, is
					// reported to the listener as a network error.
					baseParser.parseJson(result);
					if (baseParser.isSuccess()) {
						iWatchBaseListener.onSuccess();
					} else {
						iWatchBaseListener.onError(
								Integer.valueOf(baseParser.getErrCode()),
								baseParser.getErrMsg());
					}
				} catch (JSONException e) {
					iWatchBaseListener.onError(500,"请检查您的网络连接");
				} catch (Exception e) {
					iWatchBaseListener.onError(500,"请检查您的网络连接");
				}
			}
			
			@Override
			public void onStartCallBack() {
				iWatchBaseListener.showLoading();
			}
			
			@Override
			public void onFailureCallBack(HttpException error, String msg) {
				iWatchBaseListener.onError(500,"请检查您的网络连接");
			}
		});
	}
}
