/*
 * Lists the districts of one city and reports the district the user taps to a registered listener.
 * The city arrives as a serialized argument under "city", and getData hands its district list to
 * the adapter. If no listener has been set, taps do nothing.
 */
package com.taldabex.community.business.mine.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.taldabex.community.R;
import com.taldabex.community.brick.adapter.BrickDistrictAdapter;
import com.taldabex.community.business.baseinfo.brick.bean.BrickDistrictsBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRegionsBean;
import com.selvevio.sdk.framework.fragment.BaseFragment;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 新增地址-选择地址（场景：地区选择）
 * 
 */

public class MineAddressSelectAreaFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	/**主要数据变量*/
	private List<BrickDistrictsBean> regions;

	/**公共模块*/
	private RefreshableListView listView;
	private BrickDistrictAdapter adapter;
	/**选择 回调*/
	public interface DistrictSelectListener{
		void onDistrictSelected(BrickDistrictsBean districtsEntity);
	}
	private DistrictSelectListener selectListener;
	/**
	 * @param regionSelectListener
	 */
	public void setOnDistrictSelectedListener(DistrictSelectListener regionSelectListener){
		// Only one listener is kept, so a later call replaces the earlier one and passing null
		// turns callbacks off.
		selectListener = regionSelectListener;
	}

	@Override
	protected int getQdContentView() {
		return R.layout.mine_fragment_address_select_area;
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		regions = new ArrayList<>();
		adapter = new BrickDistrictAdapter(mContext);
	}

	@Override
	protected void initView() {
		listView = (RefreshableListView) findViewById(R.id.list_lv);
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void getData() {
		listView.setAdapter(adapter);
		// The click listener is attached here, not in the empty setListener, so taps are handled
		// only once getData has run.
		listView.setOnItemClickListener(this);
		// The arguments must hold a BrickRegionsBean under "city". If that key is absent,
		// getSerializable returns null and getDistricts throws.
		regions = ((BrickRegionsBean) getArguments().getSerializable("city")).getDistricts();
		adapter.setList(regions);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The tapped item is read from the list's adapter by position and passed on unchanged.
		BrickDistrictsBean item = (BrickDistrictsBean) adapterView.getAdapter().getItem(position);
		if(selectListener != null){
			selectListener.onDistrictSelected(item);
		}
	}
}
