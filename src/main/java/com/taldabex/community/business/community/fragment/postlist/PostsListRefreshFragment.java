/*
 * Shows one post feed inside a pull-to-refresh scroll view that can be pulled from both ends,
 * using PersonHomePresenter for the requests. Factories pack the feed, sort, hover type and three
 * flags into the arguments. getData unpacks them, sends a first request only when autoRequest is
 * set, and records whether the fragment observes TopicListObserverHub. The presenter drives the
 * view through TopicListListener: refresh state goes to the scroll view, pages go to the adapter,
 * and setTopics hands the new cursor back to the presenter. While resumed, an observing instance
 * is registered with the hub, and EventBus events patch the list after comments, publishes and
 * deletes.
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
import com.taldabex.community.topic.observer.TopicListObserverHub;
import com.taldabex.community.core.social.presenter.PersonHomePresenter;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.constant.eventbus.CommunityCommentSubmitSuccessEvent;
import com.taldabex.community.global.constant.eventbus.CommunityPostDelSuccess;
import com.taldabex.community.global.constant.eventbus.PublishPostSuccessEvent;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p> class PostsListRefreshFragment <／p>
 * <p>Description: 带刷新的帖子列表，用于中间页签的展示，外界接入 <／p>
 */
public class PostsListRefreshFragment extends QDBaseFragment implements TopicListContract.TopicListListener {

    /**
     * 下拉刷新外层控件
     */
    RefreshableScrollView refreshView;
    PersonHomePresenter presenter;
    /**
     * Stored as a field only, not in the bundle, and null for newSocialInstance.
     */
    RefreshCallback callback;
    /**
     * Read from the arguments in getData: true for flow instances and false for social ones.
     */
    boolean scrollTop = false;
    int flowType = CommunityEnums.TopicFlowType.SOCIAL.getFlowType();
    int queryType = CommunityEnums.TopicQueryType.NEW.getQueryType();
    String userId = "";
    String tagId = "";
    String parentTopicId = "";
    /**
     * True only for flow lists. It decides whether onResume registers with TopicListObserverHub.
     */
    private boolean isObserver;
    private RecyclerView recyclerView;
    /**
     * 列表为空的时候显示
     */
    private RelativeLayout emptyLayout;
    private CommunityPostsAdapter adapter;
    /**
     * Defaults to ACTIVE. Flow instances take the caller's hover type from the arguments, and
     * social ones get INVALID.
     */
    private int hoverType = CommunityEnums.TopicHoverFlowType.ACTIVE.getHoverType();

    /**
     * Shared builder for both public factories. The three booleans are autoRequest, isObserver and
     * scrollTop, in that order, and the callback is set as a field rather than placed in the
     * bundle.
     */
    private static PostsListRefreshFragment newInstance(
            String userId, String tagId, String topicId,
            CommunityEnums.TopicFlowType flowType, CommunityEnums.TopicQueryType sortType,
            CommunityEnums.TopicHoverFlowType hoverType,
            boolean isAutoRequest, boolean isObserver, boolean scrollTop, RefreshCallback callback) {
        PostsListRefreshFragment instance = new PostsListRefreshFragment();
        Bundle data = new Bundle();
        data.putString("userId", userId);
        data.putString("tagId", tagId);
        data.putString("parentTopicId", topicId);
        data.putInt("flowType", flowType.getFlowType());
        data.putInt("queryType", sortType.getQueryType());
        data.putBoolean("autoRequest", isAutoRequest);
        data.putBoolean("isObserver", isObserver);
        data.putBoolean("scrollTop", scrollTop);
        data.putInt("hoverFlowType", hoverType.getHoverType());
        instance.setArguments(data);
        instance.setCallback(callback);
        return instance;
    }

    /**
     * Flow lists set autoRequest to false, so getData sends no first request for them. They also
     * observe the hub and carry scrollTop true.
     */
    public static PostsListRefreshFragment newFlowInstance(String topicId,
                                                           CommunityEnums.TopicQueryType sortType,
                                                           CommunityEnums.TopicHoverFlowType hoverType,
                                                           RefreshCallback callback) {
        return newInstance(
                "", "", topicId, CommunityEnums.TopicFlowType.FLOW,
                sortType, hoverType, false, true, true, callback);
    }

    /**
     * Social lists request as soon as getData runs. They do not observe the hub and have no
     * callback.
     */
    public static PostsListRefreshFragment newSocialInstance(CommunityEnums.TopicQueryType sortType) {
        return newInstance(
                "", "", "", CommunityEnums.TopicFlowType.SOCIAL,
                sortType, CommunityEnums.TopicHoverFlowType.INVALID, true, false, false, null);
    }

