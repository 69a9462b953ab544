/*
 * Fills the header of an activity detail page from a PostsDetailBean passed in the fragment
 * arguments. After initView caches the header views, getData reads the bean back and does two
 * independent things. First, it maps the activity's step to a status badge, mask card, support
 * count or countdown. Second, it loads the topic's first image, shows it in the header image and,
 * once blurred, uses it as the background of the surrounding layout. The countdown helper picks a
 * day-only or an hour-minute-second display from the remaining time. Every binder dereferences the
 * cached view fields without checks, so those fields must be bound first.
 */
package com.taldabex.community.activity.detail;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.taldabex.cloud.widget.countdownview.CountdownView;
import com.taldabex.cloud.widget.countdownview.config.CountdownBuilder;
import com.taldabex.community.R;
import com.taldabex.community.business.community.bean.postsdetail.ActivityDetailBean;
import com.taldabex.community.business.community.bean.postsdetail.PostsDetailBean;
import com.taldabex.community.business.community.bean.postsdetail.TopicCommonDetailBean;
import com.taldabex.community.business.community.enums.CommunityActiveEnums;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.image.blur.BitmapBlurHelper;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.loader.SimpleLoadCallback;

import java.util.List;

public class ActivityHeaderFragment extends QDBaseFragment {

    /**
     * Milliseconds in one day, 86,400,000. The product fits in an int before it is widened to
     * long, and bindCountdown uses it as the threshold between a day-only and a clock-style
     * countdown.
     */
    private static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

    private RelativeLayout blurLayout;
    private ImageView image;
    private TextView tagText;
    private CardView maskCard;
    private TextView tagTitle;
    private LinearLayout dateSwitcherLayout;
    private CountdownView countdownView;
    private TextView praiseText;

