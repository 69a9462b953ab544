package com.taldabex.cloud.business.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldabex.cloud.utils.barlibrary.ImmersionBar;
import com.taldabex.community.R;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.manager.fragment.ServiceListFragment;

public class NewManagerServiceTabActivity extends QDBaseActivity implements View.OnClickListener {
    private ServiceListFragment serviceFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private TextView backTextView;
    private ImmersionBar immersionBar;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_manager_service);
        fragmentManager = getSupportFragmentManager();
        initImmersionBar3();
    }


    private void initImmersionBar3() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true).statusBarColor(R.color.color_9D9D9D).init();


    }

    @Override
    protected void initView() {
        backTextView = (TextView) findViewById(R.id.left_tv);


        fragmentTransaction = fragmentManager.beginTransaction();


        if (null == serviceFragment) {
            serviceFragment = new ServiceListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(ServiceListFragment.TYPE_KEY,1);
            serviceFragment.setArguments(bundle);
        }
        fragmentTransaction.add(R.id.content_fl, serviceFragment);
        fragmentTransaction.commitAllowingStateLoss();

    }

    @Override
    protected void getData() {

    }

    @Override
    protected void setListener() {
        backTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_tv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        immersionBar.destroy();
    }
}
