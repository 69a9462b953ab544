/*
 * Builds the detail page of a community activity from a post detail object and a topic id passed
 * in the arguments. getData fills fixed container views with child fragments for header, user,
 * info, enrollment and buttons. It also sets up the hot and new post tabs, applies the activity's
 * current step and loads the post's content into the web view. initView must run first, because
 * getData and setListener use the views it looks up. A ViewSwitcher toggles between content at
 * index 0 and a placeholder at index 1, and the outer refreshable scroll view starts with pulling
 * disabled until setupPullToRefresh turns on pull-up.
 */
package com.taldabex.community.business.community.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.ViewSwitcher;

import com.taldabex.community.R;
import com.taldabex.community.business.community.enums.CommunityActiveEnums;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.utils.ScrollUtils;
import com.taldabex.community.business.community.adapter.ViewPagerAdapter;
import com.taldabex.community.business.community.bean.postsdetail.ActivityDetailBean;
import com.taldabex.community.business.community.bean.postsdetail.PostsDetailBean;
import com.taldabex.community.business.community.fragment.activedetail.ActivityButtonsFragment;
import com.taldabex.community.business.community.fragment.activedetail.ActivityHeaderFragment;
import com.taldabex.community.business.community.fragment.activedetail.ActivityInfoFragment;
import com.taldabex.community.business.community.fragment.activedetail.ActivityUserFragment;
import com.taldabex.community.business.community.fragment.common.CommunityCommentListFragment;
import com.taldabex.community.business.community.fragment.common.CommunityEnrollOrPraiseFragment;
import com.taldabex.community.business.community.fragment.postlist.PostsListFragment;
import com.taldabex.community.business.community.fragment.postlist.PostsListRefreshFragment;
import com.taldabex.community.business.community.fragment.postlist.PostsTabRefreshFragment;
import com.taldabex.community.business.community.weight.CommunityWebView;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

public class CommunityActivityDetailFragment extends QDBaseFragment {


    /**
     * Set by updateActivityState: false while enrolling and true once the activity has started or
     * is over. Any other step leaves it unchanged.
     */
    boolean isActivityStarted = false;
    ScrollView innerScrollView;
    RefreshableScrollView scrollView;
    LinearLayout contentLayout;
    private CommunityEnrollOrPraiseFragment enrollFragment;
    private PostsTabRefreshFragment postsTabFragment;
    private CommunityWebView webView;
    private ViewSwitcher viewSwitcher;
    private View postsItemView;
    /**
     * Built at construction with a reference to this fragment, so child fragments created later
     * can be given these callbacks.
     */
    CommunityCommentListFragment.CommentListCallback commentListListener = new CommentListListener(this);
    PostsListRefreshFragment.RefreshCallback postsListListener = new SendSmsCallback(this);

    /**
     * When the placeholder at index 1 was showing, the inner scroll view is reset before switching
     * back to the content at index 0.
     */
    final void showContentView() {
        if (viewSwitcher.getDisplayedChild() == 1){
            ScrollUtils.resetScroll(innerScrollView);
        }
        viewSwitcher.setDisplayedChild(0);
    }

    final void showPlaceholderView() {
        viewSwitcher.setDisplayedChild(1);
    }


    /**
     * Builds hot and new tabs of plain post list fragments for the given id; the adapter stays
     * local to this method.
     */
    private void setupPostsTabs(String postsId) {
        ViewPagerAdapter mAdapter = new ViewPagerAdapter(getChildFragmentManager());
        mAdapter.addFragment(PostsListFragment.newFlowInstance(postsId, CommunityEnums.TopicQueryType.HOT, CommunityEnums.TopicHoverFlowType.ACTIVE), getString(R.string.community_social_tab_hot));
        mAdapter.addFragment(PostsListFragment.newFlowInstance(postsId, CommunityEnums.TopicQueryType.NEW, CommunityEnums.TopicHoverFlowType.ACTIVE), getString(R.string.community_social_tab_new));
    }

    /**
     * Builds the same two tabs as setupPostsTabs, but with refreshable list fragments that report
     * back through postsListListener.
     */
    private void setupRefreshablePostsTabs(String postsId) {
        ViewPagerAdapter mAdapter = new ViewPagerAdapter(getChildFragmentManager());
        mAdapter.addFragment(PostsListRefreshFragment.newFlowInstance(postsId,
                CommunityEnums.TopicQueryType.HOT, CommunityEnums.TopicHoverFlowType.ACTIVE, postsListListener), getString(R.string.community_social_tab_hot));
        mAdapter.addFragment(PostsListRefreshFragment.newFlowInstance(postsId,
                CommunityEnums.TopicQueryType.NEW, CommunityEnums.TopicHoverFlowType.ACTIVE, postsListListener), getString(R.string.community_social_tab_new));
    }

