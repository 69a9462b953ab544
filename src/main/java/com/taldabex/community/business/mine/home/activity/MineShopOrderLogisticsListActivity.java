/*
 * Shows a read-only list of the logistics packages of a shop order, taken from the launching
 * intent. initView binds the adapter to the shared logisticsInfos list with pulling turned off.
 * getData then refills that same list in place and notifies the adapter, so the adapter must exist
 * before getData runs. The refresh callback and the listener hook do nothing.
 */
package com.taldabex.community.business.mine.home.activity;

import android.os.Bundle;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.adapter.MineShopOrderLogisticsListAdapter;
import com.taldabex.community.business.mine.home.bean.MineShopOrderLogisticsInfoBean;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;

public class MineShopOrderLogisticsListActivity extends QDBaseTitleActivity implements PullToRefreshBase.OnRefreshListener{

	private RefreshableListView logisticsListView;
	
	private MineShopOrderLogisticsListAdapter adapter;
	
	public final static String ORDER_CODE="orderCode";
	
	/**
	 * Intent extra key; its value is cast straight to an ArrayList of logistics info beans in
	 * getData.
	 */
	public final static String Logistics="logistics";
	
	/**
	 * The adapter holds this list by reference, so getData changes it in place instead of
	 * replacing it.
	 */
	private ArrayList<MineShopOrderLogisticsInfoBean> logisticsInfos = new ArrayList<MineShopOrderLogisticsInfoBean>();
	

    @Override
    protected String getTitleText() {
        return getString(R.string.goods_logistics_pkglist);
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
    }

    @Override
	protected void initView() {
        logisticsListView=(RefreshableListView) findViewById(R.id.logistice_list);
        // With pulling disabled, the empty onRefresh below has no gesture that leads to it.
        logisticsListView.setMode(PullToRefreshBase.Mode.DISABLED);
        adapter=new MineShopOrderLogisticsListAdapter(this, logisticsInfos);
		logisticsListView.setAdapter(adapter);
	}

	@Override
	protected void setListener() {
		
	}

	@Override
	protected void getData() {
		// Clearing first stops a repeated getData from showing each package twice.
		logisticsInfos.clear();
		ArrayList<MineShopOrderLogisticsInfoBean> lists=(ArrayList<MineShopOrderLogisticsInfoBean>)getIntent().getSerializableExtra(Logistics);
		logisticsInfos.addAll(lists);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected int getQdContentView() {
		return R.layout.mine_activity_order_logistics_list;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		
	}
}
