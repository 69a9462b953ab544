/*
 * Lists the other accounts bound to a watch. The list arrives as a serializable ArrayList under
 * "otherFamilyInfo" in the intent and is shown with QDOtherAccountAdapter.
 */
package com.taldabex.community.business.mine.watch.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.watch.adapter.QDOtherAccountAdapter;
import com.taldabex.community.business.mine.watch.bean.WatchBindInfoBean;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;

import java.util.ArrayList;

/**
 * 描述：手表的其他账户
 */
public class WatchOtherAccoutActivity extends QDBaseTitleActivity {
    /**
     * 账户列表
     */
    private ListView listView;
    /**
     * 账户列表适配器
     */
    private QDOtherAccountAdapter adapter;
    /**
     * 账户列表数据源
     */
    private ArrayList<WatchBindInfoBean> accountList = new ArrayList<WatchBindInfoBean>();

    @Override
    protected String getTitleText() {
        return getString(R.string.watch_title_otherAccout);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.watch_activity_other_account;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        listView = (ListView) findViewById(R.id.watch_otheraccout_listview);
        adapter = new QDOtherAccountAdapter(this,accountList);
        listView.setAdapter(adapter);

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {
        // Clearing first means a repeated getData shows only the intent's list, without
        // duplicates.
        accountList.clear();
        accountList.addAll((ArrayList<WatchBindInfoBean>) getIntent().getSerializableExtra("otherFamilyInfo"));
        adapter.notifyDataSetChanged();
    }
}
