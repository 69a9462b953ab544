/*
 * Shows a topic's comment list under a "全部评论 (n)" header and hands loading, paging, adding and
 * deleting to a CommentPresenterImpl built from the topic id and starting count in the arguments.
 * The presenter answers through the CommentPageView methods. updateView(List) builds the adapter
 * on the first list and later only refreshes it, and notifyList refreshes after changes. Refresh
 * state is forwarded to an optional CommentListCallback owned by the host. Delete and submit
 * events from the event bus go to the presenter, and submits are filtered to this topic.
 */
package com.taldabex.community.business.community.fragment.common;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.module.community.contract.CommentContract;
import com.taldabex.community.module.community.presenter.CommentPresenterImpl;
import com.taldabex.community.business.community.adapter.CommunityCommentListAdapter;
import com.taldabex.community.business.community.bean.brief.TopicComment;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.constant.eventbus.CommunityCommentDelSuccessEvent;
import com.taldabex.community.global.constant.eventbus.CommunityCommentSubmitSuccessEvent;
import com.taldabex.community.global.func.widget.view.QDEmptyView;
import com.selvevio.sdk.eventbus.EventBusHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityCommentListFragment extends QDBaseFragment implements CommentContract.CommentPageView {

    private RecyclerView recyclerView;
    private TextView descText;
    private QDEmptyView emptyView;
    private CommunityCommentListAdapter adapter;
    /**
     * Set only through newInstance or setCallback and not kept in the arguments Bundle, so it can
     * be null; every use checks for null and then does nothing.
     */
    private CommentListCallback callback;

    private CommentContract.CommentPresenter presenter;
    /**
     * Starting count from the arguments, handed to the presenter and shown by updateView(); it is
     * not changed here afterwards.
     */
    private int commentCount = 0;
    private String topicId;

    private static final String KEY_TOPIC_ID = "topicId";
    private static final String KEY_COMMENT_COUNT = "commentCount";

    public static CommunityCommentListFragment newInstance(String topicId, int commentCount, CommentListCallback callback) {
        CommunityCommentListFragment fragment = new CommunityCommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TOPIC_ID, topicId);
        bundle.putInt(KEY_COMMENT_COUNT, commentCount);
        fragment.setArguments(bundle);
        fragment.setCallback(callback);
        return fragment;
    }

    private void assignViews() {
        descText = (TextView) findViewById(R.id.comment_desc);
        recyclerView = (RecyclerView) findViewById(R.id.comment_list_rv);
        emptyView = (QDEmptyView) findViewById(R.id.comment_list_ev);
    }

    private void updateEmptyState() {
        // A null adapter means no list has arrived yet, which counts as empty: the empty view
        // shows and the list is hidden.
        if (adapter == null || adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        if (callback != null) {
            callback.setRefreshing(isRefreshing);
        }
    }

    @Override
    public void updateCommentCount(int cnt) {
        // 评论数显示
        String desc = "全部评论 (" + cnt + ")";
        descText.setText(desc);

    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_comment_list;
    }

    @Override
    protected void initView() {
        assignViews();
        // 初始化描述文本
        String desc = "全部评论";
        descText.setText(desc);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {
        // Starts the presenter's refresh, then shows the argument count; the list appears once the
        // presenter calls updateView(List).
        presenter.refresh();
        updateView();
    }

    @Override
    public void notifyList() {
        // Relies on updateView(List) having created the adapter first.
        adapter.notifyDataSetChanged();
        updateEmptyState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentDelSuccess(CommunityCommentDelSuccessEvent event) {
        // Every delete event reaches the presenter, with no topic check, unlike
        // onCommentSubmitSuccess.
        presenter.deleteComment(event.getCommentBean());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentSubmitSuccess(CommunityCommentSubmitSuccessEvent event) {
        // Adds only comments for this topic; equals is called on topicId, so it must have been
        // read from the arguments.
        if (topicId.equals(event.getCommentBean().getTopicId())) {
            presenter.addComment(event.getCommentBean());
        }
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        topicId = getArguments().getString(KEY_TOPIC_ID);
        commentCount = getArguments().getInt(KEY_COMMENT_COUNT);
        // The presenter is created before registering on the event bus, so the handlers above find
        // it set.
        presenter = new CommentPresenterImpl(this, topicId, commentCount);

        // 注册事件
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        // 注销事件
        EventBusHelper.getInstance().unregister(this);
        // Runs after unregistering, so no event handler reaches the presenter after it has been
        // torn down.
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Host entry points that forward to the presenter; results come back through updateView(List)
     * and notifyList.
     */
    public void reloadData() {
        presenter.refresh();
    }

    @Override
    public void stopRefresh() {
        if (callback != null) {
            callback.onRefreshFinished();
        }
    }

    public void loadMoreComments() {
        presenter.loadMore();
    }

    @Override
    protected void updateView() {
        updateCommentCount(commentCount);
    }

    @Override
    public void updateView(List<TopicComment> comments) {
        // The adapter wraps only the first list passed in, and later calls just notify it, so new
        // comments show only if the presenter updates that same list object.
        if (null == adapter) {
            adapter = new CommunityCommentListAdapter(mContext, comments);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        updateEmptyState();
    }

    public void setCallback(CommentListCallback callback) {
        this.callback = callback;
    }

    /**
     * setRefreshing mirrors the presenter's refresh state, and onRefreshFinished is sent from
     * stopRefresh.
     */
    public interface CommentListCallback {
        void setRefreshing(boolean refreshing);
        void onRefreshFinished();
    }
}
