/*
 * Shows the service home tab as a left category index beside a right pinned-header list, both
 * built over one shared homeServices list. The presenter's loadHomeServices delivers sections to
 * showServices, which merges in a cached recent-services section before binding the adapters. When
 * the user is logged in and serviceType is not 1, loadAccidents can also put an accident-progress
 * section at the head. Service clicks reorder the in-memory recent list, which is serialized to
 * RecentServiceCache on pause or hide and read back on resume and before each data load. Scrolling
 * the right list moves the left selection, and tapping the left list jumps the right one.
 */
package com.taldabex.community.manager.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.manager.bean.ManagerAccidentBean;
import com.taldabex.community.business.manager.bean.ManagerHomeServiceBean;
import com.taldabex.community.business.manager.bean.ManagerServiceBean;
import com.taldabex.community.business.manager.widget.PinnedHeaderListView;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.analytics.UmengEventTracker;
import com.taldabex.community.cache2.RecentServiceCache;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.statistics.report.StatisticsReporter;
import com.taldabex.community.statistics.constants.TrackingConstants.PageNames;
import com.taldabex.community.statistics.constants.StatisticsConstants.EventIds;
import com.taldabex.community.statistics.constants.StatisticsConstants.PageCodes;
import com.taldabex.community.statistics.constants.StatisticsConstants.ParamKeys;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.utils.AppVersion;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.constant.eventbus.ProjectChangeEvent;
import com.taldabex.community.global.func.statistics.bean.NewStaticHashMap;
import com.taldabex.community.manager.adapter.ManagerHomeExpandableAdapter;
import com.taldabex.community.manager.adapter.ManagerIndexLeftAdapter;
import com.taldabex.community.manager.contract.ManagerHomeContract;
import com.taldabex.community.manager.presenter.HomeServicePresenter;
import com.taldabex.community.manager.request.ManagerAccidentListRequest;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.util.SerializeUtils;
import com.umeng.analytics.MobclickAgent;

import app.home.tab.HomeParentFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 服务
 */
public class ManagerFragment extends QDBaseFragment implements View.OnClickListener, ManagerHomeContract.HomeView {

    /**
     * Rows are section headers followed by their services; rightAdapter maps between rows and
     * sections for both scroll directions.
     */
    private PinnedHeaderListView rightListView;
    private ListView leftListView;
    /**
     * Holds the recent services as one serialized string, written by saveRecentServices and read
     * by loadRecentServices.
     */
    private RecentServiceCache dataManager;
    private final String TAG = "ManagerFragment";
    private TextView propertyTv, searchTv, scanTv;
    private ManagerIndexLeftAdapter leftAdapter;
    private ManagerHomeExpandableAdapter rightAdapter;
    private ManagerHomeExpandableAdapter.ServiceClickListener serviceSelectListener;
    private HomeServicePresenter presenter;
    private RelativeLayout titleBar;
    /**
     * Newest click first; once the list holds four entries, the click listener keeps it at four.
     * reloadRecentServices replaces this reference with whatever the cache holds.
     */
    private List<ManagerServiceBean> recentServices = new ArrayList<>();


    private HashMap<String, String> statsParams;
    private NewStaticHashMap statistics;

    private Context context;

    /**
     * Set to false by a left-list tap so that the scroll it triggers does not move the left
     * selection; the next onScroll sets it back to true.
     */
    private boolean syncScroll = true;
    private ManagerAccidentListRequest accidentRequest;

    /**
     * The same instance is handed to both adapters, so inserting a section here and notifying both
     * adapters updates both lists.
     */
    private List<ManagerHomeServiceBean> homeServices = new ArrayList<>();

    /**
     * Argument key; a value of 1 hides the title bar, skips accident loading and skips service
     * page timing.
     */
    public static final String MANAGE_SERVICE_TYPE = "manage_service_type";
    /**
     * Tracks the last onHiddenChanged state so that onPause and onResume only start or end page
     * timing while the tab is visible.
     */
    private boolean hidden = false;
    private int serviceType = 0;


