/*
 * Walks the user from a project's groups, when it has any, to its buildings and then to a paged
 * room list, and hands the tapped room to the phone-confirmation screen. BrickRoomPresenterImpl
 * does the loading and calls back into the show methods here. Those methods swap the single room
 * list's data, rebuild the tab row for the current level and toggle the search box, lists and
 * empty views. State shared by these callbacks decides which tabs appear, what a tab tap
 * re-renders and whether load-more is on: groupMode, the cached project and building list, the
 * names used as tab labels, pageNum and hasMore. Earlier tabs re-show cached data instead of
 * requesting it again.
 */
package com.taldabex.community.business.baseinfo.brick.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.tabs.TabLayout;
import com.taldabex.community.R;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.community.utils.UiUtils;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBuildBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickGroupsBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickProjectBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.framework.widget.view.ClearEditText;
import com.taldabex.community.global.func.widget.view.EmptyRecyclerView;
import com.taldabex.community.brick.adapter.BrickBindingRoomAdapter;
import com.taldabex.community.brick.room.BrickRoomContract;
import com.taldabex.community.brick.room.BrickRoomPresenterImpl;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.util.PageUtil;
import com.selvevio.uicomp.widget.smartrefresh.SmartRefreshLayout;
import com.selvevio.uicomp.widget.smartrefresh.api.RefreshLayout;
import com.selvevio.uicomp.widget.smartrefresh.listener.OnLoadMoreListener;

import java.lang.reflect.Field;
import java.util.List;

public class SelectBindingRoomActivity extends QDBaseTitleActivity implements BrickRoomContract.BrickRoomView {

