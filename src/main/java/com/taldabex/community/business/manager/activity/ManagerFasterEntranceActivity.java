/*
 * Shows a grid of quick-entry services that dismisses on the close icon or a tap on the
 * background. `getData` asks `ServiceListPresenter` for the services of the cached project. The
 * presenter answers through `serviceListDate`, which stores the list and calls `updateView` to
 * fill the grid. Tapping a service hands its skip model to `SkipDispatcher` and closes with a
 * fade.
 */
package com.taldabex.community.business.manager.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.manager.adapter.FasterEntranceAdapter;
import com.taldabex.community.business.manager.bean.ManagerServiceBean;
import com.taldabex.community.manager.presenter.ServiceListPresenter;
import com.taldabex.community.manager.presenter.ServiceListView;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.skip.dispatch.SkipDispatcher;

import java.util.List;

public class ManagerFasterEntranceActivity extends QDBaseActivity implements View.OnClickListener, ServiceListView {

    private RelativeLayout rootLayout;
    private GridView servicesGrid;
    private ImageView closeImageView;
    private FasterEntranceAdapter serviceAdapter;
    private List<ManagerServiceBean> services;
    private ServiceListPresenter servicePresenter;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.manager_activity_faster_entrance);
        servicePresenter = new ServiceListPresenter(this, this);
    }

    /**
     * `overridePendingTransition` is called right after `finish` so the fade applies to this
     * activity's exit.
     */
    private void exitWithAnimation() {
        finish();
        this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                exitWithAnimation();
                break;
            // A tap on the background outside the grid closes the screen, just as the close icon
            // does.
            case R.id.root_layout:
                exitWithAnimation();
                break;
        }
    }

    @Override
    protected void getData() {
        servicePresenter.loadServiceList(UserCache.getProjectId2());
    }

    @Override
    protected void updateView() {
        // With a null or empty list the grid gets no adapter and the user sees a network hint
        // instead.
        if(services != null && services.size()>0) {
            serviceAdapter = new FasterEntranceAdapter(mContext, services);
            servicesGrid.setAdapter(serviceAdapter);
        } else {
            Toast.makeText(mContext, "无法获取当前社区支持的报事类型，请检查您的网络设置.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void setListener() {
        closeImageView.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        servicesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes `services`, the same list given to the adapter, so item and
                // data stay aligned.
                ManagerServiceBean serviceInfo = services.get(position);

                // Dispatches from the main activity when it exists and is not finishing; otherwise
                // this activity's context is used, since it is about to close.
                Activity mainActivity = MainActivity.mMainActivity;
                if (mainActivity != null && !mainActivity.isFinishing()) {
                    SkipDispatcher.getInstance().handleQrCode( MainActivity.mMainActivity, serviceInfo.getSkipModel());

                }else{
                    SkipDispatcher.getInstance().handleQrCode( mContext, serviceInfo.getSkipModel());

                }
                exitWithAnimation();
            }
        });
    }

    @Override
    protected void initView() {
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        servicesGrid = (GridView) findViewById(R.id.gv_manager_services);
        closeImageView = (ImageView) findViewById(R.id.img_close);
    }

    @Override
    public void showTost(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void serviceListDate(List<ManagerServiceBean> services) {
        this.services = services;
        updateView();
    }

    /**
     * The loading hooks required by `ServiceListView` are left empty, so no progress indicator is
     * shown.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

}
