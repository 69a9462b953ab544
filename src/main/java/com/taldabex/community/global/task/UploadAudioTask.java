/*
 * Uploads a list of audio files through UploadService on a worker thread and reports to an
 * optional callback: onStartCallBack runs on the UI thread before the upload, then
 * onSuccessCallBack runs with the string the service returned.
 */
package com.taldabex.community.global.task;

import android.os.AsyncTask;

import com.taldabex.community.framework.http.service.UploadService;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.io.File;
import java.util.List;

public class UploadAudioTask extends AsyncTask<Object, Void, String>{

	private List<File> files;
	private HttpRequestCallBack httpRequestCallBack;
	
	public UploadAudioTask(List<File> files, HttpRequestCallBack httpRequestCallBack){
		this.files = files;
		this.httpRequestCallBack = httpRequestCallBack;
	}
	
	@Override
	protected void onPreExecute(){
		super.onPreExecute();
		if(httpRequestCallBack != null){
			httpRequestCallBack.onStartCallBack();
		}
	}
	@Override
	protected String doInBackground(Object... params) {
		// Arguments given to execute are ignored; the files come only from the constructor.
		return UploadService.uploadAudio(files);
	}

	@Override
	protected void onPostExecute(String s) {
		super.onPostExecute(s);
		if(httpRequestCallBack != null){
			httpRequestCallBack.onSuccessCallBack(s);
		}
	}
}
