/*
 * Shows the property board page: a RecyclerView of board items inside a pull-to-refresh layout,
 * with a header image behind it and a status bar whose alpha follows scrolling. onQdCreated
 * registers on the event bus and creates PropertyTabPresenter with this fragment as its view. The
 * presenter's results come back through the view methods, which fill the adapter and end the
 * refresh or load-more states. refreshData, used by getData and ManageParentFragment, scrolls to
 * the top and starts an auto refresh. Hidden, pause and resume changes drive page tracking and
 * pause or resume the adapter's active holder.
 */
package com.taldabex.cloud.business.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.taldabex.cloud.business.adapter.PropertyTabAdapter;
import com.taldabex.cloud.business.bean.property.PropertyBoardBaseBean;
import com.taldabex.cloud.business.bean.property.PropertyLifeBean;
import com.taldabex.cloud.business.bean.property.PropertyTitleBean;
import com.taldabex.community.R;
import com.taldabex.community.common.core.constants.RequestConstants.TrackConstants.HomePageCode;
import com.taldabex.community.base.common.statistics.EventTracker;
import com.taldabex.community.utils.DensityUtil;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.constant.eventbus.ProjectChangeEvent;
import com.taldabex.community.global.func.widget.qdrefresh.QdRefreshHeader;
import com.selvevio.sdk.eventbus.EventBusHelper;
import com.selvevio.uicomp.widget.smartrefresh.SmartRefreshLayout;

import cloud.property.core.mvp.contract.PropertyTabContract;
import cloud.property.core.mvp.presenter.PropertyTabPresenter;
import cloud.property.core.util.StatusBarUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 属业管页面
 */
public class PropertyTabFragment extends QDBaseFragment implements PropertyTabContract.PropertyTabView {
    // ----------views-----------
    private ImageView backgroundView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    // ------------ objects--------------------
    private PropertyTabAdapter adapter;
    PropertyTabPresenter presenter;

    /**
     * Last seen height of each adapter position, filled as positions become the first visible
     * item; computeScrollOffset sums these to estimate the distance scrolled.
     */
    private final SparseIntArray heightCache = new SparseIntArray();
    private boolean isVisibleToUser = false;
    private QdRefreshHeader refreshHeader;
    /**
     * Pixel distance from DensityUtil.getTopOffset over which the status bar fades in; set in
     * onQdCreated.
     */
    private int contentMargin;

    public static String title = "";


    @Override
    protected int getQdContentView() {
        return R.layout.fragment_property_tab;
    }

    /**
     * Estimates total vertical scroll as the hidden part of the first visible child plus the
     * cached heights of all earlier positions. Example: first visible position 2, cached heights
     * 300 and 200, child top -50, giving 50 + 300 + 200 = 550. Uncached positions count as 0, and
     * with no laid-out child the result is 0. The layout manager must be a LinearLayoutManager.
     */
    private int computeScrollOffset() {
        int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        View firstVisibleChildView = recyclerView.getLayoutManager().getChildAt(0);
        if (firstVisibleChildView == null) {
            return 0;
        }
        int itemHeight = firstVisibleChildView.getHeight();
        heightCache.put(position, itemHeight);
        int firstItemBottom = -firstVisibleChildView.getTop();
        int scrollY = firstItemBottom;
        for (int i = 0; i < position; ++i) {
            scrollY += heightCache.get(i);
        }
        return scrollY;
    }


    @Override
    public void onTitleLoaded(PropertyTitleBean titleBean) {

    }

