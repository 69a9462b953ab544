/*
 * Shows one feed of posts in a RecyclerView, backed by a PersonHomePresenter that fetches pages
 * and reports back through the TopicListListener methods. A static factory packs the feed kind,
 * filters, sort and hover type into the arguments. getData unpacks them and asks for the first
 * page, and refreshPosts and loadMorePosts repeat the request with the same filters. Results
 * replace or extend the adapter, loading and empty-state changes go to an optional ListCallback,
 * and main-thread EventBus events patch the list after a comment, a publish or a delete.
 * onQdCreated must run before getData, because the presenter is created there.
 */
package com.taldabex.community.business.community.fragment.postlist;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.taldabex.community.R;
import com.taldabex.community.business.community.adapter.CommunityPostsAdapter;
import com.taldabex.community.business.community.bean.TagBean;
import com.taldabex.community.business.community.bean.TopicCommonBean;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.contract.TopicListContract;
import com.taldabex.community.core.social.presenter.PersonHomePresenter;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.constant.eventbus.CommunityCommentSubmitSuccessEvent;
import com.taldabex.community.global.constant.eventbus.CommunityPostDelSuccess;
import com.taldabex.community.global.constant.eventbus.PublishPostSuccessEvent;
import com.selvevio.sdk.event.EventBusHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p> class PostsListFragment <／p>
 * <p>Description: 帖子列表展示 <／p>
 */

public class PostsListFragment extends QDBaseFragment implements TopicListContract.TopicListListener {

    private PersonHomePresenter presenter;
    private RecyclerView recyclerView;
    private RelativeLayout emptyFrame;
    private CommunityPostsAdapter adapter;
    private View rootView;

    private String userId = "";
    private String tagId = "";
    private String parentTopicId = "";
    /**
     * Field defaults hold only until getData reads the arguments. When a key is absent, getData
     * falls back to FLOW and NEW instead, and to this field's ACTIVE hover type.
     */
    private int flowType = CommunityEnums.TopicFlowType.SOCIAL.getFlowType();
    private int queryType = CommunityEnums.TopicQueryType.NEW.getQueryType();
    private int hoverType = CommunityEnums.TopicHoverFlowType.ACTIVE.getHoverType();
    /**
     * Optional, and null for newFlowInstance. When it is null, every forwarding method below
     * returns without notifying anyone, and the empty-state methods only toggle the views.
     */
    private ListCallback callback;

    /**
     * Every public factory funnels through here. topicId is stored under the parentTopicId key,
     * and the callback is set as a plain field rather than placed in the bundle.
     */
    private static PostsListFragment newInstance(
            String userId, String tagId, String topicId,
            CommunityEnums.TopicFlowType flowType, CommunityEnums.TopicQueryType sortType,
            CommunityEnums.TopicHoverFlowType hoverType, ListCallback callback) {
        PostsListFragment instance = new PostsListFragment();
        Bundle data = new Bundle();
        data.putString("userId", userId);
        data.putString("tagId", tagId);
        data.putString("parentTopicId", topicId);
        data.putInt("flowType", flowType.getFlowType());
        data.putInt("queryType", sortType.getQueryType());
        data.putInt("hoverFlowType", hoverType.getHoverType());
        instance.setArguments(data);
        instance.setCallback(callback);
        return instance;
    }

    public static PostsListFragment newUserInstance(String userId, ListCallback callback) {
        return newInstance(
                userId, "", "", CommunityEnums.TopicFlowType.USER_INFO,
                CommunityEnums.TopicQueryType.NEW, CommunityEnums.TopicHoverFlowType.INVALID, callback);
    }

    public static PostsListFragment newTagInstance(String tagId,
                                                   CommunityEnums.TopicQueryType sortType, ListCallback callback) {
        return newInstance(
                "", tagId, "", CommunityEnums.TopicFlowType.SOCIAL_TAG,
                sortType, CommunityEnums.TopicHoverFlowType.INVALID, callback);
    }

