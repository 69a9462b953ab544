/*
 * Shows a vote topic: a header, the vote options in a RecyclerView driven by VoteAdapter, and a
 * send button. The adapter reports the chosen options through onSelectionChanged. Tapping send
 * hands them with the topic id to VotePresenter.uploadImages, and onUploadFinished then posts a
 * VOTE refresh event for the topic. getData uses the vote and join status to pick the layout:
 * while the vote is not over and the user has not joined, the send button shows. Otherwise the
 * button is hidden and child fragments are added for the follow list and a post-submit box, and
 * pull-up paging goes to the follow list, which reports back through voteCallback.
 */
package com.taldabex.community.content.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.adapter.VoteAdapter;
import com.taldabex.community.business.community.bean.TopicCommonBean;
import com.taldabex.community.business.community.bean.postsdetail.PostsDetailBean;
import com.taldabex.community.business.community.bean.postsdetail.VoteDetailBean;
import com.taldabex.community.business.community.enums.CommunityPostEnums;
import com.taldabex.community.business.community.enums.CommunityTopicTypeEnum;
import com.taldabex.community.business.community.enums.CommunityVoteEnums;
import com.taldabex.community.contract.ImageUploadContract.ImageUploadView;
import com.taldabex.community.publish.presenter.VotePresenter;
import com.taldabex.community.detail.fragment.TopicDetailFollowFragment;
import com.taldabex.community.topic.comment.fragment.PostsSubmitFragment;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.constant.eventbus.CommunityPostsDetailRefresh;
import com.taldabex.image.loader.ImageLoader;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements VoteSelectionListener so the adapter can report selections to it, and ImageUploadView
 * so the presenter built in onQdCreated can call onUploadFinished.
 */
public class VoteDetailFragment extends QDBaseFragment implements VoteAdapter.VoteSelectionListener, ImageUploadView {

    private RefreshableScrollView refreshScrollView;
    private ImageView bannerImage;
    private TextView typeText;
    private TextView titleText;
    private TextView contentText;

    private RecyclerView recyclerView;
    private VoteAdapter voteAdapter;

    private LinearLayout sendLayout;

    /**
     * Holds the latest selection and is replaced as a whole on each change. It starts empty, so
     * send does nothing until an option is picked.
     */
    private List<String> options = new ArrayList<>();
    /**
     * voteStatus and joinStatus are set in getData only when the bean has vote info and are read
     * by the pull-up listener; until then they are null.
     */
    private CommunityVoteEnums.VoteStatus voteStatus;
    private CommunityVoteEnums.JoinStatus joinStatus;
    private String topicId;
    private VotePresenter voteNotifier;

    private TopicDetailFollowFragment voteListFragment;
    private PostsSubmitFragment sendPostFragment;
    //用于传递数据，实现上拉翻页
    public TopicDetailFollowFragment.TopicFollowListener voteCallback = new TopicDetailFollowFragment.TopicFollowListener() {

        @Override
        public void setRefreshComplete() {
            if (refreshScrollView.isRefreshing()) {
                refreshScrollView.onRefreshComplete();
            }
        }

        @Override
        public void setNoMore(boolean enabled) {
            // The no-more state is set only for pull-up, which is the only mode initView enables.
            refreshScrollView.setModeNoMore(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH, enabled);
        }
    };

