/*
 * Shows a paged list of notices that can be filtered by notice type through a popup grid opened
 * from the title. Every load goes through requestNotices, which sends the current page, page size,
 * selected type and fromChannel, then on success rebuilds the filter entries, replaces or appends
 * the shared notices list depending on isLoadingMore, and calls updateView. Pull-down and filter
 * taps restart at page 1, while pull-up asks for the next page only while totalCount exceeds the
 * adapter's count. The adapter is created on the first successful response and holds the same
 * notices list afterwards, so later loads only mutate that list and notify.
 */
package com.taldabex.community.business.manager.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeNoticeBean;
import com.taldabex.community.business.home.bean.HomeNoticeBoardBean;
import com.taldabex.community.business.home.bean.HomeNoticeTypeBean;
import com.taldabex.community.home.adapter.OrderTypeAdapter;
import com.taldabex.community.home.model.NoticeBoardModel;
import com.taldabex.community.business.manager.adapter.ManagerNoticeListAdapter;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.uicomp.widget.noscrollview.MyGridView;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公告列表
 */
public class ManagerNoticeListActivity extends QDBaseTitleActivity {
    /**
     * Static, so one value is shared by all instances and is sent with every request through
     * resetParams.
     */
    public static Integer fromChannel = 1;
    
    private static final int downArrowRes = R.drawable.ic_down;
    private static final int upArrowRes = R.drawable.ic_up;
    
    private Activity activity;
    private RefreshableListView listView;
    private ManagerNoticeListAdapter adapter;
    private TextView titleTv;
    private View titleLine;
    
    private PopupWindow filterPopup;
    private OrderTypeAdapter typeAdapter;
    private MyGridView typeGrid;
    
    private NoticeBoardModel noticeBoardRequest;
    
    /**
     * Pages are 1-based: getFirstPageData resets this to 1 and each pull-up adds one before
     * requesting.
     */
    private Integer pageIndex = 1;
    private Integer pageSize = 10;
    /**
     * Null until a filter entry is tapped; it is sent as the type filter on every request after
     * that.
     */
    private Integer noticeType;
    /**
     * Total reported by the server on the last successful response; comparing it with the
     * adapter's count decides whether another page exists.
     */
    private Integer totalCount = 0;
    
    /**
     * Owned by this activity and handed to the adapter once, so it must be changed in place, never
     * reassigned, for the list to update.
     */
    private List<HomeNoticeBean> notices = new ArrayList<>();
    private List<HomeNoticeBean> pageNotices;
    private List<HomeNoticeTypeBean> noticeTypes;
    
    /**
     * Always the first filter entry, with notice type 0; it is re-added ahead of the server's
     * types on every refresh.
     */
    private HomeNoticeTypeBean allType = new HomeNoticeTypeBean("#16b3ff", "全部", 0);
    
    private List<HomeNoticeTypeBean> typeItems = new ArrayList<>();
    
    /**
     * Chooses whether a successful page is appended or replaces the list, and whether a failed one
     * rolls pageIndex back.
     */
    private boolean isLoadingMore = false;
    
    private com.taldabex.community.skip.dispatch.SkipDispatcher navigator;
    
    private String title = "";
    
    private void updateLoadMoreState() {
        // Once every item the server reports is loaded, for example totalCount 23 with 23 rows,
        // the list shows its end-of-data state.
        if (adapter != null && totalCount <= adapter.getCount()) {
            listView.showNoMoreData();
        }
    }
    
