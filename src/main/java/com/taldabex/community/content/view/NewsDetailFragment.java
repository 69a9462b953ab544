/*
 * Shows one news item from a detail bean passed in the arguments. onQdCreated reads the bean and
 * builds four child fragments for favourite, related news, comments and comment submission.
 * updateView writes the title, type, source, date, body HTML and category label, then places each
 * child fragment into its frame. A pull-up on the scroll view asks the comment fragment for its
 * next page, and that fragment reports back through its listener to end the refresh or mark that
 * no more comments remain.
 */
package com.taldabex.community.content.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.activity.CommunityNewsTypeListActivity;
import com.taldabex.community.business.community.bean.postsdetail.PostsDetailBean;
import com.taldabex.community.business.community.widget.CommunityWebView;
import com.taldabex.community.statistics.report.StatisticsReporter;
import com.taldabex.community.statistics.constants.StatisticsConstants;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.detail.fragment.TopicDetailFollowFragment;
import com.taldabex.community.topic.comment.fragment.FavoriteFragment;
import com.taldabex.community.topic.comment.fragment.FavoriteListener;
import com.taldabex.community.topic.comment.fragment.PostsSubmitFragment;
import com.taldabex.community.news.NewsFragment;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;
import com.selvevio.sdk.util.DateFormatter;

import java.util.Date;
import java.util.HashMap;

public class NewsDetailFragment extends QDBaseFragment {

    /**
     * Held so that setFavoriteInfo can be called before onQdCreated; the stored listener is passed
     * to the favourite fragment when it is created.
     */
    private FavoriteListener favoriteInfo;
    private PostsDetailBean detailBean;
    private TextView titleText;
    private TextView typeText;
    private TextView sourceText;
    private TextView dateText;
    private CommunityWebView contentWeb;
    private TextView columnText;
    private FrameLayout favoriteFrame;
    private FrameLayout recommendFrame;
    private FrameLayout commentFrame;
    private FrameLayout submitFrame;

    private NewsFragment recommendFragment;
    private TopicDetailFollowFragment commentFragment;
    private PostsSubmitFragment submitFragment;
    private FavoriteFragment favoriteFragment;
    private RefreshableScrollView refreshLayout;

