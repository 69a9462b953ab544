/*
 * Shows a paged list of system messages for the current member, with pull-down and pull-up
 * refresh. getData installs a fresh adapter and an empty view, then loads the first page.
 * Pull-down resets pageNo to 1, and pull-up requests the current pageNo, which the success
 * callback moves forward only while PageUtil reports more pages. A first-page reply replaces the
 * adapter's list; later pages are appended. Tapping a row dispatches that message's skip model and
 * logs a click event.
 */
package com.taldabex.community.business.mine.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.taldabex.community.R;
import com.taldabex.community.mine.adapter.SysMessageAdapter;
import com.taldabex.community.business.mine.home.bean.MineSysMsgBean;
import com.taldabex.community.business.mine.home.request.notify.SysMessageModel;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.utils.EmptyViewHelper;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.util.PageUtil;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.List;

public class MineSysMessageActivity extends QDBaseTitleActivity {

    private RefreshableListView messageListView;
    private SysMessageAdapter messageAdapter;
    private LinearLayout emptyLayout;//空布局

    private SysMessageModel messageRequest; // 系统消息请求
    /**
     * The page the next request asks for. getFirstPageData sets it to 1, and only a successful
     * reply with more pages left increases it.
     */
    private int pageNo;       // 页码
    /**
     * Sent to the request once in onQdCreated and also used in the hasMore check.
     */
    private int pageSize = 10;
    /**
     * Replaced by the total reported in each successful reply.
     */
    private int totalCount;   // 记录总数

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        messageRequest = new SysMessageModel();

        messageRequest.setPageSize(pageSize);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.sys_message);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_activity_sys_message;
    }

    @Override
    protected void onResume() {
        StatisticsManager.getInstance().startPage(TrackingConstants.PageNames.systemMessage);
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.systemMessage);
        super.onPause();
    }

    @Override
    protected void initView() {
        messageListView = (RefreshableListView) findViewById(R.id.sys_msg_list);
        emptyLayout= (LinearLayout) findViewById(R.id.message_empty_layout);
    }

    @Override
    protected void setListener() {
        messageListView.setOnRefreshListener(new PullToRefreshBase.OnPullRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> onPullRefreshListener) {
                getFirstPageData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> onPullRefreshListener) {
                getMorePageData();
            }
        });
        messageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position is shifted down by one before indexing the adapter's list, so
                // row i maps to list entry i-1.
                SkipDispatcher.getInstance().handleQrCode(mContext,messageAdapter.getList().get(i-1).getSkipModel());
                postMessageEvent();

                }
            });
    }



    @Override
    protected void getData() {
        updateView();
        getFirstPageData();
    }

    @Override
    protected void updateView() {
        // updateView creates a new adapter each time it runs, so rows from an earlier load are
        // dropped.
        messageAdapter = new SysMessageAdapter(mContext);
        messageListView.setAdapter(messageAdapter);


        // 空缺省页
        View messageEmptyView =  EmptyViewHelper.createEmptyViewWithImageAndTitle(this, R.drawable.blank_message, getString(R.string.empty_message));
        messageListView.setEmptyView(messageEmptyView);
    }

    @Override
    protected void getFirstPageData() {
        // The reset must come before the request because the callback checks pageNo == 1 to decide
        // between replacing and appending.
        pageNo = 1;
        requestMessages();
    }
    
    @Override
    protected void getMorePageData() {
        // No change to pageNo here: the last successful reply already moved it to the next page.
        requestMessages();
    }

    private void requestMessages() {
        messageRequest.setMemberId(UserCache.getMemberIdString());
        messageRequest.setPageNo(pageNo);
        messageRequest.Settings().setCustomError(true);
        messageRequest.request(new QDHttpParserCallback<List<MineSysMsgBean>>() {
            @Override
            public void onSuccess(QDResponse<List<MineSysMsgBean>> response) {
                // The refresh indicator is stopped before the result is checked, so it ends even
                // for an unsuccessful reply.
                if (messageListView.isRefreshing()){
                    messageListView.onRefreshComplete();
                }
                if(response.isSuccess()) {
                    if (pageNo == 1) {
                        messageAdapter.setList(response.getData());
                    } else {
                        messageAdapter.addMoreData(response.getData());
                    }

                    totalCount = response.getTotal();

                    //不使用空页面
                    if (messageAdapter != null &&  messageAdapter.getCount() == 0) {
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }

                    // 判断是否有下一页
                    if (!PageUtil.hasMore(pageNo, pageSize, totalCount)) {
                        messageListView.setNoMoreData();
                    } else {
                        pageNo++;
                    }
                }else{
                    if (messageAdapter != null &&  messageAdapter.getCount() == 0) {
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(QDResponseError qdResponseError, String errorMsg) {
                // An error only stops the refresh indicator; pageNo is unchanged, so the next
                // pull-up asks for the same page again.
                if (messageListView.isRefreshing()){
                    messageListView.onRefreshComplete();
                }
            }
        });
    }


    /* 系统消息点击埋点 */
    private void postMessageEvent() {

        // Logs a fixed event name, with a label made from that same name by stripPrefix.
        StatisticsManager.getInstance().logEventWithLabel("event_systemMesagge_systemMesaggeList", StatisticsManager.getInstance().stripPrefix("event_systemMesagge_systemMesaggeList"));
    }
}
