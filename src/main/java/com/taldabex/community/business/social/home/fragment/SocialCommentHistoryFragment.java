/*
 * Pages through the current user's notification history in a pull-to-refresh list, requesting
 * twenty items at a time through getUserNotifiesHistry with a running page counter. A pull-down
 * resets the counter and the first-loading flag, so the next response replaces the list and
 * rebuilds the adapter. A pull-up asks for the next page and appends to the same list. Nothing is
 * requested while the PROJECT_LJ project property is absent. Tapping a row opens the detail page
 * for that notice's feed id.
 */
package com.taldabex.community.business.social.home.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.social.home.adapter.SocialNoticeAdapter;
import com.taldabex.community.business.social.home.bean.SocialNoticeFeedReply;
import com.taldabex.community.business.social.home.webrequest.SocialService;
import com.taldabex.community.framework.application.CacheConstant;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.func.utils.CommonViewUtils;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.utils.Debug;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.fragment.BaseFragment;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.List;

import org.json.JSONException;

/**
 * 历史消息的Fragment
 */
public class SocialCommentHistoryFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	private Context mContext;
	private SocialService socialService;

	private RefreshableListView mList;
	/**
	 * This is the same list object handed to the adapter: it is replaced on a first page and grown
	 * in place on later pages.
	 */
	private List<SocialNoticeFeedReply> beans;

	/**
	 * While true, each response that carries a list replaces beans instead of appending to them.
	 */
	private boolean isFirstLoading = true;
	private boolean isRefresh = false;

	/**
	 * The next page to request. It starts at 1, is reset by getFirstPageData, and goes up after
	 * every parsed response, including an empty one.
	 */
	private int page = 1;

	private SocialNoticeAdapter noticeAdapter;

	private Dialog progressDialog;
	
	@Override
	protected int getQdContentView() {
		return R.layout.refresh_listview;
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		mContext = getActivity();
		socialService = new SocialService(mContext);
	}

	@Override
	protected void initView() {
		mList = (RefreshableListView) findViewById(R.id.list);
		View view = CommonViewUtils.creatorView(LayoutInflater.from(mContext), 5);
        view.findViewById(R.id.btnLl).setVisibility(View.INVISIBLE);
        ((TextView)view.findViewById(R.id.notice_tv)).setText(getResources().getString(R.string.social_comment_empty));
        mList.setEmptyView(view);

	}

	@Override
	protected void setListener() {
	    mList.setOnItemClickListener(this);
		mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				getFirstPageData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				getMorePageData();
			}
		});
	}

	@Override
	protected void getData() {
		// The first load relies on the field initialisers (page 1, isFirstLoading true) rather
		// than resetting them.
		loadMessage();
	}


	@Override
	protected void getFirstPageData() {
		page = 1;
		isFirstLoading = true;
		loadMessage();
	}

	@Override
	protected void getMorePageData() {
		// isFirstLoading is left as it is, so if no non-empty first page has arrived yet, this
		// page still replaces beans.
		loadMessage();
	}

	@Override
	protected void updateView() {
		// The adapter wraps beans itself, so a later addAll on the same list appears after
		// notifyDataSetChanged.
		noticeAdapter = new SocialNoticeAdapter(mContext, beans);
		mList.setAdapter(noticeAdapter);
	}

	private void loadMessage() {
		// Without this property no request is sent; the only effect is stopping a pull indicator
		// that is already running.
		if (UserInfoUtil.getProjectProperty("PROJECT_LJ") == null) {
			if(mList.isRefreshing()){
				mList.onRefreshComplete();
			}
			return;
		}

		// The page goes out as a string, with a fixed page size of "20".
		socialService.getUserNotifiesHistry(CacheConstant.getmCacheUser().getAccountId(), 
				page + "", "20", new HttpRequestAbstractCallBack() {
            List<SocialNoticeFeedReply> newBeans = null;

            @Override
            public void onStartCallBack() {
            	progressDialog = AlertUtil.showLoadingDialog(mContext, progressDialog);
                // A load started from getData or code, not from a pull, also shows the refresh
                // indicator.
                if (!mList.isRefreshing()) {
                    mList.setRefreshing();
                }
            }
            @Override
            public void onSuccessCallBack(String result) {
            	if (progressDialog != null) {
					progressDialog.dismiss();
				}
				mList.onRefreshComplete();
                try {
                    QDBaseParser<SocialNoticeFeedReply> baseParser = new QDBaseParser<SocialNoticeFeedReply>(
                            SocialNoticeFeedReply.class) {
                    };
                    try {
                        // The reply is parsed as a top-level array, unlike the blacklist's "users"
                        // key.
                        newBeans = baseParser.parseJsonArray(result);
                        if (isFirstLoading) {
                            if (newBeans != null) {
                                // A null parse on a first page keeps the old beans.
                                beans = newBeans;
                            }
                        } else {
                            beans.addAll(newBeans);
                        }
                        if (isFirstLoading) {
                        	// The adapter is rebuilt on each parsed first page, so an empty one clears the
                        	// old rows; the flag is cleared only once a non-empty first page arrives, and
                        	// until then later responses still replace beans.
                        	if(beans!=null){
                        		updateView();
                        		isFirstLoading = beans.size() == 0;
                        	}
                        } else {
                            if (newBeans != null && newBeans.size() > 0) {
                                noticeAdapter.notifyDataSetChanged();
                            }
                        }
                        // Example: the first request asks for page 1 and success moves the counter
                        // to 2, so the next pull-up asks for page 2.
                        page++;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    // Exceptions other than JSONException are logged here, and page++ above is
                    // skipped.
                    Debug.d(e.toString());
                }
            }
            @Override
            public void onFailureCallBack(HttpException error, String msg) {
            	super.onFailureCallBack(error, msg);
            	if (progressDialog != null) {
					progressDialog.dismiss();
				}
            	mList.onRefreshComplete();
            }
        });
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List position 1 maps to beans index 0, so the row clicked is read at position - 1.
		SocialNoticeFeedReply notice = beans.get(position - 1);
		PageCtrl.start2SocialChangePagerDetailActivity(mContext, notice.getFeedId());
	}
	public void onResume() {
		super.onResume();
	};
	public void onPause(){
		super.onPause();
	}

}
