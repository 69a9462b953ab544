/*
 * Loads the family identity list and changes one identity's role through the shared WatchService,
 * reporting to an IIdentityListener. A parsed reply that reports success yields the list or
 * onSuccess. Any other parsed reply sends the server's numeric code and message through onError.
 * getIdentity shows loading when its request starts, while changeIdentity calls no loading
 * callback.
 */
package com.taldabex.community.business.watch.persenter;

import com.taldabex.community.business.watch.bean.WatchIdentityBean;
import com.taldabex.community.business.watch.listener.IIdentityListener;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.List;

import org.json.JSONException;

public class IdentityPersenter implements IIdentityPersenter {
	private IIdentityListener iIdentityListener;

	public IdentityPersenter(IIdentityListener iIdentityListener) {
		this.iIdentityListener = iIdentityListener;
	}

	@Override
	public void getIdentity() {
		watchService.getFamilyIdentity(new BaseHttpRequestCallBack() {

			@Override
			public void onSuccessCallBack(String result) {
				// Parses the reply as an array of identity beans; the same parse sets the success
				// flag checked below.
				QDBaseParser<WatchIdentityBean> baseParser = new QDBaseParser<WatchIdentityBean>(
						WatchIdentityBean.class) {
				};
				try {
					List<WatchIdentityBean> data = baseParser
							.parseJsonArray(result);
					// A server-side failure is reported with the server's code and message.
					if (baseParser.isSuccess()) {
						iIdentityListener.setIdentityData(data);
					} else {
						iIdentityListener.onError(Integer.valueOf(baseParser.getErrCode()),baseParser.getErrMsg());
					}
				} catch (JSONException e) {
				} catch (Exception e) {
				}
			}

			@Override
			public void onStartCallBack() {
				iIdentityListener.showLoading();
			}

			@Override
			public void onFailureCallBack(HttpException error, String msg) {

			}
		});
	}

	@Override
	public void changeIdentity(String id, String idtype) {
		watchService.changeFamilyIdentity(id,idtype,new BaseHttpRequestCallBack() {
			
			@Override
			public void onSuccessCallBack(String result) {
				// Parsed as Object because only the success flag and the error fields are read.
				QDBaseParser<Object> baseParser = new QDBaseParser<Object>(Object.class) {
				};
				try {
					baseParser.parseJson(result);
					if (baseParser.isSuccess()) {
						iIdentityListener.onSuccess();
					} else {
						// A non-numeric server code makes Integer.valueOf throw, and the catch
						// below absorbs it.
						iIdentityListener.onError(
								Integer.valueOf(baseParser.getErrCode()),
								baseParser.getErrMsg());
					}
				} catch (JSONException e) {
				} catch (Exception e) {
				}
			}
			
			@Override
			public void onStartCallBack() {
				
			}
			
			@Override
			public void onFailureCallBack(HttpException error, String msg) {
				
			}
		});
	}
}
