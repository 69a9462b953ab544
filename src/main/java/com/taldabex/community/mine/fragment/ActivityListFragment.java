/*
 * Shows a paged, pull-to-refresh list of activities for one user, with a row of filter tags only
 * when that user is the logged-in account. onQdCreated reads the arguments and creates the
 * presenter. initView builds the list, the empty view and the tags, and setListener routes
 * pull-down and load-more to loadFirstPage and loadMorePage. Those ask the presenter either for
 * the own list, by the selected tag's query type, or for the other user's activities. The
 * presenter answers through the view callbacks, which replace or append adapter items and close
 * the refresh or load-more state. Publish and refresh events on the event bus reload the first
 * page.
 */
package com.taldabex.community.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.adapter.ActivityPiazzaAdapter;
import com.taldabex.community.business.community.adapter.ProjectTagAdapter;
import com.taldabex.community.business.community.bean.TagBean;
import com.taldabex.community.business.community.bean.brief.ActivityPiazzaDTO;
import com.taldabex.community.business.community.model.ActivityListModel;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.constant.eventbus.CommunityPostsDetailRefresh;
import com.taldabex.community.global.constant.eventbus.PublishUpdateSuccess;
import com.taldabex.community.global.func.widget.qdrefresh.QdRefreshHeader;
import com.taldabex.community.contract.ActivityListContract;
import com.taldabex.community.module.community.presenter.ActivityListPresenter;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.uicomp.widget.flowlayout.TagFlowLayout;
import com.selvevio.uicomp.widget.smartrefresh.SmartRefreshLayout;
import com.selvevio.uicomp.widget.smartrefresh.api.RefreshLayout;
import com.selvevio.uicomp.widget.smartrefresh.footer.ClassicsFooter;
import com.selvevio.uicomp.widget.smartrefresh.listener.OnLoadMoreListener;
import com.selvevio.uicomp.widget.smartrefresh.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityListFragment extends QDBaseFragment implements ActivityListContract.ActivityListView {
    /**
     * Index of the initially selected tag. setupTagFlow uses it directly as an index into tags, so
     * it must be 0, 1 or 2.
     */
    private int queryType;
    private SmartRefreshLayout refreshLayout;
    private QdRefreshHeader refreshHeader;
    private ClassicsFooter footer;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ActivityPiazzaAdapter adapter;
    private ActivityListPresenter presenter;
    private String userId = "";
    private TagFlowLayout tagLayout;
    private ProjectTagAdapter tagAdapter;
    private TagBean selectedTag;
    private List<TagBean> tags = new ArrayList<>();
    private boolean isSelf;
    private View topView;
    private LinearLayout rootLayout;
    private RelativeLayout refreshContainer;
    private View emptyView;
    /**
     * Passed through to the activity adapter; it is 0 when the argument is absent.
     */
    private int source;

    @Override
    protected void getData() {
        // Until initView has set selectedTag, this only ends the refresh state (see the guard in
        // loadFirstPage).
        loadFirstPage();
    }

    @Override
    protected void initView() {
        //绑定控件
        refreshLayout = this.findViewById(R.id.srl_publish_contain);
        recyclerView = this.findViewById(R.id.rv_show);
        tagLayout = findViewById(R.id.tag_mine_all);
        topView = this.findViewById(R.id.view_top);
        rootLayout = this.findViewById(R.id.rl_root_contain);
        refreshContainer = this.findViewById(R.id.rl_refresh_contain);
        //下拉刷新设置
        refreshHeader = new QdRefreshHeader(getContext());
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setEnableLoadMore(true);
        footer = new ClassicsFooter(mContext);
        refreshLayout.setRefreshFooter(footer);
        refreshHeader.setHeaderBgcolor(R.color.color_F1F2F6);
        refreshLayout.setHeaderMaxDragRate(2);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // Reads source here and isSelf just below, both set in onQdCreated, so onQdCreated must
        // run before initView.
        adapter = new ActivityPiazzaAdapter(mContext, source);
        recyclerView.setAdapter(adapter);
        // Only the tag row depends on isSelf; the top view is hidden either way. Another user's
        // list is not filtered by tag, so the tags stay hidden for it.
        if (isSelf) {
            tagLayout.setVisibility(View.VISIBLE);
            topView.setVisibility(View.GONE);
        } else {
            tagLayout.setVisibility(View.GONE);
            topView.setVisibility(View.GONE);
        }
        emptyView = EmptyViewHelper
                .createEmptyViewWithImageAndTitle(mContext, R.drawable.pic_default_content, "目前还没有内容哦~");
        addCommonEmptyView(refreshContainer, emptyView);
        setupTags();
    }

    /**
     * The order of the three tags matters: positions 0, 1 and 2 are the indices that queryType and
     * setTabIndex select.
     */
    private void fillTags() {
        tags.clear();
        TagBean tag1 = new TagBean();
        tag1.setTagName("全部");
        tag1.setQueryType(ActivityListModel.QueryType.ACTIVITY_QUERY_ALL);
        tags.add(tag1);

        TagBean tag2 = new TagBean();
        tag2.setTagName("我发布的");
        tag2.setQueryType(ActivityListModel.QueryType.ACTIVITY_QUERY_MINE_PUSH);
        tags.add(tag2);

        TagBean tag3 = new TagBean();
        tag3.setTagName("我参与的");
        tag3.setQueryType(ActivityListModel.QueryType.ACTIVITY_QUERY_JOIN);
        tags.add(tag3);
    }

    private void setupTags() {
        setupTagFlow();
    }

    /**
     * The keys written here are the ones onQdCreated reads back; fromType ends up in the source
     * field.
     */
    public static ActivityListFragment newInstance(int queryType, String userId, int fromType) {
        ActivityListFragment fragment = new ActivityListFragment();
        Bundle args = new Bundle();
        args.putInt("queryType", queryType);
        args.putString("queryUserId", userId);
        args.putInt("source", fromType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        presenter = new ActivityListPresenter(this);
        Bundle bundle = getArguments();
        // A missing queryType falls back to 1, which selects the second tag.
        queryType = bundle.getInt("queryType", 1);
        userId = bundle.getString("queryUserId");
        source = bundle.getInt("source", 0);
        //注册Eventbus
        EventBusHelper.getInstance().register3(this);
        // Compares the requested user with the cached account id. The result decides both tag
        // visibility and which presenter calls load data.
        if (userId.equals(UserCache.getAccountId2())) {
            isSelf = true;
        } else {
            isSelf = false;
        }
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fr_vp_publish_item;
    }

    @Override
    public void onDestroy() {
        EventBusHelper.getInstance().unregister3(this);
        super.onDestroy();
    }

    @Override
    protected void setListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {

                loadFirstPage();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {

                loadMorePage();
            }
        });
    }

    private void loadFirstPage() {
        // Without a presenter or a selected tag nothing is requested, so the refresh is finished
        // here to stop the spinner. The other-user branch ignores the tag but still needs it set
        // to pass this check.
        if (presenter == null || selectedTag == null) {
            refreshLayout.finishRefresh();
            return;
        }
        if (isSelf) {
            presenter.refreshActivityList(selectedTag.getQueryType(), 0);
        } else {
            presenter.refreshHeActivities(userId);
        }
    }

    private void loadMorePage() {
        // Same guard as loadFirstPage, but it ends the load-more state instead.
        if (presenter == null || selectedTag == null) {
            refreshLayout.finishLoadMore();
            return;
        }
        if (isSelf) {
            presenter.loadMoreActivityList(selectedTag.getQueryType(), 0);
        } else {
            presenter.loadMoreHeActivities(userId);
        }
    }


    private void setupTagFlow() {
        fillTags();
        tagAdapter = new ProjectTagAdapter(mContext, tags);
        tagAdapter.setOnTagSelectListener(new ProjectTagAdapter.ProjectTagSelectListener() {
            @Override
            public void onTagSelected(TagBean tag, int position, boolean isSelected) {
                // Deselect callbacks are ignored. A new selection is logged, then autoRefresh
                // hands the reload to the refresh layout, whose listener calls loadFirstPage with
                // this tag's query type.
                if (isSelected) {
                    selectedTag = tag;
                    trackSubType();
                    refreshLayout.autoRefresh();

                }
            }
        });
        tagLayout.setAdapter(tagAdapter);
        // selectedTag is assigned directly so loadFirstPage has a tag even if no selection
        // callback arrives for this initial choice.
        tagAdapter.setSelectedPosition(queryType);
        selectedTag = tags.get(queryType);
    }

    /**
     * 选中指定下标的标签并刷新列表
     *
     * @param index 所选tab的下标
     */
    public void setTabIndex(int index) {
        // queryType is stored even when the index is out of range or the view is not built yet.
        // Only an index inside tags changes selectedTag, and the refresh is skipped while
        // refreshLayout is still null.
        queryType = index;
        if (tags != null && tags.size() > index) {
            selectedTag = tags.get(index);

        }
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(final CommunityPostsDetailRefresh event) {
        loadFirstPage();
    }

    @Override
    public void setActivityListFirst(List<ActivityPiazzaDTO> activityPiazzaDTOS) {
        // A first-page result replaces the adapter items, while setActivityListMore appends its
        // results.
        adapter.setItems(activityPiazzaDTOS);
    }

    @Override
    public void setActivityListMore(List<ActivityPiazzaDTO> activityPiazzaDTOS) {
        adapter.addItems(activityPiazzaDTOS);
    }

    @Override
    public void setRefreshComplete() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void setRefreshing() {
    }

    @Override
    public void setNoMore(boolean isDataEmpty) {
        // true ends load-more and marks the list as having no more data; false only ends this
        // load-more round.
        if (isDataEmpty) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void setCalendarSkipModel(String result) {
    }

    /**
     * 发帖成功的通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePublish(final PublishUpdateSuccess event) {
        loadFirstPage();
    }

    private void trackSubType() {
        Map<String, String> params = new HashMap<String, String>();
        // The event carries the selected tag's name under "title". It is called only after a
        // selection has set selectedTag.
        params.put("title", selectedTag.getTagName());
        StatisticsManager.getInstance().logEventV32WithParams("event_mineCommunity_subType", params);
    }
}
