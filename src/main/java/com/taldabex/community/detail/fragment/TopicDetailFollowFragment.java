/*
 * Shows the posts that follow a topic inside a detail screen. It reads the topic bean from its
 * arguments, embeds a TopicPostsFragment in FLOW mode for that topic's id, and passes paging state
 * back to its host. The host supplies a TopicFollowListener at creation. The embedded list reports
 * through postsListener, which forwards only the no-more and refresh-complete signals to that
 * listener. The host pages by calling getMorePageData and refreshPosts, which delegate to the
 * child list once getData has created it. Tapping the send view only records a statistics event
 * keyed by the topic's kind.
 */
package com.taldabex.community.detail.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.bean.TagBean;
import com.taldabex.community.business.community.bean.TopicCommonBean;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.business.community.enums.CommunityTopicTypeEnum;
import com.taldabex.community.statistics.report.StatisticsReporter;
import com.taldabex.community.statistics.constants.StatisticsConstants;
import com.taldabex.community.framework.fragment.QDBaseFragment;

import java.util.HashMap;

public class TopicDetailFollowFragment extends QDBaseFragment{
    /**
     * Bundle key under which newInstance stores the topic bean and getData reads it back; both
     * sides must use this same key.
     */
    private static final String topicCommonBeanName = "topicCommonBean";
    private TopicCommonBean topicBean;

    private TopicPostsFragment postsFragment;

    /**
     * Assigned directly by newInstance rather than carried in the arguments, so it stays null for
     * an instance created any other way; every use checks for null first.
     */
    private TopicFollowListener followListener;

    /**
     * Bridge between the child list and the host. The child calls these methods, but only
     * setNoMore and setRefreshComplete reach followListener; count, tag, empty-view and refreshing
     * signals stop here.
     */
    private TopicPostsFragment.PostsListener postsListener = new TopicPostsFragment.PostsListener() {
        @Override
        public void onTopicCount(int count) {

        }

        @Override
        public void setNoMore(boolean noMore) {
            if (followListener == null) {
                return;
            }
            followListener.setNoMore(noMore);
        }

        @Override
        public void setRefreshComplete() {
            if (followListener == null) {
                return;
            }
            followListener.setRefreshComplete();
        }

        @Override
        public void setRefreshing() {

        }

        @Override
        public void showEmptyView() {

        }

        @Override
        public void hideEmptyView() {

        }

        @Override
        public void onTagSelected(TagBean tag) {

        }
    };
    private TextView countText;
    private TextView sendTopicView;

    public interface TopicFollowListener{
        void setNoMore(boolean noMore);
        void setRefreshComplete();
    }

    /**
     * The bean travels in the arguments through putSerializable while the listener is set on the
     * field; getData later reads the bean back under topicCommonBeanName.
     */
    public static TopicDetailFollowFragment newInstance(TopicCommonBean topicBean, TopicFollowListener followListener){
        TopicDetailFollowFragment followFragment = new TopicDetailFollowFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(topicCommonBeanName,topicBean);
        followFragment.setArguments(bundle);
        followFragment.followListener = followListener;
        return followFragment;
    }

    @Override
    protected void initView() {

        countText = (TextView) findViewById(R.id.community_detail_follow_countText);
        sendTopicView = (TextView) findViewById(R.id.community_detail_follow_sendTopic);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_detail_follow;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        // Relies on initView having assigned sendTopicView. The null check covers a tap before
        // getData has read the bean, or arguments that held none.
        sendTopicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(topicBean!=null) {
                    sendTopic(topicBean);
                }
            }
        });
    }

    @Override
    protected void getData() {
        // Assumes the fragment was built through newInstance, so arguments exist; a null bean
        // simply leaves the frame without a child list.
        topicBean = (TopicCommonBean) getArguments().getSerializable(topicCommonBeanName);
        if(topicBean!=null) {
            // The topic's own id becomes the child's parentTopicId, so the child lists posts under
            // this topic with query type NEW and reports back through postsListener.
            postsFragment = TopicPostsFragment.newFlowPostsWithListener(topicBean.getTopicId(), CommunityEnums.TopicQueryType.NEW,postsListener);
            // replace drops any child already in the frame; commitAllowingStateLoss lets the
            // transaction run even after the host state was saved, at the risk that the swap is
            // not restored.
            getChildFragmentManager().beginTransaction().replace(R.id.community_detail_follow_frame, postsFragment).commitAllowingStateLoss();
        }
    }

    private void sendTopic(TopicCommonBean topicCommonBean){
        if(topicCommonBean==null){
            return;
        }
        // The kind is chosen from both the sub-type and the parent id; kinds other than
        // Encyclopedia, News and Vote fall to default and log nothing.
        int type = topicCommonBean.getSubTopicType();
        String parentId = topicCommonBean.getParentTopicId();
        String topicId = topicCommonBean.getTopicId();
        CommunityTopicTypeEnum typeEnum = CommunityTopicTypeEnum.instance(type, parentId);
        switch (typeEnum) {
            case Encyclopedia:
                // Each case stores the topic id under its own key (PEDIA_ID, NEWS_ID or VOTE_ID)
                // and sends its own event id; News and Vote share one page code, while
                // Encyclopedia uses another.
                HashMap<String, String> params2 = StatisticsReporter.getInstance().getExtraParams();
                params2.put(StatisticsConstants.ParamKeys.PEDIA_ID, topicId);
                StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_024_04_01,
                        StatisticsConstants.EventIds.EVENT_PEDIACOMMENT_CLICK, params2);
                break;
            case News:
                HashMap<String, String> params = StatisticsReporter.getInstance().getExtraParams();
                params.put(StatisticsConstants.ParamKeys.NEWS_ID, topicId);
                StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_034_04_01,
                        StatisticsConstants.EventIds.EVENT_NEWSCOMMENT_CLICK, params);
                break;
            case Vote:
                HashMap<String, String> params1 = StatisticsReporter.getInstance().getExtraParams();
                params1.put(StatisticsConstants.ParamKeys.VOTE_ID, topicId);
                StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_034_04_01,
                        StatisticsConstants.EventIds.EVENT_VOTECOMMENT_CLICK, params1);
                break;
            default:
                break;
        }
    }


    @Override
    public void getMorePageData() {
        // postsFragment stays null until getData finds a topic bean, so paging requests made
        // before that are dropped.
        if (postsFragment == null) {
            return;
        }

        postsFragment.loadMoreTopics();
    }

    /**
     * Same null guard as getMorePageData; asks the child to reload its list from the start.
     */
    public void refreshPosts() {
        if (postsFragment == null) {
            return;
        }

        postsFragment.refreshTopics();
    }

}
