/*
 * A category product list screen that pairs a scrolling category tab bar with a product list
 * fragment, sort buttons and an optional three-column grid of home services. onQdCreate builds the
 * menu list and statistics maps. getData asks the presenter for service data first. setServiceData
 * may add a service tab and then loads the regular menus from the intent or the presenter, and
 * each path ends in updateView. updateView picks a starting tab and routes through selectItem,
 * which swaps the visible layout and, for goods tabs, pushes the sort order and category to the
 * fragment via updateFilterStyle. The click, scroll and lifecycle callbacks also send analytics
 * events.
 */
package com.taldabex.community.business.shop.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.taldabex.community.R;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.analytics.UmengEventTracker;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.statistics.report.StatisticsReporter;
import com.taldabex.community.statistics.constants.StatisticsConstants.EventIds;
import com.taldabex.community.statistics.constants.StatisticsConstants.PageCodes;
import com.taldabex.community.statistics.constants.StatisticsConstants.ParamKeys;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.utils.AppVersion;
import com.taldabex.community.business.search.activity.SearchActivity;
import com.taldabex.community.business.shop.bean.ShopLifeServiceDataBean;
import com.taldabex.community.business.shop.bean.ShopMenuBean;
import com.taldabex.community.business.shop.presenter.IShopTypeViewListener;
import com.taldabex.community.business.shop.presenter.ShopTypePresenter;
import com.taldabex.community.shop.adapter.ServiceAdapter;
import com.taldabex.community.goods.detail.GoodsListFragment;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.global.func.widget.typebar.QDTypeBarView;
import com.taldabex.community.global.func.widget.view.DrawCenterTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类商品列表
 *
 */
public class ShopTypeListActivity extends QDBaseActivity implements View.OnClickListener, IShopTypeViewListener, GoodsListFragment.TitleScrollListener {


    private ImageView backButton;

    private TextView searchTextView;
    private TextView cartTextView;
    private LinearLayout titleLayout;
    private QDTypeBarView typeBarView;
    private TextView newestView;
    private TextView soldMostView;
    private DrawCenterTextView priceView;

    /**
     * Created in the constructor with this activity as its view listener, so it exists before any
     * lifecycle callback uses it.
     */
    private ShopTypePresenter presenter;
    /**
     * Filled in onQdCreate's empty list by addServiceMenu, loadMenuFromIntent and setShopMenuData;
     * a tab's position in the bar is its index here.
     */
    private List<ShopMenuBean> shopMenuList;
    private GoodsListFragment typeFragment;
    private int selectedIndex = 0;

    private LinearLayout goodsLayout;
    private LinearLayout serviceLayout;
    private RecyclerView serviceList;
    /**
     * Marker id for the synthetic home-services tab; selectItem compares against it to show the
     * service grid instead of the goods list.
     */
    private final String serviceCategoryId = "-100";
    private String categoryId;
    private String categoryName;
    /**
     * Set only when setServiceData received a non-empty service list, which means the service tab
     * sits ahead of the regular menus.
     */
    private boolean hasServiceData;
    /**
     * Starts as SOLDMOST, so the first updateFilterStyle highlights the sold-most button and sends
     * that order to the fragment.
     */
    private FilterType filterType = FilterType.SOLDMOST;
    private ServiceAdapter serviceAdapter;
    private HashMap<String, String> typeClickParams,filterParams,stayParams;

    public ShopTypeListActivity() {
        presenter = new ShopTypePresenter(this);

    }

   
    /**
     * Besides looking up views, this creates the goods fragment and registers this activity for
     * its title scroll callbacks, so typeFragment exists before updateFilterStyle calls setFilter
     * on it.
     */
    private void assignViews() {
        backButton = (ImageView) findViewById(R.id.back_btn);
        searchTextView = (TextView) findViewById(R.id.title_bar_center_search_text_view);
        cartTextView = (TextView) findViewById(R.id.title_bar_right_cart_text_view);

        typeBarView = (QDTypeBarView) findViewById(R.id.type_layout);
        newestView = (TextView) findViewById(R.id.filter_newest);
        soldMostView = (TextView) findViewById(R.id.filter_soldmost);
        priceView = (DrawCenterTextView)findViewById(R.id.filter_price);
        titleLayout = (LinearLayout)findViewById(R.id.title_layout);
        goodsLayout = (LinearLayout) findViewById(R.id.goods_ly);
        serviceLayout = (LinearLayout) findViewById(R.id.service_ly);
        serviceList = (RecyclerView) findViewById(R.id.service_list);
        typeFragment = new GoodsListFragment();
        typeFragment.setTitleScrollListener(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.type_content_fl, typeFragment).commit();
    }

