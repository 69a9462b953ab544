/*
 * Hosts the post list for one topic's follow tab. getData reads the topic bean from the arguments
 * and mounts a flow-type PostsListFragment, sorted by newest, into the follow frame with
 * FollowListCallback attached. Paging and refresh calls from the page are forwarded to that child.
 * reportTopicStat sends an analytics event whose code, method and id key depend on the topic's
 * kind. Build instances with newInstance so that the arguments hold the bean and the state
 * listener is set.
 */
package com.taldabex.community.business.community.fragment.postlist;

import android.os.Bundle;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.common.func.analytics.AnalyticsRouter;
import com.taldabex.community.common.core.constants.RequestConstants;
import com.taldabex.community.business.community.bean.TopicCommonBean;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.business.community.enums.CommunityTopicTypeEnum;
import com.taldabex.community.framework.fragment.QDBaseFragment;

import java.util.HashMap;

/**
 * <p>Title:PostsFollowFragment <／p>
 * <p>Description: 话题详情页 关注列表容器 <／p>
 */

public class PostsFollowFragment extends QDBaseFragment {

    private TextView countText;
    private TextView sendTopicView;
    private PostsListFragment listFragment;
    /**
     * Created at field initialisation, before getData runs, so it is ready to hand to the child
     * list fragment. It holds a reference back to this fragment.
     */
    private PostsListFragment.ListCallback listCallback = new FollowListCallback(this);

    TopicCommonBean topicBean;
    /**
     * Kept only as a field and not in the arguments bundle, so it is set only on instances built
     * through newInstance.
     */
    FollowStateListener listener;

    @Override
    protected void getData() {
        // A bundle without the bean yields null, so no child list is mounted and getMorePageData
        // and refreshPosts do nothing.
        topicBean = (TopicCommonBean) getArguments().getSerializable("topicCommonBean");
        if (topicBean != null) {
            listFragment = PostsListFragment.newFlowInstanceWithCallback(
                    topicBean.getTopicId(), CommunityEnums.TopicQueryType.NEW, listCallback);
            // replace means a repeated getData swaps in a fresh list instead of stacking a second
            // one. commitAllowingStateLoss lets the transaction run even after the host has saved
            // its state, at the cost of it possibly not surviving a restore.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.community_detail_follow_frame, listFragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void getMorePageData() {
        // Null until getData has found a topic bean, so paging before that is ignored.
        if (listFragment != null) {
            listFragment.loadMorePosts();
        }
    }

    @Override
    protected void initView() {
        // 关注banner
        countText = (TextView) findViewById(R.id.community_detail_follow_countText);
        // 发表跳转
        sendTopicView = (TextView) findViewById(R.id.community_detail_follow_sendTopic);
    }

    public void refreshPosts() {
        if (listFragment != null) {
            listFragment.refreshPosts();
        }
    }

    @Override
    protected void setListener() {
        // 底部到发表页
        sendTopicView.setOnClickListener(new FollowSendClickListener(this));
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_detail_follow;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
    }

    public static PostsFollowFragment newInstance(TopicCommonBean topicBean, FollowStateListener listener) {
        PostsFollowFragment instance = new PostsFollowFragment();
        Bundle data = new Bundle();
        data.putSerializable("topicCommonBean", topicBean);
        instance.setArguments(data);
        instance.listener = listener;
        return instance;
    }

    /**
     * Only the Encyclopedia, News and Vote kinds send an event; any other kind, or a null bean,
     * sends nothing. The kind is derived from the sub-topic type together with the parent topic
     * id, and the topic id goes under the key matching that kind. Encyclopedia uses the
     * encyclopedia-detail code, while News and Vote share the topic-detail code.
     */
    final void reportTopicStat(TopicCommonBean bean) {
        if (bean != null) {
            int topicType = bean.getSubTopicType();
            String parentTopicId = bean.getParentTopicId();
            String topicId = bean.getTopicId();

            switch (CommunityTopicTypeEnum.instance(topicType, parentTopicId)) {
                case Encyclopedia: {
                    HashMap<String, String> paramMap = AnalyticsRouter.getInstance().createParamMap();
                    paramMap.put(RequestConstants.ApiConstants.ParamKeys.ENCYCLOPEDIA_ID, topicId);
                    AnalyticsRouter.getInstance().track(RequestConstants.ApiConstants.ApiCodes.ENCYCLOPEDIA_DETAIL,
                            RequestConstants.ApiConstants.ApiMethods.ENCYCLOPEDIA_FOLLOW, paramMap);
                }
                break;
                case News: {
                    HashMap<String, String> paramMap = AnalyticsRouter.getInstance().createParamMap();
                    paramMap.put(RequestConstants.ApiConstants.ParamKeys.NEWS_ID, topicId);
                    AnalyticsRouter.getInstance().track(RequestConstants.ApiConstants.ApiCodes.TOPIC_DETAIL,
                            RequestConstants.ApiConstants.ApiMethods.NEWS_FOLLOW, paramMap);
                }
                break;
                case Vote: {
                    HashMap<String, String> paramMap = AnalyticsRouter.getInstance().createParamMap();
                    paramMap.put(RequestConstants.ApiConstants.ParamKeys.VOTE_ID, topicId);
                    AnalyticsRouter.getInstance().track(RequestConstants.ApiConstants.ApiCodes.TOPIC_DETAIL,
                            RequestConstants.ApiConstants.ApiMethods.VOTE_FOLLOW, paramMap);
                }
                break;
            }
        }
    }

    public interface FollowStateListener {
        void onLoadingChanged(boolean isLoading);

        void onRefreshDone();
    }

}