    /**
     * Records a page-view event keyed by the topic id, using the news-id parameter key in the
     * reporter's extra-params map.
     */
    private void reportClick(String topicID){
        HashMap<String, String> map = StatisticsReporter.getInstance().getExtraParams();
        map.put(StatisticsConstants.ParamKeys.NEWS_ID, topicID);
        StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_034_02_01,StatisticsConstants.EventIds.EVENT_NEWSTAG_PAGEVIEW, map);
    }

    /**
     * The bean is stored as a Serializable under "topic", and onQdCreated reads it back from that
     * key.
     */
    public static NewsDetailFragment newInstance(PostsDetailBean detailInfo) {
        Bundle args = new Bundle();
        args.putSerializable("topic", detailInfo);
        NewsDetailFragment fragment = new NewsDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void assignViews() {
        refreshLayout = (RefreshableScrollView) findViewById(R.id.refresh_layout);
        titleText = (TextView) findViewById(R.id.news_title_tv);
        typeText = (TextView) findViewById(R.id.news_type_tv);
        sourceText = (TextView) findViewById(R.id.news_source_tv);
        dateText = (TextView) findViewById(R.id.news_date_tv);
        contentWeb = (CommunityWebView) findViewById(R.id.web_content);
        columnText = (TextView) findViewById(R.id.news_column_tv);
        favoriteFrame = (FrameLayout) findViewById(R.id.favorite_fl);
        recommendFrame = (FrameLayout) findViewById(R.id.recommend_list_fl);
        commentFrame = (FrameLayout) findViewById(R.id.comment_list_fl);
        submitFrame = (FrameLayout) findViewById(R.id.comment_submit_fl);
    }

    /**
     * Stores the listener for onQdCreated to use, and forwards it directly if the favourite
     * fragment already exists.
     */
    public void setFavoriteInfo(FavoriteListener infoListener){
        favoriteInfo = infoListener;
        if (null != favoriteFragment) {
            favoriteFragment.setFavoriteListener(infoListener);
        }
    }

    /**
     * Has no effect until onQdCreated has created the favourite fragment.
     */
    public void setFavoriteFlag(boolean isSucc) {
        if(null != favoriteFragment){
            favoriteFragment.setFavorite(isSucc);
        }
    }

    @Override
    protected void getData() {
        // Each load rebinds every view and replaces every child fragment through updateView.
        updateView();
    }

    @Override
    protected void initView() {
        assignViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Requires arguments built by newInstance; everything below dereferences detailBean and
        // its common and news info.
        detailBean = (PostsDetailBean) getArguments().getSerializable("topic");

        favoriteFragment = FavoriteFragment.newInstance(detailBean.getCommonInfo().getTopicId(), detailBean.getCommonInfo().isFavorite(), detailBean.getCommonInfo().getFavoriteNum());
        favoriteFragment.setFavoriteListener(favoriteInfo);

        // Unlike the encyclopedia detail screen, this one always creates the related-news
        // fragment, so updateView commits it without a check.
        recommendFragment = NewsFragment.newInstance(detailBean.getNewsInfo());

        // The callbacks act on refreshLayout, which initView assigns.
        commentFragment = TopicDetailFollowFragment.newInstance(detailBean.getCommonInfo(), new TopicDetailFollowFragment.TopicFollowListener() {
            @Override
            public void setNoMore(boolean noMore) {
                refreshLayout.setModeNoMore(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH, noMore);
            }

            @Override
            public void setRefreshComplete() {
                refreshLayout.onRefreshComplete();
            }
        });

        submitFragment = PostsSubmitFragment.newInstance(detailBean.getCommonInfo().getTopicId(), detailBean.getCommonInfo().getTopicTitle(), detailBean.getCommonInfo().getSubTopicType());

    }

    @Override
    protected void setListener() {
        // Only pull-up is enabled, to page in more comments; the pull-down handler does nothing.
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnPullRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                commentFragment.getMorePageData();
            }
        });
        columnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the list for this item's news type by its id, then records the click
                // against the topic id.
                CommunityNewsTypeListActivity.start(mContext, detailBean.getNewsInfo().getNewsTypeId());
                reportClick(detailBean.getCommonInfo().getTopicId());
            }
        });
    }

    @Override
    protected void updateView() {
        titleText.setText(detailBean.getCommonInfo().getTopicTitle());
        typeText.setText(detailBean.getNewsInfo().getNewsType());
        // Hides the source line when there is no source text, rather than showing an empty line.
        if (TextUtils.isEmpty(detailBean.getNewsInfo().getNewsSource())) {
            sourceText.setVisibility(View.GONE);
        } else {
            sourceText.setVisibility(View.VISIBLE);
            sourceText.setText(detailBean.getNewsInfo().getNewsSource());
        }

        // createTime is read as epoch milliseconds and shown as month and day only, so 7 March
        // displays as "03-07".
        String dateString = DateFormatter.format(new Date(detailBean.getCommonInfo().getCreateTime()), "MM-dd");
        dateText.setText(dateString);
        contentWeb.loadHtml(detailBean.getCommonInfo().getTopicContent());
        columnText.setText("新闻类别：" + detailBean.getNewsInfo().getNewsType());

        // Separate replace transactions for each frame; repeating them swaps in the same fragment
        // instances without stacking duplicates.
        getChildFragmentManager().beginTransaction().replace(R.id.favorite_fl, favoriteFragment).commit();
        getChildFragmentManager().beginTransaction().replace(R.id.recommend_list_fl, recommendFragment).commit();
        getChildFragmentManager().beginTransaction().replace(R.id.comment_list_fl, commentFragment).commit();
        getChildFragmentManager().beginTransaction().replace(R.id.comment_submit_fl, submitFragment).commit();

    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_news_detail;
    }
}
