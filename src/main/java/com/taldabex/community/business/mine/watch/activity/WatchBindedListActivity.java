/*
 * Lists the watches bound to the user and starts binding a new one. WatchListPresenter reloads the
 * list on every resume, pull-down and global data change, and delivers it to showWatchList. An
 * empty list shows an empty view whose button, like the add button, opens the scanner. A scan
 * result returns in onActivityResult and is checked through WatchBindPresenter, and onBindSuccess
 * moves to the add page with the scanned code and account info. The listener registered with
 * DataChangeManager in setListener is removed in onDestroy.
 */
package com.taldabex.community.business.mine.watch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.watch.adapter.QDBindedListAdapter;
import com.taldabex.community.business.mine.watch.bean.WatchAccountInfoBean;
import com.taldabex.community.business.mine.watch.bean.WatchListBean;
import com.taldabex.community.business.mine.watch.view.WatchBindView;
import com.taldabex.community.business.mine.watch.view.WatchListView;
import com.taldabex.community.business.mine.watch.presenter.WatchBindPresenter;
import com.taldabex.community.business.mine.watch.presenter.WatchBindPresenterImpl;
import com.taldabex.community.business.mine.watch.presenter.WatchListPresenter;
import com.taldabex.community.business.mine.watch.presenter.WatchListPresenterImpl;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.business.observer.DataChangeListener;
import com.taldabex.community.global.business.observer.DataChangeManager;
import com.taldabex.community.global.constant.RouteConstants;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.qddialog.util.ProgressHudFactory;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 功能描述:
 * 1.通过listPresenter进行绑定列表请求
 * 2.listView可以为空时，显示空页面
 * 3.adapter 使用WatchBindedAdapter，添加header显示横幅图片
 * 4.右上角按钮打开说明页
 */
public class WatchBindedListActivity extends QDBaseTitleActivity implements View.OnClickListener, WatchListView, WatchBindView,
        PullToRefreshBase.OnRefreshListener {
    private Button addButton;
    private RefreshableListView listView;
    private QDBindedListAdapter adapter;
    private KProgressHUD loadingDialog;
    /**
     * Built with this activity as its view when the object is constructed. List results arrive in
     * showWatchList and failures in onError.
     */
    private WatchListPresenter listPresenter = new WatchListPresenterImpl(this);
    private WatchBindPresenter bindPresenter = new WatchBindPresenterImpl(this);

    private List<WatchListBean> bindedList = new ArrayList<WatchListBean>();
    private String scanResult;
    /**
     * Shared by both scan entry points so onActivityResult recognises results from either.
     */
    private int scanRequestCode = 101;
    /**
     * Kept in a field so onDestroy removes the same instance that setListener registered.
     */
    private DataChangeListener dataChangeListener;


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
        addButton = (Button) findViewById(R.id.watch_binded_add);
        listView = (RefreshableListView) findViewById(R.id.watch_binded_listview);

        //添加下拉刷新，并设置模式只下拉刷新
        listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        //空页面
        View emptyView = EmptyViewHelper
        	.createEmptyViewWithButton(mContext, R.drawable.blank_default, 
        	getResources().getString(R.string.watch_notfound_desc), "前去添加", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the same request code as the add button, so a scan started here takes
                    // the same result path.
                    PageHelper.start2ScanActivity(mContext, true, scanRequestCode);
                }
            });
        listView.setEmptyView(emptyView);
        adapter = new QDBindedListAdapter(this, bindedList);
        listView.setAdapter(adapter);

        //使用headerView进行头部呈现
        ImageView headerView = new ImageView(this);
        // Wrap-content height with only a background set, so the banner drawable decides the
        // header's size.
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        headerView.setBackgroundResource(R.drawable.watch_watchbanner);
        //为ListView添加headerView
        listView.getRefreshableView().addHeaderView(headerView);
    }

    @Override
    protected void setListener() {
        setRightBtnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PageHelper.start2WebActivity(WatchBindedListActivity.this, RouteConstants.Watch.INTRODUCTION_URL);
            }
        });
        addButton.setOnClickListener(this);
        listView.setOnRefreshListener(this);
        // The change type is ignored, so any change reloads the list.
        dataChangeListener = new DataChangeListener() {
            @Override
            public void onDataChanged(int type) {
                // The load is requested directly, and the refresh indicator is turned on only if
                // it is not already showing.
                onRefresh(listView);
                if (!listView.isRefreshing()) {
                    listView.setRefreshing();
                }
            }
        };
        // Stays registered for the activity's lifetime, until onDestroy removes it.
        DataChangeManager.getInstance().addDataChangeListener(dataChangeListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        //页面返回时刷新列表
        onRefresh(listView);
        if (!listView.isRefreshing()) {
            listView.setRefreshing();
        }
    }


    @Override
    protected void getData() {
    }

    //添加手表按钮监听事件
    @Override
    public void onClick(View v) {
        //点击"添加手表"按钮，切换到扫码界面
        PageHelper.start2ScanActivity(this, true, scanRequestCode);
    }

    //显示加载框
    @Override
    public void showLoading() {
        loadingDialog = ProgressHudFactory.showProgress(this);
    }

    //隐藏加载框
    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    //失败显示提示信息
    @Override
    public void onError(int code, String msg) {
        //关闭下拉刷新
        if (listView.isRefreshing()) {
            // Completed only while refreshing, whereas showWatchList always completes it.
            listView.onRefreshComplete();
        }
        dismissDialog();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess() {
    }

    //加载数据成功，刷新listview
    @Override
    public void showWatchList(List<WatchListBean> list) {
        // Ends the pull-down state before the list is replaced.
        listView.onRefreshComplete();
        bindedList.clear();
        bindedList.addAll(list);
        adapter.notifyDataSetChanged();
        // The add button shows only when at least one watch is bound. With none, the empty view's
        // own button takes its place.
        if(bindedList.size()>0){
            addButton.setVisibility(View.VISIBLE);
        }else {
            addButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        //列表刷新
        listPresenter.loadWatchList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match, so a cancelled scan with another result code is ignored. data is
        // read only on RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == scanRequestCode) {
            //根据扫码结果查手表信息
            scanResult = data.getStringExtra("scanResult");
            // The scanned text is kept in scanResult because onBindSuccess later passes it to the
            // add page as the imei.
            bindPresenter.bindImei(scanResult);
        }
    }


    /**
     * Runs after the scanned code is accepted. It closes loading and opens the add page with the
     * scan result and the returned account info, which that page uses to prefill its form.
     */
    @Override
    public void onBindSuccess(WatchAccountInfoBean watchAccountInfoBean) {
        //隐藏加载中
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        //跳转到添加手表页
        PageHelper.start2QDWatchAddActvity(this, scanResult, watchAccountInfoBean);
    }


    //关闭对话框
    public void dismissDialog() {
        // Does nothing when no HUD was shown or it is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Removes the listener added in setListener so the manager no longer calls into this destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        //释放数据监听
        DataChangeManager.getInstance().removeDataChangeListener(dataChangeListener);
        super.onDestroy();
    }
}
