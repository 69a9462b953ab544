/*
 * Lists encyclopedia entries for one label in a RecyclerView alongside a refreshable scroll view,
 * acting as the view for the encyclopedia list contract. onQdCreated builds the presenter from the
 * label id, and getData asks it to load. The presenter answers through showEncyclopedias,
 * stopRefresh and setNoMore. Pulls in both directions go to a refresh listener that holds this
 * fragment, and the presenter is destroyed along with the fragment.
 */
package com.taldabex.community.business.community.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.taldabex.community.R;
import com.taldabex.community.contract.EncyclopediaListContract;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.module.community.presenter.EncyclopediaListPresenter;
import com.taldabex.community.business.community.adapter.CommunityEncyclopediaAdapter;
import com.taldabex.community.business.community.bean.brief.BriefEncyclopedia;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.List;

public class CommunityEncycListFragment extends QDBaseFragment implements EncyclopediaListContract.EncyclopediaListView {


    /**
     * Arguments key for the label id, written by newInstance and read in onQdCreated.
     */
    public final static String LABEL_ID = "labelId";

    EncyclopediaListContract.EncyclopediaListPresenter presenter;
    private RecyclerView recyclerView;
    private CommunityEncyclopediaAdapter adapter;
    private RefreshableScrollView refreshScrollView;
    private RelativeLayout emptyView;

    public static CommunityEncycListFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString(LABEL_ID, id);
        CommunityEncycListFragment fragment = new CommunityEncycListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts the refresh indicator only when it is not already running, so a repeated call does
     * not restart it.
     */
    @Override
    public void setRefreshing() {
        if (!refreshScrollView.isRefreshing()) {
            refreshScrollView.setRefreshing(true);
        }
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_encyc_list;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // The presenter is created here, so getData and onDestroy use it without a null check. The
        // arguments must contain the label id key.
        final String id = getArguments().getString(LABEL_ID);
        presenter = new EncyclopediaListPresenter(this, id);
    }

    @Override
    protected void getData() {
        presenter.loadEncyclopedias();
    }

    @Override
    protected void initView() {
        emptyView = (RelativeLayout) findViewById(R.id.community_encyc_empty_layout);
        refreshScrollView = (RefreshableScrollView) findViewById(R.id.community_encyc_list_refreshScrollView);
        // BOTH allows pulling down and pulling up, which are handled by the listener set in
        // setListener.
        refreshScrollView.setMode(PullToRefreshBase.PullMode.BOTH);
        recyclerView = (RecyclerView) findViewById(R.id.community_encyc_list_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A fixed size tells the RecyclerView that adapter content changes do not alter its own
        // size, so it need not re-measure itself on each change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setOnFlingListener(null);
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter is attached empty and is filled later by showEncyclopedias.
        adapter = new CommunityEncyclopediaAdapter(mContext);
        recyclerView.setAdapter(adapter);
        // Fills the empty frame with the common empty-state fragment in its POSTS_OTHER form.
        // showEmptyView and hideEmptyView only toggle visibility of the surrounding layout.
        getChildFragmentManager().beginTransaction().replace(R.id.community_encyc_empty_frame, com.taldabex.community.business.community.fragment.common.CommunityEmptyFragment.newInstance(CommunityEnums.EmptyViewType.POSTS_OTHER)).commit();
    }

    @Override
    protected void setListener() {
        refreshScrollView.setOnRefreshListener(new EncycRefreshListener(this));
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }


    /**
     * The list is handed to the adapter even when it is null or empty. Null or zero entries then
     * show the empty layout, and one or more entries show the list.
     */
    @Override
    public void showEncyclopedias(List<BriefEncyclopedia> encyclopedias) {
        adapter.setEncyclopedias(encyclopedias);
        if (null == encyclopedias || encyclopedias.size() == 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    /**
     * Completes the refresh only if one is running, so a call with no refresh in progress does
     * nothing.
     */
    @Override
    public void stopRefresh() {
        if (refreshScrollView.isRefreshing()) {
            refreshScrollView.onRefreshComplete();
        }
    }

    /**
     * Passes the presenter's flag straight to the scroll view.
     */
    @Override
    public void setNoMore(boolean noMoreData) {
        refreshScrollView.setNoMore(noMoreData);
    }

}
