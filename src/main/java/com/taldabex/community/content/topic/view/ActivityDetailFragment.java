/*
 * Builds an activity post's detail screen from the PostsDetailBean and topic id stored in its
 * arguments. getData reads them back, fills the header, user, info, enroll and buttons containers
 * with child fragments, loads the post HTML into the web view, and reads the activity step to
 * decide whether the activity has started. initView has to run before setListener, because the
 * scroll listener reads refreshScrollView and contentLayout. Once hasStarted is true, scrolling
 * past the content height flips the ViewSwitcher to its posts page. Scrolling back above that
 * height, or an auto refresh from a posts tab, returns it to the content page.
 */
package com.taldabex.community.content.topic.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.ViewSwitcher;

import com.taldabex.community.R;
import com.taldabex.community.business.community.adapter.FragmentTitlePagerAdapter;
import com.taldabex.community.business.community.bean.postsdetail.ActivityDetailBean;
import com.taldabex.community.business.community.bean.postsdetail.PostsDetailBean;
import com.taldabex.community.business.community.enums.CommunityActiveEnums;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.business.community.widget.CommunityWebView;
import com.taldabex.community.utils.ScrollUtils;
import com.taldabex.community.activity.detail.ActivityHeaderFragment;
import com.taldabex.community.activity.detail.ActivityInfoFragment;
import com.taldabex.community.activity.detail.ActivityUserFragment;
import com.taldabex.community.topic.comment.fragment.CommentListFragment;
import com.taldabex.community.topic.comment.fragment.EnrollPraiseFragment;
import com.taldabex.community.detail.fragment.TopicDetailRefreshPostsFragment;
import com.taldabex.community.detail.fragment.TopicPostsFragment;
import com.taldabex.community.detail.fragment.TopicRefreshPostsFragment;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

public class ActivityDetailFragment extends QDBaseFragment {

    /**
     * Pull-to-refresh wrapper around the page. initView sets its mode to DISABLED, and the
     * ScrollView inside it is kept in scrollView for the scroll-to-top calls.
     */
    private RefreshableScrollView refreshScrollView;
    private ScrollView scrollView;
    private LinearLayout contentLayout;
    private CommunityWebView contentWebView;
    /**
     * Child 0 is the content page and child 1 is the posts page. In this class only showContent
     * and showPostsPage change the displayed child.
     */
    private ViewSwitcher viewSwitcher;
    /**
     * updateActivityStatus hides this view for the STARTED, OVER and ENROLLING steps; any other
     * step leaves its visibility as the layout set it.
     */
    private View postsItem;

    /**
     * Assigned only when the bean carries activity info.
     */
    private EnrollPraiseFragment enrollFragment;

    private TopicDetailRefreshPostsFragment subFragment;

    /**
     * Gate for the scroll listener. It defaults to false and only updateActivityStatus changes it,
     * so while it is false scrolling never switches pages.
     */
    private boolean hasStarted = false;

    /**
     * Forwards the comment list's load-more flag and its refresh-finished signal to
     * refreshScrollView.
     */
    CommentListFragment.CommentListListener loadMoreCallback = new CommentListFragment.CommentListListener() {
        @Override
        public void setLoadMoreEnabled(boolean enabled) {
            refreshScrollView.setNoMore(enabled);
        }

        @Override
        public void finishRefresh() {
            refreshScrollView.onRefreshComplete();
        }
    };

    /**
     * Passed to both posts tabs built in setupTopicTabs. An auto refresh in either tab scrolls
     * this screen up and brings back the content page.
     */
    TopicRefreshPostsFragment.RefreshListener dataLoadedCallback = new TopicRefreshPostsFragment.RefreshListener() {
        @Override
        public void onAutoRefresh() {
            ScrollUtils.smoothScrollToTop(scrollView);
            showContent();
        }
    };

    /**
     * Returns the switcher to the content page. When it is leaving the posts page (child 1), it
     * first calls smoothScrollToTop on the inner scroll view.
     */
    private void showContent() {
        if (viewSwitcher.getDisplayedChild() == 1) {
            ScrollUtils.smoothScrollToTop(scrollView);
        }

        viewSwitcher.setDisplayedChild(0);
    }

