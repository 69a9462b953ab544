/*
 * Shows the goods of one shop category as a pull-to-refresh grid or list, with the style chosen
 * once from the GOODS_LIST_STYLE project property when the fragment is created. A
 * ShopTypeContentPresenter loads the goods, and updateView, notifyList, setNoMore, stopRefresh and
 * onLoadMoreComplete each act only on the view and adapter of the chosen style. setCategory or
 * getData start a reload with the current category and sort order. Item clicks log analytics
 * events before opening the goods detail page. First-visible positions are turned into up and down
 * signals for a host-supplied ScrollBtnCallback.
 */
package com.taldabex.community.business.shop.fragment;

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
import com.taldabex.community.app.mall.contract.ShopTypeContentContract.ResumeSmsCallback;
import com.taldabex.community.app.mall.contract.ShopTypeContentContract.ShopListContract;
import com.taldabex.community.base.common.statistics.EventTracker;
import com.taldabex.community.base.common.statistics.EventTracker;
import com.taldabex.community.common.func.router.ActivityRouter;
import com.taldabex.community.common.func.analytics.AnalyticsRouter;
import com.taldabex.community.common.core.constants.RequestConstants.ApiConstants.ApiCodes;
import com.taldabex.community.common.core.constants.RequestConstants.ApiConstants.ApiMethods;
import com.taldabex.community.common.core.constants.RequestConstants.ApiConstants.ParamKeys;
import com.taldabex.community.common.core.constants.RequestConstants.TrackConstants.TrackCategories;
import com.taldabex.community.common.core.constants.RequestConstants.TrackConstants.TrackEvents;
import com.taldabex.community.common.core.constants.RequestConstants.TrackConstants.TrackParamKeys;
import com.taldabex.community.common.core.constants.RequestConstants.TrackConstants.TrackParamValues;
import com.taldabex.community.utils.UiUtils;
import com.taldabex.community.utils.ScrollUtils;
import com.taldabex.community.property.ProjectPropertyManager;
import com.taldabex.community.business.manager.bean.ManagerProjectPropertyServiceBean;
import com.taldabex.community.business.shop.adpter.ShopGoodsGridAdapter;
import com.taldabex.community.business.shop.adpter.ShopGoodsListAdapter;
import com.taldabex.community.business.shop.bean.ShopGoodsInfoBean;
import com.taldabex.community.business.shop.presenter.ShopAddCartPresenter;
import com.taldabex.community.business.shop.presenter.ShopTypeContentPresenter;
import com.taldabex.community.business.shop.presenter.ShopGoodsListPresenter.SortType;
import com.taldabex.community.business.shop.adpter.ShopGoodsListAdapter.OnItemActionListener;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase.PullMode;
import com.selvevio.uicomp.widget.refreshable.RefreshableGridView;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类页面内容fragment
 */
public class ShopTypeContentFragment extends QDBaseFragment implements AdapterView.OnItemClickListener, QDBaseFragment.ScrollBtnListener, ResumeSmsCallback {
    private RefreshableGridView gridRefreshView;
    private RefreshableListView listRefreshView;
    private GridView gridView;
    private ListView listView;
    private ShopGoodsGridAdapter gridAdapter;
    private ShopGoodsListAdapter listAdapter;

    private ShopListContract presenter;

    /**
     * Optional: every use checks it for null, so scroll signals are dropped until
     * setScrollCallback supplies one.
     */
    ScrollBtnCallback scrollCallback;

    /**
     * First visible position from the previous scroll event; it is the baseline for telling the
     * direction.
     */
    private int lastFirstVisible = 0;
    private String categoryId;
    private String categoryName;
    private SortType sortType = SortType.NEWEST;

    /**
     * Created once in onQdCreated and reused for every item click; only the SKU entry is
     * overwritten each time.
     */
    private HashMap<String, String> trackParams;
    /**
     * False (grid) unless the GOODS_LIST_STYLE property's sub type equals "0"; every view callback
     * branches on it.
     */
    private boolean useListStyle = false;

    @Override
    protected void getData() {
        // Without a category id there is nothing to query, so the first load waits until
        // setCategory supplies one.
        if (!TextUtils.isEmpty(categoryId)) {
            refreshData();
        }
    }