    /**
     * 添加服务到家分类
     */
    private void addServiceMenu() {
        // setServiceData calls this before loadMenuFromIntent adds the regular menus, so the
        // service tab is placed ahead of them.
        ShopMenuBean shopMenuBean = new ShopMenuBean();
        shopMenuBean.setName("服务到家");
        shopMenuBean.setId(serviceCategoryId);
        shopMenuList.add(shopMenuBean);
    }

    private void loadMenuFromIntent() {
        // An extra named "list" skips the network call; either branch ends in updateView, directly
        // or through the presenter's setShopMenuData.
        List<ShopMenuBean> menuList = (List<ShopMenuBean>) getIntent().getSerializableExtra("list");
        if (menuList == null) {
            presenter.loadMenuData();
        } else {
            shopMenuList.addAll(menuList);
            updateView();
        }
    }

    /**
     * 选中默认显示内容
     */
    private void selectDefaultItem() {
        selectItem(selectedIndex, false);
    }

    /**
     * Selects a tab in the bar, shows the service grid or the goods list, and records the category
     * name in two analytics systems.
     */
    private void selectItem(int index, boolean smoothScroll) {
        UmengEventTracker.getInstance().onEvent("event_shopping_categoryClick", "品类名称", shopMenuList.get(index).getName());
        // Taps (smoothScroll true) and tabs from index 4 on scroll the bar to the tab; the first
        // four tabs at startup are marked without scrolling.
        if (smoothScroll || index >= 4) {
            typeBarView.setSelectItem(index);
        } else {
            typeBarView.setSelectItemNoScroll(index);
        }
        // Stops before touching layouts or the fragment once the activity is closing; the bar
        // selection and the Umeng event above still happen.
        if (mContext.isFinishing()) {
            return;
        }

        categoryId = shopMenuList.get(index).getId();
        categoryName = shopMenuList.get(index).getName();
        if (serviceCategoryId.equals(categoryId)) {
            serviceLayout.setVisibility(View.VISIBLE);
            goodsLayout.setVisibility(View.GONE);
        } else {
            serviceLayout.setVisibility(View.GONE);
            goodsLayout.setVisibility(View.VISIBLE);
            // Only goods tabs refresh the sort buttons, which also hands the new categoryId and
            // categoryName to the fragment.
            updateFilterStyle();
        }
        tcEvent(categoryName);
    }


    @Override
    protected void initView() {
        assignViews();
    }

    @Override
    protected void getData() {
        // Only service data is requested here; menu loading is chained from setServiceData, which
        // calls loadMenuFromIntent whether or not services arrived.
        presenter.loadServiceData();
    }

    @Override
    protected void setListener() {
        backButton.setOnClickListener(this);
        searchTextView.setOnClickListener(this);
        cartTextView.setOnClickListener(this);
        newestView.setOnClickListener(this);
        soldMostView.setOnClickListener(this);
        priceView.setOnClickListener(this);
    }

    @Override
    protected void updateView() {
        // Guards against an empty menu and a closing activity, since the code below indexes the
        // list and selects a tab.
        if (shopMenuList == null || shopMenuList.size() == 0 || isFinishing()) {
            return;
        }
        // Shows the last search keyword kept in SearchActivity's static field, if one is set.
        if (!TextUtils.isEmpty(SearchActivity.searchKeyword)) {
            searchTextView.setText(SearchActivity.searchKeyword);
        }
        typeBarView.setData(shopMenuList);
        typeBarView.setTypeSelectListener(new QDTypeBarView.OnTypeSelectListener() {

            @Override
            public void onTypeSelected(int position) {
                selectItem(position, true);

                // Positions are reported 1-based, so the first tab sends "1".
                typeClickParams.put(ParamKeys.POSITION, String.valueOf((position + 1)));
                StatisticsReporter.getInstance().onEvent(PageCodes.PAGE_CODE_015_02, EventIds.EVENT_PRODUCTLIST_CATEGORY_TAB_CLICK, typeClickParams);
            }
        });
        String passId = getIntent().getStringExtra("id");
        if (!TextUtils.isEmpty(passId)) {
            categoryId = passId;

        }
        // Default tab: with a service tab at index 0 and at least one regular menu, start at index
        // 1, the first regular category; for example, with [服务到家, A, B] and no "id" extra, A is
        // selected.
        selectedIndex = 0;
        if(hasServiceData && shopMenuList.size() > 1){
            selectedIndex = 1;
        }
        if (shopMenuList != null && shopMenuList.size()>0) {
            // An entry whose id equals the "id" extra overrides the default, and if several match,
            // the last one wins; with [服务到家, A(7), B(9)] and id "9", selectedIndex becomes 2.
            for (int i = 0; i < shopMenuList.size(); i++) {
                if (shopMenuList.get(i).getId().equals(passId)) {
                    selectedIndex = i;
                }
            }
            selectDefaultItem();
        }

    }

