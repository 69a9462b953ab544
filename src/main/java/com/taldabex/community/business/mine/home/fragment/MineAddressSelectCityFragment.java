/*
 * Lists the regions of one province and reports the tapped one to a listener. The province object
 * comes in the arguments under "province", and getData loads its region list into the adapter.
 * setListener routes taps to onItemClick, which forwards the entry only when a listener is set. It
 * reuses the area layout, so the list id is the same as in the sibling fragments.
 */
package com.taldabex.community.business.mine.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.adapter.BrickRegionAdapter;
import com.taldabex.community.business.baseinfo.brick.bean.BrickAreaJsonBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRegionsBean;
import com.selvevio.sdk.framework.fragment.BaseFragment;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 新增地址-选择地址（场景：城市选择）
 * 
 */

public class MineAddressSelectCityFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**主要数据变量*/
	private List<BrickRegionsBean> regions;

	/**公共模块*/
	private RefreshableListView listView;
	private BrickRegionAdapter adapter;
	/**选择 回调*/
	public interface RegionSelectListener{
		void onRegionSelected(BrickRegionsBean regionsEntity);
	}
	private RegionSelectListener selectListener;
	/**
	 * @param regionSelectListener
	 */
	public void setOnRegionSelectedListener(RegionSelectListener regionSelectListener){
		// Holds a single listener, so setting it again replaces the old one.
		selectListener = regionSelectListener;
	}

	@Override
	protected int getQdContentView() {
		return R.layout.mine_fragment_address_select_area;
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		regions = new ArrayList<>();
		adapter = new BrickRegionAdapter(mContext);
	}

	@Override
	protected void initView() {
		listView = (RefreshableListView) findViewById(R.id.list_lv);
	}

	@Override
	protected void setListener() {
		// Uses the listView found in initView, so it depends on initView having run first.
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void getData() {
		listView.setAdapter(adapter);
		// The value is read with get() and cast, so it must be a BrickAreaJsonBean. A missing key
		// gives null, and getRegions then throws.
		regions = ((BrickAreaJsonBean) getArguments().get("province")).getRegions();
		adapter.setData(regions);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The tapped region comes back from the adapter by position and is forwarded as is.
		BrickRegionsBean entity = (BrickRegionsBean) adapterView.getAdapter().getItem(position);
		if(selectListener != null){
			selectListener.onRegionSelected(entity);
		}
	}
}