    /**
     * Ends any running pull-refresh and clears the no-more flag before asking for the first page,
     * so a reload after reaching the end can page again. Requires the presenter that onQdCreated
     * creates.
     */
    final void refreshData() {
        if (useListStyle) {
            if (null != listRefreshView) {
                listRefreshView.onRefreshComplete();
                listRefreshView.setNoMore(false);
            }
        } else {
            if (null != gridRefreshView) {
                gridRefreshView.onRefreshComplete();
                gridRefreshView.setNoMore(false);
            }
        }
        presenter.loadGoodsList(categoryId, sortType.getId());
    }

    @Override
    protected int getQdContentView() {
        return R.layout.shop_type_content_fragment;
    }

    @Override
    protected void initView() {
        gridRefreshView = (RefreshableGridView) findViewById(R.id.goods_grid_view);
        listRefreshView = (RefreshableListView) findViewById(R.id.goods_list_view);
        // Both views are set up for pulling in both directions, although only the chosen style is
        // later made visible and given a refresh listener.
        gridRefreshView.setMode(PullMode.BOTH);
        gridView = gridRefreshView.getRefreshableView();
        // ColorDrawable(0) is fully transparent, so items show no selection highlight.
        gridView.setSelector(new ColorDrawable(0));
        listRefreshView.setMode(PullMode.BOTH);
        listView = listRefreshView.getRefreshableView();
        listView.setSelector(new ColorDrawable(0));
        setupRefreshViews();
    }

    final void requestNextPage() {
        presenter.loadMoreGoods();
    }

    /**
     * Reads useListStyle, so onQdCreated must already have set it; otherwise the default grid
     * style is wired up.
     */
    private void setupRefreshViews() {
        addScrollBtn(useListStyle ? listRefreshView : gridRefreshView, this);
        TextView empty = new TextView(mContext);
        empty.setGravity(Gravity.CENTER);
        empty.setText("");
        if (useListStyle) {
            listRefreshView.setVisibility(View.VISIBLE);
            listRefreshView.setEmptyView(empty);
            listRefreshView.setOnRefreshListener(new ListRefreshListener(this));
        } else {
            gridRefreshView.setVisibility(View.VISIBLE);
            gridRefreshView.setEmptyView(empty);
            gridRefreshView.setOnRefreshListener(new GridRefreshListener(this));
        }
    }

    @Override
    public void onLoadMoreComplete() {
        if (useListStyle) {
            if (null != listRefreshView) {
                listRefreshView.onLoadMoreComplete();
            }
        } else {
            if (null != gridRefreshView) {
                gridRefreshView.onLoadMoreComplete();
            }
        }
    }

