/*
 * Shows the relationship roles loaded by the presenter in a grid and tracks which one the user
 * taps. Pressing confirm sends the chosen role type for the watch's imei, and the screen closes
 * once the presenter reports success. The starting choice comes from the intent's "role" index.
 * The adapter is told which position to highlight whenever the list or the choice changes.
 */
package com.taldabex.community.business.mine.watch.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.watch.adapter.QDWatchIdentityAdapter;
import com.taldabex.community.business.mine.watch.bean.WatchIdentityBean;
import com.taldabex.community.business.mine.watch.view.WatchAddView;
import com.taldabex.community.business.mine.watch.presenter.IdentityPresenter;
import com.taldabex.community.business.mine.watch.presenter.IdentityPresenterImpl;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：手表更改关系界面
 */
public class WatchChangeIdentityActivity extends QDBaseTitleActivity implements View.OnClickListener, AdapterView.OnItemClickListener, WatchAddView {

    private QDWatchIdentityAdapter roleAdapter;
    private Button b_confirm;
    private GridView roleGrid;
    /**
     * Built in the field initializer with this activity as its view, so the presenter can call
     * back into showIdentityList and onSuccess.
     */
    private IdentityPresenter presenter = new IdentityPresenterImpl(this);
    private String imei;
    private int selectedIndex = 0;
    /**
     * This list is passed to the adapter in initView, so showIdentityList clears and refills this
     * same object instead of assigning a new list.
     */
    private List<WatchIdentityBean> identities = new ArrayList<WatchIdentityBean>();
    private String selectedType = "";

    @Override
    protected String getTitleText() {
        return getString(R.string.watch_title_change_identity);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.watch_activity_change_identity;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {

        b_confirm = (Button) findViewById(R.id.watch_change_identity_button);
        roleGrid = (GridView) findViewById(R.id.watch_change_identity_gridview);

        roleAdapter = new QDWatchIdentityAdapter(this, selectedIndex, identities);
        roleGrid.setAdapter(roleAdapter);

    }

    @Override
    protected void setListener() {
        b_confirm.setOnClickListener(this);
        roleGrid.setOnItemClickListener(this);
    }

    @Override
    protected void getData() {
        imei = getIntent().getStringExtra("imei");
        selectedIndex = getIntent().getIntExtra("role", 0);
        // The type is the index plus one; the int addition happens before string concatenation, so
        // a role of 0 gives "1" and a role of 2 gives "3". A tap in the grid overrides it with the
        // item's own type.
        selectedType = selectedIndex + 1 + "";
        presenter.loadIdentityList();
    }

    @Override
    public void showIdentityList(List<WatchIdentityBean> _identities) {
        identities.clear();
        identities.addAll(_identities);
        roleAdapter.setDefaultIdentity(selectedIndex);
        roleAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(int code, String message) {

    }

    @Override
    public void onSuccess() {
        finish();
    }

    @Override
    public void onClick(View view) {
        // Only the confirm button is registered with this listener, so every click here submits
        // the current selectedType.
        presenter.changeIdentity(imei, selectedType);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes the adapter's items and is stored as selectedIndex, so the
        // highlighted cell follows the tap.
        WatchIdentityBean item = (WatchIdentityBean) adapterView.getAdapter().getItem(position);
        selectedType = item.getType();
        selectedIndex = position;
        roleAdapter.setDefaultIdentity(selectedIndex);
        roleAdapter.notifyDataSetChanged();
    }
}
