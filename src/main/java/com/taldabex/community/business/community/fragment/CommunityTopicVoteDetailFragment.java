/*
 * Shows a vote-type topic page. getData reads the PostsDetailBean from the arguments and binds the
 * banner, label, title and text. It then gives CommunityVoteAdapter the vote status, join status,
 * vote type, person count, options and already-selected option indexes. The adapter reports the
 * user's picks through onSelectionChanged into selectedOptions, and a click on the send button
 * submits them through VotePresenter. When the vote is over or already joined, the button is
 * hidden and two child fragments are mounted instead: a PostsFollowFragment, whose loading state
 * drives the scroll overlay, and a CommunityPostSubmitFragment. onPostRefresh, the callback handed
 * to VotePresenter, posts a VOTE CommunityPostsDetailRefresh event for topicId on the event bus.
 */
package com.taldabex.community.business.community.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.adapter.CommunityVoteAdapter;
import com.taldabex.community.business.community.bean.TopicCommonBean;
import com.taldabex.community.business.community.bean.postsdetail.PostsDetailBean;
import com.taldabex.community.business.community.bean.postsdetail.VoteDetailBean;
import com.taldabex.community.business.community.fragment.common.CommunityPostSubmitFragment;
import com.taldabex.community.business.community.fragment.postlist.PostsFollowFragment;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.constant.eventbus.CommunityPostsDetailRefresh;
import com.taldabex.community.business.community.enums.CommunityPostEnums;
import com.taldabex.community.business.community.enums.CommunityTopicTypeEnum;
import com.taldabex.community.business.community.enums.CommunityVoteEnums;
import com.taldabex.community.module.community.contract.VoteContract;
import com.taldabex.community.module.community.presenter.VotePresenter;
import com.taldabex.image.loader.ImageLoader;
import com.selvevio.sdk.eventbus.EventBusHelper;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 话题-投票
 */
public class CommunityTopicVoteDetailFragment extends QDBaseFragment implements CommunityVoteAdapter.VoteSelectListener, VoteContract.PostRefreshCallback {

    /**
     * Outer container with only pull-up enabled. The gesture pages followFragment when that
     * fragment exists.
     */
    RefreshableScrollView scrollView;
    private ImageView bannerView;
    private TextView typeView, titleView, contentView;
    private RecyclerView voteRecycler;
    private LinearLayout sendLayout;
    private CommunityVoteAdapter voteAdapter;
    /**
     * Assigned only when common info is present. It is used for the vote request, the refresh
     * event and the submit fragment.
     */
    String topicId;

    VotePresenter votePresenter;
    /**
     * Created only in the branch for a vote that is over or already joined. It stays null while
     * voting is open.
     */
    PostsFollowFragment followFragment;
    private CommunityPostSubmitFragment submitFragment;
    /**
     * Both statuses come from the vote info in getData and decide whether the vote button or the
     * follow area is shown.
     */
    CommunityVoteEnums.VoteStatus voteStatus;
    CommunityVoteEnums.JoinStatus joinStatus;
    /**
     * The option ids most recently reported by the adapter. The send button submits this list.
     */
    List<String> selectedOptions = new ArrayList<>();

    @Override
    public void onSelectionChanged(List<String> selectedOptionsId) {
        selectedOptions.clear();
        selectedOptions.addAll(selectedOptionsId);
    }

    @Override
    public void onPostRefresh() {
        // 刷新整个Vote
        EventBusHelper.getInstance().post(
                new CommunityPostsDetailRefresh(CommunityPostEnums.EventAction.VOTE, topicId)
        );
    }

    /**
     * Passed to PostsFollowFragment.newInstance. A loading value of true shows the overlay, while
     * false or a finished refresh dismisses it.
     */
    public PostsFollowFragment.FollowStateListener followListener = new PostsFollowFragment.FollowStateListener() {
        @Override
        public void onLoadingChanged(boolean isLoading) {
            if (isLoading) {
                scrollView.showLoadingView();
            } else {
                scrollView.dismissLoading();
            }
        }

        @Override
        public void onRefreshDone() {
            scrollView.dismissLoading();
        }
    };

