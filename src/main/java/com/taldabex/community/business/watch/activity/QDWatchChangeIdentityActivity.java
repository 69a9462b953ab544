/*
 * Changes a member's family identity for a watch. The intent gives the imei and the current role
 * as a grid position. IdentityPersenter loads the identity list, and the current role is
 * highlighted once the data arrives. Tapping a cell updates both the highlighted position and the
 * type string. The button sends that type with the imei to changeIdentity, and the screen closes
 * on onSuccess.
 */
package com.taldabex.community.business.watch.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.taldabex.community.R;
import com.taldabex.community.business.watch.adapter.QDWatchIdentityAdapter;
import com.taldabex.community.business.watch.bean.WatchIdentityBean;
import com.taldabex.community.business.watch.listener.IIdentityListener;
import com.taldabex.community.business.watch.persenter.IIdentityPersenter;
import com.taldabex.community.business.watch.persenter.IdentityPersenter;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：修改成员角色
 */
public class QDWatchChangeIdentityActivity extends TitleAbsBaseActivity implements IIdentityListener, AdapterView.OnItemClickListener, View.OnClickListener{

    private GridView gridView;
    private Button button;
    private QDWatchIdentityAdapter adapter;

    //业务变量
    private IIdentityPersenter iIdentityPersenter = new IdentityPersenter(this);
    private String imei;
    /**
     * Grid position of the highlighted identity; identity holds the matching type string sent to
     * changeIdentity.
     */
    private int defaultIdentity = 0;
    private List<WatchIdentityBean> identityData = new ArrayList<>();
    private String identity = "1";

    @Override
    protected String getTitleText(){
        return getString(R.string.watch_title_change_identity);
    }

    @Override
    protected int getQdContentView(){
        return R.layout.watch_activity_change_identity;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState){

    }

    @Override
    protected void initView(){
        button = (Button)findViewById(R.id.watch_change_identity_button);
        gridView = (GridView)findViewById(R.id.watch_change_identity_gridview);
        adapter = new QDWatchIdentityAdapter(this, defaultIdentity, identityData);
        gridView.setAdapter(adapter);
    }

    @Override
    protected void setListener(){
        button.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
    }

    @Override
    protected void getData(){
        imei = getIntent().getStringExtra("imei");
        defaultIdentity = getIntent().getIntExtra("role", 0);
        // Derives the type as position plus one, so role 2 gives "3". A tap later replaces it with
        // the bean's own type.
        identity = defaultIdentity + 1 + "";
        iIdentityPersenter.getIdentity();
    }

    @Override
    public void setIdentityData(List<WatchIdentityBean> watchIdentityBeanList){
        identityData.clear();
        identityData.addAll(watchIdentityBeanList);
        // The highlight is applied after the data arrives, using the role position from the
        // intent.
        adapter.setDefaultIdentity(defaultIdentity);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading(){

    }

    @Override
    public void dismissLoading(){

    }

    @Override
    public void onError(int code, String message){

    }

    @Override
    public void onSuccess(){
        // Closes the screen once the identity change succeeds.
        finish();
    }

    @Override
    public void onClick(View v){
        // The button is the only view registered with this listener, so any click here submits the
        // current identity for the imei.
        iIdentityPersenter.changeIdentity(imei, identity);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        WatchIdentityBean watchIdentityBean = (WatchIdentityBean)parent.getAdapter().getItem(position);
        identity = watchIdentityBean.getType();
        defaultIdentity = position;
        adapter.setDefaultIdentity(defaultIdentity);
        adapter.notifyDataSetChanged();
    }
}
