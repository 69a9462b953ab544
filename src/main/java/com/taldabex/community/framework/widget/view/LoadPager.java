/*
 * Frame that stacks a loading, an error and an empty view, and after a successful load a content
 * view built by the subclass, showing only the one that matches the current state. showSafe posts
 * show to the main thread, and show moves an unloaded or failed page into loading and runs load on
 * a background pool. The subclass reports its outcome through setResult, whose Task posts back to
 * the main thread to copy the result id into mState and refresh visibility.
 */
package com.taldabex.community.framework.widget.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.taldabex.community.R;
import com.taldabex.community.framework.utils.UIHelper;
import com.taldabex.community.global.utils.ThreadManager;

import java.util.List;

public abstract class LoadPager extends FrameLayout{
	
	private static final int STATE_LOADING = 1;
	private static final int STATE_ERROR = 3;
	private static final int STATE_EMPTY = 4;
	private static final int STATE_SUCCEED = 5;

	private static final int STATE_UNLOADED = 0;
	
	/**
	 * Stays at loading until setResult is called, so a load that never reports keeps the loading
	 * view up and blocks further reloads.
	 */
	private int mState = STATE_UNLOADED;
	private View mLoadingView;
	private View mErrorView;
	private View mEmptyView;
	private View mLoadedView;
	private LoadResult result;
	public LoadPager(Context context) {
		super(context);
		initView();
	}

	protected void initView() {
		//加载中
		mLoadingView = UIHelper.inflate(R.layout.loading_page_loading);
		//加载异常
		mErrorView = UIHelper.inflate(R.layout.loading_page_error);
		// The retry button calls showSafe, and because the state is then error, show starts a new
		// load.
		page_bt = (Button) mErrorView.findViewById(R.id.page_bt);
		page_bt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showSafe();
			}
		});
		//加载空
		mEmptyView = UIHelper.inflate(R.layout.loading_page_empty);
		addView(mLoadingView);
		addView(mErrorView);
		addView(mEmptyView);
		
	}
	
	private void showCurrentView(){
		mLoadingView.setVisibility(mState == STATE_LOADING ? View.VISIBLE:View.INVISIBLE);
		mErrorView.setVisibility(mState == STATE_ERROR ? View.VISIBLE:View.INVISIBLE);
		mEmptyView.setVisibility(mState == STATE_EMPTY ? View.VISIBLE:View.INVISIBLE);
		// The content view is created once, on the first success, and added on top of the three
		// status views.
		if (mState == STATE_SUCCEED && mLoadedView == null) {
			mLoadedView = createdLoadedView();
			addView(mLoadedView);
		}
		if (mState == STATE_SUCCEED) {
			mLoadedView.setVisibility(View.VISIBLE);
		}
	}

	public void showSafe(){
		UIHelper.runInMainThread(new Runnable() {
			public void run() {
				LoadPager.this.show();
			}
		});
	}
	
	private void show(){
		// Only the unloaded and error states start a load; calling show while loading or after
		// success just refreshes visibility.
		if (mState == STATE_UNLOADED || mState == STATE_ERROR ) {
			mState = STATE_LOADING;
			ThreadManager.getLongPool().execute(new Runnable() {
				@Override
				public void run() {
					load();
				}
			});
		}
		showCurrentView();
	}
	
	protected abstract void load();
	
	class Task implements Runnable{

		@Override
		public void run() {
			UIHelper.runInMainThread(new Runnable() {
				public void run() {
					// This mapping works because the LoadResult ids 3, 4 and 5 equal STATE_ERROR,
					// STATE_EMPTY and STATE_SUCCEED.
					mState = result.getId();
					showCurrentView();
				}
			});
		}
		
	}
	
	/**
	 * 返回加载结果
	 * @return
	 */
	public LoadResult getResult() {
		return result;
	}
	private Button page_bt;
	public void setResult(LoadResult result) {
		this.result = result;
		//主线程更新界面状态
		ThreadManager.getLongPool().execute(new Task());
	}
	public enum LoadResult{
		ERROR(3),EMPTY(4),SUCCEED(5);
		int id;
		private LoadResult(int id) {
			this.id = id;
		}
		public int getId() {
			return id;
		}
	}
	
	/**
	 * Null maps to ERROR, a List of size 0 maps to EMPTY, and anything else, such as a non-empty
	 * list or a String, maps to SUCCEED.
	 */
	public LoadResult checkLoadResult(Object obj) {
		if(obj == null) {
			return LoadResult.ERROR;
		}
		if(obj instanceof List) {
			List list = (List) obj;
			if (list.size() == 0) {
				return LoadResult.EMPTY;
			}
		}
		return LoadResult.SUCCEED;
	}
	
	protected abstract View createdLoadedView();
}
