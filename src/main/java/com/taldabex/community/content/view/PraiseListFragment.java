/*
 * Shows the members who praised one topic. An EnrollPraisePresenter reports back through the
 * MemberListView methods: the first page replaces the adapter rows and later pages are appended to
 * them. onQdCreated reads the topic id from the arguments and creates the presenter, so any method
 * that calls the presenter needs onQdCreated to have run first. Whether the empty view or the list
 * is visible depends on the adapter's item count, not on which callback arrived.
 */
package com.taldabex.community.content.view;

import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.activity.PublishDetailActivity;
import com.taldabex.community.business.community.adapter.MemberAdapter;
import com.taldabex.community.business.community.bean.brief.BriefMember;
import com.taldabex.community.business.community.bean.postsdetail.PostsDetailBean;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.contract.MemberListContract;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.func.widget.view.QDEmptyView;
import com.taldabex.community.publish.presenter.EnrollPraisePresenter;
import com.selvevio.uicomp.widget.smartrefresh.api.RefreshLayout;

import java.util.List;

public class PraiseListFragment extends QDBaseFragment implements MemberListContract.MemberListView {


    private QDEmptyView emptyView;

    private EnrollPraisePresenter presenter;
    private LinearLayoutManager layoutManager;
    private PublishDetailActivity activity;
    private RecyclerView recyclerView;
    private MemberAdapter adapter;
    private RefreshLayout refreshLayout;
    private NestedScrollView scrollView;
    private String topicId;


    private PostsDetailBean postDetail;


    /**
     * Stores the id under "topic_id", the key onQdCreated reads back. A fragment built without
     * this factory keeps a null topic id and passes that null to the presenter.
     */
    public static PraiseListFragment newInstance(String tope_id) {
        PraiseListFragment fragment = new PraiseListFragment();
        Bundle args = new Bundle();
        args.putString("topic_id", tope_id);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * When no adapter exists yet or it holds zero items, the empty view and its scroll container
     * are shown and the list is hidden. Otherwise the reverse happens.
     */
    private void checkEmptyView() {
        if (adapter == null || adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void setRefreshing() {

    }

    @Override
    public void setMemberListFirst(List<BriefMember> memberList) {
        if (adapter == null) {
            adapter = new MemberAdapter(mContext, memberList);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.refreshData(memberList);
        }
    }


    @Override
    public void setMemberListMore(List<BriefMember> memberList) {
        adapter.appendMembers(memberList);
    }

    @Override
    public void setNoMore(boolean hasMore) {
        if (hasMore) {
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
    public void setRefreshComplete() {

    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        if (getArguments() != null) {
            topicId = getArguments().getString("topic_id");
        }

        presenter = new EnrollPraisePresenter(this);
    }

    @Override
    public void showEmptyView() {
        checkEmptyView();
    }

    @Override
    public void hideEmptyView() {
        checkEmptyView();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_comment_page;
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        emptyView = (QDEmptyView) findViewById(R.id.comment_list_ev);
        scrollView = (NestedScrollView) findViewById(R.id.nsv_empty);
        emptyView.setEvTitle(mContext.getString(R.string.publish_praise_null));
        emptyView.setEvDesc("");
        if (getActivity() instanceof PublishDetailActivity) {
            activity = (PublishDetailActivity) getActivity();
        }
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // When the view is rebuilt, this reattaches an adapter that already exists. On first
        // creation the adapter is still null, and setMemberListFirst attaches it later.
        recyclerView.setAdapter(adapter);


    }

    @Override
    protected void setListener() {

    }

    /**
     * Keeps the host's refresh layout for setNoMore, then immediately asks the presenter for more
     * praise members of this topic.
     */
    public void setRefreshLayout(RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        presenter.loadMoreMembers(topicId, CommunityEnums.EnrollOrPraise.PARISE);
    }

    /**
     * Stores the post detail and repeats the praise-list request that getData makes.
     */
    public void setPostDetail(PostsDetailBean postDetail) {
        this.postDetail = postDetail;
        presenter.submitEnrollOrPraise(topicId, CommunityEnums.EnrollOrPraise.PARISE);
    }

    @Override
    protected void getData() {
        presenter.submitEnrollOrPraise(topicId, CommunityEnums.EnrollOrPraise.PARISE);
    }
}
