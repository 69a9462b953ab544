/*
 * Screen that shows a pull-to-refresh list of activities filtered by a query type taken from the
 * intent. getData sets the title and the empty-state fragment for that type, then asks
 * ActivityListPresenter for the first page. Pull-down reloads, pull-up loads more, and a
 * CommunityPostsDetailRefresh event from the event bus also reloads. The presenter answers through
 * the ActivityListView methods, which fill the adapter, switch between the list and the empty
 * layout, and end the refresh spinner. The title bar's right button and a publish icon open other
 * pages.
 */
package com.taldabex.community.business.community.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.adapter.ActivityPiazzaAdapter;
import com.taldabex.community.business.community.bean.brief.ActivityPiazzaDTO;
import com.taldabex.community.business.community.enums.CommunityEnums.EmptyViewType;
import com.taldabex.community.business.community.model.ActivityListModel.QueryType;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.constant.eventbus.CommunityPostsDetailRefresh;
import com.taldabex.community.contract.ActivityListContract;
import com.taldabex.community.module.community.presenter.ActivityListPresenter;
import com.taldabex.community.topic.comment.fragment.EmptyViewFragment;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityActiveListActivity extends QDBaseTitleActivity implements ActivityListContract.ActivityListView {

    /**
     * ACTIVE_QUERY_TYPE holds an int query type and ACTIVE_QUERY_USERID a user id string, both
     * read in getData.
     */
    public static final String ACTIVE_QUERY_TYPE = "queryType";
    public static final String ACTIVITY_SOURCE = "source";
    public static final String ACTIVE_QUERY_MEMBERID = "queryMemberId";
    public static final String ACTIVE_QUERY_USERID = "queryUserId";

    private ActivityListPresenter presenter;
    private RecyclerView recyclerView;
    private ActivityPiazzaAdapter adapter;
    private RefreshableScrollView refreshScrollView;
    private RelativeLayout emptyLayout;
    private QueryType queryType;
    private String queryUserId = "";
    private ImageView publishButton;

    @Override
    protected int getQdContentView() {
        return R.layout.community_activitys_list_activity;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        presenter = new ActivityListPresenter(this);
        // Registration is what lets onRefreshEvent receive CommunityPostsDetailRefresh events on
        // the main thread.
        EventBusHelper.getInstance().register3(this);
    }

    @Override
    protected void getData() {
        // A missing type extra becomes 1 before valueToEnum maps it; the title and the empty view
        // below both follow the resulting type.
        queryType = QueryType.valueToEnum(getIntent().getIntExtra(ACTIVE_QUERY_TYPE, 1));
        queryUserId = getIntent().getStringExtra(ACTIVE_QUERY_USERID);
        updateTitleForQuery(queryType);
        showEmptyViewForQuery(queryType);

        // The second argument is 1 in every presenter call in this class: first load, pull-down,
        // pull-up and event refresh alike.
        presenter.refreshActivityList(queryType, 1);
        setRightBtnTxt("我参与的");
    }

    @Override
    public void setActivityListFirst(List<ActivityPiazzaDTO> list) {
        // The adapter is created in initView, so this callback needs initView to have run;
        // setItems replaces the list while addItems appends.
        adapter.setItems(list);
    }

    @Override
    public void setActivityListMore(List<ActivityPiazzaDTO> list) {
        adapter.addItems(list);
    }

    @Override
    public void setCalendarSkipModel(String model) {

    }

    @Override
    public void setNoMore(boolean isNoMore) {
        // Tells the scroll view whether a further pull-up has anything to load.
        refreshScrollView.setNoMore(isNoMore);
    }

    @Override
    public void setRefreshing() {
        // Guarded so that a refresh already in progress is not started again.
        if (!refreshScrollView.isRefreshing()) {
            refreshScrollView.setRefreshing(true);
        }
    }

    @Override
    public void setRefreshComplete() {
        // Only an active refresh is completed; when the view is idle nothing happens.
        if (refreshScrollView.isRefreshing()) {
            refreshScrollView.onRefreshComplete();
        }
    }

    @Override
    public void showEmptyView() {
        this.emptyLayout.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyView() {
        this.emptyLayout.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * 根据不同的查询条件显示不同的EmptyView
     */
    private void showEmptyViewForQuery(QueryType q) {
        EmptyViewType emptyType;
        // ALL, MINE_PUSH and any other type share ACTIVE_LIST; only JOIN gets ACTIVE_PERSON.
        switch (q) {
            case ACTIVITY_QUERY_ALL:
                //全部活动
                emptyType = EmptyViewType.ACTIVE_LIST;
                break;
            case ACTIVITY_QUERY_JOIN:
                //我参与的活动
                emptyType = EmptyViewType.ACTIVE_PERSON;
                break;
            case ACTIVITY_QUERY_MINE_PUSH:
                //我发布的活动
                emptyType = EmptyViewType.ACTIVE_LIST;
                break;
            default:
                emptyType = EmptyViewType.ACTIVE_LIST;
                break;
        }
        EmptyViewFragment emptyViewFragment = EmptyViewFragment.newInstance(emptyType);
        // replace swaps out any fragment already in the frame, so calling this again does not
        // stack empty views.
        getSupportFragmentManager().beginTransaction().replace(R.id.community_active_empty_frame, emptyViewFragment).commit();
    }

    /**
     * 根据查询条件改变标题
     */
    private void updateTitleForQuery(QueryType q) {
        // MINE_PUSH uses a literal title while the other cases use string resources; an unmatched
        // type falls back to the all-activities title.
        switch (q) {
            case ACTIVITY_QUERY_ALL://全部活动
                getTitleTv().setText(R.string.community_title_activity_list);
                break;
            case ACTIVITY_QUERY_MINE_PUSH://我发布的活动
                getTitleTv().setText("我发布的活动");
                break;
            case ACTIVITY_QUERY_JOIN://我参与的活动
                getTitleTv().setText(R.string.community_title_activity_list_person);
                break;
            default:
                getTitleTv().setText(R.string.community_title_activity_list);
                break;
        }
    }


    @Override
    protected void initView() {
        refreshScrollView = (RefreshableScrollView) findViewById(R.id.community_active_list_refreshScrollView);
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView = (RecyclerView) findViewById(R.id.community_active_list_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setOnFlingListener(null);
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter is attached before any data arrives, so setActivityListFirst and
        // setActivityListMore can use it directly without a null check.
        adapter = new ActivityPiazzaAdapter(this, 0);
        recyclerView.setAdapter(adapter);

        emptyLayout = (RelativeLayout) findViewById(R.id.community_active_empty_layout);

        publishButton = (ImageView) findViewById(R.id.iv_publish);
    }

    @Override
    protected void setListener() {
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                presenter.refreshActivityList(queryType, 1);//刷新
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                presenter.loadMoreActivityList(queryType, 1);//加载更多
            }
        });
        // The right button opens the interactive page with argument 2 whatever the current query
        // type is.
        setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openProjectInteractive(mContext, 2);
            }
        });
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openPublishAc(mContext);
            }
        });
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Page tracking starts on each resume and is paired with an end call in onPause under the
        // same page name.
        StatisticsManager.getInstance().startPageWithoutParams(TrackingConstants.PageNames.activityList);
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.activityList);
        super.onPause();
    }

    /**
     * 刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(CommunityPostsDetailRefresh event) {
        // Any CommunityPostsDetailRefresh reloads the first page for the current query type,
        // whatever the event carries.
        presenter.refreshActivityList(queryType, 1);

    }
}
