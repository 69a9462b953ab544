/*
 * Shows a refreshable list of messages fetched by MineMsgPresenter, which calls back through the
 * View2 methods. getData starts the first load, and pull-down and pull-up start further loads. The
 * presenter then fills the list, stops the refresh animation and reports whether more data exists.
 * Tapping a row opens that message by its type.
 */
package com.taldabex.community.business.mine.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineMsgBean;
import com.taldabex.community.business.mine.home.presenter.MineMsgPresenter;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.community.mine.adapter.MessageCenterAdapter;
import com.taldabex.community.module.mine.home.contract.MineMsgContract;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.List;

/**
 * 能力通知界面
 */
public class MineMsgCenterBusinessActivity extends QDBaseTitleActivity implements MineMsgContract.View2 {
    private RefreshableListView listView;
    private MineMsgPresenter presenter;
    private MessageCenterAdapter adapter;

    @Override
    protected int getQdContentView() {
        return R.layout.activity_selected_build;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        presenter = new MineMsgPresenter(mContext, this);
    }

    @Override
    protected void initView() {
        listView = (RefreshableListView) findViewById(R.id.listLv);
        // BOTH allows pull-down and pull-up, so both listener methods below can run.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void setListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnPullRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down calls loadMsgList with both flags false. The first flag is true only
                // for the initial load in getData.
                presenter.loadMsgList(false, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up is the only caller that passes true as the second flag.
                presenter.loadMsgList(false, true);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the list's own adapter, the one the clicked position
                // refers to.
                MineMsgBean bean = (MineMsgBean) parent.getAdapter().getItem(position);
                PageNavigator.openMessageByType(mContext, bean);
            }
        });
        addScrollBtn(listView.getRefreshableView());
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.capacity_notice);
    }

    @Override
    protected void getData() {
        presenter.loadMsgList(true, false);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity is torn down.
        presenter.onDestroy();
        super.onDestroy();
    }


    @Override
    public void updateView(List<MineMsgBean> messageList) {
        // The first call creates the adapter with this list and sets the empty view shown when
        // there are no rows; later calls don't pass messageList on and only notify the adapter of
        // changes to the data it already holds.
        if (adapter == null) {
            adapter = new MessageCenterAdapter(mContext);
            adapter.setList(messageList);
            listView.setAdapter(adapter);
            listView.setEmptyView(EmptyViewHelper.createEmptyViewWithTitleOnly(mContext, "暂无消息!"));
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean showGlobBtn() {
        return true;
    }

    @Override
    public void notifyList() {
        // Guards the case where this runs before updateView has created the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void stopRefresh() {
        listView.onRefreshComplete();
    }

    @Override
    public void setListMoreData(boolean moreData) {
        // The presenter's flag goes to setNoMore unchanged.
        listView.setNoMore(moreData);
    }
}
