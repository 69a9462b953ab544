/*
 * Shows a pull-to-refresh, paged topic list for one tab, filtered by a PublishQueryData supplied
 * from outside through setQueryData. Swipe and load-more gestures go through loadPage and loadMore
 * to a TopicFlowPresenter, which answers through the TopicListView methods. showTopicsByType
 * replaces the rows, showTopics appends them, and setRefreshComplete and setNoMore end the
 * gestures. The flow matches PublishAllFragment, except that this fragment subscribes to no events
 * and its first-page load always passes false as the refresh flag. Until queryData is set, each
 * gesture is ended without a request.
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
import com.taldabex.community.global.func.widget.qdrefresh.QdRefreshHeader;
import com.taldabex.community.publish.presenter.TopicFlowPresenter;
import com.taldabex.community.utils.EmptyViewHelper;
import com.selvevio.uicomp.widget.flowlayout.TagFlowLayout;
import com.selvevio.uicomp.widget.smartrefresh.SmartRefreshLayout;
import com.selvevio.uicomp.widget.smartrefresh.api.RefreshLayout;
import com.selvevio.uicomp.widget.smartrefresh.listener.OnLoadMoreListener;
import com.selvevio.uicomp.widget.smartrefresh.listener.OnRefreshListener;
import com.selvevio.uicomp.widget.smartrefresh.footer.ClassicsFooter;

import java.util.List;

public class PublishTabFragment extends QDBaseFragment implements TopicListContract.TopicListView {
    public static final String TAB_TYPE = "tab_type";




    //数据区
    private PublishMainTabBean tabBean;
    private PublishQueryData queryData;

    //presenter
    private TopicFlowPresenter presenter;

    //view 区
    private View contentView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private PublishAdapter adapter;
    private TagFlowLayout tagLayout;
    private View emptyView;
    private SmartRefreshLayout refreshLayout;
    private ClassicsFooter footer;
    private QdRefreshHeader refreshHeader;
    private LinearLayout rootLayout;

    //other
    private PublishListActivity activity;


    /**
     * Loads the first page for the current query, always with isRefresh false, even when a swipe
     * triggered it. With no query, it just ends the refresh so the header stops.
     */
    private void loadPage() {
        if (queryData != null) {
            presenter.loadTopicFlowPage(queryData, false);
        } else {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Uses the same null guard as loadPage. The presenter is given the same query object the first
     * page used, and with no query the footer is released at once.
     */
    private void loadMore() {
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
    public static PublishTabFragment newInstance(PublishMainTabBean bean) {
        PublishTabFragment fragment = new PublishTabFragment();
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
     * hidden before autoRefresh drives the onRefresh listener, which loads the first page again.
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
        refreshHeader = new QdRefreshHeader(getContext());
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setEnableLoadMore(true);
        footer = new ClassicsFooter(mContext);

        refreshLayout.setRefreshFooter(footer);
        // Here the header background is the same gray the footer in PublishAllFragment uses,
        // rather than white. No footer height or drag rate is set.
        refreshHeader.setHeaderBgcolor(R.color.color_F1F2F6);
        refreshLayout.setHeaderMaxDragRate(2);

        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PublishAdapter(mContext, false, 1);
        recyclerView.setAdapter(adapter);

        this.rootLayout = (LinearLayout) findViewById(R.id.rl_root_contain);
        this.emptyView = EmptyViewHelper.createEmptyViewWithImageAndTitle(
                mContext,
                R.drawable.pic_default_content,
                "Ta还没有贡献任何内容哦~");
        addCommonEmptyView(rootLayout, emptyView);

    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Only the presenter is created here. No event registration takes place, so delete and
        // publish-update events are not handled by this fragment.
        presenter = new TopicFlowPresenter(this);
    }

    @Override
    protected void setListener() {

        // A swipe or autoRefresh runs loadPage, and reaching the end of the list runs loadMore.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadPage();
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



    @Override
    protected int getQdContentView() {
        return R.layout.fr_vp_person_publish_item;
    }

}
