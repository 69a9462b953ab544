/*
 * Shows the signed-in user's pass history as a paged pull-to-refresh list. getData creates the
 * local list, builds the adapter through updateView and requests page 1. Pulling down reloads from
 * page 1, and pulling up asks for the page that pageNo points at. One ThroughHistoryRequest with a
 * page size of 20 is reused for every call. loadHistoryPage fills in the account id and pageNo,
 * and on success replaces or appends the data, toggles the empty view and moves pageNo on only
 * when more pages remain.
 */
package com.taldabex.community.business.mine.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineThroughHistoryBean;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.mine.adapter.ThroughHistoryAdapter;
import com.taldabex.community.mine.request.ThroughHistoryRequest;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.util.PageUtil;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase.Mode;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase.OnRefreshListener2;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *  通行历史
 */
public class MineThroughHistoryActivity extends QDBaseTitleActivity
		implements
			OnClickListener {

	/**
	 * Created once in onQdCreated with the fixed page size; only the account id and page number
	 * change per call.
	 */
	private ThroughHistoryRequest historyRequest;
	private Context activityContext;
	//通行历史列表项数据
	private List<MineThroughHistoryBean> historyList;
	//页数
	private Integer pageNo;
	//每页条数
	private Integer pageSize = 20;
	//总条数
	private Integer totalCount = null;
	//通行历史列表
	private RefreshableListView historyListView;
	//通行历史列表适配器
	private ThroughHistoryAdapter historyAdapter;
	//错误提示
	private RelativeLayout errorLayout;
	private TextView errorDescText;
	
	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		activityContext = this;
		historyRequest = new ThroughHistoryRequest();
		historyRequest.setPageSize(pageSize);
	}

	@Override
	protected int getQdContentView() {
		return R.layout.mine_activity_through_history_list;
	}

	@Override
	protected void getData() {
		historyList = new ArrayList<MineThroughHistoryBean>();
		updateView();
		getFirstPageData();
	}

	@Override
	protected void initView() {
		historyListView = (RefreshableListView) findViewById(R.id.through_history_list);
		errorLayout = (RelativeLayout) findViewById(R.id.error_rl);
		errorDescText = (TextView) findViewById(R.id.error_desc_tv);
	}

	@Override
	protected void setListener() {
		//刷新
		historyListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getFirstPageData();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getMorePageData();
			}				
		});
	}

	/**
	 * 获取第一页
	 */
	@Override
	protected void getFirstPageData() {
		// Resetting to 1 also makes onSuccess replace the list contents instead of appending.
		pageNo = 1;
		loadHistoryPage();
	}

	@Override
	protected void getMorePageData() {
		// pageNo is advanced only in onSuccess and only when more pages exist.
		loadHistoryPage();
	}
	
	private void loadHistoryPage() {
		historyRequest.setAccountId(UserCache.getAccountId2());
		historyRequest.setPageNo(pageNo);
		historyRequest.request(new QDHttpParserCallback<List<MineThroughHistoryBean>>() {
			@Override
			public void onSuccess(QDResponse<List<MineThroughHistoryBean>> response) {
				// A response that is not a success leaves the list, the empty view and pageNo as
				// they were.
				if(response.isSuccess()) {
					// Page 1 replaces the adapter's data and clears the local mirror, while later
					// pages are appended to the adapter.
					if(pageNo == 1){
						historyAdapter.setList(response.getData());
						historyList.clear();
					}else{
						historyAdapter.addMoreData(response.getData());
					}
					// historyList mirrors everything loaded so far and only decides whether the
					// list or the error layout is shown.
					historyList.addAll(response.getData());
					if(historyList != null && historyList.size() > 0) {
						errorLayout.setVisibility(View.GONE);
						historyListView.setVisibility(View.VISIBLE);
					} else {
						errorLayout.setVisibility(View.VISIBLE);
						historyListView.setVisibility(View.GONE);
					}
					totalCount = response.getTotal();
					// When PageUtil reports more pages for this pageNo, size and total, the next
					// pull-up asks for pageNo + 1. Otherwise pageNo stays put and the list is
					// marked as having no more data.
					if (PageUtil.hasMorePage(pageNo, pageSize,
							totalCount)) {
						pageNo++;
						historyListView.setNoMore(false);
					}else{
						historyListView.setNoMore(true);
					}
				}
			}
			@Override
			public void onBefore(BaseRequest request) {
				super.onBefore(request);
				// Shows the refresh indicator for loads that did not start from a pull gesture,
				// such as the first load from getData.
				if(!historyListView.isRefreshing()){
					historyListView.setRefreshing();
				}
			}
			@Override
			public void onAfter(QDResponse response,Exception e) {
				super.onAfter(response,e);
				// Hides the indicator once the request ends, whichever path it took.
				if(historyListView.isRefreshing()){
					historyListView.onRefreshComplete();
				}
			}
			// Errors change nothing: the list keeps its old rows.
			@Override
			public void onError(QDResponseError error, String t) {
			}
		});
	}
	
	@Override
	protected String getTitleText() {
		return getString(R.string.through_history_str);
	}

	/**
	 * 更新视图
	 */
	@Override
	protected void updateView() {
		// Creates a new adapter on every call. getData calls this before the first request, so
		// historyAdapter is set when onSuccess runs; Mode.BOTH enables both pull-down refresh and
		// pull-up loading.
		historyAdapter = new ThroughHistoryAdapter(this);
		// 绑定到listview
		historyListView.setAdapter(historyAdapter);
		// 刷新方式
		historyListView.setMode(Mode.BOTH);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
	}
}
