/*
 * Shows an encyclopedia topic detail screen from a PostsDetailBean passed in the fragment
 * arguments under the key "topic". onQdCreated reads that bean and builds the child fragments for
 * the favorite control, comment list and comment input, plus a recommend list when the
 * encyclopedia info reports one. updateView then fills the header text and web content and places
 * those children into their frames. updateView needs both the bean from onQdCreated and the views
 * bound by assignViews, so both must have run before it.
 */
package com.taldabex.community.business.community.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.common.func.analytics.AnalyticsRouter;
import com.taldabex.community.common.core.constants.RequestConstants.ApiConstants;
import com.taldabex.community.business.community.bean.postsdetail.PostsDetailBean;
import com.taldabex.community.business.community.fragment.common.CommunityFavoriteFragment;
import com.taldabex.community.business.community.fragment.common.CommunityPostSubmitFragment;
import com.taldabex.community.business.community.fragment.common.FavoriteStateListener;
import com.taldabex.community.business.community.fragment.encycdetail.CommunityEncyclopediaRecommendFragment;
import com.taldabex.community.business.community.fragment.postlist.PostsFollowFragment;
import com.taldabex.community.business.community.weight.CommunityWebView;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.selvevio.sdk.util.DateUtils;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.Date;
import java.util.HashMap;

/**
 * 百科详情页面
 * CommunityEncyclopediaDetailFragment
 *
 */
public class CommunityEncyclopediaDetailFragment extends QDBaseFragment {
    RefreshableScrollView refreshScrollView;
    PostsDetailBean postsDetail;
    //Fragment
    private CommunityFavoriteFragment favoriteFragment;                 //收藏
    PostsFollowFragment commentListFragment;                            //评论列表
    private CommunityEncyclopediaRecommendFragment recommendFragment;   //推荐专栏
    private CommunityPostSubmitFragment submitFragment;                 //提交评论
    //共有控件
    private TextView titleView;
    private TextView typeView;
    private TextView authorView;
    private TextView dateView;
    private CommunityWebView contentWebView;
    private TextView columnView;
    private FrameLayout favoriteFrame;
    private FrameLayout recommendFrame;
    private FrameLayout commentListFrame;
    private FrameLayout commentSubmitFrame;

    /**
     * Binds each view field by id from the community_fragment_encyc_detail layout; each cast
     * assumes the layout declares that exact view type.
     */
    private void assignViews() {
        refreshScrollView = (RefreshableScrollView) findViewById(R.id.refresh_layout);
        titleView = (TextView) findViewById(R.id.encyc_title_tv);
        typeView = (TextView) findViewById(R.id.encyc_type_tv);
        authorView = (TextView) findViewById(R.id.encyc_author_tv);
        dateView = (TextView) findViewById(R.id.encyc_date_tv);
        contentWebView = (CommunityWebView) findViewById(R.id.web_content);
        columnView = (TextView) findViewById(R.id.encyc_column_tv);
        favoriteFrame = (FrameLayout) findViewById(R.id.favorite_fl);
        recommendFrame = (FrameLayout) findViewById(R.id.recommend_list_fl);
        commentListFrame = (FrameLayout) findViewById(R.id.comment_list_fl);
        commentSubmitFrame = (FrameLayout) findViewById(R.id.comment_submit_fl);
    }

    /**
     * Takes a parameter map from AnalyticsRouter, adds the given id under the encyclopedia-id key,
     * and sends it as an event with the encyclopedia detail code and topic method.
     */
    final void requestTopicData(String id) {
        HashMap<String, String> map = AnalyticsRouter.getInstance().createParams();
        map.put(ApiConstants.ParamKeys.ENCYCLOPEDIA_ID, id);
        AnalyticsRouter.getInstance().trackEvent(ApiConstants.ApiCodes.ENCYCLOPEDIA_DETAIL, ApiConstants.ApiMethods.ENCYCLOPEDIA_TOPIC, map);
    }

    /**
     * 加载数据
     */
    @Override
    protected void getData() {
        // Loading makes no request here; it only renders the bean already taken from the
        // arguments.
        updateView();
    }

