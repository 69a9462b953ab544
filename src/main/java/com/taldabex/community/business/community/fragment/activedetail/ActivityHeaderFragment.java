/*
 * Fills the activity detail header from a PostsDetailBean carried in the fragment arguments.
 * getData unpacks the bean, passes its activity part to bindStatus and loads the first topic image
 * into the background view. bindStatus picks which widgets show from the activity step, and the
 * enrolling step hands off to bindCountdown, which picks a day-only or hour-minute-second
 * countdown from the remaining time. bindEnrollStatus and bindJoinStatus drive the same widgets
 * from enrolment and join state, and their not-full and not-joined cases also go to bindCountdown.
 * All binding writes to views looked up in initView, so those must be bound before getData runs.
 */
package com.taldabex.community.business.community.fragment.activedetail;

import android.os.Bundle;
import androidx.cardview.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.cloud.widget.countdownview.CountdownView;
import com.taldabex.cloud.widget.countdownview.config.CountdownBuilder;
import com.taldabex.community.R;
import com.taldabex.community.business.community.enums.CommunityActiveEnums.ActiveStatus;
import com.taldabex.community.business.community.enums.CommunityActiveEnums.EnrollStatus;
import com.taldabex.community.business.community.enums.CommunityActiveEnums.JoinStatus;
import com.taldabex.community.business.community.bean.postsdetail.ActivityDetailBean;
import com.taldabex.community.business.community.bean.postsdetail.PostsDetailBean;
import com.taldabex.community.business.community.bean.postsdetail.TopicCommonDetailBean;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.image.loader.ImageLoader;

/**
 * @描述 活动的头部内容
 */

public class ActivityHeaderFragment extends QDBaseFragment {
    /** 报名状态的文字容器 */
    private TextView praiseText;
    /** 报名倒计时 */
    private CountdownView countdownView;
    /** 背景 */
    private ImageView imageView;
    RelativeLayout blurLayout;
    /** 活动状态的容器 */
    private TextView tagText;
    /** 灰色状态的遮罩 */
    private CardView maskCard;
    /** 标题 */
    private TextView tagTitle;
    /** 日期区域 */
    private LinearLayout dateSwitcher;