    /**
     * This is the only factory that lets the caller choose the hover type and the only one that
     * leaves the callback null. All the others pass INVALID as the hover type.
     */
    public static PostsListFragment newFlowInstance(String parentTopicId,
                                                    CommunityEnums.TopicQueryType sortType, CommunityEnums.TopicHoverFlowType hoverType) {
        return newInstance(
                "", "", parentTopicId, CommunityEnums.TopicFlowType.FLOW,
                sortType, hoverType, null);
    }

    public static PostsListFragment newFlowInstanceWithCallback(String parentTopicId,
                                                                CommunityEnums.TopicQueryType sortType, ListCallback callback) {
        return newInstance(
                "", "", parentTopicId, CommunityEnums.TopicFlowType.FLOW,
                sortType, CommunityEnums.TopicHoverFlowType.INVALID, callback);
    }

    public static PostsListFragment newSocialInstance(ListCallback callback) {
        return newInstance(
                "", "", "", CommunityEnums.TopicFlowType.SOCIAL,
                CommunityEnums.TopicQueryType.NEW, CommunityEnums.TopicHoverFlowType.INVALID, callback);
    }

    /**
     * Receives this list's state changes. The names do not pair up one to one: setNoMore reaches
     * onLoadingChanged, finishRefresh reaches onListRefresh, and startRefresh reaches
     * onListLoadMore.
     */
    public interface ListCallback {
        void onTabIndexChanged(int index);

        void onTagSelected(TagBean bean);

        void onLoadingChanged(boolean isLoading);

        void onListRefresh();

        void onListLoadMore();

        void hideEmptyView();

        void showEmptyView();
    }

