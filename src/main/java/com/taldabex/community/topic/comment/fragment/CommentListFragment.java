/*
 * Shows the comment list for one topic under a header that carries the comment total, and keeps
 * the list in step with comment submit and delete events. The topic id and starting count come
 * from the arguments; onQdCreated uses them to build a TopicCommentPresenter and registers the
 * fragment on the event bus. The presenter then calls back through the view methods: updateView
 * with a list, notifyList, setCommentCount, setListMoreData and stopRefresh. Load-more and refresh
 * state go out to the host through CommentListListener, and onDestroy releases the bus
 * registration made in onQdCreated.
 */
package com.taldabex.community.topic.comment.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.adapter.CommentListAdapter;
import com.taldabex.community.business.community.bean.brief.TopicComment;
import com.taldabex.community.contract.TopicCommentContract;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.constant.eventbus.CommunityCommentDelSuccessEvent;
import com.taldabex.community.global.constant.eventbus.CommunityCommentSubmitSuccessEvent;
import com.taldabex.community.global.func.widget.view.QDEmptyView;
import com.taldabex.community.module.community.presenter.TopicCommentPresenter;
import com.selvevio.sdk.event.EventBusHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 评论列表
 */
public class CommentListFragment extends QDBaseFragment implements TopicCommentContract.TopicCommentView {
    private static final String TOPIC_ID_ARG = "topicId";
    private static final String COMMENT_COUNT_ARG = "commentCount";
    private TextView descView;
    private RecyclerView listView;
    private QDEmptyView emptyView;
    private TopicCommentContract.TopicCommentPresenter presenter;
    private CommentListAdapter adapter;
    private String topicId;
    private CommentListListener listener;
    private int commentCount = 0;

    /**
     * The topic id and count go into the arguments, but the listener is only set on this instance.
     * A copy rebuilt from its arguments alone has no listener until setListener is called, which
     * is why the callbacks below check for null.
     */
    public static CommentListFragment newInstance(String topicId, int commentCount, CommentListListener listener) {
        CommentListFragment fgt = new CommentListFragment();
        Bundle args = new Bundle();
        args.putString(TOPIC_ID_ARG, topicId);
        args.putInt(COMMENT_COUNT_ARG, commentCount);
        fgt.setArguments(args);
        fgt.setListener(listener);
        return fgt;
    }

    private void assignViews() {
        descView = (TextView) findViewById(R.id.comment_desc);
        listView = (RecyclerView) findViewById(R.id.comment_list_rv);
        emptyView = (QDEmptyView) findViewById(R.id.comment_list_ev);
    }

    /**
     * A missing adapter counts as empty, so only the empty view shows before the first list
     * arrives.
     */
    private void updateEmptyState() {
        if (adapter == null || adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    public void loadComments() {
        presenter.loadComments();
    }

    public void loadMore() {
        // Delegates to the presenter's refreshComments, not to loadComments.
        presenter.refreshComments();
    }

    public void setListener(CommentListListener listListener) {
        this.listener = listListener;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_comment_list;
    }

    @Override
    protected void initView() {
        assignViews();
        // Placeholder header; updateView() in getData replaces it with the form that includes the
        // count.
        descView.setText("全部评论");
        listView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void getData() {
        // Needs the presenter built in onQdCreated. The header then shows the count passed in (12
        // gives "全部评论 (12)") until the presenter calls setCommentCount.
        presenter.loadComments();
        updateView();
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void notifyList() {
        // Assumes updateView(List) has already created the adapter.
        adapter.notifyDataSetChanged();
        updateEmptyState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentDelSuccess(CommunityCommentDelSuccessEvent event) {
        // Unlike submit events, there is no topic check here: every deletion event goes to the
        // presenter.
        presenter.deleteComment(event.getCommentBean());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentSubmitSuccess(CommunityCommentSubmitSuccessEvent event) {
        // Only comments for this topic are added; topicId must be non-null here.
        if (topicId.equals(event.getCommentBean().getTopicId())) {
            presenter.addComment(event.getCommentBean());
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops bus events from reaching the presenter after it is torn down.
        EventBusHelper.getInstance().unregister(this);
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        topicId = getArguments().getString(TOPIC_ID_ARG);
        commentCount = getArguments().getInt(COMMENT_COUNT_ARG);
        presenter = new TopicCommentPresenter(this, topicId, commentCount);
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public void setListMoreData(boolean isHasMore) {
        if (listener != null) {
            listener.setLoadMoreEnabled(isHasMore);
        }
    }

    @Override
    public void stopRefresh() {
        if (listener != null) {
            listener.finishRefresh();
        }
    }

    @Override
    protected void updateView() {
        setCommentCount(commentCount);
    }

    @Override
    public void setCommentCount(int count) {
        String desc = "全部评论 (" + count + ")";
        descView.setText(desc);
    }

    @Override
    public void updateView(List<TopicComment> commentList) {
        // The first call builds the adapter around the given list. Later calls do not pass their
        // list on and only call notifyDataSetChanged, so the screen shows whatever the adapter
        // already holds.
        if (adapter == null) {
            adapter = new CommentListAdapter(mContext, commentList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        updateEmptyState();
    }

    /**
     * Host-side callbacks; both are skipped when no listener is set.
     */
    public interface CommentListListener {
        void setLoadMoreEnabled(boolean has);

        void finishRefresh();
    }
}