    @Override
    protected void getData() {

        // Runs only while the fragment is attached and has arguments; "topic" and "topicId" are
        // the keys written by newInstance. postsDetail must be present, since getCommonInfo is
        // called on it directly.
        if (isAdded() && getArguments() != null) {
            PostsDetailBean postsDetail = (PostsDetailBean) getArguments().getSerializable("topic");
            String topicId = getArguments().getString("topicId");
            // Each show call replaces the content of its own container, so running getData again
            // swaps in fresh child fragments instead of stacking them.
            showHeaderFragment(postsDetail);
            showUserFragment(postsDetail);
            showInfoFragment(postsDetail);
            showEnrollFragment(postsDetail, topicId);
            setupRefreshablePostsTabs(topicId);
            updateActivityState(postsDetail, topicId);
            showButtonsFragment(postsDetail);
            // Without common info the web view is left as it is.
            if (postsDetail.getCommonInfo() != null) {
                //Web默认展开
                webView.setDefaultShowAll(!postsDetail.getCommonInfo().isCollapse());
                webView.loadContent(postsDetail.getCommonInfo().getTopicContent());
            }
            if (postsDetail.getActivityInfo() != null) {
                postsDetail.getActivityInfo().getStep();
            }
        }
    }


    @Override
    protected void initView() {
        // Pulling is disabled at the start; setupPullToRefresh is what turns on pull-up.
        scrollView = (RefreshableScrollView) findViewById(R.id.community_activity_detail_nestedScrollView);
        scrollView.setMode(PullToRefreshBase.PullMode.DISABLED);
        // innerScrollView is the ScrollView inside the refreshable wrapper, and showContentView
        // resets its scrolling.
        innerScrollView = scrollView.getRefreshableView();
        contentLayout = (LinearLayout) findViewById(R.id.community_activity_detail_contentLayout);
        webView = (CommunityWebView) findViewById(R.id.community_activity_detail_webView);
        viewSwitcher = (ViewSwitcher) findViewById(R.id.community_activity_detail_viewSwitcher);
        postsItemView = findViewById(R.id.community_activity_detail_postsItem);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void setListener() {
        // Scroll events go to a listener that holds this fragment.
        scrollView.setScrollViewListener(new ScrollListener(this));
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_activity_detail;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    /**
     * Writes the post as a Serializable under "topic" and the id under "topicId", the keys getData
     * reads.
     */
    public static CommunityActivityDetailFragment newInstance(PostsDetailBean postsDetail, String topicId) {
        CommunityActivityDetailFragment fragment = new CommunityActivityDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("topic", postsDetail);
        bundle.putString("topicId", topicId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showButtonsFragment(PostsDetailBean postsDetailBean) {
        getChildFragmentManager().beginTransaction().replace(R.id.community_activity_detail_buttons_fragment, ActivityButtonsFragment.newInstance(postsDetailBean)).commit();
    }

    private void showHeaderFragment(PostsDetailBean postsDetailBean) {
        getChildFragmentManager().beginTransaction().replace(R.id.community_activity_detail_header_fragment, ActivityHeaderFragment.newInstance(postsDetailBean)).commit();
    }

    private void showUserFragment(PostsDetailBean postsDetailBean) {
        getChildFragmentManager().beginTransaction().replace(R.id.community_activity_detail_user_fragment, ActivityUserFragment.newInstance(postsDetailBean)).commit();
    }

    /**
     * Maps the numeric step to an enum with valueToEnum. ENROLLING clears the flag. OVER falls
     * through to STARTED, which sets the flag and builds the plain post tabs from the id passed as
     * photoAlbumId. Both of these branches hide the posts item view, and any other step changes
     * nothing.
     */
    private void updateActivityState(PostsDetailBean detail, String photoAlbumId) {
        if (detail != null && detail.getActivityInfo() != null) {
            CommunityActiveEnums.ActiveStatus step = CommunityActiveEnums.ActiveStatus.valueToEnum(detail.getActivityInfo().getStep());

            switch (step) {
                case ENROLLING:
                    isActivityStarted = false;
                    postsItemView.setVisibility(View.GONE);
                    break;
                case OVER:
                case STARTED:
                    isActivityStarted = true;
                    setupPostsTabs(photoAlbumId);
                    postsItemView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only posts with activity info get an enrollment section; otherwise the container is left
     * untouched. The fragment is built in ENROLL mode from the current and total enroll counts and
     * is kept in enrollFragment.
     */
    private void showEnrollFragment(PostsDetailBean detail, String topicId) {
        if (detail != null && detail.getActivityInfo() != null) {
            ActivityDetailBean activityInfo = detail.getActivityInfo();
            enrollFragment = CommunityEnrollOrPraiseFragment.newInstance(null, topicId, activityInfo.getEnrollCount(), activityInfo.getActivityTotalCount(), CommunityEnums.EnrollOrPraise.ENROLL);
            getChildFragmentManager().beginTransaction().replace(R.id.community_activity_detail_enroll_fragment, enrollFragment).commit();

        }
    }


    private void showInfoFragment(PostsDetailBean postsDetailBean) {
        getChildFragmentManager().beginTransaction().replace(R.id.community_activity_detail_info_fragment, ActivityInfoFragment.newInstance(postsDetailBean)).commit();
    }

    /**
     * Enables pull-up on the outer scroll view and gives the refresh listener this fragment and
     * the comment list fragment, so a pull-up can reach that list.
     */
    private void setupPullToRefresh(CommunityCommentListFragment listFragment) {
        scrollView.setMode(PullToRefreshBase.PullMode.PULL_UP_TO_REFRESH);
        scrollView.setOnRefreshListener(new CodeInputWatcher(this, listFragment));
    }

}