    /* 初始化view*/
    @Override
    protected void initView() {
        assignViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /*加载框架*/
    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // The key must match the one newInstance writes; missing arguments or a missing bean would
        // make the getCommonInfo calls below throw.
        postsDetail = (PostsDetailBean) getArguments().getSerializable("topic");

        // The favorite child starts from the topic id, favorite flag and favorite count carried in
        // the bean.
        favoriteFragment = CommunityFavoriteFragment.newInstance(postsDetail.getCommonInfo().getTopicId(),
                postsDetail.getCommonInfo().isFavorite(),
                postsDetail.getCommonInfo().getFavoriteNum());
        // favoriteListener is still null here if setFavoriteListener has not been called yet; a
        // later call re-applies it to this child.
        favoriteFragment.setFavoriteStateListener(favoriteListener);

        commentListFragment = PostsFollowFragment.newInstance(postsDetail.getCommonInfo(), new EncyclopediaFollowListener(this));
        submitFragment = CommunityPostSubmitFragment.newInstance(postsDetail.getCommonInfo().getTopicId(),
                postsDetail.getCommonInfo().getTopicTitle(),
                postsDetail.getCommonInfo().getSubTopicType());

        // recommendFragment stays null without a recommendation; updateView checks the same
        // condition before adding it, so a null fragment is never committed while hasRecommend
        // gives the same answer both times.
        if (postsDetail.getEncyclopediaInfo().hasRecommend()) {
            recommendFragment = CommunityEncyclopediaRecommendFragment.newInstance(postsDetail.getEncyclopediaInfo());
        }
    }

    /**
     * Calls made before onQdCreated are ignored, because the favorite child does not exist yet.
     */
    public void setFavoriteState(boolean isFavorite) {
        if (favoriteFragment != null) {
            favoriteFragment.setFavorite(isFavorite);
        }
    }

    @Override
    protected void setListener() {
        // Only pull-up gestures are enabled, so the refresh listener never sees a pull-down.
        refreshScrollView.setMode(PullToRefreshBase.PullMode.PULL_UP_TO_REFRESH);
        refreshScrollView.setOnRefreshListener(new EncyclopediaRefreshListener(this));

        columnView.setOnClickListener(new EncyclopediaColumnClickListener(this));
    }

    /* 更新view*/
    @Override
    protected void updateView() {
        titleView.setText(postsDetail.getCommonInfo().getTopicTitle());
        typeView.setText(postsDetail.getEncyclopediaInfo().getTypeName());
        // TextUtils.isEmpty treats null and "" alike, so a missing author hides the row instead of
        // leaving a blank line.
        if (TextUtils.isEmpty(postsDetail.getEncyclopediaInfo().getAuthor())) {
            authorView.setVisibility(View.GONE);
        } else {
            authorView.setVisibility(View.VISIBLE);
            authorView.setText(postsDetail.getEncyclopediaInfo().getAuthor());
        }

        String date = DateUtils.format(
                new Date(postsDetail.getCommonInfo().getCreateTime()), "");
        dateView.setText(date);

        contentWebView.loadContent(postsDetail.getCommonInfo().getTopicContent());

        // Concatenating with "" always yields a String, so a null type name appears as the text
        // "null".
        columnView.setText(""+postsDetail.getEncyclopediaInfo().getTypeName());

        // Each child goes in its own replace transaction, so calling updateView again swaps the
        // same instances back into their frames instead of stacking copies; commit is
        // asynchronous, so the children appear once the transactions run.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.favorite_fl, favoriteFragment)
                .commit();

        getChildFragmentManager().beginTransaction()
                .replace(R.id.comment_list_fl, commentListFragment)
                .commit();

        //推荐内容
        if (postsDetail.getEncyclopediaInfo().hasRecommend()) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.recommend_list_fl, recommendFragment)
                    .commit();
        }

        getChildFragmentManager().beginTransaction()
                .replace(R.id.comment_submit_fl, submitFragment)
                .commit();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_encyc_detail;
    }

    /**
     * Storing the bean in the arguments lets the framework hand it back when it recreates the
     * fragment.
     */
    public static CommunityEncyclopediaDetailFragment newInstance(PostsDetailBean postsDetailBean) {
        Bundle myBundle = new Bundle();
        myBundle.putSerializable("topic", postsDetailBean);
        CommunityEncyclopediaDetailFragment myFragment = new CommunityEncyclopediaDetailFragment();
        myFragment.setArguments(myBundle);
        return myFragment;
    }

    private FavoriteStateListener favoriteListener;

    /**
     * Saves the listener for the favorite child and attaches it at once if the child already
     * exists, so this call works before or after onQdCreated.
     */
    public void setFavoriteListener(FavoriteStateListener listener){
        this.favoriteListener = listener;
        if(favoriteFragment!=null){
            favoriteFragment.setFavoriteStateListener(favoriteListener);
        }
    }
}