    /**
     * Fetches accident entries and, only on a successful, non-empty reply, wraps the first entry
     * in a section with show type 1 at index 0. That is the position updateRecentServices checks
     * for this title. A failed or empty reply leaves the sections unchanged and shows nothing.
     */
    private void loadAccidentProgress() {
        accidentRequest.resetParams(pageNo, 1);
        accidentRequest.request(new QDHttpParserCallback<List<ManagerAccidentBean>>() {
            @Override
            public void onBefore(BaseRequest request) {
            }

            @Override
            public void onSuccess(QDResponse<List<ManagerAccidentBean>> response) {
                List<ManagerAccidentBean> data = response.getData();
                if (response.isSuccess() && data != null && data.size() > 0) {
                    ManagerAccidentBean bean = data.get(0);
                    ManagerHomeServiceBean s = new ManagerHomeServiceBean();
                    s.setTitle("我的报事进度");
                    s.setShowType(1);
                    s.setAccidentBean(bean);
                    if (homeServices != null) {
                        // Inserting at the head moves an existing recent section from index 0 to
                        // index 1, which is where updateRecentServices then looks for it.
                        homeServices.add(0, s);
                    }
                    if (null != rightAdapter) {
                        rightAdapter.notifyDataSetChanged();
                    }
                }
            }

        });
    }