    @Override
    public void notifyList() {
        if (useListStyle) {
            if (null != listRefreshView) {
                if (null != listAdapter) {
                    listAdapter.notifyDataSetChanged();
                }
            }
        } else {
            if (null != gridRefreshView) {
                if (null != gridAdapter) {
                    gridAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the clicked view's own adapter, so the same code serves grid and
        // list; every item is expected to be a ShopGoodsInfoBean.
        ShopGoodsInfoBean goods = (ShopGoodsInfoBean) parent.getAdapter().getItem(position);
        EventTracker.getInstance().onEvent("event_shopping_productDetailClick", "商品信息", categoryName + "-" + goods.getGoodsName());
        //跟踪SKUID
        trackParams.put(ParamKeys.SKU_ID, goods.getSkuId());
        AnalyticsRouter.getInstance().report(ApiCodes.GOODS_CLICK,ApiMethods.GOODS_DETAIL,trackParams);
        //跳转至商品详情界面
        ActivityRouter.startGoodsDetail(mContext,goods.getSkuId(),true);
        // A separate tracking path from the EventTracker and AnalyticsRouter calls above, tagged
        // with the type-list source.
        trackGoodsClick(goods);

    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onListScrollStateChanged(AbsListView view, int scrollState, boolean loadMore) {

    }

    @Override
    public void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, boolean isViewAttached) {
        // When isViewAttached is false, the direction comes from the first visible position.
        // Example: previous 5 and now 3 gives onScrollUp; previous 3 and now 7 gives onScrollDown;
        // previous 2 and now 0 gives onScrollUp twice; an unchanged position fires nothing unless
        // it is 0.
        if (!isViewAttached) {
            int currentFirstVisibleItem;
            if (null == view) {
                return;
            } else {
                currentFirstVisibleItem = view.getFirstVisiblePosition();
            }
            if (lastFirstVisible > currentFirstVisibleItem) {
                if (null != scrollCallback) {
                    scrollCallback.onScrollUp();
                }
            }
            if (lastFirstVisible < currentFirstVisibleItem) {
                if (null != scrollCallback) {
                    scrollCallback.onScrollDown();
                }
            }
            if (currentFirstVisibleItem == 0) {
                if (null != scrollCallback) {
                    scrollCallback.onScrollUp();
                }
            }
            // Stored only in this branch, so events taking the other branch leave the baseline as
            // it was.
            lastFirstVisible = currentFirstVisibleItem;
        } else {
            // Otherwise stops the active view's scrolling and runs DelayedScrollTask 100 ms later,
            // in either style.
            if (useListStyle) {
                ScrollUtils.stopScroll(listRefreshView.getRefreshableView());
            } else {
                ScrollUtils.stopScroll(gridRefreshView.getRefreshableView());
            }
            UiUtils.postDelayed(new DelayedScrollTask(this), 100L);
        }
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        presenter = new ShopTypeContentPresenter(this);
        // A missing property keeps the default grid style.
        ManagerProjectPropertyServiceBean mpps = ProjectPropertyManager.getInstance().getPropertyService("GOODS_LIST_STYLE");
        if (null != mpps) {
            useListStyle = mpps.getSubType().equals("0");
        }
        trackParams = AnalyticsRouter.getInstance().createParams();
    }

    @Override
    protected void setListener() {
        // Both views get the listener whatever the style, since onItemClick does not depend on
        // which view was clicked.
        gridRefreshView.setOnItemClickListener(this);
        listRefreshView.setOnItemClickListener(this);
    }

    /**
     * Passes the flag only to the active style's view; the null checks let it run safely before
     * initView has bound the views.
     */
    @Override
    public void setNoMore(boolean noMore) {
        if (useListStyle) {
            if (null != listRefreshView) {
                listRefreshView.setNoMore(noMore);
            }
        } else {
            if (null != gridRefreshView) {
                gridRefreshView.setNoMore(noMore);
            }
        }
    }

    @Override
    public void stopRefresh() {
        if (useListStyle) {
            if (null != listRefreshView) {
                listRefreshView.onRefreshComplete();
            }
        } else {
            if (null != gridRefreshView) {
                gridRefreshView.onRefreshComplete();
            }
        }
    }

    @Override
    public void updateView(List<ShopGoodsInfoBean> goodsList) {
        // The first result creates the adapter and attaches it; later results replace its list in
        // place. Only the list adapter gets an ItemActionListener, so add-to-cart actions exist
        // only in list style.
        if (useListStyle) {
            if (null != listRefreshView) {
                if (null == listAdapter) {
                    listAdapter = new ShopGoodsListAdapter(mContext, goodsList, new ItemActionListener());
                    listRefreshView.setAdapter(listAdapter);
                } else {
                    listAdapter.setList(goodsList);
                }
            }
        } else {
            if (null != gridRefreshView) {
                if (null == gridAdapter) {
                    gridAdapter = new ShopGoodsGridAdapter(mContext, goodsList);
                    gridRefreshView.setAdapter(gridAdapter);
                } else {
                    gridAdapter.setList(goodsList);
                }
            }
        }
    }

    @Override
    public boolean showGlobleBtn() {
        return true;
    }

    public void setScrollCallback(ScrollBtnCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    /**
     * The values are stored first. The reload runs at once only when the fragment is added;
     * otherwise getData reads these fields when it runs.
     */
    public void setCategory(SortType type, String id, String name) {
        sortType = type;
        categoryId = id;
        categoryName = name;
        if (isAdded()) {
            refreshData();
        }
    }

    /**
     * Direction signals from onListScroll; onScrollUp also fires whenever the top item is the
     * first visible one.
     */
    public interface ScrollBtnCallback {
        void onScrollUp();

        void onScrollDown();
    }

    private void trackGoodsClick(ShopGoodsInfoBean goodsBean) {
        Map<String, String> params = new HashMap<>();
        params.put(TrackParamKeys.SKU_ID, goodsBean.getSkuId());
        params.put(TrackParamKeys.SOURCE, TrackParamValues.SHOP_TYPE_LIST);
        EventTracker.getInstance().track(TrackEvents.GOODS_CLICK, TrackCategories.SHOP_TYPE, params);
    }

    private class ItemActionListener implements OnItemActionListener {
        @Override
        public void onAddToCart(String buyGoodsSum, String goodsInfoId) {
            // A new presenter is made for each tap and tied to this fragment; the list view is
            // passed because this listener exists only for the list adapter.
            ShopAddCartPresenter itemPresenter = new ShopAddCartPresenter(ShopTypeContentFragment.this);
            itemPresenter.addToCart(buyGoodsSum, goodsInfoId, listRefreshView);
        }
    }
}
