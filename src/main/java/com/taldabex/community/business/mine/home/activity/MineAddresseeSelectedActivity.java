/*
 * Lets the user pick one addressee from their list and hands the choice back to the caller.
 * getData fetches the list for the cached member id through AddressListModel, caches it in
 * UserCache and rebuilds the adapter. Tapping a row updates selectedAddressee and its id and marks
 * that row. The back key and the left title button both finish with RESULT_OK and the current
 * selection, while the right title button and the bottom button open MineAddresseeDetailActivity;
 * any RESULT_OK coming back reloads the list.
 */
package com.taldabex.community.business.mine.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.adapter.MineAddresseeSelectedListViewAdpter;
import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.taldabex.community.address.model.AddressListModel;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.List;

/**
 * 收件人管理--选择
 *
 */

public class MineAddresseeSelectedActivity extends QDBaseTitleActivity implements
		OnClickListener {

	/** 选中的地址 **/
	public static final String SELECT_ADDRESSEE_KEY = "selectAddressee";
	public static final String SELECT_ADDRESSEE_ID_KEY = "selectAddresseeId";
	private Context context;
	public static final int REQUEST_CODE_ADD = 1005;
	/**
	 * Request code used when opening the detail screen; onActivityResult does not look at it and
	 * reacts to RESULT_OK alone.
	 */
	public static final int REQUEST_CODE_ADD_RESULT = 1;
	private List<MineAddresseeBean> addressees;
	private MineAddresseeBean selectedAddressee;
	/**
	 * Starts null; getData fills it from the intent, or updateView takes it from the first list
	 * item, and taps replace it.
	 */
	private String selectedAddresseeId;
	private MineAddresseeSelectedListViewAdpter adapter;
	private AddressListModel presenter;

	private RefreshableListView addresseeList;
	private RelativeLayout emptyView;
	private TextView emptyText;
	private TextView addButton;

	@Override
	protected String getTitleText() {
		return "选择收货人";
	}

	@Override
	protected int getQdContentView() {
		return R.layout.mine_activity_address_select_list;
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		this.context = this;
		// The member id is not known here; getData sets it before every request.
		presenter = new AddressListModel(0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			getData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// Only the first back event is taken over and returns the selection; repeated events from
		// holding the key go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) { // 监控/拦截/屏蔽返回键
			returnSelectedAddressee();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	private void returnSelectedAddressee() {
		Intent intent = new Intent();
		// selectedAddressee may still be null here if no list was loaded, and the result is
		// RESULT_OK either way.
		intent.putExtra(SELECT_ADDRESSEE_KEY, selectedAddressee);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	private void openAddAddressee() {
		Intent intent = new Intent();
		intent.setClass(context, MineAddresseeDetailActivity.class);
		startActivityForResult(intent, REQUEST_CODE_ADD_RESULT);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void initView() {
		addresseeList = (RefreshableListView) findViewById(R.id.list);
		emptyView = (RelativeLayout) findViewById(R.id.addressee_list_empty_view);
		emptyText = (TextView) findViewById(R.id.addressee_list_empty_txt);
		addButton = (TextView) findViewById(R.id.add_addressee_btn);
	}

	@Override
	protected void setListener() {
		setLeftBtnClick(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				returnSelectedAddressee();
			}
		});
		setRightBtnClick(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				openAddAddressee();
			}
		});

		addButton.setOnClickListener(this);

		addresseeList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getData();
			}
		});

		addresseeList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The bean is read from the list's own adapter at the tapped position, and its id
				// is then pushed into the adapter to mark that row.
				selectedAddressee = (MineAddresseeBean) parent.getAdapter()
						.getItem(position);
				selectedAddresseeId = selectedAddressee.getId();
				adapter.select(selectedAddresseeId);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.add_addressee_btn:
				openAddAddressee();
				break;
		}
	}

	@Override
	protected void getData() {
		// The id passed in is only used until a selection exists in this screen.
		if (selectedAddresseeId == null) {
			selectedAddresseeId = getIntent()
					.getStringExtra(SELECT_ADDRESSEE_ID_KEY);
		}
		presenter.setMemberId(UserCache.getMemberIdString());
		presenter.request(new QDHttpParserCallback<List<MineAddresseeBean>>() {
			@Override
			public void onSuccess(QDResponse<List<MineAddresseeBean>> response) {
				if (response.isSuccess()) {
					addressees = response.getData();
					// A successful list also replaces the cached addressees and persists the user,
					// so other screens see the same list.
					UserCache.setUserAddressees(addressees);
					UserCache.saveUser(context);
					updateView();
				}
			}

			@Override
			public void onAfter(QDResponse response, Exception e) {
				// The refresh indicator is stopped here rather than in onSuccess, so stopping it
				// does not depend on response.isSuccess().
				addresseeList.onRefreshComplete();
			}
		});
	}

	@Override
	protected void updateView() {
		// With no id yet the first addressee becomes the selection, e.g. list [A, B] picks A; with
		// an id the matching bean is looked up, and if none matches, the earlier selectedAddressee
		// is kept.
		if (selectedAddresseeId == null && addressees != null && addressees.size() > 0) {
			selectedAddressee = addressees.get(0);
			selectedAddresseeId = selectedAddressee.getId();
		} else if (selectedAddresseeId != null && addressees != null) {
			for (MineAddresseeBean x : addressees) {
				if (x.getId().equals(selectedAddresseeId)) {
					selectedAddressee = x;
				}
			}
		}
		// A fresh adapter is built on every load, so the tap handler's adapter field always refers
		// to the list now shown.
		adapter = new MineAddresseeSelectedListViewAdpter(this, addressees,
				selectedAddresseeId);
		addresseeList.setAdapter(adapter);
		addresseeList.setEmptyView(emptyView);
	}

}
