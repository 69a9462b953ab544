/*
 * Shows a paged goods list for one category as either a list or a grid. The mode is chosen in
 * onQdCreated from the project property "GOODS_LIST_STYLE", and bindRefreshListeners makes only
 * the chosen view visible and wires refresh to it. The fragment acts as the view for
 * ShopGoodsListPresenter2. Filter changes and pull-down call requestRefresh, which asks the
 * presenter to searchGoods, and pull-up calls loadGoods. The presenter answers through updateView,
 * setNoMore, setRefreshing and stopRefresh. Item clicks report analytics events and open the goods
 * detail page. List scrolling is reported to TitleScrollListener so the host can hide or show its
 * search header.
 */
package com.taldabex.community.goods.detail;

import android.annotation.TargetApi;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerProjectPropertyServiceBean;
import com.taldabex.community.business.shop.bean.ShopGoodsInfoBean;
import com.taldabex.community.business.shop.presenter.AddToCartPresenter;
import com.taldabex.community.business.shop.presenter.IShopTypeViewListener;
import com.taldabex.community.business.shop.presenter.ShopGoodsListPresenter2;
import com.taldabex.community.shop.adapter.GoodsGridAdapter;
import com.taldabex.community.shop.adapter.ShopGoodsAdapter;
import com.taldabex.community.shop.preorder.GoodsListContract;
import com.taldabex.community.property.ProjectPropertyManager;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.analytics.UmengEventTracker;
import com.taldabex.community.statistics.report.StatisticsReporter;
import com.taldabex.community.statistics.constants.StatisticsConstants.EventIds;
import com.taldabex.community.statistics.constants.StatisticsConstants.PageCodes;
import com.taldabex.community.statistics.constants.StatisticsConstants.ParamKeys;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.utils.ScrollUtils;
import com.taldabex.community.utils.UiUtils;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableGridView;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品列表
 */
public class GoodsListFragment extends QDBaseFragment implements AdapterView.OnItemClickListener, QDBaseFragment.ScrollBtnListener, GoodsListContract.GoodsListView {
    /**
     * Each refreshable wrapper holds an inner GridView or ListView; of the two pairs, only the one
     * matching isListStyle gets data.
     */
    private RefreshableGridView goodsGridView;
    private RefreshableListView goodsListView; // 商品列表模式
    private GridView gridView;
    private ListView listView;
    /**
     * Adapters are created on the first updateView, so they stay null until data arrives and
     * notifyList skips them until then.
     */
    private ShopGoodsAdapter listAdapter;
    private GoodsGridAdapter gridAdapter;
    private TitleScrollListener titleScrollListener;


    public interface TitleScrollListener {
        /**
         * 需要隐藏头部搜索菜单
         */
        void onHideTitleLayout();

        /**
         * 需要显示头部搜索菜单
         */
        void onShowTitleLayout();
    }

    private GoodsListContract.GoodsListPresenter presenter;

    // 当前的分类名称
    private String categoryName;
    // 当前的二级分类id
    private String typeId;
    /**
     * Its getId is what requestRefresh sends to the presenter.
     */
    private IShopTypeViewListener.FilterType filterType = IShopTypeViewListener.FilterType.NEWEST;// 默认为最新
    /**
     * The first visible index seen by the previous onListScroll, compared with the new one to tell
     * the scroll direction.
     */
    private int firstVisiblePosition = 0; // 滚动时使用
    /**
     * True only when the property exists and its subType equals "0"; a missing property leaves
     * grid mode.
     */
    private boolean isListStyle = false; // 是否是列表模式

    /**
     * Filled in onQdCreated. onItemClick puts the clicked SKU id into it before reporting,
     * replacing the previous one.
     */
    private HashMap<String, String> trackParams;

    public void setTitleScrollListener(TitleScrollListener titleScrollListener) {
        this.titleScrollListener = titleScrollListener;
    }

    /**
     * 重置搜索条件
     */
    public void setFilter(IShopTypeViewListener.FilterType filterType, String typeId, String categoryName) {
        this.filterType = filterType;
        this.typeId = typeId;
        this.categoryName = categoryName;
        // Before the fragment is added, this only stores the filter, and the next requestRefresh,
        // for example from getData, uses it.
        if(isAdded())  requestRefresh();
    }

    @Override
    protected void getData() {
        // A null or empty typeId means no category is chosen yet, so no search is sent.
        if (!TextUtils.isEmpty(typeId)) {
            requestRefresh();
        }
    }