    @Override
    protected void getData() {
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
            tagId = getArguments().getString("tagId");
            parentTopicId = getArguments().getString("parentTopicId");
            flowType = getArguments().getInt("flowType",
                    CommunityEnums.TopicFlowType.FLOW.getFlowType());
            queryType = getArguments().getInt("queryType",
                    CommunityEnums.TopicQueryType.NEW.getQueryType());
            hoverType = getArguments().getInt("hoverFlowType", hoverType);
            // Flow feeds pass true as the last argument on this first request. Every other feed,
            // and every later request in this class, passes false; for example, an instance from
            // newTagInstance takes the else branch.
            if (flowType == CommunityEnums.TopicFlowType.FLOW.getFlowType()) {
                presenter.requestPosts(flowType, queryType, userId, parentTopicId, tagId, true);
            } else {
                presenter.requestPosts(flowType, queryType, userId, parentTopicId, tagId, false);
            }
            // Runs after the request is sent, and changes the adapter only if one already exists.
            updateAdapterMode(flowType);
        }
    }

    @Override
    protected void initView() {
        rootView = findViewById(R.id.community_social_posts_rootView);
        emptyFrame = (RelativeLayout) findViewById(R.id.community_posts_empty_frame);
        recyclerView = (RecyclerView) findViewById(R.id.community_social_list_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        // Clearing the fling listener and turning nested scrolling off keeps the list out of
        // nested scroll dispatch with its parent.
        recyclerView.setOnFlingListener(null);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new CommunityPostsAdapter(mContext);
        recyclerView.setAdapter(adapter);
        // Starts in the empty state and tells any callback so. The list becomes visible only when
        // the presenter calls hideEmptyView.
        showEmptyView();
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_posts_list;
    } // end of getQdContentView

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Created here because getData uses it. Registering with EventBus here and unregistering
        // in onDestroy ties the subscriptions to the fragment's lifetime.
        presenter = new PersonHomePresenter(this);
        // 事件监听
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        // 事件监听解绑定
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Affects only later refreshPosts, loadMorePosts and publish-triggered requests; it does not
     * fetch anything by itself.
     */
    public void setQueryType(CommunityEnums.TopicQueryType sortType) {
        this.queryType = sortType.getQueryType();
    }

    public void setCallback(ListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setNoMore(boolean isLoading) {
        if (callback == null) {
            return;
        }
        callback.onLoadingChanged(isLoading);
    }

    @Override
    public void finishRefresh() {
        if (callback == null) {
            return;
        }
        callback.onListRefresh();
    }

    public void refreshPosts() {
        // Re-requests the first page with the current filters and sort, passing false as the last
        // argument even for flow feeds.
        presenter.requestPosts(flowType, queryType, userId, parentTopicId, tagId, false);
    }

    public void loadMorePosts() {
        // Asks for the next page using the same feed kind, sort and filters as the first request.
        presenter.requestMorePosts(flowType, queryType, userId, parentTopicId, tagId);
    }

    @Override
    public void startRefresh() {
        if (callback == null) {
            return;
        }
        callback.onListLoadMore();
    }

    @Override
    public void showEmptyView() {
        if (callback != null) {
            callback.showEmptyView();
        }
        emptyFrame.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyView() {
        if (callback != null) {
            callback.hideEmptyView();
        }
        emptyFrame.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void appendTopics(List<TopicCommonBean> listResult) {
        // Re-creates the adapter if it is missing, and re-applies the list type from flowType and
        // hoverType before the new rows are added.
        if (adapter == null) {
            adapter = new CommunityPostsAdapter(mContext);
            recyclerView.setAdapter(adapter);
        }
        adapter.setListType(CommunityEnums.TopicFlowType.valueToEnum(flowType),
                CommunityEnums.TopicHoverFlowType.valueToEnum(hoverType));
        adapter.addTopics(listResult);
    }

    @Override
    public void onTabIndexChanged(int tabIndex) {
        if (callback == null) {
            return;
        }
        callback.onTabIndexChanged(tabIndex);
    }

    @Override
    public void setTopics(List<TopicCommonBean> listResult, CommunityEnums.TopicQueryType sortType,
                  String listCursor) {
        if (adapter == null) {
            adapter = new CommunityPostsAdapter(mContext);
            recyclerView.setAdapter(adapter);
        }
        // 设置列表模式
        adapter.setListType(CommunityEnums.TopicFlowType.valueToEnum(flowType),
                CommunityEnums.TopicHoverFlowType.valueToEnum(hoverType));
        // Replaces the whole list, whereas appendTopics adds to the end of it.
        adapter.setTopics(listResult);
    }

    @Override
    public void showTagInfo(TagBean tagBean) {
        if (callback == null) {
            return;
        }
        callback.onTagSelected(tagBean);
    }

    private void updateAdapterMode(int mode) {
        // Tags are shown for the social home and user feeds and hidden for flow and tag feeds; any
        // other value leaves the adapter unchanged. For example, flowType FLOW ends in
        // setShowTags(false).
        switch (CommunityEnums.TopicFlowType.valueToEnum(mode)) {
            case SOCIAL:
            case USER_INFO:
                // 用户页与社区首页显示标签栏
                if (adapter != null) {
                    adapter.setShowTags(true);
                }
                break;
            case FLOW:
                if (adapter != null) {
                    adapter.setShowTags(false);
                }
                break;
            case SOCIAL_TAG:
                if (adapter != null) {
                    adapter.setShowTags(false);
                }
                break;
            default:
                break;
        }
    }

    private void setEmptyVisibility(int isVisible) {
        rootView.setVisibility(isVisible);
    }

    // 更新评论内容
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateComment(CommunityCommentSubmitSuccessEvent event) {
        if (adapter == null) {
            return;
        }
        // Does nothing when no adapter exists or the event carries no comment.
        if (event.getCommentBean() != null) {
            adapter.addComment(event.getCommentBean());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishRefresh(PublishPostSuccessEvent event) {
        // Only follow, tag and post-list publishes reload this list, and other types are ignored.
        // Each registered instance reloads its own feed with its current filters and sort.
        switch (event.getType()) {
            case FollowPublish:
            case TagPublish:
            case PostList:
                presenter.requestPosts(flowType, queryType, userId, parentTopicId, tagId, false);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deletePost(CommunityPostDelSuccess event) {
        if (event != null) {
            // Removes the deleted post by its topic id from this list's adapter.
            adapter.removeTopic(event.getTopicId());
        }
    }

}
