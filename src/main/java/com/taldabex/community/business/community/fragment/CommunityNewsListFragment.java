/*
 * Shows a pull-to-refresh list of brief news items for one type id and acts as the view side of
 * NewsListContract. onQdCreated builds a NewsListPresenter from the "typeId" argument, getData
 * asks it to refresh, and the contract methods update the adapter, the empty layout, the no-more
 * flag and the refresh indicator. The presenter is used in getData and onDestroy, so onQdCreated
 * must run before either.
 */
package com.taldabex.community.business.community.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.taldabex.community.R;
import com.taldabex.community.business.community.adapter.CommunityNewsAdapter;
import com.taldabex.community.business.community.bean.brief.BriefNewsInfo;
import com.taldabex.community.business.community.fragment.common.CommunityEmptyFragment;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.contract.NewsListContract;
import com.taldabex.community.publish.presenter.NewsListPresenter;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.List;

public class CommunityNewsListFragment extends QDBaseFragment implements NewsListContract.NewsListView {
    /**
     * Argument key written by newInstance and read back in onQdCreated.
     */
    public static final String TYPE_ID = "typeId";

    NewsListContract.NewsListPresenter presenter;
    private CommunityNewsAdapter adapter;

    private RefreshableScrollView refreshScrollView;
    private RecyclerView recyclerView;
    private RelativeLayout emptyView;


    public static CommunityNewsListFragment newInstance(String typeId) {
        Bundle myBundle = new Bundle();
        myBundle.putString(TYPE_ID, typeId);
        CommunityNewsListFragment myFragment = new CommunityNewsListFragment();
        myFragment.setArguments(myBundle);
        return myFragment;
    }

    /**
     * Ends the refresh only while one is running, so a completion with no active refresh leaves
     * the widget untouched.
     */
    @Override
    public void setRefreshComplete() {
        if (refreshScrollView.isRefreshing()) {
            refreshScrollView.onRefreshComplete();
        }
    }

    @Override
    public void showMoreNews(List<BriefNewsInfo> moreNews) {
        adapter.addNews(moreNews);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_news_list;
    }


    @Override
    protected void getData() {
        presenter.refreshNews();
    }

    /**
     * Shows the list and hides the empty layout; showEmptyView does the reverse, so exactly one of
     * them is visible after either call.
     */
    @Override
    public void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        emptyView = (RelativeLayout) findViewById(R.id.community_news_empty_layout);
        refreshScrollView = (RefreshableScrollView) findViewById(R.id.community_news_list_refreshScrollView);
        // BOTH enables pull-down and pull-up, and one listener set in setListener handles both
        // directions.
        refreshScrollView.setMode(PullToRefreshBase.PullMode.BOTH);


        recyclerView = (RecyclerView) findViewById(R.id.community_news_list_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        recyclerView.setHasFixedSize(true);
        // Removing the fling listener and disabling nested scrolling stops the list from sending
        // nested scroll events to its parent.
        recyclerView.setOnFlingListener(null);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new CommunityNewsAdapter(getContext(), CommunityNewsAdapter.Type.NEWS);
        recyclerView.setAdapter(adapter);

        // The empty frame is filled once here with the POSTS_OTHER empty view; later calls only
        // toggle visibility.
        getChildFragmentManager().beginTransaction().replace(R.id.community_news_empty_frame,
                CommunityEmptyFragment.newInstance(CommunityEnums.EmptyViewType.POSTS_OTHER)).commit();

    }

    @Override
    public void showNews(List<BriefNewsInfo> news) {
        adapter.setNews(news);
    }



    @Override
    public void onDestroy() {
        // Releases the presenter before the base class tears the fragment down.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        String typeId = getArguments().getString(TYPE_ID);
        presenter = new NewsListPresenter(this, typeId);

    }

    @Override
    protected void setListener() {
        refreshScrollView.setOnRefreshListener(new NewsListRefreshListener(this));
    }


    @Override
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void setNoMore(boolean noMore) {
        refreshScrollView.setNoMore(noMore);
    }

    @Override
    public void setRefreshing() {
        // The guard keeps an indicator that is already showing from being restarted.
        if(!refreshScrollView.isRefreshing()){
            refreshScrollView.setRefreshing(true);
        }
    }


}