    private void requestNotices(Integer pageIndex, Integer pageSize) {
        noticeBoardRequest.resetParams(pageIndex, pageSize, noticeType, fromChannel);
        noticeBoardRequest.request(new QDHttpParserCallback<HomeNoticeBoardBean>() {
            @Override
            public void onBefore(BaseRequest request) {
                showLoading();
            }
            
            @Override
            public void onSuccess(QDResponse<HomeNoticeBoardBean> response) {
                if (!response.isSuccess()) {
                    if (isLoadingMore) {
                        // The parameter shadows the field, hence the qualified name. If page 3
                        // fails during a pull-up, the field goes back to 2 so the next pull-up
                        // asks for page 3 again.
                        ManagerNoticeListActivity.this.pageIndex = pageIndex - 1;
                    }
                    return;
                }
                
                HomeNoticeBoardBean board = response.getData();
                pageNotices = board.getList();
                title = board.getTitle();
                noticeTypes = board.getNoticeTypeList();
                // The filter grid is rebuilt from every successful response, not just the first.
                refreshTypes();
                
                totalCount = board.getTotalCount();
                if (isLoadingMore) {
                    // Pull-up appends the new page; any other load clears first, so a refresh or
                    // filter change starts from only page 1.
                    notices.addAll(pageNotices);
                } else {
                    notices.clear();
                    notices.addAll(pageNotices);
                }
                
                updateView();
            }
            
            @Override
            public void onAfter(QDResponse response, Exception e) {
                // Runs after the request ends, so the loading indicator and pull-to-refresh header
                // are cleared even when onSuccess returned early.
                hideLoading();
                listView.onRefreshComplete();
            }
        });
    }
    
    private void refreshTypes() {
        typeItems.clear();
        typeItems.add(allType);
        
        if (noticeTypes != null && noticeTypes.size() > 0) {
            typeItems.addAll(noticeTypes);
        }
        
        // typeAdapter was built over typeItems, so clearing and refilling that same list and
        // notifying is enough; initFilterPopup must already have run.
        typeAdapter.notifyDataSetChanged();
    }
    
