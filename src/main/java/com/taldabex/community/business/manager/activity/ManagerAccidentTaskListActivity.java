/*
 * Shows the tasks for the reply id passed in the "replyId" extra, in a list refreshed only by
 * pulling down. Each refresh re-reads the extra and sends a new WorkTasksModel request. A
 * successful response with non-null data replaces tasks and rebuilds the adapter. Tapping a row
 * opens the accident detail with the reply id and that row's task id.
 */
package com.taldabex.community.business.manager.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taldabex.community.R;
import com.taldabex.community.manager.adapter.ManagerWorkTaskAdapter;
import com.taldabex.community.business.manager.bean.ManagerWorkTasksBean;
import com.taldabex.community.manager.request.WorkTasksModel;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.List;

/**
 * 物业管理工作 -- 任务列表
 */
public class ManagerAccidentTaskListActivity extends QDBaseTitleActivity implements View.OnClickListener {
    private RefreshableListView listView;
    /* Private Data */
    private List<ManagerWorkTasksBean> tasks;
    private WorkTasksModel tasksRequest;
    private Dialog loadingDialog;
    private String replyId;

    @Override
    protected void onQdCreated(Bundle qdSavedInstanceState) {
        // mContext is used later by the item click listener and by updateView.
        mContext = this;
    }

    @Override
    protected void initView() {
        listView = (RefreshableListView) findViewById(R.id.task_list_view);
    }

    @Override
    protected void setListener() {
        listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getData();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is shifted down by one before indexing tasks, so clicked position 1
                // maps to tasks.get(0).
                PageNavigator.openAccidentDetail(mContext, replyId, tasks.get(position - 1).getTaskId());
            }
        });
    }

    @Override
    protected void getData() {
        // Re-read on every refresh, so each load uses the reply id from the launching intent.
        replyId = getIntent().getStringExtra("replyId");
        loadTasks();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void loadTasks() {
        showLoading();
        // A new request object is made for each load, and resetParams fills in the reply id.
        tasksRequest = new WorkTasksModel();
        tasksRequest.resetParams(replyId);
        tasksRequest.request(new QDHttpParserCallback<List<ManagerWorkTasksBean>>() {
            @Override
            public void onSuccess(QDResponse<List<ManagerWorkTasksBean>> response) {
                if (response.isSuccess()) {
                    List<ManagerWorkTasksBean> data = response.getData();
                    // With null data, the previous tasks and adapter stay on screen.
                    if (data != null) {
                        tasks = data;
                        updateView();
                    }
                }
            }

            @Override
            public void onAfter(QDResponse response, Exception ex) {
                // Stops the dialog and the pull indicator whether the request succeeded or failed.
                hideLoading();
                listView.onRefreshComplete();
            }
        });
    }

    @Override
    protected String getTitleText() {
        return "处理详情";
    }

    @Override
    protected void updateView() {
        // A new adapter is built on each successful load and filled with the latest tasks.
        BaseAdapter<ManagerWorkTasksBean> adapter = new ManagerWorkTaskAdapter(mContext);
        listView.setAdapter(adapter);
        adapter.setList(tasks);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.manager_activity_task_list;
    }

}
