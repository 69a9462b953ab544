/*
 * Shows the property board as a RecyclerView inside a pull-to-refresh layout, and gets its data
 * from PropertyTabPresenter, which calls back through the PropertyContract.PropertyView methods
 * here. A refresh sets pageIndex back to 1 and loads the boards; load-more asks for titles by
 * page, and setRefreshing either moves to the next page or ends paging. showBoards and
 * showPropertyLife hand data to the adapter, and showPropertyLife also ends the refresh.
 * onQdCreated must run before any refresh, since it creates the presenter, and initView binds the
 * views that refreshData uses. onHiddenChanged, onResume and onPause start or end page tracking in
 * StatisticsManager and start or pause the adapter's banner, with the stopped flag tracking
 * whether the tab is hidden.
 */
package app.home.tab;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.cloud.business.bean.property.PropertyBoardBaseBean;
import com.taldabex.cloud.business.bean.property.PropertyLifeBean;
import com.taldabex.cloud.business.bean.property.PropertyTitleBean;
import com.taldabex.community.R;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.utils.DensityUtil;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.constant.eventbus.ProjectChangeEvent;
import com.taldabex.community.global.func.widget.qdrefresh.QdRefreshHeader;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.uicomp.widget.smartrefresh.SmartRefreshLayout;
import com.selvevio.uicomp.widget.smartrefresh.api.RefreshLayout;
import com.selvevio.uicomp.widget.smartrefresh.api.RefreshFooter;
import com.selvevio.uicomp.widget.smartrefresh.api.RefreshHeader;
import com.selvevio.uicomp.widget.smartrefresh.listener.OnMultiPurposeListener;
import com.selvevio.uicomp.widget.smartrefresh.constant.RefreshState;

