/*
 * Drives the bottom bar of an activity detail page: the praise and comment counters, the enroll
 * button, and the layouts that replace it once the activity is over. getData reads the
 * PostsDetailBean passed through newInstance and fills in the counts, the enroll state and the
 * send click. Later changes arrive through the event bus, where a new comment bumps the counter,
 * and through the TopicHelper presenter, whose praise result posts a detail-refresh event for the
 * same topic. topicId and commentCount are shared between the binding code and these callbacks, so
 * they hold real values only after getData has found the topic info.
 */
package com.taldabex.community.business.community.fragment.activedetail;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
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

import com.selvevio.sdk.eventbus.EventBusHelper;
import com.taldabex.community.R;
import com.taldabex.community.common.manager.activity.ActivityEventCallback;
import com.taldabex.community.common.manager.activity.ActivityEventManager;
import com.taldabex.community.common.func.analytics.AnalyticsRouter;
import com.taldabex.community.common.core.constants.RequestConstants.ApiConstants.ApiCodes;
import com.taldabex.community.common.core.constants.RequestConstants.ApiConstants.ApiMethods;
import com.taldabex.community.common.core.constants.RequestConstants.ApiConstants.ParamKeys;
import com.taldabex.community.base.common.statistics.EventTracker;
import com.taldabex.community.business.community.enums.CommunityActiveEnums.ActiveStatus;
import com.taldabex.community.business.community.enums.CommunityEnums.EnrollOrPraise;
import com.taldabex.community.business.community.enums.CommunityActiveEnums.PariseStatus;
import com.taldabex.community.business.community.enums.CommunityActiveEnums.JoinStatus;
import com.taldabex.community.business.community.enums.CommunityPostEnums.EventAction;
import com.taldabex.community.module.community.contract.topic.TopicListListener;
import com.taldabex.community.module.community.presenter.TopicHelper;
import com.taldabex.community.business.community.bean.TopicCommonBean;
import com.taldabex.community.business.community.bean.brief.TopicComment;
import com.taldabex.community.business.community.bean.postsdetail.ActivityDetailBean;
import com.taldabex.community.business.community.bean.postsdetail.PostsDetailBean;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.constant.eventbus.CommunityCommentSubmitSuccessEvent;
import com.taldabex.community.global.constant.eventbus.CommunityPostsDetailRefresh;
import com.taldabex.qddialog.actionsheet.ActionSheetBuilder;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityButtonsFragment extends QDBaseFragment implements TopicListListener {

    private CheckedTextView goodButton;
    private CheckedTextView commentButton;
    public RelativeLayout enrollLayout;
    public LinearLayout publishLayout;
    private ImageView enrollRemindIcon;
    private LinearLayout publishButton;
    private LinearLayout unjoinLayout;
    private LinearLayout sendLayout;
    private TextView overText;


    private TextView enrollButton;
    private TextView enrollMessage;
    /**
     * Empty until getData finds the topic info. updateComment matches incoming comments against
     * it, and reportClick and onPraiseResult send it.
     */
    String topicId = "";
    private String topicTitle = "";

    PostsDetailBean postsDetail;
    TopicHelper presenter;
    private ActivityEventCallback eventListener;

    EnrollOrPraise enrollType;


    private View topDivider;


    private LinearLayout bottomLayout;

    /**
     * 评论个数
     */
    private int commentCount;

    /**
     * Wraps this fragment in an ActivityEventListener and registers it with the shared
     * ActivityEventManager; onDestroy unregisters the same instance.
     */
    private void registerEventListener() {
        eventListener = new ActivityEventListener(this);
        ActivityEventManager.getInstance().registerListener(eventListener);
    }

    /**
     * The remind icon is set to GONE before the bounce-down animation starts on it. The animation
     * is kept in bounceAnimation so onDestroy can reset it and drop its listener.
     */
    private void hideRemindIcon() {
        enrollRemindIcon.setVisibility(View.GONE);
        bounceAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_bounce_down);
        bounceAnimation.setAnimationListener(new BounceAnimationListener(this));
        enrollRemindIcon.startAnimation(bounceAnimation);
    }

    private void onActivityBound(ActivityDetailBean detailBean) {
    }

    /**
     * Switches the bar to its finished layout. The enroll area and the not-joined block are shown,
     * the publish area and button are hidden, and the text says the activity is over.
     */
    private void showOverState() {
        enrollLayout.setVisibility(View.VISIBLE);
        publishLayout.setVisibility(View.GONE);
        unjoinLayout.setVisibility(View.VISIBLE);
        publishButton.setVisibility(View.GONE);
        overText.setText(getString(R.string.community_vote_detail_over));

    }

    private void releaseResources() {
    }

    private void resetState() {
    }


    @Override
    public void showBindRestrictionDialog() {
        // Action sheet telling the user that only bound users may take part, with one "go bind"
        // option and a cancel button. The choice, the cancel and the dismiss go to the three inner
        // listener classes.
        actionSheet = ActionSheetBuilder.create(mContext, "抱歉，该活动限制仅绑定用户可参与", new String[]{"去绑定"}, new UnbindListener(this), "取消", new CancelListener(this), new DismissListener(this), true);
        actionSheet.show();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_activity_detail_button;
    }

    @Override
    protected void getData() {
        // Each guard returns early and leaves the defaults in place; for example, topicId stays
        // empty when the fragment is no longer added or was built without arguments.
        if (!isAdded()) {
            return;
        }
        if (getArguments() == null) {
            return;
        }
        // The key must match the one newInstance writes.
        postsDetail = (PostsDetailBean) getArguments().getSerializable("postDetail");
        if (postsDetail == null) {
            return;
        }
        TopicCommonBean topicCommonBean = postsDetail.getCommonInfo();
        if (topicCommonBean != null) {
            topicId = topicCommonBean.getTopicId();
            topicTitle = topicCommonBean.getTopicTitle();
            // Counts are bound only when topic info exists, but the activity state and the send
            // click below are bound even without it.
            bindCounts(topicCommonBean);
        }
        bindActivityState(postsDetail);
        bindEnrollClick(postsDetail);
    }

    @Override
    protected void initView() {

        enrollLayout = (RelativeLayout) findViewById(R.id.community_activity_detail_enrollLayout);
        publishLayout = (LinearLayout) findViewById(R.id.community_activity_detail_publishLayout);

        enrollRemindIcon = (ImageView) findViewById(R.id.community_activity_detail_enroll_remind);
        enrollRemindIcon.setVisibility(View.GONE);

        publishButton = (LinearLayout) findViewById(R.id.community_activity_detail_publish);

        unjoinLayout = (LinearLayout) findViewById(R.id.community_include_unjoin_layout);
        sendLayout = (LinearLayout) findViewById(R.id.community_include_button_sendLayout);
        overText = (TextView) findViewById(R.id.community_activity_unjoin_over);

        ((TextView) findViewById(R.id.community_include_button_text)).setText(R.string.community_topic_detail_send);

        goodButton = (CheckedTextView) findViewById(R.id.community_social_buttons_good);
        commentButton = (CheckedTextView) findViewById(R.id.community_social_buttons_comment);

        enrollButton = (TextView) findViewById(R.id.community_social_buttons_enroll);
        enrollMessage = (TextView) findViewById(R.id.community_social_buttons_enroll_message);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom_contain);
        topDivider = (View) findViewById(R.id.view_top_div);
        enrollType = EnrollOrPraise.ENROLL;
    }

    Animation bounceAnimation;

    @Override
    public void onDestroy() {
        // Unregisters from the event bus and the ActivityEventManager and clears the bounce
        // animation and its listener, so none of them still refers to this fragment after it is
        // destroyed.
        EventBusHelper.getInstance().unregister(this);
        if (bounceAnimation != null) {
            bounceAnimation.reset();
            bounceAnimation.setAnimationListener(null);
            bounceAnimation = null;
        }
        ActivityEventManager.getInstance().unregisterListener(eventListener);
        super.onDestroy();
    }

    @Override
    protected void onQdCreated(Bundle bundle) {
        EventBusHelper.getInstance().register(this);
        presenter = new TopicHelper(this);
    }

    @Override
    protected void setListener() {
        goodButton.setOnClickListener(new GoodClickListener(this));
        enrollButton.setOnClickListener(new EnrollButtonClickListener(this));
        commentButton.setOnClickListener(new CommentClickListener(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateComment(CommunityCommentSubmitSuccessEvent event) {
        TopicComment commentBean = event.getCommentBean();
        if (commentBean == null) {
            return;
        }
        // Only comments on this topic count. For example, a stored count of 3 becomes 4 and the
        // button shows "4"; the "评论" (comment) label appears only when the count is zero or less.
        if (commentBean.getTopicId().equals(topicId)) { // 更新
            this.commentCount++;
            commentButton.setText(commentCount > 0 ? ("" + commentCount) : "评论");
        }
    }


    private void bindEnrollClick(PostsDetailBean postsDetailBean) {
        // The listener captures the bean passed here, so later clicks see the bean that getData
        // read.
        sendLayout.setOnClickListener(new SendClickListener(this, postsDetailBean));
    }


    private void bindActivityState(PostsDetailBean postsDetailBean) {
        if (postsDetailBean == null || postsDetailBean.getActivityInfo() == null) {
            return;
        }
        ActivityDetailBean detailBean = postsDetailBean.getActivityInfo();
        // The activity's step decides the bar. STARTED and ENROLLING show the live enroll button,
        // OVER shows the disabled one, and any other step leaves the button as the layout defines
        // it.
        ActiveStatus step = ActiveStatus.valueToEnum(detailBean.getStep());
        switch (step) {
            case STARTED:
            case ENROLLING:
                updateEnrollButton(detailBean);
                break;
            case OVER:
                showOverActivity(detailBean, R.string.community_vote_detail_over);
                break;
        }
    }

    /**
     * The bean must carry topic info, since getCommonInfo() is read directly to put the topic id
     * under the key "AID".
     */
    final void trackApplyEvent(PostsDetailBean postsDetailBean) {
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("AID", postsDetailBean.getCommonInfo().getTopicId());
        EventTracker.getInstance().trackEvent("event_activityDetail_apply", eventMap);
    }

    /**
     * A status of 1 reports an enroll; every other value, including 0, reports a cancelled enroll.
     * Both calls send the current topicId.
     */
    final void reportClick(int status) {
        HashMap<String, String> pm = AnalyticsRouter.getInstance().newParams();
        pm.put(ParamKeys.TOPIC_ID, topicId);
        if (status == 1) {
            AnalyticsRouter.getInstance().send(ApiCodes.ENROLL_CODE, ApiMethods.ENROLL_METHOD, pm);
        } else {
            AnalyticsRouter.getInstance().send(ApiCodes.CANCEL_ENROLL_CODE, ApiMethods.CANCEL_ENROLL_METHOD, pm);
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示活动结束的状态
     */
    private void showOverActivity(ActivityDetailBean bean, @StringRes int messageRes) {
        // Once the activity is over, the button is disabled in both join states with the same pale
        // background. Only the text differs: R.string.social_singup_already for JOIN and
        // R.string.social_singup for UN_JOIN.
        enrollLayout.setVisibility(View.VISIBLE);
        publishLayout.setVisibility(View.GONE);
        JoinStatus state = JoinStatus.valueToEnum(bean.getJoinStatus());

        switch (state) {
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
        }
    }

    /**
     * 更新报名按钮
     */
    private void updateEnrollButton(ActivityDetailBean bean) {
        // Unlike showOverActivity, a user who has not joined gets an enabled button on the c1
        // colour. A joined user gets the same disabled state as when the activity is over.
        JoinStatus state = JoinStatus.valueToEnum(bean.getJoinStatus());
        switch (state) {
            case JOIN:
                enrollButton.setEnabled(false);
                enrollButton.setBackground(mContext.getResources().getDrawable(R.color.color_FFDB9F));
                enrollButton.setText(getString(R.string.social_singup_already));

                break;
            case UN_JOIN:
                enrollButton.setEnabled(true);
                enrollButton.setBackground(mContext.getResources().getDrawable(R.color.c1));
                enrollButton.setText(getString(R.string.social_singup));
                break;

        }
    }

    public static ActivityButtonsFragment newInstance(PostsDetailBean detailBean) {
        ActivityButtonsFragment fragment = new ActivityButtonsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("postDetail", detailBean);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Passes the chosen session's id, text and list position straight to the presenter.
     */
    class SessionDialogCallback implements ActivitySessionDialogFragment.SessionSelectListener {

        @Override
        public void onSessionSelected(String timeId, String timeContent, int position) {
            presenter.submitSession(timeId, timeContent, position);
        }
    }


    final void refreshState() {
    }

    /**
     * 根据界面绑定数量数据
     */
    private void bindCounts(TopicCommonBean bean) {
        // Zero or less shows the "赞" (like) label instead of a number; for example, 0 shows "赞"
        // and 12 shows "12".
        int goodCount = bean.getPraiseCount();
        goodButton.setText(goodCount > 0 ? ("" + goodCount) : "赞");

        // Cached so that updateComment can add to it when a new comment event arrives.
        commentCount = bean.getCommentCount();
        commentButton.setText(commentCount > 0 ? ("" + commentCount) : "评论");

        PariseStatus praiseState = PariseStatus.valueToEnum(bean.getIsPraise());
        // Only UNPARISE leaves the button enabled. PARISEED and every other value show it checked
        // and disabled, so a topic can't be praised twice from here.
        switch (praiseState) {
            case PARISEED:
                goodButton.setChecked(true);
                goodButton.setEnabled(false);
                break;
            case UNPARISE:
                goodButton.setChecked(false);
                goodButton.setEnabled(true);
                break;
            default:
                goodButton.setChecked(true);
                goodButton.setEnabled(false);
                break;
        }
    }

    public void setLeftDrawable(CheckedTextView view, @DrawableRes int resId) {
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
        // first set to its minimum size.
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0,
                drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        view.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void onPraiseResult(TopicCommonBean bean, int updateType, String msg) {
        // The message is shown only when it is non-empty. The refresh event is posted in every
        // case, so subscribers learn of the praise on this topicId whatever the message says.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
        EventBusHelper.getInstance().post(new CommunityPostsDetailRefresh(EventAction.PARISE, topicId));
    }
}
