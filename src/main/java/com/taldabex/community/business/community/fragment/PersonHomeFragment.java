/*
 * Shows one tab of a person's content list in a SmartRefreshLayout that has a pull-down header and
 * a load-more footer, filled through PersonHomePresenter. Requests only go out after setQueryData
 * has supplied a PublishQueryData; until then, refresh and loadMore just close the header or
 * footer. getData reads the tab bean and starts an automatic refresh. setQueryData clears the list
 * and refreshes again once the views exist. showPosts replaces the rows and ends the refresh,
 * showTopics adds rows, and onLoadingChanged ends the load-more.
 */
package com.taldabex.community.business.community.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.taldabex.community.R;
import com.taldabex.community.business.community.activity.PublishListActivity;
import com.taldabex.community.business.community.adapter.PublishListRecycAdapter;
import com.taldabex.community.business.community.bean.PublishMainTabBean;
import com.taldabex.community.business.community.bean.PublishQueryData;
import com.taldabex.community.business.community.bean.TagBean;
import com.taldabex.community.business.community.bean.TopicCommonBean;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.func.widget.qdrefresh.QdRefreshHeader;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.module.community.contract.PersonHomeContract;
import com.taldabex.community.module.community.presenter.PersonHomePresenter;
import com.selvevio.uicomp.widget.flowlayout.TagFlowLayout;
import com.selvevio.uicomp.widget.smartrefresh.SmartRefreshLayout;
import com.selvevio.uicomp.widget.smartrefresh.api.RefreshLayout;
import com.selvevio.uicomp.widget.smartrefresh.footer.ClassicsFooter;
import com.selvevio.uicomp.widget.smartrefresh.listener.OnLoadMoreListener;
import com.selvevio.uicomp.widget.smartrefresh.listener.OnRefreshListener;

import java.util.List;

/**
 * @description 发表/评论/点赞页面Fragmnet
 */

public class PersonHomeFragment extends QDBaseFragment implements PersonHomeContract.PersonHomeView {
    /**
     * Fragmnet容器布局
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * 发表话题或评论话题RecyclerView相关
     */
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * The results of both refresh and load-more are passed through this adapter.
     */
    private PublishListRecycAdapter listAdapter;

    private TagFlowLayout tagLayout;
    private View placeholderView;
    private LinearLayout rootLayout;
    /**
     * tab类型，以及请求列表的相关queryData
     */
    private PublishMainTabBean tabBean;
    /**
     * Null until setQueryData is called. While it is null, refresh and loadMore only close the
     * active gesture.
     */
    private PublishQueryData queryData;
    private PersonHomePresenter personPresenter;

    /**
     * Kept only when the host activity is a PublishListActivity.
     */
    private PublishListActivity publishActivity;

    private QdRefreshHeader refreshHeader;
    private ClassicsFooter footer;

    /**
     * Argument key shared by newInstance and getData.
     */
    public static final String TAB_TYPE_KEY = "tab_type";

    /**
     * 空列表布局
     */
    private View emptyView;

    @Override
    protected int getQdContentView() {
        return R.layout.fr_vp_person_publish_item;
    }

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_publish_contain);
        refreshHeader = new QdRefreshHeader(getContext());
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setEnableLoadMore(true);
        footer = new ClassicsFooter(mContext);
        refreshLayout.setRefreshFooter(footer);
        recyclerView = (RecyclerView) findViewById(R.id.rv_show);
        refreshHeader.setHeaderBgcolor(R.color.color_F1F2F6);
        // Lets the header be dragged up to twice its own height.
        refreshLayout.setHeaderMaxDragRate(2f);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        listAdapter = new PublishListRecycAdapter(mContext, false, 1);
        recyclerView.setAdapter(listAdapter);
        rootLayout = (LinearLayout) findViewById(R.id.rl_root_contain);

        // The empty view is built once here and registered into rootLayout through the base class.
        emptyView = EmptyViewHelper.createEmptyView(mContext, R.drawable.pic_default_content, "Ta还没有贡献任何内容哦~");
        addCommonEmptyView(rootLayout, emptyView);
    }

    @Override
    protected void getData() {
        // Assumes the arguments are present, which newInstance always ensures.
        tabBean = ((PublishMainTabBean) getArguments().getSerializable(TAB_TYPE_KEY));
        if (getActivity() instanceof PublishListActivity) {
            publishActivity = ((PublishListActivity) getActivity());
        }

        // autoRefresh fires the refresh listener, so the first load goes through refresh() and
        // only reaches the presenter if queryData is already set.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void setListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                loadMore();
            }
        });
    }

    @Override
    public void onRefreshFailed() {
        // Closes the header so the refresh animation does not stay open after a failure.
        refreshLayout.finishRefresh();
    }

    @Override
    public void showTopics(List<TopicCommonBean> items) {
        // Adds rows through addTopics. showPosts, by contrast, replaces rows through setTopics and
        // also ends the refresh.
        listAdapter.addTopics(items);
    }

    @Override
    public void showPosts(List<TopicCommonBean> items, CommunityEnums.TopicQueryType sort, String surfish) {
        listAdapter.setTopics(items);
        refreshLayout.finishRefresh();
    }

    @Override
    public void onTabIndexChanged(int tabIndex) {

    }

    @Override
    public void onTagSelected(TagBean selected) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // A loading value of true finishes with the no-more-data state, and false finishes a plain
        // load-more.
        if (isLoading) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * 直接调用刷新
     */
    final void refresh() {
        // For example, a pull-down before setQueryData just closes the header. Once a query is
        // set, the same pull asks the presenter to refresh with it.
        if (queryData != null) {
            personPresenter.refreshList(queryData);
        } else {
            refreshLayout.finishRefresh();
        }
    }


    /**
     * 直接调用加载更多
     */
    final void loadMore() {
        // Without a query the footer is closed right away. Otherwise the presenter loads the next
        // page of that query.
        if (queryData != null) {
            personPresenter.loadList(queryData, false);
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // The presenter gets this fragment as its view, so results arrive through showPosts,
        // showTopics and the loading callbacks.
        personPresenter = new PersonHomePresenter(this);
    }
    /**
     * 返回当前Fragment实例
     */
    public static PersonHomeFragment newInstance(PublishMainTabBean tab) {
        // Stores the tab bean in the arguments under TAB_TYPE_KEY, the key getData reads.
        PersonHomeFragment publishListItemFragment = new PersonHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAB_TYPE_KEY, tab);
        publishListItemFragment.setArguments(bundle);
        return publishListItemFragment;
    }
    /**
     * 动态更新话题列表的QueryData对象
     */
    public void setQueryData(PublishQueryData queryData) {
        // The new query is always stored. Once initView has set up the refresh layout, the old
        // rows are also cleared, the empty view is hidden and a refresh is started with the new
        // query. Before that point, the autoRefresh in getData picks the query up instead.
        this.queryData = queryData;
        if (refreshLayout != null) {
            listAdapter.clearTopics();
            hideEmptyView();
            refreshLayout.autoRefresh();
        }
    }

}
