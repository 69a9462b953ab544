/*
 * Shows a building's rooms in a paged pull-to-refresh list, plus a separate search result list,
 * and reports the tapped room. RoomDataService does the loading. It is built with the buildingId
 * argument and with this fragment as its RoomListView, whose methods switch the lists, fill the
 * adapters, stop the refresh and toggle the empty view. Only one of the two lists is visible at a
 * time. Paging uses the base class's pageNo, pageSize and pageTotal fields, and onPageLoaded
 * advances pageNo.
 */
package com.taldabex.community.business.baseinfo.brick.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.taldabex.community.R;
import com.taldabex.community.mvp.baseinfo.brick.presenter.RoomDataService;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.community.business.baseinfo.brick.adapter.BrickSelectListAdapter;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.framework.widget.view.ClearEditText;
import com.selvevio.sdk.util.PageHelper;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

public class BrickSelectRoomFragment extends QDBaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, PullToRefreshBase.OnRefreshListener2, RoomListView {
    private RefreshableListView listView;
    private ClearEditText searchView;
    private RoomDataService roomDataService;
    private BrickSelectListAdapter roomAdapter;
    private List<BrickRoomBean> roomList;
    private BrickSelectListAdapter searchAdapter;
    private ListView searchResultList;
    private LinearLayout dataLayout;
    private View searchEmptyView;
    private InputMethodManager inputMethodManager;

    @Override
    public void appendSearchResult(List<BrickRoomBean> roomList) {
        // Each search's results replace those of the search before.
        searchAdapter.replaceData(roomList);
    }

    @Override
    public void showSearchResult() {
        // Hiding the paged list while search results show keeps the two lists from appearing
        // together; showRoomList reverses this.
        listView.setVisibility(View.GONE);
        searchResultList.setVisibility(View.VISIBLE);
    }

    // 下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getFirstPageData();
    }

    @Override
    public void stopRefresh() {
        listView.onRefreshComplete();
    }

    @Override
    protected void getData() {
        listView.setAdapter(roomAdapter);
        searchResultList.setAdapter(searchAdapter);
        // Both adapters are attached before the first request is made.
        getFirstPageData();
    }

    @Override
    protected void getFirstPageData() {
        // Resetting to 1 makes onPageLoaded replace the list instead of appending to it, so a
        // pull-down or a new search starts over.
        pageNo = 1;
        requestRoomPage();
    }

    @Override
    protected void getMorePageData() {
        // Uses pageNo as already advanced by onPageLoaded. For example, after page 1 comes back
        // with more remaining, pageNo is 2 and this asks for page 2.
        requestRoomPage();
    }

    @Override
    protected void initView() {
        searchView = ((ClearEditText) findViewById(R.id.search_view));
        listView = ((RefreshableListView) findViewById(R.id.listLv));
        searchResultList = ((ListView) findViewById(R.id.searchLv));
        // BOTH enables pull-down refresh and pull-up loading, which reach onPullDownToRefresh and
        // onPullUpToRefresh through the listener set below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        dataLayout = ((LinearLayout) findViewById(R.id.dataLl));
        listView.setOnRefreshListener(this);
        searchEmptyView = EmptyViewHelper.createEmptyView(mContext, getResources().getString(R.string.search_empty_title),
                getResources().getString(R.string.search_empty_desc));
        // searchEmptyView carries the search-empty title and description strings.
        addCommonEmptyView(dataLayout, searchEmptyView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BrickRoomBean room = (BrickRoomBean) parent.getAdapter().getItem(position);
        if (selectListener != null) {
            selectListener.onRoomSelected(room);
        }
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        roomList = new ArrayList<>();
        roomAdapter = new BrickSelectListAdapter(mContext);
        searchAdapter = new BrickSelectListAdapter(mContext);
        // Needs the buildingId argument, and an attached activity for getActivity, which supplies
        // the input method service.
        String buildingID = getArguments().getString("buildingId");
        roomDataService = new RoomDataService(mContext, buildingID, this);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void setListener() {
        // Text changes in the search box go to the watcher supplied by the service.
        searchView.addTextChangedListener(roomDataService.getSearchWatcher());
        listView.setOnItemClickListener(this);
        searchResultList.setOnItemClickListener(new SearchItemClickListener(this));

    }

    @Override
    public void onClick(View v) {

    }

    public void requestRoomPage() {
        roomDataService.requestPage(pageNo, pageSize);
    }

    @Override
    public void showRoomList() {
        listView.setVisibility(View.VISIBLE);
        searchResultList.setVisibility(View.GONE);
        if (inputMethodManager != null) {
            // Hides the keyboard each time the room list is shown again.
            inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        }
    }

    public void search(String key) {
        // The keyword is set on the service before the list restarts at page 1.
        roomDataService.setKeyword(key);
        getFirstPageData();
    }
    @Override
    protected int getQdContentView() {
        return R.layout.brick_fragment_select_room;
    }





    @Override
    public void showEmpty() {
       showEmptyView();
    }

    @Override
    public void hideEmpty() {
        hideEmptyView();
    }

    @Override
    public void onPageLoaded(List<BrickRoomBean> rooms, int total) {
        // pageTotal is taken from every loaded page, so hasMore works from the latest total.
        pageTotal = total;
        if (pageNo == 1) {
            // Replacing on page 1 drops the rows left by an earlier keyword or refresh.
            roomAdapter.replaceData(rooms);
        } else {
            roomAdapter.appendData(rooms);
        }
        // pageNo advances only while more pages remain, so the next pull-up asks for the following
        // page. Otherwise it stays unchanged and the list is set to no more.
        if (PageHelper.hasMore(pageNo, pageSize, pageTotal)) {
            pageNo++;
        } else {
            listView.setNoMore();
        }
    }

    // 上拉加载更多
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        getMorePageData();
    }


    public interface RoomSelectListener {
        void onRoomSelected(BrickRoomBean room);
    }

    /**
     * Null until setSelectListener is called; until then, taps on the room list are ignored.
     */
    RoomSelectListener selectListener;

    public void setSelectListener(RoomSelectListener l) {
        selectListener = l;
    }
}
