/*
 * Shows a paged, pull-to-refresh list of topics for a tab, filtered by one of two tag sets chosen
 * by frType. Nothing is loaded until setQueryData supplies a query; before that, refresh and
 * load-more just end their spinners. Each request first writes the selected tag's type into that
 * query through applyTagType, then asks TopicFlowPresenter for the first or next page. The
 * presenter answers through showTopicsByType, which replaces the list, or showTopics, which
 * appends to it. Changing a tag or the query clears the list and starts a refresh. Event-bus
 * notices either reload the first page or remove a deleted topic.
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
import com.taldabex.community.business.community.adapter.ProjectTagAdapter;
import com.taldabex.community.business.community.adapter.PublishAdapter;
import com.taldabex.community.business.community.bean.PublishMainTabBean;
import com.taldabex.community.business.community.bean.PublishQueryData;
import com.taldabex.community.business.community.bean.TagBean;
import com.taldabex.community.business.community.bean.TopicCommonBean;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.business.community.enums.PublishEnums;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.constant.eventbus.CommunityPostDelSuccess;
import com.taldabex.community.global.constant.eventbus.PublishUpdateSuccess;
import com.taldabex.community.global.func.widget.qdrefresh.QdRefreshHeader;
import com.taldabex.community.contract.TopicListContract;
import com.taldabex.community.publish.presenter.TopicFlowPresenter;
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

public class PublishListFragment extends QDBaseFragment implements TopicListContract.TopicListView {
    private PublishMainTabBean tabBean;
    private SmartRefreshLayout refreshLayout;
    private QdRefreshHeader refreshHeader;
    private ClassicsFooter footer;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private PublishAdapter adapter;
    private TopicFlowPresenter presenter;
    /**
     * Supplied by setQueryData and kept by reference. applyTagType writes the tag type into it
     * before each request, so the caller's object changes too.
     */
    private PublishQueryData queryData;
    private TagFlowLayout tagLayout;
    private TagBean firstTag;
    private TagBean secondTag;
    /**
     * 0 selects the first tag set and 1 the second. Any other value sets up no tags and leaves the
     * query's topic type as given.
     */
    private int frType;
    private LinearLayout rootLayout;
    private View emptyView;
    private RelativeLayout refreshContainer;

    private List<TagBean> firstTags = new ArrayList<>();
    private List<TagBean> secondTags = new ArrayList<>();
    private ProjectTagAdapter firstTagAdapter;
    private ProjectTagAdapter secondTagAdapter;


    public static final String TAB_TYPE_KEY = "tab_type";
    public static final String FR_TYPE_KEY = "fr_type";


    @Override
    protected void getData() {

        // Requests data only once setQueryData has run; otherwise the refresh is simply finished.
        loadFirstPage();

    }

    @Override
    protected void initView() {
        //绑定控件
        refreshLayout = this.findViewById(R.id.srl_publish_contain);
        recyclerView = this.findViewById(R.id.rv_show);
        tagLayout = findViewById(R.id.tag_mine_all);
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
        adapter = new PublishAdapter(mContext, false, 3);
        recyclerView.setAdapter(adapter);
        rootLayout = this.findViewById(R.id.rl_root_contain);
        refreshContainer = this.findViewById(R.id.rl_refresh_contain);
        emptyView = EmptyViewHelper
                .createEmptyViewWithImageAndTitle(mContext, R.drawable.pic_default_content, "目前还没有内容哦~");
        addCommonEmptyView(refreshContainer, emptyView);
        // Runs after tagLayout is bound, because the setup methods attach their tag adapter to it.
        setupTags();

    }

    @Override
    protected int getQdContentView() {
        return R.layout.fr_vp_publish_item;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        presenter = new TopicFlowPresenter(this);
        Bundle bundle = getArguments();
        tabBean = (PublishMainTabBean) bundle.getSerializable(TAB_TYPE_KEY);
        // getInt returns 0 when the key is absent, which selects the first tag set.
        frType = bundle.getInt(FR_TYPE_KEY);
        //注册Eventbus
        EventBusHelper.getInstance().register3(this);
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

    private void reloadList() {
        // refreshLayout and adapter are both assigned in initView, so this check also guards
        // clearData. A call made before the view exists changes nothing here.
        if (refreshLayout != null) {
            // Clearing the list and hiding the empty view first keeps old results from showing
            // under a new tag or query while the refresh runs. autoRefresh then hands off to the
            // refresh listener, which calls loadFirstPage.
            adapter.clearData();
            hideEmptyView();
            refreshLayout.autoRefresh();
        }

    }

    private void loadFirstPage() {
        if (queryData != null) {
            // applyTagType runs before every page request so the query carries the currently
            // selected tag.
            applyTagType();
            presenter.loadTopicFlowPage(queryData, false);
        } else {
            refreshLayout.finishRefresh();
        }
    }

    private void loadMorePage() {
        if (queryData != null) {
            applyTagType();
            presenter.loadTopicFlowByQuery(queryData);
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    private void setupSecondTags() {
        fillSecondTags();
        secondTagAdapter = new ProjectTagAdapter(mContext, secondTags);
        secondTagAdapter.setOnTagSelectListener(new ProjectTagAdapter.ProjectTagSelectListener() {
            @Override
            public void onTagSelected(TagBean tag, int position, boolean isSelected) {
                // Deselect callbacks are ignored. A new selection is logged, then the list is
                // cleared and reloaded with this tag's type.
                if (isSelected) {
                    secondTag = tag;
                    trackSecondTag();
                    reloadList();

                }
            }
        });
        tagLayout.setAdapter(secondTagAdapter);
        // Preselects the first tag and stores it directly so applyTagType has a tag for the first
        // request.
        secondTagAdapter.setSelectedPosition(0);
        secondTag = secondTags.get(0);
    }

    private void setupFirstTags() {
        fillFirstTags();
        firstTagAdapter = new ProjectTagAdapter(mContext, firstTags);
        firstTagAdapter.setOnTagSelectListener(new ProjectTagAdapter.ProjectTagSelectListener() {
            @Override
            public void onTagSelected(TagBean tag, int position, boolean isSelected) {
                if (isSelected) {
                    firstTag = tag;
                    trackFirstTag();
                    reloadList();
                }
            }
        });
        tagLayout.setAdapter(firstTagAdapter);
        firstTagAdapter.setSelectedPosition(0);
        firstTag = firstTags.get(0);
    }

    private void setupTags() {
        switch (frType) {
            case 0:
                setupFirstTags();
                break;
            case 1:
                setupSecondTags();
                break;
            default:
                break;
        }
    }

    /**
     * frType is stored under FR_TYPE_KEY and the tab bean under TAB_TYPE_KEY, the keys onQdCreated
     * reads.
     */
    public static PublishListFragment newInstance(PublishMainTabBean mainTabBean, int frType) {
        PublishListFragment fragment = new PublishListFragment();
        Bundle args = new Bundle();
        args.putSerializable(TAB_TYPE_KEY, mainTabBean);
        args.putInt(FR_TYPE_KEY, frType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showTopics(List<TopicCommonBean> list) {
        adapter.appendData(list);
    }

    @Override
    public void showTopicsByType(List<TopicCommonBean> list, CommunityEnums.TopicQueryType topicType, String topicTypeId) {
        // Replaces the whole list, while showTopics appends to it.
        adapter.refreshData(list);
    }

    public void setQueryData(PublishQueryData queryData) {
        // Stores the query and reloads at once. If the view is not built yet, only the query is
        // kept.
        this.queryData = queryData;
        reloadList();
    }


    @Override
    public void showTag(TagBean tagBean) {
    }

    @Override
    public void onTopicCount(int count) {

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


    /**
     * 发帖成功的通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePublish(final PublishUpdateSuccess event) {
        loadFirstPage();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deletePost(final CommunityPostDelSuccess event) {
        // A null event is ignored. Otherwise the topic with that id is dropped from the adapter
        // without a reload.
        if (event != null) {
            adapter.removeTopic(event.getTopicId());
        }

    }

    /**
     * Same three tag types as fillFirstTags, in the same order, under different labels.
     */
    private void fillSecondTags() {
        secondTags.clear();
        TagBean tag1 = new TagBean();
        tag1.setTagName("全部");
        tag1.setTagType(PublishEnums.MinePublishEnum.All.getMinePublishType());
        secondTags.add(tag1);

        TagBean tag2 = new TagBean();
        tag2.setTagName("我卖的");
        tag2.setTagType(PublishEnums.MinePublishEnum.Publish.getMinePublishType());
        secondTags.add(tag2);

        TagBean tag3 = new TagBean();
        tag3.setTagName("我看的");
        tag3.setTagType(PublishEnums.MinePublishEnum.Attend.getMinePublishType());
        secondTags.add(tag3);


    }

    private void fillFirstTags() {
        firstTags.clear();
        TagBean tag1 = new TagBean();
        tag1.setTagName("全部");
        tag1.setTagType(PublishEnums.MinePublishEnum.All.getMinePublishType());
        firstTags.add(tag1);

        TagBean tag2 = new TagBean();
        tag2.setTagName("我发布的");
        tag2.setTagType(PublishEnums.MinePublishEnum.Publish.getMinePublishType());
        firstTags.add(tag2);

        TagBean tag3 = new TagBean();
        tag3.setTagName("我参与的");
        tag3.setTagType(PublishEnums.MinePublishEnum.Attend.getMinePublishType());
        firstTags.add(tag3);


    }

    /**
     * The tag's type becomes the query's my-topic type. For example, with frType 0 and the second
     * first-set tag selected, the query gets MinePublishEnum.Publish's type. A null tag or another
     * frType leaves the query's value untouched.
     */
    private void applyTagType() {
        if (queryData != null) {
            switch (frType) {
                case 0:
                    if (firstTag != null) {
                        queryData.setMyTopicType(firstTag.getTagType());

                    }
                    break;
                case 1:
                    if (secondTag != null) {
                        queryData.setMyTopicType(secondTag.getTagType());

                    }
                    break;
                default:
                    break;
            }
        }
    }


    private void trackSecondTag() {
        Map<String, String> params = new HashMap<String, String>();
        // Both tag sets log under the same event name, told apart only by the tag label in
        // "title".
        params.put("title", secondTag.getTagName());
        StatisticsManager.getInstance().logEventV32WithParams("event_mineCommunity_subType", params);
    }

    private void trackFirstTag() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("title", firstTag.getTagName());
        StatisticsManager.getInstance().logEventV32WithParams("event_mineCommunity_subType", params);
    }
}
