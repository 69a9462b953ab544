/*
 * Shows a topic's comments in a RecyclerView and acts as the view for a TopicCommentPresenter. The
 * presenter is created only when showPostsDetail supplies the post, so getData and
 * setRefreshLayout do nothing before that call. Results come back through updateView and
 * notifyList, which build or refresh the adapter and toggle the empty view. Comment counts and
 * clicks go to whichever host activity initView detected. An event bus subscription, registered in
 * onQdCreated and removed in onDestroy, forwards comment deletions and submissions to the
 * presenter.
 */
package com.taldabex.community.content.topic.view;

import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.activity.ActivityDetailActivity;
import com.taldabex.community.business.community.activity.PublishDetailActivity;
import com.taldabex.community.business.community.adapter.CommentListAdapter;
import com.taldabex.community.business.community.bean.brief.TopicComment;
import com.taldabex.community.business.community.bean.postsdetail.PostsDetailBean;
import com.taldabex.community.contract.TopicCommentContract;
import com.taldabex.community.module.community.presenter.TopicCommentPresenter;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.constant.eventbus.CommunityCommentDelSuccessEvent;
import com.taldabex.community.global.constant.eventbus.CommunityCommentSubmitSuccessEvent;
import com.taldabex.community.global.func.widget.view.QDEmptyView;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.uicomp.widget.smartrefresh.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentListFragment extends QDBaseFragment implements TopicCommentContract.TopicCommentView,
        CommentListAdapter.OnCommentClickListener {


    private CommentListAdapter commentAdapter;
    private String topicId;
    private TopicCommentContract.TopicCommentPresenter presenter;
    private QDEmptyView emptyView;
    /**
     * Set in initView only when the host is this activity type, and activityDetailActivity works
     * the same way. If the fragment is hosted elsewhere, both stay null and clicks and counts are
     * dropped.
     */
    private PublishDetailActivity publishDetailActivity;
    /**
     * Supplied by the host through setRefreshLayout. The load-more callbacks skip it while it is
     * null.
     */
    private RefreshLayout refreshLayout;
    private NestedScrollView emptyScrollView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ActivityDetailActivity activityDetailActivity;
    private PostsDetailBean postsDetail;

    /**
     * onQdCreated reads the "topic_id" key back.
     */
    public static CommentListFragment newInstance(String topicId) {
        CommentListFragment commentListFragment = new CommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("topic_id", topicId);
        commentListFragment.setArguments(bundle);
        return commentListFragment;
    }

    /**
     * A missing adapter counts as empty. Example: with zero comments, emptyView and its scroll
     * container are shown and the list is hidden; with one comment all three are reversed.
     */
    private void updateEmptyState() {
        if (commentAdapter == null || commentAdapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyScrollView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            emptyScrollView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * If a presenter already exists, storing the layout also triggers a comment refresh.
     */
    public void setRefreshLayout(RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        if (presenter != null) {
            presenter.refreshComments();
        }
    }

    /**
     * 保存详情数据并加载评论
     */
    public void showPostsDetail(PostsDetailBean postsDetailBean) {
        // The presenter is built once, from topicId and this post's comment count, and later calls
        // reuse it without passing a new count. Every call then loads comments.
        this.postsDetail = postsDetailBean;
        if (presenter == null) {
            presenter = new TopicCommentPresenter(this, topicId, postsDetail.getCommentCount());
        }
        presenter.loadComments();
    }

    @Override
    public void onCommentClick(TopicComment commentBean) {
        if (null != publishDetailActivity) {
            publishDetailActivity.doReplayComment(commentBean);
        }
        if (null != activityDetailActivity) {
            activityDetailActivity.doReplayComment(commentBean);
        }
    }

    @Override
    protected void getData() {
        // Loads only after showPostsDetail has created the presenter.
        if (presenter != null) {
            presenter.loadComments();
        }
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        emptyView = (QDEmptyView) findViewById(R.id.comment_list_ev);
        emptyScrollView = (NestedScrollView) findViewById(R.id.nsv_empty);
        if (getActivity() instanceof PublishDetailActivity) {
            publishDetailActivity = (PublishDetailActivity) getActivity();
        }
        if (getActivity() instanceof ActivityDetailActivity) {
            activityDetailActivity = (ActivityDetailActivity) getActivity();
        }
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_comment_page;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // topicId has to be set here before any submit event arrives, because
        // onCommentSubmitSuccess compares against it.
        topicId = getArguments().getString("topic_id");
        EventBusHelper.getInstance().register3(this);
    }

    @Override
    protected void setListener() {

    }


    @Override
    public void setListMoreData(boolean hasMore) {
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
    public void setCommentCount(int commentCount) {
        if (null != publishDetailActivity) {
            // String concatenation turns the count into text; for example, 12 becomes "12".
            publishDetailActivity.setCommentMath(commentCount + "");
        }
        if (null != activityDetailActivity) {
            activityDetailActivity.setCommentMath(commentCount + "");
        }
    }

    @Override
    public void notifyList() {
        if (commentAdapter != null) {
            commentAdapter.notifyDataSetChanged();
        }
        updateEmptyState();
    }

    @Override
    public void updateView(List<TopicComment> bean) {
        // The first list creates the adapter and routes clicks back to this fragment. Later calls
        // do not hand the new list to the adapter; they only call notifyDataSetChanged.
        if (commentAdapter == null) {
            commentAdapter = new CommentListAdapter(mContext, bean);
            recyclerView.setAdapter(commentAdapter);
            commentAdapter.setOnCommentClickListener(this);
        } else {
            commentAdapter.notifyDataSetChanged();
        }
        updateEmptyState();
    }

    /**
     * Delivered on the main thread. Every deletion goes to the presenter, whatever topic the
     * comment belongs to.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentDelSuccess(CommunityCommentDelSuccessEvent event) {
        if (presenter != null) {
            presenter.deleteComment(event.getCommentBean());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentSubmitSuccess(CommunityCommentSubmitSuccessEvent event) {
        // Only comments whose topic id matches this list are added; submissions for other topics
        // are ignored.
        if (topicId.equals(event.getCommentBean().getTopicId())) {
            if (presenter != null) {
                presenter.addComment(event.getCommentBean());
            }
        }
    }

    @Override
    public void stopRefresh() {

    }

    @Override
    public void onDestroy() {
        // Unregisters from the event bus before the presenter is torn down.
        EventBusHelper.getInstance().unregister3(this);
        if (null != presenter) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