    /**
     * The keys "topic" and "topicId" are the ones getData reads back. The bean is stored with
     * putSerializable.
     */
    public static ActivityDetailFragment newInstance(PostsDetailBean postsDetail, String topicId) {
        ActivityDetailFragment fragment = new ActivityDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("topic", postsDetail);
        args.putString("topicId", topicId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds hot and new tabs from TopicPostsFragment for a started or finished activity. Both
     * tabs use the ACTIVE hover flow type, and their titles come from string resources.
     */
    private void setupActivityTabs(String topicId) {
        FragmentTitlePagerAdapter adapter = new FragmentTitlePagerAdapter(getChildFragmentManager());
        adapter.addFragment(TopicPostsFragment.newFlowPosts(topicId, CommunityEnums.TopicQueryType.HOT, CommunityEnums.TopicHoverFlowType.ACTIVE), getString(R.string.community_social_tab_hot));
        adapter.addFragment(TopicPostsFragment.newFlowPosts(topicId, CommunityEnums.TopicQueryType.NEW, CommunityEnums.TopicHoverFlowType.ACTIVE), getString(R.string.community_social_tab_new));
    }

    /**
     * Builds the same hot and new pair from TopicRefreshPostsFragment, passing dataLoadedCallback
     * so these tabs can report auto refreshes back to this fragment.
     */
    private void setupTopicTabs(String topicId) {
        FragmentTitlePagerAdapter adapter = new FragmentTitlePagerAdapter(getChildFragmentManager());
        adapter.addFragment(TopicRefreshPostsFragment.newFlowInstance(topicId, CommunityEnums.TopicQueryType.HOT, CommunityEnums.TopicHoverFlowType.ACTIVE, dataLoadedCallback), getString(R.string.community_social_tab_hot));
        adapter.addFragment(TopicRefreshPostsFragment.newFlowInstance(topicId, CommunityEnums.TopicQueryType.NEW, CommunityEnums.TopicHoverFlowType.ACTIVE, dataLoadedCallback), getString(R.string.community_social_tab_new));
    }

    private void showInfoFragment(PostsDetailBean postsDetail) {
        ActivityInfoFragment infoFragment = ActivityInfoFragment.newInstance(postsDetail);
        // replace swaps out any fragment already in the container, so calling getData again does
        // not stack copies. commit schedules the transaction rather than running it at once.
        getFragmentManager().beginTransaction().replace(R.id.community_activity_detail_info_fragment, infoFragment).commit();
    }

    private void showButtonsFragment(PostsDetailBean postsDetail) {
        // Written fully qualified because this class has the same simple name as the buttons
        // fragment in the activity.detail package.
        com.taldabex.community.activity.detail.ActivityDetailFragment buttonsFragment = com.taldabex.community.activity.detail.ActivityDetailFragment.newInstance(postsDetail);
        getFragmentManager().beginTransaction().replace(R.id.community_activity_detail_buttons_fragment, buttonsFragment).commit();
    }

    /**
     * Maps the activity step to a status. STARTED and OVER set hasStarted, build the activity tabs
     * and hide postsItem. ENROLLING clears hasStarted and hides postsItem. Any other status, a
     * null bean or missing activity info changes nothing.
     */
    private void updateActivityStatus(PostsDetailBean postsDetail, String topicId) {

        if (postsDetail != null && postsDetail.getActivityInfo() != null) {
            CommunityActiveEnums.ActiveStatus status = CommunityActiveEnums.ActiveStatus.valueToEnum(postsDetail.getActivityInfo().getStep());
            switch (status) {
                case STARTED:
                case OVER:
                    hasStarted = true;
                    setupActivityTabs(topicId);
                    postsItem.setVisibility(View.GONE);
                    break;
                case ENROLLING:
                    hasStarted = false;
                    postsItem.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Switches the wrapper to pull-up only and routes each pull-up to the given comment list's
     * loadMore. The pull-down handler is left empty.
     */
    private void setupLoadMore(final CommentListFragment fragment) {
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                fragment.loadMore();
            }
        });
    }

    private void showEnrollFragment(PostsDetailBean postsDetail, String topicId) {
        if (postsDetail != null && postsDetail.getActivityInfo() != null) {
            ActivityDetailBean activityInfo = postsDetail.getActivityInfo();
            // Passes null as the first argument, then the enroll count and total count from the
            // activity info, in ENROLL mode.
            enrollFragment = EnrollPraiseFragment.newInstance(null,
                    topicId, activityInfo.getEnrollCount(), activityInfo.getActivityTotalCount(), CommunityEnums.EnrollOrPraise.ENROLL);
            getFragmentManager().beginTransaction().replace(R.id.community_activity_detail_enroll_fragment, enrollFragment
            ).commit();
        }
    }

    private void showHeaderFragment(PostsDetailBean postsDetail) {
        getFragmentManager().beginTransaction().replace(R.id.community_activity_detail_header_fragment, ActivityHeaderFragment.newInstance(postsDetail)).commit();
    }

    private void showUserFragment(PostsDetailBean postsDetail) {
        getFragmentManager().beginTransaction().replace(R.id.community_activity_detail_user_fragment, ActivityUserFragment.newInstance(postsDetail)).commit();
    }

    /**
     * Shows child 1. The scroll listener calls this once the scroll offset reaches the content
     * height.
     */
    private void showPostsPage() {
        viewSwitcher.setDisplayedChild(1);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_activity_detail;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {


    }

    @Override
    protected void getData() {
        // Skips when the fragment is not attached or has no arguments; newInstance is what
        // supplies the arguments.
        if (!isAdded() || getArguments() == null) {
            return;
        }

        PostsDetailBean postsDetail = (PostsDetailBean) getArguments().getSerializable("topic");
        String topicId = getArguments().getString("topicId");
        // The header, user, info and enroll containers are filled first, then the tabs and the
        // status, then the buttons. The web content is loaded last.
        showHeaderFragment(postsDetail);
        showUserFragment(postsDetail);
        showInfoFragment(postsDetail);
        showEnrollFragment(postsDetail, topicId);
        setupTopicTabs(topicId);
        updateActivityStatus(postsDetail, topicId);
        showButtonsFragment(postsDetail);
        // HTML is loaded only when common info is present. An isCollapse of true tells the web
        // view not to show everything by default.
        if (postsDetail.getCommonInfo() != null) {
            contentWebView.setDefaultShowAll(!postsDetail.getCommonInfo().isCollapse());
            contentWebView.loadHtml(postsDetail.getCommonInfo().getTopicContent());
        }

        if (postsDetail.getActivityInfo() != null) {
            postsDetail.getActivityInfo().getStep();
        }
    }

    @Override
    protected void initView() {
        refreshScrollView = (RefreshableScrollView) findViewById(R.id.community_activity_detail_nestedScrollView);
        // Pull-to-refresh stays off here; only setupLoadMore switches it to pull-up.
        refreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        scrollView = refreshScrollView.getRefreshableView();
        contentLayout = (LinearLayout) findViewById(R.id.community_activity_detail_contentLayout);
        contentWebView = (CommunityWebView) findViewById(R.id.community_activity_detail_webView);
        viewSwitcher = (ViewSwitcher) findViewById(R.id.community_activity_detail_viewSwitcher);
        postsItem = findViewById(R.id.community_activity_detail_postsItem);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void setListener() {
        // Relies on initView having assigned refreshScrollView and contentLayout.
        refreshScrollView.setScrollViewListener(new RefreshableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(RefreshableScrollView scrollView, int x, int y, int oldx, int oldy) {
                if (hasStarted) {
                    // Compares the vertical offset with the content's measured height. Example:
                    // with content 1500 px tall, y = 1600 shows the posts page and y = 900 shows
                    // the content page.
                    if (y >= contentLayout.getMeasuredHeight()) {
                        showPostsPage();
                    } else {
                        showContent();
                    }
                }
            }
        });
    }
}
