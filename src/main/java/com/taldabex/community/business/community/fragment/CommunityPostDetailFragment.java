/*
 * Builds a post detail screen from four child fragments (body content, praise list, comment list
 * and comment input), each placed into its own frame. getData reads the arguments "postDetail",
 * "topicId" and "tagIsShow" that newInstance writes, and adds the children in that order. The
 * comment callback is created in the constructor, bound to this fragment, so it exists before any
 * comment list is built.
 */
package com.taldabex.community.business.community.fragment;

import android.os.Bundle;

import com.taldabex.community.R;
import com.taldabex.community.business.community.bean.TopicCommonBean;
import com.taldabex.community.business.community.bean.brief.BriefMember;
import com.taldabex.community.business.community.bean.postsdetail.PostsDetailBean;
import com.taldabex.community.business.community.fragment.common.CommunityCommentListFragment;
import com.taldabex.community.business.community.fragment.common.CommunityCommentSubmitFragment;
import com.taldabex.community.business.community.fragment.common.CommunityEnrollOrPraiseFragment;
import com.taldabex.community.business.community.fragment.postdetail.PostDetailContentFragment;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.List;

/**
 * 丁丁说内容详情
 */
public class CommunityPostDetailFragment extends QDBaseFragment {
    RefreshableScrollView refreshScrollView;

    CommunityCommentListFragment commentListFragment;

    /**
     * Created once per instance in the constructor and handed to each comment list this fragment
     * creates.
     */
    CommunityCommentListFragment.CommentListCallback commentCallback;


    /**
     * Copied from the arguments in getData; stays null until getData gets that far.
     */
    String topicId;

    public CommunityPostDetailFragment() {
        commentCallback = new PostDetailCommentCallback(this);
    }

    @Override
    protected void getData() {
        // Returns early when the fragment is not attached or has no arguments, because
        // getChildFragmentManager throws on a fragment that is not attached.
        if (!isAdded() || getArguments() == null) {
            return;
        }
        PostsDetailBean detailBean = (PostsDetailBean) getArguments().getSerializable("postDetail");
        topicId = getArguments().getString("topicId");
        // Bundle.getBoolean returns false when the key is absent.
        boolean tagIsShow = getArguments().getBoolean("tagIsShow");
        // A null bean or null common info ends the method before any child is added, so none of
        // the four sections appear.
        if (detailBean == null) {
            return;
        }
        TopicCommonBean commonBean = detailBean.getCommonInfo();
        if (commonBean == null) {
            return;
        }
        //显示正文
        showContent(commonBean, tagIsShow);
        //显示赞列表
        showPraiseList(commonBean, topicId);
        //显示评论列表
        showCommentList(topicId, detailBean.getCommentCount());
        //显示评论输入框
        showSubmitFragment(topicId);
    }

    @Override
    protected void initView() {
        refreshScrollView = (RefreshableScrollView) findViewById(R.id.community_post_detail_refreshScrollView);
        // Both pull directions are enabled; the listener set in setListener receives each gesture.
        refreshScrollView.setMode(PullToRefreshBase.PullMode.BOTH);
    }

    /**
     * Nothing is set up here; all state comes from the arguments in getData.
     */
    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        refreshScrollView.setOnRefreshListener(new PostDetailRefreshListener(this));
    }

    public static CommunityPostDetailFragment newInstance(PostsDetailBean postsDetailBean, String topicId, boolean tagIsShow) {
        CommunityPostDetailFragment myFragment = new CommunityPostDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("postDetail", postsDetailBean);
        bundle.putString("topicId", topicId);
        bundle.putBoolean("tagIsShow", tagIsShow);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    /**
     * Keeps the new list in commentListFragment, and replace drops any list previously in the
     * frame.
     */
    private void showCommentList(String topicId, int commentCount) {
        commentListFragment = CommunityCommentListFragment.newInstance(topicId, commentCount, commentCallback);
        getChildFragmentManager().beginTransaction().replace(R.id.community_post_detail_commentFrame, commentListFragment).commit();
    }

    private void showContent(TopicCommonBean commonBean, boolean tagIsShow) {
        PostDetailContentFragment contentFragment = PostDetailContentFragment.newInstance(commonBean, tagIsShow);
        getChildFragmentManager().beginTransaction().replace(R.id.community_post_detail_contentFrame, contentFragment).commit();
    }

    private void showPraiseList(TopicCommonBean commonBean, String topicId) {
        List<BriefMember> praiseList = commonBean.getTopicPraiseList();
        // With a null praise list the praise frame stays empty; an empty but non-null list still
        // creates the fragment.
        if (praiseList == null) {
            return;
        }
        // The count passed is getPraiseCount, not the size of praiseList, so the two values come
        // from separate fields.
        CommunityEnrollOrPraiseFragment praiseFragment =CommunityEnrollOrPraiseFragment.newInstance(
                praiseList,
                topicId,
                -1,
                commonBean.getPraiseCount(),
                CommunityEnums.EnrollOrPraise.PARISE
                );
        getChildFragmentManager().beginTransaction().replace(R.id.community_post_detail_praiseFrame, praiseFragment).commit();
    }

    /**
     * The input fragment needs only the topic id to be created.
     */
    private void showSubmitFragment(String topicId) {
        CommunityCommentSubmitFragment submitFragment = CommunityCommentSubmitFragment.newInstance(topicId);
        getChildFragmentManager().beginTransaction().replace(R.id.community_post_detail_sendFrame, submitFragment).commit();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_post_detail;
    }


}
