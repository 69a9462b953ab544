/*
 * Clears the app's file cache on a worker thread after a one-second pause, then on the UI thread
 * shows a toast and dismisses the dialog passed to the constructor.
 */
package com.taldabex.community.global.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.taldabex.community.common.util.file.FileCacheHelper;

public class CleanCacheTask extends AsyncTask<Object, Void, String>{

	private Context mContext;
	private Dialog dialog;
	
	public CleanCacheTask(Context mContext, Dialog dialog){
		this.mContext = mContext;
		this.dialog = dialog;
	}
	
	@Override
	protected String doInBackground(Object... params) {
		try {
			// An interrupt only prints its trace; the cache is still cleared.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		FileCacheHelper.clearAllCache(mContext);
		return null;
	}
	
	@Override
	protected void onPostExecute(String result){
		super.onPostExecute(result);
		Toast.makeText(mContext, "清理缓存成功", Toast.LENGTH_SHORT).show();
		dialog.dismiss();
	}
}
