/*
 * Shows a grid of services that the caller passes in through the Intent extra under MORE_SERVICE.
 * getData reads that list and calls updateView, which creates the adapter once and on later calls
 * only notifies it of changes.
 */
package com.taldabex.community.business.home.activity;

import android.os.Bundle;
import android.widget.GridView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.adpter.HomeMoreServiceGridAdpter;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.community.global.bean.ServiceBean;

import java.util.List;

/**
 * Description:首页更多服务页
 */
public class HomeMoreServiceActivity extends TitleAbsBaseActivity {
    private GridView moreServiceGridView;
    List<ServiceBean> butlerList;
    /**
     * Extra key under which callers must put a serializable List<ServiceBean>; the cast in getData
     * is unchecked.
     */
    public static final String MORE_SERVICE="moreService";


    @Override
    protected int getQdContentView() {
        return R.layout.home_activity_more_service;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.all_service);
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void getData() {
        // If the extra is missing, butlerList is null and updateView does nothing, leaving the
        // grid empty.
        butlerList= (List<ServiceBean>) getIntent().getSerializableExtra(MORE_SERVICE);
        updateView();
    }

    @Override
    protected void initView() {
        moreServiceGridView= (GridView) findViewById(R.id.more_service_grid_view);
    }

    @Override
    protected void setListener() {

    }

    /**
     * Created on the first updateView that has a list and reused afterwards, so
     * notifyDataSetChanged only reflects changes made to that same butlerList instance.
     */
    HomeMoreServiceGridAdpter homeMoreServiceGridAdpter;

    @Override
    protected void updateView() {
        if (butlerList!=null){
            if (homeMoreServiceGridAdpter==null){
                homeMoreServiceGridAdpter  =new HomeMoreServiceGridAdpter(mContext,butlerList);
                moreServiceGridView.setAdapter(homeMoreServiceGridAdpter);
            }else{
                homeMoreServiceGridAdpter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