    /**
     * Stores the bean under the "postDetail" key, the same key getData reads back.
     */
    public static ActivityHeaderFragment newInstance(PostsDetailBean detail) {
        ActivityHeaderFragment fragment = new ActivityHeaderFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("postDetail", detail);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets the badge, mask card, date row and support text for the activity's step. The support
     * count defaults to 0 when commonInfo is null, so a post with no common info still shows 0支持
     * in the over and started states. The topic title is set only when it is non-null; otherwise
     * the layout's text stays. A step that maps to none of the three handled states leaves every
     * view as the layout defined it.
     */
    private void bindActiveStatus(PostsDetailBean postDetail, ActivityDetailBean activity) {
        String praiseTxt = null;
        TopicCommonDetailBean commonInfo = postDetail.getCommonInfo();
        int praise = 0;
        if (commonInfo != null) {
            praise = commonInfo.getPraiseCount();
            if (commonInfo.getTopicTitle() != null) {
                tagTitle.setText(commonInfo.getTopicTitle());
            }
        }

        CommunityActiveEnums.ActiveStatus activeStatus = CommunityActiveEnums.ActiveStatus.valueToEnum(activity.getStep());

        switch (activeStatus) {
            case OVER://已结束
                tagText.setVisibility(View.GONE);
                maskCard.setVisibility(View.VISIBLE);
                dateSwitcherLayout.setVisibility(View.GONE);
                praiseText.setVisibility(View.VISIBLE);
                // Example: a praise count of 12 gives the text 12支持.
                praiseTxt = praise + "支持";
                praiseText.setText(praiseTxt);
                break;
            // This branch shows the badge but hands the countdown, and the hiding of the support
            // text, to bindCountdown. It leaves the date row's visibility as it was.
            case ENROLLING://报名中
                maskCard.setVisibility(View.GONE);
                tagText.setVisibility(View.VISIBLE);
                tagText.setBackgroundResource(R.drawable.shape_c13_rb5);
                // Alpha 204 out of 255 makes the badge background about 80% opaque.
                tagText.getBackground().setAlpha(204);
                tagText.setText(R.string.community_active_status_enrolling);

                bindCountdown(activity);
                break;
            case STARTED://进行中
                dateSwitcherLayout.setVisibility(View.GONE);
                maskCard.setVisibility(View.GONE);
                tagText.setVisibility(View.VISIBLE);
                praiseText.setVisibility(View.VISIBLE);
                tagText.setBackgroundResource(R.drawable.shape_c1_rb5);
                tagText.getBackground().setAlpha(204);
                tagText.setText(R.string.community_active_status_started);
                praiseTxt = praise + "支持";
                praiseText.setText(praiseTxt);
                break;
            default:
                break;

        }
    }

    private void bindEnrollStatus(ActivityDetailBean activity) {
        CommunityActiveEnums.EnrollStatus enrollStatus = CommunityActiveEnums.EnrollStatus.valueToEnum(activity.getEnrollStatus());
        switch (enrollStatus) {
            case FULL:
                maskCard.setVisibility(View.GONE);
                tagText.setVisibility(View.VISIBLE);
                tagText.setBackgroundResource(R.drawable.shape_c13_rb5);
                tagText.setText(R.string.community_active_status_enrolling);
                dateSwitcherLayout.setVisibility(View.GONE);
                praiseText.setVisibility(View.GONE);
                praiseText.setText(activity.getActivityTotalCount() + "位邻居已报满");
                break;
            case UNFULL:
                bindCountdown(activity);
                break;
        }
    }

    private void bindJoinStatus(ActivityDetailBean activity) {
        CommunityActiveEnums.JoinStatus joinStatus = CommunityActiveEnums.JoinStatus.valueToEnum(activity.getJoinStatus());

        switch (joinStatus) {
            case JOIN:
                dateSwitcherLayout.setVisibility(View.GONE);
                praiseText.setVisibility(View.GONE);
                praiseText.setText(activity.getEnrollCount() + "已报" + " | " + activity.getActivityTotalCount() + "限报");
                break;
            case UN_JOIN:
                bindCountdown(activity);
                break;
            default:
                break;
        }
    }

    /**
     * 加载图片，并将其模糊后设为背景
     *
     * @param url 图片地址
     */
    private void loadBackground(String url) {
        // The loader passes the bitmap to this callback, and only then is it blurred. blurLayout
        // keeps its previous background until both the load and the blur have finished.
        ImageLoader.loadCached(mContext, url, image,
                R.drawable.common_img_head_empty, R.drawable.common_img_head_empty,
                new SimpleLoadCallback() {
                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        try {
                            // The blurred bitmap arrives in a second callback and becomes
                            // blurLayout's background. An exception thrown while starting the blur
                            // is caught and dropped, which leaves the background as it was.
                            BitmapBlurHelper.blur(mContext, bitmap, new BitmapBlurHelper.BlurCallback() {
                                @Override
                                public void onBlurred(Bitmap bitmap) {
                                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                                    blurLayout.setBackgroundDrawable(drawable);
                                }
                            });
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Always hides the support text first. It then shows the countdown only when the activity
     * reports a remaining time; a null remaining time hides the countdown instead. Example:
     * 90,000,000 ms is more than one day, so only days are shown, while 3,600,000 ms shows hours,
     * minutes and seconds. Exactly one day takes the clock branch, because the test is strictly
     * greater than.
     */
    private void bindCountdown(ActivityDetailBean activity) {
        praiseText.setVisibility(View.GONE);

        Long surplusTime = activity.getSurplusTime();
        if (surplusTime != null) {
            countdownView.setVisibility(View.VISIBLE);

            CountdownBuilder builder = new CountdownBuilder();
            if (surplusTime > ONE_DAY_MILLIS) {
                builder.showDay(true).showHour(false).showMinute(false).showSecond(false).showMillisecond(false);
                countdownView.setBuilder(builder.build());
            } else {
                builder.showDay(false).showHour(true).showMinute(true).showSecond(true).showMillisecond(false);
                countdownView.setBuilder(builder.build());
            }

            countdownView.setSurplusTime(surplusTime);
        } else {
            countdownView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initView() {
        // The binder methods dereference these fields without null checks, so this lookup must
        // have run before getData binds anything.
        blurLayout = (RelativeLayout) findViewById(R.id.community_activity_detail_blurLayout);
        image = (ImageView) findViewById(R.id.community_activity_detail_image);
        tagText = (TextView) findViewById(R.id.community_activity_detail_tag_text);
        maskCard = (CardView) findViewById(R.id.community_activity_detail_maskCard);
        tagTitle = (TextView) findViewById(R.id.community_activity_detail_tag_title);
        dateSwitcherLayout = (LinearLayout) findViewById(R.id.community_activity_detail_switcher_date);
        countdownView = (CountdownView) findViewById(R.id.community_activity_detail_date);
        praiseText = (TextView) findViewById(R.id.community_activity_detail_praise_text);
    }

    @Override
    protected void getData() {
        // Stops while detached, because the bindings below use the fragment's context and views.
        if (!isAdded()) {
            return;
        }
        Bundle arguments = getArguments();
        if (null == arguments) {
            return;
        }
        // Reads back the bean stored by newInstance. Missing arguments or a missing bean leave the
        // header as it was laid out.
        PostsDetailBean postDetail = (PostsDetailBean) arguments.getSerializable("postDetail");
        if (postDetail == null) {
            return;
        }
        ActivityDetailBean activity = postDetail.getActivityInfo();
        // Status binding and background loading are independent, so a post with no activity info
        // still gets its background image.
        if (activity != null) {
            bindActiveStatus(postDetail, activity);
        }

        TopicCommonDetailBean commonInfo = postDetail.getCommonInfo();
        if (commonInfo != null) {
            List<String> images = commonInfo.getTopicImage();
            // Only the first topic image is used. A null or empty list leaves the background
            // untouched.
            if (images != null && images.size() > 0) {
                String url = images.get(0);
                loadBackground(url);
            }
        }
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_activity_detail_header;
    }

    @Override
    protected void setListener() {

    }
}
