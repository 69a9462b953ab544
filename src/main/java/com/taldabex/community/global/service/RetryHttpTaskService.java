/*
 * Replays network requests that were saved for later retry, on the IntentService background
 * thread. It runs only while a user is logged in. It loads that account's cached retry bean into a
 * shared field, then passes each saved request to RetrySkipHandle according to its retry skip
 * type. Each handled entry is removed from the list, and the list is written back to the cache
 * before the request is sent again. Entries of unknown type stay cached.
 */
package com.taldabex.community.global.service;

import android.app.IntentService;
import android.content.Intent;

import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.framework.http.QDHttpClientAPI;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.taldabex.community.global.opendoor.bean.EntranceGuardDialogTaskBean;
import com.taldabex.community.global.opendoor.model.IOpenDoorModel;
import com.taldabex.community.global.opendoor.model.OpenDoorModel;
import com.taldabex.community.router.PageNavigator;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;
import com.selvevio.sdk.framework.http.request.bean.RetryRequestBean;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * <p>Description: 网络多发任务的Service</p>
 */

public class RetryHttpTaskService extends IntentService {

	/**
	 * onHandleIntent must load this before RetrySkipHandle runs, because that method removes
	 * entries from this object's list and writes it back.
	 */
	RetryRequestBean retryNetparams;
	public static final int TYPE_OPENDOORACTIVITY = 1;
	public static final int TYPE_ON_PAYERETYHTTP = 100;
	public RetryHttpTaskService() {
		super("RetryHttpTaskService");
	}

	
	@Override
	protected void onHandleIntent(Intent intent) {
		// The cache key is built from the account ID, so nothing is replayed while logged out.
		if (UserInfoUtil.isLogin()) {
			try {
				retryNetparams = (RetryRequestBean) QDHttpClientAPI.getInstance(this).getmRetryRequestCache().getAsObject(QDHttpClientAPI.getInstance(this).getRetryTaskCacheName(UserInfoUtil.getAccountID()));
				if (retryNetparams != null && retryNetparams.getTryRequestList() != null) {
					// This loop walks a copy because RetrySkipHandle removes entries from the
					// original list. Walking the same list while removing from it would break the
					// iteration.
					for (RequestParams retryRequestBean : new ArrayList<RequestParams>(retryNetparams.getTryRequestList())) {
						RetrySkipHandle(retryRequestBean);
					}
				}
			} catch (Exception e) {
				// Any failure while loading or handling stops the remaining entries, but entries
				// already removed stay removed from the cache.
				e.printStackTrace();
			}
		}
		
	}

	public void RetrySkipHandle(final RequestParams retryRequestBean) {
		// Types other than TYPE_OPENDOORACTIVITY and TYPE_ON_PAYERETYHTTP go to default and stay
		// in the cache untouched.
		switch (retryRequestBean.getRetrySkipType()) {
		case TYPE_OPENDOORACTIVITY:
			// The entry is removed and the cache is saved before the task is fetched, so each
			// saved entry is tried once even if the fetch fails.
			retryNetparams.getTryRequestList().remove(retryRequestBean);
			QDHttpClientAPI.getInstance(this).getmRetryRequestCache().put(QDHttpClientAPI.getInstance(this).getRetryTaskCacheName(UserInfoUtil.getAccountID()), retryNetparams);
			OpenDoorModel openDoorModel = new OpenDoorModel(this);
			openDoorModel.getEntranceGuardTask(QDApplicationUtil.getContext(), new IOpenDoorModel.IEntranceGuardTask() {
				
				@Override
				public void onGuardTaskSuccNoPage(EntranceGuardDialogTaskBean mData) {
					// The result is shown without its own page, so the main activity opens with
					// its skip model.
					PageHelper.start2MainActivityFromPush(RetryHttpTaskService.this, mData.getSkipModel());
					
				}
				
				@Override
				public void onGuardTaskSucc(EntranceGuardDialogTaskBean mData) {
					
					PageNavigator.openGuardTask(RetryHttpTaskService.this, mData, false, false);
					
				}
				
				@Override
				public void onGuardTaskFail(String msg) {
				
					
				}
			});
			
			break;
		case TYPE_ON_PAYERETYHTTP:
			retryNetparams.getTryRequestList().remove(retryRequestBean);
			QDHttpClientAPI.getInstance(this).getmRetryRequestCache().put(QDHttpClientAPI.getInstance(this).getRetryTaskCacheName(UserInfoUtil.getAccountID()), retryNetparams);
			
			// This resends the stored path and params, tagged with TYPE_ON_PAYERETYHTTP and the
			// current account ID.
			QDHttpClientAPI.getInstance(this).doRetryNetTaskRequest(retryRequestBean.getRetryRequestPath(), 
					retryRequestBean.getParams(), TYPE_ON_PAYERETYHTTP, UserInfoUtil.getAccountID(), new BaseHttpRequestCallBack() {
				
				@Override
				public void onSuccessCallBack(String result) {
					QDBaseParser<String> parserString = new QDBaseParser<String>(String.class) {};
					try {
						parserString.parseJson(result);
						parserString.isSuccess();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}
				@Override
				public void onStartCallBack() {
				}
				@Override
				public void onFailureCallBack(HttpException error, String msg) {
					
				}
			});
			
			break;
			default :
				break;
		}
	}
	
}
