/*
 * Shows a house number and its owners' details in a list, both taken from intent extras keyed by
 * HOUSE_NUM and HOUSE_INFO. getData reads the extras and calls updateView, which writes the number
 * label and builds a HouseOwnerAdapter over the owner list, using hostActivity, set in
 * onQdCreated, as its context. No listeners are registered and onClick has no cases, so the screen
 * is display-only.
 */
package com.taldabex.community.business.manager.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerHouseOwerBean;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.manager.adapter.HouseOwnerAdapter;

import java.util.List;

/**
 * Description:房屋业主信息Activity
 */
public class ManagerHouseOwnerInfoActivity extends QDBaseTitleActivity implements View.OnClickListener  {

    private Activity hostActivity;// 当前Activity
    private TextView houseNumView;// 房屋号
    private ListView ownerList;// 业主信息列表
    private HouseOwnerAdapter adapter;// 业主信息列表适配器
    private List<ManagerHouseOwerBean> houseOwners;
    private String houseNum;
    /**
     * Intent extra keys a caller must use: the house number as a string and the owners as a
     * serializable list.
     */
    public static final String HOUSE_NUM = "HouseNum";
    public static final String HOUSE_INFO = "HouseInfo";

    @Override
    protected void getData() {
        houseNum = getIntent().getStringExtra(ManagerHouseOwnerInfoActivity.HOUSE_NUM);
        houseOwners = (List<ManagerHouseOwerBean>) getIntent().getSerializableExtra(ManagerHouseOwnerInfoActivity.HOUSE_INFO);
        updateView();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.house_owner_info);
    }

    @Override
    protected void initView() {
        houseNumView = (TextView) findViewById(R.id.house_num);
        ownerList = (ListView) findViewById(R.id.house_owner_info_list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        hostActivity = this;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void updateView() {

        /** Description:房屋号 */
        houseNumView.setText("房屋:   " + houseNum);

        // The adapter is rebuilt on each updateView call, so it always reflects the houseOwners
        // list read from the intent.
        adapter = new HouseOwnerAdapter(hostActivity, houseOwners);
        ownerList.setAdapter(adapter);

    }
    @Override
    protected int getQdContentView() {
        return R.layout.manager_activity_house_owner_info;
    }
}
