/*
 * Runs the service home tab: a title bar with the project name, search and scan, above a
 * refreshable list of base services and paged recommendations. Pull-down and autoRefresh call
 * reloadServices, which resets the recommendation page and has ManagerIndexPresenter load fresh
 * data. The results come back through showBaseServices and showRecommendData. Pull-up asks the
 * presenter for page pageIndex, and showRecommendData advances the page and sets the footer state.
 * The fragment registers for project-change events in onQdCreated and unregisters in onDestroy.
 * The static tab flags in MainActivity and HomeParentFragment decide whether showing or resuming
 * the tab reloads data.
 */
package com.taldabex.community.manager.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.manager.bean.ManagerBaseServiceBean;
import com.taldabex.community.business.manager.bean.ManagerRecommendData;
import com.taldabex.community.business.manager.bean.SyProductItem;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.analytics.UmengEventTracker;
import com.taldabex.community.cache2.RecentServiceCache;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.statistics.report.StatisticsReporter;
import com.taldabex.community.statistics.constants.StatisticsConstants.EventIds;
import com.taldabex.community.statistics.constants.StatisticsConstants.PageCodes;
import com.taldabex.community.utils.AppVersion;
import com.taldabex.community.manager.adapter.ManagerServiceAdapter;
import com.taldabex.community.manager.contract.ManagerRecommendContract;
import com.taldabex.community.manager.presenter.ManagerIndexPresenter;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.constant.eventbus.ProjectChangeEvent;
import com.taldabex.community.global.func.widget.qdrefresh.QdRefreshHeader;
import com.taldabex.community.global.func.widget.view.QDEmptyView;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.uicomp.widget.smartrefresh.SmartRefreshLayout;
import com.selvevio.uicomp.widget.smartrefresh.footer.ClassicsFooter;

import java.util.List;

import app.home.tab.HomeParentFragment;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：服务管家首页
 */

public class ServiceListFragment extends QDBaseFragment implements ManagerRecommendContract.RecommendView, View.OnClickListener {

    /**
     * Argument key; a value of 1 hides the title bar, and any other value or a missing key keeps
     * it.
     */
    public static String TYPE_KEY = "type";

    private RelativeLayout titleBarLayout;
    private TextView propertyTextView;
    private TextView searchTextView;
    private TextView scanTextView;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private QDEmptyView emptyView;

    private QdRefreshHeader refreshHeader;
    private ClassicsFooter refreshFooter;

    private RecentServiceCache serviceConfig;
    private ManagerServiceAdapter adapter;
    private LinearLayoutManager layoutManager;


    private ManagerIndexPresenter presenter;

    /**
     * The next recommendation page to request. reloadServices resets it to 2 and each
     * showRecommendData adds 1, so after a reload and one pull-up the next request is for page 3.
     */
    private int pageIndex = 2;
    private int serviceType = 0;  //为1时隐藏标题栏


    @Override
    protected int getQdContentView() {
        return R.layout.fr_new_manager;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        presenter = new ManagerIndexPresenter(this);
        serviceConfig = RecentServiceCache.getInstance();
        // Must be paired with unregister3 in onDestroy; without this call onProjectChange would
        // get no events.
        EventBusHelper.getInstance().register3(this);
    }

