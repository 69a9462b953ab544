/*
 * Shows the posts under one tag, chosen by the tagId intent extra, in two tabs: newest and
 * hottest. Each tab is backed by its own PostsListFragment in its own container, and only one
 * container is visible at a time. A single pull-to-refresh scroll view serves both tabs: its pull
 * gestures go to whichever fragment is current. The fragments report back through per-tab wrappers
 * that feed one shared listener, which updates the header, the empty state and the refresh
 * indicator. Each tab's no-more flag is kept in a field so that switching tabs restores it on the
 * shared view. initView must run before getData, because loadPosts sets the visibility of
 * containers that initView looks up.
 */
package com.taldabex.community.business.community.activity;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.bean.TagBean;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.business.community.fragment.postlist.PostsListFragment;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.func.navigation.UserNavigator;
import com.taldabex.image.loader.ImageLoader;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

public class CommunityTagPostsActivity extends QDBaseTitleActivity{

    /**
     * Intent extra key whose string value getData reads as the tag id and passes to both
     * fragments.
     */
    public static final String TAG_ID = "tagId";

    private RefreshableScrollView refreshScrollView;
    private ImageView bannerImage;
    private TextView descText;
    private LinearLayout sendLayout;
    private LinearLayout contentLayout;
    private RelativeLayout emptyLayout;

    private TabLayout tabLayout;
    private FrameLayout newsContainer;
    private FrameLayout hotContainer;

    private PostsListFragment newsFragment;
    private PostsListFragment hotFragment;
    private PostsListFragment currentFragment;

    /**
     * Last no-more state each tab reported. The flags are kept apart because the scroll view holds
     * only one flag, and each tab switch restores the flag from here.
     */
    private boolean newsNoMore;
    private boolean hotNoMore;

    private String tagId;
    /**
     * Filled from tag info once a fragment reports it and null until then; the send button passes
     * it with tagId to UserNavigator.sendPostWithTag.
     */
    private String tagName;

    @Override
    protected String getTitleText() {
        // Empty at first; onTagInfo later writes the tag name into the title view.
        return "";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_activity_tag_posts_list;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        refreshScrollView = (RefreshableScrollView) findViewById(R.id.community_tag_posts_refreshScrollView);
        // BOTH enables pull-down and pull-up; setListener routes them to the current fragment's
        // refresh and loadMore.
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);

        bannerImage = (ImageView) findViewById(R.id.community_tag_posts_banner);
        descText = (TextView) findViewById(R.id.community_tag_posts_text);
        sendLayout = (LinearLayout) findViewById(R.id.community_include_button_sendLayout);
        contentLayout = (LinearLayout) findViewById(R.id.community_tab_posts_content_layout);
        emptyLayout = (RelativeLayout) findViewById(R.id.community_tab_posts_empty_layout);

        tabLayout = (TabLayout) findViewById(R.id.community_tag_posts_tabLayout);
        TabLayout.Tab tabNews = tabLayout.newTab().setText("最新");
        TabLayout.Tab tabHot = tabLayout.newTab().setText("最热");

        tabLayout.addTab(tabNews,0);
        tabLayout.addTab(tabHot,1);
        // Index 0 is news and 1 is hot; the tab listener's switch relies on these positions.
        tabNews.select();

