package com.taldabex.cloud.business.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.taldabex.cloud.business.bean.MessageInfoBean;
import com.taldabex.community.R;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.func.widget.view.EmptyRecyclerView;
import com.taldabex.community.global.func.widget.view.RefreshEmptyRecyclerView;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;

import app.contract.MessageContract;
import home.presenter.MessageTypePresenter;
import app.board.adapter.MessageListAdapter;

import java.util.List;

public class MessageListActivity extends QDBaseTitleActivity implements MessageContract.MessageView {

    public static final String MESSAGE_TYPE = "message_type";
    public static final String MESSAGE_TITLE = "message_title";


    private MessageListAdapter adapter;
    private RefreshEmptyRecyclerView recyclerView;
    private String messageType;
    private String messageTitle;
    private MessageTypePresenter presenter;
    private int pageIndex=1;
    private int pageSize=10;
    private int totalCount;

    @Override
    protected int getQdContentView() {
        return R.layout.activity_message_list;
    }


    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        presenter=new MessageTypePresenter(this);
    }

    @Override
    protected void initView() {
        recyclerView = (RefreshEmptyRecyclerView) findViewById(R.id.message_list);
        recyclerView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void getData() {
        messageType= getIntent().getStringExtra(MESSAGE_TYPE);
        messageTitle = getIntent().getStringExtra(MESSAGE_TITLE);
        updateTitleTxt(messageTitle);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        getFirstPageData();
    }

    @Override
    protected void getFirstPageData() {
        pageIndex=1;
        recyclerView.prepareRefresh();
        presenter.loadMessages(messageType,pageIndex,pageSize);
    }

    @Override
    protected void getMorePageData() {
        int realSize =  adapter.getItemCount();
        if (totalCount>realSize){
            pageIndex++;
            presenter.loadMessages(messageType,pageIndex,pageSize);
        }else{
            recyclerView.onRefreshComplete();
            recyclerView.showNoMoreData();
        }
    }

    @Override
    protected void setListener() {
        recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<EmptyRecyclerView>(){
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<EmptyRecyclerView> refreshView) {
                getFirstPageData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<EmptyRecyclerView> refreshView) {
                getMorePageData();
            }
        });

        adapter = new MessageListAdapter(mContext);
        adapter.setClickListener(new MessageListAdapter.OnMessageClickListener() {
            @Override
            public void onItemClick(MessageInfoBean infoBean) {
                if (infoBean!=null) {
                    if ("2".equals(messageType)) {
                        if (!TextUtils.isEmpty(infoBean.getReportId())) {
                            PageNavigator.openPropertyReportedDetail(mContext, infoBean.getReportId());
                            trackRepairListEvent();
                        }
                    } else if ("3".equals(messageType)) {
                        if (!TextUtils.isEmpty(infoBean.getSkipUrl())) {
                            PageNavigator.openWeb(mContext, infoBean.getSkipUrl());
                            trackActivityListEvent();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onPause() {
        if ("2".equals(messageType)) {
            StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.requestRepairMessage);
        } else if ("3".equals(messageType)) {
            StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.communityActivityMessage);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if ("2".equals(messageType)) {
            StatisticsManager.getInstance().startPage(TrackingConstants.PageNames.requestRepairMessage);
        } else if ("3".equals(messageType)) {
            StatisticsManager.getInstance().startPage(TrackingConstants.PageNames.communityActivityMessage);
        }
        super.onResume();
    }

    @Override
    public void getMessageDataError() {
        recyclerView.onRefreshComplete();
        if (pageIndex==1) {
            recyclerView.setEmptyView(EmptyViewHelper.createEmptyView(this, R.drawable.blank_message, getString(R.string.empty_message)));
        } else {
            pageIndex--;
        }
    }

    @Override
    public void setMessageData(QDResponse<List<MessageInfoBean>> response) {
        recyclerView.onRefreshComplete();
        if (pageIndex==1) {
            adapter.setList(response.getData());
        } else {
            adapter.appendItems(response.getData());
        }
        recyclerView.setEmptyView(EmptyViewHelper.createEmptyView(this, com.taldabex.community.R.drawable.blank_message, getString(com.taldabex.community.R.string.empty_message)));
        totalCount = response.getTotal();
    }

    private void trackRepairListEvent() {
        StatisticsManager.getInstance().logEventWithLabel("event_requestRepairMessage_requestRepairMessageList",
                StatisticsManager.getInstance().stripPrefix("event_requestRepairMessage_requestRepairMessageList"));
    }

    private void trackActivityListEvent() {
        StatisticsManager.getInstance().logEventWithLabel("event_communityActivityMessage_communityActivityMessageList",
                StatisticsManager.getInstance().stripPrefix("event_communityActivityMessage_communityActivityMessageList"));
    }
}
