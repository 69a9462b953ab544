/*
 * Lists topic posts page by page, using a PublishQueryData that the host supplies through
 * setQueryData. frType picks one of two three-entry tag sets: 0 for the publish tags, 1 for the
 * sell tags. Before every request, applyTagType writes the selected tag's type into the shared
 * queryData. Choosing a tag or setting new query data clears the adapter and starts autoRefresh;
 * the refresh and load-more listeners then call back into the fragment. PersonHomePresenter
 * delivers pages through the PublishListContract.View methods. EventBus events remove deleted
 * posts and reload after a publish update.
 */
package com.taldabex.community.business.mine.home.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.taldabex.community.R;
import com.taldabex.community.biz.community.contract.PublishListContract;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.biz.community.enums.MinePublishType;
import com.taldabex.community.biz.community.presenter.PersonHomePresenter;
import com.taldabex.community.base.common.statistics.EventTracker;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.community.business.community.adapter.PublishListRecycAdapter;
import com.taldabex.community.business.community.adapter.TagFlowAdapter;
import com.taldabex.community.business.community.bean.PublishMainTabBean;
import com.taldabex.community.business.community.bean.PublishQueryData;
import com.taldabex.community.business.community.bean.TagBean;
import com.taldabex.community.business.community.bean.TopicCommonBean;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.constant.eventbus.CommunityPostDelSuccess;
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

public class MineInteractiveListPageFragment extends QDBaseFragment implements PublishListContract.View {

    private PublishMainTabBean tabBean;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View emptyView;
    private PublishListRecycAdapter adapter;

    private QdRefreshHeader refreshHeader;
    private ClassicsFooter footer;
    private LinearLayoutManager layoutManager;
    private PersonHomePresenter presenter;
    /**
     * Null until setQueryData. While it is null, reloadData and loadMore only end the refresh or
     * load-more animation. applyTagType changes this object in place before each request.
     */
    private PublishQueryData queryData;
    private TagFlowLayout tagFlowLayout;
    private TagFlowAdapter publishTagAdapter;
    /**
     * Holds the current selection for each tag set. Only the set that matches frType is ever
     * built, so the other tag stays null.
     */
    TagBean publishTag;
    TagBean sellTag;
    private List<TagBean> publishTags = new ArrayList<>();
    private List<TagBean> sellTags = new ArrayList<>();
    private TagFlowAdapter sellTagAdapter;

    private LinearLayout rootLayout;
    private RelativeLayout refreshContainer;


    /**
     * Read from the arguments (default 0). A value other than 0 or 1 builds no tag adapter, and
     * applyTagType then leaves queryData's topic type unchanged.
     */
    private int frType;

    /**
     * Argument keys written by newInstance and read back in onQdCreated.
     */
    public static final String KEY_TAB_TYPE = "tab_type";
    public static final String KEY_FR_TYPE = "fr_type";


    /**
     * tabType is stored as a Serializable, so PublishMainTabBean must be Serializable for
     * putSerializable to accept it.
     */
    public static MineInteractiveListPageFragment newInstance(PublishMainTabBean tabType, int frType) {

        Bundle args = new Bundle();
        MineInteractiveListPageFragment fragment = new MineInteractiveListPageFragment();
        args.putSerializable(KEY_TAB_TYPE, tabType);
        args.putInt(KEY_FR_TYPE, frType);
        fragment.setArguments(args);
        return fragment;

    }


    /**
     * Stores the query and clears and refreshes the list. The same object is used by every later
     * reloadData and loadMore, including those started by tags or events.
     */
    public void setQueryData(PublishQueryData queryData) {
        this.queryData = queryData;
        refreshList();
    }

    /**
     * Copies the type of the tag for the current frType into queryData. For example, with frType 1
     * and the second sell tag selected, queryData gets PublishType.Publish's value. A null tag
     * leaves the previous value in place.
     */
    private void applyTagType(){
        if(queryData!=null){
            switch (frType) {
                case 0:
                    if(publishTag!=null)
                    queryData.setMyTopicType(publishTag.getTagType());
                    break;
                case 1:
                    if(sellTag!=null)
                    queryData.setMyTopicType(sellTag.getTagType());
                    break;
            }
        }
    }


