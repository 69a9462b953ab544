/*
 * Renders the main body of a community post: the author row, the text with an optional tag, an
 * image grid, like and comment counters, and an optional linked topic. newInstance packs the post
 * bean and a tag flag into the arguments. getData reads them back, records the topic id and runs
 * each bind method in turn. onQdCreated creates the presenter, registers with the event bus and
 * fetches the statistics params, and onDestroy unregisters, so the two must stay paired. A like
 * tap goes through the presenter, whose operationSuccess callback rebinds the counters, while
 * comment submit and delete events adjust the comment counter in place.
 */
package com.taldabex.community.postdetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.adapter.SocialImagesAdapter;
import com.taldabex.community.business.community.bean.TopicCommonBean;
import com.taldabex.community.business.community.bean.brief.BriefMember;
import com.taldabex.community.business.community.bean.brief.TopicComment;
import com.taldabex.community.business.community.bean.postsdetail.ReferenceTopicBean;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.business.community.enums.CommunityPostEnums;
import com.taldabex.community.business.community.widget.TopicContentTextView;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.statistics.report.StatisticsReporter;
import com.taldabex.community.statistics.constants.StatisticsConstants.EventIds;
import com.taldabex.community.statistics.constants.StatisticsConstants.PageCodes;
import com.taldabex.community.statistics.constants.StatisticsConstants.ParamKeys;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.constant.eventbus.CommunityCommentDelSuccessEvent;
import com.taldabex.community.global.constant.eventbus.CommunityCommentSubmitSuccessEvent;
import com.taldabex.community.global.constant.eventbus.CommunityPostsDetailRefresh;
import com.taldabex.community.global.func.im.ChatLauncher;
import com.taldabex.community.contract.TopicOperationContract;
import com.taldabex.community.publish.presenter.TopicOperatePresenter;
import com.taldabex.community.activity.util.FormatUtils;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.CircleImageView;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.sdk.util.DensityUtil;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PostDetailFragment extends QDBaseFragment implements TopicOperationContract.TopicOperationView {

    private CircleImageView headImage;
    private ImageView qdIcon;
    private TextView nameText;
    private TextView projectText;
    private TextView timeText;
    private TextView talkingText;
    private TopicContentTextView contentText;
    private LinearLayout imagesLayout;
    private RecyclerView imagesRecycler;

    private CheckedTextView goodButton;
    private CheckedTextView commentButton;
    private RelativeLayout enrollLayout;
    private RelativeLayout linkLayout;
    private ImageView linkImage;
    private TextView linkTitle;
    private Button linkButton;

    private String topicId;
    private TopicCommonBean topicCommon;
    private TopicOperatePresenter presenter;
    /**
     * Running comment count. bindPraise resets it from the bean, and the submit and delete event
     * handlers step it up or down, so it can drift from the bean until the next bind.
     */
    private int commentCount;
    /**
     * Statistics extra-params map fetched in onQdCreated; the tag click adds the tag id to it
     * before reporting.
     */
    private HashMap<String, String> statParams;

    /**
     * The keys "topicCommon" and "tagIsShow" must match the ones read in getData. tagIsShow
     * decides whether the tag name is handed to the content view along with the text.
     */
    public static PostDetailFragment newInstance(TopicCommonBean topicCommonBean, boolean tagIsShow) {
        PostDetailFragment fragment = new PostDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("topicCommon", topicCommonBean);
        bundle.putBoolean("tagIsShow", tagIsShow);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Zero or negative counts show the placeholder word instead of a number: 0 likes shows "赞",
     * while 12 likes shows "12".
     */
    private void bindPraise(final TopicCommonBean bean) {
        int count = bean.getPraiseCount();
        goodButton.setText(count > 0 ? count + "" : "赞");

        // Resetting from the bean discards any adjustments the comment events made since the last
        // bind.
        commentCount = bean.getCommentCount();
        commentButton.setText(commentCount > 0 ? commentCount + "" : "评论");

        // Only the two praise states in the switch change the check mark; any other mapped value
        // leaves the button's current checked state.
        switch (CommunityPostEnums.PariseStatus.valueToEnum(bean.getIsPraise())) {
            case PARISEED:
                goodButton.setChecked(true);
                break;
            case UNPARISE:
                goodButton.setChecked(false);
                break;
        }
    }

    private void bindTopicContent(final TopicCommonBean bean, boolean tagIsShow) {
        String topicContent = bean.getTopicContent();
        if (!TextUtils.isEmpty(topicContent)) {
            contentText.setVisibility(View.VISIBLE);
            // Stays empty unless tagIsShow is true and the bean has a tag, so a hidden or absent
            // tag passes an empty tag name.
            String tagName = "";
            if (tagIsShow) {
                if (bean.getTag() != null) {
                    tagName = bean.getTag().getTagName();
                }
            }

            contentText.setPlainContent(tagName, topicContent);
            contentText.setOnTopicContentListener(new TopicContentTextView.TopicContentListener() {
                @Override
                public void onTopicClick() {
                    // A tag tap dispatches the tag's skip model, then reports a post-list page
                    // view with the tag id added to the shared params.
                    SkipDispatcher.getInstance().handleQrCode(mContext, bean.getTag().getSkipModel());
                    statParams.put(ParamKeys.EVENT_POSTER_ID, bean.getTag().getTagId());
                    StatisticsReporter.getInstance().onEvent(PageCodes.PAGE_CODE_032_01_02, EventIds.EVENT_POSTLIST_PAGEVIEW, statParams);
                }

                @Override
                public void onExpandClick() {

                }
            });
        } else {
            // Empty or null content hides the text view instead of leaving a blank block.
            contentText.setVisibility(View.GONE);
        }
    }

    private void bindMemberInfo(TopicCommonBean bean) {

        final BriefMember member = bean.getMemberInfo();
        if (member != null) {
            // An empty avatar url uses the bundled default head image instead of calling the image
            // loader.
            if (TextUtils.isEmpty(member.getMemberAvatar())) {
                headImage.setImageResource(R.drawable.community_icon_header_male_default);
            } else {
                ImageLoader.loadDefault(mContext,member.getMemberAvatar(), headImage);
            }

            nameText.setText(member.getMemberName());
            // Type "1" gets a fixed label. Type "2" shows "city - project", or hides the line when
            // the project name is empty. Any other type leaves the project text as the layout set
            // it.
            if (member.getMemberType().equals("1")) {
                projectText.setText("邻里官方小助手");
            } else if (member.getMemberType().equals("2")) {
                if (TextUtils.isEmpty(bean.getProjectName())) {
                    projectText.setVisibility(View.GONE);
                } else {
                    projectText.setVisibility(View.VISIBLE);
                    projectText.setText(bean.getCityName() + " - " + bean.getProjectName());
                }
            }

            timeText.setText(FormatUtils.formatTimeAgo(bean.getCreateTime()));

            // The chat entry is hidden on the member's own post, though its click listener is
            // still attached below.
            if (member.isOneSelf()) {
                talkingText.setVisibility(View.GONE);
            } else {
                talkingText.setVisibility(View.VISIBLE);
            }

            // Both click handlers capture the member from this bind; the chat one also reports a
            // click event.
            talkingText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatLauncher.startChat(mContext, member.getUserId(), member.getMemberName());
                    StatisticsReporter.getInstance().onEvent(PageCodes.PAGE_CODE_032_01_01, EventIds.EVENT_TALKTOPOSTER_CLICK);
                }
            });

            headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageNavigator.openPersonCenter(mContext, member.getUserId());
                }
            });
        }
    }

    private void bindImages(TopicCommonBean bean) {
        List<String> images = bean.getTopicImage();
        // A null or empty image list hides the whole image block.
        if (images != null && images.size() > 0) {
            imagesLayout.setVisibility(View.VISIBLE);
            final CommunityEnums.TopicImageSize dpi;
            int layoutWidth;
            int spanCount = 2;
            final int width = DensityUtil.dip2px(mContext, CommunityEnums.TopicImageSize.IMAGE_SIZE_HDPI.getSize());
            // The image count picks the columns and grid width. One image uses a single HDPI
            // column. Two or four images use two MDPI columns with 10 dp added. Any other count,
            // such as 3 or 5, uses three LDPI columns with 20 dp added. For example, 5 images give
            // spanCount 3 and a width of dip2px of three LDPI sizes plus 20.
            if (images.size() == 1) {
                dpi = CommunityEnums.TopicImageSize.IMAGE_SIZE_HDPI;
                layoutWidth = DensityUtil.dip2px(mContext, dpi.getSize());
                spanCount = 1;
            } else if (images.size() == 4 || images.size() == 2) {
                dpi = CommunityEnums.TopicImageSize.IMAGE_SIZE_MDPI;
                layoutWidth = DensityUtil.dip2px(mContext, 2 * dpi.getSize() + 10);
            } else {
                dpi = CommunityEnums.TopicImageSize.IMAGE_SIZE_LDPI;
                layoutWidth = DensityUtil.dip2px(mContext, 3 * dpi.getSize() + 20);
                spanCount = 3;
            }
            // The computed pixel width is applied directly, and the height wraps the content.
            imagesRecycler.setLayoutParams(new LinearLayout.LayoutParams(layoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The grid is laid out as a fixed, non-scrolling block: nested scrolling is off and
            // any fling listener is cleared.
            imagesRecycler.setNestedScrollingEnabled(false);
            imagesRecycler.setHasFixedSize(true);
            imagesRecycler.setOnFlingListener(null);
            imagesRecycler.setLayoutManager(new GridLayoutManager(mContext, spanCount));
            final SocialImagesAdapter adapter = new SocialImagesAdapter(mContext,
                    bean.getTopicImage(),
                    dpi, CommunityEnums.TopicFlowType.INVALID, CommunityEnums.TopicHoverFlowType.INVALID);
            imagesRecycler.setAdapter(adapter);
        } else {
            imagesLayout.setVisibility(View.GONE);
        }
    }

    private void bindReference(TopicCommonBean bean) {
        final ReferenceTopicBean referenceTopicBean = bean.getReference();
        if (referenceTopicBean != null) {
            linkLayout.setVisibility(View.VISIBLE);
            linkTitle.setText(referenceTopicBean.getTopicTitle());
            ImageLoader.loadDefaultImage(mContext, referenceTopicBean.getTopicImage(), linkImage);
            // The card and its button each get their own listener holding the same skip model, so
            // either tap dispatches the same target.
            linkLayout.setOnClickListener(new ReferenceClickListener(referenceTopicBean.getSkipModel()));
            linkButton.setOnClickListener(new ReferenceClickListener(referenceTopicBean.getSkipModel()));
        } else {
            linkLayout.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteComment(CommunityCommentDelSuccessEvent deleteSuccessEvent) {

        // Only a comment whose topic id equals this post's topicId changes the counter; events for
        // other topics are ignored.
        if (deleteSuccessEvent != null) {
            TopicComment comment = deleteSuccessEvent.getCommentBean();
            if (comment != null) {
                if (comment.getTopicId().equals(topicId)) {
                    // The count is decremented before the check, so deleting the last comment (1
                    // to 0) switches the label back to "评论".
                    commentButton.setText(--commentCount > 0 ? commentCount + "" : "评论");
                }
            }
        }
    }

    @Override
    protected void getData() {
        // When the fragment is detached or has no arguments, nothing is bound and the views keep
        // their layout state.
        if (!isAdded() || getArguments() == null) {
            return;
        }

        this.topicCommon = (TopicCommonBean) getArguments().getSerializable("topicCommon");
        boolean tagIsShow = getArguments().getBoolean("tagIsShow");
        if (topicCommon != null) {
            // topicId is kept in a field because the comment event handlers and the comment button
            // use it after binding.
            topicId = topicCommon.getTopicId();
            bindMemberInfo(topicCommon);
            bindTopicContent(topicCommon, tagIsShow);
            bindImages(topicCommon);
            bindPraise(topicCommon);
            bindReference(topicCommon);
        }
    }

    @Override
    protected void initView() {
        headImage = (CircleImageView) findViewById(R.id.community_social_userinfo_headImage);
        qdIcon = (ImageView) findViewById(R.id.community_social_taldabex_icon);
        nameText = (TextView) findViewById(R.id.community_social_userinfo_name);
        projectText = (TextView) findViewById(R.id.community_social_userinfo_project);
        timeText = (TextView) findViewById(R.id.community_social_userinfo_time);
        talkingText = (TextView) findViewById(R.id.community_social_userinfo_talking);
        contentText = (TopicContentTextView) findViewById(R.id.community_social_content_text);
        imagesLayout = (LinearLayout) findViewById(R.id.community_social_images_layout);
        imagesRecycler = (RecyclerView) findViewById(R.id.community_social_images_recyclerView);

        goodButton = (CheckedTextView) findViewById(R.id.community_social_buttons_good);
        commentButton = (CheckedTextView) findViewById(R.id.community_social_buttons_comment);
        enrollLayout = (RelativeLayout) findViewById(R.id.community_social_buttons_enrollLayout);
        // The enroll block is always hidden in this fragment.
        enrollLayout.setVisibility(View.GONE);
        linkLayout = (RelativeLayout) findViewById(R.id.community_social_link_layout);
        linkImage = (ImageView) findViewById(R.id.community_social_link_image);
        linkTitle = (TextView) findViewById(R.id.community_social_link_title);
        linkButton = (Button) findViewById(R.id.community_social_link_button);
    }

    @Override
    public void onDestroy() {
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void enrollNoPermission() {

    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // The like button listener needs the presenter. Registering here lets the @Subscribe
        // handlers receive comment events until onDestroy unregisters.
        presenter = new TopicOperatePresenter(this);
        EventBusHelper.getInstance().register(this);
        statParams = StatisticsReporter.getInstance().getExtraParams();
    }

    @Override
    public void operationSuccess(TopicCommonBean bean, int operation, String pageType) {
        bindPraise(bean);
        // Posts a refresh event to the bus, tagged with the PARISE action and this topic id.
        EventBusHelper.getInstance().post(new CommunityPostsDetailRefresh(CommunityPostEnums.EventAction.PARISE, topicId));
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_post_detail_content;
    }

    @Override
    protected void setListener() {
        goodButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The presenter acts on the bean read in getData, and a successful result comes
                // back through operationSuccess.
                presenter.operateTopic(topicCommon, -1);
            }
        });

        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PageNavigator.openPublishComment(mContext, topicId);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateComment(CommunityCommentSubmitSuccessEvent submitSuccessEvent) {

        if (submitSuccessEvent != null) {
            TopicComment comment = submitSuccessEvent.getCommentBean();
            if (comment != null) {
                if (comment.getTopicId().equals(topicId)) {
                    // The count is incremented before the check, so the first comment on a post
                    // with none turns "评论" into "1".
                    commentButton.setText(++commentCount > 0 ? commentCount + "" : "评论");
                }
            }
        }
    }

    @Override
    public void showMessage(String msg) {

    }

    /**
     * Holds one skip model string and hands it to the skip dispatcher when clicked.
     */
    private class ReferenceClickListener implements View.OnClickListener {
        private String skipModel;

        public ReferenceClickListener(String skipModel) {
            this.skipModel = skipModel;
        }

        @Override
        public void onClick(View v) {
            SkipDispatcher.getInstance().handleQrCode(mContext, this.skipModel);
        }
    }
}
