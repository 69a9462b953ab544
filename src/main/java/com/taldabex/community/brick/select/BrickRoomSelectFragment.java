/*
 * Lets the user pick a room in a building, either from a paged list or from keyword search
 * results. Each has its own list view and adapter, and only one list is visible at a time.
 * BrickRoomSearchHelper does the loading and searching, and it calls back through the
 * RoomSearchView methods implemented here. Paging uses the inherited pageNo, pageSize and
 * pageTotal: getFirstPageData resets to page 1, and onRoomsLoaded advances pageNo while more pages
 * remain. A tap in either list goes to the same RoomSelectListener.
 */
package com.taldabex.community.brick.select;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.taldabex.community.R;
import com.taldabex.community.brick.adapter.BrickMixedAdapter;
import com.taldabex.community.brick.room.BrickRoomSearchHelper;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.framework.widget.view.ClearEditText;
import com.taldabex.community.utils.EmptyViewHelper;
import com.selvevio.sdk.util.PageUtil;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

public class BrickRoomSelectFragment extends QDBaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener,
        PullToRefreshBase.OnRefreshBothListener, RoomSearchView {
    private ClearEditText searchEdit;
    private RefreshableListView listView;
    private ListView searchListView;
    private LinearLayout dataLayout;
    private View emptyView;
    private BrickRoomSearchHelper searchPresenter;

    private List<BrickRoomBean> rooms;
    private BrickMixedAdapter adapter;
    /**
     * adapter holds the paged room list and searchAdapter holds search results. Keeping them apart
     * lets a search leave the loaded pages untouched.
     */
    private BrickMixedAdapter searchAdapter;
    private RoomSelectListener listener;

    private InputMethodManager inputMethodManager;

    public interface RoomSelectListener {
        void onRoomSelected(BrickRoomBean room);
    }

    @Override
    public void showRoomList() {
        listView.setVisibility(View.VISIBLE);
        searchListView.setVisibility(View.GONE);
        // inputMethodManager may be null if the activity gives no input service, so hiding the
        // keyboard is skipped then.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
    }

    public void loadRooms() {
        // Asks for the page pageNo currently points at; results come back through onRoomsLoaded.
        searchPresenter.loadRooms(pageNo, pageSize);
    }

    public void searchRooms(String buildingId) {
        // Switching building restarts paging so the new building's rooms replace the old ones
        // rather than append.
        searchPresenter.setBuildingId(buildingId);
        getFirstPageData();
    }

    public void setOnRoomSelectedListener(RoomSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void getData() {
        listView.setAdapter(adapter);
        // Both adapters are attached before the first load so replies always have a list to fill.
        searchListView.setAdapter(searchAdapter);
        getFirstPageData();
    }

    @Override
    protected void getFirstPageData() {
        // Resetting before loading makes onRoomsLoaded replace the list instead of appending to
        // it.
        pageNo = 1;
        loadRooms();
    }

    @Override
    protected void getMorePageData() {
        // pageNo was already advanced by the previous onRoomsLoaded, so this fetches the next
        // page.
        loadRooms();
    }

    @Override
    protected void initView() {
        searchEdit = (ClearEditText) findViewById(R.id.search_view);
        listView = (RefreshableListView) findViewById(R.id.listLv);
        searchListView = (ListView) findViewById(R.id.searchLv);
        // BOTH enables pull-down refresh and pull-up loading, routed to onPullDownToRefresh and
        // onPullUpToRefresh below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        dataLayout = (LinearLayout) findViewById(R.id.dataLl);
        listView.setOnRefreshListener(this);
        emptyView = EmptyViewHelper.createEmptyViewWithTitleAndDescOnly(mContext, getResources().getString(R.string.search_empty_title), getResources().getString(R.string.search_empty_desc));
        // This empty view is shown by showSearchEmpty and hidden by clearEmptyState.
        addCommonEmptyView(dataLayout, emptyView);
    }



    //展示搜索结果
    @Override
    public void showSearchResults(List<BrickRoomBean> searchResults) {
        // Replaces the whole search list each time, so earlier results are never mixed in.
        searchAdapter.replaceItems(searchResults);
    }

    // 展示搜索结果
    @Override
    public void showSearchList() {
        listView.setVisibility(View.GONE);
        searchListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        BrickRoomBean room = (BrickRoomBean) adapterView.getAdapter().getItem(position);
        if (listener != null) {
            listener.onRoomSelected(room);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getFirstPageData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        getMorePageData();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        rooms = new ArrayList<>();
        adapter = new BrickMixedAdapter(mContext);
        searchAdapter = new BrickMixedAdapter(mContext);
        // The building comes from the arguments, so the fragment must be created with an arguments
        // bundle.
        String buildingId = getArguments().getString("buildingId");
        searchPresenter = new BrickRoomSearchHelper(mContext, buildingId, this);
        // getActivity() is dereferenced here, so this runs only while the fragment is attached.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

    }



    @Override
    public void onRefreshComplete() {
        listView.onRefreshComplete();
    }

    @Override
    protected void setListener() {
        // Text changes go to the watcher built by the helper, which works on the same helper
        // instance used for paging.
        searchEdit.addTextChangedListener(searchPresenter.createSearchWatcher());
        listView.setOnItemClickListener(this);
        // listView already uses this fragment as its click listener, so the search list gets its
        // own; both report through the same listener.
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BrickRoomBean room = (BrickRoomBean) parent.getAdapter().getItem(position);
                if (listener != null) {
                    listener.onRoomSelected(room);
                }
            }
        });
    }

    @Override
    public void showSearchEmpty() {
        showEmptyView();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.brick_fragment_select_room;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onRoomsLoaded(List<BrickRoomBean> newRooms, int total) {
        // Stores the total so PageUtil can tell whether another page exists.
        this.pageTotal = total;
        // Page 1 means a fresh load, so items are replaced; later pages are appended below.
        if (pageNo ==1 ) {
            this.adapter.replaceItems(newRooms);
        }else {
            this.adapter.appendItems(newRooms);
        }
        boolean hasMore = PageUtil.hasMorePage(pageNo, pageSize, pageTotal);
        // If page 1 loads and more remain, pageNo becomes 2 and the next pull-up asks for page 2;
        // otherwise pageNo stays and the list is marked as having no more data.
        if (hasMore) {
            pageNo ++;
        }else {
            listView.setNoMoreData();
        }
    }

    @Override
    public void clearEmptyState() {
        hideEmptyView();
    }
}
