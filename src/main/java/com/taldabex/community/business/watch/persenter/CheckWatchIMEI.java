/*
 * Asks the server about a watch IMEI through the shared WatchService and reports the result to an
 * ICheckWatchListener. On success, setWatchAccountInfo gets the account info parsed from the
 * "watchAccountInfo" key. A server failure sends its numeric code and message to onError.
 */
package com.taldabex.community.business.watch.persenter;

import com.taldabex.community.business.watch.bean.WatchAccountInfoBean;
import com.taldabex.community.business.watch.listener.ICheckWatchListener;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import org.json.JSONException;

public class CheckWatchIMEI implements ICheckWatchIMEI {
	
	private ICheckWatchListener iCheckWatchListener;

	public CheckWatchIMEI(ICheckWatchListener iCheckWatchListener) {
		this.iCheckWatchListener = iCheckWatchListener;
	}

	@Override
	public void checkWatchIMEI(String imei) {
		watchService.checkIMEI(imei,new BaseHttpRequestCallBack() {
			
			@Override
			public void onSuccessCallBack(String result) {
				// One parse both pulls out the bean and records the success flag and error fields
				// that are read right after it.
				QDBaseParser<WatchAccountInfoBean> baseParser = new QDBaseParser<WatchAccountInfoBean>(
						WatchAccountInfoBean.class) {
				};
				try {
					WatchAccountInfoBean watchAccountInfoBean = baseParser
							.parseObjectForKey(result, "watchAccountInfo");
					if (baseParser.isSuccess()) {
						iCheckWatchListener.setWatchAccountInfo(watchAccountInfoBean);
					} else {
						// Parse failures, including a non-numeric error code, reach the listener
						// as a network error.
						iCheckWatchListener.onError(Integer.valueOf(baseParser.getErrCode()),
								baseParser.getErrMsg());
					}
				} catch (JSONException e) {
					iCheckWatchListener.onError(500, "请检查您的网络连接");
				} catch (Exception e) {
					iCheckWatchListener.onError(500, "请检查您的网络连接");
				}
			}

			@Override
			public void onStartCallBack() {
				iCheckWatchListener.showLoading();
			}
			
			@Override
			public void onFailureCallBack(HttpException error, String msg) {
				// Transport failures use code 500 but pass the transport's own message, whereas
				// parse failures above use a fixed network text.
				iCheckWatchListener.onError(500, msg);
			}
		});
	}
}