    @Override
    protected void getData() {
        // autoRefresh shows the header and fires the refresh listener from setListener, so the
        // first load goes through reloadServices like a manual pull-down.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initView() {
        // Views have to be looked up before the arguments are applied, because the title bar is
        // hidden through titleBarLayout.
        initViews();
        initRefreshAndList();
        // Arguments may be absent, and then serviceType stays 0.
        if (null != getArguments()) {
            serviceType = getArguments().getInt(TYPE_KEY, 0);
        }

        if (serviceType == 1) {
            titleBarLayout.setVisibility(View.GONE);
        }

        String projectName = UserCache.getProjectName2();
        propertyTextView.setText(projectName);

        emptyView.setEvBtnText("重新加载");
        emptyView.setEvTitle("该社区未提供任何服务哦~");
        // Retrying hides the empty view first, so the refresh header is visible while loading.
        emptyView.setEvBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideEmptyView();
                refreshLayout.autoRefresh();
            }
        });
    }


    private void initViews() {
        titleBarLayout = (RelativeLayout) findViewById(R.id.title_bar);
        propertyTextView = (TextView) findViewById(R.id.title_bar_left_property_tv);
        searchTextView = (TextView) findViewById(R.id.title_bar_right_search_tv);
        scanTextView = (TextView) findViewById(R.id.title_bar_right_scancode_tv);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_manager);
        recyclerView = (RecyclerView) findViewById(R.id.rlv_manager);
        emptyView = (QDEmptyView) findViewById(R.id.comment_list_ev);

    }

    private void initRefreshAndList() {
        refreshHeader = new QdRefreshHeader(getContext());
        refreshLayout.setRefreshHeader(refreshHeader);
        // Load-more starts on, and showBaseServices later decides it from the service item types.
        refreshLayout.setEnableLoadMore(true);
        refreshFooter = new ClassicsFooter(mContext);
        refreshLayout.setRefreshFooter(refreshFooter);
        refreshHeader.setHeaderBgcolor(R.color.color_F1F2F6);
        refreshLayout.setHeaderMaxDragRate(2.0f);

        // The adapter starts with no data, and showEmptyView checks for that null case.
        adapter = new ManagerServiceAdapter(null);
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        propertyTextView.setOnClickListener(this);
        searchTextView.setOnClickListener(this);
        scanTextView.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(new com.selvevio.uicomp.widget.smartrefresh.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.selvevio.uicomp.widget.smartrefresh.api.RefreshLayout refreshLayout) {
                reloadServices();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.selvevio.uicomp.widget.smartrefresh.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.selvevio.uicomp.widget.smartrefresh.api.RefreshLayout refreshLayout) {
                // Pull-up requests the stored page, and the page only advances once
                // showRecommendData runs.
                presenter.selectTab(pageIndex);
            }
        });
    }


    /**
     * Called by pull-down and when the tab is shown again. It resets paging before the presenter
     * reloads.
     */
    public void reloadServices() {
        pageIndex = 2;
        presenter.loadRecommendData();
    }

    @Override
    public void showBaseServices(List<ManagerBaseServiceBean> services) {
        // Turned off first so that the loop decides alone. For example, item types [1, 4, 2] turn
        // it back on, while [1, 2] or an empty list leave it off.
        refreshLayout.setEnableLoadMore(false);
        //列表中含类型为4的条目时才重新开启
        for (int i = 0; i < services.size(); i++) {
            if (services.get(i).getItemType() == 4) {
                refreshLayout.setEnableLoadMore(true);
            }
        }

        // setNewData replaces all rows, including recommendations added by earlier pull-ups.
        adapter.setNewData(services);
    }

    @Override
    public void showLoadingView() {
        // The presenter calls this to end the pull-down animation; it shows no loading view.
        refreshLayout.finishRefresh();
    }

    @Override
    public void showEmptyView() {
        // The empty view replaces the list only when the adapter holds nothing, so a failed
        // refresh keeps old rows visible.
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            refreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideEmptyView() {
        // Exactly undoes showEmptyView, swapping which of the two views is visible.
        refreshLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showRecommendData(ManagerRecommendData data) {
        // The page advances even when this response is empty.
        pageIndex = pageIndex + 1;
        List<SyProductItem> list = data.getList();
        // A null or empty page ends loading at once; otherwise its items are added to the
        // adapter's recommendations.
        if (null != list && list.size() > 0) {
            adapter.updateRecommendList(list);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }

        // With recommendations shown, the footer compares their count to the server total. For
        // example, 20 of 20 stops further loads, while 10 of 25 just ends this load. With none
        // shown, the footer stays as the branch above left it.
        if (adapter.getRecommendCount() != 0) {
            if (adapter.getRecommendCount() == data.getTotalCount()) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }





    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // When the tab becomes visible it reloads, unless AppVersion.shouldSkipReload says to
            // skip or HomeParentFragment.butlerSelected is set.
            if (!AppVersion.shouldSkipReload() && !HomeParentFragment.butlerSelected) {
                reloadServices();
            }

            // onTabShown runs only while MainActivity reports "tab_butler" as current and
            // butlerSelected is false; its body is empty.
            if (MainActivity.currentFragment.equals("tab_butler") && !HomeParentFragment.butlerSelected) {
                onTabShown();
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same check as onHiddenChanged, so that coming back to the activity behaves like
        // showing the tab.
        if (MainActivity.currentFragment.equals("tab_butler") && !HomeParentFragment.butlerSelected) {
            onTabShown();
        }
    }

    public void onTabShown() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProjectChange(ProjectChangeEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN, so it can update the title and start
        // a refresh for the new project directly.
        UserCache.refreshProjectConcats(mContext);
        String projectName = UserCache.getProjectName2();
        propertyTextView.setText(projectName);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered here so the bus no longer delivers events to this fragment.
        EventBusHelper.getInstance().unregister3(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.title_bar_left_property_tv:
                // Each title-bar tap records events in the analytics trackers before it navigates;
                // this one opens project selection.
                UmengEventTracker.getInstance().onEvent("event_service_topbarClick",
                        "顶部工具", "切换社区");
                PageNavigator.selectProject(getActivity(), true);
                //可视化埋点
                StatisticsReporter.getInstance().
                        onEvent(PageCodes.PAGE_CODE_005_01_01,
                                EventIds.EVENT_SERVICE_TOPBAR_CLICK);
                break;
            case R.id.title_bar_right_scancode_tv:
                UmengEventTracker.getInstance().onEvent("event_service_topbarClick",
                        "顶部工具", "扫码");
                //可视化埋点
                StatisticsReporter.getInstance().
                        onEvent(PageCodes.PAGE_CODE_005_01_02,
                                EventIds.EVENT_SERVICE_TOPBAR_CLICK);

                /**
                 * 统计 进入扫码
                 */
                StatisticsManager.getInstance().logEventWithLabel("event_serviceList_scan",
                        StatisticsManager.getInstance().stripPrefix("event_serviceList_scan"));
                // The scan tap logs its event and then opens the scanner.
                PageNavigator.openScanPlain(mContext);
                break;
            case R.id.title_bar_right_search_tv:
                UmengEventTracker.getInstance().onEvent("event_service_topbarClick",
                        "顶部工具", "搜索");
                //可视化埋点
                StatisticsReporter.getInstance().
                        onEvent(PageCodes.PAGE_CODE_005_01_03,
                                EventIds.EVENT_SERVICE_TOPBAR_CLICK);

                /**
                 * 统计 进入搜索
                 */
                StatisticsManager.getInstance().logEventWithLabel("event_serviceList_search",
                        StatisticsManager.getInstance().stripPrefix("event_serviceList_search"));
                // The search tap logs its event and then opens the search page.
                PageNavigator.openSearchEmpty(mContext);
                break;

            default:
                break;
        }
    }
}
