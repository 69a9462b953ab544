/*
 * Shows the user's bound watches in a pull-to-refresh list with a banner header and an empty view
 * that offers its own add button. Loading goes through BindedListPersenter: onRefresh asks it for
 * data, and the callbacks setWatchListData and onError end the refresh. Adding a watch launches a
 * scan screen for a result. The scanned value is kept in imei and checked by CheckWatchIMEI, and
 * setWatchAccountInfo then opens the add screen with that imei and the returned account info. A
 * message-count observer is registered in setListener and unregistered in onDestroy, and each
 * count change reruns onResume so the list reloads.
 */
package com.taldabex.community.business.watch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.watch.adapter.QDBindedListAdapter;
import com.taldabex.community.business.watch.bean.WatchAccountInfoBean;
import com.taldabex.community.business.watch.bean.WatchListBean;
import com.taldabex.community.business.watch.listener.IBindedListListener;
import com.taldabex.community.business.watch.listener.ICheckWatchListener;
import com.taldabex.community.business.watch.persenter.BindedListPersenter;
import com.taldabex.community.business.watch.persenter.CheckWatchIMEI;
import com.taldabex.community.business.watch.persenter.IBindedListPersenter;
import com.taldabex.community.business.watch.persenter.ICheckWatchIMEI;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.global.im.event.RongCloudEvent;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.selvevio.uicomp.widget.dialog.DialogUtil;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 绑定手表列表
 */
public class QDBindedListActivity extends TitleAbsBaseActivity implements PullToRefreshBase.OnRefreshListener, View.OnClickListener, IBindedListListener, ICheckWatchListener {
    private RefreshableListView refreshableView;
    /**
     * Both presenters are built in field initializers with this activity as their listener, so
     * they exist before any lifecycle callback runs.
     */
    private IBindedListPersenter iBindedListPersenter = new BindedListPersenter(this);
    private ICheckWatchIMEI iCheckWatchIMEI = new CheckWatchIMEI(this);
    /**
     * Backing list shared with the adapter built in initView; it is cleared and refilled in place
     * rather than replaced, so the adapter keeps pointing at live data.
     */
    private List<WatchListBean> watchListBeanList = new ArrayList<>();
    private QDBindedListAdapter adapter;
    private Button addWatchBtn, emptyAddWatchBtn;
    /**
     * Matched in onActivityResult; results arriving with any other request code are ignored.
     */
    private int scanRequestCode = 101;
    private KProgressHUD loadingDialog;
    /**
     * Kept in a field so the exact instance registered in setListener can be unregistered in
     * onDestroy.
     */
    private RongMesasge rongMesasge;
    /**
     * Set from the scan result and read later in setWatchAccountInfo, so it has to outlive the
     * asynchronous IMEI check in between.
     */
    private String imei;

    @Override
    protected String getTitleText() {
        return getString(R.string.watch_title_bindedlist);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.watch_activity_bindedlist;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        setRightBtnTxt(getString(R.string.watch_title_introduction));
    }

    @Override
    protected void initView() {
        addWatchBtn = (Button) findViewById(R.id.watch_binded_add);
        refreshableView = (RefreshableListView) findViewById(R.id.watch_binded_listview);
        refreshableView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        // The empty layout is inflated here so its add button can be wired in setListener
        // alongside the top add button.
        View emptyView = mLayoutInflater.inflate(R.layout.watch_activity_bindedlist_empty, null);
        emptyAddWatchBtn = (Button) emptyView.findViewById(R.id.watch_empty_addButton);
        refreshableView.setEmptyView(emptyView);

        adapter = new QDBindedListAdapter(this, watchListBeanList);
        refreshableView.setAdapter(adapter);

        // The banner is added as a list header, so it scrolls with the rows instead of sitting
        // fixed above the list.
        ImageView bannerImage = new ImageView(this);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerImage.setLayoutParams(layoutParams);
        bannerImage.setBackgroundResource(R.drawable.watch_watchbanner);
        refreshableView.getRefreshableView().addHeaderView(bannerImage);
    }

    @Override
    protected void setListener() {
        setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageCtrl.start2WebActivity(QDBindedListActivity.this, GlobleConstant.WatchURL.URL_WATCH_INTRODUCTION);
            }
        });
        addWatchBtn.setOnClickListener(this);
        emptyAddWatchBtn.setOnClickListener(this);
        refreshableView.setOnRefreshListener(this);//添加Listener

        // Registration here is paired with the unregister call in onDestroy.
        rongMesasge = new RongMesasge();
        RongCloudEvent.getInstance().registTotalMessageListener(rongMesasge);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen reloads: the request is issued directly, and the refresh
        // indicator is only started if it is not already running.
        onRefresh(refreshableView);
        if (!refreshableView.isRefreshing()) {
            refreshableView.setRefreshing();
        }
    }

    @Override
    protected void getData() {
    }

    @Override
    public void onClick(View v) {
        //添加
        PageCtrl.start2ScanActivity(this, true, scanRequestCode);
    }

    @Override
    public void showLoading() {
        // Each call replaces the reference, so only the most recently shown dialog can be
        // dismissed later.
        loadingDialog = DialogUtil.showLoading(this);
    }

    @Override
    public void dismissLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void onError(int errCode, String errMsg) {
        // The refresh is completed only if one is running, so the same handler works for errors
        // that arrive outside a pull-to-refresh.
        if (refreshableView.isRefreshing()){
            refreshableView.onRefreshComplete();
        }
        dismissDialog();
        Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void setWatchListData(List<WatchListBean> data) {
        // Ends the refresh, then swaps the list contents. With 0 watches the top add button is
        // hidden, leaving the empty view's button; with 2 watches it is visible.
        refreshableView.onRefreshComplete();
        watchListBeanList.clear();
        watchListBeanList.addAll(data);
        adapter.notifyDataSetChanged();
        if (watchListBeanList.size() > 0) {
            addWatchBtn.setVisibility(View.VISIBLE);
        } else {
            addWatchBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Also called directly from onResume, so a pull and a resume issue the same request.
        iBindedListPersenter.getBindedListData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results of the scan request are handled; a cancelled scan leaves imei as
        // it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == scanRequestCode) {
                // The key "scanResult" must match the extra the scan screen puts in its result
                // intent.
                imei = data.getStringExtra("scanResult");
                iCheckWatchIMEI.checkWatchIMEI(imei);
            }
        }
    }

    @Override
    public void setWatchAccountInfo(WatchAccountInfoBean watchAccountInfo) {
        // The loading dialog is closed before navigating, so it does not stay on top of the next
        // screen.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        PageCtrl.start2QDWatchAddActvity(this, imei, watchAccountInfo);
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RongCloudEvent.getInstance().unRegistTotalMessageListener(rongMesasge);
    }


    /**
     * Ignores totalCount and simply reruns onResume, which reloads the list and shows the refresh
     * indicator.
     */
    private class RongMesasge implements RongCloudEvent.TotalMessageChangeObserver {
        @Override
        public void onMessageChanged(int totalCount) {
            onResume();
        }
    }
}
