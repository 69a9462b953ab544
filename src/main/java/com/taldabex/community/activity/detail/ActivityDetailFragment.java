/*
 * Drives the bottom bar of an activity detail page, with praise, comment and enroll buttons, from
 * a PostsDetailBean passed in as a serializable argument. getData reads that bean and fills the
 * topic id, the praise and comment labels, and the enroll button state taken from the activity
 * step and the join status. Button clicks go to a TopicOperatePresenter built in onQdCreated with
 * this fragment as its view, or to the session dialog, whose EnrollCallback forwards a confirmed
 * enrollment to the same presenter. The presenter answers through showMessage, operationSuccess
 * and enrollNoPermission. An EventBus subscription, registered in onQdCreated and unregistered in
 * onDestroy, raises the comment count when a comment on this same topic is submitted.
 */
package com.taldabex.community.activity.detail;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.taldabex.community.R;
import com.taldabex.community.business.community.bean.TopicCommonBean;
import com.taldabex.community.business.community.bean.brief.TopicComment;
import com.taldabex.community.business.community.bean.postsdetail.ActivityDetailBean;
import com.taldabex.community.business.community.bean.postsdetail.PostsDetailBean;
import com.taldabex.community.business.community.bean.postsdetail.TopicCommonDetailBean;
import com.taldabex.community.business.community.enums.CommunityActiveEnums;
import com.taldabex.community.business.community.enums.CommunityPostEnums;
import com.taldabex.community.business.community.enums.CommunityVoteEnums;
import com.taldabex.community.counter.CounterManager.CounterListener;
import com.taldabex.community.counter.CounterManager;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.statistics.report.StatisticsReporter;
import com.taldabex.community.statistics.constants.StatisticsConstants;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.constant.eventbus.CommunityCommentSubmitSuccessEvent;
import com.taldabex.community.global.constant.eventbus.CommunityPostsDetailRefresh;
import com.taldabex.community.contract.TopicOperationContract;
import com.taldabex.community.publish.presenter.TopicOperatePresenter;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.helper.DialogUtils;
import com.selvevio.sdk.event.EventBusHelper;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 活动详情 - 按钮
 */
public class ActivityDetailFragment extends QDBaseFragment implements TopicOperationContract.TopicOperationView {

    /**
     * Starts empty and is replaced by the common info's topic id in getData. It is the key for
     * praise checks, comment navigation, statistics and matching incoming comment events.
     */
    private String topicId = "";
    private String topicTitle = "";
    /**
     * Created in onQdCreated; the praise click and EnrollCallback dereference it, so they rely on
     * onQdCreated having run first.
     */
    private TopicOperatePresenter presenter;

    /**
     * Shown or hidden as a pair with publishLayout by showOverState and showOverEnrollState.
     */
    public RelativeLayout enrollLayout;
    public LinearLayout publishLayout;
    private LinearLayout unjoinLayout;
    private LinearLayout bottomContainer;
    private LinearLayout publishContainer;
    private View topDivider;
    private LinearLayout sendLayout;
    private TextView overText;

    // 点赞、评论
    private CheckedTextView praiseButton;
    private CheckedTextView commentButton;
    private TextView enrollButton;
    private TextView enrollMessage;
    /**
     * Read back from the arguments in getData; later handed to the session dialog and to
     * trackApplyEvent.
     */
    private PostsDetailBean postDetail;

    // 报名按钮点击类型
    private CommunityActiveEnums.ActiveButtonClick activeButtonClick;

    // 报名提醒动画
    private Animation bounceAnimation;
    private ImageView enrollRemindView;
    // 评论数
    private int commentCount;
    private CounterListener commentEventListener;