    @Override
    public void showLoadingDialog() {
        showLoading();
    }

    @Override
    public void dismissLoadingDialog() {
        hideLoading();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setShopMenuData(List<ShopMenuBean> shopMenuList) {
        // Appends to the existing list, so a service tab added earlier stays at the front.
        this.shopMenuList.addAll(shopMenuList);
        updateView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.title_bar_center_search_text_view:
                PageNavigator.openSearchEmpty(mContext);
                StatisticsReporter.getInstance().onEvent(PageCodes.PAGE_CODE_015_01_02, EventIds.EVENT_SHOPPING_GOODS_SEARCH_VIEW);
                break;
            case R.id.title_bar_right_cart_text_view:
                PageNavigator.openCart(mContext);
                StatisticsReporter.getInstance().onEvent(PageCodes.PAGE_CODE_018_02_01, EventIds.EVENT_SHOPPINGCART_VIEW);
                break;
            case R.id.filter_newest:
                // Newest and sold-most react only when they change the order, so repeated taps
                // send no events and do not reload the fragment.
                if(filterType != FilterType.NEWEST){
                    filterType = FilterType.NEWEST;
                    updateFilterStyle();

                    filterParams.put(ParamKeys.POSITION, "1");
                    StatisticsReporter.getInstance().onEvent(PageCodes.PAGE_CODE_015_03, EventIds.EVENT_PRODUCTLIST_SORT_TAB_CLICK, filterParams);

                    Map<String, String> params = new HashMap<>();
                    params.put(TrackingConstants.ParamKeys.clickName, newestView.getText().toString());
                    StatisticsManager.getInstance().onEvent(TrackingConstants.EventIds.productListSortTabClick, TrackingConstants.PageIds.productList0201, params);

                }

                break;
            case R.id.filter_soldmost:
                if(filterType != FilterType.SOLDMOST){
                    filterType = FilterType.SOLDMOST;
                    updateFilterStyle();

                    filterParams.put(ParamKeys.POSITION, "2");
                    StatisticsReporter.getInstance().onEvent(PageCodes.PAGE_CODE_015_03, EventIds.EVENT_PRODUCTLIST_SORT_TAB_CLICK, filterParams);

                    Map<String, String> params = new HashMap<>();
                    params.put(TrackingConstants.ParamKeys.clickName, soldMostView.getText().toString());
                    StatisticsManager.getInstance().onEvent(TrackingConstants.EventIds.productListSortTabClick, TrackingConstants.PageIds.productList0201, params);

                }
                break;
            case R.id.filter_price:
                // Price toggles between ascending and descending; from any other order, the first
                // tap picks ascending, e.g. SOLDMOST → PRICE_ASC → PRICE_DESC → PRICE_ASC.
                if(filterType == FilterType.PRICE_ASC){
                    filterType = FilterType.PRICE_DESC;
                }else if(filterType == FilterType.PRICE_DESC){
                    filterType = FilterType.PRICE_ASC;
                }else{
                    filterType = FilterType.PRICE_ASC;
                }
                updateFilterStyle();

                // Sort positions are fixed: 1 for newest, 2 for sold-most, 3 for price.
                filterParams.put(ParamKeys.POSITION, "3");
                StatisticsReporter.getInstance().onEvent(PageCodes.PAGE_CODE_015_03, EventIds.EVENT_PRODUCTLIST_SORT_TAB_CLICK, filterParams);

                Map<String, String> params = new HashMap<>();
                params.put(TrackingConstants.ParamKeys.clickName, priceView.getText().toString());
                StatisticsManager.getInstance().onEvent(TrackingConstants.EventIds.productListSortTabClick, TrackingConstants.PageIds.productList0201, params);

                break;
        }
    }

