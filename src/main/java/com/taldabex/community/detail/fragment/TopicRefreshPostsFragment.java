/*
 * Shows a pull-to-refresh list of community topics, a RecyclerView inside a RefreshableScrollView,
 * fed by a TopicFlowPresenter through the TopicListContract.TopicListView callbacks. Two factories
 * set the behaviour. The flow variant makes no request on its own, joins TopicListObserverHub
 * while resumed and hands pull-down to the owner's RefreshListener. The social variant loads at
 * once and reloads itself on pull-down. getData unpacks the arguments, and pulling up always asks
 * the presenter for the next page. Replacement results are accepted only when they match the
 * current query type. EventBus subscriptions held between onQdCreated and onDestroy reload the
 * list, add comments or remove posts.
 */
package com.taldabex.community.detail.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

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
import com.taldabex.community.topic.observer.TopicListObserverHub;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicRefreshPostsFragment extends QDBaseFragment implements TopicListContract.TopicListView{
    private String userId = "";
    private String tagId = "";
    private String parentTopicId = "";
    /**
     * Read from the arguments in getData; when true, pull-down goes to refreshListener instead of
     * reloading here.
     */
    private boolean scrollTop = false;
    private int flowType = CommunityEnums.TopicFlowType.SOCIAL.getFlowType();
    private int queryType = CommunityEnums.TopicQueryType.NEW.getQueryType();
    private int hoverFlowType = CommunityEnums.TopicHoverFlowType.ACTIVE.getHoverType();
    private TopicFlowPresenter presenter; //主动话题控制器
    /** 话题列表 */
    private RefreshableScrollView refreshLayout;
    private RelativeLayout emptyFrame;
    private RecyclerView recyclerView;
    private TopicListAdapter adapter;
    /**
     * Only newFlowInstance supplies one. It must be non-null whenever scrollTop is true, because
     * pull-down calls it without a check.
     */
    private RefreshListener refreshListener;
    /**
     * Set in getData from the isObserver argument; onResume uses it to decide whether to join
     * TopicListObserverHub.
     */
    private boolean isObserver;
    public interface RefreshListener {
        void onAutoRefresh();
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * 主动话题内容滑动表
     */
    public static TopicRefreshPostsFragment newFlowInstance(String parentTopicId, CommunityEnums.TopicQueryType queryType,CommunityEnums.TopicHoverFlowType hoverFlowType,RefreshListener refreshListener) {
        // Flags are autoRequest false, isObserver true and scrollTop true. This instance requests
        // nothing in getData, observes the hub while resumed and passes pull-down to
        // refreshListener.
        TopicRefreshPostsFragment fragment = createInstance("", "", parentTopicId, CommunityEnums.TopicFlowType.FLOW, queryType,hoverFlowType, false,true,true,refreshListener);
        return fragment;
    }

    /**
     * 主动话题内容滑动表
     */
    public static TopicRefreshPostsFragment newSocialInstance(CommunityEnums.TopicQueryType queryType) {
        // Flags are autoRequest true, isObserver false and scrollTop false. It loads in getData
        // and reloads itself on pull-down, so no listener is needed.
        TopicRefreshPostsFragment fragment = createInstance("", "", "", CommunityEnums.TopicFlowType.SOCIAL, queryType,CommunityEnums.TopicHoverFlowType.INVALID, true,false,false,null);
        return fragment;
    }


    /**
     * Besides the ids and type codes, the three behaviour flags go into the arguments, while the
     * listener is set on the field.
     */
    private static TopicRefreshPostsFragment createInstance(String userId, String tagId, String parentTopicId, CommunityEnums.TopicFlowType flowType, CommunityEnums.TopicQueryType queryType,CommunityEnums.TopicHoverFlowType hoverFlowType, boolean autoRequest, boolean isOberver,boolean scrollTop, RefreshListener refreshListener) {
        TopicRefreshPostsFragment fragment = new TopicRefreshPostsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("tagId", tagId);
        bundle.putString("parentTopicId", parentTopicId);
        bundle.putInt("flowType", flowType.getFlowType());
        bundle.putInt("queryType", queryType.getQueryType());
        bundle.putBoolean("autoRequest", autoRequest);
        bundle.putBoolean("isObserver",isOberver);
        bundle.putBoolean("scrollTop",scrollTop);
        bundle.putInt("hoverFlowType", hoverFlowType.getHoverType());

        fragment.setArguments(bundle);
        fragment.setRefreshListener(refreshListener);

        return fragment;
    }

    /**
     * 设置类型
     */
    private void applyFlowType(int type) {
        // Tags are enabled for USER_INFO and SOCIAL and disabled for SOCIAL_TAG and FLOW; any
        // other code, or a null adapter, changes nothing.
        CommunityEnums.TopicFlowType typeEnum = CommunityEnums.TopicFlowType.valueToEnum(type);
        switch (typeEnum) {
            case USER_INFO:
            case SOCIAL:
                if(null != adapter) {
                    adapter.setTagEnabled(true);
                }
                break;
            case SOCIAL_TAG:
                if(null != adapter) {
                    adapter.setTagEnabled(false);
                }
                break;
            case FLOW:
                if(null != adapter) {
                    adapter.setTagEnabled(false);
                }
                break;
        }
    }

    @Override
    public void showTopics(List<TopicCommonBean> topics) {
        // Re-applies the flow and hover types, then appends to the current items with no
        // query-type check, unlike showTopicsByType.
        if(adapter == null) {
            adapter = new TopicListAdapter(mContext);
            recyclerView.setAdapter(adapter);
        }

        CommunityEnums.TopicFlowType typeNum = CommunityEnums.TopicFlowType.valueToEnum(flowType);
        CommunityEnums.TopicHoverFlowType hoverNum = CommunityEnums.TopicHoverFlowType.valueToEnum(hoverFlowType);

        adapter.setFlowTypes(typeNum,hoverNum);
        adapter.appendTopics(topics);
    }

    @Override
    public void showTopicsByType(List<TopicCommonBean> topics, CommunityEnums.TopicQueryType queryTypeIn, String handler) {
        // Results for another query type are dropped. For example, with queryType holding the NEW
        // code, a reply whose queryTypeIn is any other constant changes neither the items nor the
        // presenter's ordering rule.
        CommunityEnums.TopicQueryType type = CommunityEnums.TopicQueryType.valueToEnum(queryType); //请求类型数据
        if(type == queryTypeIn) {
            if(adapter == null) {
                adapter = new TopicListAdapter(mContext);
                recyclerView.setAdapter(adapter);
            }
            CommunityEnums.TopicFlowType typeNum = CommunityEnums.TopicFlowType.valueToEnum(flowType);
            CommunityEnums.TopicHoverFlowType hoverNum = CommunityEnums.TopicHoverFlowType.valueToEnum(hoverFlowType);

            adapter.setFlowTypes(typeNum,hoverNum);
            adapter.setTopics(topics);

            if(null != presenter) {
                // Set only for an accepted reply, after its items have replaced the list.
                presenter.setOrderByRule(handler); //设置排序规则
            }
        }
    }

    @Override
    public void showTag(TagBean tagBean) {
        // 在此处无任何作用
    }

    @Override
    public void onTopicCount(int count) {
        // 在此处无任何作用
    }

    @Override
    protected void initView() {
        refreshLayout = (RefreshableScrollView) findViewById(R.id.community_posts_refresh_scrollView);
        // Mode BOTH allows pulling down and pulling up, which setListener maps to a refresh and to
        // the next page.
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        emptyFrame = (RelativeLayout) findViewById(R.id.community_posts_refresh_emptyLayout);
        recyclerView = (RecyclerView)findViewById(R.id.community_posts_refresh_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setOnFlingListener(null);
        recyclerView.setNestedScrollingEnabled(false);

        // Unlike TopicPostsFragment, nothing forces the empty view at start; visibility changes
        // only through showEmptyView or hideEmptyView.
        adapter = new TopicListAdapter(mContext);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_posts_refresh_list;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Must run before getData, which may call loadTopics. The subscription pairs with
        // unregister3 in onDestroy.
        presenter = new TopicFlowPresenter(this);
        EventBusHelper.getInstance().register3(this);
    }

    @Override
    protected void setListener() {
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> qdRefreshScrollViewQdPullToRefreshBase) {
                // With scrollTop, the owner is told to refresh and the spinner closes at once.
                // Otherwise the spinner stays until setRefreshComplete runs after the reload.
                if(scrollTop){
                    refreshListener.onAutoRefresh();
                    refreshLayout.onRefreshComplete();
                }else {
                    presenter.loadTopics(flowType, queryType, userId, parentTopicId, tagId, false);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> qdRefreshScrollViewQdPullToRefreshBase) {
                // Pull-up always pages through the presenter with the current field values,
                // whatever scrollTop holds.
                presenter.loadMoreTopics(flowType, queryType, userId, parentTopicId, tagId);
            }
        });
    }

    @Override
    protected void getData() {
        if(getArguments() != null) {
            userId = getArguments().getString("userId");
            tagId = getArguments().getString("tagId");
            parentTopicId = getArguments().getString("parentTopicId");
            flowType = getArguments().getInt("flowType", CommunityEnums.TopicFlowType.FLOW.getFlowType());
            queryType = getArguments().getInt("queryType", CommunityEnums.TopicQueryType.NEW.getQueryType());
            hoverFlowType = getArguments().getInt("hoverFlowType", CommunityEnums.TopicHoverFlowType.ACTIVE.getHoverType());

            // Tag display is set before the optional first load is requested.
            applyFlowType(flowType);
            isObserver = getArguments().getBoolean("isObserver", false);
            // A missing autoRequest or isObserver key reads as false, so such a fragment neither
            // loads on its own nor joins the hub.
            boolean autoRequest = getArguments().getBoolean("autoRequest", false);
            if(autoRequest) { //自动刷新
                presenter.loadTopics(flowType, queryType, userId, parentTopicId, tagId, false);
            }
            // getBoolean without a default also gives false for a missing key.
            scrollTop = getArguments().getBoolean("scrollTop");
        }

    }

    @Override
    public void onDestroy() {
        EventBusHelper.getInstance().unregister3(this);
        // The hub removal is repeated here as well as in onPause, before the base teardown runs.
        TopicListObserverHub.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving on each pause and rejoining in onResume keeps an observer instance in the hub
        // only while it is resumed.
        TopicListObserverHub.getInstance().removeObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isObserver){
            TopicListObserverHub.getInstance().addObserver(this);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishRefresh(PublishPostSuccessEvent publishSuccess){
        // Only the FollowPublish, TagPublish and PostList publish types reload, using the same
        // arguments as a non-scrollTop pull-down.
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
     * 设置外部控制上下拉刷新标志
     */
    @Override
    public void setNoMore(boolean noMore) {
        // Unlike TopicPostsFragment, paging and refresh signals act on this fragment's own refresh
        // layout rather than on a listener.
        refreshLayout.setNoMore(noMore);
    }

    /**
     * 设置刷新完数据
     */
    @Override
    public void setRefreshComplete() {
        // Guarded so that a completion with no refresh in progress does nothing, for example after
        // the scrollTop branch has already closed the spinner.
        if(refreshLayout.isRefreshing()) {
            refreshLayout.onRefreshComplete();
        }
    }

    /**
     * 设置正在刷新中
     */
    @Override
    public void setRefreshing() {
        // Skips when a refresh is already showing, so repeated calls make at most one
        // setRefreshing(true).
        if(!refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
    }

    /**
     * 向用户展示空视图
     */
    @Override
    public void showEmptyView() {
        // Changes only the local views; this fragment has no listener to notify.
        emptyFrame.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * 隐藏空视图
     */
    @Override
    public void hideEmptyView() {
        emptyFrame.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }
}
