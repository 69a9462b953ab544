/*
 * Shows the butler service page as a left category list and a right pinned-header section list.
 * Both lists are built from the home service sections the presenter delivers to onServicesLoaded.
 * A recently used service list is read from RecentServiceCache on resume and before each load,
 * merged into the sections as a 最近使用 section, and written back when the fragment pauses or is
 * hidden. serviceType, read from the arguments, selects an embedded mode (value 1) that hides the
 * title bar and skips status bar styling, page tracking and fetchServices. Project-change events
 * and re-showing the fragment can trigger refresh, which reloads data and the project name.
 */
package com.taldabex.community.business.manager.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.cloud.business.fragment.ManageParentFragment;
import com.taldabex.community.R;
import com.taldabex.community.module.manager.contract.ManagerServiceContract;
import com.taldabex.community.module.manager.presenter.ManagerServicePresenter;
import com.taldabex.community.manager.request.ManagerAccidentListRequest;
import com.taldabex.community.base.common.statistics.EventTracker;
import com.taldabex.community.cache2.RecentServiceCache;
import com.taldabex.community.common.func.router.ActivityRouter;
import com.taldabex.community.common.func.analytics.AnalyticsRouter;
import com.taldabex.community.common.core.constants.RequestConstants.ApiConstants.ApiCodes;
import com.taldabex.community.common.core.constants.RequestConstants.ApiConstants.ApiMethods;
import com.taldabex.community.common.core.constants.RequestConstants.ApiConstants.ParamKeys;
import com.taldabex.community.common.core.constants.RequestConstants.TrackConstants.HomePageCode;
import com.taldabex.community.common.core.manager.ProjectManager;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.community.utils.AppVersion;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.manager.adapter.ManagerServiceCategoryAdapter;
import com.taldabex.community.business.manager.adapter.ManagerServiceSectionAdapter;
import com.taldabex.community.business.manager.bean.ManagerHomeServiceBean;
import com.taldabex.community.business.manager.bean.ManagerServiceBean;
import com.taldabex.community.business.manager.widget.PinnedHeaderListView;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.constant.eventbus.ProjectChangeEvent;
import com.taldabex.community.global.func.statistics.bean.PageStatisticsBean;
import com.selvevio.sdk.bus.EventBusHelper;
import com.selvevio.sdk.util.SerializeUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description : 管家services界面
 */
public class ManagerFragment extends QDBaseFragment implements View.OnClickListener, ManagerServiceContract.ServiceView
{
    /**
     * Argument key read in initView. The value 1 selects the embedded mode; any other value, or no
     * arguments at all, keeps the full page.
     */
    public static final String SERVICE_TYPE_KEY = "manage_service_type";
    private final String tag = "ManagerFragment";
    private ManagerServicePresenter presenter;
    private Context mContext;
    private RelativeLayout titleBar;
    private TextView leftPropertyText;
    private TextView scanCodeText;
    private TextView searchText;
    ListView leftListView;
    PinnedHeaderListView rightListView;
    ManagerServiceSectionAdapter rightAdapter;
    ManagerServiceCategoryAdapter leftAdapter;
    /**
     * Replaced wholesale by loadCachedServices. mergeRecentServices places this same list object
     * into a section, so after a later reload that section still points at the old list until the
     * next merge.
     */
    List<ManagerServiceBean> services = new ArrayList<>();
    boolean firstLoad = true;
    private ManagerAccidentListRequest serviceRequest;
    /**
     * The same list instance is handed to both adapters, so changes made by mergeRecentServices
     * reach both after notifyDataSetChanged.
     */
    List<ManagerHomeServiceBean> homeServices = new ArrayList<>();
    private HashMap<String, String> statParams;
    private PageStatisticsBean statisticsBean;
    /**
     * True while onHiddenChanged reports the fragment hidden. It lets onPause and onResume skip
     * page tracking that onHiddenChanged already handled.
     */
    private boolean hiddenFlag = false;
    private RecentServiceCache cacheStore;

