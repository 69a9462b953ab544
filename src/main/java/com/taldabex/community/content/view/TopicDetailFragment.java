/*
 * Shows a topic's detail page: a banner, a type label, a title and an HTML body in a web view,
 * with a paged post feed below them hosted as a child fragment, all inside a scroll view that only
 * allows pull-up. getData unpacks the detail bean from the "topic" argument, binds the header,
 * creates the feed with the NEW query and picks which child of the view switcher to show from the
 * topic's step. Two tab strips carry the same four tabs and mirror each other's selection, but
 * only a selection in tabLayout changes the feed's query and refreshes it. The feed reports back
 * through flowCallback, which ends the scroll view's load and sets its no-more state.
 */
package com.taldabex.community.content.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.android.material.tabs.TabLayout;
import com.taldabex.community.R;
import com.taldabex.community.business.community.bean.TagBean;
import com.taldabex.community.business.community.bean.TopicCommonBean;
import com.taldabex.community.business.community.bean.postsdetail.PostsDetailBean;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.business.community.enums.CommunityTopicTypeEnum;
import com.taldabex.community.business.community.widget.CommunityWebView;
import com.taldabex.community.utils.ScrollUtils;
import com.taldabex.community.detail.fragment.TopicPostsFragment;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.image.loader.ImageLoader;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.List;

/**
 * 话题详情
 */

public class TopicDetailFragment extends QDBaseFragment {

    /**
     * Set up in initView with pull-up as its only mode; flowCallback and the refresh listener both
     * use it.
     */
    private RefreshableScrollView refreshScrollView;
    private LinearLayout contentLayout;

    private ImageView bannerImage;
    private TextView typeText;
    private TextView titleText;

    /**
     * Holds the same four tabs as tabLayout, in the same order; setListener keeps the two
     * selections in step by position, and hideHoverTabs and showHoverTabs toggle its visibility.
     */
    private TabLayout hoverTabLayout;
    private TabLayout tabLayout;
    private CommunityWebView webView;

    /**
     * Child 0 is the ongoing view and child 1 is the ended view; see showOngoingView and
     * showOverView.
     */
    private ViewSwitcher viewSwitcher;

    //话题帖子
    private TopicPostsFragment flowPostsFragment;
    //帖子列表回调
    private TopicPostsFragment.PostsListener flowCallback = new TopicPostsFragment.PostsListener() {
        @Override
        public void setRefreshing() {

        }

        @Override
        public void setRefreshComplete() {
            // Ends the spinner each time the feed reports completion, without first checking
            // isRefreshing.
            refreshScrollView.onRefreshComplete();
        }

        @Override
        public void hideEmptyView() {

        }

        @Override
        public void showEmptyView() {

        }

        @Override
        public void setNoMore(boolean enabled) {
            // The no-more state is set only for pull-up, which is the only mode initView enables.
            refreshScrollView.setModeNoMore(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH, enabled);
        }

        @Override
        public void onTagSelected(TagBean currentTag) {

        }

        @Override
        public void onTopicCount(int count) {

        }
    };

    /**
     * Reads the topicId field, so it has to be called after getData has assigned it; the feed is
     * wired to flowCallback.
     */
    private TopicPostsFragment createFlowFragment(CommunityEnums.TopicQueryType queryType) {
        return TopicPostsFragment.newFlowPostsWithListener(topicId, queryType, flowCallback);
    }

    private LinearLayout sendLayout;

