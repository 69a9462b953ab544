/*
 * Lists brief news items of one type inside a pull-to-refresh scroll view. newInstance stores the
 * type id, and onQdCreated builds a presenter from it, passing this fragment as its view. Loads
 * are started by getData and by both pull directions. The presenter drives this fragment through
 * the contract's view methods: replacing or appending items, toggling the refresh indicator and
 * the no-more flag, and switching to a shared empty placeholder. onDestroy releases the presenter
 * before the base class tears down.
 */
package com.taldabex.community.content.view;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.adapter.CommunityNewsAdapter;
import com.taldabex.community.business.community.bean.brief.BriefNewsInfo;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.contract.NewsListContract;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.List;

public class NewsListFragment extends QDBaseFragment implements NewsListContract.NewsListView {

    /**
     * Argument key under which newInstance stores the id that onQdCreated passes to the presenter.
     */
    public static final String TYPE_ID = "typeId";

    private CommunityNewsAdapter adapter;
    private NewsListContract.NewsListPresenter presenter;
    private RefreshableScrollView refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout emptyLayout;

    public static NewsListFragment newInstance(String typeId) {
        Bundle args = new Bundle();
        args.putString(TYPE_ID, typeId);
        NewsListFragment fragment = new NewsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setNoMore(boolean noMore) {
        refreshLayout.setNoMore(noMore);
    }

    /**
     * The guard avoids restarting the indicator while a refresh is already showing.
     */
    @Override
    public void setRefreshing() {
        if (!refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void setRefreshComplete() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.onRefreshComplete();
        }
    }

    /**
     * Replaces the adapter's items. It does not toggle the empty layout itself, which is left to
     * showEmptyView and hideEmptyView.
     */
    @Override
    public void showNews(List<BriefNewsInfo> list) {
        adapter.setNews(list);
    }

    /**
     * Appends to the items already in the adapter instead of replacing them.
     */
    @Override
    public void showMoreNews(List<BriefNewsInfo> list) {
        adapter.addNews(list);
    }

    @Override
    protected void getData() {
        presenter.loadMoreNews();
    }

    @Override
    public void showEmptyView() {
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyView() {
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        emptyLayout = (RelativeLayout) findViewById(R.id.community_news_empty_layout);
        refreshLayout = (RefreshableScrollView) findViewById(R.id.community_news_list_refreshScrollView);
        // BOTH enables pull-down and pull-up, and setListener sends both to the presenter.
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);

        recyclerView = (RecyclerView) findViewById(R.id.community_news_list_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        // Removes any fling listener and turns off nested scrolling so that the outer refreshable
        // scroll view handles scrolling.
        recyclerView.setOnFlingListener(null);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new CommunityNewsAdapter(getContext(), CommunityNewsAdapter.Type.NEWS);
        recyclerView.setAdapter(adapter);

        // The empty layout hosts the shared placeholder set to the generic posts message.
        getChildFragmentManager().beginTransaction().replace(R.id.community_news_empty_frame, EmptyViewFragment.newInstance(CommunityEnums.EmptyViewType.POSTS_OTHER)).commit();
    }

    @Override
    public void onDestroy() {
        // Releases the presenter first, while the fragment's state is still intact.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Requires arguments built by newInstance; without them getArguments returns null here.
        String typeId = getArguments().getString(TYPE_ID);
        presenter = new com.taldabex.community.publish.presenter.NewsListPresenter(this, typeId);
    }

    @Override
    protected void setListener() {
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnPullRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                presenter.loadMoreNews();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                presenter.refreshNews();
            }
        });
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_news_list;
    }
}
