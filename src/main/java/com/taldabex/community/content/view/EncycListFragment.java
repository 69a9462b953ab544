/*
 * Lists brief encyclopedia entries for one label inside a pull-to-refresh scroll view. newInstance
 * stores the label id, and onQdCreated builds a presenter from it, passing this fragment as its
 * view. The first load and a pull-down both request the first page, and a pull-up requests more.
 * The presenter is given this fragment through the contract's view methods, which toggle the
 * refresh state, the no-more flag, the item list and a shared empty placeholder. onDestroy
 * releases the presenter before the base class tears down.
 */
package com.taldabex.community.content.view;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.adapter.EncyclopediaAdapter;
import com.taldabex.community.business.community.bean.brief.BriefEncyclopedia;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.contract.EncyclopediaListContract;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.List;

public class EncycListFragment extends QDBaseFragment implements EncyclopediaListContract.EncyclopediaListView {

    /**
     * Argument key under which newInstance stores the id that onQdCreated passes to the presenter.
     */
    public static final String LABEL_ID = "labelId";

    private EncyclopediaAdapter adapter;
    private EncyclopediaListContract.EncyclopediaListPresenter presenter;
    private RefreshableScrollView refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout emptyLayout;

    public static EncycListFragment newInstance(String topicId) {
        Bundle args = new Bundle();
        args.putString(LABEL_ID, topicId);
        EncycListFragment fragment = new EncycListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getData() {
        presenter.loadEncyclopedias();
    }

    @Override
    protected void initView() {
        emptyLayout = (RelativeLayout) findViewById(R.id.community_encyc_empty_layout);
        refreshLayout = (RefreshableScrollView) findViewById(R.id.community_encyc_list_refreshScrollView);
        // BOTH enables pull-down and pull-up, which setListener maps to a reload and to loading
        // more.
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);

        recyclerView = (RecyclerView) findViewById(R.id.community_encyc_list_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        // Removes any fling listener and turns off nested scrolling so that the list scrolls
        // together with the outer refreshable scroll view.
        recyclerView.setOnFlingListener(null);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new EncyclopediaAdapter(mContext);
        recyclerView.setAdapter(adapter);

        // The empty layout hosts the shared placeholder set to the generic posts message.
        getChildFragmentManager().beginTransaction().replace(R.id.community_encyc_empty_frame, EmptyViewFragment.newInstance(CommunityEnums.EmptyViewType.POSTS_OTHER)).commit();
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
        String labelId = getArguments().getString(LABEL_ID);
        presenter = new com.taldabex.community.module.community.presenter.EncyclopediaListPresenter(this, labelId);
    }

    @Override
    protected void setListener() {
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnPullRefreshListener<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                presenter.loadEncyclopedias();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                presenter.loadMoreEncyclopedias();
            }
        });
    }

    @Override
    public void setNoMore(boolean noMore) {
        refreshLayout.setNoMore(noMore);
    }

    /**
     * The guard avoids restarting the refresh indicator when a refresh is already running.
     */
    @Override
    public void setRefreshing() {
        if (!refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void stopRefresh() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.onRefreshComplete();
        }
    }

    @Override
    public void showEmptyView() {
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showEncyclopedias(List<BriefEncyclopedia> list) {
        // The adapter gets the list even when it is null or empty, and then the same check picks
        // which of the list and the placeholder to show.
        adapter.setItems(list);
        if (null != list && list.size() != 0) {
            hideEmptyView();
        } else {
            showEmptyView();
        }
    }

    @Override
    public void hideEmptyView() {
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_encyc_list;
    }
}