    private int serviceType = 0;

    public ManagerFragment() {
    }

    /**
     * Requests page pageNo from serviceRequest with 1 as the second argument, and delivers the
     * answer to a SendSmsCallback bound to this fragment. This is reached only from
     * reloadIfLoggedIn.
     */
    private void fetchServices() {

        serviceRequest.resetParams(pageNo, 1);
        serviceRequest.request(new SendSmsCallback(this));
    }

    /**
     * 将最近使用服务合并到首页展示数据
     */
    final void mergeRecentServices() {

        // Does nothing when there are no recent services, which leaves any existing 最近使用 section
        // as it was. Otherwise the recent section goes first, or second when the first section is
        // 我的报事进度. For example, [我的报事进度, A] becomes [我的报事进度, 最近使用, A], while [最近使用, A] only gets
        // its services replaced. An empty homeServices gains no section, but the adapters are
        // still notified.
        if (services != null && services.size() > 0) {
            // 首页所有的服务
            if (homeServices != null) {
                if(homeServices.size()>0){
                    String title = homeServices.get(0).getTitle();
                    if("我的报事进度".equals(title)){
                        ManagerHomeServiceBean serviceBean = homeServices.size() > 1 ? homeServices.get(1) : null;
                        if(serviceBean != null && "最近使用".equals(serviceBean.getTitle())){
                            serviceBean.setServices(services);
                        }else{
                            ManagerHomeServiceBean managerHomeServiceBean = new ManagerHomeServiceBean();
                            managerHomeServiceBean.setTitle("最近使用");
                            managerHomeServiceBean.setServices(services);
                            homeServices.add(1, managerHomeServiceBean);
                        }
                    }else if("最近使用".equals(title)){
                        homeServices.get(0).setServices(services);
                    }else{
                        ManagerHomeServiceBean managerHomeServiceBean = new ManagerHomeServiceBean();
                        managerHomeServiceBean.setTitle("最近使用");
                        managerHomeServiceBean.setServices(services);
                        homeServices.add(0, managerHomeServiceBean);
                    }
                }
                if (rightAdapter != null) {
                    rightAdapter.notifyDataSetChanged();
                }
                if (leftAdapter != null) {
                    leftAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 读取缓存的数据
     */
    private List<ManagerServiceBean> readCachedServices() {
        // Starts from an empty list, so a blank cache or a failed deserialization returns an empty
        // list rather than null.
        List<ManagerServiceBean> list = new ArrayList<>();
        String value = cacheStore.getRecentService();
        if(!TextUtils.isEmpty(value)) {
            try {
                list = SerializeUtils.deserialize(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 控制列表中是否显示左侧列表
     */
    final void updateListVisibility() {
        // The category column appears only with five or more sections. With four sections, for
        // example, it is gone and the right list is used alone.
        if (homeServices != null && homeServices.size() >= 5) {
            if (null != leftListView) {
                leftListView.setVisibility(View.VISIBLE);
            }
        } else {
            if (null != leftListView) {
                leftListView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void reloadIfLoggedIn() {
        // Fetches only for a logged-in user outside the embedded mode (serviceType 1).
        if (ProjectManager.isLogin()) {
            if (serviceType != 1) {
                fetchServices();
            }
        }
    }

    @Override
    protected void getData() {
        // Reads the cache before asking the presenter for sections; the sections arrive at
        // onServicesLoaded.
        loadCachedServices();
        presenter.loadHomeServices();
    }

    @Override
    protected void initView() {
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        leftPropertyText = (TextView) findViewById(R.id.title_bar_left_property_tv);
        searchText = (TextView) findViewById(R.id.title_bar_right_search_tv);
        scanCodeText = (TextView) findViewById(R.id.title_bar_right_scancode_tv);
        leftListView = (ListView) findViewById(R.id.left_listview);
        rightListView = (PinnedHeaderListView) findViewById(R.id.right_listview);
        LinearLayout contentLl = (LinearLayout) findViewById(R.id.manager_content_ll);
        // Registers a title-only 暂无数据 empty view inside manager_content_ll. onServicesLoaded shows
        // it when no sections arrive.
        addCommonEmptyView(contentLl, EmptyViewHelper.createEmptyViewWithTitleOnly(mContext, "暂无数据"));
        String propertyName = ProjectManager.getProjectName();
        leftPropertyText.setText(propertyName);
        // serviceType stays 0 without arguments. With 1, the title bar is hidden here, and the
        // other serviceType checks skip tracking, status bar styling and fetching.
        if (getArguments() != null) {
            serviceType = getArguments().getInt(SERVICE_TYPE_KEY, 0);
        }
        if (serviceType == 1) {
            titleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        //统计service顶部点击事件
        switch (view.getId()) {
            // Each branch records the click with EventTracker and AnalyticsRouter before opening
            // project selection, scanning or search.
            case R.id.title_bar_left_property_tv:
                EventTracker.getInstance().trackClick("event_service_topbarClick", "顶部工具", "切换社区");
                ActivityRouter.startSelectProject(getActivity(), true);
                AnalyticsRouter.getInstance().trackEvent(ApiCodes.SWITCH_PROJECT, ApiMethods.SERVICE_TOP_BAR);
                break;
            case R.id.title_bar_right_scancode_tv:
                EventTracker.getInstance().trackClick("event_service_topbarClick", "顶部工具", "扫码");
                AnalyticsRouter.getInstance().trackEvent(ApiCodes.SCAN, ApiMethods.SERVICE_TOP_BAR);
                EventTracker.getInstance().onEvent("event_serviceList_scan", EventTracker.getInstance().getEventValue("event_serviceList_scan"));
                ActivityRouter.startScan(mContext);
                break;
            case R.id.title_bar_right_search_tv:
                EventTracker.getInstance().trackClick("event_service_topbarClick", "顶部工具", "搜索");
                AnalyticsRouter.getInstance().trackEvent(ApiCodes.SEARCH, ApiMethods.SERVICE_TOP_BAR);
                EventTracker.getInstance().onEvent("event_serviceList_search", EventTracker.getInstance().getEventValue("event_serviceList_search"));
                ActivityRouter.startSearch(mContext);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Balances the register call in onQdCreated, so the event bus stops delivering
        // ProjectChangeEvent to this fragment.
        EventBusHelper.getInstance().unregister(this);
        if (null != presenter) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Becoming visible restyles the status bar only when the butler tab is current and the
        // property tab is not shown. It then refreshes unless AppVersion.isStatusBarHidden returns
        // true, and starts page tracking. Hiding saves the recent services and ends tracking.
        if (!hidden) {
            if (MainActivity.currentTab.equals("tab_butler")) {
                if(!ManageParentFragment.propertyTabShown) {
                    applyImmersionBar();
                }
            }
            if (!AppVersion.isStatusBarHidden()) {
                // 重新显示到最前面的时候，需要刷新界面
                refresh();
            }
            if (serviceType != 1) {
                EventTracker.getInstance().onPageStart(HomePageCode.SERVICE);
            }
            hiddenFlag = false;
        }
        if (hidden) {
            // Saved here as well, because a fragment hidden within its activity does not receive
            // onPause.
            saveCachedServices(services);
            if (serviceType != 1) {
                EventTracker.getInstance().onPageEnd(HomePageCode.SERVICE);
            }
            hiddenFlag = true;

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
        saveCachedServices(services);
        // When the fragment is hidden, onHiddenChanged has already ended page tracking, so it is
        // not ended a second time here.
        if (!hiddenFlag && serviceType != 1) {
            EventTracker.getInstance().onPageEnd(HomePageCode.SERVICE);
        }

    }

    /**
     * 切换项目刷新页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProjectChange(ProjectChangeEvent event) {
        // Delivered on the main thread because refresh updates leftPropertyText.
        refresh();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Creates the presenter, cache store and request that getData, readCachedServices and
        // fetchServices dereference, then registers for ProjectChangeEvent.
        mContext = getActivity();
        presenter = new ManagerServicePresenter(this);
        cacheStore = RecentServiceCache.getInstance();
        EventBusHelper.getInstance().register(this);
        statParams = AnalyticsRouter.getInstance().newParams();
        statisticsBean = new PageStatisticsBean();
        serviceRequest = new ManagerAccidentListRequest();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads services from the cache without re-merging them. The visible 最近使用 section
        // changes only on the next onServicesLoaded.
        loadCachedServices();
        MobclickAgent.onPageStart(tag);
        if (MainActivity.currentTab.equals("tab_butler")) {
            if(!ManageParentFragment.propertyTabShown) {
                applyImmersionBar();
            }
        }
        if (!hiddenFlag && serviceType != 1) {
            EventTracker.getInstance().onPageStart(HomePageCode.SERVICE);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (statParams != null) {
            // Reports the inherited stayTime as a string parameter. statParams is reused, so this
            // key is overwritten on each stop.
            statParams.put(ParamKeys.STAY_TIME, stayTime + "");
            AnalyticsRouter.getInstance().trackEventWithParams(ApiCodes.PAGE_STAY, ApiMethods.SERVICE_PAGE, statParams);
        }
    }

    /**
     * Reloads the cache and sections, then refreshes the project through ProjectManager and shows
     * its name. leftPropertyText must already be bound by initView.
     */
    public void refresh() {
        getData();
        ProjectManager.refreshProject(mContext);
        String propertyName = ProjectManager.getProjectName();
        leftPropertyText.setText(propertyName);
    }

    /**
     * 加载在本地缓存的服务数据
     */
    public void loadCachedServices() {
        services = readCachedServices();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.manager_fragment_index;
    }

    @Override
    protected void setListener() {
        leftPropertyText.setOnClickListener(this);
        searchText.setOnClickListener(this);
        scanCodeText.setOnClickListener(this);
        // 点击右侧的服务
        adapterListener = new ServiceClickHandler(this);
        // 点击左侧的类型滚动到对应的位置
        leftListView.setOnItemClickListener(new ResumeSmsCallback(this));
        rightListView.setOnScrollListener(new CodeInputWatcher(this));
    }

    /**
     * Created in setListener and handed to the section adapter in onServicesLoaded. If sections
     * arrive before setListener runs, the adapter receives null.
     */
    private ManagerServiceSectionAdapter.OnServiceClickListener adapterListener;

    @Override
    public void onServicesLoaded(List<ManagerHomeServiceBean> homeServices) {
        // A null or empty result shows the empty view and keeps the old adapters. Otherwise the
        // cache is reloaded, the recent services are merged, the left column's visibility is
        // decided, and both adapters are rebuilt over the same homeServices list.
        if (homeServices != null && !homeServices.isEmpty()) {
            hideEmptyView();
            loadCachedServices();
            this.homeServices = homeServices;
            mergeRecentServices();
            updateListVisibility();
            leftAdapter = new ManagerServiceCategoryAdapter(mContext);
            leftAdapter.setList(this.homeServices);
            leftListView.setAdapter(leftAdapter);
            rightAdapter = new ManagerServiceSectionAdapter(mContext, this.homeServices, this.homeServices, adapterListener);
            rightListView.setAdapter(rightAdapter);
        } else {
            showEmptyView();
        }

    }

    public void applyImmersionBar() {
        // Skipped in embedded mode (serviceType 1). Otherwise it enables the immersion bar with
        // fitsSystemWindows and the color_9D9D9D status bar.
        if (serviceType != 1) {
            setImmersionBarEnable(true);
            mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.color_9D9D9D).init();
        }
    }

    @Override
    public boolean showGlobleBtn() {
        return true;
    }

    private void saveCachedServices(List<ManagerServiceBean> list) {
        // A serialization failure is only printed. setRecentService is then never reached, so the
        // previously cached value stays.
        try {
            String value = SerializeUtils.serialize(list);
            cacheStore.setRecentService(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
