/*
 * Sends door-access requests to a remote HTTP service and returns the raw replies to the caller.
 * Each public method puts its arguments into RequestParams, appends a fixed path to the URL of the
 * current HOST, and passes both to one shared AsyncHttpClient. The client gets a callback that
 * forwards success and failure unchanged to the caller's HttpResponseHandler. The URL is built
 * from HOST each time a request is made, so a host change affects only later requests. If building
 * or issuing a request throws, the exception is only logged, and the handler gets no callback from
 * that path.
 */
package com.welvetec.opendoor.impl;

import android.os.Looper;

import com.android.a.a.AsyncHttpClient;
import com.android.a.a.AsyncHttpResponseHandler;
import com.android.a.a.RequestParams;
import com.welvetec.opendoor.BaseRequest;
import com.welvetec.opendoor.HttpResponseHandler;
import com.welvetec.opendoor.IDoorRequest;
import com.welvetec.opendoor.Logdeal;

import org.apache.http.Header;

public class TaldabexDoorRequest extends BaseRequest implements IDoorRequest {

	/**
	 * All requests share this one client, and each request sets its timeout to SOCKET_TIMEOUT just
	 * before sending.
	 */
	private AsyncHttpClient mAsyncHttpClient;

	public TaldabexDoorRequest() {
		initHttpClient();
	}

	/**
	 * First tries the three-argument constructor with false, 80 and 443. If that throws, it falls
	 * back to the no-argument client, so the field is set either way once the constructor returns.
	 */
	private void initHttpClient() {
		try {
			mAsyncHttpClient = new AsyncHttpClient(false, 80, 443);
		} catch (Exception e) {
			Logdeal.D("QC202/BaseRequest", "initHttpClient...Exception:", e);
			mAsyncHttpClient = new AsyncHttpClient();
		}
	}

	@Override
	public void setSDKHostURL(Host host) {
		this.HOST = host;
	}

	@Override
	public Host getSDKHostUrl() {
		return this.HOST;
	}