    /**
     * Keeps a single recent-services section directly after a leading accident section, or at the
     * head if there is none. For example, [accident, X, Y] becomes [accident, recent, X, Y],
     * [recent, X] only gets its services replaced, and [X, Y] becomes [recent, X, Y].
     */
    private void updateRecentServices() {
        // An empty recent list leaves the sections as they are, so no empty recent section is
        // added.
        if (recentServices != null && recentServices.size() > 0) {
            if (homeServices == null) {
                return;
            }
            // With no sections at all, nothing is inserted, but both adapters are still notified.
            if (homeServices.size() > 0) {
                String title = homeServices.get(0).getTitle();
                if ("我的报事进度".equals(title)) {
                    ManagerHomeServiceBean bean = homeServices.get(1);
                    String title1 = bean.getTitle();
                    if ("最近使用".equals(title1)) {
                        bean.setServices(recentServices);
                    } else {
                        ManagerHomeServiceBean s = new ManagerHomeServiceBean();
                        s.setTitle("最近使用");
                        s.setServices(recentServices);
                        homeServices.add(1, s);
                    }
                } else if ("最近使用".equals(title)) {
                    homeServices.get(0).setServices(recentServices);
                } else {
                    ManagerHomeServiceBean s = new ManagerHomeServiceBean();
                    s.setTitle("最近使用");
                    s.setServices(recentServices);
                    homeServices.add(0, s);
                }
            }
            if (null != rightAdapter) {
                rightAdapter.notifyDataSetChanged();
            }
            if (null != leftAdapter) {
                leftAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Falls back to a new empty list when the cache string is empty or deserialization throws, so
     * callers get a list even on a corrupt cache.
     */
    private List<ManagerServiceBean> loadRecentServices() {
        List<ManagerServiceBean> services = new ArrayList<>();
        String cacheData = dataManager.getRecentService();
        if (!TextUtils.isEmpty(cacheData)) {
            try {
                List<ManagerServiceBean> list = SerializeUtils.deserialize(cacheData);
                return list;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return services;
    }

    private void updateListVisibility() {


        // The left index appears only with five or more sections; with four, the right list is
        // shown alone.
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


    /**
     * The whole list is stored as one string; on an IOException the previously cached value stays
     * in place.
     */
    private void saveRecentServices(List<ManagerServiceBean> list) {
        try {
            String hotServiceData = SerializeUtils.serialize(list);
            dataManager.setRecentService(hotServiceData);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showServices(List<ManagerHomeServiceBean> services) {
        // A null or empty result shows the empty view and keeps the previous sections and
        // adapters.
        if (services == null || services.isEmpty()) {
            showEmptyView();

        } else {
            hideEmptyView();

            // Reading the cache first lets the merge below use the picks persisted by the last
            // pause or hide.
            reloadRecentServices();
            // Keeps the presenter's list itself, so the inserts made by updateRecentServices and
            // loadAccidentProgress change that list in place.
            homeServices = services;
            updateRecentServices();
            updateListVisibility();

            // New adapters are built on every successful load and bound to the same homeServices
            // instance.
            leftAdapter = new ManagerIndexLeftAdapter(context);
            leftAdapter.setList(homeServices);
            leftListView.setAdapter(leftAdapter);
            rightAdapter = new ManagerHomeExpandableAdapter(context, homeServices, homeServices, serviceSelectListener);
            rightListView.setAdapter(rightAdapter);
        }

    }

    public ManagerFragment() {
        // Required empty public constructor
    }


    /**
     * 刷新最近使用
     */
    public void reloadRecentServices() {
        recentServices = loadRecentServices();
    }


    /**
     * Reloads the recent list, then asks the presenter; the result comes back through
     * showServices.
     */
    @Override
    protected void getData() {
        reloadRecentServices();
        presenter.loadHomeServices();

    }

    @Override
    protected void initView() {
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        propertyTv = (TextView) findViewById(R.id.title_bar_left_property_tv);
        searchTv = (TextView) findViewById(R.id.title_bar_right_search_tv);
        scanTv = (TextView) findViewById(R.id.title_bar_right_scancode_tv);
        leftListView = (ListView) findViewById(R.id.left_listview);
        rightListView = (PinnedHeaderListView) findViewById(R.id.right_listview);

        LinearLayout content = (LinearLayout) findViewById(R.id.manager_content_ll);
        // The empty view is attached to the content container so that showEmptyView and
        // hideEmptyView can toggle it.
        addCommonEmptyView(content, EmptyViewHelper.createEmptyViewWithTitleOnly(context, "暂无数据"));

        String projectName = UserCache.getProjectName2();
        propertyTv.setText(projectName);

        // Arguments are optional; without them serviceType stays 0 and the title bar remains
        // visible.
        if (getArguments() != null) {
            serviceType = getArguments().getInt(MANAGE_SERVICE_TYPE, 0);
        }

        if (serviceType == 1) {
            titleBar.setVisibility(View.GONE);

        }
    }

    @Override
    public void onClick(View v) {
        // Each title-bar button logs to UmengEventTracker and StatisticsReporter, and for scan and
        // search also to StatisticsManager, then opens the matching page.
        switch (v.getId()) {
            case R.id.title_bar_left_property_tv:
                UmengEventTracker.getInstance().onEvent("event_service_topbarClick", "顶部工具", "切换社区");
                PageNavigator.selectProject(getActivity(), true);
                StatisticsReporter.getInstance().onEvent(PageCodes.PAGE_CODE_005_01_01, EventIds.EVENT_SERVICE_TOPBAR_CLICK);
                break;
            case R.id.title_bar_right_scancode_tv:
                UmengEventTracker.getInstance().onEvent("event_service_topbarClick", "顶部工具", "扫码");
                StatisticsReporter.getInstance().onEvent(PageCodes.PAGE_CODE_005_01_02, EventIds.EVENT_SERVICE_TOPBAR_CLICK);
                StatisticsManager.getInstance().logEventWithLabel("event_serviceList_scan", StatisticsManager.getInstance().stripPrefix("event_serviceList_scan"));
                PageNavigator.openScanPlain(context);
                break;
            case R.id.title_bar_right_search_tv:
                UmengEventTracker.getInstance()
                        .onEvent("event_service_topbarClick", "顶部工具", "搜索");
                StatisticsReporter.getInstance().onEvent(PageCodes.PAGE_CODE_005_01_03, EventIds.EVENT_SERVICE_TOPBAR_CLICK);
                StatisticsManager.getInstance().logEventWithLabel("event_serviceList_search", StatisticsManager.getInstance().stripPrefix("event_serviceList_search"));
                PageNavigator.openSearchEmpty(context);
                break;
            default:
                break;
        }
    }


    /**
     * Unregisters from the event bus before super.onDestroy so that no ProjectChangeEvent reaches
     * a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        EventBusHelper.getInstance().unregister3(this);
        if (null != presenter) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // On show, refreshes unless AppVersion blocks refreshing and starts page timing; on hide,
        // the branch below persists the recent list and ends timing.
        if (!hidden) {
            if (MainActivity.currentFragment.equals("tab_butler") && !HomeParentFragment.butlerSelected) {
                onButlerTabShown();
            }


            if (!AppVersion.isRefreshBlocked()) {
                refresh();
            }

            if (serviceType != 1) {
                StatisticsManager.getInstance().startPage(PageNames.service);

            }
            this.hidden = false;
        }

        if (hidden) {

            // Hiding through a fragment transaction does not pause the fragment, so the recent
            // list is saved here as well as in onPause.
            saveRecentServices(recentServices);
            if (serviceType != 1) {
                StatisticsManager.getInstance().endPage(PageNames.service);

            }
            this.hidden = true;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        saveRecentServices(recentServices);
        // Page timing is ended only while visible, because hiding has already ended it.
        if (!hidden) {
            if (serviceType != 1) {
                StatisticsManager.getInstance().endPage(PageNames.service);

            }
        }
    }


    /**
     * Delivered on the main thread; refresh reloads sections and updates the project name shown in
     * the title bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProjectChange(ProjectChangeEvent event) {
        refresh();
    }

    /**
     * Creates the presenter, cache handle and accident request before getData or loadAccidents,
     * which dereference them.
     */
    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        context = getActivity();
        presenter = new HomeServicePresenter(this);
        dataManager = RecentServiceCache.getInstance();
        EventBusHelper.getInstance().register3(this);

        statsParams = StatisticsReporter.getInstance().getExtraParams();
        statistics = new NewStaticHashMap();
        accidentRequest = new ManagerAccidentListRequest();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the recent list so that picks saved in onPause are in memory again.
        reloadRecentServices();
        MobclickAgent.onPageStart(TAG);
        if (MainActivity.currentFragment.equals("tab_butler") && !HomeParentFragment.butlerSelected) {
            onButlerTabShown();
        }
        if (!hidden) {
            if (serviceType != 1) {
                StatisticsManager.getInstance().startPage(PageNames.service);

            }

        }
    }


    /**
     * Reports the stay time on each stop under the service page code when the extra-params map is
     * available.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (null != statsParams) {
            statsParams.put(ParamKeys.STAY_TIME, stayTime + "");
            StatisticsReporter.getInstance().onEvent(PageCodes.PAGE_CODE_005, EventIds.EVENT_SERVICEPAGE_STAY, statsParams);
        }
    }


    /**
     * Reloads data, refreshes the project contacts, then reads the project name again so the title
     * matches the current project.
     */
    public void refresh() {
        getData();
        UserCache.refreshProjectConcats(context);
        String projectName = UserCache.getProjectName2();
        propertyTv.setText(projectName);
    }

    @Override
    protected void setListener() {
        propertyTv.setOnClickListener(this);
        searchTv.setOnClickListener(this);
        scanTv.setOnClickListener(this);
        // Moves the clicked service to the front by name, for example [a,b,c,d] plus e gives
        // [e,a,b,c,d] and then drops d, giving [e,a,b,c]. Clicking c next removes c first, leaving
        // three entries, so the result is [c,e,a,b] with nothing dropped.
        serviceSelectListener = new ManagerHomeExpandableAdapter.ServiceClickListener() {
            @Override
            public void onServiceClick(ManagerServiceBean bean) {
                for (int i = 0; i < recentServices.size(); i++) {
                    String name = bean.getName();
                    if (recentServices.get(i).getName().equals(name)) {
                        recentServices.remove(i);
                        break;
                    }
                }

                if (recentServices.size() < 4) {
                    recentServices.add(0, bean);
                } else {
                    recentServices.add(0, bean);
                    recentServices.remove(recentServices.size() - 1);
                }

                // Only the in-memory list changes here; it reaches the cache on the next pause or
                // hide.
                updateRecentServices();
                updateListVisibility();
            }
        };


        // Computes the right-list row of the tapped section as the sum, over the earlier sections,
        // of their service count plus one header row. For example, with earlier sections of 3 and
        // 5 services, tapping position 2 selects row (3+1)+(5+1)=10.
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Suppresses the left-list update that the setSelection call below would otherwise
                // cause.
                syncScroll = false;
                leftAdapter.setSelectedPosition(pos);
                int temp = 0;
                for (int i = 0; i < pos; i++) {
                    temp += (rightAdapter.computeSectionSize(i) + 1);
                }
                rightListView.setSelection(temp);


                ManagerHomeServiceBean bean = leftAdapter.getItem(pos);

                UmengEventTracker.getInstance()
                        .onEvent("event_service_navigatorClick", "分类名称", bean.getTitle());

                HashMap<String, String> map = StatisticsReporter.getInstance().getExtraParams();
                // The reported position is 1-based.
                map.put(ParamKeys.POSITION, (pos + 1) + "");
                StatisticsReporter.getInstance().onEvent(PageCodes.PAGE_CODE_005_02, EventIds.EVENT_SERVICE_NAVIGATOR_CLICK, map);

            }


        });


        rightListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // These fields persist between scroll callbacks; firstVisiPos is never reassigned, so
            // setSelection(firstVisiPos) scrolls the left list to its first row.
            int select;
            int backSelect = 0;
            int firstVisiPos = 0;

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (leftAdapter != null) {
                    if (syncScroll) {
                        // Sets select to the section of the right list's first visible row when
                        // that index is within the left list; otherwise select keeps its previous
                        // value.
                        for (int i = 0; i < leftAdapter.getCount(); i++) {
                            if (i == rightAdapter.getSectionForPosition(rightListView.getFirstVisiblePosition())) {
                                select = i;
                            }
                        }
                        // The left list is updated only when the section changes, not on every
                        // scroll event.
                        if (select != backSelect) {
                            leftAdapter.setSelectedPosition(select);
                            backSelect = select;

                            // When the new section is at the left list's last or first visible
                            // row, the left list is scrolled back to its first row.
                            if (backSelect == leftListView.getLastVisiblePosition()) {
                                leftListView.setSelection(firstVisiPos);
                            }

                            if (select == leftListView.getFirstVisiblePosition()) {
                                leftListView.setSelection(firstVisiPos);
                            }

                            if (firstVisibleItem + visibleItemCount == totalItemCount - 1) {
                                leftListView.setSelection(130);
                            }

                        }
                    } else {
                        // Skips exactly one scroll pass after a left tap, then syncing resumes.
                        syncScroll = true;
                    }
                }


            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Once scrolling stops, reaching the top of the right list puts the left list back
                // at its first row.
                if (scrollState == SCROLL_STATE_IDLE) {

                    if (rightListView.getLastVisiblePosition() == rightListView.getCount() - 1)
                        leftListView.setSelection(130);
                    if (rightListView.getFirstVisiblePosition() == 0) {
                        leftListView.setSelection(0);
                    }


                }
            }
        });


    }




    @Override
    protected int getQdContentView() {
        return R.layout.manager_fragment_index;
    }

    @Override
    public boolean showGlobleBtn() {
        return true;
    }


    @Override
    public void loadAccidents() {
        // Accident progress is loaded only for a logged-in user and when serviceType is not 1.
        if (UserCache.isLoggedIn() && serviceType != 1) {
            loadAccidentProgress();
        }
    }


    /**
     * 管家tab被选中
     */
    public void onButlerTabShown() {

    }
}