    @Override
    protected void getData() {
        if (!isAdded() || getArguments() == null) {
            return;
        }

        // Reads the bean from the same "topic" key that newInstance writes.
        PostsDetailBean postsDetailBean = (PostsDetailBean) getArguments().getSerializable("topic");
        TopicCommonBean detailBean = postsDetailBean.getCommonInfo();
        VoteDetailBean voteDetailBean;

        // Common info is optional. If it is missing, topicId stays null and no follow or submit
        // fragment is created below.
        if (detailBean != null) {
            bindTopicInfo(detailBean);
            topicId = detailBean.getTopicId();
        }
        // Vote info is read whether or not common info was present.
        voteDetailBean = postsDetailBean.getVoteInfo();
        if (voteDetailBean != null) {
            // valueToEnum maps the raw values on the bean to the enum states that the adapter and
            // the branch below use.
            voteStatus = CommunityVoteEnums.VoteStatus.valueToEnum(voteDetailBean.getVoteStatus());
            joinStatus = CommunityVoteEnums.JoinStatus.valueToEnum(voteDetailBean.getJoinStatus());
            CommunityVoteEnums.VoteType selectType = CommunityVoteEnums.VoteType.valueToEnum(voteDetailBean.getVoteType());
            int maxPerson = voteDetailBean.getVotePersonCount();
            // Hands every vote field to the adapter in a single call, including the option indexes
            // already selected.
            voteAdapter.setVoteData(voteStatus, joinStatus, selectType, maxPerson,
                    voteDetailBean.getVoteList(), voteDetailBean.getSelOptionIndexs());

            // 投票已结束或已参与时隐藏投票按钮，展示跟帖列表与发帖入口
            if (voteStatus == CommunityVoteEnums.VoteStatus.OVER || joinStatus == CommunityVoteEnums.JoinStatus.JOIN) {
                // Either condition is enough to reach this branch. For example, an OVER vote that
                // was never joined, or an open vote with JOIN, both hide the button.
                sendLayout.setVisibility(View.GONE);
                // The follow and submit fragments need topic info. Without it, the area below the
                // vote stays empty.
                if (detailBean != null) {
                    followFragment = PostsFollowFragment.newInstance(detailBean, followListener);
                    getChildFragmentManager().beginTransaction().replace(R.id.community_fragment_vote_frame, followFragment)
                            .commitAllowingStateLoss();
                    followFragment.refreshPosts();
                    // The submit fragment gets the topic id, title and sub-type, the same three
                    // values the talk page passes to its send button.
                    submitFragment = CommunityPostSubmitFragment.newInstance(topicId, detailBean.getTopicTitle(), detailBean.getSubTopicType());
                    getChildFragmentManager().beginTransaction().replace(R.id.community_fragment_vote_sendPost, submitFragment)
                            .commitAllowingStateLoss();
                }

            } else {
                // The vote is open and not joined, so the button stays visible and the current
                // selections can be submitted.
                sendLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initView() {
        scrollView = (RefreshableScrollView) findViewById(R.id.community_activity_vote_refresh);
        // Only pull-up is enabled, so the gesture is used for paging the follow list.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        bannerView = (ImageView) findViewById(R.id.community_topic_detail_banner);
        typeView = (TextView) findViewById(R.id.community_topic_detail_type);
        titleView = (TextView) findViewById(R.id.community_topic_detail_title);
        contentView = (TextView) findViewById(R.id.community_activity_vote_content);
        ((ImageView) findViewById(R.id.community_include_button_icon)).setImageResource(R.drawable.button_icon_vote);
        ((TextView) findViewById(R.id.community_include_button_text)).setText(R.string.common_send_vote);
        voteRecycler = (RecyclerView) findViewById(R.id.community_fragment_vote_recycler);
        voteRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The recycler sits inside the scroll view. Disabling nested scrolling and removing the
        // fling listener leaves scrolling to the outer view.
        voteRecycler.setHasFixedSize(true);
        voteRecycler.setOnFlingListener(null);
        voteRecycler.setNestedScrollingEnabled(false);
        sendLayout = (LinearLayout) findViewById(R.id.community_include_button_sendLayout);
        // This fragment is the adapter's VoteSelectListener, which is how onSelectionChanged
        // receives picks.
        voteAdapter = new CommunityVoteAdapter(mContext, this);
        voteRecycler.setAdapter(voteAdapter);
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // The presenter gets this fragment as its PostRefreshCallback, so its refresh comes back
        // through onPostRefresh.
        votePresenter = new VotePresenter(this);
    }

    @Override
    protected void setListener() {
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RefreshableScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RefreshableScrollView> refreshableScrollViewPullToRefreshBase) {
                // While the vote is open there is no follow list, so pulling up does nothing.
                if (followFragment != null) {
                    followFragment.getMorePageData();
                }
            }
        });
        sendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no option selected the click is ignored. Two picked ids produce one
                // voteTopic call carrying both.
                if (selectedOptions != null && selectedOptions.size() > 0) {
                    votePresenter.voteTopic(topicId, selectedOptions);
                }
            }
        });
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_vote_detail;
    }


    /**
     * Stores the bean in the arguments under "topic", the key getData reads.
     */
    public static CommunityTopicVoteDetailFragment newInstance(PostsDetailBean postsDetailBean) {
        CommunityTopicVoteDetailFragment fragment = new CommunityTopicVoteDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("topic", postsDetailBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Binds the same fields as the talk page, but only the Vote sub-type sets a label. The topic
     * content goes into a plain TextView instead of a web view.
     */
    private void bindTopicInfo(TopicCommonBean detailBean) {
        List<String> list = detailBean.getTopicImage();
        String url = "";
        if (list != null && list.size() > 0) {
            url = list.get(0);
        }
        ImageLoader.displayImage(mContext, url, bannerView);
        if (detailBean.getSubTopicType() == CommunityTopicTypeEnum.Vote.getType()) {
            typeView.setText(R.string.community_topic_detail_vote);
        }
        if (!TextUtils.isEmpty(detailBean.getTopicTitle())) {
            titleView.setText(detailBean.getTopicTitle());
        }
        if (!TextUtils.isEmpty(detailBean.getTopicContent())) {
            contentView.setText(detailBean.getTopicContent());
        }
    }
}