import app.contract.PropertyContract;
import home.presenter.PropertyTabPresenter;
import app.board.adapter.PropertyBoardAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PropertyTabFragment extends QDBaseFragment implements PropertyContract.PropertyView {

    private ImageView backgroundImage;

    private SmartRefreshLayout refreshLayout;

    private RecyclerView contentList;

    /**
     * Page number sent on the next load-more. It starts at 1, goes back to 1 on refresh, and goes
     * up by one on setRefreshing(true).
     */
    private int pageIndex = 1;

    private PropertyBoardAdapter adapter;

    private QdRefreshHeader refreshHeader;

    private PropertyTabPresenter presenter;

    private RelativeLayout.LayoutParams layoutParams;

    public static String currentTitle = "";

    private List<PropertyLifeBean> lifeList;

    /**
     * Maps an adapter position to the height that item had when it was last first visible. A
     * position never measured reads as 0, the SparseIntArray default.
     */
    private final SparseIntArray heightCache = new SparseIntArray();

    private ProgressBar progressBar;

    private boolean hidden = true;

    private void setBackgroundOffset(int offset) {
        backgroundImage.setTranslationY(offset);
    }

    private void setTitleAlpha(float alpha) {

    }

    private void scrollToTop() {
        contentList.smoothScrollToPosition(0);
    }

    private void bindViews() {
        backgroundImage = (ImageView) findViewById(R.id.iv_background);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        contentList = (RecyclerView) findViewById(R.id.rlv_content);
        progressBar = (ProgressBar) findViewById(R.id.progress);
    }

    /**
     * Returns the scrolled distance as the cached heights of all items above the first visible one
     * plus the hidden part of that item. Example: first visible position 2 with top at -30 and
     * cached heights 100 and 120 gives 30 + 100 + 120 = 250.
     */
    private int computeScrollOffset() {
        // The cast relies on the LinearLayoutManager set in initList.
        LinearLayoutManager lm = (LinearLayoutManager) contentList.getLayoutManager();
        int firstItem = lm.findFirstVisibleItemPosition();
        android.view.View c = contentList.getLayoutManager().getChildAt(0);
        // An empty list has no first child, so the offset is 0.
        if (c == null) {
            return 0;
        }

        int top = -c.getTop();
        // Only the current first item is measured, so items skipped by a fast scroll add 0 until
        // they become first.
        heightCache.put(firstItem, c.getHeight());
        for (int i = 0; i < firstItem; i++) {
            top += heightCache.get(i);
        }

        return top;
    }

    private void initList() {
        contentList.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new PropertyBoardAdapter(mContext);
        contentList.setAdapter(adapter);
        contentList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void reloadFirstPage() {
        // Page reset comes first, so a later load-more starts again from page 1.
        pageIndex = 1;
        presenter.loadPropertyBoards();
    }

    private void initRefresh() {
        refreshHeader = new QdRefreshHeader(mContext);
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshHeader.setHeaderBgcolor(com.taldabex.image.R.color.white);
        // The header can be dragged to twice its height, the footer only to its own height.
        refreshLayout.setHeaderMaxDragRate(2f);
        refreshLayout.setFooterMaxDragRate(1f);
        // Content stays usable while a refresh runs.
        refreshLayout.setDisableContentWhenRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more may fire even when the list does not fill the screen, so a short first page
        // still asks for the next.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setEnableOverScrollDrag(false);
        // Only onRefresh and onLoadMore do work here. onRefresh clears the error view and reloads
        // from page 1; onLoadMore requests titles for the current pageIndex.
        refreshLayout.setOnMultiPurposeListener(new OnMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                hideErrorNetView();
                reloadFirstPage();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is passed as a string.
                presenter.loadPropertyTitle("" + pageIndex);
            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {
            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight) {
            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {
            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {

            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

            }
        });
    }

    /**
     * Scrolls back to position 0 before calling autoRefresh. getData, the retry button and
     * HomeParentFragment all come through here.
     */
    public void refreshData() {
        scrollToTop();
        refreshLayout.autoRefresh();
    }

    @Override
    protected void getData() {
        refreshData();
    }

    @Override
    public void showErrorView() {
        // Only ends the refresh; the network error view itself is shown by showEmptyView3.
        refreshLayout.finishRefresh();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_property_tab;
    }

    @Override
    protected void initView() {
        bindViews();
        initRefresh();
        initList();
        // The retry button goes through getData, so it scrolls to the top and refreshes like every
        // other reload.
        addCommonErrorNetView((RelativeLayout) findViewById(R.id.rl_all), EmptyViewHelper.createEmptyViewWithButton(
                mContext,
                R.drawable.blank_network,
                getString(R.string.property_page_error_title),
                getString(R.string.property_page_error_btn),
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        getData();
                    }
                }));
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showBoards(List<PropertyBoardBaseBean> data) {
        if (adapter != null) {
            // Data that arrives before initView creates the adapter is dropped.
            adapter.setItems(data);}
    }

    @Override
    public void hideErrorView() {
        // Only ends the load-more state of the layout.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showEmptyView3() {
        showErrorNetView();
    }

    @Override
    public void hideLoading2() {
        hideLoading();
    }

    @Override
    public void showLoading4() {
        showLoading();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        this.hidden = hidden;
        if (!hidden) {
            // onButlerShown runs only when MainActivity reports "tab_butler" and the parent has
            // the butler tab selected.
            if (MainActivity.currentFragment.equals("tab_butler")&& HomeParentFragment.butlerSelected == true) {
                onButlerShown();
            }
            StatisticsManager.getInstance().startPageWithoutParams(TrackingConstants.PageNames.community);
            // stopped follows hidden, so onResume and onPause skip the tracking calls while the
            // tab is hidden; hiding has already ended the page.
            stopped = false;
        }
        if (hidden) {
            StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.community);
            stopped = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    private int screenWidth;
    private boolean stopped = false;

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        screenWidth = DensityUtil.getScreenWidth(mContext);
        // Unregistered in onDestroy.
        EventBusHelper.getInstance().register(this);
        presenter = new PropertyTabPresenter(this);
    }

    @Override
    public void onResume() {
        if (MainActivity.currentFragment.equals("tab_butler")&& HomeParentFragment.butlerSelected == true) {
            onButlerShown();
        }
        super.onResume();
        // The banner holder can be null until the adapter has one; it starts here and pauses in
        // onPause.
        if (adapter != null && adapter.getBannerHolder() != null) {
            adapter.getBannerHolder().startBanner();
        }
        if (!stopped) {
            StatisticsManager.getInstance().startPageWithoutParams(TrackingConstants.PageNames.community);
        }
    }

    public void onButlerShown() {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null && adapter.getBannerHolder() != null) {
            adapter.getBannerHolder().pauseBanner();
        }
        if (!stopped){
            StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.community);
        }
    }

    @Override
    protected void setListener() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProjectChange(ProjectChangeEvent event) {
        // A project change refreshes without scrolling to the top, unlike refreshData.
        refreshLayout.autoRefresh();
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        // true only advances pageIndex, so the next onLoadMore asks for the following page. false
        // calls finishLoadMoreWithNoMoreData on the layout and leaves pageIndex unchanged.
        if (isRefreshing) {
            pageIndex++;
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void showPropertyTitle(PropertyTitleBean bean) {

    }

    @Override
    public void showPropertyLife(List<PropertyLifeBean> data) {
        // The refresh finishes only when life data arrives, not when boards arrive.
        refreshLayout.finishRefresh(0);
        lifeList = data;
        if (adapter != null) {
            adapter.setLifeData(data);
        }
    }
}