    /**
     * 设置数据
     */
    @Override
    protected void getData() {

        if (!isAdded() || getArguments() == null) {
            return;
        }

        // The key matches the one newInstance writes.
        PostsDetailBean postsDetailBean = (PostsDetailBean) getArguments().getSerializable("topic");

        TopicCommonBean topicCommonBean = postsDetailBean.getCommonInfo();

        // Without common info, nothing is bound and the feed is never created, which leaves
        // flowPostsFragment null; the pull-up and tab handlers check for that.
        if (topicCommonBean == null) {
            return;
        }

        // Stored before createFlowFragment runs, because that method reads this field rather than
        // taking the id as an argument.
        this.topicId = topicCommonBean.getTopicId();

        this.parentTopicId = topicCommonBean.getParentTopicId();
        // 基本信息
        bindTopicInfo(topicCommonBean);

        // 帖子列表
        flowPostsFragment = createFlowFragment(CommunityEnums.TopicQueryType.NEW);
        // Uses the child fragment manager so the feed is nested in this fragment.
        // commitAllowingStateLoss lets the transaction go through even after the state has been
        // saved, at the risk of the change not being restored.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.community_topic_detail_flowPostsFrame, flowPostsFragment).commitAllowingStateLoss();


        /**
         是否显示更多，如果isCollapse为true,显示查看全文,否则显示详情内容
         */
        webView.setDefaultShowAll(!topicCommonBean.isCollapse());

        /**
         设置详情内容(将需要进行html格式加载的内容加载到webView上去)
         */
        webView.loadHtml(topicCommonBean.getTopicContent());

        bindSendButton(topicCommonBean.getTopicId(), topicCommonBean.getTopicTitle(), topicCommonBean.getSubTopicType());

        // The step value is mapped to a topic status. NOT_START, ONGOING and any other matched
        // value show child 0; only OVER shows child 1, the ended page.
        switch (CommunityTopicTypeEnum.TopicStatus.valueToEnum(topicCommonBean.getStep())) {
            case NOT_START:
            case ONGOING:
                showOngoingView();
                break;
            case OVER:
                showOverView();
                break;
            default:
                showOngoingView();
                break;
        }

    }


    /**
     * 发送按钮点击事件
     */
    private void bindSendButton(final String topicId, final String title, final int subTopicType) {

        sendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    /**
     * 绑定话题信息
     */
    private void bindTopicInfo(TopicCommonBean topicCommonBean) {

        // The banner uses only the first image. A null or empty list passes an empty string to the
        // loader instead of skipping the call.
        List<String> imageList = topicCommonBean.getTopicImage();
        String image = "";
        if (imageList != null && imageList.size() > 0) {
            image = imageList.get(0);
        }
        ImageLoader.qdLoad(mContext, image, bannerImage);


        // The label is set only for the ShowPic and Discuss types; any other type leaves it as the
        // layout defines it.
        if (topicCommonBean.getSubTopicType() == CommunityTopicTypeEnum.ShowPic.getType()) {
            typeText.setText(R.string.community_topic_detail_showpic);
        } else if (topicCommonBean.getSubTopicType() == CommunityTopicTypeEnum.Discuss.getType()) {
            typeText.setText(R.string.community_topic_detail_talk);
        }

        // An empty or null title leaves the title view's existing text in place.
        if (!TextUtils.isEmpty(topicCommonBean.getTopicTitle())) {
            titleText.setText(topicCommonBean.getTopicTitle());
        }
    }

    @Override
    protected void initView() {


        refreshScrollView = (RefreshableScrollView) findViewById(R.id.community_topic_detail_nestedScrollView);
        // Only pull-up is enabled, which is why the pull-down callback in setListener has an empty
        // body.
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);

        contentLayout = (LinearLayout) findViewById(R.id.community_topic_detail_contentLayout);

        bannerImage = (ImageView) findViewById(R.id.community_topic_detail_banner);
        typeText = (TextView) findViewById(R.id.community_topic_detail_type);
        titleText = (TextView) findViewById(R.id.community_topic_detail_title);
        hoverTabLayout = (TabLayout) findViewById(R.id.community_topic_detail_hoverTabLayout);
        tabLayout = (TabLayout) findViewById(R.id.community_topic_detail_tabLayout);
        webView = (CommunityWebView) findViewById(R.id.community_topic_detail_webView);

        viewSwitcher = (ViewSwitcher) findViewById(R.id.community_topic_detail_viewSwitcher);

        // The send button and its label come from an included button layout, looked up by the
        // include's ids.
        sendLayout = (LinearLayout) findViewById(R.id.community_include_button_sendLayout);
        TextView text = (TextView) findViewById(R.id.community_include_button_text);
        text.setText(R.string.common_send_join);
        // 结束页面
        text = (TextView) findViewById(R.id.community_activity_unjoin_over);
        text.setText("话题已结束");

        // Both strips get the same four tabs in the same order; the sync listeners and the query
        // switch in setListener depend on that order, matching tabs by position.
        addTabs();

    }


    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnPullRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                /**
                 禁用下拉刷新
                 */

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                /**
                 上拉加载更多
                 */

