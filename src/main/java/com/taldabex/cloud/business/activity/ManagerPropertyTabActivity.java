package com.taldabex.cloud.business.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldabex.community.R;
import com.taldabex.community.framework.activity.QDBaseActivity;

import app.home.tab.PropertyTabFragment;

public class ManagerPropertyTabActivity extends QDBaseActivity {
    private PropertyTabFragment tabFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_property_tab_service);
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void initView() {

        initDefaults();


        fragmentTransaction = fragmentManager.beginTransaction();

        if (null == tabFragment) {
            tabFragment = new PropertyTabFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(PropertyTabFragment.currentTitle,1);
            tabFragment.setArguments(bundle);
        }
        fragmentTransaction.add(R.id.content_fl, tabFragment);
        fragmentTransaction.commitAllowingStateLoss();

    }

    @Override
    protected void getData() {

    }

    @Override
    protected void setListener() {

    }

    private void initDefaults() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }
}
