/*
 * Shows a two-column grid of suggested items when a search finds nothing, with a change button
 * that steps through further pages of suggestions. The first page comes either from the fragment
 * arguments or from a SearchHistoryManager.fetchGuess request. setData later replaces the contents
 * of guessList in place. That list is the same instance handed to SearchGuessAdapter, so it must
 * never be reassigned. updateVisibility reads views found in initView, so it needs initView to
 * have run first.
 */
package com.taldabex.community.business.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeSearchGuessBean;
import com.taldabex.community.business.home.activity.HomeSearchActivity;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.home.adapter.SearchGuessAdapter;
import com.taldabex.community.home.mvp.SearchHistoryManager;
import com.selvevio.sdk.util.PageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索无结果页，展示猜你喜欢列表
 */

public class SearchEmptyFragment extends QDBaseFragment implements View.OnClickListener, SearchGuessAdapter.OnGuessItemClickListener {
    private RecyclerView recyclerView;
    private Button changeButton;
    private SearchGuessAdapter adapter;
    private List<HomeSearchGuessBean> guessList;
    private HomeSearchActivity activity;
    private final String TAG = "SearchEmptyFragment";
    private LinearLayout emptyLayout;
    private RelativeLayout contentLayout;
    /**
     * Number of items requested per fetch; separate from the grid's column count below.
     */
    private int pageSize = 2;
    private static final int PAGE_COLUMNS = 2;

    public SearchEmptyFragment() {
        guessList = new ArrayList<>();
    }

    /**
     * Both the grid and its surrounding content layout hide when the list is empty. emptyLayout is
     * left as initView set it, so only the empty view shows.
     */
    private void updateVisibility() {

        //判断列表数据是否为空，来决定是否显示子view
        recyclerView.setVisibility(guessList.size() > 0 ? View.VISIBLE : View.GONE);
        contentLayout.setVisibility(guessList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * pageTotal is inherited paging state used by getMorePageData. Before initView the adapter is
     * null, so only the list and the visibility are updated.
     */
    public void setData(List<HomeSearchGuessBean> guessList, int pageTotalCount) {
        pageTotal = pageTotalCount;
        this.guessList.clear();
        this.guessList.addAll(guessList);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateVisibility();
    }


    @Override
    public void onItemClick(View view, HomeSearchGuessBean data) {
        // The tapped item's skip model is routed through SkipDispatcher with the host activity.
        SkipDispatcher.getInstance().handleQrCode(getActivity(), data.getSkipModel());
    }

    @Override
    protected void getData() {
        // getArguments must be non-null here. When a "guess" list was passed in, it is shown
        // directly with its "pageTotal", and no request is made.
        Bundle bundle = getArguments();
        if (bundle.getSerializable("guess") != null) {
            pageTotal = bundle.getInt("pageTotal");
            // Unchecked cast; the argument must hold a list of HomeSearchGuessBean.
            List<HomeSearchGuessBean> guessList = (List<HomeSearchGuessBean>) bundle.getSerializable("guess");
            this.guessList.addAll(guessList);
        } else {
            getFirstPageData();
        }
        updateVisibility();
    }

    @Override
    protected void getFirstPageData() {
        super.getFirstPageData();
        // Paging restarts at page 1 and the old items are dropped before the request is sent.
        pageNo = 1;
        guessList.clear();
        SearchHistoryManager.getInstance().fetchGuess(pageNo, pageSize);
    }

    @Override
    protected void getMorePageData() {
        super.getMorePageData();
        // When PageUtil reports no further page, paging wraps to page 1, so repeated taps cycle
        // forever. For example, on the last page the next tap requests page 1 again.
        if (PageUtil.hasNextPage(pageNo, pageSize, pageTotal)) {
            pageNo++;
        } else {
            pageNo = 1;
        }
        // Unlike getFirstPageData, the current items stay on screen until setData replaces them.
        SearchHistoryManager.getInstance().fetchGuess(pageNo, pageSize);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.home_fragment_search_empty;
    }

    @Override
    protected void initView() {
        activity = (HomeSearchActivity) getActivity();
        recyclerView = (RecyclerView) findViewById(R.id.search_empty_recyclerView);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), PAGE_COLUMNS);
        recyclerView.setLayoutManager(manager);
        // The adapter gets the fragment's own list, so in-place edits plus a notify are enough to
        // refresh it.
        adapter = new SearchGuessAdapter(guessList);
        emptyLayout = (LinearLayout) findViewById(R.id.search_empty_ll);
        contentLayout = (RelativeLayout) findViewById(R.id.search_empty_relativeLayout);
        recyclerView.setAdapter(adapter);
        changeButton = (Button) findViewById(R.id.search_empty_changeBtn);
        // Builds an empty view with the title and description strings only, places it in
        // emptyLayout and shows it at once.
        addCommonEmptyView(emptyLayout, EmptyViewHelper.createEmptyViewWithTitleAndDescOnly(mContext, getResources().getString(R.string.search_empty_title),
                getResources().getString(R.string.search_empty_desc)));
        showEmptyView();
    }

    @Override
    public void onClick(View v) {
        // Only changeButton registers this listener, so every click means "show another page".
        getMorePageData();
    }

    @Override
    protected void setListener() {
        changeButton.setOnClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }
}
