/*
 * Shows one user's activity posts as a paged list inside a pull-to-refresh layout. When the viewer
 * is that user (queryUserId equals the logged-in id), a row of three query-type tags is shown, and
 * the selected tag's type goes to the presenter. For anyone else the tags are hidden and the
 * presenter is queried by user id. ActivityPresenter answers through the ActivityContract.View
 * methods: showItems replaces the list, appendItems adds a page, and finishLoading ends the
 * pull-down animation. Two EventBus events also reload the list; the fragment registers in
 * onQdCreated and unregisters in onDestroy.
 */
package com.taldabex.community.business.mine.home.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.taldabex.community.R;
import com.taldabex.community.biz.community.contract.ActivityContract;
import com.taldabex.community.biz.community.constant.ActivityConstants;
import com.taldabex.community.biz.community.presenter.ActivityPresenter;
import com.taldabex.community.base.common.statistics.EventTracker;
import com.taldabex.community.common.core.manager.ProjectManager;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.community.business.community.adapter.CommunityPACTAdapter;
import com.taldabex.community.business.community.adapter.TagFlowAdapter;
import com.taldabex.community.business.community.bean.TagBean;
import com.taldabex.community.business.community.bean.brief.ActivityPiazzaDTO;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.constant.eventbus.CommunityPostsDetailRefresh;
import com.taldabex.community.global.constant.eventbus.PublishUpdateSuccess;
import com.taldabex.community.global.func.widget.qdrefresh.QdRefreshHeader;
import com.selvevio.sdk.eventbus.EventBusHelper;
import com.selvevio.uicomp.widget.flowlayout.TagFlowLayout;
import com.selvevio.uicomp.widget.smartrefresh.SmartRefreshLayout;
import com.selvevio.uicomp.widget.smartrefresh.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineActivityPageFragment extends QDBaseFragment implements ActivityContract.View {
    /**
     * Index into tags, not a query-type constant: it comes from the arguments (default 1) or
     * selectTag, and setupTagFlow calls tags.get(queryType), so it must be 0, 1 or 2.
     */
    private int queryType;
    /**
     * Compared with ProjectManager.getUserId() to set isSelf, and sent to the presenter when the
     * list belongs to another user.
     */
    private String queryUserId="";
    private View emptyView;
    private CommunityPACTAdapter adapter;
    private LinearLayoutManager layoutManager;
    private ActivityPresenter presenter;
    private QdRefreshHeader refreshHeader;
    private ClassicsFooter footer;
    private RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;

    private TagFlowLayout tagFlowLayout;
    private TagFlowAdapter tagAdapter;
    private List<TagBean> tags = new ArrayList<>();
    /**
     * Null until setupTagFlow or a valid selectTag runs; while it is null, reloadData and loadMore
     * send no request.
     */
    TagBean selectedTag;
    private boolean isSelf ;    // 是否自己查看自己的
    private View topView;
    private LinearLayout rootLayout;
    private RelativeLayout refreshContainer;

    /**
     * Read from the arguments (default 0) and used only to construct the adapter in initView.
     */
    private int source;


    /**
     * Builds the three tags in a fixed order: all, published by me, joined by me. Their positions
     * 0, 1 and 2 are the values queryType indexes. Clearing first keeps the list at three entries
     * if it is rebuilt.
     */
    private void initTags() {
        tags.clear();
        TagBean allTag = new TagBean();
        allTag.setTagName("全部");
        allTag.setQueryType(ActivityConstants.QueryType.ACTIVITY_QUERY_ALL);
        tags.add(allTag);
        TagBean myCreateTag = new TagBean();
        myCreateTag.setTagName("我发布的");
        myCreateTag.setQueryType(ActivityConstants.QueryType.ACTIVITY_QUERY_MINE_PUSH);
        tags.add(myCreateTag);
        TagBean myBuyTag = new TagBean();
        myBuyTag.setTagName("我参与的");
        myBuyTag.setQueryType(ActivityConstants.QueryType.ACTIVITY_QUERY_JOIN);
        tags.add(myBuyTag);
    }

     /**
      * Both branches need selectedTag, including the by-user one, so setupTagFlow must have run
      * first. Until then the only call made is refreshLayout.finishRefresh(), the same call
      * finishLoading makes.
      */
     void reloadData() {
        if (presenter != null && selectedTag != null) {
            if(isSelf) {
                presenter.refreshByType(selectedTag.getQueryType(),0);
            } else {
                presenter.refreshByUser(queryUserId);
            }
        } else {
            refreshLayout.finishRefresh();
        }
    }

     /**
      * Same guards and branches as reloadData, but asks the presenter for the next page instead of
      * the first.
      */
     void loadMore() {
        if (presenter != null && selectedTag != null) {
            if(isSelf) {
                presenter.loadMoreByType(selectedTag.getQueryType(),0);
            } else {
                presenter.loadMoreByUser(queryUserId);
            }
        } else {
            refreshLayout.finishRefresh();
        }
    }


    private void initTagFlow() {
        setupTagFlow();

    }

    /**
     * The initial tag is taken straight from queryType. For example, the default queryType 1
     * selects the second tag, whose query type is ACTIVITY_QUERY_MINE_PUSH. Later taps go through
     * the listener, which reloads the list for the new tag.
     */
    private void setupTagFlow() {
        initTags();
        tagAdapter = new TagFlowAdapter(mContext, tags);
        tagAdapter.setOnTagSelectListener(new TagFlowAdapter.OnTagSelectListener() {
            @Override
            public void onSelected(int position) {
                // A position outside the list leaves selectedTag unchanged and skips the reload,
                // but reportSubType still runs with the previous tag.
                if(tags!=null && tags.size() > position){
                    selectedTag = tags.get(position);
                    reloadData();
                }
                reportSubType();
            }

        });
        tagFlowLayout.setAdapter(tagAdapter);
        tagAdapter.setSelectedPosition(queryType);
        selectedTag = tags.get(queryType);
    }

     /**
      * Sends the selected tag's display name as the "title" property of the tracking event.
      */
     void reportSubType() {
        Map<String, String> properties = new HashMap<>();
        properties.put("title", selectedTag.getTagName());
        EventTracker.getInstance().trackEvent("event_mineCommunity_subType", properties);
    }



    /**
     * Can be called from outside at any time. Before setupTagFlow, tags is empty, so only
     * queryType changes, and setupTagFlow later picks the tag at that index. After initView,
     * autoRefresh starts the pull-down refresh for the new tag.
     */
    public void selectTag(int pos){
        queryType = pos;
        if(tags!=null && tags.size() > pos){
            selectedTag = tags.get(pos);
        }
        if(refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }


    public MineActivityPageFragment() {
    }

    @Override
    protected void getData() {
        reloadData();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fr_vp_publish_item;
    }

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_publish_contain);
        recyclerView = (RecyclerView) findViewById(R.id.rv_show);
        tagFlowLayout = (TagFlowLayout) findViewById(R.id.tag_mine_all);
        topView = findViewById(R.id.view_top);


        rootLayout = (LinearLayout) findViewById(R.id.rl_root_contain);
        refreshContainer = (RelativeLayout) findViewById(R.id.rl_refresh_contain);


        // The refresh header and load-more footer are created here. The header's background colour
        // is set after it is attached, and pulling stretches the header to at most twice its
        // height.
        refreshHeader = new QdRefreshHeader(getContext());
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setEnableLoadMore(true);
        footer = new ClassicsFooter(mContext);
        refreshLayout.setRefreshFooter(footer);
        refreshHeader.setHeaderBgcolor(R.color.color_F1F2F6);
        refreshLayout.setHeaderMaxDragRate(2f);



        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // source must already be read from the arguments, so this relies on onQdCreated having run
        // first.
        adapter = new CommunityPACTAdapter(mContext,source);
        recyclerView.setAdapter(adapter);




        // isSelf must be set before this point. The top view is hidden in both branches; only the
        // tag row depends on who is viewing.
        if(isSelf) {
            tagFlowLayout.setVisibility(View.VISIBLE);
            topView.setVisibility(View.GONE);
        } else {
            // 查看别人的页面 不显示tag
            tagFlowLayout.setVisibility(View.GONE);
            topView.setVisibility(View.GONE);
        }

        //空数据
        emptyView = EmptyViewHelper.create(mContext, R.drawable.pic_default_content, "目前还没有内容哦~");
        // Attaches the empty-content view to the refresh container through the base-class helper.
        addCommonEmptyView(refreshContainer,emptyView);
        // Runs last because it needs tagFlowLayout from findViewById. After it, selectedTag is set
        // and reloadData can issue requests.
        initTagFlow();


    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        presenter = new ActivityPresenter(this);
        // getArguments() must be non-null, which newInstance ensures. A missing "queryType" falls
        // back to index 1.
        queryType = getArguments().getInt("queryType", 1);
        queryUserId = getArguments().getString("queryUserId");
        source = getArguments().getInt("source",0);
        // Paired with the unregister call in onDestroy. Without it, the @Subscribe methods below
        // would never be called.
        EventBusHelper.getInstance().register(this);
        // queryUserId must be non-null here because equals is called on it. isSelf chooses between
        // the by-type and by-user presenter calls for the fragment's lifetime.
        isSelf = queryUserId.equals(ProjectManager.getUserId());
    }

    /**
     * Any CommunityPostsDetailRefresh event reloads the list with the current tag or user, on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(CommunityPostsDetailRefresh comment) {
        reloadData();
    }

    @Override
    protected void setListener() {
        // The refresh listener and the load-more listener each receive this fragment.
        refreshLayout.setOnRefreshListener(new ResumeSmsCallback(this));
        refreshLayout.setOnLoadMoreListener(new ActivityLoadMoreListener(this));
    }

    /**
     * A successful publish update reloads the current list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePublish(PublishUpdateSuccess pus){
        reloadData();
    }

    /**
     * Packs queryType (a tag index), queryUserId and source into the arguments that onQdCreated
     * reads back.
     */
    public static MineActivityPageFragment newInstance(int queryType,String queryUserId,int source) {
        MineActivityPageFragment fragment = new MineActivityPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("queryType", queryType);
        bundle.putString("queryUserId", queryUserId);
        bundle.putInt("source",source);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void finishLoading() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void appendItems(List<ActivityPiazzaDTO> posts) {
        // Adds the presenter's next page to the end of the adapter's list.
        adapter.addItems(posts);
    }

    @Override
    public void showItems(List<ActivityPiazzaDTO> posts){
        // Replaces the adapter's contents with the first page.
        adapter.setItems(posts);
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onError(String message) {

    }

    /**
     * true puts the footer into its no-more-data state; false only ends the current load-more.
     */
    @Override
    public void onRefreshFinished(boolean success) {
        if (success) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onDestroy() {
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }

}