                if (flowPostsFragment != null) {
                    // Asks the feed for the next page under its current query; if getData never
                    // created the feed, the pull does nothing.
                    flowPostsFragment.loadMoreTopics();
                }
            }
        });

        hoverTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // 同步两个Tab选择项
                TabLayout.Tab activeTab = tabLayout.getTabAt(tab.getPosition());
                if (activeTab != null && !activeTab.isSelected()) {
                    activeTab.select();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 同步两个Tab选择项
                TabLayout.Tab activeTab = hoverTabLayout.getTabAt(tab.getPosition());
                // Same mirroring as in the hover listener. A tap on the hover strip arrives here
                // through select(), so the query change below runs once, whichever strip was
                // tapped.
                if (activeTab != null && !activeTab.isSelected()) {
                    activeTab.select();
                }
                if (flowPostsFragment == null) {
                    return;
                }
                // Maps the tab position to a query: 0 is NEW, 1 is HOT, 2 is PROJECT and 3 is
                // MINE, and any other position refreshes with the query unchanged. For example,
                // tapping the third hover tab selects position 2 here, which sets PROJECT and then
                // refreshes the feed.
                switch (tab.getPosition()) {

                    // 最新
                    case 0:
                        flowPostsFragment.setQueryType(CommunityEnums.TopicQueryType.NEW);
                        flowPostsFragment.refreshTopics();
                        break;

                    // 热门
                    case 1:
                        flowPostsFragment.setQueryType(CommunityEnums.TopicQueryType.HOT);
                        flowPostsFragment.refreshTopics();
                        break;

                    // 本项目
                    case 2:
                        flowPostsFragment.setQueryType(CommunityEnums.TopicQueryType.PROJECT);
                        flowPostsFragment.refreshTopics();
                        break;

                    // 我的
                    case 3:
                        flowPostsFragment.setQueryType(CommunityEnums.TopicQueryType.MINE);
                        flowPostsFragment.refreshTopics();
                        break;

                    default:
                        flowPostsFragment.refreshTopics();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Tapping the tab that is already selected does not refresh the feed.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    //这个页面的话题id
    private String topicId;
    //父话题的id

    private String parentTopicId;

    /**
     * Only the detail bean is packed, under "topic"; topicId and parentTopicId are read out of it
     * later, in getData.
     */
    public static TopicDetailFragment newInstance(PostsDetailBean postsDetailBean) {
        TopicDetailFragment fragment = new TopicDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("topic", postsDetailBean);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 禁止过度滚动
     */
    private void disableOverScroll() {
        ScrollUtils.smoothScrollToTop(refreshScrollView.getRefreshableView());
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_topic_detail;
    }

    private void addTabs() {



        hoverTabLayout.addTab(hoverTabLayout.newTab().setText(getString(R.string.community_social_tab_new)));
        hoverTabLayout.addTab(hoverTabLayout.newTab().setText(getString(R.string.community_social_tab_hot)));
        hoverTabLayout.addTab(hoverTabLayout.newTab().setText(getString(R.string.community_social_tab_project)));
        hoverTabLayout.addTab(hoverTabLayout.newTab().setText(getString(R.string.community_social_tab_mine)));


        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.community_social_tab_new)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.community_social_tab_hot)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.community_social_tab_project)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.community_social_tab_mine)));
    }

    /**
     * 隐去tab
     */
    private void hideHoverTabs() {
        hoverTabLayout.setVisibility(View.GONE);
    }

    /**
     * 显示tab
     */
    private void showHoverTabs() {
        hoverTabLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示进行中的页面
     */
    private void showOngoingView() {

        viewSwitcher.setDisplayedChild(0);

    }

    /**
     * 显示已经结束的页面
     */
    private void showOverView() {

        viewSwitcher.setDisplayedChild(1);
    }

}
