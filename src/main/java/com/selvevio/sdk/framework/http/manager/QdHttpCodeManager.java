/*
 * Turns network exceptions into HttpException objects that carry one of three error codes and a
 * matching user-facing message. getHttpErrorExcepton picks the code from the exception type, and
 * getDefaultErrorMsg maps that code to text. Instances hold no changeable state, so the lazily
 * created shared instance and any instance built through the public constructor give the same
 * results.
 */
package com.selvevio.sdk.framework.http.manager;

import com.selvevio.sdk.framework.http.exception.HttpException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class QdHttpCodeManager {

	private static QdHttpCodeManager mInstance;

	/**
	 * 请求超时
	 */
	private final int HTTPERROR_CODE_TIMEOUT = 5000;
	/**
	 * 无网络
	 */
	private final int HTTPERROR_CODE_NOTNET = 5001;
	/**
	 * 其他未知错误
	 */
	private final int HTTPERROR_CODE_OTHERERROR = 9999;

	public QdHttpCodeManager() {

	}

	public static QdHttpCodeManager getInstance() {
		if (mInstance == null) {
			synchronized (QdHttpCodeManager.class) {
				mInstance = new QdHttpCodeManager();
			}
		}
		return mInstance;
	}

	/**
	 * Example: a SocketTimeoutException yields code 5000 with the timeout text, and an
	 * UnknownHostException yields 5001. A null argument or any other exception, such as an
	 * IOException, yields 9999 with the general text. The detail message is the same fixed text in
	 * every case.
	 */
	public HttpException getHttpErrorExcepton(Exception e) {
		HttpException httpException = new HttpException("网络错误");

		if (e == null) {
			httpException.setErrorCode(HTTPERROR_CODE_OTHERERROR);
			httpException.setErrorMsg(getDefaultErrorMsg(HTTPERROR_CODE_OTHERERROR));
		} else if (e instanceof SocketTimeoutException) {
			httpException.setErrorCode(HTTPERROR_CODE_TIMEOUT);
			httpException.setErrorMsg(getDefaultErrorMsg(HTTPERROR_CODE_TIMEOUT));
		} else if (e instanceof UnknownHostException) {
			httpException.setErrorCode(HTTPERROR_CODE_NOTNET);
			httpException.setErrorMsg(getDefaultErrorMsg(HTTPERROR_CODE_NOTNET));
		} else {
			httpException.setErrorCode(HTTPERROR_CODE_OTHERERROR);
			httpException.setErrorMsg(getDefaultErrorMsg(HTTPERROR_CODE_OTHERERROR));
		}

		return httpException;
	}

	public String getDefaultErrorMsg(int errCode) {
		String errMsg = "网络错误,请检查网络后重试.";
		// The case labels compile because the final int fields are constant expressions; code 9999
		// and any unknown code fall to default.
		switch (errCode) {
		case HTTPERROR_CODE_TIMEOUT:
			errMsg = "网络超时,请检查您的网络设置";
			break;
		case HTTPERROR_CODE_NOTNET:
			errMsg = "网络错误或没有网络,请检查您的网络设置";
			break;
		default:
			errMsg = "网络错误,请检查网络后重试.";
			break;
		}
		return errMsg;
	}

}