    /**
     * Stores the bean under the "postDetail" key, which getData reads back, so the bean must be
     * Serializable to survive in the Bundle.
     */
    public static ActivityDetailFragment newInstance(PostsDetailBean postDetail) {
        ActivityDetailFragment fragment = new ActivityDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("postDetail", postDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_activity_detail_button;
    }

    @Override
    protected void getData() {
        // Skips loading when the fragment is not attached, because the view lookups and resources
        // used below need an attached fragment.
        if (!isAdded()) {
            return;
        }
        if (getArguments() == null) {
            return;
        }
        postDetail = (PostsDetailBean) getArguments().getSerializable("postDetail");
        if (postDetail != null) {
//            1.初始化数据
            TopicCommonBean commonBean = postDetail.getCommonInfo();
            if (commonBean != null) {
                topicId = commonBean.getTopicId();
                topicTitle = commonBean.getTopicTitle();
                // Writes to praiseButton and commentButton, so initView must already have bound
                // those views before getData runs.
                updateSocialButtons(commonBean);
            }
//            2.绑定状态
            bindActivityStatus(postDetail);
//            3.小区号点击事件绑定
            bindTopicClick(postDetail);
        }
    }

    @Override
    protected void initView() {
        enrollLayout = (RelativeLayout) findViewById(R.id.community_activity_detail_enrollLayout);
        publishLayout = (LinearLayout) findViewById(R.id.community_activity_detail_publishLayout);
        enrollRemindView = (ImageView) findViewById(R.id.community_activity_detail_enroll_remind);
        // Kept hidden at first; startRemindAnimation also sets it to GONE before it animates.
        enrollRemindView.setVisibility(View.GONE);
        publishContainer = (LinearLayout) findViewById(R.id.community_activity_detail_publish);
        unjoinLayout = (LinearLayout) findViewById(R.id.community_include_unjoin_layout);
        sendLayout = (LinearLayout) findViewById(R.id.community_include_button_sendLayout);
        overText = (TextView) findViewById(R.id.community_activity_unjoin_over);
        TextView sendText = (TextView) findViewById(R.id.community_include_button_text);
        sendText.setText(R.string.community_topic_detail_send);
        // 点赞、评论初始化
        praiseButton = (CheckedTextView) findViewById(R.id.community_social_buttons_good);
        commentButton = (CheckedTextView) findViewById(R.id.community_social_buttons_comment);
        // 活动报名按钮
        enrollButton = (TextView) findViewById(R.id.community_social_buttons_enroll);
//        添加活动报名信息滚动提醒
        enrollMessage = (TextView) findViewById(R.id.community_social_buttons_enroll_message);
        bottomContainer = (LinearLayout) findViewById(R.id.ll_bottom_contain);
        topDivider = findViewById(R.id.view_top_div);
        // The only assignment of the click mode in this class, so an enroll click starts out as an
        // enrollment.
        activeButtonClick = CommunityActiveEnums.ActiveButtonClick.ENROLL;
    }

    @Override
    protected void setListener() {
        praiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                点赞
                presenter.checkEnrollPermission(topicId);
            }
        });
