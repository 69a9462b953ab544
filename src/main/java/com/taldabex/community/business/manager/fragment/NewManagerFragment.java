/*
 * Shows the service home page: a title bar with project name, search and scan above a refreshable
 * RecyclerView of service items. onQdCreated builds the presenter and registers the fragment on
 * the event bus, and onDestroy unregisters it. getData starts an automatic refresh, and the
 * refresh and load-more listeners are set in setListener. The presenter calls back into the view:
 * showBaseServices replaces the list and decides whether load-more is allowed, showRecommendData
 * appends a page and ends load-more, showEmptyView and hideEmptyView swap the list and the empty
 * view, and showLoadingView ends the refresh. A ProjectChangeEvent updates the title and refreshes
 * again, and fragmentType 1 hides the title bar and skips the status bar setup.
 */
package com.taldabex.community.business.manager.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.cloud.business.fragment.ManageParentFragment;
import com.taldabex.community.R;
import com.taldabex.community.manager.contract.ManagerRecommendContract;
import com.taldabex.community.manager.presenter.ManagerIndexPresenter;
import com.taldabex.community.common.func.analytics.AnalyticsRouter;
import com.taldabex.community.common.core.constants.RequestConstants.ApiConstants.ApiCodes;
import com.taldabex.community.common.core.constants.RequestConstants.ApiConstants.ApiMethods;
import com.taldabex.community.cache2.RecentServiceCache;
import com.taldabex.community.common.core.manager.ProjectManager;
import com.taldabex.community.common.func.router.ActivityRouter;
import com.taldabex.community.base.common.statistics.EventTracker;
import com.taldabex.community.utils.AppVersion;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.manager.adapter.NewManagerHomeAdapter;
import com.taldabex.community.business.manager.bean.ManagerBaseServiceBean;
import com.taldabex.community.business.manager.bean.ManagerRecommendData;
import com.taldabex.community.business.manager.bean.SyProductItem;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.constant.eventbus.ProjectChangeEvent;
import com.taldabex.community.global.func.widget.qdrefresh.QdRefreshHeader;
import com.taldabex.community.global.func.widget.view.QDEmptyView;
import com.selvevio.sdk.eventbus.EventBusHelper;
import com.selvevio.uicomp.widget.smartrefresh.SmartRefreshLayout;
import com.selvevio.uicomp.widget.smartrefresh.footer.ClassicsFooter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewManagerFragment extends QDBaseFragment implements ManagerRecommendContract.RecommendView, View.OnClickListener {

    private RelativeLayout titleBar;
    private TextView propertyTv;
    private TextView searchTv;
    private TextView scanTv;
    /**
     * Argument key read in initView to choose fragmentType.
     */
    public static String typeKey = "type";
    /**
     * 0 unless the arguments say otherwise; 1 hides the title bar and makes applyStatusBar return
     * early.
     */
    private int fragmentType = 0;

    ManagerIndexPresenter servicePresenter;
    private RecentServiceCache serviceDataManager;
    /**
     * Set to 2 by reloadServices and raised by one on each showRecommendData call; no other code
     * here reads it.
     */
    int pageNo = 2;
    SmartRefreshLayout refreshLayout;
    private QdRefreshHeader refreshHeader;
    private ClassicsFooter refreshFooter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private NewManagerHomeAdapter serviceAdapter;
    private QDEmptyView emptyView;

    /**
     * Besides the title bar it also finds the refresh layout, list and empty view, so it must run
     * before initRefreshAndList, which uses them.
     */
    private void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        propertyTv = findViewById(R.id.title_bar_left_property_tv);
        searchTv = findViewById(R.id.title_bar_right_search_tv);
        scanTv = findViewById(R.id.title_bar_right_scancode_tv);

        refreshLayout = findViewById(R.id.srl_manager);
        recyclerView = findViewById(R.id.rlv_manager);

        emptyView = findViewById(R.id.comment_list_ev);

    }

    private void initRefreshAndList() {
        //刷新header设置
        refreshHeader = new QdRefreshHeader(getContext());
        refreshLayout.setRefreshHeader(refreshHeader);//刷新头
        // This is only the starting value; showBaseServices sets it again for every new list.
        refreshLayout.setEnableLoadMore(true);
        refreshFooter = new ClassicsFooter(mContext);
        refreshLayout.setRefreshFooter(refreshFooter);
        refreshHeader.setHeaderBgcolor(R.color.color_F1F2F6);
        refreshLayout.setHeaderMaxDragRate(2f);
        // The adapter starts with null data, so showEmptyView before any data arrives treats the
        // list as empty.
        serviceAdapter = new NewManagerHomeAdapter(null);
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(serviceAdapter);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fr_new_manager;
    }

    @Override
    protected void getData() {
        // autoRefresh fires the refresh listener registered in setListener, so the first load goes
        // through the same path as a pull-down.
        refreshLayout.autoRefresh();
    }


    @Override
    protected void initView() {
        initTitleBar();
        initRefreshAndList();
        // Without arguments fragmentType stays 0 and the title bar stays visible.
        if (getArguments() != null) {
            fragmentType = getArguments().getInt(typeKey, 0);
        }
        if (fragmentType == 1) {
            titleBar.setVisibility(View.GONE);
        }


        // The title is read once here and read again in onProjectChange after the project info is
        // refreshed.
        String title = ProjectManager.getProjectName();
        propertyTv.setText(title);

        emptyView.setEvBtnText("重新加载");
        emptyView.setEvTitle("该社区未提供任何服务哦~");
        // The retry button on the empty view is handled by EmptyRetryListener, which gets this
        // fragment.
        emptyView.setEvBtnClickListener(new EmptyRetryListener(this));


    }


    @Override
    protected void setListener() {
        propertyTv.setOnClickListener(this);
        searchTv.setOnClickListener(this);
        scanTv.setOnClickListener(this);
        // Both listeners get this fragment.
        refreshLayout.setOnRefreshListener(new ServiceRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new ServiceLoadMoreListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_property_tv:
                EventTracker.getInstance().trackEventWithLabels("event_service_topbarClick", "顶部工具", "切换社区");
                // Passed to the router to mark the project switch as started from this page.
                boolean isManagerJumpinHome = true;
                ActivityRouter.toSwitchProject(getActivity(), isManagerJumpinHome);
                AnalyticsRouter.getInstance().report(ApiCodes.SWITCH_PROJECT, ApiMethods.MANAGER_TOPBAR);
                break;
            case R.id.title_bar_right_scancode_tv:
                EventTracker.getInstance().trackEventWithLabels("event_service_topbarClick", "顶部工具", "扫码");
                AnalyticsRouter.getInstance().report(ApiCodes.SCAN_CODE, ApiMethods.MANAGER_TOPBAR);
                // The scan tap is recorded three ways, by label, by ApiCodes and by event data,
                // before the scan screen opens.
                EventTracker.getInstance().reportEvent("event_serviceList_scan", EventTracker.getInstance().getEventData("event_serviceList_scan"));
                ActivityRouter.toScanCode(mContext);
                break;
            case R.id.title_bar_right_search_tv:
                EventTracker.getInstance().trackEventWithLabels("event_service_topbarClick", "顶部工具", "搜索");
                AnalyticsRouter.getInstance().report(ApiCodes.SEARCH, ApiMethods.MANAGER_TOPBAR);
                EventTracker.getInstance().reportEvent("event_serviceList_search", EventTracker.getInstance().getEventData("event_serviceList_search"));
                ActivityRouter.toSearch(mContext);
                break;
            default:
                break;
        }
    }


    @Override
    public void hideEmptyView() {
        refreshLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        // The empty view replaces the list only when serviceAdapter.getData() is null or has no
        // elements. Otherwise current content stays visible.
        if (serviceAdapter.getData() == null || serviceAdapter.getData().size() == 0) {
            refreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onQdCreated, so no events reach the fragment after it is
        // destroyed.
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // MainActivity.currentFragment must be non-null here. The status bar is applied only on the
        // butler tab while the property tab is not shown.
        if (MainActivity.currentFragment.equals("tab_butler") && !ManageParentFragment.propertyTabShown) {
            applyStatusBar();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // Reload and status bar are checked separately, so the status bar can still be applied
            // when AppVersion.isReloadBlocked() stops the reload.
            if (!AppVersion.isReloadBlocked() && !ManageParentFragment.propertyTabShown) {
                reloadServices();
            }
            if (MainActivity.currentFragment.equals("tab_butler") && !ManageParentFragment.propertyTabShown) {
                applyStatusBar();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProjectChange(ProjectChangeEvent projectChangeEvent) {
        // Project info is refreshed first so getProjectName returns the new project's name.
        ProjectManager.refreshProjectInfo(mContext);
        String title = ProjectManager.getProjectName();
        propertyTv.setText(title);
        // The list is reloaded for the new project through the normal refresh path.
        refreshLayout.autoRefresh();
    }

    /**
     * 设置 沉浸式状态栏
     */
    public void applyStatusBar() {

        if (fragmentType == 1) {
            return;
        }

        // Immersion is enabled before mImmersionBar is set to fit system windows with the
        // color_9D9D9D status bar and then applied by init().
        setImmersionBarEnable(true);
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.color_9D9D9D).init();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // The presenter gets this fragment as its view for all callbacks.
        servicePresenter = new ManagerIndexPresenter(this);
        // Cached singleton kept in a field; the code here does not use it further.
        serviceDataManager = RecentServiceCache.getInstance();


        EventBusHelper.getInstance().register(this);

    }

    /**
     * 刷新服务
     */
    public void reloadServices() {
        // The page counter goes back to 2 before the first-page request, so later recommend pages
        // count up from there.
        pageNo = 2;
        servicePresenter.loadRecommendData();
    }


    @Override
    public void showBaseServices(List<ManagerBaseServiceBean> productlets) {
        // setEnableLoadMore ends up called with true only when at least one item has item type 4,
        // otherwise false. For example, types 1, 4, 2 give true. A null list throws in the loop.
        refreshLayout.setEnableLoadMore(false);
        for (int i = 0; i < productlets.size(); i++) {
            if (productlets.get(i).getItemType() == 4) {
                refreshLayout.setEnableLoadMore(true);
            }
        }
        // setNewData replaces the list instead of appending to it.
        this.serviceAdapter.setNewData(productlets);
    }

    /**
     * 加载更多
     */
    @Override
    public void showRecommendData(ManagerRecommendData data) {
        // The counter goes up even when the page turns out to be empty.
        pageNo++;
        List<SyProductItem> list = data.getList();
        // A null or empty page appends nothing and calls finishLoadMoreWithNoMoreData().
        if (list != null && list.size() > 0) {
            serviceAdapter.appendProducts(list);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        // While serviceAdapter.getRecommendCount() is 0 this check is skipped. Otherwise the result depends on
        // whether H() equals the total count: finishLoadMoreWithNoMoreData() when equal,
        // finishLoadMore() when not.
        if (serviceAdapter.getRecommendCount() != 0) {
            // For example, with 20 recommended items shown and a totalCount of 20 the footer is
            // marked as having no more data; with 10 of 20 it only stops loading so the next page
            // can be requested.
            if (serviceAdapter.getRecommendCount() == data.getTotalCount()) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void showLoadingView() {
        // Here this only ends the refresh animation started by autoRefresh or a pull-down.
        refreshLayout.finishRefresh();
    }
}
