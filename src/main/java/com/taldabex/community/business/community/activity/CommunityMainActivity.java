/*
 * Hosts one CommunityMainFragment in the content_fl container. onQdCreate sets the layout and
 * takes the support FragmentManager. initView then reuses a fragment already in the container,
 * such as one restored after recreation, or creates a new one, and adds it only when it is not
 * attached.
 */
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
    /**
     * A new transaction is begun on every initView, so this field only refers to the latest one.
     */
    private FragmentTransaction transaction;
    private CommunityMainFragment mainFragment;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {

        setContentView(R.layout.community_main_activity);

        // initView uses this manager, so onQdCreate must run before it.
        fragmentManager = getSupportFragmentManager();

    }

    @Override
    protected void initView() {

        // initView adds mainFragment into content_fl only when it is not already added.
        transaction=fragmentManager.beginTransaction();

        // An existing or restored mainFragment is reused rather than replaced.
        if(mainFragment==null && fragmentManager.findFragmentById(R.id.content_fl) instanceof CommunityMainFragment){
            mainFragment=(CommunityMainFragment) fragmentManager.findFragmentById(R.id.content_fl);
        }
        if(mainFragment==null){
            mainFragment=new CommunityMainFragment();
        }
        // Adding a fragment that is already added throws, so a restored fragment is left where it
        // is.
        if(!mainFragment.isAdded()){
            transaction.add(R.id.content_fl,mainFragment);
        }
        // Commits even after the activity state has been saved; in that case the add can be lost
        // on restore instead of raising an exception.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {

    }
}
