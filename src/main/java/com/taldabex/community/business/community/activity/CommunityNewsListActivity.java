/*
 * Shows community news in a pull-to-refresh list whose loading is driven by a presenter that
 * reports back through the view interface. The first getData call and each pull down call
 * presenter.refresh, and a pull up calls loadMore. The presenter answers with showNews to replace
 * the rows or appendNews to add them, and it also drives the refresh indicator, the no-more flag
 * and the empty view. The presenter is built in onQdCreated with this activity as its view and is
 * told to tear down in onDestroy before the activity's own teardown.
 */
package com.taldabex.community.business.community.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.contract.CommunityNewsContract;
import com.taldabex.community.business.community.adapter.CommunityNewsAdapter;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.business.community.bean.brief.BriefNewsInfo;
import com.taldabex.community.business.community.presenter.NewsPresenterImpl;
import com.taldabex.community.business.community.fragment.common.CommunityEmptyFragment;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.List;

public class CommunityNewsListActivity extends QDBaseTitleActivity implements CommunityNewsContract.CommunityNewsView {
	private RelativeLayout emptyLayout;
	private RefreshableScrollView refreshScrollView;
	private RecyclerView recyclerView;
	private CommunityNewsAdapter adapter;

	private CommunityNewsContract.NewsPresenter presenter;

	@Override
	protected String getTitleText() {
		return this.getString(R.string.community_title_news_list);
	}

	@Override
	protected int getQdContentView() {
		return R.layout.community_activity_news_list;
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		presenter = new NewsPresenterImpl(this);
	}

	@Override
	protected void initView() {
		emptyLayout = (RelativeLayout) findViewById(R.id.community_news_empty_layout);
		refreshScrollView = (RefreshableScrollView) findViewById(R.id.community_news_list_refreshScrollView);
		// BOTH enables pulling in both directions, which setListener maps to refresh and loadMore.
		refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);

		recyclerView = (RecyclerView) findViewById(R.id.community_news_list_recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setHasFixedSize(true);
		// The list sits inside the refreshable scroll view, so its fling listener is cleared and
		// nested scrolling is turned off, leaving the scrolling to the outer view.
		recyclerView.setOnFlingListener(null);
		recyclerView.setNestedScrollingEnabled(false);
		adapter = new CommunityNewsAdapter(this,CommunityNewsAdapter.NewsAdapterType.NEWS);
		recyclerView.setAdapter(adapter);

		// Fills the empty-state frame with the POSTS_OTHER variant of the shared empty fragment.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.community_news_empty_frame,
						CommunityEmptyFragment.newInstance(CommunityEnums.EmptyViewType.POSTS_OTHER))
				.commit();
	}

	@Override
	protected void setListener() {
		refreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
						presenter.refresh();
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
						presenter.loadMore();
					}
				});
	}

	@Override
	protected void getData() {
		presenter.refresh();
	}

	@Override
	public void showNews(List<BriefNewsInfo> newsInfos) {
		adapter.setData(newsInfos);
	}

	@Override
	public void appendNews(List<BriefNewsInfo> newsInfos) {
		adapter.addData(newsInfos);
	}

	@Override
	public void showRefreshing() {
		// The guard keeps a second call from restarting an indicator that is already showing.
		if(!refreshScrollView.isRefreshing()) {
			refreshScrollView.setRefreshing(true);
		}
	}

	@Override
	public void stopRefreshing() {
		// onRefreshComplete is called only while refreshing, so stray stop calls do nothing.
		if(refreshScrollView.isRefreshing()) {
			refreshScrollView.onRefreshComplete();
		}
	}

	@Override
	public void setNoMore(boolean noMore) {
		refreshScrollView.setNoMore(noMore);
	}

	@Override
	public void showEmptyView() {
		// showEmptyView and hideEmptyView always flip the two views as a pair, so exactly one of
		// them is visible.
		emptyLayout.setVisibility(View.VISIBLE);
		recyclerView.setVisibility(View.GONE);
	}

	@Override
	public void hideEmptyView() {
		emptyLayout.setVisibility(View.GONE);
		recyclerView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		// The presenter is released first, while the view it calls back into still exists.
		presenter.onDestroy();
		super.onDestroy();
	}

}