    /**
     * Milliseconds in one day (24 × 60 × 60 × 1000); bindCountdown compares the remaining time
     * against it to choose the countdown format.
     */
    private static final long ONE_DAY_MILLIS = 86400000;

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_activity_detail_header;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        blurLayout = findViewById(R.id.community_activity_detail_blurLayout);
        imageView = findViewById(R.id.community_activity_detail_image);
        tagText = findViewById(R.id.community_activity_detail_tag_text);
        maskCard = findViewById(R.id.community_activity_detail_maskCard);
        tagTitle = findViewById(R.id.community_activity_detail_tag_title);
        dateSwitcher = findViewById(R.id.community_activity_detail_switcher_date);
        countdownView = findViewById(R.id.community_activity_detail_date);
        praiseText = findViewById(R.id.community_activity_detail_praise_text);
    }

    @Override
    protected void setListener() {

    }

    /**
     * The post detail is stored as a Serializable under the "postDetail" key, the same key getData
     * reads back, so renaming it on one side alone leaves getData with null and nothing bound.
     */
    public static ActivityHeaderFragment newInstance(PostsDetailBean postDetail) {
        ActivityHeaderFragment fragment = new ActivityHeaderFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("postDetail", postDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getData() {
        // Nothing is bound when the fragment is not attached or has no arguments. The activity
        // part and the header image are handled independently, so a post without activity info can
        // still get its image.
        if (isAdded() && getArguments() != null) {
            PostsDetailBean detailBean = (PostsDetailBean) getArguments().getSerializable("postDetail");
            if (detailBean != null) {
                ActivityDetailBean activityInfo = detailBean.getActivityInfo();
                if (activityInfo != null) {
                    bindStatus(detailBean, activityInfo);
                }
                TopicCommonDetailBean commonInfo = detailBean.getCommonInfo();
                // Only the first entry of a non-empty image list is loaded; a null or empty list
                // leaves the background as the layout sets it.
                if (commonInfo != null && commonInfo.getTopicImage() != null && commonInfo.getTopicImage().size() > 0) {
                    loadHeadImage(commonInfo.getTopicImage().get(0));
                }
            }
        }
    }

    /**
     * 绑定活动状态
     */
    private void bindStatus(PostsDetailBean detailBean, ActivityDetailBean bean) {
        // 获取点赞数和标题
        int praiseCount = 0;
        // Without common info the count stays 0, so the support text reads 0支持, and the title
        // keeps whatever the layout holds.
        TopicCommonDetailBean common = detailBean.getCommonInfo();
        if (common != null) {
            praiseCount = common.getPraiseCount();
            if (common.getTopicTitle() != null) {
                tagTitle.setText(common.getTopicTitle());
            }
        }
        // 根据整个的状态进行绑定状态
        switch (ActiveStatus.valueToEnum(bean.getStep())) {
            // The step is mapped through ActiveStatus; any status other than the three handled
            // cases changes no views. In the enrolling case bindCountdown also hides praiseText,
            // so the support count does not show.
            case ENROLLING:
                // 报名中
                maskCard.setVisibility(View.GONE);
                tagText.setVisibility(View.VISIBLE);
                tagText.setBackgroundResource(R.drawable.shape_c13_rb5);
                // getBackground returns the drawable just set by setBackgroundResource, so this
                // call must follow it; alpha 204 of 255 makes the tag background about 80% opaque.
                tagText.getBackground().setAlpha(204);
                tagText.setText(R.string.community_active_status_enrolling);
                // 绑定倒计时
                bindCountdown(bean);
                break;
            // The started state hides the date area and shows the support count, for example
            // praiseCount 12 gives 12支持.
            case STARTED:
                // 活动开始
                dateSwitcher.setVisibility(View.GONE);
                maskCard.setVisibility(View.GONE);
                tagText.setVisibility(View.VISIBLE);
                praiseText.setVisibility(View.VISIBLE);
                tagText.setBackgroundResource(R.drawable.shape_c1_rb5);
                tagText.getBackground().setAlpha(204);
                tagText.setText(R.string.community_active_status_started);
                praiseText.setText(praiseCount + "支持");
                break;
            case OVER:
                // 活动结束，显示遮罩
                tagText.setVisibility(View.GONE);
                // A finished activity shows the grey mask in place of the status tag. The date
                // area is hidden and the support count shows.
                maskCard.setVisibility(View.VISIBLE);
                dateSwitcher.setVisibility(View.GONE);
                praiseText.setVisibility(View.VISIBLE);
                praiseText.setText(praiseCount + "支持");
                break;
            default:
                break;
        }
    }

    /**
     * 绑定报名状态
     */
    private void bindEnrollStatus(ActivityDetailBean bean) {
        // A full activity reuses the enrolling tag style, without the alpha change, and hides the
        // date area; a not-full one shows the countdown.
        switch (EnrollStatus.valueToEnum(bean.getEnrollStatus())) {
            case UNFULL:
                bindCountdown(bean);
                break;
            case FULL:
                maskCard.setVisibility(View.GONE);
                tagText.setVisibility(View.VISIBLE);
                tagText.setBackgroundResource(R.drawable.shape_c13_rb5);
                tagText.setText(R.string.community_active_status_enrolling);
                dateSwitcher.setVisibility(View.GONE);
                praiseText.setVisibility(View.GONE);
                // For a total count of 30 this builds 30位邻居已报满.
                praiseText.setText(bean.getActivityTotalCount() + "位邻居已报满");
                break;
            default:
                break;
        }
    }

    /**
     * 绑定加入状态
     */
    private void bindJoinStatus(ActivityDetailBean bean) {
        // 绑定加入状态
        switch (JoinStatus.valueToEnum(bean.getJoinStatus())) {
            // JOIN hides the date area; the text built here reads, for example, 8已报 | 20限报 for 8
            // enrolled of a limit of 20.
            case JOIN:
                dateSwitcher.setVisibility(View.GONE);
                praiseText.setVisibility(View.GONE);
                praiseText.setText(bean.getEnrollCount() + "已报 | " + bean.getActivityTotalCount() + "限报");
                break;
            case UN_JOIN:
                // 绑定倒计时
                bindCountdown(bean);
                break;
            default:
                break;
        }
    }

    /**
     * 绑定倒计时
     */
    private void bindCountdown(ActivityDetailBean bean) {
        praiseText.setVisibility(View.GONE);
        // A null remaining time hides the countdown without starting it.
        Long surplusTime = bean.getSurplusTime();
        if (surplusTime != null) {
            // 有报名时间
            countdownView.setVisibility(View.VISIBLE);
            CountdownBuilder countdownBuilder = new CountdownBuilder();
            // Only strictly more than a day shows days alone: 90,000,000 ms (25 h) gives a day
            // count, while exactly 86,400,000 ms or 3,600,000 ms takes the hour-minute-second
            // branch.
            if (surplusTime > ONE_DAY_MILLIS) {
                // 大与1天
                countdownBuilder.setShowDay(true)
                        .showHour(false)
                        .showMinute(false)
                        .showSecond(false)
                        .showMillisecond(false);
                countdownView.setBuilder(countdownBuilder.build());
            } else {
                countdownBuilder.setShowDay(false)
                        .showHour(true)
                        .showMinute(true)
                        .showSecond(true)
                        .showMillisecond(false);
                countdownView.setBuilder(countdownBuilder.build());
            }
            countdownView.start(surplusTime);
        } else {
            countdownView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载头部的图片
     */
    private void loadHeadImage(String url) {
        // The empty-head drawable is passed for both resource arguments, and the callback is built
        // with a reference to this fragment.
        ImageLoader.loadCached(mContext, url, imageView, R.drawable.common_img_head_empty, R.drawable.common_img_head_empty, new HeadImageCallback(this));
    }

}