    @Override
    protected void initView() {
        bindViews();
        setupRefreshLayout();
        setupRecyclerView();
        //添加无网页面
        addCommonErrorNetView((RelativeLayout) findViewById(R.id.rl_all), EmptyViewHelper.createErrorView(mContext, R.drawable.blank_network,
                getString(R.string.property_page_error_title), getString(R.string.property_page_error_btn),
                new ErrorRetryListener(this)));

    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new PropertyTabAdapter(mContext);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Alpha rises from 0 to 1 over the first contentMargin pixels of scrolling.
                // Example: margin 100, scrollY 60, alpha 1 - 40/100 = 0.6.
                int scrollY = computeScrollOffset();
                float alpha;
                if (scrollY < contentMargin) {
                    alpha = 1f - (float) (contentMargin - scrollY) / contentMargin;
                } else {
                    alpha = 1.0f;
                }
                updateStatusBarAlpha(alpha);
                // The header image moves only while the user drags and this page is visible, by a
                // fifth of the scroll in the opposite direction. Example: dy 50 gives shift -10;
                // the int cast truncates toward zero, so dy 4 gives 0.
                if (getUserVisibleHint() && isVisible() && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                    int shift = (int) (dy * -0.2F);
                    setBackgroundOffset(shift);
                }
            }
        });
    }

    private void updateStatusBarAlpha(float alpha) {
        // Does nothing until the base class's mImmersionBar exists.
        if (mImmersionBar == null) {
            return;
        }
        mImmersionBar.statusBarColor(R.color.color_9D9D9D).statusBarAlpha(alpha).init();
    }

    /**
     * 上下滑动，头图的位移距离
     */
    private void setBackgroundOffset(int offset) {
        // Adds to the current translation, so every scroll step counts.
        backgroundView.setTranslationY(backgroundView.getTranslationY() + offset);
    }

    private void scrollToTop() {
        recyclerView.smoothScrollToPosition(0);
    }

    private void bindViews() {
        backgroundView = (ImageView) findViewById(R.id.iv_background);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.rlv_content);
        progressBar = (ProgressBar) findViewById(R.id.progress);
    }


    private void setupRefreshLayout() {
        refreshHeader = new QdRefreshHeader(mContext);
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshHeader.setHeaderBgcolor(com.taldabex.image.R.color.white);
        // The header can be pulled to twice its height and the footer to its own height. The
        // content stays touchable during refresh, load-more fires automatically even when the list
        // does not fill the screen, and over-scroll dragging is off.
        refreshLayout.setHeaderMaxDragRate(2.0f);
        refreshLayout.setFooterMaxDragRate(1.0f);
        refreshLayout.setDisableContentWhenRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setOnMultiPurposeListener(new ResumeSmsCallback(this));
    }

    private List<PropertyLifeBean> lifeList;

    @Override
    public void showLifeList(List<PropertyLifeBean> lifeList) {
        // Ends the refresh with zero delay before the new life list goes to the adapter.
        refreshLayout.finishRefresh(0);
        this.lifeList = lifeList;
        if (adapter != null) {
            adapter.updateLifeData(lifeList);
        }
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void getData() {
        refreshData();
    }


    @Override
    public void onMessage(String msg) {
    }

    @Override
    public void finishLoadingMore() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void finishRefreshing() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void onEmptyData() {
    }

    @Override
    public void onDataLoadFinished() {
    }

    int pageNo = 1;

    @Override
    public void onLoadMoreResult(boolean hasMore) {
        // More data advances pageNo; otherwise the footer switches to its no-more-data state,
        // which stops further load-more triggers.
        if (hasMore) {
            pageNo++;
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Restarts paging at page 1 before asking the presenter for property data.
     */
    final void reloadFirstPage() {
        pageNo = 1;
        presenter.requestPropertyData();
    }

    private boolean hidden = true;

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The status bar is restyled only when MainActivity's current tab tag is "tab_butler" and
        // ManageParentFragment reports the property page as shown; page tracking runs on every
        // show and hide.
        this.hidden = hidden;
        // 当前为管家
        if (!hidden) {
            if (MainActivity.currentTabTag.equals("tab_butler") && ManageParentFragment.propertyTabShown) {
                updateImmersionBar();
            }
            EventTracker.getInstance().onPageStart(HomePageCode.PROPERTY_TAB);
            isVisibleToUser = false;
        }
        if (hidden) {
            EventTracker.getInstance().onPageEnd(HomePageCode.PROPERTY_TAB);
            isVisibleToUser = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != adapter) {
            // Pauses the adapter's active holder, if any; onResume resumes it.
            if (adapter.getActiveHolder() != null) {
                adapter.getActiveHolder().pause();
            }
        }
        if (!isVisibleToUser) {
            EventTracker.getInstance().onPageEnd(HomePageCode.PROPERTY_TAB);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);

    }


    /**
     * 项目变更时
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProjectChange(ProjectChangeEvent event) {
        // Starts the auto refresh without first scrolling to the top, unlike refreshData.
        refreshLayout.autoRefresh();
    }


    @Override
    public void showErrorView() {
        showErrorNetView();
    }


    private RelativeLayout.LayoutParams recyclerLayoutParams;

    @Override
    protected void onQdCreated(Bundle state) {
        // contentMargin is the divisor in the scroll alpha, so it is read here before any
        // scrolling.
        contentMargin = DensityUtil.getTopOffset(mContext);
        EventBusHelper.getInstance().register(this);
        // Created with this fragment as its view; reloadFirstPage calls it.
        presenter = new PropertyTabPresenter(this);

    }

    @Override
    public void onResume() {
        // Same check as in onHiddenChanged, run before super.onResume.
        if (MainActivity.currentTabTag.equals("tab_butler") && ManageParentFragment.propertyTabShown) {
            updateImmersionBar();
        }
        super.onResume();
        if (null!= adapter){
            if(adapter.getActiveHolder() != null){
                adapter.getActiveHolder().resume();
            }
        }
        if (!isVisibleToUser) {
            EventTracker.getInstance().onPageStart(HomePageCode.PROPERTY_TAB);
        }
    }

    public void updateImmersionBar() {
        // Enables the immersion bar, makes the status bar transparent, then applies
        // StatusBarUtils' style to the host activity.
        setImmersionBarEnable(true);
        mImmersionBar.statusBarColor(R.color.transparent).init();
        StatusBarUtils.applyStatusBarStyle(getActivity());
    }

    /**
     * smoothScrollToPosition animates, so the list may still be moving when autoRefresh is called.
     */
    public void refreshData() {
        scrollToTop();
        refreshLayout.autoRefresh();
    }

    @Override
    public void showPropertyBoards(List<PropertyBoardBaseBean> items) {
       // Items that arrive before the adapter exists are not kept.
       if(null!= adapter){
           adapter.setItems(items);
       }
    }
}
