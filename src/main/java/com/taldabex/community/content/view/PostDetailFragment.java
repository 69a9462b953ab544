/*
 * Shows one post's detail screen as four child panels: the post content, its praise list, its
 * comment list and a comment-submit box, each placed into its own frame of the layout. newInstance
 * packs the post bean, topic id and tag flag into the arguments, and getData reads them back and
 * fills every frame only when the bean carries common info. A refreshable scroll view wraps the
 * panels. Pulling down posts a refresh event for the topic and reloads the comments, and pulling
 * up asks the comment list for its next page. The comment list reports back through
 * commentCallback, which ends the spinner or sets the no-more state on the scroll view.
 */
package com.taldabex.community.content.view;

import android.os.Bundle;
import android.widget.ScrollView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.bean.TopicCommonBean;
import com.taldabex.community.business.community.bean.brief.BriefMember;
import com.taldabex.community.business.community.bean.postsdetail.PostsDetailBean;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.business.community.enums.CommunityPostEnums;
import com.taldabex.community.business.community.fragment.postdetail.PostDetailContentFragment;
import com.taldabex.community.topic.comment.fragment.CommentListFragment;
import com.taldabex.community.topic.comment.fragment.CommentSubmitFragment;
import com.taldabex.community.topic.comment.fragment.EnrollPraiseFragment;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.constant.eventbus.CommunityPostsDetailRefresh;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.List;

public class PostDetailFragment extends QDBaseFragment {


    /**
     * Assigned in getData from the arguments and read by the pull-down listener, so a pull before
     * getData has run posts the event with a null id.
     */
    private String topicId;

    /**
     * 静态实例工厂
     */
    public static PostDetailFragment newInstance(PostsDetailBean postsDetailBean, String topicId, boolean isTagShow) {
        PostDetailFragment fragment = new PostDetailFragment();
        Bundle bundle = new Bundle();
        // These three keys must match the ones read back in getData; the bean is stored as a
        // Serializable and read back with getSerializable.
        bundle.putSerializable("postDetail", postsDetailBean);
        bundle.putString("topicId", topicId);
        bundle.putBoolean("tagIsShow", isTagShow);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Found in initView; both the refresh listener and commentCallback dereference it, so neither
     * may fire before initView has run.
     */
    private RefreshableScrollView refreshScrollView;



    //评论列表
    private CommentListFragment commentFragment;

    /**
     * The new list is kept in commentFragment so the refresh listener can call loadComments and
     * loadMore on it. replace removes any list already in the frame, so a repeated getData still
     * leaves a single list. count is the post's comment count from the detail bean.
     */
    private void showCommentFragment(String topicId, int count){
        commentFragment = CommentListFragment.newInstance(topicId, count, commentCallback);
        getFragmentManager().beginTransaction()
                .replace(R.id.community_post_detail_commentFrame, commentFragment).commit();
    }


    /**
     * Handed to the comment list so it can drive the scroll view's state. As a field initializer
     * it is built with the fragment, but it only touches refreshScrollView when one of its methods
     * is invoked.
     */
    CommentListFragment.CommentListListener commentCallback = new CommentListFragment.CommentListListener() {
        @Override
        public void setLoadMoreEnabled(boolean enabled) {
            // The flag is forwarded unchanged, so its meaning is whatever setNoMore gives it.
            refreshScrollView.setNoMore(enabled);
        }

        @Override
        public void finishRefresh() {
            // onRefreshComplete is called only while the view reports a refresh in progress, so a
            // load the list finishes without a pull leaves the view untouched.
            if (refreshScrollView.isRefreshing()) {
                refreshScrollView.onRefreshComplete();
            }
        }
    };


    private void showContentFragment(TopicCommonBean topicCommonBean, boolean isTagShow){
        getFragmentManager().beginTransaction()
                .replace(R.id.community_post_detail_contentFrame, PostDetailContentFragment.newInstance(topicCommonBean, isTagShow)).commit();
    }

    private void showPraiseFragment(TopicCommonBean topicCommonBean, String topicId){
        List<BriefMember> praiseList = topicCommonBean.getTopicPraiseList();

        // Only a null praise list skips the panel; an empty but non-null list still creates the
        // praise fragment, along with the fixed -1 argument and the bean's praise count.
        if(praiseList != null ){
            getFragmentManager().beginTransaction()
                    .replace(R.id.community_post_detail_praiseFrame, EnrollPraiseFragment.newInstance(praiseList, topicId, -1, topicCommonBean.getPraiseCount(), CommunityEnums.EnrollOrPraise.PARISE)).commit();
        }
    }



    private void showSendFragment(String topicId){
        getFragmentManager().beginTransaction()
                .replace(R.id.community_post_detail_sendFrame, CommentSubmitFragment.newInstance(topicId)).commit();
    }


    @Override
    protected void getData() {

        // Returns before anything else when the fragment is detached or has no arguments, because
        // the fragment-manager transactions below need an attached fragment.
        if(!isAdded() || getArguments() == null){
            return;
        }
        PostsDetailBean postsDetailBean = (PostsDetailBean) getArguments().getSerializable("postDetail");
        topicId = getArguments().getString("topicId");
        boolean isTagShow = getArguments().getBoolean("tagIsShow");
        // With no bean, nothing is shown, but topicId has already been read, so a later pull-down
        // still posts an event for that topic.
        if (postsDetailBean == null) {
            return;
        }
        TopicCommonBean topicCommonBean = postsDetailBean.getCommonInfo();

        // All four panels depend on the common info, so without it none of them are placed and
        // commentFragment stays null.
        if(topicCommonBean != null){

            showContentFragment(topicCommonBean, isTagShow);

            showPraiseFragment(topicCommonBean, topicId);
            // The comment count comes from the outer detail bean, not from the common info used by
            // the other panels.
            showCommentFragment(topicId, postsDetailBean.getCommentCount());

            showSendFragment(topicId);
        }

    }


    @Override
    protected void initView() {
        refreshScrollView = (RefreshableScrollView) findViewById(R.id.community_post_detail_refreshScrollView);
        // BOTH enables the pull-down reload and the pull-up paging handled in setListener.
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);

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
                 处理下拉刷新数据
                 */

                // 发出指令刷新
                EventBusHelper.getInstance().post(new CommunityPostsDetailRefresh(CommunityPostEnums.EventAction.REFRESH, topicId));
                // The event carries the REFRESH action and the topic id so that whoever listens
                // can reload the post. The comments are reloaded here directly, and only if
                // getData has created the list.
                if (commentFragment != null) {
                    commentFragment.loadComments();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                /**
                 处理滚动到底部自动刷新数据,上拉自动加载下一页数据
                 */

                if (commentFragment != null) {
                    // Asks the comment list for its next page; with no list nothing happens.
                    commentFragment.loadMore();
                }

            }
        });
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_post_detail;
    }

}
