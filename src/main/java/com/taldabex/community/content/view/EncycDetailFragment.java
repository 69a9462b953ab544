/*
 * Shows one encyclopedia entry from a detail bean passed in the arguments. onQdCreated reads the
 * bean and builds four child fragments for favourite, comments, comment submission and, when the
 * entry has recommendations, a recommendation list. updateView writes the title, type, author,
 * date, body HTML and column label, then places each child fragment into its frame. A pull-up on
 * the scroll view asks the comment fragment for its next page, and that fragment reports back
 * through the listener to end the refresh or mark that there is nothing more to load.
 */
package com.taldabex.community.content.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.activity.CommunityEncycTypeListActivity;
import com.taldabex.community.business.community.bean.postsdetail.PostsDetailBean;
import com.taldabex.community.business.community.widget.CommunityWebView;
import com.taldabex.community.statistics.report.StatisticsReporter;
import com.taldabex.community.statistics.constants.StatisticsConstants;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.detail.fragment.TopicDetailFollowFragment;
import com.taldabex.community.topic.comment.fragment.FavoriteFragment;
import com.taldabex.community.topic.comment.fragment.FavoriteListener;
import com.taldabex.community.topic.comment.fragment.PostsSubmitFragment;
import com.taldabex.community.encyclopedia.EncyclopediaFragment;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;
import com.selvevio.sdk.util.DateFormatter;

import java.util.Date;
import java.util.HashMap;

public class EncycDetailFragment extends QDBaseFragment {

    /**
     * Held here because setFavoriteInfo may be called before onQdCreated creates favoriteFragment;
     * onQdCreated hands the stored listener on.
     */
    private FavoriteListener favoriteInfo;
    private PostsDetailBean detailBean;
    private TextView titleText;
    private TextView typeText;
    private TextView authorText;
    private TextView dateText;
    private CommunityWebView contentWeb;
    private TextView columnText;
    private FrameLayout favoriteFrame;
    private FrameLayout recommendFrame;
    private FrameLayout commentFrame;
    private FrameLayout submitFrame;

    /**
     * Stays null when the entry has no recommendations; updateView checks the same condition
     * before using it.
     */
    private EncyclopediaFragment recommendFragment;
    private TopicDetailFollowFragment commentFragment;
    private PostsSubmitFragment submitFragment;
    private FavoriteFragment favoriteFragment;
    private RefreshableScrollView refreshLayout;

