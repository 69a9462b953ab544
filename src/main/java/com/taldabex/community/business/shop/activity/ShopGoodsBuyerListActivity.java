/*
 * Lists the buyers of one SKU page by page and opens a buyer's profile on tap. The base activity
 * drives the hooks: onQdCreated makes the API object, initView finds the list, and getData reads
 * the SKU id, installs a fresh adapter and loads page one. pageIndex always names the next page to
 * fetch. requestBuyers replaces the list for page one and appends for later pages, and advances
 * pageIndex only when a successful response reports more pages.
 */
package com.taldabex.community.business.shop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.adpter.ShopGoodsDetailBuyerListAdapter;
import com.taldabex.community.business.shop.bean.ShopGoodsBuyUserBean;
import com.taldabex.community.business.shop.webrequest.model.PurchaseUserApi;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.router.PageNavigator;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.utils.PageUtils;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.List;

/**
 * 
 * Description 购买者列表
 */
public class ShopGoodsBuyerListActivity extends QDBaseTitleActivity {
	/**
	 * Intent extra key under which the opener passes the SKU id read in getData.
	 */
	public static final String SKU_ID_EXTRA = "skuId";
	private RefreshableListView listView;
	private ShopGoodsDetailBuyerListAdapter adapter;
	private PurchaseUserApi purchaseUserApi;
	private int pageIndex;
	private int pageSize = 20;
	private int totalCount;
	private String skuId;

	@Override
	protected String getTitleText() {
		return getResources().getString(R.string.buy_record);
	}


	@Override
	protected int getQdContentView() {
		return R.layout.shop_activity_goods_detail_buyer_list;
	}


	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		purchaseUserApi = new PurchaseUserApi();
	}


	@Override
	protected void initView() {
		listView = (RefreshableListView) findViewById(R.id.buyer_list);
	}


	@Override
	protected void setListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Asks the list's own adapter for the item rather than the field, so position is
				// resolved by whatever adapter the list view uses.
				ShopGoodsBuyUserBean bean = (ShopGoodsBuyUserBean) parent.getAdapter().getItem(position);
				PageNavigator.openPersonCenter(mContext,bean.getUserId());
			}
		});
	}


	@Override
	protected void getData() {
		skuId = getIntent().getStringExtra(SKU_ID_EXTRA);
		updateView();
		getFirstPageData();
	}


	@Override
	protected void updateView() {
		adapter = new ShopGoodsDetailBuyerListAdapter(mContext);
		listView.setAdapter(adapter);
	}


	@Override
	protected void getFirstPageData() {
		pageIndex = 1;
		requestBuyers();
	}


	@Override
	protected void getMorePageData() {
		// Reuses pageIndex as the last success left it, so after a failed request the same page is
		// asked for again.
		requestBuyers();
	}

	private void requestBuyers() {
		// The API object is shared across calls, so its parameters are reset before every request.
		purchaseUserApi.resetPurchaseUser(skuId, pageIndex, pageSize);
		purchaseUserApi.request(new QDHttpParserCallback<List<ShopGoodsBuyUserBean>>(){

			@Override
			public void onSuccess(QDResponse<List<ShopGoodsBuyUserBean>> response) {
				if(response.isSuccess())
				{
					if (pageIndex == 1)
					{
						adapter.setList(response.getData());
					}
					else
					{
						adapter.addMoreData(response.getData());
					}
					totalCount = response.getTotal();
					if (PageUtils.hasMorePage(pageIndex, pageSize, totalCount))
					{
						pageIndex++;
					}
					else
					{
						listView.showNoMoreData();
					}
				}
			}

			@Override
			public void onAfter(QDResponse response, Exception e) {
				super.onAfter(response, e);
				// Ends the refresh state here rather than inside the isSuccess branch, so it does
				// not depend on a successful response.
				listView.onRefreshComplete();
			}
		});
	}
}
