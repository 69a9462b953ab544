/*
 * Fetches the list of family identity options and changes the family identity, each through the
 * shared WatchService. A successful fetch hands the parsed list to setIdentityData, and a
 * successful change calls onSuccess. An unsuccessful reply goes to onError with the reply's code
 * converted by Integer.valueOf.
 */
package com.taldabex.community.business.mine.watch.presenter;

import com.taldabex.community.business.mine.watch.bean.WatchIdentityBean;
import com.taldabex.community.business.mine.watch.listener.IIdentityListener;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.List;

import org.json.JSONException;

/**
 * 
 * 描述:身份实现类 
 */
public class IdentityPersenter implements IIdentityPersenter {
	
	private IIdentityListener iIdentityListener;
	
	public IdentityPersenter(IIdentityListener iIdentityListener){
		this.iIdentityListener = iIdentityListener;
	}
	
	@Override
	public void getIdentity() {
		
		watchService.getFamilyIdentity(new BaseHttpRequestCallBack() {
			
			@Override
			public void onStartCallBack() {
				iIdentityListener.showLoading();
			}
			
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccessCallBack(String result) {
					
				QDBaseParser<WatchIdentityBean> baseParser = new QDBaseParser<WatchIdentityBean>(WatchIdentityBean.class) {};
				
				try {
					// The array parse sets the parser's success flag, so isSuccess only means
					// something after it returns.
					List<WatchIdentityBean> data = baseParser.parseJsonArray(result);
					if (baseParser.isSuccess()) {
						iIdentityListener.setIdentityData(data);
					} else {
						// The reply's error code must be numeric for Integer.valueOf, and the
						// result is passed on unchanged as the onError code.
						iIdentityListener.onError(Integer.valueOf(baseParser.getErrCode()),baseParser.getErrMsg());
					}
				} catch (JSONException e) {
				} catch (Exception e) {
				} 
			}
			
			@Override
			public void onFailureCallBack(HttpException error, String msg) {
			}
		});
		
	}

	@Override
	public void changeIdentity(String roleTypeId, String KTId) {
		
		// Sends the role type id and KTId as given. Unlike getIdentity, nothing is shown when the
		// request starts.
		watchService.changeFamilyIdentity(roleTypeId, KTId, new BaseHttpRequestCallBack() {
			
			@Override
			public void onStartCallBack() {
			}
			
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccessCallBack(String result) {
				QDBaseParser<Object> baseParser = new QDBaseParser<Object>(Object.class) {};
					
				try {
					// After parseJson, only the parser's success flag and error fields are read.
					baseParser.parseJson(result);
					if (baseParser.isSuccess()) {
						iIdentityListener.onSuccess();
					} else {
						iIdentityListener.onError(Integer.valueOf(baseParser.getErrCode()),baseParser.getErrMsg());
					}
				} catch (JSONException e) {
				} catch (Exception e) {
				}
					
				
			}
			
			@Override
			public void onFailureCallBack(HttpException error, String msg) {
				
			}
		});
		
	}
}
