/*
 * Keeps a SocialService built from the attached activity and loads the first page both on the
 * initial data step and when refresh() is called. A holder can register a RefreshComplete
 * callback, which fires only when RefreshComplete() is called. A static flag, shared by every
 * instance, asks for one reload on the next resume.
 */
package com.taldabex.community.business.social.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.taldabex.community.R;
import com.taldabex.community.business.social.home.webrequest.SocialService;
import com.selvevio.sdk.framework.fragment.BaseFragment;

public class SocialActivityFragment extends BaseFragment {

	private Context mContext;
	/**
	 * Static, so setting it affects whichever instance resumes next; onResume clears it before
	 * reloading, so one request gives one reload.
	 */
	public static boolean isNeedRefresh = false;
    private SocialService socialService;
    public RefreshComplete mRefreshComplete;

    @Override
    public void onAttach(Activity activity) {
    	super.onAttach(activity);
    	// Stored here because onQdCreated builds the service from this context.
    	mContext = activity;
	}

	@Override
	protected int getQdContentView() {
		return R.layout.fragment_social_activity;
	}

	
	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		socialService = new SocialService(mContext);
	}

	@Override
	protected void initView() {
	}
	@Override
	protected void setListener() {
	}

	@Override
	protected void getData() {
	    getFirstPageData();
	}
	
	public void RefreshComplete() {
        // Nothing happens when no callback has been registered.
        if (mRefreshComplete!=null) {
            mRefreshComplete.onComplete();
        }
    }
    public interface RefreshComplete{
        public void onComplete();
    }
    
    public void setmRefreshComplete(RefreshComplete mRefreshComplete) {
        this.mRefreshComplete = mRefreshComplete;
    }

	public void onResume() {
		super.onResume();
		if (isNeedRefresh) {
			isNeedRefresh = false;
			refresh();
		}
	};
	/**
	 * 刷新页面的方法 可以在外部调用
	 */
	public void refresh() {
	    getFirstPageData();
	}


}
