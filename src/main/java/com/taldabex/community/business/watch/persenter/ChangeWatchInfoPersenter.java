/*
 * Sends a change of a watch's image and nickname through the shared WatchService and maps the
 * reply onto the base listener. The listener gets showLoading when the request starts and
 * onSuccess on a successful reply. Otherwise it gets onError with the server's numeric code. Parse
 * exceptions and transport failures both use code 500, but they pass on the exception's message or
 * the transport message instead of a fixed text.
 */
package com.taldabex.community.business.watch.persenter;

import com.taldabex.community.business.watch.listener.IWatchBaseListener;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import org.json.JSONException;

public class ChangeWatchInfoPersenter implements
		IChangeWatchInfoPersenter {
	private IWatchBaseListener iWatchBaseListener;

	public ChangeWatchInfoPersenter(IWatchBaseListener iWatchBaseListener) {
		this.iWatchBaseListener = iWatchBaseListener;
	}

	@Override
	public void changeWatchInfo(String imei, String imageUrl, String nickName) {
		watchService.changeWatchInfo(imei,imageUrl,nickName,new BaseHttpRequestCallBack() {
			
			@Override
			public void onSuccessCallBack(String result) {
				QDBaseParser<Object> baseParser = new QDBaseParser<Object>(Object.class) {
				};
				try {
					baseParser.parseJson(result);
					if (baseParser.isSuccess()) {
						iWatchBaseListener.onSuccess();
					} else {
						iWatchBaseListener.onError(Integer.valueOf(baseParser.getErrCode()),baseParser.getErrMsg());
					}
				} catch (JSONException je) {
					// getMessage can return null, so the listener must accept a null errMsg.
					iWatchBaseListener.onError(500,je.getMessage());
				} catch(Exception e) {
					iWatchBaseListener.onError(500, e.getMessage());
				}
			}

			@Override
			public void onStartCallBack() {
				iWatchBaseListener.showLoading();
			}
			
			@Override
			public void onFailureCallBack(HttpException error, String msg) {
				iWatchBaseListener.onError(500,msg);
			}
		});
	}
}