//        活动报名点击
        enrollButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (activeButtonClick) {
                    // 立即报名
                    case ENROLL:
                        // The dialog receives the whole bean and an EnrollCallback; a confirmation
                        // in the dialog ends up in presenter.submitOperation.
                        ActivitySessionDialog.newInstance(postDetail, new EnrollCallback())
                                .show(getFragmentManager(),"ActivitySessionDialogFragment");
                        trackApplyEvent(postDetail);
                        break;
                    // 群聊
                    case GROUP_CHAT:
                        // The group-chat statistic is sent only when a topic id is known, and it
                        // reuses the reporter's shared extra-params map with the event id added.
                        if(!TextUtils.isEmpty(topicId)){
                            HashMap<String, String> pramas = StatisticsReporter.getInstance().getExtraParams();
                            pramas.put(StatisticsConstants.ParamKeys.LOCAL_EVENT_ID, topicId);
                            StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_029_02_01, StatisticsConstants.EventIds.EVENT_TALKTOEVENTGROUP_CLICK, pramas);
                        }
                        break;
                }
            }
        });

        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openPublishComment(mContext, topicId);
            }
        });
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Needed for the @Subscribe method updateComment to receive events; it pairs with
        // unregister3 in onDestroy.
        EventBusHelper.getInstance().register3(this);
        presenter = new TopicOperatePresenter(this);
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void operationSuccess(TopicCommonBean bean, int operation, String message) {
        // The toast shows only for a non-empty message. The refresh event is posted whatever
        // operation value comes in, and it always carries the PARISE action and this topic id.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }
        EventBusHelper.getInstance().post2(new CommunityPostsDetailRefresh(CommunityPostEnums.EventAction.PARISE, topicId));
    }

    @Override
    public void enrollNoPermission() {
        // The single item ("去绑定") records type 1 and opens the house-add page. The cancel button
        // records type 2 and dismisses the sheet, while cancelling by other means does nothing.
        ActionSheet actionSheet = DialogUtils.showActionSheet(mContext,
                "抱歉，该活动限制仅绑定用户可参与",
                new String[]{"去绑定"},
                new ActionSheet.OnActionSheetItemListener() {

                    @Override
                    public void onItemClick(ActionSheet qdActionSheet, int item) {
                        trackEnrollEvent(1);
                        PageNavigator.openHouseAdd(mContext);
                    }
                }, "取消", new ActionSheet.OnActionSheetButtonListener() {
                    @Override
                    public void onButtonClick(ActionSheet qdActionSheet) {
                        trackEnrollEvent(2);
                        qdActionSheet.dismiss();
                    }
                }, new ActionSheet.OnActionSheetCancelListener() {
                    @Override
                    public void onCancel(ActionSheet qdActionSheet) {

                    }
                }, true);
        actionSheet.show();
    }

    /**
     * MAIN thread mode keeps the setText call below on the UI thread, whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateComment(CommunityCommentSubmitSuccessEvent event) {
        TopicComment comment = event.getCommentBean();
        if (comment != null) {
            // Only comments on this topic count. For example, a count of 0 becomes 1 and the label
            // changes from the placeholder text to "1".
            if (comment.getTopicId().equals(topicId)) {
                commentCount++;
                commentButton.setText(commentCount > 0 ? commentCount + "" : "评论");
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBusHelper.getInstance().unregister3(this);
        // Resetting the animation and dropping its listener stops the restart loop that
        // startRemindAnimation sets up in onAnimationEnd.
        if (bounceAnimation != null) {
            bounceAnimation.reset();
            bounceAnimation.setAnimationListener(null);
            bounceAnimation = null;
        }
        // Detaches the comment counter listener from the shared CounterManager so the manager
        // stops calling back into this destroyed fragment.
        CounterManager.getInstance().removeListener(commentEventListener);
        super.onDestroy();
    }

    /**
     * bindActivityStatus
     *
     * @description 根据活动状态更新报名按钮
     */
    private void bindActivityStatus(PostsDetailBean postDetail) {
        // Without activity info the enroll button keeps whatever state the layout gives it.
        if (postDetail == null || postDetail.getActivityInfo() == null) {
            return;
        }
        ActivityDetailBean activityDetail = postDetail.getActivityInfo();
        // The numeric step is mapped to a status. STARTED and ENROLLING both refresh the button
        // from the join status, OVER shows the finished state, and any other status leaves the
        // button untouched.
        CommunityActiveEnums.ActiveStatus activityStatus = CommunityActiveEnums.ActiveStatus.valueToEnum(activityDetail.getStep());
        switch (activityStatus) {
            case STARTED: // 进行中
                updateEnrollButton(activityDetail);
                break;
            case OVER: // 结束
                showOverEnrollState(activityDetail, R.string.community_vote_detail_over);
                break;
            case ENROLLING: // 报名中
                updateEnrollButton(activityDetail);
                break;
            default:
                break;
        }
    }

    /**
     * 更新赞、评论数量信息
     *
     * @param commonBean commonBean 评论信息
     */
    private void updateSocialButtons(TopicCommonBean commonBean) {
        // 点赞操作
        int praiseNum = commonBean.getPraiseCount();
        // A count of 0 shows the placeholder text "赞", while 12 shows "12"; the comment label
        // below follows the same rule.
        String praiseTip = praiseNum > 0 ? praiseNum + "" : "赞";
        praiseButton.setText(praiseTip);
        // Seeds the running count that updateComment increments.
        commentCount = commonBean.getCommentCount();
        String commentTip = commentCount > 0 ? commentCount + "" : "评论";
        commentButton.setText(commentTip);

        //是否已经点赞
        CommunityActiveEnums.PariseStatus pariseStatus = CommunityActiveEnums.PariseStatus.valueToEnum(commonBean.getIsPraise());
        // An already-praised topic gets a checked and disabled button so it can't be praised
        // twice. Any unrecognised status is treated the same way, and only UNPARISE leaves the
        // button clickable.
        switch (pariseStatus) {
            case PARISEED://已赞
                praiseButton.setChecked(true);
                praiseButton.setEnabled(false);
                break;
            case UNPARISE://未赞
                praiseButton.setChecked(false);
                praiseButton.setEnabled(true);
                break;
            default:
                praiseButton.setChecked(true);
                praiseButton.setEnabled(false);
                break;
        }
    }

    // 计数变化时回调 onActivityChanged
    private void registerCounterListener() {
        // Each count change is forwarded to onActivityChanged; the listener is kept in a field so
        // onDestroy can remove the same instance.
        commentEventListener = new CounterListener() {
            @Override
            public void onCountChanged(int count) {
                onActivityChanged();
            }
        };
        CounterManager.getInstance().addListener(commentEventListener);
    }

    private void onActivityChanged() {

    }

    private void clearActivityState(ActivityDetailBean activityDetail) {

    }
    private void startRemindAnimation () {
        enrollRemindView.setVisibility(View.GONE);
        // The animation object is kept in a field so onDestroy can reset it and clear its
        // listener.
        bounceAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_bounce_down);
        bounceAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                bounceAnimation.reset();
                bounceAnimation.start();
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        enrollRemindView.startAnimation(bounceAnimation);
    }
    private void resetEnrollState () {

    }
    private void clearEnrollStatus () {

    }
    private void showOverState () {
        // Shows the enroll area in place of the publish area, then shows the unjoin layout with
        // the "over" text and hides the publish container.
        enrollLayout.setVisibility(View.VISIBLE);
        publishLayout.setVisibility(View.GONE);
        unjoinLayout.setVisibility(View.VISIBLE);
        publishContainer.setVisibility(View.GONE);

        overText.setText(getString(R.string.community_vote_detail_over));
    }

    private void updateEnrollButton(ActivityDetailBean activeDetail) {
        // JOIN gives a disabled button with the color_FFDB9F background and the "already signed
        // up" text. UN_JOIN gives an enabled button on c1 with the sign-up text, and any other
        // status leaves the button as it is.
        CommunityVoteEnums.JoinStatus joinStatus = CommunityVoteEnums.JoinStatus.valueToEnum(activeDetail.getJoinStatus());
        switch (joinStatus) {
            case JOIN: // 参加
                enrollButton.setEnabled(false);
                enrollButton.setBackground(mContext.getResources().getDrawable(R.color.color_FFDB9F));
                enrollButton.setText(getString(R.string.social_singup_already));
                break;
            case UN_JOIN: // 未报名
                enrollButton.setEnabled(true);
                enrollButton.setBackground(mContext.getResources().getDrawable(R.color.c1));
                enrollButton.setText(getString(R.string.social_singup));
                break;
            default:
                break;
        }
    }


    private void showOverEnrollState(ActivityDetailBean activeDetail, @StringRes int stringId) {
        enrollLayout.setVisibility(View.VISIBLE);
        publishLayout.setVisibility(View.GONE);
        // After the activity ends the button is disabled for both join states with the same
        // background, and only its text shows whether the user had signed up.
        CommunityVoteEnums.JoinStatus joinStatus = CommunityVoteEnums.JoinStatus.valueToEnum(activeDetail.getJoinStatus());
        switch (joinStatus) {
            case JOIN:
                enrollButton.setEnabled(false);
                enrollButton.setBackground(mContext.getResources().getDrawable(R.color.color_FFDB9F));
                enrollButton.setText(getString(R.string.social_singup_already));
                break;
            case UN_JOIN:
                enrollButton.setEnabled(false);
                enrollButton.setBackground(mContext.getResources().getDrawable(R.color.color_FFDB9F));
                enrollButton.setText(getString(R.string.social_singup));
                break;
            default:
                break;
        }
    }
    /**
     * setCheckedIconDrawable
     *
     * @description 设置CheckedTextView图标
     */
    public void setCheckedIconDrawable(CheckedTextView checkedTextView, @DrawableRes int id) {
        Drawable drawable = getResources().getDrawable(id);
        // setCompoundDrawables draws nothing for a drawable without bounds, so its minimum size is
        // applied first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        checkedTextView.setCompoundDrawables(drawable, null, null, null);
    }

    private void bindTopicClick(final PostsDetailBean postDetail) {
        // The common info is looked up at click time, and the click returns early when it is
        // absent.
        sendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicCommonDetailBean detailBean = postDetail.getCommonInfo();
                if (detailBean == null) {
                    return;
                }
                String topicTitle = detailBean.getTopicTitle();
            }
        });
    }
    /**
     * trackEnrollEvent
     * @param type type
     * @description 布局点击上报1-去绑定，2-取消
     */
    private void trackEnrollEvent(int type) {
        HashMap<String, String> pramas = StatisticsReporter.getInstance().getExtraParams();
        pramas.put(StatisticsConstants.ParamKeys.LOCAL_EVENT_ID, topicId);
        // Type 1 reports the go-to-bind click; any other value reports the cancel click.
        if (type == 1) {
            StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_029_04_01, StatisticsConstants.EventIds.EVENT_GOTOBIND_CLICK, pramas);
        } else {
            StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_029_04_02, StatisticsConstants.EventIds.EVENT_CANCELBIND_CLICK, pramas);
        }

    }

    private void trackApplyEvent(PostsDetailBean postsDetailBean) {
        // Builds a fresh map instead of the shared extra params and sends it through
        // StatisticsManager. It calls getCommonInfo() without a null check, so the bean must carry
        // common info here.
        HashMap<String,String> pramas = new HashMap<> ();
        pramas.put("AID", postsDetailBean.getCommonInfo().getTopicId());
        StatisticsManager.getInstance().logEventV32WithParams("event_activityDetail_apply", pramas);
    }
    /**
     * EnrollCallback
     *
     * @description 报名按钮事件
     */
    private class EnrollCallback implements ActivitySessionDialog.EnrollListener {
        @Override
        public void onEnrollConfirm(String topicId, String enrollCode, int first) {
            presenter.submitOperation(topicId, enrollCode, first);
        }
    }

}
