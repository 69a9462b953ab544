/*
 * Holds one HTTP result: the OkHttp call and response, the request that produced it, the parsed
 * body of type T, and the common fields that a callback copies out of the JSON (code, message,
 * toast, token, server time, total). Callbacks fill it through the setters while converting, and
 * callers read isSuccess and the getters afterwards. The raw body text is kept apart in
 * noParserJson.
 */
package com.selvevio.sdk.framework.http3.response;

import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.callback.QDAbsCallback;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;

public final class QDResponse<T> {
	protected BaseRequest baseRequest;
	private final Response okResponse;
	private Call okCall;
	private T data;

	/**
	 * Starts as "0", which isSuccess accepts. A body that never sets a code therefore still counts
	 * as successful once data is set.
	 */
	protected String mCode = "0";// 返回码
	protected String mMsg = "";// 服务器返回的消息
	protected String mToast;// 提示
	protected String mBaseToken;// token
	protected Long mCurTime;// 当前服务器时间
	protected Integer mTotal = 0;// 列表数量


	public QDResponse(Call okCall, Response okResponse) {
		this.okResponse = okResponse;
		this.okCall = okCall;
	}

	public void setParserCommonData(QDAbsCallback httpCallback) {
	}



	/**
	 * Needs both an accepted code ("0" or "200") and non-null data. For example, code "200" with
	 * null data gives false, and code "-1" with data gives false.
	 */
	public boolean isSuccess() {
		if ((mCode.equals("0") || mCode.equals("200")) && data != null) {
			return true;
		}
		return false;
	}

	public T getData() {
		return data;
	}

	public String getMsg() {
		return mMsg;
	}

	public String getToast() {
		return mToast;
	}

	public String getBaseToken() {
		return mBaseToken;
	}

	public Long getCurTime() {
		return mCurTime;
	}

	public Integer getTotal() {
		return mTotal;
	}

	protected String noParserJson;

	public Response getOkResponse() {
		return okResponse;
	}
	public BaseRequest getBaseRequest() {
		return baseRequest;
	}

	public Call getOkCall() {
		return okCall;
	}

	/**
	 * Returns null instead of throwing when no response was supplied.
	 */
	public Headers headers(){
		if(okResponse!=null){
			return okResponse.headers();
		}else {
			return null;
		}
	}

	public void setCode(String code) {
		this.mCode = code;
	}

	public void setMsg(String msg) {
		this.mMsg = msg;
	}

	public void setToast(String toast) {
		this.mToast = toast;
	}

	public void setBaseToken(String baseToken) {
		this.mBaseToken = baseToken;
	}

	public void setCurTime(Long curTime) {
		this.mCurTime = curTime;
	}

	public void setTotal(Integer total) {
		this.mTotal = total;
	}

	public void setNoParserJson(String noParserJson) {
		this.noParserJson = noParserJson;
	}

	public void setData(T data) {
		this.data = data;
	}

	public void setOkCall(Call okCall) {
		this.okCall = okCall;
	}

	public String getCode() {
		return mCode;
	}

	public String getNoParserJson() {
		return noParserJson;
	}

	public String getmBaseToken() {
		return mBaseToken;
	}



	public void setmBaseToken(String mBaseToken) {
		this.mBaseToken = mBaseToken;
	}

	public void setBaseRequest(BaseRequest baseRequest) {
		this.baseRequest = baseRequest;
	}


}
