/*
 * Shows the detail screen for one community activity post: a header with cover image, title,
 * price, time, address, participant avatars and author, a three-page tab area (web detail,
 * comments, likes), and a bottom bar that switches between join/like buttons and a comment box.
 * onQdCreated reads the activity id from the intent and builds the presenters and comment model.
 * Each onResume asks detailPresenter to load the post, which calls back updateView; that fills the
 * header, relabels the count tabs, passes the same bean to all three fragments and sets up the
 * join button. Like and join taps go through commentPresenter, whose operationSuccess callback
 * updates the like count, reloads the topic and posts a bus event. Comments are sent through
 * commentModel, and a success is announced over the event bus rather than by changing views here.
 */
package com.taldabex.community.business.community.activity;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.taldabex.community.R;
import com.taldabex.community.business.community.adapter.CommunityTabPagerAdapter;
import com.taldabex.community.business.community.bean.TopicCommonBean;
import com.taldabex.community.business.community.bean.brief.BriefMember;
import com.taldabex.community.business.community.bean.brief.TopicComment;
import com.taldabex.community.business.community.bean.postsdetail.ActivityDetailBean;
import com.taldabex.community.business.community.bean.postsdetail.PostsDetailBean;
import com.taldabex.community.business.community.enums.CommunityActiveEnums;
import com.taldabex.community.business.community.enums.CommunityPostEnums;
import com.taldabex.community.business.community.model.PostCommentModel;
import com.taldabex.community.business.community.widget.CustomNoScrollViewPager;
import com.taldabex.community.business.community.widget.tab.CommonTabLayout;
import com.taldabex.community.business.community.widget.tab.contract.TabEntity;
import com.taldabex.community.business.community.widget.tab.contract.TabListener;
import com.taldabex.community.business.mine.home.enums.IntegralPointsEnum;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.utils.PointsHelper;
import com.taldabex.community.utils.SpanUtils;
import com.taldabex.community.utils.ToastUtils2;
import com.taldabex.community.utils.UiUtils;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.constant.eventbus.CommunityCommentSubmitSuccessEvent;
import com.taldabex.community.global.constant.eventbus.PublishUpdateSuccess;
import com.taldabex.community.global.func.widget.dialog.LoadingDialog;
import com.taldabex.community.contract.PostsDetailContract;
import com.taldabex.community.contract.TopicOperationContract;
import com.taldabex.community.publish.presenter.PostsDetailPresenter;
import com.taldabex.community.publish.presenter.TopicOperatePresenter;
import com.taldabex.community.activity.util.FormatUtils;
import com.taldabex.community.activity.util.ShareHelper;
import com.taldabex.community.content.topic.view.CommentListFragment;
import com.taldabex.community.content.view.PraiseListFragment;
import com.taldabex.community.activity.detail.ActivitySessionDialog;
import com.taldabex.community.activity.detail.ActivityWebViewFragment;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.CircleImageView;
import com.taldabex.image.widget.rounded.RoundedImageView;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.util.DateFormatter;
import com.selvevio.uicomp.widget.smartrefresh.SmartRefreshLayout;
import com.selvevio.uicomp.widget.smartrefresh.api.RefreshLayout;
import com.selvevio.uicomp.widget.smartrefresh.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityDetailActivity
        extends QDBaseTitleActivity
        implements PostsDetailContract.PostsDetailView,
        View.OnClickListener ,TopicOperationContract.TopicOperationView {

    /**
     * Intent extra key holding the activity id that onQdCreated reads. It is public and not final,
     * so other code can reassign it.
     */
    public static String ACTIVITY_ID = "activity_id";

    /**
     * Created in initViewPager and filled with each loaded bean in updateView; the null checks
     * there cover a load that arrives before these exist.
     */
    private CommentListFragment commentFragment;
    private PraiseListFragment likeFragment;
    private ActivityWebViewFragment detailFragment;
    private ImageView bgImage;
    private LinearLayout centerDescLayout;
    private TextView titleText,priceText,enrollText;
    private RoundedImageView headThreeImage,headTwoImage,headOneImage;
    private TextView timeText,addressText,nameText,memberTypeText;
    private TextView chatText;
    private CircleImageView userAvatar;
    private ImageView taldabexIcon;
    private CustomNoScrollViewPager viewPager;
    /**
     * Tab views are looked up by index: 0 is detail, 1 is comments and 2 is likes. This matches
     * the order initTabs adds them, and updateView, setCommentMath and setLikeMath rely on it.
     */
    private CommonTabLayout tabLayout;;
    private SmartRefreshLayout refreshLayout;
    private ClassicsFooter footer;
    private FrameLayout bottomLayout;
    private ImageView likeButton;
    private TextView joinButton,sendButton;
    private EditText commentInput;
    /**
     * Id from the intent, used as the post id for the detail presenter, both list fragments, the
     * comment model and the TPID tracking parameter.
     */
    private String activityId;
    /**
     * Sends enroll-permission checks and join operations; results come back through
     * operationSuccess, handlerErrCode or enrollNoPermission.
     */
    private TopicOperatePresenter commentPresenter;
    /**
     * Comment being replied to, or null for a top-level comment. It is cleared when the bottom bar
     * returns to button mode and after a successful submit.
     */
    private TopicComment replyTarget;
    private boolean isReplying;
    /**
     * Created on the first like tap and then reused. It is closed on error, on operation success,
     * on no permission and in onDestroy.
     */
    private LoadingDialog praiseDialog;
    /**
     * Latest bean from updateView, null until the first load. Every click handler checks it before
     * reading common info.
     */
    private PostsDetailBean postDetail;

    private PostCommentModel commentModel;

    /**
     * Built with activityId in onQdCreated; loadPostDetail is called on every resume.
     */
    private PostsDetailPresenter detailPresenter;

    private CommunityTabPagerAdapter pagerAdapter;

    /**
     * Shared by the pager adapter and the tab layout, so the list order sets the page indices.
     */
    private ArrayList<TabEntity> tabs;

    /**
     * 根据点赞状态更新点赞图标
     * @param bean
     */
    private void updatePraiseIcon(TopicCommonBean bean) {
        // Only the liked and not-liked states change the icon; any other state leaves the current
        // image in place.
        switch (CommunityPostEnums.PariseStatus.valueToEnum(bean.getIsPraise())){
            case PARISEED:
                likeButton.setImageResource(R.drawable.publish_like_o);
                break;
            case UNPARISE:
                likeButton.setImageResource(R.drawable.publish_like_n);
                break;
        }
    }

    /**
     * 设置选择和评论模式的不同
     * @param isVisibility 模式
     */
    private void setBottomInputMode(boolean isVisibility) {
        // true means the keyboard is open: only the send button shows. false brings back join and
        // like, and also resets the hint, empties the input and drops replyTarget, so closing the
        // keyboard throws away an unsent draft.
        if (isVisibility){
            sendButton.setVisibility(View.VISIBLE);
            joinButton.setVisibility(View.GONE);
            likeButton.setVisibility(View.GONE);
        } else {
            sendButton.setVisibility(View.GONE);
            joinButton.setVisibility(View.VISIBLE);
            likeButton.setVisibility(View.VISIBLE);
            commentInput.setHint("评论");
            commentInput.setText("");
            replyTarget = null;
        }
    }

    /**
     * 初始化 tab
     */
    private void initTabs() {
        // Three entries in fixed order: detail, comments, likes. Each tab uses the same icon
        // whether selected or not.
        tabs = new ArrayList<>();
        TabEntity mainTab = new TabEntity() {
            @Override
            public int getTabIconRes() {
                return R.drawable.activity_detail_icon;
            }

            @Override
            public String getTabTitle() {
                return "详情";
            }

            @Override
            public int getTabSelectedIconRes() {
                return R.drawable.activity_detail_icon;
            }
        };
        tabs.add(mainTab);

        TabEntity commentTab = new TabEntity() {
            @Override
            public int getTabIconRes() {
                return R.drawable.publish_comment_gray;
            }

            @Override
            public String getTabTitle() {
                return "评论";
            }

            @Override
            public int getTabSelectedIconRes() {
                return R.drawable.publish_comment_gray;
            }
        };
        tabs.add(commentTab);

        TabEntity likeTab = new TabEntity() {
            @Override
            public int getTabIconRes() {
                return R.drawable.publish_like_n_list;
            }

            @Override
            public String getTabTitle() {
                return "点赞";
            }

            @Override
            public int getTabSelectedIconRes() {
                return R.drawable.publish_like_n_list;
            }
        };
        tabs.add(likeTab);
    }

    @Override
    public void updateView(final PostsDetailBean bean) {
        // Stored even when null; in that case none of the views below are touched.
        postDetail = bean;
        if (postDetail != null){
            //更新头部信息
            setRightBtnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTopicPage(bean);
                    reportShareEvent(bean);
                }
            });
            TopicCommonBean common = postDetail.getCommonInfo();
            if (common != null) {
                // Only the first topic image is used, as the cover background.
                if (common.getTopicImage() != null && common.getTopicImage().size() > 0) {
                    ImageLoader.loadDefaultImage(mContext,common.getTopicImage().get(0),bgImage);
                }
                if (!TextUtils.isEmpty(common.getTopicTitle())) {
                    titleText.setText(common.getTopicTitle());
                }
                BriefMember member = common.getMemberInfo();
                if (member != null) {
                    if (!TextUtils.isEmpty(member.getMemberName())) {
                        nameText.setText(member.getMemberName());
                    }
                    ImageLoader.loadDefaultImage(mContext,member.getMemberAvatar(),userAvatar);
                    // The chat link is hidden when the author is the current user, so people can't
                    // message themselves.
                    if (ShareHelper.isCurrentUser(member)) {
                        chatText.setVisibility(View.GONE);
                    } else {
                        chatText.setVisibility(View.VISIBLE);
                    }
                    memberTypeText.setVisibility(View.VISIBLE);
                    // Member type "2" gets the official label with orange styling; any other value
                    // gets the owner label with grey styling.
                    if(member.getMemberType().equals("2")){
                        memberTypeText.setText("官方");
                        Drawable drawable= UiUtils.createRoundedDrawable("#FFEDCE",4);
                        memberTypeText.setTextColor(getResources().getColor(R.color.color_D06B00));
                        memberTypeText.setBackground(drawable);
                    }else{
                        memberTypeText.setText("业主");
                        Drawable drawable= UiUtils.createRoundedDrawable("#EBEDF2",4);
                        memberTypeText.setTextColor(getResources().getColor(R.color.color_354052));
                        memberTypeText.setBackground(drawable);
                    }
                }
                updatePraiseIcon(common);
                // Both counts go through FormatUtils.formatCount before being put into the tab
                // labels at indices 1 and 2.
                String commentCount = FormatUtils.formatCount(bean.getCommentCount());/**格式化评论数量*/
                String mathLike = FormatUtils.formatCount(bean.getCommonInfo().getPraiseCount());//格式化点赞数量

                tabLayout.getTabView(1).setText(String.format("评论%s", commentCount));
                tabLayout.getTabView(2).setText(String.format("点赞%s",mathLike));

                //更新各个tab数据
                if (detailFragment != null) {
                    detailFragment.showTopicContent(bean);
                }
                if (commentFragment != null) {
                    commentFragment.showPostsDetail(bean);
                }
                if (likeFragment != null) {
                    likeFragment.setPostDetail(bean);
                }
            }
            ActivityDetailBean activity = bean.getActivityInfo();
            if (activity != null) {
                // An empty amount or "0" shows the free label. Any other value is prefixed with
                // the yuan sign and styled by SpanUtils; for example, amount "30" shows "¥30".
                if (!TextUtils.isEmpty(activity.getAmount()) && !activity.getAmount().equals("0")) {
                    SpannableString price = SpanUtils.setYuanSize(14,"¥" + activity.getAmount());
                    priceText.setText(price);
                } else {
                    priceText.setText("免费");
                }
                //设置时间
                timeText.setText(DateFormatter.formatDateTime(new Date(activity.getStartTime())) + " 至 " + DateFormatter.formatDateTime(new Date(activity.getEndTime())));
                //设置地址
                if (!TextUtils.isEmpty(activity.getAddr())) {
                    addressText.setText(activity.getAddr());
                }

                // The centre description block is shown only when the step maps to OVER and hidden
                // for every other status.
                CommunityActiveEnums.ActiveStatus status = CommunityActiveEnums.ActiveStatus.valueToEnum(activity.getStep());
                switch (status) {
                    case OVER:
                        centerDescLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        centerDescLayout.setVisibility(View.GONE);
                        break;
                }

                //设置头像
                List<BriefMember> members = activity.getMemberList();
                // Avatars load only when there are at least three members. With two members, none
                // of the three images is set, and they keep whatever they showed before.
                if (members != null && members.size() >= 3) {
                    ImageLoader.loadDefaultImage(mContext,members.get(0).getMemberAvatar(),headOneImage);
                    ImageLoader.loadDefaultImage(mContext,members.get(1).getMemberAvatar(),headTwoImage);
                    ImageLoader.loadDefaultImage(mContext,members.get(2).getMemberAvatar(),headThreeImage);
                }
                //设置人数
                enrollText.setText(activity.getEnrollCount() + "人参与");
            }
            //设置按钮文字
            bindJoinButton(bean);
        }
    }

    /**
     * OVER goes to the over-state binding. STARTED and ENROLLING share the started binding. Any
     * other status leaves the button's enabled state, background and text as they were.
     */
    private void bindJoinButton(PostsDetailBean bean) {
        if (bean != null && bean.getActivityInfo() != null) {
                ActivityDetailBean activity = bean.getActivityInfo();
                CommunityActiveEnums.ActiveStatus status = CommunityActiveEnums.ActiveStatus.valueToEnum(activity.getStep());
                switch (status) {
                    case OVER:
                        bindOverJoinButton(bean);
                        break;
                    case STARTED:
                        bindStartedJoinButton(bean);
                        break;
                    case ENROLLING:
                        bindStartedJoinButton(bean);
                        break;
                }
            }
    }

    /**
     * While the activity runs or takes sign-ups, the button is always enabled. People who joined
     * see the already-joined text on the finished background; everyone else, including responses
     * with no common info, sees the gradient join button.
     */
    private void  bindStartedJoinButton(PostsDetailBean bean) {
        if (bean != null && bean.getCommonInfo() != null) {
            if (bean.getCommonInfo().isInvolved()) {
                //已经参加 前往活动
                joinButton.setEnabled(true);
                joinButton.setBackground(mContext.getResources().getDrawable(R.drawable.shape_activity_already_finish));
                joinButton.setText(getString(R.string.activity_btn_go_ing_already));
            } else {
                //还未参加活动
                joinButton.setEnabled(true);
                joinButton.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gradient_startcolor_ff9d19_endcolor_ff5f00));
                joinButton.setText(getString(R.string.activity_join_btn));
            }
        } else {
            //返回数据不对
            joinButton.setEnabled(true);
            joinButton.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gradient_startcolor_ff9d19_endcolor_ff5f00));
            joinButton.setText(getString(R.string.activity_join_btn));
        }
    }

    /**
     * After the activity ends, only users who joined keep an enabled button. Everyone else,
     * including responses with no common info, gets a disabled join button.
     */
    private void bindOverJoinButton(PostsDetailBean bean) {
        if (bean != null && bean.getCommonInfo() != null) {
            if (bean.getCommonInfo().isInvolved()) {
                joinButton.setEnabled(true);
                joinButton.setBackground(mContext.getResources().getDrawable(R.drawable.shape_activity_already_finish));
                joinButton.setText(getString(R.string.activity_btn_go_ing_already));
            } else {
                joinButton.setEnabled(false);
                joinButton.setBackground(mContext.getResources().getDrawable(R.drawable.shape_activity_already_finish));
                joinButton.setText(getString(R.string.activity_join_btn));
            }
        } else {
            joinButton.setEnabled(false);
            joinButton.setBackground(mContext.getResources().getDrawable(R.drawable.shape_activity_already_finish));
            joinButton.setText(getString(R.string.activity_join_btn));
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.activity_detail_title);
    }

    /**
     * Opens the keyboard on the input and records the target. The hint names the sender only when
     * a sender name is present; otherwise the previous hint stays.
     */
    public void doReplayComment(TopicComment reply) {
        UiUtils.focusAndShowKeyboard(this,commentInput);
        replyTarget = reply;
        isReplying = true;
        if (reply != null && reply.getSendMember() != null && reply.getSendMember().getMemberName() != null){
            commentInput.setHint("回复" + reply.getSendMember().getMemberName());
        }
    }

    @Override
    public void handlerErrCode(String errCode, String errMessage, String httpCode) {
        // Shows the server message and HTTP code joined with no separator, and closes any
        // like-loading dialog.
        ToastUtils2.showToast(mContext, errMessage + httpCode);
        dismissPraiseDialog();
    }

    private void dismissPraiseDialog() {
        if (praiseDialog != null) {
            praiseDialog.dismiss();
        }
    }

    @Override
    protected void initView() {
        // findId must run first because every later step uses the views. initTabs must run before
        // initViewPager, which passes the tabs list to the adapter and the tab layout.
        findId();
        initTabs();
        initViewPager();
        initRefresh();
        setRightBtnDrawable(R.drawable.common_icon_share);
        setRightBtnTxt("分享");
        // The member badge stays hidden until updateView finds member info.
        memberTypeText.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Handles send, like and chat. The input box also reports its clicks here but matches no
        // case. Join clicks never arrive because setListener later replaces that listener.
        switch (v.getId()) {
            case R.id.tv_bottom_send_btn:
                // The text is trimmed, so whitespace-only input sends nothing.
                String comment = commentInput.getText().toString().trim();
                if (!TextUtils.isEmpty(comment)) {
                    submitComment(comment);
                }
                break;
            case R.id.iv_bottom_like_btn:
                // The dialog and the liked icon appear at once, before any server response.
                if (praiseDialog == null){
                    praiseDialog = new LoadingDialog(mContext);
                }
                praiseDialog.show();
                likeButton.setImageResource(R.drawable.publish_like_o);
                if (postDetail != null && postDetail.getCommonInfo() != null){
                    // Nothing is requested or reported until detail with common info has loaded,
                    // though the icon change still happens.
                    commentPresenter.checkEnrollPermission(postDetail.getCommonInfo().getTopicId());
                    reportPraiseEvent();
                } else {
                    // Without loaded common info, the dialog is closed right away because no
                    // request is made.
                    dismissPraiseDialog();
                }
                break;
            case R.id.community_activity_detail_chat:
                // Opens a chat with the post author and logs it, but only after the detail has
                // loaded.
                if (postDetail != null && postDetail.getCommonInfo() != null){
                    ShareHelper.startChat(mContext,postDetail.getCommonInfo().getMemberInfo());
                    reportChatEvent();
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page timer that onResume starts, so each visible period is measured once.
        StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.activityDetail);
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the window is torn down so it does not outlive the activity.
        dismissPraiseDialog();
        super.onDestroy();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // activityId is null when the intent has no extra; it is passed as-is to the detail
        // presenter.
        activityId = getIntent().getStringExtra(ACTIVITY_ID);
        detailPresenter = new PostsDetailPresenter(this,activityId);
        commentModel = new PostCommentModel();
        commentPresenter = new TopicOperatePresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //更新数据
        detailPresenter.loadPostDetail();
        StatisticsManager.getInstance().startPageWithoutParams(TrackingConstants.PageNames.activityDetail);
    }

    /**
     * 操作成功后刷新点赞数和详情
     */
    @Override
    public void operationSuccess(TopicCommonBean commonBean, int operateType, String sessionId) {
        // Closes the dialog and, when the server returns topic data, shows its like count and the
        // liked icon. It then reloads the topic, awards enroll-activity points whatever
        // operateType is, and broadcasts PublishUpdateSuccess.
        dismissPraiseDialog();
        if (commonBean != null) {
            setLikeMath(commonBean.getPraiseCount() + "");
            likeButton.setImageResource(R.drawable.publish_like_o);
        }
        if (detailPresenter != null) {
            detailPresenter.updateTopic();
        }
        PointsHelper.addIntegralPoints(mContext,IntegralPointsEnum.U_ENROLL_ACTIVITY);
        EventBusHelper.getInstance().post2(new PublishUpdateSuccess());
    }

    /**
     * Unlike updateView, the counts passed here are not run through FormatUtils.
     */
    public void setCommentMath(String count) {
        tabLayout.getTabView(1).setText(String.format("评论%s", count));
    }

    public void setLikeMath(String count) {
        tabLayout.getTabView(2).setText(String.format("点赞%s",count));
    }

    @Override
    protected void setListener() {
        chatText.setOnClickListener(this);
        // The registrations below are overwritten for joinButton at the end of this method; only
        // the last listener set on a view is kept.
        commentInput.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        joinButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        refreshLayout.setOnLoadMoreListener(new com.selvevio.uicomp.widget.smartrefresh.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Loading more is handed to the fragment on the current page by giving it the
                // refresh layout. The detail page finishes at once, and load-more is turned off
                // there anyway.
                if (viewPager.getCurrentItem() == 1) {
                    //评论
                    commentFragment.setRefreshLayout(refreshlayout);
                } else if (viewPager.getCurrentItem() == 2) {
                    //点赞
                    likeFragment.setRefreshLayout(refreshlayout);
                } else if (viewPager.getCurrentItem() == 0) {
                    refreshLayout.finishLoadMore();
                }
            }
        });

        // Runs on every layout pass. It compares the visible frame's bottom with the root view
        // height to tell whether the keyboard is open. For example, a root of 1920 with r.bottom
        // at 1100 leaves 820, which is more than 640 (a third), so the bar switches to input mode.
        commentInput.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //获取当前界面可视部分
                ActivityDetailActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = ActivityDetailActivity.this.getWindow().getDecorView().getRootView().getHeight();
                //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                int heightDifference = screenHeight - r.bottom;
                boolean isOpen = heightDifference > screenHeight / 3;
                if (isOpen){
                    //需要切换到输入模式
                    ActivityDetailActivity.this.setBottomInputMode(true);
                } else {
                    //按钮模式
                    ActivityDetailActivity.this.setBottomInputMode(false);
                }
            }
        });

        // Replaces the shared onClick listener set above, so join taps are handled only here.
        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who already joined is taken to their own entry through the sub-topic id.
                // Anyone else is sent to publish a post tied to this activity, as long as
                // activityId is not empty.
                if (postDetail != null){
                    TopicCommonBean common = postDetail.getCommonInfo();
                    if (common != null) {
                        if (common.isInvolved()) {
                            //已经报名
                            if (!TextUtils.isEmpty(common.getSubTopicId())) {
                                PageNavigator.openPublishDetail(mContext,common.getSubTopicId());
                            }
                        } else {
                            //未报名
                            if (!TextUtils.isEmpty(activityId)) {
                                PageNavigator.openPublishPostsWithActivity(mContext,9,activityId);
                            }
                        }
                    }
                    // Runs when detail with common info is loaded and the user has not joined,
                    // always with a null session and count 1.
                    if (commentPresenter != null && postDetail.getCommonInfo() != null && !postDetail.getCommonInfo().isInvolved()){
                        commentPresenter.submitOperation(postDetail.getCommonInfo().getTopicId(),null,1);
                    }
                }
                // The apply event is logged on every tap, even before the detail loads; it then
                // carries an empty parameter map.
                reportApplyEvent(postDetail);
            }
        });
    }

    @Override
    protected void getData() {

    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_activity_detail;
    }

    /**
     * Passes the session and count confirmed in an ActivitySessionDialog straight to
     * commentPresenter.submitOperation.
     */
    private class ReplyListener implements ActivitySessionDialog.EnrollListener{

        @Override
        public void onEnrollConfirm(String topicId, String sessionId, int count) {
            commentPresenter.submitOperation(topicId,sessionId,count);
        }
    }

    /**
     * 初始化刷新
     */
    private void initRefresh() {
        //初始化footer
        footer = new ClassicsFooter(mContext);
        // Pull-to-refresh and load-more both start disabled. updateRefreshEnabled later turns on
        // load-more for the comment and like pages only.
        footer.setBackground(mContext.getResources().getDrawable(R.color.color_F1F2F6));
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setFooterHeight(100.0F);
        // A drag rate of 1 stops the footer from being pulled past its own height.
        refreshLayout.setFooterMaxDragRate(1.0f);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
    }

    private void findId() {
        // Binds every view field. It must finish before initTabs, initViewPager and setListener
        // touch these views.
        bgImage = (ImageView) findViewById(R.id.iv_activity_bg);
        centerDescLayout = (LinearLayout) findViewById(R.id.ll_center_desc);
        titleText = (TextView) findViewById(R.id.tv_title);
        priceText = (TextView) findViewById(R.id.tv_left_price);
        enrollText = (TextView) findViewById(R.id.tv_right_join);

        headThreeImage = (RoundedImageView) findViewById(R.id.head_three_img);
        headTwoImage = (RoundedImageView) findViewById(R.id.head_two_img);
        headOneImage = (RoundedImageView) findViewById(R.id.head_one_img);
        timeText = (TextView) findViewById(R.id.tv_time);
        addressText = (TextView) findViewById(R.id.tv_address);

        userAvatar = (CircleImageView) findViewById(R.id.community_activity_detail_userImage);
        taldabexIcon = (ImageView) findViewById(R.id.community_activity_detail_taldabexIcon);
        nameText = (TextView) findViewById(R.id.community_activity_detail_name);
        chatText = (TextView) findViewById(R.id.community_activity_detail_chat);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_activity_contain);
        viewPager = (CustomNoScrollViewPager) findViewById(R.id.viewPager);
        tabLayout = (CommonTabLayout) findViewById(R.id.tl_main);

        bottomLayout = (FrameLayout) findViewById(R.id.fl_bottom);
        commentInput = (EditText) findViewById(R.id.et_bottom_content);
        likeButton = (ImageView) findViewById(R.id.iv_bottom_like_btn);
        joinButton = (TextView) findViewById(R.id.tv_right_btn);
        sendButton = (TextView) findViewById(R.id.tv_bottom_send_btn);
        memberTypeText = (TextView) findViewById(R.id.tv_member_type);
    }

    /**
     * With no reply target, an empty reply id is sent. The loading indicator wraps the request
     * whatever the outcome, and replyTarget is cleared only after the server reports success.
     */
    private void submitComment(String comment) {
        String reply = replyTarget != null ? replyTarget.getId() : "";
        commentModel.resetCommentModel(activityId,comment,reply);
        commentModel.request(new QDHttpParserCallback<TopicComment>() {
            @Override
            public void onSuccess(QDResponse<TopicComment> response) {
                if (response.isSuccess()){
                    replyTarget = null;
                    publishCommentSuccess(response.getData());
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showLoading();
            }

            @Override
            public void onAfter(QDResponse response, Exception exception) {
                super.onAfter(response, exception);
                hideLoading();
            }
        });
    }

    /**
     * 发送评论成功
     */
    private void publishCommentSuccess(TopicComment data) {
        // The new comment is posted for listeners such as the comment list, followed by a general
        // publish-update event.
        CommunityCommentSubmitSuccessEvent commentSubmitSuccessEvent = new CommunityCommentSubmitSuccessEvent(data);
        EventBusHelper.getInstance().post2(commentSubmitSuccessEvent);
        PublishUpdateSuccess success = new PublishUpdateSuccess();
        EventBusHelper.getInstance().post2(success);
    }

    private void openTopicPage(PostsDetailBean bean) {
        // Shares the topic's common info with mode 1.
        ShareHelper.shareTopic(mContext,bean.getCommonInfo(),1);
    }

    /**
     * 报名活动埋点
     */
    private void reportApplyEvent(PostsDetailBean bean) {
        // AID is added only when common info exists; otherwise the event is logged with no
        // parameters.
        Map<String,String> param = new HashMap<>();
        if (bean != null && bean.getCommonInfo() != null) {
            param.put("AID",bean.getCommonInfo().getTopicId());
        }
        StatisticsManager.getInstance().logEventV32WithParams("event_activityDetail_apply", param);
    }

    /**
     * 联系ta
     */
    private void reportChatEvent() {
        Map<String,String> map = new HashMap<>();
        // TPID is the id from the intent, not the loaded topic's id.
        map.put("TPID",activityId);
        StatisticsManager.getInstance().logEventV32WithParams("event_activityDetail_chat", map);
    }

    /**
     * 点赞
     */
    private void reportPraiseEvent() {
        Map<String,String> map = new HashMap<>();
        map.put("TPID",activityId);
        StatisticsManager.getInstance().logEventV32WithParams("event_activityDetail_praise", map);
    }

    /**
     * 分享统计
     * @param bean
     */
    private void reportShareEvent(PostsDetailBean bean) {
        // Nothing is logged without common info, because the share URL comes from it.
        if (bean.getCommonInfo() == null){
            return;
        }
        Map<String,String> param = new HashMap<>();
        param.put("TPID",activityId);
        param.put("SURL",bean.getCommonInfo().getShareUrl());
        StatisticsManager.getInstance().logEventV32WithParams("event_topicDetail_share", param);
    }

    /**
     * 初始化tab 下的view pager
     */
    private void initViewPager() {
       // Swiping is turned off, so pages change only through the tabs. Fragments are added in the
       // same order as tabs, and an offscreen limit of 3 keeps all three pages alive to receive
       // updateView's bean.
       viewPager.setScrollable(false);
       pagerAdapter = new CommunityTabPagerAdapter(getSupportFragmentManager(),tabs);
       tabLayout.setTabData(tabs);
       detailFragment = ActivityWebViewFragment.newInstance();
       pagerAdapter.addFragment(detailFragment);
       commentFragment = CommentListFragment.newInstance(activityId);
       pagerAdapter.addFragment(commentFragment);
       likeFragment = PraiseListFragment.newInstance(activityId);
       pagerAdapter.addFragment(likeFragment);
       viewPager.setAdapter(pagerAdapter);
       viewPager.setOffscreenPageLimit(3);
       viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
           @Override
           public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

           }

           @Override
           public void onPageSelected(int position) {
               //切换了页面
               tabLayout.setCurrentTab(position);
           }

           @Override
           public void onPageScrollStateChanged(int state) {

           }
       });
       tabLayout.setOnTabSelectListener(new TabListener() {
           @Override
           public void onTabSelect(int position) {
               onTabReselect(position);
           }

           // Page switching and tab styling happen here; onTabSelect forwards to it. The
           // chosen tab gets black 16sp bold text and the others 14sp normal.
           @Override
           public void onTabReselect(int position) {
               for (int i = 0; i < tabs.size(); i++) {
                   if (i == position) {
                       TextView tv = tabLayout.getTabView(i);
                       tv.setTextColor(getResources().getColor(R.color.black));
                       tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                       tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                   } else {
                       TextView tv = tabLayout.getTabView(i);
                       tv.setTextColor(getResources().getColor(R.color.c3));
                       tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                       tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                   }
               }
               viewPager.setCurrentItem(position);
               updateRefreshEnabled();
           }
       });

       // Tab 0 is styled by hand because no select callback fires for the starting tab.
       viewPager.setCurrentItem(0);
        TextView tv = tabLayout.getTabView(0);
        tv.setTextColor(getResources().getColor(R.color.black));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

       // Turns load-more off for the starting detail page.
       updateRefreshEnabled();
    }

    /**
     * 根据当前的显示的fragment 来更新refresh组件的enable状态
     */
    private void updateRefreshEnabled() {
        // The detail page does not page, so load-more is on only for the comment and like lists.
        if (viewPager.getCurrentItem() == 0) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
    }

    /**
     * Delete, update, failure, message and refresh-complete callbacks do nothing here, so a failed
     * detail load leaves the last content on screen.
     */
    @Override
    public void delPostSuccess(String topicId) {

    }

    @Override
    public void updateTopicSuccess() {

    }

    @Override
    public void getPostDetailFail() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void setRefreshComplete() {

    }

    @Override
    public void enrollNoPermission() {
        // Only closes the loading dialog opened by the like tap.
        dismissPraiseDialog();
    }
}