        newsContainer = (FrameLayout) findViewById(R.id.community_tag_posts_news);
        hotContainer= (FrameLayout) findViewById(R.id.community_tag_posts_hot);
    }

    @Override
    protected void setListener() {

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Swaps which fragment receives pull gestures, restores that tab's stored no-more
                // flag and shows only its container. Both fragments stay in place, so each tab
                // keeps the posts it has already loaded.
                switch (tab.getPosition()) {
                    case 0:
                        currentFragment = newsFragment;
                        refreshScrollView.setNoMore(newsNoMore);
                        newsContainer.setVisibility(View.VISIBLE);
                        hotContainer.setVisibility(View.GONE);
                        break;
                    case 1 :
                        currentFragment = hotFragment;
                        refreshScrollView.setNoMore(hotNoMore);
                        newsContainer.setVisibility(View.GONE);
                        hotContainer.setVisibility(View.VISIBLE);
                        break;
                    default :
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // currentFragment is first set in loadPosts, so these gestures assume getData has
                // already run.
                currentFragment.refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                currentFragment.loadMore();
            }
        });

        sendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserNavigator.sendPostWithTag(mContext,tagId,tagName);
            }
        });


    }

    @Override
    protected void getData() {
        tagId = getIntent().getStringExtra(TAG_ID);
        loadPosts(tagId);
    }

    /**
     * Both fragments forward to one shared callback, so either can drive the refresh view, the empty layout
     * and the header. Each replace swaps out whatever its container already holds.
     */
    private void loadPosts(String tagId) {
        newsFragment = PostsListFragment.newInstance(tagId, CommunityEnums.TopicQueryType.NEW, tabCallback(true));
        hotFragment = PostsListFragment.newInstance(tagId, CommunityEnums.TopicQueryType.HOT, tabCallback(false));

        getSupportFragmentManager().beginTransaction().replace(R.id.community_tag_posts_news, newsFragment).commit();
        getSupportFragmentManager().beginTransaction().replace(R.id.community_tag_posts_hot, hotFragment).commit();

        // News is the tab selected in initView, so the current fragment and the visible container
        // start on it to match.
        currentFragment = newsFragment;
        newsContainer.setVisibility(View.VISIBLE);
        hotContainer.setVisibility(View.GONE);
    }

    /**
     * Wraps postsListener for one tab, with news telling which tab. Most events pass straight
     * through, but no-more and empty are filtered by tab.
     */
    private PostsListFragment.OnPostsListCallback tabCallback(final boolean news) {
        return new PostsListFragment.OnPostsListCallback() {
            @Override
            public void onRefreshStart() {
                postsListener.onRefreshStart();
            }

            @Override
            public void onRefreshEnd() {
                postsListener.onRefreshEnd();
            }

            @Override
            public void onNoMore(boolean noMore) {
                if (news) {
                    newsNoMore = noMore;
                } else {
                    hotNoMore = noMore;
                }
                // Forwards only when this callback's tab is current. For example, the news
                // callback (news true) while hot is shown compares false with true and stays
                // silent; its flag stays stored for the next switch.
                if ((currentFragment == newsFragment) == news) {
                    postsListener.onNoMore(noMore);
                }
            }

            @Override
            public void onTagInfo(TagBean tagBean) {
                postsListener.onTagInfo(tagBean);
            }

            @Override
            public void onEmpty() {
                if (news) {
                    postsListener.onEmpty();
                }
            }

            @Override
            public void onHasData() {
                postsListener.onHasData();
            }

            @Override
            public void onLoadResult(int code) {
                postsListener.onLoadResult(code);
            }
        };
    }

    /**
     * Shared sink for both tabs' wrapped callbacks, acting on the views the two tabs have in
     * common.
     */
    PostsListFragment.OnPostsListCallback postsListener = new PostsListFragment.OnPostsListCallback() {
        @Override
        public void onRefreshStart() {
            // Checked first so that a refresh already running, such as one the user started by
            // pulling, is not started again.
            if(!refreshScrollView.isRefreshing()){
                refreshScrollView.setRefreshing(true);
            }
        }

        @Override
        public void onRefreshEnd() {
            // Completes only a running refresh, so a second end report from the other tab does
            // nothing.
            if(refreshScrollView.isRefreshing()){
                refreshScrollView.onRefreshComplete();
            }
        }

        @Override
        public void onNoMore(boolean noMore) {
            // The flag lives on the shared scroll view; each tab's callback forwards its flag only
            // while that tab is current.
            refreshScrollView.setNoMore(noMore);
        }

        @Override
        public void onTagInfo(TagBean tagBean) {
            //更新标签信息
            tagName = tagBean.getTagName();
            // The title becomes "#name#" only for a non-empty name; otherwise it keeps its current
            // text.
            if(!TextUtils.isEmpty(tagName)){
                getTitleTv().setText("#"+tagName+"#");
            }
            descText.setText(tagBean.getTagDesc());
            ImageLoader.displayImage(mContext,tagBean.getTagImg(),bannerImage);
        }

        @Override
        public void onEmpty() {
            // This hides the whole content area, tabs included, so only the news tab's callback
            // forwards it; an empty hot tab leaves the tabs and the news posts in view.
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }

        // Either tab reporting data brings the content area back and undoes an earlier empty
        // state.
        @Override
        public void onHasData() {
            contentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }

        @Override
        public void onLoadResult(int code) {

        }
    };

}
