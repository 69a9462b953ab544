/*
 * Shows a discussion-type topic page. getData reads the PostsDetailBean passed through
 * newInstance, fills the banner, type label, title and web content, and mounts a PostsListFragment
 * of this topic's posts, sorted NEW, into the child frame. The child list reports back through
 * postsListListener, which drives the scroll view's loading overlay and shows the hover tab strip
 * only while the list holds data. Pulling up on the scroll view pages that list, and two tab
 * strips with the same tabs keep each other's selection in step. The topic's step picks which
 * ViewSwitcher child is shown, and the send button opens SubmitPostsActivity for this topic.
 * initView has to run before getData and setListener, because both use the views it finds.
 */
package com.taldabex.community.business.community.fragment;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.taldabex.community.R;
import com.taldabex.community.business.community.activity.SubmitPostsActivity;
import com.taldabex.community.business.community.bean.PostSubTopicBuilder;
import com.taldabex.community.business.community.bean.TopicCommonBean;
import com.taldabex.community.business.community.bean.postsdetail.PostsDetailBean;
import com.taldabex.community.business.community.fragment.postlist.PostsListFragment;
import com.taldabex.community.business.community.weight.CommunityWebView;
import com.taldabex.community.utils.ScrollUtils;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.business.community.enums.CommunityTopicTypeEnum;
import com.taldabex.image.loader.ImageLoader;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.List;

/**
 * Description :话题-话说
 */
public class CommunityTopicTalkDetailFragment extends QDBaseFragment {

    /**
     * Container for the whole page, with only pull-up enabled. The pull-up gesture pages the child
     * posts list, and the loading overlay follows that list's loading state.
     */
    RefreshableScrollView nestedScrollView;
    private LinearLayout contentLayout;
    /**
     * Both strips carry the same four tabs in the same order, so a position in one strip names the
     * same tab in the other. This strip is hidden while the posts list is empty.
     */
    TabLayout hoverTabLayout;
    TabLayout tabLayout;
    private ImageView bannerView;
    private TextView typeView, titleView;
    private CommunityWebView webView;
    /**
     * Child 0 is shown for topics that have not started or are ongoing, and child 1 for ended
     * ones. These indices depend on the order of the children in the layout.
     */
    private ViewSwitcher viewSwitcher;
    private LinearLayout sendLayout;
    /**
     * Both ids are copied from the topic's common info in getData. topicId is read by
     * loadPostsList, so it must be assigned before that call.
     */
    private String topicId, parentTopicId;
    /**
     * Assigned in getData and paged by the pull-up listener that setListener installs.
     */
    PostsListFragment postsFragment;
    /**
     * Handed to the PostsListFragment that loadPostsList builds, so the child list can drive this
     * page's loading overlay and hover tabs.
     */
    private PostsListFragment.ListCallback postsListListener = new PostsListFragment.ListCallback() {
        @Override
        public void onLoadingChanged(boolean loading) {
            if (loading) {
                nestedScrollView.showLoadingView();
            } else {
                nestedScrollView.dismissLoading();
            }
        }

        @Override
        public void onDataListChanged(int dataSize) {
            // A count of 0 hides the hover strip, and any positive count shows it.
            if (dataSize > 0) {
                showHoverTab();
            } else {
                hideHoverTab();
            }
        }
    };

    private void hideHoverTab() {
        hoverTabLayout.setVisibility(View.GONE);
    }

    private void showHoverTab() {
        hoverTabLayout.setVisibility(View.VISIBLE);
    }

    private void showOverView() {
        viewSwitcher.setDisplayedChild(1);
    }

    private void showOngoingView() {
        viewSwitcher.setDisplayedChild(0);
    }

