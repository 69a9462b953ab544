/*
 * Lets the user pick one address from a pull-to-refresh list and hands the chosen one back to the
 * calling screen. The presenter is built in onQdCreated, and getData depends on it: getData reads
 * the preselected id from the intent and then asks the presenter to load with
 * setAddressEnabled(true). A pull-to-refresh asks again with false. The presenter answers through
 * updateView, stopRefresh and notifyList. Tapping a row returns that row's bean as the result and
 * closes the screen.
 */
package com.taldabex.community.business.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.bean.ShopPaddressBean;
import com.taldabex.community.business.shop.presenter.ShopAddressListPresenter;
import com.taldabex.community.shop.adapter.PaddressSelectAdapter;
import com.taldabex.community.shop.preorder.AddressContract;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.utils.AppVersion;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.List;

public class ShopPaddressSelectActivity extends QDBaseTitleActivity implements
        AddressContract.AddressListView {
    
    /**
     * Extra key under which the chosen ShopPaddressBean is returned in the result intent.
     */
    public static final String PADDRESS_RESULT = "paddressResult";
    /**
     * Extra key the caller uses to pass the id of the address already selected; if it is absent,
     * selectedId stays null.
     */
    public static final String PADDRESS_ID = "paddressId";
    
    private RefreshableListView listView;
    /**
     * Created on the first updateView call and null until then.
     */
    private PaddressSelectAdapter adapter;
    private String selectedId;
    private AddressContract.AddressPresenter presenter;


    @Override
    protected int getQdContentView() {
        return R.layout.shop_activity_paddress_select;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.select_paddress);
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        presenter = new ShopAddressListPresenter(this);
    }

    @Override
    protected void initView() {
        assignViews();
    }

    @Override
    protected void getData() {
        // Read before loading so that the adapter, which the first updateView builds, can mark
        // this id.
        selectedId = getIntent().getStringExtra(PADDRESS_ID);
        presenter.setAddressEnabled(true);
    }

    @Override
    protected void setListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                presenter.setAddressEnabled(false);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // ignore repeated taps
                if(AppVersion.isFastClick()){
                    return;
                }
                // Reading the item through parent.getAdapter() keeps position consistent with
                // whatever adapter the list view actually uses.
                ShopPaddressBean PaddressBean = (ShopPaddressBean)parent.getAdapter().getItem(position);
                // Marks the row as selected in the adapter before the activity finishes.
                adapter.setSelectedId(PaddressBean.getId());
                finishWithResult(PaddressBean);
            }
        });
    }

    private void assignViews() {
        listView = (RefreshableListView)findViewById(R.id.paddress_lv);
    }

    /**
     * Sets RESULT_OK with the bean under PADDRESS_RESULT and closes, so the caller receives it in
     * its activity result.
     */
    private void finishWithResult(ShopPaddressBean paddressBean){
        Intent intent = new Intent();
        intent.putExtra(PADDRESS_RESULT, paddressBean);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    /**
     * Keeps one adapter for the life of the screen. The first list builds it with selectedId, and
     * later calls only notify it, so later updates rely on the presenter changing the same list
     * instance it first passed in.
     */
    @Override
    public void updateView(List<ShopPaddressBean> addressList) {
        if(adapter == null){
            adapter = new PaddressSelectAdapter(mContext, addressList, selectedId);
            listView.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Ends the spinner of the pull-to-refresh that the refresh listener started.
     */
    @Override
    public void stopRefresh() {
        listView.onRefreshComplete();
    }

    /**
     * Precondition: updateView must have run first, because the adapter is only created there.
     */
    @Override
    public void notifyList() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Releases the presenter before the base class tears down the activity.
     */
    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

}
