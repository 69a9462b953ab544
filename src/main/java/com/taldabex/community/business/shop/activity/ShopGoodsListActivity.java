/*
 * Shows a pull-to-refresh grid of goods for one source taken from the intent: a category, a
 * recommendation id, a list of SKU ids or an activity id. getData reads those extras, sets up the
 * grid and asks ShopGoodsListPresenter for page 1. The presenter answers through the GoodsListView
 * callbacks, which append rows, end the refresh or mark the end of the list. The newest,
 * best-selling and price filters change the sort and reload from page 1, and tapping a cell opens
 * that product's detail page and records a tracking event.
 */
package com.taldabex.community.business.shop.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.bean.ShopGoodsInfoBean;
import com.taldabex.community.business.shop.presenter.GoodsListView;
import com.taldabex.community.business.shop.presenter.IShopTypeViewListener;
import com.taldabex.community.business.shop.presenter.IShopTypeViewListener.FilterType;
import com.taldabex.community.business.shop.presenter.ShopGoodsListPresenter;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.func.widget.view.DrawCenterTextView;
import com.taldabex.community.shop.adapter.GoodsGridAdapter;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品列表页
 *
 */
public class ShopGoodsListActivity extends QDBaseTitleActivity implements
		AdapterView.OnItemClickListener,
		View.OnClickListener,
		GoodsListView {
	/**
	 * Backing list shared with GoodsGridAdapter. Rows are added only through setShopGoodsListData
	 * and removed only through clearShopGoodsListData, and onItemClick indexes into it by
	 * position.
	 */
	private List<ShopGoodsInfoBean> goodsList = new ArrayList<ShopGoodsInfoBean>();
	private String categoryId;
	private GoodsGridAdapter goodsAdapter;

	private RefreshableGridView gridView;
	private LinearLayout filterGroup;
	private TextView newestFilter;
	private TextView soldMostFilter;
	private DrawCenterTextView priceFilter;
	
	private String activityId;// 活动ID
	
	private String recommendId; // 商品的推荐分类ID
	
	private Activity hostActivity;
	
	private String title=null;// 页面标题
	
	/**
	 * Current sort. Its id goes with every presenter request, and it starts as NEWEST.
	 */
	private IShopTypeViewListener.FilterType filterType = FilterType.NEWEST;
	
	/**
	 * SKU ids from the intent extra skuIds, used as the source only when the category and
	 * recommendation ids are empty.
	 */
	private List<String> skuIds;// 商品 SKU ID 列表
	
	private void assignViews() {
		gridView = (RefreshableGridView) findViewById(R.id.goods_grid_view);
		filterGroup = (LinearLayout) findViewById(R.id.filter_group);
		
		newestFilter = (TextView) findViewById(R.id.filter_newest);
		soldMostFilter = (TextView) findViewById(R.id.filter_soldmost);
		priceFilter = (DrawCenterTextView) findViewById(R.id.filter_price);
	}
	
	/**
	 * 以指定字符结束 截取字符串
	 * @param text
	 * @param substring_length
	 * @param end_str
	 * @return
	 */
	public static String cutStr(String text, Integer substring_length, String end_str){

         // Cuts to substring_length - 1 characters plus end_str. For example, a 15-character title
         // with limit 12 becomes 11 characters followed by "...", 14 characters in all. Text no
         // longer than the limit, or a limit of 0 or less, comes back unchanged.
         if(text.length() > substring_length && substring_length> 0){
        	 return text.substring(0 , substring_length-1)+end_str;
         }else{
        	 return text;
         }
	}
	
	/**
	 * Created with this activity as its view, so results come back through the GoodsListView
	 * methods below.
	 */
	private ShopGoodsListPresenter presenter = new ShopGoodsListPresenter(this);
	
	private void reloadGoods() {
		// Clears the grid's no-more state so that pulling up can load again after a new first
		// page.
		gridView.setNoMore(false);
		
		// Sources are tried in a fixed order (category, recommendation, SKU ids, activity), and
		// the first one that is set is used. If none is set, no request is made. The last argument
		// 1 asks for the first page.
		if (!TextUtils.isEmpty(categoryId)) {
			presenter.refreshGoodsBySort(categoryId, filterType.getId() , 1);
		} else if (!TextUtils.isEmpty(recommendId)){
			presenter.loadGoodsByRecommend(recommendId, filterType.getId() , 1);
		} else if (this.skuIds != null && this.skuIds.size() > 0){
			presenter.loadGoodsBySkuIds(skuIds, filterType.getId() , 1);
		} else if(!TextUtils.isEmpty(activityId)){
			presenter.loadGoodsByActivity(activityId, filterType.getId(),1);
		}
	}

	/**
	 * Uses the same source order as reloadGoods, but passes -1 as the last argument where
	 * reloadGoods passes 1.
	 */
	private void loadMoreGoods() {
		if (!TextUtils.isEmpty(categoryId)) {
			presenter.refreshGoodsBySort(categoryId, filterType.getId() , -1);
		} else if (!TextUtils.isEmpty(recommendId)){
			presenter.loadGoodsByRecommend(recommendId, filterType.getId() , -1);
		} else if (this.skuIds != null && this.skuIds.size() > 0){
			presenter.loadGoodsBySkuIds(skuIds, filterType.getId() , -1);
		} else if (!TextUtils.isEmpty(activityId)){
			presenter.loadGoodsByActivity(activityId, filterType.getId(), -1);
		}
	}

	/**
	 * Highlights the active filter in color c1 and greys the others with c3. The price arrow shows
	 * the default, ascending or descending icon to match.
	 */
	private void updateFilterStyles() {
		switch (filterType) {
		case NEWEST:
			newestFilter.setTextColor(getResources().getColor(R.color.c1));
			soldMostFilter.setTextColor(getResources().getColor(R.color.c3));
			
			priceFilter.setTextColor(getResources().getColor(R.color.c3));
			priceFilter.setCompoundDrawablesWithIntrinsicBounds(
					null,
					null,
					getResources().getDrawable(R.drawable.private_sort_price_default),
					null);
			break;
		case SOLDMOST:
			newestFilter.setTextColor(getResources().getColor(R.color.c3));
			soldMostFilter.setTextColor(getResources().getColor(R.color.c1));
			
			priceFilter.setTextColor(getResources().getColor(R.color.c3));
			priceFilter.setCompoundDrawablesWithIntrinsicBounds(
					null,
					null,
					getResources().getDrawable(R.drawable.private_sort_price_default),
					null);
			break;
		case PRICE_ASC:
			newestFilter.setTextColor(getResources().getColor(R.color.c3));
			soldMostFilter.setTextColor(getResources().getColor(R.color.c3));
			
			priceFilter.setTextColor(getResources().getColor(R.color.c1));
			priceFilter.setCompoundDrawablesWithIntrinsicBounds(
					null,
					null,
					getResources().getDrawable(R.drawable.private_sort_price_asc),
					null);
			break;
		case PRICE_DESC:
			newestFilter.setTextColor(getResources().getColor(R.color.c3));
			soldMostFilter.setTextColor(getResources().getColor(R.color.c3));
			
			priceFilter.setTextColor(getResources().getColor(R.color.c1));
			priceFilter.setCompoundDrawablesWithIntrinsicBounds(
					null,
					null,
					getResources().getDrawable(R.drawable.private_sort_price_desc),
					null);
			break;
		default:
			break;
		}
		
		// Every style change ends with a reload from page 1, so callers only need to set
		// filterType and call this method.
		reloadGoods();
	}

	private void setContent() {
		// Titles longer than 12 characters are shortened through cutStr. Without a title extra,
		// the title the base class set is left as it is.
		if(title!=null){
			updateTitleTxt(cutStr(title,12,"..."));
		}
		
		// Both directions are enabled: pulling down reloads page 1 and pulling up calls
		// loadMoreGoods.
		gridView.setMode(PullToRefreshBase.Mode.BOTH);
		goodsAdapter = new GoodsGridAdapter(this,goodsList);
		// An empty, centered TextView serves as the empty view, so no message shows when the list
		// has no goods.
		TextView view = new TextView(this);
		view.setGravity(Gravity.CENTER);
		view.setText("");
		
		gridView.setEmptyView(view);
		gridView.setAdapter(goodsAdapter);
		gridView.setOnRefreshListener(new PullToRefreshBase.OnPullRefreshListener<GridView>() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				reloadGoods();
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				loadMoreGoods();
			}
		});
	}
	
	/**
	 * tc统计事件
	 * @param goodsid 商品id
	 */
	private void tcEvent(String goodsid){
		// Sends the sort-tab click event with the product id and the statCodeNg industry code.
		Map<String,String> tcParams = new HashMap<String,String>();
		tcParams.put(TrackingConstants.ParamKeys.productId, goodsid);
		tcParams.put(TrackingConstants.ParamKeys.industryId, TrackingConstants.StatCodes.statCodeNg);
		StatisticsManager.getInstance().onEvent( TrackingConstants.EventIds.otherProductListSortTabClick,
				TrackingConstants.PageIds.otherProductList0101,tcParams);
	}

	@Override
	public void clearShopGoodsListData() {
		goodsList.clear();
	}

	@Override
	public void dismissLoadingDialog() {
		hideLoading();
	}

	@Override
	protected void getData() {
		categoryId = getIntent().getStringExtra("categoryId");
		recommendId = getIntent().getStringExtra("recommendId");
		// Any of these extras may be absent; reloadGoods decides which one drives the query.
		skuIds = getIntent().getStringArrayListExtra("skuIds");
		activityId = getIntent().getStringExtra("activityId");// 活动ID
		title = getIntent().getStringExtra("title");// 标题
		// setContent runs before reloadGoods so that the adapter exists when results arrive and
		// are appended.
		setContent();
		reloadGoods();
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.activity_list_name);
	}

	@Override
	protected void initView() {
		assignViews();
	}

	@Override
	public void onClick(View v) {
		FilterType targetId = null;
		
		switch (v.getId()) {
		case R.id.filter_newest:
			targetId = FilterType.NEWEST;
			// Newest and best-selling reload only when the choice changes; tapping the filter that
			// is already active does nothing.
			if (filterType != targetId) {
				filterType = targetId;
				updateFilterStyles();
			}
			break;
		case R.id.filter_soldmost:
			targetId = FilterType.SOLDMOST;
			if (filterType != targetId) {
				filterType = targetId;
				updateFilterStyles();
			}
			break;
		case R.id.filter_price:
			// Price toggles between ascending and descending, and from any other filter it starts
			// at ascending. Unlike the other two filters, it always reloads.
			if (filterType == FilterType.PRICE_ASC) {
				filterType = FilterType.PRICE_DESC;
			} else if (filterType == FilterType.PRICE_DESC) {
				filterType = FilterType.PRICE_ASC;
			} else {
				filterType = FilterType.PRICE_ASC;
			}
			updateFilterStyles();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Opens the detail page for the tapped SKU, then logs the click with the same SKU id.
		PageNavigator.openGoodsDetail(this,goodsList.get(position).getSkuId(),true);
		
		// tc 统计
		tcEvent(goodsList.get(position).getSkuId());
	}
	
	@Override
    public void onPause() {
        // Tracking ends before super.onPause here and starts before super.onResume below, pairing
        // the start and end of each visit to otherProductList.
        StatisticsManager.getInstance()
                .endPage(TrackingConstants.PageNames.otherProductList);
        super.onPause();
    }

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		// Kept so that the cart button's listener and showToast can refer to the activity.
		hostActivity = this;
		
		setRightBtnDrawable(R.drawable.icon_shopping_cart);
		setRightBtnTxt(getString(R.string.mine_cart));
        
		setRightBtnClick(new android.view.View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				PageNavigator.openCart(hostActivity);
			}
		});
	}

	@Override
	public void onRefreshComplete() {
		gridView.onRefreshComplete();
	}
	
	@Override
    public void onResume() {
        StatisticsManager.getInstance()
                .startPageWithoutParams(
                        TrackingConstants.PageNames.otherProductList);
        super.onResume();
    }

	@Override
	protected void setListener() {
		newestFilter.setOnClickListener(this);
		soldMostFilter.setOnClickListener(this);
		priceFilter.setOnClickListener(this);
		
		gridView.setOnItemClickListener(this);
	}

	@Override
	public void setNoMore() {
		gridView.setNoMore();
	}

	@Override
	public void setRefreshing() {
		gridView.setRefreshing();
	}

	@Override
	public void setShopGoodsListData(List<ShopGoodsInfoBean> goodsList) {
		// Appends rather than replaces, so a fresh result set shows on its own only if
		// clearShopGoodsListData ran first.
		this.goodsList.addAll(goodsList);
		goodsAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void showLoadingDialog() {
		showLoading();
	}

	@Override
	public void showToast(String message) {
		Toast.makeText(hostActivity, message, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected int getQdContentView() {
		return R.layout.goods_list;
	}
}