    public interface RefreshCallback {
        void onRefreshRequested();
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
            hoverType = getArguments().getInt("hoverFlowType",
                    CommunityEnums.TopicHoverFlowType.ACTIVE.getHoverType());
            // Called before any request is sent, and changes the adapter only if one already
            // exists.
            updateAdapterMode(flowType);
            // A missing key reads as false, so an instance without these arguments never registers
            // with the hub.
            isObserver = getArguments().getBoolean("isObserver", false);
            // 是否需要自动请求
            if (getArguments().getBoolean("autoRequest", false)) {
                presenter.requestPosts(flowType, queryType, userId, parentTopicId, tagId, false);
            }
            scrollTop = getArguments().getBoolean("scrollTop");
        }
    }

    @Override
    protected void initView() {
        // 刷新区域
        refreshView = (RefreshableScrollView) findViewById(R.id.community_posts_refresh_scrollView);
        // BOTH enables both the pull-down and the pull-up gesture on the scroll view.
        refreshView.setMode(PullToRefreshBase.PullMode.BOTH);
        // 空白布局
        emptyLayout = (RelativeLayout) findViewById(R.id.community_posts_refresh_emptyLayout);
        recyclerView = (RecyclerView) findViewById(R.id.community_posts_refresh_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setOnFlingListener(null);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new CommunityPostsAdapter(mContext);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        // The listener is built around this fragment, so refreshView must already exist from
        // initView.
        refreshView.setOnRefreshListener(new SendCountDownTimer(this));
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_posts_refresh_list;
    } // end of getQdContentView

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        presenter = new PersonHomePresenter(this);
        // 事件监听
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        // 事件监听解绑定
        EventBusHelper.getInstance().unregister(this);
        TopicListObserverHub.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is tied to the resumed state: observer lists are added on every resume and
        // removed on every pause, so a paused list is not registered with the hub.
        if (isObserver) {
            TopicListObserverHub.getInstance().addObserver(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes unconditionally, so non-observer lists make this call too.
        TopicListObserverHub.getInstance().removeObserver(this);
    }

    public void setCallback(RefreshCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setNoMore(boolean isNomore) {
        refreshView.setNoMore(isNomore);
    }

    @Override
    public void finishRefresh() {
        // Completes only a view that is actually refreshing. startRefresh likewise switches
        // refreshing on only when it is off, so neither call toggles the indicator twice.
        if (refreshView.isRefreshing()) {
            refreshView.onRefreshComplete();
        }
    }

    @Override
    public void startRefresh() {
        if (!refreshView.isRefreshing()) {
            refreshView.setRefreshing(true);
        }
    }

    @Override
    public void showEmptyView() {
        // initView picks neither state, so the layout's own visibility holds until the presenter
        // calls one of these.
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyView() {
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void appendTopics(List<TopicCommonBean> listResult) {
        if (adapter == null) {
            adapter = new CommunityPostsAdapter(mContext);
            recyclerView.setAdapter(adapter);
        }
        // 设置列表模式
        adapter.setListType(CommunityEnums.TopicFlowType.valueToEnum(flowType),
                CommunityEnums.TopicHoverFlowType.valueToEnum(hoverType));
        adapter.addTopics(listResult);
    }

    @Override
    public void onTabIndexChanged(int tabIndex) {
    }

    @Override
    public void setTopics(List<TopicCommonBean> listResult, CommunityEnums.TopicQueryType sortType,
                  String listCursor) {
        // Drops a result whose sort type differs from this list's queryType before touching the
        // adapter or the cursor. For example, a list built with NEW that receives a result tagged
        // with another sort returns here and keeps its rows and cursor.
        if (CommunityEnums.TopicQueryType.valueToEnum(queryType) != sortType) {
            return;
        }
        if (adapter == null) {
            adapter = new CommunityPostsAdapter(mContext);
            recyclerView.setAdapter(adapter);
        }
        // 设置列表模式
        adapter.setListType(CommunityEnums.TopicFlowType.valueToEnum(flowType),
                CommunityEnums.TopicHoverFlowType.valueToEnum(hoverType));
        // Replaces all rows, then passes listCursor to the presenter for its later requests.
        adapter.setTopics(listResult);
        if (presenter!=null) {
            presenter.updateCursor(listCursor);
        }
    }

    @Override
    public void showTagInfo(TagBean tagBean) {
    }

    private void updateAdapterMode(int mode) {
        // Same mapping as in the plain list: tags on for SOCIAL and USER_INFO, off for FLOW and
        // SOCIAL_TAG, and no change otherwise.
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

    // 更新评论内容
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateComment(CommunityCommentSubmitSuccessEvent event) {
        if (adapter == null) {
            return;
        }
        if (event.getCommentBean() != null) {
            adapter.addComment(event.getCommentBean());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishRefresh(PublishPostSuccessEvent event) {
        switch (event.getType()) {
            case FollowPublish:
            case TagPublish:
            case PostList:
                // Reloads this list's feed with its current sort and filters for follow, tag and
                // post-list publishes; other types are ignored.
                presenter.requestPosts(flowType, queryType, userId, parentTopicId, tagId, false);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deletePost(CommunityPostDelSuccess event) {
        if (event != null) {
            // Removes the deleted post by topic id from this list's adapter.
            adapter.removeTopic(event.getTopicId());
        }
    }
}