    public static VoteDetailFragment newInstance(PostsDetailBean postsDetailBean) {
        VoteDetailFragment fragment = new VoteDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("topic", postsDetailBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getData() {

        if (!isAdded() || getArguments() == null) {
            return;
        }

        // The key matches the one newInstance writes.
        PostsDetailBean postsDetailBean = (PostsDetailBean) getArguments().getSerializable("topic");

        TopicCommonBean topicCommonBean = postsDetailBean.getCommonInfo();
        if (topicCommonBean != null) {
            //基本信息
            bindTopicInfo(topicCommonBean);
            // topicId is set only when common info exists; otherwise the submit and send paths use
            // a null id.
            this.topicId = topicCommonBean.getTopicId();
        }

        VoteDetailBean voteDetailBean = postsDetailBean.getVoteInfo();
        if (voteDetailBean != null) {
            this.voteStatus = CommunityVoteEnums.VoteStatus.valueToEnum(voteDetailBean.getVoteStatus());
            this.joinStatus = CommunityVoteEnums.JoinStatus.valueToEnum(voteDetailBean.getJoinStatus());
            CommunityVoteEnums.VoteType voteType = CommunityVoteEnums.VoteType.valueToEnum(voteDetailBean.getVoteType());

            int personCount = voteDetailBean.getVotePersonCount();

            // The adapter is created in initView, so this call relies on initView having run
            // first.
            voteAdapter.setVoteData(voteStatus, joinStatus, voteType, personCount, voteDetailBean.getVoteList(), voteDetailBean.getSelOptionIndexs());

            // Shows the voting button only when the vote is not OVER and the user has not joined.
            // For example, an OVER vote or a JOIN status takes the else branch, which hides the
            // button and shows the follow list.
            if (voteStatus != CommunityVoteEnums.VoteStatus.OVER && joinStatus != CommunityVoteEnums.JoinStatus.JOIN) {
                sendLayout.setVisibility(View.VISIBLE);
            } else {

                sendLayout.setVisibility(View.GONE);

                //请求投票详情列表
                voteListFragment = TopicDetailFollowFragment.newInstance(topicCommonBean, voteCallback);
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.community_fragment_vote_frame, voteListFragment).commitAllowingStateLoss();
                // Asks the new follow list for its first page; this same list is the one the
                // pull-up listener pages later.
                voteListFragment.refreshPosts();

                //发送心得
                if (topicCommonBean != null) {
                    sendPostFragment = PostsSubmitFragment.newInstance(topicId, topicCommonBean.getTopicTitle(), topicCommonBean.getSubTopicType());
                    getChildFragmentManager().beginTransaction()
                            .replace(R.id.community_fragment_vote_sendPost, sendPostFragment).commitAllowingStateLoss();
                }

            }
        }

    }

    /**
     * 绑定话题信息
     */
    private void bindTopicInfo(TopicCommonBean topicCommonBean) {

        List<String> imageList = topicCommonBean.getTopicImage();
        String image = "";
        if (imageList != null && imageList.size() > 0) {
            image = imageList.get(0);
        }
        ImageLoader.qdLoad(mContext, image, bannerImage);

        if (topicCommonBean.getSubTopicType() == CommunityTopicTypeEnum.Vote.getType()) {
            typeText.setText(R.string.community_topic_detail_vote);
        }

        if (!TextUtils.isEmpty(topicCommonBean.getTopicTitle())) {
            titleText.setText(topicCommonBean.getTopicTitle());
        }

        if (!TextUtils.isEmpty(topicCommonBean.getTopicContent())) {
            contentText.setText(topicCommonBean.getTopicContent());
        }
    }

    @Override
    protected void initView() {
        refreshScrollView = (RefreshableScrollView) findViewById(R.id.community_activity_vote_refresh);
        // Only pull-up is enabled; the pull-down callback in setListener has an empty body.
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        bannerImage = (ImageView) findViewById(R.id.community_topic_detail_banner);
        typeText = (TextView) findViewById(R.id.community_topic_detail_type);
        titleText = (TextView) findViewById(R.id.community_topic_detail_title);
        contentText = (TextView) findViewById(R.id.community_activity_vote_content);

        ImageView imageView = (ImageView) findViewById(R.id.community_include_button_icon);
        imageView.setImageResource(R.drawable.button_icon_vote);
        TextView textView = (TextView) findViewById(R.id.community_include_button_text);
        textView.setText(R.string.common_send_vote);

        recyclerView = (RecyclerView) findViewById(R.id.community_fragment_vote_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        // Passing null clears any fling listener, so flings on the option list are not intercepted
        // by one.
        recyclerView.setOnFlingListener(null);
        // 禁用嵌套滑动效果
        recyclerView.setNestedScrollingEnabled(false);
        // The send button and its icon and label come from an included button layout, looked up by
        // the include's ids.
        sendLayout = (LinearLayout) findViewById(R.id.community_include_button_sendLayout);


        //投票类
        voteAdapter = new VoteAdapter(mContext, this);
        recyclerView.setAdapter(voteAdapter);


    }

    @Override
    public void onUploadFinished() {

        // Posts the VOTE action with the topic id once the presenter reports the upload finished.
        EventBusHelper.getInstance().post(new CommunityPostsDetailRefresh(CommunityPostEnums.EventAction.VOTE, topicId));
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // The presenter gets this fragment as its view, which is how onUploadFinished is reached.
        voteNotifier = new VotePresenter(this);
    }

    @Override
    protected void setListener() {
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnPullRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pages the follow list only in the states where getData created it, OVER or JOIN.
                // In any other state the spinner is closed at once, because there is nothing to
                // page.
                if (voteStatus == CommunityVoteEnums.VoteStatus.OVER || joinStatus == CommunityVoteEnums.JoinStatus.JOIN) {
                    voteListFragment.getMorePageData();
                } else {
                    refreshScrollView.onRefreshComplete();
                }

            }
        });

        sendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty selection makes the tap do nothing, so the presenter is never called
                // without options.
                if (options.size() > 0) {
                    voteNotifier.uploadImages(topicId, options);
                }

            }
        });
    }

    /**
     * 投票选项的选中后的回调函数
     *
     * @param newSelectedOptions 选中的数据项
     */
    @Override
    public void onSelectionChanged(List<String> newSelectedOptions) {
        // Clearing and then refilling keeps the same list object, which the send listener reads,
        // while copying the entries, so later changes to the caller's list do not reach options.
        options.clear();
        options.addAll(newSelectedOptions);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_vote_detail;
    }
}