    /**
     * Created in getData; the item, tab and load-more handlers all call through it.
     */
    private BrickRoomPresenterImpl presenter;
    private SmartRefreshLayout refreshLayout;
    private TabLayout tabLayout;
    private ClearEditText searchView;
    /**
     * roomAdapter backs the drill-down list, which holds groups, buildings or rooms; searchAdapter
     * backs search results only.
     */
    private BrickBindingRoomAdapter roomAdapter, searchAdapter;
    private EmptyRecyclerView roomListView, searchListView;
    private FrameLayout emptyContainer;
    private LinearLayout searchLayout;
    /**
     * groupName and buildName are taken from tapped items and used as labels for the earlier tabs
     * once the next level is shown.
     */
    private String projectId, groupName, buildName;
    /**
     * Cached so the building tab can re-show buildings without a new request; brickProject does
     * the same for the group tab.
     */
    private List<BrickBuildBean> buildList;
    private BrickProjectBean brickProject;
    /**
     * hasMore says whether the room list has another page and is cleared by showGroup and
     * showBuild. groupMode is set by showGroup and is not cleared anywhere in this class; it adds
     * a leading group tab at the building and room levels.
     */
    private boolean hasMore, groupMode;
    /**
     * The room list's page number, starting at 1. It is reset to 1 when a building is tapped and
     * advanced by each load-more.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    private View searchEmptyView, emptyView;

    @Override
    protected int getQdContentView() {
        return R.layout.activity_select_binding_room;
    }

    @Override
    protected String getTitleText() {
        return "选择房屋";
    }

    @Override
    protected void initView() {
        this.tabLayout = (TabLayout) findViewById(R.id.select_room_tabLayout);
        this.roomListView = (EmptyRecyclerView) findViewById(R.id.select_room_list_view);
        this.emptyContainer = (FrameLayout) findViewById(R.id.emptyView);
        this.refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        this.searchView = (ClearEditText) findViewById(R.id.room_search_view);
        this.searchListView = (EmptyRecyclerView) findViewById(R.id.search_room_list_view);
        this.searchLayout = (LinearLayout) findViewById(R.id.room_search_view_ly);
        // Search gets its own empty view with a title and description, while the drill-down list
        // uses the plain one.
        this.searchEmptyView = EmptyViewHelper.createEmptyViewWithTitleAndDescOnly(mContext,
                getResources().getString(R.string.search_empty_title), getResources().getString(R.string.search_empty_desc));
        this.emptyView = EmptyViewHelper.createEmptyView(mContext);

        // Pull-to-refresh stays off, and load-more stays off until showRoom finds a further page
        // of rooms.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);

        roomListView.setLayoutManager(new LinearLayoutManager(mContext));
        searchListView.setLayoutManager(new LinearLayoutManager(mContext));

        searchListView.setAdapter(searchAdapter);
        searchListView.setEmptyView(searchEmptyView);
        // Both empty views start hidden and are sized to fill their parent.
        searchEmptyView.setVisibility(View.GONE);
        searchEmptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        roomListView.setAdapter(roomAdapter);
        roomListView.setEmptyView(emptyView);
        emptyView.setVisibility(View.GONE);
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is bumped before the request, so showRoom sees a value above 1 and
                // appends instead of replacing. Only paging values are passed here.
                pageNum++;
                presenter.loadRoomPage(pageNum, pageSize);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 10003 from a screen opened here is passed back unchanged and this screen
        // closes, so the code keeps travelling up the stack.
        if (10003 == resultCode) {
            setResult(10003);
            finish();
        }
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Two separate adapters, so search results never overwrite the drill-down list's data.
        roomAdapter = new BrickBindingRoomAdapter(mContext);
        searchAdapter = new BrickBindingRoomAdapter(mContext);
    }

    @Override
    protected void getData() {
        // An absent or empty "projectId" extra falls back to the project id held in UserCache.
        projectId = getIntent().getStringExtra("projectId");
        if (TextUtils.isEmpty(projectId)) {
            projectId = UserCache.getProjectId2();
        }

        presenter = new BrickRoomPresenterImpl(mContext, projectId, this);
        presenter.loadProject();
        // Text changes go to a watcher built by the presenter, so the search logic lives there.
        searchView.addTextChangedListener(presenter.createSearchWatcher());
    }

    @Override
    protected void setListener() {
        roomAdapter.setOnItemClickListener(new BrickBindingRoomAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseBean item) {
                // Dispatches on the item's type, which matches the level the list is showing.
                if (item instanceof BrickGroupsBean) {
                    BrickGroupsBean groupsBean = (BrickGroupsBean) item;
                    presenter.loadBuilds(groupsBean.getGroupCode());
                    // Kept as the group tab label for the building and room levels.
                    groupName = groupsBean.getGroupName();
                } else if (item instanceof BrickBuildBean) {
                    //加载房间
                    pageNum = 1;
                    BrickBuildBean buildBean = (BrickBuildBean) item;
                    // pageNum was just set to 1, so showRoom treats the reply as a fresh list and
                    // rebuilds the tabs.
                    presenter.loadRooms(buildBean.getId(), pageNum, pageSize);
                    // Kept as the building tab label once rooms are shown.
                    buildName = buildBean.getName();
                } else if (item instanceof BrickRoomBean) {
                    BrickRoomBean brickRoomBean = (BrickRoomBean) item;
                    PageNavigator.confirmPhoneForBindRoom(SelectBindingRoomActivity.this,brickRoomBean);
                }
            }
        });

        searchAdapter.setOnItemClickListener(new BrickBindingRoomAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseBean item) {
                // Search results are rooms only, so any other item type is ignored.
                if (item instanceof BrickRoomBean) {
                    BrickRoomBean brickRoomBean = (BrickRoomBean) item;
                    PageNavigator.confirmPhoneForBindRoom(SelectBindingRoomActivity.this,brickRoomBean);
                }
            }
        });
    }

    @Override
    public void showRoom(List<BrickRoomBean> list, int totalCount) {
        // The first page rebuilds the screen. The tabs become an optional group tab, then the
        // building tab, then the room tab, which is selected. The search box appears and the list
        // restarts at the top. Later pages are appended instead.
        if (pageNum == 1) {
            searchLayout.setVisibility(View.VISIBLE);
            roomListView.setVisibility(View.VISIBLE);
            tabLayout.removeAllTabs();
            if (groupMode) {
                tabLayout.addTab(tabLayout.newTab().setText(groupName));
            }
            tabLayout.addTab(tabLayout.newTab().setText(buildName));
            tabLayout.addTab(tabLayout.newTab().setText("房间"), true);
            initTabs();
            // Clears a no-more-data state left over from an earlier building's last page.
            refreshLayout.setNoMoreData(false);
            roomAdapter.setData(list);
            roomListView.scrollToPosition(0);
        } else {
            roomAdapter.addItems(list);
        }
        // For example, if PageUtil reports no next page while on page 1, load-more is simply
        // turned off. On page 3 it stays enabled but is marked as having no more data.
        hasMore = PageUtil.hasNextPage(pageNum, pageSize, totalCount);
        if (hasMore) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            if (pageNum > 1) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void showSearch(List<BrickRoomBean> list) {
        // While search results cover the room list, load-more is turned off so the footer cannot
        // page the hidden list; hideSearch turns it back on when hasMore is set.
        if (hasMore) {
            refreshLayout.setEnableLoadMore(false);
        }
        searchListView.setVisibility(View.VISIBLE);
        roomListView.setVisibility(View.GONE);
        searchAdapter.setData(list);
    }

    @Override
    public void hideSearch() {
        if (hasMore) {
            refreshLayout.setEnableLoadMore(true);
        }
        // Brings back the room list, or its empty view when no rooms are loaded, and always closes
        // the keyboard and hides the search empty view.
        UiUtils.hideKeyboard(this);
        searchListView.setVisibility(View.GONE);
        if (roomAdapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            roomListView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        searchEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void showSearchEmpty() {
        if (hasMore) {
            refreshLayout.setEnableLoadMore(false);
        }
        // Both lists are hidden so that only the search empty view shows.
        searchListView.setVisibility(View.GONE);
        searchEmptyView.setVisibility(View.VISIBLE);
        roomListView.setVisibility(View.GONE);
    }

    @Override
    public void showGroup(BrickProjectBean project) {
        // Nothing is paged at the group level, so load-more is turned off and hasMore is cleared.
        // The search text is also emptied and the search box hidden.
        refreshLayout.setEnableLoadMore(false);
        groupMode = true;
        hasMore = false;
        searchView.setText("");
        searchLayout.setVisibility(View.GONE);
        // With no project or no groups, the container empty view is shown and the method returns,
        // leaving the tabs, the adapter and brickProject as they were. groupMode is already true
        // at this point.
        if (project == null || project.getGroups() == null||project.getGroups().size()<=0) {
            roomListView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            return;
        }
        // Kept so tab 0 can re-show the groups later.
        brickProject = project;
        if (tabLayout.getTabCount() > 0) {
            tabLayout.removeAllTabs();
        }
        tabLayout.addTab(tabLayout.newTab().setText("组团"), true);
        initTabs();
        roomAdapter.setData(project.getGroups());
        roomListView.scrollToPosition(0);
    }

    @Override
    public void showBuild(List<BrickBuildBean> buildList) {
        // Outside group mode, an empty building list shows the container empty view and stops. In
        // group mode, the list is rendered and the tabs rebuilt even when empty.
        if (!groupMode) {
            if (buildList == null || buildList.size() == 0) {
                roomListView.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.VISIBLE);
                return;
            }
        }
        refreshLayout.setEnableLoadMore(false);
        // Cached for the building tab's tap handler.
        this.buildList = buildList;
        hasMore = false;
        searchView.setText("");
        searchLayout.setVisibility(View.GONE);
        if (tabLayout.getTabCount() > 0) {
            tabLayout.removeAllTabs();
        }
        // The tabs become an optional group tab followed by the building tab, which is selected.
        if (groupMode) {
            tabLayout.addTab(tabLayout.newTab().setText(groupName));
        }
        tabLayout.addTab(tabLayout.newTab().setText("楼栋"), true);
        initTabs();
        roomAdapter.setData(buildList);
        roomListView.scrollToPosition(0);
    }

    @Override
    public void finishLoad() {
        // Guarded against a layout that has not been bound yet.
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Replaces each tab's view with an item_tab layout carrying the same text, then sizes the tabs
     * and binds their clicks. It must run after the tabs are added, because only tabs present at
     * that moment get custom views and tags.
     */
    private void initTabs() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
            TextView itemTitle = (TextView) itemView.findViewById(R.id.text1);
            itemTitle.setText(tabLayout.getTabAt(i).getText());
            tabLayout.getTabAt(i).setCustomView(itemView);
        }
        // 30 is the pixel margin applied to the left and to the right of each tab.
        applyTabPadding(tabLayout, 30);
        bindTabClicks();
    }

    private void applyTabPadding(final TabLayout tabLayout, final int margin) {
        // Posted so it runs after layout, when the tab text views have real widths.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                Field mTextViewField;
                TextView mTextView;
                try {
                    // Assumes the TabLayout's first child is the LinearLayout strip holding one
                    // view per tab.
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    for (int j = 0; j < mTabStrip.getChildCount(); j++) {
                        View tabView = mTabStrip.getChildAt(j);
                        // Reads the private "mTextView" field of each tab view by name, or
                        // "textView" in newer material versions. If neither field exists, the
                        // stack trace is printed and the loop stops, so the remaining tabs keep
                        // their default size.
                        try {
                            mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        } catch (NoSuchFieldException e) {
                            mTextViewField = tabView.getClass().getDeclaredField("textView");
                        }
                        mTextViewField.setAccessible(true);
                        mTextView = (TextView) mTextViewField.get(tabView);
                        // For example, a text 120 px wide gives a tab 120 px wide with 30 px
                        // margins on each side, taking 180 px in all.
                        tabView.setPadding(0, 0, 0, 0);
                        int width = mTextView.getWidth();
                        if (width == 0) {
                            // When the text view has not been laid out yet, measure(0, 0) uses
                            // unspecified specs, so the measured width is the full width of the
                            // text.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //按文字宽度设置tab宽度及左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = margin;
                        params.rightMargin = margin;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void showEmpty() {
        // Hides both lists and the search empty view and shows the container empty view.
        roomListView.setVisibility(View.GONE);
        searchListView.setVisibility(View.GONE);
        searchEmptyView.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The tag is the tab index set by bindTabClicks. Tab 0 is the group tab in group mode and the
     * building tab otherwise. Tab 1 goes back to buildings only in group mode with three tabs
     * (group, building, room), and does nothing otherwise. The room tab never reacts.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = (int) v.getTag();
            switch (pos) {
                case 0:
                    if (groupMode) {
                        showGroup(brickProject);
                    } else {
                        showBuild(buildList);
                    }
                    break;
                case 1:
                    if (groupMode && tabLayout.getTabCount() > 2) {
                        showBuild(buildList);
                    }
                    break;
            }
        }
    };

    /**
     * Tags each tab's custom view with its index and attaches the shared listener; a tab with no
     * custom view gets no listener.
     */
    private void bindTabClicks() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View view = tab.getCustomView();
                if (view != null) {
                    view.setTag(i);
                    view.setOnClickListener(tabClickListener);
                }
            }
        }
    }

}
