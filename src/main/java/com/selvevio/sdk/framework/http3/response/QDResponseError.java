/*
 * Carries a failed request's call, response, exception and message. The HTTP status is copied from
 * the response when the object is built, and code() and getCode() read that same field.
 */
package com.selvevio.sdk.framework.http3.response;

import okhttp3.Call;
import okhttp3.Response;

public final class QDResponseError {


	private Call okCall;
	private Exception e;
	private final Response okResponse;
	private String msg;
	private int code;

	/**
	 * 请求错误信息
	 * @param okCall   http 请求
	 * @param okResponse http 返回体  
	 * @param e  异常
	 * @param errorMsg 错误信息
	 */
	public QDResponseError(Call okCall, Response okResponse,Exception e,String errorMsg) {
		this.okResponse = okResponse;
		// Without a response, code keeps Java's default of 0, so 0 means no status was available
		// unless setCode later changes it.
		if(okResponse!=null){
			code=okResponse.code();
		}
		this.okCall = okCall;
		this.e=e;
		this.msg=errorMsg;
	}


	public Exception getE() {
		return e;
	}

	public void setE(Exception e) {
		this.e = e;
	}

	public Call getOkCall() {
		return okCall;
	}

	public void setOkCall(Call okCall) {
		this.okCall = okCall;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	/**
	 * http
	 * 的状态码
	 * @return
	 */
	public int code() {
		return code;
	}
	
	/**
	 * http
	 * 的状态码
	 * @return
	 */
	public int getCode() {
		return code;
	}
	
	public void setCode(int code) {
		this.code = code;
	}


	public Response getOkResponse() {
		return okResponse;
	}


	

}
