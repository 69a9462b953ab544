/*
 * Shows the community posts list with an optional row of theme tags above it and a button that
 * opens the publish page. onQdCreated builds the presenter. getData requests the tags and places
 * the posts fragment, and the tags come back through setThemeTagLayout. Pull gestures are
 * forwarded to the posts fragment. The fragment in turn drives the scroll view's refresh indicator
 * through socialListener.
 */
package com.taldabex.community.business.community.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.taldabex.community.R;
import com.taldabex.community.business.community.bean.TagBean;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.statistics.report.StatisticsReporter;
import com.taldabex.community.statistics.constants.StatisticsConstants;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.contract.PublishTopicContract;
import com.taldabex.community.detail.fragment.TopicPostsFragment;
import com.taldabex.community.topic.comment.fragment.PostTagFragment;
import com.taldabex.community.publish.presenter.PublishPresenter;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.List;

public class CommunityPostsActivity extends QDBaseTitleActivity implements PublishTopicContract.PublishTopicView {
    private RefreshableScrollView scrollView;
    private FrameLayout tabFrame;
    private PublishTopicContract.PublishTopicPresenter presenter;
    private TopicPostsFragment listFragment;
    private LinearLayout sendLayout;

    /**
     * Handed to the posts fragment. The isRefreshing checks keep the indicator from being started
     * or stopped twice when the fragment repeats a call.
     */
    TopicPostsFragment.PostsListener socialListener = new TopicPostsFragment.PostsListener() {
        @Override
        public void setNoMore(boolean noMore) {
            scrollView.setNoMore(noMore);
        }

        @Override
        public void setRefreshing() {
            // Starts the indicator only when it is not already running, for example when the
            // fragment begins a load that was not triggered by a pull.
            if (!scrollView.isRefreshing()) {
                scrollView.setRefreshing(true);
            }
        }

        @Override
        public void onTagSelected(TagBean tagBean) {

        }

        @Override
        public void onTopicCount(int count) {

        }

        @Override
        public void setRefreshComplete() {
            if (scrollView.isRefreshing()) {
                scrollView.onRefreshComplete();
            }
        }

        @Override
        public void hideEmptyView() {

        }

        @Override
        public void showEmptyView() {

        }
    };

    @Override
    protected void getData() {
        presenter.loadThemeTags();
        // The fragment exists only from here on. Pull gestures before this point find listFragment
        // null and do nothing.
        listFragment = TopicPostsFragment.newSocialPosts(socialListener);
        getSupportFragmentManager().beginTransaction().replace(R.id.community_social_list_frame, listFragment).commit();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.community_title_social_list);
    }

    @Override
    protected void initView() {
        scrollView = (RefreshableScrollView) findViewById(R.id.community_posts_refreshScrollView);
        // BOTH enables a pull down to refresh and a pull up to load more posts.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        tabFrame = (FrameLayout) findViewById(R.id.community_social_tab_frame);
        sendLayout = (LinearLayout) findViewById(R.id.community_include_button_sendLayout);
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        presenter = new PublishPresenter(this);
    }

    @Override
    protected void setListener() {
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (listFragment != null) {
                    listFragment.refreshTopics();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (listFragment != null) {
                    listFragment.loadMoreTopics();
                }
            }
        });
        sendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openPublishPostsTransition(mContext);
                // Reported without extra parameters, unlike the click events on the profile page.
                StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_030_04_01, StatisticsConstants.EventIds.EVENT_PREPAREPOST_CLICK);

            }
        });
    }

    @Override
    public void setThemeTagLayout(@NonNull List<TagBean> tags) {
        // The list is declared non-null. An empty list hides the tag area with GONE, so it takes
        // up no space and no tag fragment is created.
        if(tags.size()>0){
            // commitAllowingStateLoss lets the tag fragment be placed even if the tags arrive
            // after the activity state was saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.community_social_tab_frame, PostTagFragment.newInstance(tags)).commitAllowingStateLoss();
            tabFrame.setVisibility(View.VISIBLE);
        }else{
            tabFrame.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_activity_posts_list;
    }

    /**
     * The publish contract's submit callbacks are left empty on this page.
     */
    @Override
    public void submitAfter() {

    }

    @Override
    public void submitTopicSuccess() {

    }
}