    @Override
    protected void initView() {
        goodsGridView = (RefreshableGridView) findViewById(R.id.goods_grid_view);
        goodsListView = (RefreshableListView) findViewById(R.id.goods_list_view);

        goodsGridView.setMode(PullToRefreshBase.Mode.BOTH);
        gridView = goodsGridView.getRefreshableView();
        // A transparent selector removes the pressed highlight; the same is done for the list
        // below.
        gridView.setSelector(new ColorDrawable(0x0));

        goodsListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = goodsListView.getRefreshableView();
        listView.setSelector(new ColorDrawable(0x0));
        bindRefreshListeners();
    }

    @Override
    public void notifyList() {
        // Only the adapter of the active mode is notified; the other one is never created.
        if (isListStyle) {
            if (goodsListView != null && listAdapter != null)
                listAdapter.notifyDataSetChanged();
        } else {
            if (goodsGridView != null && gridAdapter != null)
                gridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both adapters are expected to return ShopGoodsInfoBean items for the cast to succeed.
        ShopGoodsInfoBean bean = (ShopGoodsInfoBean) parent.getAdapter().getItem(position);

        // The label joins category and goods name with a dash. For example, category "Fruit" and
        // goods "Apple" give "Fruit-Apple".
        UmengEventTracker.getInstance().onEvent("event_shopping_productDetailClick", "商品信息", categoryName + "-" + bean.getGoodsName());//商品详情的访问
        trackParams.put(ParamKeys.SKU_ID, bean.getSkuId());

        StatisticsReporter.getInstance().onEvent(PageCodes.PAGE_CODE_015_04, EventIds.EVENT_PRODUCT_DETAIL_VIEW, trackParams);
        //商品详情
        PageNavigator.openGoodsDetail(mContext, bean.getSkuId(), true);

        trackProductClick(bean);//进入商品的详情
    }

    /**
     * 进入商品的详情
     */
    private void trackProductClick(ShopGoodsInfoBean bean) {
        // Reports the same click to a second statistics manager using a fresh map with the SKU id
        // and a fixed industry code.
        Map<String, String> kv = new HashMap<String, String>();
        kv.put(TrackingConstants.ParamKeys.productId, bean.getSkuId());
        kv.put(TrackingConstants.ParamKeys.industryId, TrackingConstants.StatCodes.statCodeNg);
        StatisticsManager.getInstance().onEvent(TrackingConstants.EventIds.productListSortTabClick, TrackingConstants.PageIds.productList0301, kv);
    }

    /**
     * Unlike requestRefresh, this keeps the noMore flag and asks the presenter for the next batch.
     */
    private void loadMore() {
        presenter.loadGoods();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        presenter = new ShopGoodsListPresenter2(this);
        ManagerProjectPropertyServiceBean goodsListStyle = ProjectPropertyManager.getInstance().findByContent("GOODS_LIST_STYLE");
        if (goodsListStyle != null) {
            // The style is read once, here. bindRefreshListeners and every mode check afterwards
            // rely on this value.
            isListStyle = goodsListStyle.getSubType().equals("0"); // 列表样式
        }

        trackParams = StatisticsReporter.getInstance().getExtraParams();
    }

    /**
     * Ends any running refresh animation and clears noMore so pull-up works again before the new
     * search. The presenter then drives the view through its callbacks.
     */
    private void requestRefresh() {
        if (isListStyle) {
            if (goodsListView != null) {
                goodsListView.onRefreshComplete();
                goodsListView.setNoMore(false);
            }
        } else {
            if (goodsGridView != null) {
                goodsGridView.onRefreshComplete();
                goodsGridView.setNoMore(false);
            }
        }
        presenter.searchGoods(typeId, filterType.getId()); // 重新搜索
    }

    private void bindRefreshListeners() {
        // The scroll-to-top button is attached only to the active view, with this fragment
        // receiving its onListScroll calls.
        addScrollBtn(isListStyle ? goodsListView : goodsGridView, this); // 显示滚动到顶部
        // A blank centered TextView, so an empty result shows nothing instead of stale rows.
        TextView emptyView = new TextView(mContext);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("");
        if (isListStyle) {
            goodsListView.setVisibility(View.VISIBLE);
            goodsListView.setEmptyView(emptyView);
            goodsListView.setOnRefreshListener(new PullToRefreshBase.OnPullRefreshListener<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    requestRefresh();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    loadMore();
                }
            });
        } else {
            goodsGridView.setVisibility(View.VISIBLE);
            goodsGridView.setEmptyView(emptyView);
            goodsGridView.setOnRefreshListener(new PullToRefreshBase.OnPullRefreshListener<GridView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                    requestRefresh();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                    loadMore();

                }
            });
        }
    }

    @Override
    protected void setListener() {
        // Both views get the item listener regardless of mode; only the visible one can be tapped.
        goodsGridView.setOnItemClickListener(this);
        goodsListView.setOnItemClickListener(this);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.shop_type_content_fragment;
    }

    @Override
    public void setNoMore(boolean noMore) {
        if (isListStyle) {
            if (goodsListView != null)
                goodsListView.setNoMore(noMore);
        } else {
            if (goodsGridView != null)
                goodsGridView.setNoMore(noMore);
        }
    }

    @Override
    public void setRefreshing() {
        if (isListStyle) {
            if (goodsListView != null)
                goodsListView.setRefreshing();
        } else {
            if (goodsGridView != null)
                goodsGridView.setRefreshing();
        }
    }

    @Override
    public void stopRefresh() {
        if (isListStyle) {
            if (goodsListView != null)
                goodsListView.onRefreshComplete();
        } else {
            if (goodsGridView != null)
                goodsGridView.onRefreshComplete();
        }
    }

    /**
     * The first call creates the adapter for the active mode and attaches it, and later calls only
     * swap its data through setList. Only the list adapter gets the add-to-cart callback.
     */
    @Override
    public void updateView(List<ShopGoodsInfoBean> data) {
        if (isListStyle) {
            if (goodsListView != null) {
                if (listAdapter == null) {
                    listAdapter = new ShopGoodsAdapter(mContext, data, new ItemActionListener());
                    goodsListView.setAdapter(listAdapter);
                }
                else
                    listAdapter.setList(data);
            }
        } else {
            if (goodsGridView != null) {
                if (gridAdapter == null) {
                    gridAdapter = new GoodsGridAdapter(mContext, data);
                    goodsGridView.setAdapter(gridAdapter);
                } else
                    gridAdapter.setList(data);
            }
        }
    }

    @Override
    public boolean showGlobleBtn() {
        return true;
    }

    @Override
    public void onListScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount, boolean saclleToTop) {

        // False means an ordinary scroll event; true means the scroll-to-top button was pressed.
        if (!saclleToTop) {
            if (absListView == null) {
                return;
            }
            // 记录当前的顶点,表示的ITEM 的顶点
            int top_away = absListView.getFirstVisiblePosition();

            // Scrolling up shows the header and scrolling down hides it. For example, a move from
            // index 5 to 3 shows it, 3 to 5 hides it, and reaching 0 always shows it.
            if (firstVisiblePosition > top_away) {
                if (titleScrollListener != null) {
                    titleScrollListener.onShowTitleLayout();
                }
            }

            if (firstVisiblePosition < top_away) {
                if (titleScrollListener != null) {
                    titleScrollListener.onHideTitleLayout();
                }
            }

            // 至顶部需要显示搜索框
            if (top_away == 0) {
                if (titleScrollListener != null) {
                    titleScrollListener.onShowTitleLayout();
                }
            }
            // Stored so the next scroll event compares against this position.
            firstVisiblePosition = top_away;
        } else {
            // The list smooth-scrolls to index 0 and the grid goes through ScrollUtils. In both
            // cases the header is shown 100 ms later whether or not scrolling has ended.
            if (isListStyle) {
                listView.smoothScrollToPosition(0);
            } else {
                ScrollUtils.smoothScrollGridToTop(goodsGridView.getRefreshableView());
            }
            UiUtils.postDelayedToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (titleScrollListener != null) {
                        titleScrollListener.onShowTitleLayout();
                    }

                }
            }, 100L);

        }


    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onListScrollStateChanged(AbsListView view, int scrollState, boolean saclleToTop) {

    }

    /**
     * Each add-to-cart tap from a list row builds a new AddToCartPresenter, passing the list view
     * along with the goods id and count.
     */
    private class ItemActionListener implements ShopGoodsAdapter.OnAddCartListener {
        @Override
        public void addToCart(String goodsId, String count) {
            new AddToCartPresenter(GoodsListFragment.this).addToCart(goodsId, count, goodsListView);
        }
    }
}