    /**
     * The sell and publish variants differ only in which selected tag's name they send as "title".
     */
    void reportSellSubType() {
        Map<String, String> properties = new HashMap<>();
        properties.put("title", sellTag.getTagName());
        EventTracker.getInstance().trackEvent("event_mineCommunity_subType", properties);
    }

    void reportPublishSubType() {
        Map<String, String> properties = new HashMap<>();
        properties.put("title", publishTag.getTagName());
        EventTracker.getInstance().trackEvent("event_mineCommunity_subType", properties);
    }

    /**
     * The list is emptied and the empty view hidden before refreshLayout.autoRefresh(), so items
     * from the previous tag or query do not stay visible while the new one loads. Before initView,
     * refreshLayout is null and nothing happens.
     */
    void refreshList() {
        if (refreshLayout != null) {
            adapter.clearItems();
            hideEmptyView();
            refreshLayout.autoRefresh();
        }

    }

    /**
     * applyTagType runs first so the request carries the tag the user currently sees. The false
     * flag is passed to the presenter unchanged.
     */
    void reloadData() {
        if (queryData != null) {
            applyTagType();
            presenter.loadData(queryData, false);
        } else {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Asks for the next page with the same query and tag type. Without queryData, the load-more
     * animation is simply ended.
     */
    void loadMore() {
        if (queryData != null) {
            applyTagType();
            presenter.loadMoreData(queryData);
        } else {
            refreshLayout.finishLoadMore();
        }
    }


    /**
     * Must run after tagFlowLayout is found, since both branches attach an adapter to it.
     */
    private void setupTags(){
        switch (frType) {
            case 0:
                setupPublishTags();
                break;
            case 1:
                setupSellTags();
                break;
        }
    }

    /**
     * Always starts on position 0 (all), whatever the arguments say. The selection is set
     * directly, and the listener handles later taps.
     */
    private void setupSellTags() {
        initSellTags();
        sellTagAdapter = new TagFlowAdapter(mContext, sellTags);
        sellTagAdapter.setOnTagSelectListener(new TagFlowAdapter.OnTagSelectListener() {
            @Override
            public void onSelected(int position) {
                // An out-of-range position keeps the old tag, but the list is still cleared,
                // refreshed and reported.
                if (sellTags != null && sellTags.size() > position) {
                    sellTag = sellTags.get(position);
                }
                refreshList();
                reportSellSubType();
            }

        });
        tagFlowLayout.setAdapter(sellTagAdapter);
        sellTagAdapter.setSelectedPosition(0);
        sellTag = sellTags.get(0);
    }

    private void setupPublishTags() {
        initPublishTags();
        publishTagAdapter = new TagFlowAdapter(mContext, publishTags);
        publishTagAdapter.setOnTagSelectListener(new TagFlowAdapter.OnTagSelectListener() {
            @Override
            public void onSelected(int position) {
                // Same guard as the sell listener: the refresh and report still run when the
                // position is out of range.
                if (publishTags != null && publishTags.size() > position) {
                    publishTag = publishTags.get(position);
                }
                refreshList();
                reportPublishSubType();
            }

        });
        tagFlowLayout.setAdapter(publishTagAdapter);
        publishTagAdapter.setSelectedPosition(0);
        publishTag = publishTags.get(0);
    }

    /**
     * Same three types, in the same order, as the publish set. Only the labels of the second and
     * third entries differ, so position 1 maps to Publish and position 2 to Attend in both sets.
     */
    private void initSellTags() {
        sellTags.clear();
        TagBean allTag = new TagBean();
        allTag.setTagName("全部");
        allTag.setTagType(MinePublishType.PublishType.All.getMinePublishType());
        sellTags.add(allTag);
        TagBean myCreateTag = new TagBean();
        myCreateTag.setTagName("我卖的");
        myCreateTag.setTagType(MinePublishType.PublishType.Publish.getMinePublishType());
        sellTags.add(myCreateTag);
        TagBean myBuyTag = new TagBean();
        myBuyTag.setTagName("我看的");
        myBuyTag.setTagType(MinePublishType.PublishType.Attend.getMinePublishType());
        sellTags.add(myBuyTag);
    }

    /**
     * Clearing first keeps exactly three tags if this runs again.
     */
    private void initPublishTags() {
        publishTags.clear();
        TagBean allTag = new TagBean();
        allTag.setTagName("全部");
        allTag.setTagType(MinePublishType.PublishType.All.getMinePublishType());
        publishTags.add(allTag);
        TagBean myCreateTag = new TagBean();
        myCreateTag.setTagName("我发布的");
        myCreateTag.setTagType(MinePublishType.PublishType.Publish.getMinePublishType());
        publishTags.add(myCreateTag);
        TagBean myBuyTag = new TagBean();
        myBuyTag.setTagName("我参与的");
        myBuyTag.setTagType(MinePublishType.PublishType.Attend.getMinePublishType());
        publishTags.add(myBuyTag);
    }


    /**
     * Removes the deleted topic by its id, so no reload is needed. A null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deletePost(CommunityPostDelSuccess success) {
        if (success != null) {
            adapter.removeItem(success.getTopicId());
        }
    }

    @Override
    public void onTagChanged(TagBean tagInfo) {

    }

    /**
     * Loads with the current queryData, or only ends the refresh animation if none has been set
     * yet.
     */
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


        // Header and footer setup is the same as the activity page: load-more enabled and a header
        // drag limit of twice its height.
        refreshHeader = new QdRefreshHeader(getContext());
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setEnableLoadMore(true);
        footer = new ClassicsFooter(mContext);
        refreshLayout.setRefreshFooter(footer);
        refreshHeader.setHeaderBgcolor(R.color.color_F1F2F6);
        refreshLayout.setHeaderMaxDragRate(2f);


        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PublishListRecycAdapter(mContext, false, 3);
        recyclerView.setAdapter(adapter);


        rootLayout = (LinearLayout) findViewById(R.id.rl_root_contain);
        refreshContainer = (RelativeLayout) findViewById(R.id.rl_refresh_contain);

        // 空数据
        emptyView = EmptyViewHelper.create
                (mContext, R.drawable.pic_default_content, "目前还没有内容哦~");
        // Attaches the empty-content view to the refresh container through the base-class helper.
        addCommonEmptyView(refreshContainer, emptyView);

        // Runs last so tagFlowLayout is ready. It also sets the default tag before the first
        // reloadData.
        setupTags();
    }

    @Override
    public void onPosition(int position) {

    }

    @Override
    public void appendItems(List<TopicCommonBean> comms, CommunityEnums.PostsSortType sortType, String fistSortTopicId) {
        // Adds the next page at the end. Only the list argument is passed to the adapter.
        adapter.addItems(comms);

    }

    @Override
    public void showItems(List<TopicCommonBean> comms) {
        // Replaces the adapter's contents with the first page.
        adapter.setItems(comms);
    }

    @Override
    public void onEmpty() {
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // The presenter is created before the arguments are read. frType falls back to 0, the
        // publish tags, when the key is missing.
        presenter = new PersonHomePresenter(this);
        tabBean = (PublishMainTabBean) getArguments().getSerializable(KEY_TAB_TYPE);
        frType = getArguments().getInt(KEY_FR_TYPE);
        // Paired with the unregister call in onDestroy, which is needed for the two @Subscribe
        // handlers to receive events.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void setListener() {
        // Both listeners are given this fragment.
        refreshLayout.setOnRefreshListener(new InteractiveRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new InteractiveLoadMoreListener(this));
    }

    /**
     * Keeps the current queryData and tag. If queryData was never set, only
     * refreshLayout.finishRefresh() is called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePublish(PublishUpdateSuccess pus) {
        reloadData();
    }






    /**
     * true marks the footer as having no more data; false only ends the current load-more.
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
    public void finishLoading() {
        refreshLayout.finishRefresh();
    }

}
