/*
 * Lists the provinces passed in as a serialized list under "provinces" and forwards the tapped
 * province to a listener. setListener wires taps to onItemClick, getData fills the adapter, and
 * without a listener taps are dropped. The layout and list id are shared with the city and
 * district pickers.
 */
package com.taldabex.community.business.mine.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.adapter.BrickRegionAdapter;
import com.taldabex.community.business.baseinfo.brick.bean.BrickAreaJsonBean;
import com.selvevio.sdk.framework.fragment.BaseFragment;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 新增地址-选择地址（场景：省份选择）
 * 
 */

public class MineAddressSelectProvinceFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**主要数据变量*/
	private List<BrickAreaJsonBean> provinces;

	/*公共模块*/
	private RefreshableListView listView;
	/**
	 * The same adapter class as the city picker, fed here with province entries.
	 */
	private BrickRegionAdapter adapter;
	/**选择 回调*/
	public interface ProvinceSelectListener{
		void onProvinceSelected(BrickAreaJsonBean entity);
	}
	private ProvinceSelectListener selectListener;
	/**
	 * @param listener
	 */
	public void setOnProvinceSelectedListener(ProvinceSelectListener listener){
		// Only the latest listener is kept, and null disables the callback.
		selectListener = listener;
	}

	@Override
	protected int getQdContentView() {
		return R.layout.mine_fragment_address_select_area;
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		provinces = new ArrayList<>();
		adapter = new BrickRegionAdapter(mContext);
	}

	@Override
	protected void initView() {
		listView = (RefreshableListView) findViewById(R.id.list_lv);
	}

	@Override
	protected void setListener() {
		listView.setOnItemClickListener(this);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void getData() {
		// The cast is unchecked, so the stored value must be a list of BrickAreaJsonBean. A
		// missing key yields null, which goes straight to setData.
		provinces = (List<BrickAreaJsonBean>) getArguments().getSerializable("provinces");
		listView.setAdapter(adapter);
		adapter.setData(provinces);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The item is read from the adapter by position and forwarded unchanged.
		BrickAreaJsonBean entity = (BrickAreaJsonBean) adapterView.getAdapter().getItem(position);
		if(selectListener != null){
			selectListener.onProvinceSelected(entity);
		}
	}
}