    /**
     * Adds the new, hot, project and mine tabs to both strips in the same order. The selection
     * listeners map tabs by position, so a tab added to one strip must be added to the other at
     * the same index.
     */
    private void initTabs() {
        hoverTabLayout.addTab(hoverTabLayout.newTab().setText(getString(R.string.community_social_tab_new)));
        hoverTabLayout.addTab(hoverTabLayout.newTab().setText(getString(R.string.community_social_tab_hot)));
        hoverTabLayout.addTab(hoverTabLayout.newTab().setText(getString(R.string.community_social_tab_project)));
        hoverTabLayout.addTab(hoverTabLayout.newTab().setText(getString(R.string.community_social_tab_mine)));

        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.community_social_tab_new)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.community_social_tab_hot)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.community_social_tab_project)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.community_social_tab_mine)));
    }

    private void initScrollHelper(){
        ScrollUtils.attach(nestedScrollView.getRefreshableView());
    }

    @Override
    protected void getData() {
        // Returns early when the fragment is not attached, or when it was built without arguments
        // rather than through newInstance.
        if (!isAdded() || getArguments() == null) {
            return;
        }
        // Reads the bean from the same "topic" key that newInstance writes.
        PostsDetailBean postsDetailBean = (PostsDetailBean) getArguments().getSerializable("topic");
        TopicCommonBean detailBean = postsDetailBean.getCommonInfo();
        // Without common info nothing is bound and no posts list is created, so postsFragment
        // stays null.
        if (detailBean != null) {
            this.topicId = detailBean.getTopicId();
            this.parentTopicId = detailBean.getParentTopicId();
            bindTopicInfo(detailBean);
            // loadPostsList reads topicId, which is why both ids are assigned first.
            postsFragment = loadPostsList(CommunityEnums.TopicQueryType.NEW);

            // commitAllowingStateLoss lets the transaction go through even after the host's state
            // has been saved. The cost is that the change can be lost if that saved state is later
            // restored.
            getChildFragmentManager().beginTransaction().replace(R.id.community_topic_detail_flowPostsFrame, postsFragment)
                    .commitAllowingStateLoss();

            // The flag is inverted here: a topic marked collapsed passes false, and one that is
            // not collapsed passes true.
            webView.setDefaultShowAll(!detailBean.isCollapse());
            webView.loadContent(detailBean.getTopicContent());
            // The id, title and sub-type are captured now, so the send button keeps this topic's
            // values.
            setSendClickListener(detailBean.getTopicId(), detailBean.getTopicTitle(), detailBean.getSubTopicType());
            CommunityTopicTypeEnum.TopicStatus step = CommunityTopicTypeEnum.TopicStatus.valueToEnum(detailBean.getStep());
            // NOT_START, ONGOING and any other status all show child 0. Only OVER switches to
            // child 1.
            switch (step) {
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

    }

    @Override
    protected void initView() {
        nestedScrollView = (RefreshableScrollView) findViewById(R.id.community_topic_detail_nestedScrollView);
        // Only pull-up is enabled, so the gesture pages the list rather than refreshing the page.
        nestedScrollView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        contentLayout = (LinearLayout) findViewById(R.id.community_topic_detail_contentLayout);
        bannerView = (ImageView) findViewById(R.id.community_topic_detail_banner);
        typeView = (TextView) findViewById(R.id.community_topic_detail_type);
        titleView = (TextView) findViewById(R.id.community_topic_detail_title);
        hoverTabLayout = (TabLayout) findViewById(R.id.community_topic_detail_hoverTabLayout);
        tabLayout = (TabLayout) findViewById(R.id.community_topic_detail_tabLayout);
        webView = (CommunityWebView) findViewById(R.id.community_topic_detail_webView);
        viewSwitcher = (ViewSwitcher) findViewById(R.id.community_topic_detail_viewSwitcher);
        sendLayout = (LinearLayout) findViewById(R.id.community_include_button_sendLayout);
        ((TextView) findViewById(R.id.community_include_button_text)).setText(R.string.common_send_join);
        ((TextView) findViewById(R.id.community_activity_unjoin_over)).setText("话题已结束");
        // initTabs needs both strips, which are looked up above.
        initTabs();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        nestedScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RefreshableScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RefreshableScrollView> refreshView) {
                // Asks the posts list that getData created for its next page.
                postsFragment.loadNextPage();
            }
        });
        hoverTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selects the tab at the same position in the other strip. When that tab is
                // already selected, TabLayout reports a reselect instead, and both listeners
                // ignore reselects, so the two listeners do not keep triggering each other.
                tabLayout.getTabAt(tab.getPosition()).select();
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
                // Does the same mirroring in the opposite direction.
                hoverTabLayout.getTabAt(tab.getPosition()).select();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_topic_detail;
    }


    /**
     * Stores the bean in the arguments under "topic", the key getData reads. Arguments are kept
     * when the system re-creates the fragment.
     */
    public static CommunityTopicTalkDetailFragment newInstance(PostsDetailBean postsDetailBean) {
        CommunityTopicTalkDetailFragment fragment = new CommunityTopicTalkDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("topic", postsDetailBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a flow list for topicId in the given sort and wires postsListListener in as its
     * callback. Attaching the fragment to the layout is left to getData.
     */
    private PostsListFragment loadPostsList(CommunityEnums.TopicQueryType sortType) {
        PostsListFragment fragment = PostsListFragment.newFlowInstanceWithCallback(topicId, sortType, postsListListener);
        return fragment;
    }

    /**
     * Only the first topic image is used for the banner. For example, the images ["a.jpg",
     * "b.jpg"] show a.jpg. A null or empty list sends the loader an empty URL.
     */
    private void bindTopicInfo(TopicCommonBean detailBean) {
        List<String> list = detailBean.getTopicImage();
        String url = "";
        if (list != null && list.size() > 0) {
            url = list.get(0);
        }
        ImageLoader.displayImage(mContext, url, bannerView);
        // Only the ShowPic and Discuss sub-types set a label. Any other sub-type leaves the type
        // text as the layout defines it.
        if (detailBean.getSubTopicType() == CommunityTopicTypeEnum.ShowPic.getType()) {
            typeView.setText(R.string.community_topic_detail_showpic);
        } else if (detailBean.getSubTopicType() == CommunityTopicTypeEnum.Discuss.getType()) {
            typeView.setText(R.string.community_topic_detail_talk);
        }
        // An empty or null title leaves the layout's text in place.
        if (!TextUtils.isEmpty(detailBean.getTopicTitle())) {
            titleView.setText(detailBean.getTopicTitle());
        }
    }

    /**
     * The parameters are final so the listener can capture them. Each click builds a new builder
     * for a sub-topic post and opens SubmitPostsActivity with it.
     */
    private void setSendClickListener(final String topicId, final String tag, final int subType) {
        sendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PostSubTopicBuilder builder = new PostSubTopicBuilder();
                builder.setFromType(CommunityEnums.ViewEntryFrom.FROM_CREATE_SUB_TOPIC)
                        .setSubTopicId(topicId)
                        .setTag(tag)
                        .setPostsType(subType)
                        .create();
                SubmitPostsActivity.launchActivity(getActivity(), builder);
            }
        });
    }
}