    /**
     * Sends a page-view event keyed by the topic id, adding it to the reporter's shared
     * extra-params map under the encyclopedia-id key.
     */
    private void reportClick(String id){
        HashMap<String, String> map = StatisticsReporter.getInstance().getExtraParams();
        map.put(StatisticsConstants.ParamKeys.PEDIA_ID, id);
        StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_024_02_01,StatisticsConstants.EventIds.EVENT_PEDIATAG_PAGEVIEW, map);
    }

    /**
     * The bean is stored as a Serializable under "topic", and onQdCreated reads it back from that
     * key.
     */
    public static EncycDetailFragment newInstance(PostsDetailBean detailInfo) {
        Bundle args = new Bundle();
        args.putSerializable("topic", detailInfo);
        EncycDetailFragment fragment = new EncycDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void assignViews() {
        refreshLayout = (RefreshableScrollView) findViewById(R.id.refresh_layout);
        titleText = (TextView) findViewById(R.id.encyc_title_tv);
        typeText = (TextView) findViewById(R.id.encyc_type_tv);
        authorText = (TextView) findViewById(R.id.encyc_author_tv);
        dateText = (TextView) findViewById(R.id.encyc_date_tv);
        contentWeb = (CommunityWebView) findViewById(R.id.web_content);
        columnText = (TextView) findViewById(R.id.encyc_column_tv);
        favoriteFrame = (FrameLayout) findViewById(R.id.favorite_fl);
        recommendFrame = (FrameLayout) findViewById(R.id.recommend_list_fl);
        commentFrame = (FrameLayout) findViewById(R.id.comment_list_fl);
        submitFrame = (FrameLayout) findViewById(R.id.comment_submit_fl);
    }

    /**
     * Works in either order: it stores the listener for a later onQdCreated and also forwards it
     * at once if the favourite fragment already exists.
     */
    public void setFavoriteInfo(FavoriteListener infoListener){
        favoriteInfo = infoListener;
        if (null != favoriteFragment) {
            favoriteFragment.setFavoriteListener(infoListener);
        }
    }

    /**
     * Ignored until onQdCreated has created the favourite fragment.
     */
    public void setFavoriteFlag(boolean isSucc) {
        if(null != favoriteFragment){
            favoriteFragment.setFavorite(isSucc);
        }
    }

    @Override
    protected void getData() {
        // Every load rebinds all views and replaces all child fragments, because updateView does
        // both.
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
        // Requires arguments built by newInstance; every later step dereferences detailBean and
        // its common and encyclopedia info.
        detailBean = (PostsDetailBean) getArguments().getSerializable("topic");

        favoriteFragment = FavoriteFragment.newInstance(detailBean.getCommonInfo().getTopicId(), detailBean.getCommonInfo().isFavorite(), detailBean.getCommonInfo().getFavoriteNum());
        favoriteFragment.setFavoriteListener(favoriteInfo);

        // The callbacks use refreshLayout, so they depend on initView having already assigned it.
        commentFragment = TopicDetailFollowFragment.newInstance(detailBean.getCommonInfo(), new TopicDetailFollowFragment.TopicFollowListener() {
            @Override
            public void setNoMore(boolean noMore){
                refreshLayout.setModeNoMore(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH, noMore);
            }

            @Override
            public void setRefreshComplete(){
                refreshLayout.onRefreshComplete();
            }
        });

        submitFragment = PostsSubmitFragment.newInstance(detailBean.getCommonInfo().getTopicId(), detailBean.getCommonInfo().getTopicTitle(), detailBean.getCommonInfo().getSubTopicType());
        // The recommendation fragment is created only when there is something to recommend, so the
        // matching commit in updateView must stay under the same check.
        if (detailBean.getEncyclopediaInfo().hasRecommend()) {
            recommendFragment = EncyclopediaFragment.newInstance(detailBean.getEncyclopediaInfo());
        }
    }

    @Override
    protected void setListener() {
        // Only pull-up is enabled, and it is used to load more comments; the pull-down handler is
        // left empty.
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
                // Opens the list for this entry's column by its type id, then records the click
                // against the topic id.
                CommunityEncycTypeListActivity.start(mContext, detailBean.getEncyclopediaInfo().getTypeNameId());
                reportClick(detailBean.getCommonInfo().getTopicId());
            }
        });
    }

    @Override
    protected void updateView() {
        titleText.setText(detailBean.getCommonInfo().getTopicTitle());
        typeText.setText(detailBean.getEncyclopediaInfo().getTypeName());
        if (!TextUtils.isEmpty(detailBean.getEncyclopediaInfo().getAuthor())){
            authorText.setVisibility(View.VISIBLE);
            authorText.setText(detailBean.getEncyclopediaInfo().getAuthor());
        } else {
            authorText.setVisibility(View.GONE);
        }
        // Date(long) takes epoch milliseconds, so createTime is read as milliseconds; a time on 7
        // March displays as "03-07", without a year.
        String dateString = DateFormatter.format(new Date(detailBean.getCommonInfo().getCreateTime()), "MM-dd");
        dateText.setText(dateString);
        contentWeb.loadHtml(detailBean.getCommonInfo().getTopicContent());
        columnText.setText("来自栏目：" + detailBean.getEncyclopediaInfo().getTypeName());

        // Each child fragment gets its own replace transaction, so running this again swaps in the
        // same instances rather than adding duplicates.
        getChildFragmentManager().beginTransaction().replace(R.id.favorite_fl, favoriteFragment).commit();
        getChildFragmentManager().beginTransaction().replace(R.id.comment_list_fl, commentFragment).commit();
        if (detailBean.getEncyclopediaInfo().hasRecommend()) {
            getChildFragmentManager().beginTransaction().replace(R.id.recommend_list_fl, recommendFragment).commit();
        }
        getChildFragmentManager().beginTransaction().replace(R.id.comment_submit_fl, submitFragment).commit();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_encyc_detail;
    }
}
