/*
 * Shows search results passed in the arguments bundle. Services are shown in a RecyclerView whose
 * layout switches between a four-column grid and a linear list by item count, and goods are shown
 * in a list view with an add-to-cart action. Both adapters wrap the fragment's own lists, so
 * updates change those lists in place and then notify. initView builds the views and adapters that
 * setListener, getData and the update methods use. Clicks open a service's skip model or a goods
 * detail page and report a statistics event.
 */
package com.taldabex.community.business.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerServiceBean;
import com.taldabex.community.business.home.activity.HomeSearchActivity;
import com.taldabex.community.business.shop.bean.ShopGoodsInfoBean;
import com.taldabex.community.business.shop.presenter.AddToCartPresenter;
import com.taldabex.community.home.adapter.SearchGoodsAdapter;
import com.taldabex.community.home.adapter.SearchResultAdapter;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.statistics.constants.StatisticsConstants;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.statistics.report.StatisticsReporter;
import com.selvevio.uicomp.widget.noscrollview.MyListView;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchResultFragment extends QDBaseFragment implements View.OnClickListener, PullToRefreshBase.OnPullRefreshListener, AdapterView.OnItemClickListener, SearchResultAdapter.OnServiceClickListener {

    private final static String TAG = "SearchResultFragment";
    /**
     * Bundle key under which onSaveInstanceState stores layoutManagerType and onQdCreated reads it
     * back.
     */
    private static final String LAYOUT_MANAGER_KEY = "layoutManager";
    /**
     * More than LINEAR_COUNT services selects the grid with SPAN_COUNT columns. For example, 3
     * services give a 4-column grid and 2 give a linear list.
     */
    private static final int SPAN_COUNT = 4;
    private static final int LINEAR_COUNT = 2;

    public enum LayoutManagerType {
        GRID_LAYOUT_MANAGER,
        LINEAR_LAYOUT_MANAGER
    }
    /**
     * updateServiceLayout and updateServices recompute this from the list size, replacing any
     * value restored in onQdCreated.
     */
    protected LayoutManagerType layoutManagerType;
    protected RecyclerView.LayoutManager layoutManager;

    protected RecyclerView recyclerView;
    private HomeSearchActivity searchActivity;
    /**
     * Public and handed to the adapters by reference, so refills must clear and add in place
     * rather than assign a new list.
     */
    public ArrayList<ManagerServiceBean> managerServices = new ArrayList<>();
    private SearchResultAdapter serviceAdapter;
    public ArrayList<ShopGoodsInfoBean> goodsList = new ArrayList<>();
    private SearchGoodsAdapter goodsAdapter;
    private MyListView goodsListView;
    private RefreshableScrollView refreshScrollView;
    private TextView serviceCountText,goodsCountText;
    private HashMap<String, String> statParams;

    /**
     * Builds a new SearchResultAdapter each call. It is called from initView, where
     * managerServices is still empty, so it starts linear.
     */
    private void updateServiceLayout(){
        if(managerServices.size() > LINEAR_COUNT){
            layoutManagerType = LayoutManagerType.GRID_LAYOUT_MANAGER;
        }
        else {
            layoutManagerType = LayoutManagerType.LINEAR_LAYOUT_MANAGER;
        }
        applyLayoutManager(layoutManagerType);
        serviceAdapter = new SearchResultAdapter(mContext, managerServices, layoutManagerType);
        recyclerView.setAdapter(serviceAdapter);

    }

    public void finishRefresh(){
        if (refreshScrollView != null){
            refreshScrollView.onRefreshComplete();
            refreshScrollView.resetRefreshState();
        }
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Replaces the layout manager outright and jumps back to the first item. Any type other than
     * grid falls back to linear.
     */
    public void applyLayoutManager(LayoutManagerType type) {
        switch (type){
            case GRID_LAYOUT_MANAGER:
                layoutManager = new RecyclerGridManager(getActivity(), SPAN_COUNT, 1, true);
                break;
            case LINEAR_LAYOUT_MANAGER:
                layoutManager = new RecyclerLinearManager(getActivity());
                break;
            default:
                layoutManager = new RecyclerLinearManager(getActivity());
                break;
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.scrollToPosition(0);

    }

    /**
     * Page 1 clears the list and later pages append. For example, 10 goods on page 1 and then 10
     * on page 2 leave 20. goods must be non-null for addAll. The label shows the totalPage
     * argument, not the list size, and goodsCountText must already exist from initView.
     */
    public void updateGoods(List<ShopGoodsInfoBean> goods, int pageNo, int totalPage){

        if(pageNo == 1){
            goodsList.clear();
        }

        goodsList.addAll(goods);
        if(goodsAdapter != null){
            goodsAdapter.notifyDataSetChanged();
            refreshScrollView.onRefreshComplete();
        }
        goodsCountText.setVisibility(goodsList.size() > 0?View.VISIBLE:View.GONE);
        goodsCountText.setText("商品(" + totalPage + ")");
    }

    /**
     * Unlike updateGoods, this always replaces the list, whatever pageNo is. The layout is chosen
     * from the incoming services count with the same threshold as updateServiceLayout.
     */
    public void updateServices(List<ManagerServiceBean> services, int pageNo, int totalPage){
        managerServices.clear();
        managerServices.addAll(services);

        if(serviceAdapter != null){
            if(services.size() > LINEAR_COUNT){
                layoutManagerType = LayoutManagerType.GRID_LAYOUT_MANAGER;
            }
            else {
                layoutManagerType = LayoutManagerType.LINEAR_LAYOUT_MANAGER;
            }
            applyLayoutManager(layoutManagerType);
            serviceAdapter.setLayoutManagerType(layoutManagerType);
            serviceAdapter.notifyDataSetChanged();
            refreshScrollView.onRefreshComplete();
        }

        serviceCountText.setText("服务(" + totalPage + ")");
        serviceCountText.setVisibility(managerServices.size() > 0?View.VISIBLE:View.GONE);
        // With no services, the count label and the RecyclerView are both hidden.
        recyclerView.setVisibility(managerServices.size() > 0?View.VISIBLE:View.GONE);

    }


    @Override
    public void onItemClick2(View view, ManagerServiceBean service) {
        // A null service is ignored. Otherwise its skip model is handed to SkipDispatcher with the
        // host activity.
        if(service != null){
            SkipDispatcher.getInstance().handleQrCode(searchActivity, service.getSkipModel());
        }
    }

    @Override
    protected void getData() {
        // Assumes arguments are set, since getArguments() is used without a check. A missing total
        // key reads as 0 through getInt, and the lists go through the update methods as page 1.
        Bundle bundle = getArguments();

        ArrayList<ManagerServiceBean> services = (ArrayList<ManagerServiceBean>)bundle.getSerializable("service");
        int serviceTotalPages = bundle.getInt("serviceTotal");
        List<ShopGoodsInfoBean> goods = (List<ShopGoodsInfoBean>)bundle.getSerializable("goods");
        int goodsTotalPages = bundle.getInt("goodsTotal");

        updateServices(services, 1, serviceTotalPages);
        updateGoods(goods, 1, goodsTotalPages);

    }

    @Override
    protected void initView() {
        // The host must be a HomeSearchActivity or this cast throws.
        searchActivity = (HomeSearchActivity) getActivity();
        refreshScrollView = (RefreshableScrollView) findViewById(R.id.search_result_scrollView);
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH); //双向刷新
        refreshScrollView.setOnRefreshListener(this);

        recyclerView = (RecyclerView)findViewById(R.id.search_result_recyclerView);
        updateServiceLayout();

        goodsListView = (MyListView)findViewById(R.id.search_result_productListView);
        // The adapter wraps goodsList itself, which is why updateGoods only needs
        // notifyDataSetChanged.
        goodsAdapter = new SearchGoodsAdapter(getActivity(), goodsList, new SearchGoodsListener());
        goodsListView.setAdapter(goodsAdapter);

        serviceCountText = (TextView)findViewById(R.id.search_result_serverText);
        goodsCountText = (TextView)findViewById(R.id.search_result_productText);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // statParams is the map returned by getExtraParams in onQdCreated. put mutates it and
        // overwrites SKU_ID on each click before the event is reported.
        ShopGoodsInfoBean shopGoodsInfoBean = (ShopGoodsInfoBean) adapterView.getItemAtPosition(i);
        PageNavigator.openGoodsDetail(mContext, shopGoodsInfoBean.getSkuId(), true);
        statParams.put(StatisticsConstants.ParamKeys.SKU_ID, shopGoodsInfoBean.getSkuId());
        StatisticsReporter.getInstance().onEvent(TrackingConstants.PageNames.search,
                StatisticsConstants.EventIds.EVENT_PRODUCT_DETAIL_VIEW,
                statParams);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

        // Pull-down empties the backing lists and notifies the adapters.
        managerServices.clear();
        goodsList.clear();
        // No new search starts here, so the lists stay empty until updateServices or updateGoods
        // run again.
        serviceAdapter.notifyDataSetChanged();
        goodsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            // Restore saved layout manager type.
            layoutManagerType = (LayoutManagerType)savedInstanceState
                    .getSerializable(LAYOUT_MANAGER_KEY);
        }
        // Must run before onItemClick, which writes into this map.
        statParams = StatisticsReporter.getInstance().getExtraParams();

    }


    public void onRefreshComplete() {
        if (refreshScrollView != null) {
            refreshScrollView.onRefreshComplete();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Stores the current type before the base class saves the rest of the state.
        savedInstanceState.putSerializable(LAYOUT_MANAGER_KEY, layoutManagerType);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.home_fragment_search_result;
    }
    @Override
    protected void setListener() {
        // Needs goodsListView and serviceAdapter, which initView creates.
        goodsListView.setOnItemClickListener(this);
        serviceAdapter.setItemClickListener(this);

    }

    /**
     * Each add-to-cart action builds a new AddToCartPresenter bound to this fragment and passes
     * the SKU, source id and recyclerView.
     */
    private class SearchGoodsListener implements SearchGoodsAdapter.OnGoodsActionListener {

        @Override
        public void onAction(String skuId, String sourceId) {
            AddToCartPresenter presenter = new AddToCartPresenter(SearchResultFragment.this);
            presenter.addToCart(skuId, sourceId, recyclerView);
        }
    }
}