    private void showFilter() {
        showPopupAt(titleLine);
        // The up arrow marks the filter as open; the popup's dismiss listener sets it back to the
        // down arrow.
        titleTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(upArrowRes), null);
    }
    
    private void showPopupAt(View anchor) {
        if (Build.VERSION.SDK_INT < 24) {
            filterPopup.showAsDropDown(anchor);
        } else {
            Rect frame = new Rect();
            anchor.getGlobalVisibleRect(frame);
            // From API 24 the height is the screen height minus the anchor's bottom edge, e.g.
            // 1920 - 200 = 1720 pixels, so the popup runs from the anchor to the bottom of the
            // screen.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - frame.bottom;
            filterPopup.setHeight(h);
            filterPopup.showAsDropDown(anchor);
        }
    }
    
    private void dismissFilter() {
        filterPopup.dismiss();
    }
    
    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Kept for the anonymous listeners and adapters, which need a context.
        this.activity = this;
        this.noticeBoardRequest = new NoticeBoardModel();
        this.navigator = com.taldabex.community.skip.dispatch.SkipDispatcher.getInstance();
    }
    
    @Override
    protected int getQdContentView() {
        return R.layout.manager_activity_notice_list;
    }
    
    @Override
    protected String getTitleText() {
        // Empty until a response supplies a title; updateView falls back to a string resource
        // while it stays empty.
        return title;
    }
    
    @Override
    protected void getData() {
        getFirstPageData();
    }
    
    @Override
    protected void initView() {
        listView = findViewById(R.id.notices_list_view);
        titleLine = findViewById(R.id.title_bottom_line);
        titleTv = getTitleTv();
        titleTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(downArrowRes), null);
        
        initFilterPopup();
    }
    
    private void initFilterPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.mine_shop_order_type_action, null);
        typeGrid = view.findViewById(R.id.type_action_grid);
        TextView backBtn = view.findViewById(R.id.header_action_back);
        typeAdapter = new OrderTypeAdapter(activity, typeItems);
        typeGrid.setAdapter(typeAdapter);
        typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped entry is marked and the popup closed before its type replaces
                // noticeType.
                typeAdapter.setSelectedPosition(position);
                dismissFilter();
                
                noticeType = typeItems.get(position).getNoticeType();
                String event = "";
                // Types 0 to 4 each map to an analytics event; any other type leaves event as its
                // initial value, and it is logged anyway.
                switch (noticeType) {
                    case 0:
                        event = "event_bulletinList_filtroTag_all";
                        break;
                    case 1:
                        event = "event_bulletinList_filtroTag_urgency";
                        break;
                    case 2:
                        event = "event_bulletinList_filtroTag_importance";
                        break;
                    case 3:
                        event = "event_bulletinList_filtroTag_tips";
                        break;
                    case 4:
                        event = "event_bulletinList_filtroTag_notice";
                        break;
                }
                
                com.taldabex.community.analytics.StatisticsManager.getInstance().logEventWithLabel(event, com.taldabex.community.analytics.StatisticsManager.getInstance().stripPrefix(event));
                // A new filter restarts paging from page 1 and replaces the list.
                getFirstPageData();
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissFilter();
            }
        });
        
        // Full size on both axes; from API 24 showPopupAt overrides the height before each show.
        filterPopup = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        filterPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_bg_popupwindos_black_mask));
        filterPopup.setOutsideTouchable(true);
        // With a background drawable set, being outside-touchable and focusable lets a tap outside
        // or the back key close the popup, which also resets the title arrow.
        filterPopup.setFocusable(true);
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                titleTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(downArrowRes), null);
            }
        });
    }
    
    @Override
    protected void setListener() {
        // BOTH enables pull-down, routed to a first-page reload, and pull-up, routed to the next
        // page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getFirstPageData();
            }
            
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMorePageData();
            }
        });
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions sit one above the data index, so position 3 opens notices.get(2);
                // navigation happens here, and openNoticeDetail only logs the event.
                navigator.handleQrCode(activity, notices.get(position - 1).getSkipModel());
                openNoticeDetail(notices.get(position - 1));
            }
        });
        
        setTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title toggles the popup; only opening it is logged.
                if (filterPopup.isShowing()) {
                    dismissFilter();
                } else {
                    com.taldabex.community.analytics.StatisticsManager.getInstance().logEventWithLabel("event_bulletinList_filtro", com.taldabex.community.analytics.StatisticsManager.getInstance().stripPrefix("event_bulletinList_filtro"));
                    showFilter();
                }
            }
        });
    }
    
    @Override
    protected void getFirstPageData() {
        pageIndex = 1;
        listView.prepareRefresh();
        // Cleared before the request so its success replaces the list instead of appending.
        isLoadingMore = false;
        requestNotices(pageIndex, pageSize);
    }
    
    @Override
    protected void getMorePageData() {
        // No adapter means no page has loaded yet, so the pull-up indicator is just stopped.
        if (adapter == null) {
            listView.onRefreshComplete();
            return;
        }
        
        // With totalCount 23 and 20 rows, pageIndex goes from 2 to 3 and that page is requested;
        // otherwise the end-of-data state is shown.
        if (totalCount > adapter.getCount()) {
            isLoadingMore = true;
            pageIndex = pageIndex + 1;
            requestNotices(pageIndex, pageSize);
        } else {
            listView.onRefreshComplete();
            listView.showNoMoreData();
        }
    }
    
    @Override
    protected void updateView() {
        if (!TextUtils.isEmpty(title)) {
            updateTitleTxt(title);
        } else {
            updateTitleTxt(getString(R.string.butler_notice_list));
        }
        
        if (adapter == null) {
            // Built once, on the first successful load; the noticeTypes it receives come from that
            // first response only.
            adapter = new ManagerNoticeListAdapter(activity, notices, noticeTypes);
            listView.setAdapter(adapter);
            listView.setEmptyView(EmptyViewHelper.createEmptyViewWithTitleOnly(activity, "暂时没有数据"));
        } else {
            adapter.notifyDataSetChanged();
            listView.setEmptyView(EmptyViewHelper.createEmptyViewWithTitleOnly(activity, "暂时没有数据"));
        }
        
        updateLoadMoreState();
    }
    
    @Override
    public void onResume() {
        // Page-time tracking starts on resume and ends on pause for the same page name.
        com.taldabex.community.analytics.StatisticsManager.getInstance().startPage(TrackingConstants.PageNames.bulletinList);
        super.onResume();
    }
    
    @Override
    public void onPause() {
        com.taldabex.community.analytics.StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.bulletinList);
        super.onPause();
    }
    
    /**
     * Only sends an analytics event carrying the notice's skip model and billboard id; it opens
     * nothing itself.
     */
    private void openNoticeDetail(HomeNoticeBean noticeBean) {
        String event = "event_bulletinList_bulletinDetails";
        Map<String, String> params = new HashMap<>();
        params.put(TrackingConstants.ParamKeys.skipFlag, noticeBean.getSkipModel());
        params.put("NID", noticeBean.getBillboardId());
        com.taldabex.community.analytics.StatisticsManager.getInstance().logEventWithParams(event, com.taldabex.community.analytics.StatisticsManager.getInstance().stripPrefix(event), params);
    }
}
