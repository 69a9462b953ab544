/*
 * Shows a list of community topics in a RecyclerView, fed by a TopicFlowPresenter through the
 * TopicListContract.TopicListView callbacks. A factory picks the list kind (topic flow, user info,
 * social or tag) and packs the user id, tag id, parent topic id and three type codes into the
 * arguments. getData unpacks them and starts the first load. Results arrive in showTopicsByType,
 * which replaces the adapter's items, or in showTopics, which appends to them. Empty-view and
 * paging signals are also forwarded to an optional PostsListener. EventBus subscriptions,
 * registered in onQdCreated and removed in onDestroy, reload the list after a publish, add
 * submitted comments and remove deleted posts.
 */
package com.taldabex.community.detail.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.adapter.TopicListAdapter;
import com.taldabex.community.business.community.bean.TagBean;
import com.taldabex.community.business.community.bean.TopicCommonBean;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.contract.TopicListContract;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.constant.eventbus.CommunityCommentSubmitSuccessEvent;
import com.taldabex.community.global.constant.eventbus.CommunityPostDelSuccess;
import com.taldabex.community.global.constant.eventbus.PublishPostSuccessEvent;
import com.taldabex.community.publish.presenter.TopicFlowPresenter;
import com.selvevio.sdk.event.EventBusHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicPostsFragment extends QDBaseFragment implements TopicListContract.TopicListView {
    /**
     * These defaults hold only until getData copies the argument values over them; createInstance
     * writes all six keys, so factory-built instances end up with the values passed to the
     * factory.
     */
    private String userId = "";
    private String tagId = "";
    private String parentTopicId = "";
    private int flowType = CommunityEnums.TopicFlowType.SOCIAL.getFlowType();
    private int queryType = CommunityEnums.TopicQueryType.NEW.getQueryType();
    private int hoverFlowType = CommunityEnums.TopicHoverFlowType.ACTIVE.getHoverType();
    private TopicFlowPresenter presenter; //主动话题控制器
    private RelativeLayout emptyFrame;
    private RecyclerView recyclerView;
    private TopicListAdapter adapter;

    /**
     * Optional: newFlowPosts passes null, and every forwarding method checks for null before
     * calling it.
     */
    private PostsListener listener; //列表监听事件
    private View rootView;

    /**
     * Callbacks that this fragment forwards its own view signals to, so a parent can follow the
     * list's empty state, paging and refresh state.
     */
    public interface PostsListener {
        void onTagSelected(TagBean tag);

        void onTopicCount(int count);

        void hideEmptyView();

        void setNoMore(boolean noMore);

        void setRefreshComplete();

        void setRefreshing();

        void showEmptyView();
    }

    /**
     * FLOW kind for one parent topic, with hover type INVALID and a caller listener.
     */
    public static TopicPostsFragment newFlowPostsWithListener(String parentTopicId, CommunityEnums.TopicQueryType queryType, PostsListener listener) {
        TopicPostsFragment fragment = createInstance("", "", parentTopicId, CommunityEnums.TopicFlowType.FLOW, queryType, CommunityEnums.TopicHoverFlowType.INVALID, listener);
        return fragment;
    }

    /**
     * Same as newFlowPostsWithListener but with a caller-chosen hover type and no listener, so
     * every forwarded signal is dropped.
     */
    public static TopicPostsFragment newFlowPosts(String parentTopicId, CommunityEnums.TopicQueryType queryType, CommunityEnums.TopicHoverFlowType hoverFlowType) {
        TopicPostsFragment fragment = createInstance("", "", parentTopicId, CommunityEnums.TopicFlowType.FLOW, queryType, hoverFlowType, null);
        return fragment;
    }

    public static TopicPostsFragment newUserInfoPosts(String userId, PostsListener listener) {
        TopicPostsFragment fragment = createInstance(userId, "", "", CommunityEnums.TopicFlowType.USER_INFO, CommunityEnums.TopicQueryType.NEW, CommunityEnums.TopicHoverFlowType.INVALID, listener);
        return fragment;
    }

    public static TopicPostsFragment newSocialPosts(PostsListener listener) {
        TopicPostsFragment fragment = createInstance("", "", "", CommunityEnums.TopicFlowType.SOCIAL, CommunityEnums.TopicQueryType.NEW, CommunityEnums.TopicHoverFlowType.INVALID, listener);
        return fragment;
    }

    public static TopicPostsFragment newTagPosts(String tagId, CommunityEnums.TopicQueryType queryType, PostsListener listener) {
        TopicPostsFragment fragment = createInstance("", tagId, "", CommunityEnums.TopicFlowType.SOCIAL_TAG, queryType, CommunityEnums.TopicHoverFlowType.INVALID, listener);
        return fragment;
    }

    /**
     * Every factory goes through here. Ids a kind does not use are passed as empty strings, and
     * the enums are stored as their int codes so they fit in the Bundle. The listener is set on
     * the field, not in the arguments.
     */
    private static TopicPostsFragment createInstance(String userId, String tagId, String parentTopicId, CommunityEnums.TopicFlowType flowType, CommunityEnums.TopicQueryType queryType, CommunityEnums.TopicHoverFlowType hoverFlowType, PostsListener listener) {
        TopicPostsFragment fragment = new TopicPostsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("tagId", tagId);
        bundle.putString("parentTopicId", parentTopicId);
        bundle.putInt("flowType", flowType.getFlowType());
        bundle.putInt("queryType", queryType.getQueryType());
        bundle.putInt("hoverFlowType", hoverFlowType.getHoverType());

        fragment.setArguments(bundle);
        fragment.setPostsListener(listener);

        return fragment;
    }

    /**
     * 设置类型
     */
    private void applyFlowType(int type) {
        // Tags in list items are enabled for USER_INFO and SOCIAL and disabled for SOCIAL_TAG and
        // FLOW; any other code, or a null adapter, leaves the adapter untouched.
        CommunityEnums.TopicFlowType typeEnum = CommunityEnums.TopicFlowType.valueToEnum(type);
        switch (typeEnum) {
            case USER_INFO:
            case SOCIAL:
                if (null != adapter) {
                    adapter.setTagEnabled(true);
                }
                break;
            case SOCIAL_TAG:
                if (null != adapter) {
                    adapter.setTagEnabled(false);
                }
                break;
            case FLOW:
                if (null != adapter) {
                    adapter.setTagEnabled(false);
                }
                break;
        }
    }

    private void setRootVisibility(int visiblity) {
        rootView.setVisibility(visiblity);
    }

    @Override
    public void showEmptyView() {
        // The listener hears about the change first, then the local empty frame and list swap
        // visibility; hideEmptyView does the reverse.
        if (listener != null) {
            listener.showEmptyView();
        }

        emptyFrame.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyView() {
        if (listener != null) {
            listener.hideEmptyView();
        }

        emptyFrame.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTopicsByType(List<TopicCommonBean> topicList, CommunityEnums.TopicQueryType queryTypeIn, String handleType) {
        // Rebuilds the adapter if it is missing, then re-applies the flow and hover types before
        // setTopics replaces the items. queryTypeIn and handleType are not consulted, so every
        // result is shown whatever type it came for.
        if (adapter == null) {
            adapter = new TopicListAdapter(mContext);
            recyclerView.setAdapter(adapter);
        }

        CommunityEnums.TopicFlowType typeNum = CommunityEnums.TopicFlowType.valueToEnum(flowType);
        CommunityEnums.TopicHoverFlowType hoverNum = CommunityEnums.TopicHoverFlowType.valueToEnum(hoverFlowType);

        adapter.setFlowTypes(typeNum, hoverNum);
        adapter.setTopics(topicList);
    }

    @Override
    public void showTopics(List<TopicCommonBean> topicList) {
        // Differs from showTopicsByType only in calling appendTopics, which adds to the current
        // items instead of replacing them.
        if (adapter == null) {
            adapter = new TopicListAdapter(mContext);
            recyclerView.setAdapter(adapter);
        }

        CommunityEnums.TopicFlowType typeNum = CommunityEnums.TopicFlowType.valueToEnum(flowType);
        CommunityEnums.TopicHoverFlowType hoverNum = CommunityEnums.TopicHoverFlowType.valueToEnum(hoverFlowType);

        adapter.setFlowTypes(typeNum, hoverNum);
        adapter.appendTopics(topicList);
    }

    @Override
    public void showTag(TagBean tagBean) {
        if (listener == null) {
            return;
        }

        listener.onTagSelected(tagBean);
    }

    @Override
    public void setNoMore(boolean noMore) {
        if (listener == null) {
            return;
        }

        listener.setNoMore(noMore);
    }

    @Override
    public void setRefreshing() {
        if (listener == null) {
            return;
        }

        listener.setRefreshing();
    }

    @Override
    public void setRefreshComplete() {
        if (listener == null) {
            return;
        }

        listener.setRefreshComplete();
    }

    @Override
    public void onTopicCount(int count) {
        if (listener == null) {
            return;
        }

        listener.onTopicCount(count);
    }

    @Override
    protected void initView() {
        rootView = findViewById(R.id.community_social_posts_rootView);
        emptyFrame = (RelativeLayout) findViewById(R.id.community_posts_empty_frame);
        recyclerView = (RecyclerView) findViewById(R.id.community_social_list_recyclerView);
        // A vertical linear list. Clearing the fling listener and turning off nested scrolling
        // stop the RecyclerView from taking flings itself or sending nested scroll events to a
        // scrolling parent.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setOnFlingListener(null);
        recyclerView.setNestedScrollingEnabled(false);

        adapter = new TopicListAdapter(mContext);
        recyclerView.setAdapter(adapter);

        // 主动话题设置空
        showEmptyView();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_posts_list;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // getData, loadMoreTopics, refreshTopics and onPublishRefresh all use the presenter, so
        // they depend on this having run first.
        presenter = new TopicFlowPresenter(this);
        // Pairs with unregister3 in onDestroy; the @Subscribe methods below receive their events
        // on the main thread.
        EventBusHelper.getInstance().register3(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
            tagId = getArguments().getString("tagId");
            parentTopicId = getArguments().getString("parentTopicId");
            // The fallbacks apply only when a key is absent. The fallback flow type is FLOW, while
            // the field's own default is SOCIAL.
            flowType = getArguments().getInt("flowType", CommunityEnums.TopicFlowType.FLOW.getFlowType());
            queryType = getArguments().getInt("queryType", CommunityEnums.TopicQueryType.NEW.getQueryType());
            hoverFlowType = getArguments().getInt("hoverFlowType", CommunityEnums.TopicHoverFlowType.ACTIVE.getHoverType());

            // The last loadTopics argument is true only for the FLOW kind. For example, an
            // instance from newFlowPostsWithListener loads with true, and one from newSocialPosts
            // loads with false.
            if (flowType == CommunityEnums.TopicFlowType.FLOW.getFlowType()) {
                presenter.loadTopics(flowType, queryType, userId, parentTopicId, tagId, true);
            } else {
                presenter.loadTopics(flowType, queryType, userId, parentTopicId, tagId, false);
            }

            // Tag display is set on the current adapter after the first load has been requested.
            applyFlowType(flowType);
        }

    }

    @Override
    public void onDestroy() {
        EventBusHelper.getInstance().unregister3(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishRefresh(PublishPostSuccessEvent publishSuccess){
        // Only the FollowPublish, TagPublish and PostList publish types reload, using the same
        // arguments as refreshTopics; any other type is ignored.
        switch (publishSuccess.getType()){
            case FollowPublish:
            case TagPublish:
            case PostList:
                presenter.loadTopics(flowType, queryType, userId, parentTopicId, tagId, false);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateComment(CommunityCommentSubmitSuccessEvent event){
        // Events that carry no comment bean are ignored.
        if(adapter!=null && event.getCommentBean()!=null){
            adapter.addComment(event.getCommentBean());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deletePost(CommunityPostDelSuccess event){
        if(event!=null){
            // Removes the item by topic id from the adapter's current list.
            adapter.removeTopic(event.getTopicId());
        }
    }

    /**
     * 列表加载更多
     */
    public void loadMoreTopics() {
        // Uses the current field values, so an earlier setQueryType call changes the next page
        // request.
        presenter.loadMoreTopics(flowType, queryType, userId, parentTopicId, tagId);
    }

    /**
     * 重新刷新列表
     */
    public void refreshTopics() {
        presenter.loadTopics(flowType, queryType, userId, parentTopicId, tagId, false);
    }

    /**
     * 设置监听器
     */
    public void setPostsListener(PostsListener listener) {
        this.listener = listener;
    }

    /**
     * 重新设置话题拉取方式
     */
    public void setQueryType(CommunityEnums.TopicQueryType queryType) {
        // Only stores the new code. No reload happens until refreshTopics, loadMoreTopics or a
        // publish event starts a load.
        this.queryType = queryType.getQueryType();
    }
}
