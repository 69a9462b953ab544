package com.taldabex.cloud.business.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldabex.cloud.utils.barlibrary.ImmersionBar;
import com.taldabex.community.R;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.analytics.UmengEventTracker;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.statistics.report.StatisticsReporter;
import com.taldabex.community.statistics.constants.StatisticsConstants;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.manager.fragment.ManagerFragment;

public class ManagerServiceTabActivity extends QDBaseActivity implements View.OnClickListener {
    private ManagerFragment serviceFragment;

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private TextView backTextView;

    private TextView scanTextView;

    private TextView searchTextView;
    private ImmersionBar immersionBar;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_manager_service);
        fragmentManager = getSupportFragmentManager();
        initImmersionBar2();
    }


    private void initImmersionBar2() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true).statusBarColor(R.color.color_9D9D9D).init();


    }

    @Override
    protected void initView() {
        backTextView = (TextView) findViewById(R.id.left_tv);
        scanTextView = (TextView) findViewById(R.id.title_bar_right_scancode_tv);
        searchTextView = (TextView) findViewById(R.id.title_bar_right_search_tv);


        fragmentTransaction = fragmentManager.beginTransaction();


        if (null == serviceFragment) {
            serviceFragment = new ManagerFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("manage_service_type",1);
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
        searchTextView.setOnClickListener(this);
        scanTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.title_bar_right_search_tv:
                UmengEventTracker.getInstance().onEvent("event_service_topbarClick", "顶部工具", "搜索");
                PageNavigator.openSearchEmpty(mContext);
                StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_005_01_03,
                        StatisticsConstants.EventIds.EVENT_SERVICE_TOPBAR_CLICK);
                StatisticsManager.getInstance().trackEvent("event_serviceList_search",
                        StatisticsManager.getInstance().getEventParams("event_serviceList_search"));
                break;

            case R.id.title_bar_right_scancode_tv:
                UmengEventTracker.getInstance().onEvent("event_service_topbarClick", "顶部工具", "扫码");
                PageNavigator.openScan(mContext);
                StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_005_01_02,
                        StatisticsConstants.EventIds.EVENT_SERVICE_TOPBAR_CLICK);
                StatisticsManager.getInstance().trackEvent("event_serviceList_scan",
                        StatisticsManager.getInstance().getEventParams("event_serviceList_scan"));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.getInstance().onPageStart(TrackingConstants.PageNames.serviceList);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.getInstance().onPageEnd(TrackingConstants.PageNames.serviceList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        immersionBar.destroy();
    }
}
