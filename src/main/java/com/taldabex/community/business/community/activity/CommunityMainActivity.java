package com.taldabex.community.business.community.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldabex.community.R;
import com.taldabex.community.business.community.fragment.CommunityMainFragment;
import com.taldabex.community.framework.activity.QDBaseActivity;

/**
 * 小区首页,fragement展示
 *
 */
public class CommunityMainActivity extends QDBaseActivity {

    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private CommunityMainFragment mainFragment;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {

        setContentView(R.layout.community_main_activity);

        fragmentManager = getSupportFragmentManager();

    }

    @Override
    protected void initView() {

        // Each run of initView adds mainFragment into content_fl again in a new transaction.
        transaction=fragmentManager.beginTransaction();

        // An existing mainFragment is reused rather than replaced.
        if(mainFragment==null){
            mainFragment=new CommunityMainFragment();
        }
        transaction.add(R.id.content_fl,mainFragment);
        // This commits even after state has been saved. The add may then be missing when the
        // activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {

    }
}