    /**
     * The active button is drawn in the accent color and the others in c3; the price arrow icon
     * shows ascending, descending or neutral. The final setFilter call hands the current order and
     * category to the fragment, so sort clicks and goods-tab changes both reload the list through
     * here.
     */
    private void updateFilterStyle(){
        switch (filterType){
            case SOLDMOST:
                newestView.setTextColor(getResources().getColor(R.color.c3));
                soldMostView.setTextColor(getResources().getColor(R.color.color_F45A00));
                priceView.setTextColor(getResources().getColor(R.color.c3));
                priceView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.private_sort_price_default), null);
                break;
            case NEWEST:
                newestView.setTextColor(getResources().getColor(R.color.color_F45A00));
                soldMostView.setTextColor(getResources().getColor(R.color.c3));
                priceView.setTextColor(getResources().getColor(R.color.c3));
                priceView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.private_sort_price_default), null);
                break;
            case PRICE_ASC:
                newestView.setTextColor(getResources().getColor(R.color.c3));
                soldMostView.setTextColor(getResources().getColor(R.color.c3));
                priceView.setTextColor(getResources().getColor(R.color.color_F45A00));
                priceView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.private_sort_price_asc), null);
                break;
            case PRICE_DESC:
                newestView.setTextColor(getResources().getColor(R.color.c3));
                soldMostView.setTextColor(getResources().getColor(R.color.c3));
                priceView.setTextColor(getResources().getColor(R.color.color_F45A00));
                priceView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.private_sort_price_desc), null);
                break;
        }
        typeFragment.setFilter(filterType,categoryId,categoryName);
    }

    @Override
    public void setServiceData(ShopLifeServiceDataBean shopCatagoryBean) {
        // The service tab and grid appear only for a non-null bean with a non-empty category list;
        // otherwise hasServiceData stays false and the tab bar has regular menus only.
        if (shopCatagoryBean != null && shopCatagoryBean.getShopCatagoryList() != null && shopCatagoryBean.getShopCatagoryList().size() > 0) {
            addServiceMenu();

            serviceList.setLayoutManager(new GridLayoutManager(mContext, 3));
            serviceAdapter = new ServiceAdapter(mContext, shopCatagoryBean.getShopCatagoryList());
            serviceList.setAdapter(serviceAdapter);
            hasServiceData = true;
        }
        // Runs in both cases, so the regular menus load after the service check and always come
        // after the service tab.
        loadMenuFromIntent();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reports how long the page stayed open using the stayTime value from the base activity,
        // on each stop.
        if(stayParams != null){
            stayParams.put(ParamKeys.STAY_TIME, stayTime + "");
            StatisticsReporter.getInstance().onEvent(PageCodes.PAGE_CODE_015, EventIds.EVENT_PRODUCTLIST_STAY, stayParams);
        }

    }

    /**
     * Sends the selected category name under the sort-tab click event id with the productList0101
     * page id, unlike the sort buttons, which use productList0201.
     */
    private void tcEvent(String name){
        Map<String,String> params = new HashMap<>();
        params.put(TrackingConstants.ParamKeys.clickName,name);
        StatisticsManager.getInstance().onEvent(TrackingConstants.EventIds.productListSortTabClick,TrackingConstants.PageIds.productList0101,params);
    }

    @Override
    protected void onDestroy() {
        // Frees Glide's in-memory image cache for the whole app before the base class tears down
        // the activity.
        Glide.get(this).clearMemory();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Page timing starts on each resume and ends in onPause, so returning from another screen
        // opens a new timed page visit.
        StatisticsManager.getInstance().startPageWithoutParams(TrackingConstants.PageNames.productList);
        super.onResume();
    }

    @Override
    public void onPause() {
        StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.productList);
        super.onPause();
    }

    @Override
    public void onShowTitleLayout() {
        // Called by the goods fragment while its list scrolls; the title bar is shown or hidden
        // only when AppVersion.isTitleLayoutFixed() is false.
        if(!AppVersion.isTitleLayoutFixed()){
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHideTitleLayout() {
        if(!AppVersion.isTitleLayoutFixed()){
            titleLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.shop_type_activity);
        // Three separate getExtraParams calls, one each for tab clicks, sort clicks and stay time,
        // each getting its own POSITION or STAY_TIME entry.
        typeClickParams = StatisticsReporter.getInstance().getExtraParams();
        filterParams = StatisticsReporter.getInstance().getExtraParams();
        stayParams = StatisticsReporter.getInstance().getExtraParams();
        // The list must exist before setServiceData or setShopMenuData append to it.
        shopMenuList = new ArrayList<>();
    }
}