	/**
	 * 上传用户通过记录
	 * 
	 * @param userPassList
	 *            String 用户通过记录信息，json串
	 * @param handler
	 *            异步请求
	 */
	@Override
	public void submitUserPassLogList(String userPassList, HttpResponseHandler handler) {
		// No parsing happens in this adapter, so the handler receives the status, the headers and
		// the raw body bytes exactly as the client delivered them.
		AsyncHttpResponseHandler callback = new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						handler.onSuccess(statusCode, headers, responseBody);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						handler.onFailure(statusCode, headers, responseBody, error);
					}
				};
		try {
			RequestParams params = new RequestParams();
			// The whole JSON list goes out as a single string value under user_pass_list, and it
			// is not checked here.
			params.put("user_pass_list", userPassList);
			// The timeout is applied to the shared client just before sending, so this request
			// uses SOCKET_TIMEOUT whatever an earlier call set.
			mAsyncHttpClient.setTimeout(SOCKET_TIMEOUT);
			mAsyncHttpClient.d(HOST.getUrl()
					+ "/brake_api/Brake_Pass_Api/set_user_pass_list/", params,
					callback);
		} catch (Exception e) {
			// Reached for anything thrown while building or issuing the request, for example when
			// HOST is null. The handler is not called in this case.
			Logdeal.D("QC202/BaseRequest", "submitUserPassLogList...Exception:", e);
		}
	}

	/**
	 * 用户记录通过失败记录
	 * 
	 * @param errLogList
	 *            String 通过失败信息，json串
	 * @param handler
	 *            异步请求
	 */
	@Override
	public void submitUserPassFailureLogList(String errLogList, HttpResponseHandler handler) {
		AsyncHttpResponseHandler callback = new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				handler.onSuccess(statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Of the adapters that use HttpResponseHandler directly, only this one logs the
				// error before forwarding it.
				Logdeal.D("QC202/BaseRequest", " commitUserHistoryPassFailureLog fail ", error);
				handler.onFailure(statusCode, headers, responseBody, error);
			}
		};
		try {
			RequestParams params = new RequestParams();
			// The failure records travel as one string under err_log_list, in the same form as the
			// pass records above.
			params.put("err_log_list", errLogList);
			mAsyncHttpClient.setTimeout(SOCKET_TIMEOUT);
			mAsyncHttpClient.d(HOST.getUrl()
					+ "/brake_api/Brake_Log_Api/add_err_log/", params, callback);
		} catch (Exception e) {
			Logdeal.D("QC202/BaseRequest", "submitUserPassFailureLogList...Exception:", e);
		}
	}

	/**
	 * 获取用户能通过门禁信息
	 * 
	 * @param roomId
	 *            String 房间Id
	 * @param handler
	 *            异步请求
	 */
	@Override
	public void getUserDoorInfo(String roomId, HttpResponseHandler handler) {
		AsyncHttpResponseHandler callback = new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						handler.onFailure(statusCode, headers, responseBody, error);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						handler.onSuccess(statusCode, headers, responseBody);
					}
				};
		try {
			RequestParams params = new RequestParams();
			// roomId is the only field sent, and the reply body is handed to the handler without
			// being read here.
			params.put("room_id", roomId);
			mAsyncHttpClient.setTimeout(SOCKET_TIMEOUT);
			// The complete endpoint URL is logged before sending, which shows which host the
			// request actually targets.
			Logdeal.D("QC202/BaseRequest", "getUserDoorInfo " + HOST.getUrl()
					+ "/brake_api/Brake_Machine_Api/get_can_pass_brake_list/");
			mAsyncHttpClient.d(HOST.getUrl()
					+ "/brake_api/Brake_Machine_Api/get_can_pass_brake_list/",
					params, callback);
		} catch (Exception e) {
			Logdeal.D("QC202/BaseRequest", "getUserDoorInfo...Exception:", e);
		}

	}

	/**
	 * Posts outerAppUserId under outer_app_user_id to the get_app_user_id endpoint. The caller's
	 * handler decodes the reply.
	 */
	@Override
	public void getTransformedAppUserId(String outerAppUserId,
			HttpResponseHandler handler) {
		AsyncHttpResponseHandler callback = new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						handler.onFailure(statusCode, headers, responseBody,
								error);
					}
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						handler.onSuccess(statusCode, headers, responseBody);
					}
				};
		try {
			RequestParams params = new RequestParams();
			params.put("outer_app_user_id", outerAppUserId);
			mAsyncHttpClient.setTimeout(SOCKET_TIMEOUT);
			Logdeal.D("QC202/BaseRequest", "getTransformedAppUserId "
					+ HOST.getUrl()
					+ "/basedata_api/Basedata_Bj_App_User_Api/get_app_user_id/");
			mAsyncHttpClient.d(
					HOST.getUrl()
							+ "/basedata_api/Basedata_Bj_App_User_Api/get_app_user_id/",
					params, callback);
		} catch (Exception e) {
			Logdeal.D("QC202/BaseRequest", "getTransformedAppUserId...Exception:", e);
		}
	}

	/**
	 * Sends the same outer_app_user_id field as getTransformedAppUserId, and only the endpoint
	 * path differs.
	 */
	@Override
	public void getUserDoorInfoByAppUserId(String outerAppUserId,
			HttpResponseHandler handler) {
		AsyncHttpResponseHandler callback = new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						handler.onFailure(statusCode, headers, responseBody,
								error);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						handler.onSuccess(statusCode, headers, responseBody);
					}
				};
		try {
			RequestParams params = new RequestParams();
			params.put("outer_app_user_id", outerAppUserId);
			mAsyncHttpClient.setTimeout(SOCKET_TIMEOUT);
			Logdeal.D("QC202/BaseRequest", "getUserDoorInfoByAppUserId "
					+ HOST.getUrl()
					+ "/basedata_api/Basedata_Bj_App_User_Api/get_app_user_can_open_door_list/");
			mAsyncHttpClient
					.d(HOST.getUrl()
							+ "/basedata_api/Basedata_Bj_App_User_Api/get_app_user_can_open_door_list/",
							params, callback);
		} catch (Exception e) {
			Logdeal.D("QC202/BaseRequest", "getUserDoorInfoByAppUserId...Exception:", e);
		}
	}

	/**
	 * Follows the same pattern of one field, a shared client and a pass-through adapter, here
	 * against the card list endpoint.
	 */
	@Override
	public void getUserOpendoorRFCardsList(String outerAppUserId,
			HttpResponseHandler handler) {
		AsyncHttpResponseHandler callback = new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						handler.onFailure(statusCode, headers, responseBody,
								error);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						handler.onSuccess(statusCode, headers, responseBody);
					}
				};
		try {
			RequestParams params = new RequestParams();
			params.put("outer_app_user_id", outerAppUserId);
			mAsyncHttpClient.setTimeout(SOCKET_TIMEOUT);
			Logdeal.D("QC202/BaseRequest", "getUserOpendoorRFCardsList: " + HOST.getUrl() + "/brake_api/Brake_Card_Api/get_black_and_white_list/");
			mAsyncHttpClient.d(HOST.getUrl()
					+ "/brake_api/Brake_Card_Api/get_black_and_white_list/",
					params, callback);
		} catch (Exception e) {
			Logdeal.D("QC202/BaseRequest", "getUserOpendoorRFCardsList...Exception:", e);
		}
	}

	@Override
	public void syncRFCardStateOfList(String operateList, HttpResponseHandler handler) {
		AsyncHttpResponseHandler callback = new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						handler.onFailure(statusCode, headers, responseBody,
								error);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						handler.onSuccess(statusCode, headers, responseBody);
					}
				};
		try {
			RequestParams params = new RequestParams();
			// operateList is posted verbatim as operate_list, so its format is entirely up to the
			// caller.
			params.put("operate_list", operateList);
			mAsyncHttpClient.setTimeout(SOCKET_TIMEOUT);
			Logdeal.D("QC202/BaseRequest", "syncRFCardStateOfList: " + HOST.getUrl() + "/brake_api/Brake_Card_Api/clear_or_add_open_door_list/");
			mAsyncHttpClient.d(HOST.getUrl()
					+ "/brake_api/Brake_Card_Api/clear_or_add_open_door_list/",
					params, callback);
		} catch (Exception e) {
			Logdeal.D("QC202/BaseRequest", "syncRFCardStateOfList...Exception:", e);
		}
	}

	@Override
	public void checkBrakeFirmwareVersion(String outerAppUserId,
			HttpResponseHandler handler) {
		AsyncHttpResponseHandler callback = new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						handler.onFailure(statusCode, headers, responseBody,
								error);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						handler.onSuccess(statusCode, headers, responseBody);
					}
				};
		// Unlike the methods above, this one logs the params too, and it chooses the client call
		// by thread instead of always using d.
		try {
			RequestParams params = new RequestParams();
			params.put("outer_app_user_id", outerAppUserId);
			mAsyncHttpClient.setTimeout(SOCKET_TIMEOUT);
			String url = HOST.getUrl()
					+ "/basedata_api/Basedata_Bj_App_User_Api/check_brake_firmware_version/";
			Logdeal.D("QC202/BaseRequest", "checkBrakeFirmwareVersion url =  " + url);
			Logdeal.D("QC202/BaseRequest",
					"checkBrakeFirmwareVersion params =  " + params.toString());
			// the main thread uses c(), other threads use d()
			if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
				mAsyncHttpClient.c(url, params, callback);
			} else {
				mAsyncHttpClient.d(url, params, callback);
			}
		} catch (Exception e) {
			Logdeal.D("QC202/BaseRequest", "checkBrakeFirmwareVersion...Exception:", e);
		}
	}

	@Override
	public void setBrakeFirmwareVersion(String mac, String version,
			HttpResponseHandler httpResponseHandler) {
		// Sends the device mac and the firmware version as two separate form fields.
		RequestParams params = new RequestParams();
		params.put("mac", mac);
		params.put("version", version);
		// HOST is read at this point, before postRequest runs, and the finished URL is then passed
		// along unchanged.
		String url = getFullUrl("/basedata_api/Basedata_Bj_App_User_Api/set_brake_firmware_version/");
		postRequest(url, params, httpResponseHandler);
	}
	
	@Override
	public void getProjectType(String projectId, HttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// The key and the path come from shared constants instead of string literals, unlike every
		// other request here.
		params.put(ParamsKey.PROJECTID, projectId);
		postRequest(getFullUrl(GET_PROJECT_TYPE), params, handler);
	}

	/**
	 * This is used by setBrakeFirmwareVersion and getProjectType. It picks the call by thread in the same way as
	 * checkBrakeFirmwareVersion and passes both results to httpResponseHandler.
	 */
	private void postRequest(String url,RequestParams params,
			HttpResponseHandler httpResponseHandler){
		AsyncHttpResponseHandler callback = new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				 httpResponseHandler.onSuccess(statusCode, headers, responseBody);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				httpResponseHandler.onFailure(statusCode, headers, responseBody, error);
			}
		};
		 try{
	        	// The timeout is reapplied on the shared client for every call, and the thread
	        	// check matches the one in checkBrakeFirmwareVersion.
	        	mAsyncHttpClient.setTimeout(SOCKET_TIMEOUT);
	            if(Thread.currentThread() ==  Looper.getMainLooper().getThread()) {
	            	mAsyncHttpClient.c(url, params, callback);
	            } else {
	            	mAsyncHttpClient.d(url, params, callback);
	            }
	        } catch (Exception e){
	        	// Both callers log under the checkBrakeFirmwareVersion message, so the log text
	        	// alone does not show which request failed.
	        	Logdeal.D("QC202/BaseRequest", "checkBrakeFirmwareVersion...Exception:", e);
	        }
	}

	
	/**
	 * Plain string concatenation: a host URL "base" and path "/p/" give "base/p/". A host ending
	 * in a slash would therefore produce a double slash.
	 */
	private String getFullUrl(String path) {
		String url = HOST.getUrl() + path;
		return url;
	}
	

}
