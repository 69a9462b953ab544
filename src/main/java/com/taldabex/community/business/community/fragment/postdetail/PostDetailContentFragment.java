/*
 * Renders the body of a community post from a TopicCommonBean passed in the arguments: author row,
 * text with an optional tag, an image grid, praise and comment counts, and an optional linked
 * article. onQdCreated builds the presenter and registers with the event bus, initView finds the
 * views, and getData reads the arguments and runs the bind methods. After binding, the comment
 * count is kept live by bus events for this post's id. A successful praise comes back through
 * operationSuccess, which redraws the counts and broadcasts a refresh. onDestroy unregisters from
 * the bus, matching the registration made in onQdCreated.
 */
package com.taldabex.community.business.community.fragment.postdetail;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.contract.TopicOperationContract;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.business.community.enums.CommunityPostEnums;
import com.taldabex.community.publish.presenter.TopicOperatePresenter;
import com.taldabex.community.activity.util.FormatUtils;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.common.func.analytics.AnalyticsRouter;
import com.taldabex.community.business.community.adapter.CommunityPostsImageAdapter;
import com.taldabex.community.business.community.bean.TopicCommonBean;
import com.taldabex.community.business.community.bean.brief.BriefMember;
import com.taldabex.community.business.community.bean.brief.TopicComment;
import com.taldabex.community.business.community.bean.postsdetail.ReferenceTopicBean;
import com.taldabex.community.business.community.widget.TopicContentTextView;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.constant.eventbus.CommunityCommentDelSuccessEvent;
import com.taldabex.community.global.constant.eventbus.CommunityCommentSubmitSuccessEvent;
import com.taldabex.community.global.constant.eventbus.CommunityPostsDetailRefresh;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.CircleImageView;
import com.selvevio.sdk.eventbus.EventBusHelper;
import com.selvevio.sdk.util.DensityUtil;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PostDetailContentFragment extends QDBaseFragment implements TopicOperationContract.TopicOperationView {

    private CircleImageView userAvatar;
    private ImageView qdIcon;
    private TextView userNameText;
    private TextView projectText;
    private TextView timeText;
    private TextView talkingText;

    private TopicContentTextView contentText;
    private LinearLayout imagesLayout;
    private RecyclerView imagesRecyclerView;
    private CheckedTextView goodButton;
    private CheckedTextView commentButton;
    private RelativeLayout enrollLayout;
    private RelativeLayout linkLayout;
    private ImageView linkImage;
    private TextView linkTitle;
    private Button linkButton;

    TopicOperatePresenter presenter;
    TopicCommonBean topicBean;
    /**
     * Set only in getData; until then it is null and no comment event matches this post.
     */
    String topicId;//帖子Id
    /**
     * Starts from the bean in bindCounts and then moves by one per matching submit or delete
     * event. Every place renders it the same way: the number when positive, otherwise the comment
     * label.
     */
    private int commentCount;
    HashMap<String, String> params;

    /**
     * Runs on the main thread because it writes to commentButton.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteComment(CommunityCommentDelSuccessEvent event) {
        if (event != null) {
            TopicComment comment = event.getCommentBean();
            if (comment != null) {
                // Only comments on this post change the count. If topicId is still null, equals
                // returns false and the event is ignored.
                if (comment.getTopicId().equals(topicId)) {
                    // For example, a count of 1 drops to 0 and the button falls back to the text
                    // label instead of showing 0.
                    commentCount--;
                    commentButton.setText(commentCount > 0 ? (commentCount + "") : "评论");
                }
            }
        }
    }

    @Override
    protected void getData() {
        // Binding needs both an attached fragment and arguments; if either is missing the views
        // keep their layout defaults.
        if(!isAdded()||getArguments()==null){
            return;
        }
        // These keys must match the ones written in newInstance. A missing tagIsShow reads as
        // false, so tags stay hidden.
        topicBean = (TopicCommonBean) getArguments().getSerializable("topicCommon");
        boolean tagIsShow=getArguments().getBoolean("tagIsShow");
        if (topicBean != null) {
            topicId = topicBean.getTopicId();
            // Each bind method fills its own group of views, so their order here does not matter.
            bindUserInfo(topicBean);
            bindContent(topicBean,tagIsShow);
            bindImages(topicBean);
            bindCounts(topicBean);
            bindReference(topicBean);
        }
    }

    @Override
    protected void initView() {
        userAvatar = (CircleImageView) findViewById(R.id.community_social_userinfo_headImage);
        qdIcon = (ImageView) findViewById(R.id.community_social_taldabex_icon);
        userNameText = (TextView) findViewById(R.id.community_social_userinfo_name);
        projectText = (TextView) findViewById(R.id.community_social_userinfo_project);
        timeText = (TextView) findViewById(R.id.community_social_userinfo_time);
        talkingText = (TextView) findViewById(R.id.community_social_userinfo_talking);
        contentText = (TopicContentTextView) findViewById(R.id.community_social_content_text);
        imagesLayout = (LinearLayout) findViewById(R.id.community_social_images_layout);
        imagesRecyclerView = (RecyclerView) findViewById(R.id.community_social_images_recyclerView);
        goodButton = (CheckedTextView) findViewById(R.id.community_social_buttons_good);
        commentButton = (CheckedTextView) findViewById(R.id.community_social_buttons_comment);
        enrollLayout = (RelativeLayout) findViewById(R.id.community_social_buttons_enrollLayout);
        // The enroll row is always hidden on this screen.
        enrollLayout.setVisibility(View.GONE);
        linkLayout = (RelativeLayout) findViewById(R.id.community_social_link_layout);
        linkImage = (ImageView) findViewById(R.id.community_social_link_image);
        linkTitle = (TextView) findViewById(R.id.community_social_link_title);
        linkButton = (Button) findViewById(R.id.community_social_link_button);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so no bus event reaches the fragment once it is torn
        // down.
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // The presenter gets this fragment as its TopicOperationView, which is how
        // operationSuccess is reached.
        presenter=new TopicOperatePresenter(this);
        // Registration makes deleteComment and updateComment receive bus events from this point
        // on.
        EventBusHelper.getInstance().register(this);
        params= AnalyticsRouter.getInstance().newParams();
    }

    @Override
    protected void setListener() {
        goodButton.setOnClickListener(new PraiseClickListener(this));
        commentButton.setOnClickListener(new CommentClickListener(this));
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_post_detail_content;
    }

    public static PostDetailContentFragment newInstance(TopicCommonBean topicBean,boolean tagIsShow) {
        PostDetailContentFragment fragment = new PostDetailContentFragment();
        Bundle args = new Bundle();
        args.putSerializable("topicCommon", topicBean);
        args.putBoolean("tagIsShow",tagIsShow);
        fragment.setArguments(args);
        return fragment;
    }

    //绑定用户信息
    private void bindUserInfo(TopicCommonBean topicBean) {
        BriefMember member = topicBean.getMemberInfo();
        if (member != null) {
            // An empty or null avatar URL falls back to the default header drawable instead of
            // attempting a load.
            if (TextUtils.isEmpty(member.getMemberAvatar())) {
                userAvatar.setImageResource(R.drawable.community_icon_header_male_default);
            } else {
                ImageLoader.loadImage(mContext, member.getMemberAvatar(), userAvatar);
            }
            userNameText.setText(member.getMemberName());

            //社区是否有小区信息
            if (member.getMemberType().equals("1")) {
                projectText.setText("示例官方小助手");
            } else if (member.getMemberType().equals("2")) {
                if (TextUtils.isEmpty(topicBean.getProjectName())) {
                    projectText.setVisibility(View.GONE);
                } else {
                    projectText.setVisibility(View.VISIBLE);
                    projectText.setText(topicBean.getCityName() + " - " + topicBean.getProjectName());
                }
            }

            timeText.setText(FormatUtils.formatTimeAgo(topicBean.getCreateTime()));
            //自己
            if (member.isOneSelf()) {
                //自己
                talkingText.setVisibility(View.GONE);
            }else {
                talkingText.setVisibility(View.VISIBLE);
            }
            talkingText.setOnClickListener(new TalkingClickListener(this, member));

            //外层点击
            userAvatar.setOnClickListener(new AvatarClickListener(this, member));
        }

    }

    /**
     * 绑定图片
     */
    private void bindImages(TopicCommonBean topicBean) {
        List<String> images = topicBean.getTopicImage();
        // A null or empty image list hides the whole images block.
        if (images != null && images.size() > 0) {
            imagesLayout.setVisibility(View.VISIBLE);

            CommunityEnums.TopicImageSize imageSize = CommunityEnums.TopicImageSize.IMAGE_SIZE_HDPI;
            //宫格显示
            int layout_width = DensityUtil.dpToPx(mContext, imageSize.getSize());
            int column = 2;
            // The image count picks the grid. One image gets one column at the HDPI size. Two or
            // four images get two columns at the MDPI size. Three, five or more get three columns
            // at the LDPI size. For example, three images take the last branch with column 3.
            if (images.size() == 1) {
                //            1张图1列 高清图
                imageSize = CommunityEnums.TopicImageSize.IMAGE_SIZE_HDPI;
                layout_width = DensityUtil.dpToPx(mContext, imageSize.getSize());
                column = 1;
            } else if (images.size() == 4 || images.size() == 2) {
                //             2/4张图2列 中图
                imageSize = CommunityEnums.TopicImageSize.IMAGE_SIZE_MDPI;
                // The grid width is two MDPI cells plus 10 dp, converted to pixels. The
                // three-column branch below uses three LDPI cells plus 20 dp.
                layout_width = DensityUtil.dpToPx(mContext, imageSize.getSize()  * 2 + 10);
                column = 2;
            } else {
                //            其余3列 小图
                imageSize = CommunityEnums.TopicImageSize.IMAGE_SIZE_LDPI;
                layout_width = DensityUtil.dpToPx(mContext, imageSize.getSize()  * 3 + 20);
                column = 3;
            }

            // The grid is fixed to the computed width so cells keep their size, and its height
            // wraps the rows.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(layout_width, LinearLayout.LayoutParams.WRAP_CONTENT);
            imagesRecyclerView.setLayoutParams(layoutParams);
            // The grid does not take part in nested scrolling, and any fling listener is cleared,
            // so scrolling is left to the enclosing view.
            imagesRecyclerView.setNestedScrollingEnabled(false);
            imagesRecyclerView.setHasFixedSize(true);
            imagesRecyclerView.setOnFlingListener(null);

            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, column);
            imagesRecyclerView.setLayoutManager(gridLayoutManager);
            // The flow and hover types are both INVALID for this detail view. The list passed is
            // the same one checked above.
            CommunityPostsImageAdapter imageAdapter = new CommunityPostsImageAdapter(mContext, topicBean.getTopicImage(), imageSize, CommunityEnums.TopicFlowType.INVALID, CommunityEnums.TopicHoverFlowType.INVALID);
            imagesRecyclerView.setAdapter(imageAdapter);
        } else {
            imagesLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 绑定文章
     */
    private void bindReference(TopicCommonBean topicBean) {
        ReferenceTopicBean reference = topicBean.getReference();
        if (reference != null) {
            linkLayout.setVisibility(View.VISIBLE);
            linkTitle.setText(reference.getTopicTitle());
            ImageLoader.loadImageCover(mContext, reference.getTopicImage(), linkImage);
            // The whole link row and its button dispatch the same skip model, each through its own
            // listener instance.
            linkLayout.setOnClickListener(new ReferenceSkipListener(reference.getSkipModel()));
            linkButton.setOnClickListener(new ReferenceSkipListener(reference.getSkipModel()));
        } else {
            linkLayout.setVisibility(View.GONE);
        }
    }
    //点赞数和评论数
    private void bindCounts(TopicCommonBean topicBean) {
        int praiseCount = topicBean.getPraiseCount();
        // A count of zero or below shows the praise label instead of a number.
        goodButton.setText(praiseCount > 0 ? (praiseCount + "") : "赞");

        commentCount=topicBean.getCommentCount();
        commentButton.setText(commentCount > 0 ? (commentCount + "") : "评论");
        // The bean's praise value is mapped to an enum to set the checked state. Only the two
        // listed cases change it.
        switch (CommunityPostEnums.PariseStatus.valueToEnum(topicBean.getIsPraise())) {
            case PARISEED:
                //点赞状态
                goodButton.setChecked(true);
                break;
            case UNPARISE:
                //未点赞状态
                goodButton.setChecked(false);
                break;
        }

    }
    //点赞成功接口回调
    @Override
    public void operationSuccess(TopicCommonBean topic,int pageKey, String topicId) {
        // Redraws from the topic returned by the operation. The posted event carries the field
        // this.topicId, not the parameter of the same name.
        bindCounts(topic);
        EventBusHelper.getInstance().post(new CommunityPostsDetailRefresh(CommunityPostEnums.EventAction.PARISE,this.topicId));
    }

    @Override
    public void enrollNoPermission() {

    }

    @Override
    public void showMessage(String errMsg) {

    }


    /**
     * 文章连接点击跳转监听
     */
    private class ReferenceSkipListener implements View.OnClickListener {
        private String skipModel;

        public ReferenceSkipListener(String skipModel) {
            this.skipModel = skipModel;
        }

        @Override
        public void onClick(View v) {
            // Hands the stored skip model string to SkipDispatcher, which resolves where to go
            // using mContext.
            SkipDispatcher.getInstance().handleQrCode(mContext, skipModel);
        }
    }

    /**
     * 绑定内容和标签
     */
    private void bindContent(TopicCommonBean topicBean,boolean tagIsShow) {
        String content = topicBean.getTopicContent();
        // Empty content hides the text view entirely, so a tag alone is never shown.
        if (!TextUtils.isEmpty(content)) {
            contentText.setVisibility(View.VISIBLE);
            // Stays empty when tags are off or the post has none, so setPlainContent never receives
            // null here.
            String tagsName = "";
            if(tagIsShow){
                if (topicBean.getTag() != null) {
                    tagsName = topicBean.getTag().getTagName();
                }
            }

            contentText.setPlainContent(tagsName, content);
            // The content listener receives the same bean that was bound, so its actions target
            // this post.
            contentText.setOnTopicContentListener(new TopicContentListener(this, topicBean));
        } else {
            contentText.setVisibility(View.GONE);
        }
    }

    //评论成功更新评论数
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateComment(CommunityCommentSubmitSuccessEvent event) {
        if (event != null) {
            TopicComment comment = event.getCommentBean();
            if (comment != null) {
                if (comment.getTopicId().equals(topicId)) {
                    commentCount++;
                    commentButton.setText(commentCount > 0 ? (commentCount + "") : "评论");
                }
            }
        }
    }
}
