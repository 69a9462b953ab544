/*
 * Shows one tab's list of published topics in a pull-to-refresh RecyclerView, and loads pages
 * through a presenter that reports back through the listener callbacks below. A query must be set
 * before a refresh or load-more reaches the presenter; without one, both only close their spinner.
 * A refresh replaces the adapter's topics and a load-more appends to them. Event-bus messages
 * either re-run the refresh or remove a deleted topic. getData starts the first automatic refresh,
 * using the views that initView built.
 */
package com.taldabex.community.business.community.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.selvevio.sdk.eventbus.EventBusHelper;
import com.taldabex.community.R;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.community.business.community.enums.CommunityEnums.TopicQueryType;
import com.taldabex.community.module.community.contract.publish.PublishListListener;
import com.taldabex.community.module.community.presenter.PersonHomePresenter;
import com.taldabex.community.business.community.activity.PublishListActivity;
import com.taldabex.community.business.community.adapter.PublishListRecycAdapter;
import com.taldabex.community.business.community.bean.PublishMainTabBean;
import com.taldabex.community.business.community.bean.PublishQueryData;
import com.taldabex.community.business.community.bean.TagBean;
import com.taldabex.community.business.community.bean.TopicCommonBean;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.constant.eventbus.CommunityPostDelSuccess;
import com.taldabex.community.global.constant.eventbus.PublishUpdateSuccess;
import com.taldabex.community.global.func.widget.qdrefresh.QdRefreshHeader;
import com.selvevio.uicomp.widget.smartrefresh.SmartRefreshLayout;
import com.selvevio.uicomp.widget.smartrefresh.footer.ClassicsFooter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishListPageFragment extends QDBaseFragment implements PublishListListener {
    /**
     * Bundle key under which newInstance stores the tab bean and getData reads it back.
     */
    public static final String TAB_TYPE_KEY = "tab_type";
    private PublishMainTabBean tabBean;
    public static final int PAGE_SIZE = 5;
    /**
     * Set only when the host is a PublishListActivity; under any other host it stays null.
     */
    private PublishListActivity activity;
    private PublishListRecycAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View emptyView;
    private QdRefreshHeader refreshHeader;
    private LinearLayoutManager layoutManager;
    private PersonHomePresenter presenter;
    private LinearLayout rootLayout;
    /**
     * Filter for the presenter's requests; while it is null, refresh and load-more end at once
     * without asking the presenter.
     */
    private PublishQueryData queryData;
    private ClassicsFooter footer;

    @Override
    protected int getQdContentView() {
        return R.layout.fr_vp_publish_item_all;
    }

    public static PublishListPageFragment newInstance(PublishMainTabBean bean) {
        PublishListPageFragment fragment = new PublishListPageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAB_TYPE_KEY, bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Before initView has built the refresh layout, this only stores the data, and the automatic
     * refresh started in getData picks it up. Afterwards it empties the list, hides the empty view
     * and starts a new refresh straight away.
     */
    public void setQueryData(PublishQueryData data) {
        queryData = data;
        if (refreshLayout != null) {
            adapter.clearTopics();
            hideEmptyView();
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void getData() {
        // Relies on the fragment having been built by newInstance; otherwise getArguments()
        // returns null and this line throws.
        tabBean = (PublishMainTabBean) getArguments().getSerializable(TAB_TYPE_KEY);
        if (getActivity() instanceof PublishListActivity) {
            activity = (PublishListActivity) getActivity();
        }

        // Needs refreshLayout from initView, so initView must already have run when getData is
        // called.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_publish_contain);

        recyclerView = (RecyclerView) findViewById(R.id.rv_show);

        refreshHeader = new QdRefreshHeader(mContext);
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
        adapter = new PublishListRecycAdapter(mContext, false, 2);
        recyclerView.setAdapter(adapter);

        rootLayout = (LinearLayout) findViewById(R.id.rl_root_contain);
        emptyView = EmptyViewHelper.createEmptyView(mContext, R.drawable.pic_default_content, "目前还没有内容哦~");
        addCommonEmptyView(rootLayout, emptyView);
    }

    @Override
    protected void onQdCreated(Bundle bundle) {
        presenter = new PersonHomePresenter(this);

        // The two subscriber methods below receive events only between this registration and the
        // matching unregister in onDestroy.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void setListener() {
        refreshLayout.setOnRefreshListener(new PublishRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new PublishLoadMoreListener(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePublish(PublishUpdateSuccess success) {
        // Any published update reloads from the first page, with canRetry set to true.
        requestList(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deletePost(CommunityPostDelSuccess success) {
        // Removes the deleted topic from the adapter by its id, without a network reload.
        if (success != null) {
            adapter.removeTopic(success.getTopicId());
        }
    }


    @Override
    public void onListLoaded(List<TopicCommonBean> list, TopicQueryType sortType, String msg) {
        // A refresh result replaces the whole list, while showTopics appends a further page.
        adapter.setTopics(list);
    }

    @Override
    public void showTopics(List<TopicCommonBean> list) {
        adapter.addTopics(list);
    }

    @Override
    public void finishLoad(boolean canLoad) {
        // true closes load-more and marks that no more data remains, so the footer stops offering
        // pages; false only closes the current load-more and paging goes on.
        if (canLoad) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void finishRefreshing() {
        refreshLayout.finishRefresh();
    }


    @Override
    public void onCountChanged(int count) {

    }

    @Override
    public void onTagSelected(TagBean bean) {

    }

    /**
     * 请求列表，刷新状态的
     */
    final void requestList(boolean canRetry) {
        // Ending the refresh here keeps the header from spinning forever when no query has been
        // set yet.
        if (queryData != null) {
            presenter.refreshList(queryData, canRetry);
        } else {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Same guard as requestList, but it closes the footer instead of the header.
     */
    final void requestMore() {
        if (queryData != null) {
            presenter.loadMore(queryData);
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onNoMoreData() {

    }
}
