/*
 * Shows the comment list of one topic inside a host detail screen and passes user actions back to
 * that host. The host creates it through newInstance with a topic id, then hands over the post
 * details via setPostsDetail, which builds the presenter and starts loading. The presenter calls
 * back through the view methods to fill the list, drive the refresh layout and report the comment
 * count. Comment submit and delete events arrive on the main thread through the event bus and are
 * forwarded to the presenter. Replies and count updates go to whichever of the two detail activity
 * types hosts the fragment.
 */
package com.taldabex.community.business.community.fragment;

import android.os.Bundle;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.taldabex.community.R;
import com.taldabex.community.module.community.contract.ResumeSmsCallback;
import com.taldabex.community.module.community.presenter.CommentPresenterImpl;
import com.taldabex.community.business.community.activity.ActivityDetailActivity;
import com.taldabex.community.business.community.activity.PublishDetailActivity;
import com.taldabex.community.business.community.adapter.CommunityCommentListAdapter;
import com.taldabex.community.business.community.bean.brief.TopicComment;
import com.taldabex.community.business.community.bean.postsdetail.PostsDetailBean;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.constant.eventbus.CommunityCommentDelSuccessEvent;
import com.taldabex.community.global.constant.eventbus.CommunityCommentSubmitSuccessEvent;
import com.taldabex.community.global.func.widget.view.QDEmptyView;
import com.selvevio.sdk.eventbus.EventBusHelper;
import com.selvevio.uicomp.widget.smartrefresh.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentPageFragment extends QDBaseFragment implements ResumeSmsCallback.CommentPageView, CommunityCommentListAdapter.OnCommentClickListener {


    private RecyclerView recyclerView;
    private CommunityCommentListAdapter adapter;
    private NestedScrollView emptyScrollView;
    private QDEmptyView emptyView;
    private LinearLayoutManager layoutManager;
    private String topicId;
    private ResumeSmsCallback.CommentPresenter presenter;
    private PostsDetailBean postsDetail;
    private PublishDetailActivity publishActivity;
    private ActivityDetailActivity activityDetail;
    private RefreshLayout refreshLayout;
    /**
     * Shows the empty view and its scroll container and hides the list when there is no adapter
     * yet or it holds zero items; otherwise it does the reverse.
     */
    private void updateEmptyState() {
        if (adapter == null || adapter.getItemCount() == 0) {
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
     * Stores the topic id under "topic_id", the key onQdCreated reads back.
     */
    public static CommentPageFragment newInstance(String topicId) {
        CommentPageFragment fragment = new CommentPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("topic_id", topicId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_comment_page;
    }


    /**
     * The first call builds the adapter on the given list and registers this fragment as its click
     * listener. Later calls ignore the argument and only notify, so the adapter keeps showing the
     * list it was first given.
     */
    @Override
    public void updateView(List<TopicComment> commentList) {

        if (adapter == null) {
            adapter = new CommunityCommentListAdapter(mContext, commentList);
            recyclerView.setAdapter(adapter);
            adapter.setOnCommentClickListener(this);
        } else {
            adapter.notifyDataSetChanged();
        }
        updateEmptyState();
    }

    /**
     * The presenter is made once, from the topic id read in onQdCreated and the post's comment
     * count, so this must run after onQdCreated and postsDetail must be non-null. Later calls
     * reuse the presenter and just reload.
     */
    public void setPostsDetail(PostsDetailBean postsDetail) {
        this.postsDetail = postsDetail;
        if (presenter == null) {
            presenter = new CommentPresenterImpl(this, topicId, postsDetail.getCommentCount());
        }
        presenter.loadComments();
    }

    /**
     * Both branches do nothing until setRefreshLayout has supplied a layout.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        if (refreshing && refreshLayout != null) {
            refreshLayout.autoRefresh();
        } else if (refreshLayout !=null){
            refreshLayout.finishRefresh();
        }
    }

    /**
     * If the presenter already exists it is told the layout is ready, so a layout that arrives
     * after setPostsDetail is still picked up.
     */
    public void setRefreshLayout(RefreshLayout l) {
       refreshLayout = l;
        if (presenter != null) {
            presenter.onRefreshLayoutReady();
        }
    }

    /**
     * The count is passed as text, for example 12 becomes "12", to each detail activity found in
     * initView.
     */
    @Override
    public void updateCommentCount(int size) {
        if (publishActivity != null) {
            publishActivity.setCommentMath(size + "");
        }
        if (activityDetail != null) {
            activityDetail.setCommentMath(size + "");
        }
    }

    /**
     * Does nothing before setPostsDetail, since the presenter only exists from then on.
     */
    @Override
    protected void getData() {
        if (presenter != null) {
            presenter.loadComments();
        }
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        emptyView = (QDEmptyView) findViewById(R.id.comment_list_ev);
        emptyScrollView = (NestedScrollView) findViewById(R.id.nsv_empty);
        // Both checks run, so the host is kept in whichever field matches its type and the other
        // field stays null.
        if (getActivity() instanceof PublishDetailActivity) {
            publishActivity = (PublishDetailActivity) getActivity();
        }
        if (getActivity() instanceof ActivityDetailActivity) {
            activityDetail = (ActivityDetailActivity) getActivity();
        }
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Reads the id stored by newInstance and starts receiving events; the matching unregister
        // happens in onDestroy.
        topicId = this.getArguments().getString("topic_id");
        EventBusHelper.getInstance().register(this);
    }

    /**
     * Every delete event goes to the presenter, with no check against this topic.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentDelSuccess(CommunityCommentDelSuccessEvent event) {
        if (null != presenter) {
            presenter.deleteComment(event.getCommentBean());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentSubmitSuccess(CommunityCommentSubmitSuccessEvent event) {
        // Submit events for other topics are ignored. topicId is already set here because
        // onQdCreated runs first.
        if (topicId.equals(event.getCommentBean().getTopicId())) {
            if (null != presenter) {
                presenter.addComment(event.getCommentBean());
            }
        }
    }

    /**
     * Unregisters before destroying the presenter, so no later event is forwarded to a destroyed
     * presenter.
     */
    @Override
    public void onDestroy() {
        EventBusHelper.getInstance().unregister(this);
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void stopRefresh() {

    }

    /**
     * Redraws the list from the data the presenter changed and recomputes the empty state, which
     * stays empty while no adapter exists.
     */
    @Override
    public void notifyList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateEmptyState();
    }

    @Override
    public void onCommentClick(TopicComment comment) {
        replyToComment(comment);
    }

    /**
     * Hands the tapped comment to the host activity, which starts a reply to it.
     */
    @Override
    public void replyToComment(TopicComment commentBean) {
        if (null != publishActivity) {
            publishActivity.doReplayComment(commentBean);
        }
        if (null != activityDetail) {
            activityDetail.doReplayComment(commentBean);
        }
    }
}
