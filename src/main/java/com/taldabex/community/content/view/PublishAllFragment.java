/*
 * Shows a pull-to-refresh, paged topic feed for one tab, filtered by a PublishQueryData supplied
 * from outside through setQueryData. Swipe-down and load-more gestures go through loadPage and
 * loadMore to a TopicFlowPresenter, which answers through the TopicListView methods.
 * showTopicsByType replaces the rows, showTopics appends to them, and setRefreshComplete and
 * setNoMore end the gestures. The fragment is registered with the QdSdk instance from onQdCreated
 * until onDestroy, and its @Subscribe handlers drop deleted posts and reload after a publish
 * update. Until queryData is set, each gesture is ended without a request.
 */
package com.taldabex.community.content.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.activity.PublishListActivity;
import com.taldabex.community.business.community.adapter.PublishAdapter;
import com.taldabex.community.business.community.bean.PublishMainTabBean;
import com.taldabex.community.business.community.bean.PublishQueryData;
import com.taldabex.community.business.community.bean.TagBean;
import com.taldabex.community.business.community.bean.TopicCommonBean;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.contract.TopicListContract;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.constant.eventbus.CommunityPostDelSuccess;
import com.taldabex.community.global.constant.eventbus.PublishUpdateSuccess;
import com.taldabex.community.global.func.widget.qdrefresh.QdRefreshHeader;
import com.taldabex.community.publish.presenter.TopicFlowPresenter;
import com.taldabex.community.utils.EmptyViewHelper;
import com.selvevio.sdk.event.QdSdk;
import com.selvevio.uicomp.widget.smartrefresh.SmartRefreshLayout;
import com.selvevio.uicomp.widget.smartrefresh.api.RefreshLayout;
import com.selvevio.uicomp.widget.smartrefresh.listener.OnLoadMoreListener;
import com.selvevio.uicomp.widget.smartrefresh.listener.OnRefreshListener;
import com.selvevio.uicomp.widget.smartrefresh.footer.ClassicsFooter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishAllFragment extends QDBaseFragment implements TopicListContract.TopicListView {
    public static final String TAB_TYPE = "tab_type";


    public static final int ITEM_LIMIT = 5;

    //数据区
    private PublishMainTabBean tabBean;
    private PublishQueryData queryData;

    //presenter
    private TopicFlowPresenter presenter;

    //view 区
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private PublishAdapter adapter;
    private View emptyView;
    private SmartRefreshLayout refreshLayout;
    private ClassicsFooter footer;
    private QdRefreshHeader refreshHeader;
    private LinearLayout rootLayout;


    /**
     * 首次进入页面，或者下拉刷新时调用
     *
     * @param isRefresh 是否是下拉刷新
     */
    private void loadPage(boolean isRefresh) {
        // With no query there is nothing to request, so the refresh started by a swipe or by
        // autoRefresh is ended at once instead of waiting for a presenter callback.
        if (queryData != null) {
            presenter.loadTopicFlowPage(queryData, isRefresh);
        } else {
            refreshLayout.finishRefresh();
        }
    }


    /**
     * 加载更多
     */
    private void loadMore() {
        // Uses the same null guard as loadPage. The presenter is given the same query object that
        // the first page used.
        if (queryData != null) {
            presenter.loadTopicFlowByQuery(queryData);
        } else {
            refreshLayout.finishLoadMore();
        }
    }


    /**
     * Serializes the tab bean under TAB_TYPE. getData reads it back and needs these arguments to
     * exist.
     */
    public static PublishAllFragment newInstance(PublishMainTabBean bean) {
        PublishAllFragment fragment = new PublishAllFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAB_TYPE, bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showTopics(List<TopicCommonBean> topicList) {
        // Adds rows after the existing ones. showTopicsByType, by contrast, replaces the whole
        // list.
        adapter.appendData(topicList);
    }

    /**
     * Before initView has created the refresh layout, the query is only stored, and the
     * autoRefresh in getData uses it later. After that, old rows are cleared and the empty view
     * hidden, then autoRefresh drives the onRefresh listener, which reloads the first page with
     * this query.
     */
    public void setQueryData(PublishQueryData queryData) {
        this.queryData = queryData;
        if (refreshLayout != null) {
            adapter.clearData();
            hideEmptyView();
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void showTag(TagBean tagBean) {
    }

    @Override
    public void showTopicsByType(List<TopicCommonBean> topicList, CommunityEnums.TopicQueryType queryType, String typeId) {
        // Replaces all rows with the delivered list.
        adapter.refreshData(topicList);
    }

    /**
     * 监听删除牢骚吐槽
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deletePost(CommunityPostDelSuccess event) {
        // A null event is ignored; otherwise the topic with the event's id is removed from the
        // adapter. ThreadMode.MAIN delivers the event on the main thread, so the adapter can be
        // changed directly.
        if (event != null) {
            adapter.removeTopic(event.getTopicId());
        }
    }


    @Override
    protected void getData() {
        // Needs the arguments set by newInstance. It also needs refreshLayout, assigned in
        // initView, because autoRefresh is called on it below.
        tabBean = (PublishMainTabBean) getArguments().getSerializable(TAB_TYPE);
        if (getActivity() instanceof PublishListActivity) {
            activity = (PublishListActivity) getActivity();
        }
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initView() {

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_publish_contain);
        recyclerView = (RecyclerView) findViewById(R.id.rv_show);
        refreshHeader = new QdRefreshHeader(mContext);
        // The header can be dragged to twice its height, while the footer gets a fixed height and
        // a drag rate of 1.
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setEnableLoadMore(true);
        footer = new ClassicsFooter(mContext);

        refreshLayout.setRefreshFooter(footer);
        refreshHeader.setHeaderBgcolor(R.color.white);
        refreshLayout.setHeaderMaxDragRate(2);
        footer.setBackground(mContext.getResources().getDrawable(R.color.color_F1F2F6));
        refreshLayout.setFooterHeight(100);
        refreshLayout.setFooterMaxDragRate(1);

        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PublishAdapter(mContext, false, 2);
        recyclerView.setAdapter(adapter);

        this.rootLayout = (LinearLayout) findViewById(R.id.rl_root_contain);
        this.emptyView = EmptyViewHelper.createEmptyViewWithImageAndTitle(
                mContext,
                R.drawable.pic_default_content,
                "目前还没有内容哦~");
        addCommonEmptyView(rootLayout, emptyView);

    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        presenter = new TopicFlowPresenter(this);
        // Paired with unregister in onDestroy, so the @Subscribe handlers are registered only
        // between these two calls.
        QdSdk.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        QdSdk.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void setListener() {

        // A swipe or autoRefresh reloads the first page with isRefresh true. Reaching the end of
        // the list asks for more.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadPage(true);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });
    }

    @Override
    public void onTopicCount(int topicCount) {
    }

    @Override
    public void setNoMore(boolean hasMore) {
        // A true flag finishes load-more with the footer in its no-more-data state, and false
        // finishes it normally.
        if (hasMore) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void setRefreshing() {
        //不需要写该方法
    }

    @Override
    public void setRefreshComplete() {
        // Ends the header animation that a loadPage request left running.
        refreshLayout.finishRefresh();
    }

    /**
     * 订阅事件发布成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePublish(PublishUpdateSuccess event){
        // Any publish update reloads the feed as a pull-to-refresh with the current query. Unlike
        // setQueryData, it does not clear the adapter first.
        loadPage(true);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fr_vp_publish_item_all;
    }

    /**
     * Set in getData only when the host is a PublishListActivity; otherwise it stays null.
     */
    private PublishListActivity activity;
}
