/*
 * Lists the members who liked a topic, using LikePresenter with the topic id taken from the
 * arguments. The presenter calls back through showMembers for a fresh list and appendMembers for a
 * further page. setPostsDetail re-runs the first load, while setRefreshLayout records an outer
 * refresh layout and requests the next page. onLoadingChanged finishes that layout's load-more.
 * showEmptyView and hideEmptyView both work out visibility from the adapter's item count.
 */
package com.taldabex.community.business.community.fragment;

import android.os.Bundle;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.taldabex.community.R;
import com.taldabex.community.business.community.activity.PublishDetailActivity;
import com.taldabex.community.business.community.adapter.LikeRecyclerAdapter;
import com.taldabex.community.business.community.bean.brief.BriefMember;
import com.taldabex.community.business.community.bean.postsdetail.PostsDetailBean;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.func.widget.view.QDEmptyView;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.module.community.contract.LikeContract;
import com.taldabex.community.module.community.presenter.LikePresenter;
import com.selvevio.uicomp.widget.smartrefresh.api.RefreshLayout;

import java.util.List;

/**
 * 点赞页面
 */
public class LikePageFragment extends QDBaseFragment implements LikeContract.LikeView {

    private RecyclerView recyclerView;
    private LikePresenter likePresenter;
    private LinearLayoutManager layoutManager;
    /**
     * Null until the first showMembers call, so the setAdapter call in initView attaches nothing.
     * showMembers creates the adapter and attaches it.
     */
    private LikeRecyclerAdapter likeAdapter;
    private QDEmptyView emptyView;
    private NestedScrollView emptyScrollView;
    private String topicId;
    private PostsDetailBean postsDetail;
    /**
     * Supplied from outside through setRefreshLayout. It is null until then, which is why
     * onLoadingChanged checks it.
     */
    private RefreshLayout refreshLayout;
    private PublishDetailActivity publishActivity;

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_comment_page;
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        emptyView = (QDEmptyView) findViewById(R.id.comment_list_ev);
        emptyScrollView = (NestedScrollView) findViewById(R.id.nsv_empty);
        /**
         * 设置点赞空列表展示默认文案
         */
        emptyView.setEvTitle(mContext.getString(R.string.publish_praise_null));
        emptyView.setEvDesc("");
        // The activity is kept only when it is a PublishDetailActivity. Otherwise the field stays
        // null.
        if (getActivity() instanceof PublishDetailActivity) {
            publishActivity = (PublishDetailActivity) getActivity();
        }
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(likeAdapter);
    }

    @Override
    protected void getData() {
        // Loads the first page with the PARISE type, which every request from this fragment uses.
        likePresenter.refreshMembers(topicId, CommunityEnums.EnrollOrPraise.PARISE);
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Without arguments topicId stays null, and null is what gets passed to the presenter.
        if (getArguments() != null) {
            topicId = this.getArguments().getString("topic_id");
        }
        // getData, setPostsDetail and setRefreshLayout all call the presenter, so this method must
        // run before any of them.
        likePresenter = new LikePresenter(this);
    }

    @Override
    protected void setListener() {

    }

    public static LikePageFragment newInstance(String topicId) {
        LikePageFragment likePageFragment = new LikePageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("topic_id", topicId);
        likePageFragment.setArguments(bundle);
        return likePageFragment;
    }

    /**
     * Stores the bean and reloads the first page of members.
     */
    public void setPostsDetail(PostsDetailBean postsDetail) {
        this.postsDetail = postsDetail;
        likePresenter.refreshMembers(topicId, CommunityEnums.EnrollOrPraise.PARISE);
    }

    /**
     * Every call also requests the next page, so this method acts as the load-more trigger for the
     * layout it is given.
     */
    public void setRefreshLayout(RefreshLayout refreshSmartLayout) {
        refreshLayout = refreshSmartLayout;
        likePresenter.loadMoreMembers(topicId, CommunityEnums.EnrollOrPraise.PARISE);
    }

    @Override
    public void showMembers(List<BriefMember> items) {
        // The first result builds and attaches the adapter. Later results replace the adapter's
        // data in place.
        if (likeAdapter == null) {
            likeAdapter = new LikeRecyclerAdapter(mContext, items);
            recyclerView.setAdapter(likeAdapter);
        } else {
            likeAdapter.setData(items);
        }

    }

    @Override
    public void appendMembers(List<BriefMember> items) {
        // Relies on showMembers having run first, because likeAdapter is null until then.
        likeAdapter.addData(items);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // A loading value of true finishes with the no-more-data state, and false finishes a plain
        // load-more. Both branches do nothing when no layout has been set.
        if (isLoading) {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefreshFailed() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void showEmptyView() {
        updateEmptyState();
    }

    @Override
    public void hideEmptyView() {
        updateEmptyState();
    }

    /**
     * Visibility follows the adapter's count rather than which method called. For example, zero
     * items or a missing adapter show both empty views and hide the list, while 3 items do the
     * reverse.
     */
    private void updateEmptyState() {
        /**
         * 更新空数据状态
         */
        if (null == likeAdapter || likeAdapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyScrollView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            emptyScrollView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
