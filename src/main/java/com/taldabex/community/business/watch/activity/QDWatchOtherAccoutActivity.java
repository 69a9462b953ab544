/*
 * Shows the other accounts bound to the watch in a ListView. The list comes from the
 * "otherFamilyInfo" serializable extra. The adapter is given the same list instance, so getData
 * refills that list in place and then notifies the adapter.
 */
package com.taldabex.community.business.watch.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.taldabex.community.R;
import com.taldabex.community.business.watch.adapter.QDOtherAccountAdapter;
import com.taldabex.community.business.watch.bean.WatchBindInfoBean;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;

import java.util.ArrayList;

/**
 * 其他账号页
 */
public class QDWatchOtherAccoutActivity extends TitleAbsBaseActivity {

    private ListView listview;
    private QDOtherAccountAdapter adapter;
    /**
     * This instance is shared with the adapter, so it is changed in place and never reassigned.
     */
    private ArrayList<WatchBindInfoBean> otherBindedUserInfo = new ArrayList<>();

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
        listview = (ListView) findViewById(R.id.watch_otheraccout_listview);
        adapter = new QDOtherAccountAdapter(this, otherBindedUserInfo);
        listview.setAdapter(adapter);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {
        otherBindedUserInfo.clear();
        // This is an unchecked cast; if the extra is absent, addAll receives null and throws
        // NullPointerException.
        otherBindedUserInfo.addAll((ArrayList<WatchBindInfoBean>) getIntent().getSerializableExtra("otherFamilyInfo"));
        adapter.notifyDataSetChanged();
    }
}
