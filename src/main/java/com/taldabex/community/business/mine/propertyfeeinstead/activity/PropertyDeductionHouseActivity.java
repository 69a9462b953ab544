/*
 * Shows the houses of one project passed in through the launching Intent, in a pull-to-refresh
 * list filled by a HousePresenter. onQdCreated creates the presenter, and getData relies on it
 * already being set when it reads the project and requests its houses. Results come back through
 * the HouseContract.View2 callbacks updateView and stopRefresh. A pull on the list repeats the
 * same load for the stored project id, and the description text is visible only while at least one
 * house is listed.
 */
package com.taldabex.community.business.mine.propertyfeeinstead.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.deduction.adapter.DeductionHouseAdapter;
import com.taldabex.community.deduction.contract.HouseContract;
import com.taldabex.community.deduction.presenter.HousePresenter;
import com.taldabex.community.business.mine.propertyfeeinstead.bean.PropertyDeductionHouseBean;
import com.taldabex.community.business.mine.propertyfeeinstead.bean.PropertyDeductionProjectBean;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.List;

public class PropertyDeductionHouseActivity extends QDBaseTitleActivity implements HouseContract.View2{
    /**
     * Intent extra key. The launcher must put a Serializable PropertyDeductionProjectBean under
     * it, because getData casts the extra to that type.
     */
    public final static String ProjectInfo = "project";
    private HouseContract.Presenter presenter;
    private PropertyDeductionProjectBean projectBean;

    /* view */
    private TextView descView;
    private RefreshableListView houseListView;

    private DeductionHouseAdapter adapter;

    private void assignViews() {
        descView = (TextView) findViewById(R.id.property_deduction_house_desc);
        houseListView = (RefreshableListView) findViewById(R.id.property_deduction_house_lv);
    }

    @Override
    protected void getData() {
        // There is no null check, so a launch without this extra throws on the next line.
        projectBean = (PropertyDeductionProjectBean) getIntent().getSerializableExtra(ProjectInfo);
        // The title comes from the project name here, since getTitleText supplies an empty string.
        updateTitleTxt(projectBean.getProjectName());
        presenter.loadHouses(projectBean.getProjectId());
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected void initView() {
        assignViews();
    }

    @Override
    public void notifyList() {
        // adapter stays null until the first updateView, so a notify that arrives before any data
        // is ignored.
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before the base class finishes destroying the activity.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        presenter = new HousePresenter(this);
    }

    @Override
    protected void setListener() {
        houseListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reuses the projectBean read in getData, so every refresh reloads the same
                // project.
                presenter.loadHouses(projectBean.getProjectId());
            }
        });
    }

    @Override
    public void stopRefresh() {
        // Ends the list's pull-to-refresh indicator when the View2 contract calls it.
        houseListView.onRefreshComplete();
    }

    @Override
    public void updateView(List<PropertyDeductionHouseBean> houses) {
        // The first result creates the adapter and attaches it. Later results clear and refill
        // that same adapter, so the list keeps a single adapter instance.
        if(adapter == null){
            adapter = new DeductionHouseAdapter(mContext,houses);
            houseListView.setAdapter(adapter);
        }else {
            adapter.clearAll();
            adapter.setList(houses);
            adapter.notifyDataSetChanged();
        }

        // Null and empty lists both hide the description. For example, 0 houses sets it to GONE,
        // and 1 or more sets it to VISIBLE.
        if(houses != null && houses.size() > 0){
            descView.setVisibility(View.VISIBLE);
        }else {
            descView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_property_deduction_house;
    }
}
