/*
 * Uploads one local image file through UploadImgTask and reports the result to a caller-supplied
 * Callback. Every call on it is guarded, so the callback may be null. The server reply is parsed
 * as a JSON array of URLs.
 */
package com.taldabex.community.global.utils;

import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.task.UploadImgTask;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class UploadUtils {

	public interface Callback {
		public void onStart();
		public void onSuccess(String url);
		public void onError(String msg);
	}
	
	public static void uploadImg(String localImg, final Callback callback) {
		List<File> files = new ArrayList<File>();
		files.add(new File(localImg));
		// onStart fires synchronously before the task begins, which is why onStartCallBack below
		// is empty.
		if (callback != null) callback.onStart();
		UploadImgTask uploadPicTask = new UploadImgTask(files,new HttpRequestAbstractCallBack() {

			@Override
			public void onStartCallBack() {
			}

			@Override
			public void onSuccessCallBack(String arg0) {
				QDBaseParser<String> parser = new QDBaseParser<String>(String.class){};
				try {
					List<String> serverUrls = parser.parseJsonArray(arg0);
					if (parser.isSuccess()) {
						// Only the first returned URL is passed on, matching the single file sent.
						if (callback != null) callback.onSuccess(serverUrls.get(0));
					}else {
						if (callback != null) callback.onError(parser.getErrMsg());
					}
				} catch (JSONException e) {
					if (callback != null) callback.onError("解析错误");
				}
			}
			@Override
			public void onFailureCallBack(HttpException arg0, String arg1) {
				// Network and parse failures reach onError with different fixed messages, while a
				// server-reported error passes its own message.
				if (callback != null) callback.onError("网络错误");
			}
		});
		uploadPicTask.execute();
	}
}
