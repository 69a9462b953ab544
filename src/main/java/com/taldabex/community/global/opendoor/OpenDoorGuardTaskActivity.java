/*
 * Shows a pop-up card for a notice or activity bean passed in the launching intent, with an
 * optional door-opening area when the caller reports door devices. getData reads the extras,
 * inflates or skips the door area, hands the bean to the presenter and starts a spring drop-in
 * animation. The presenter reports back through onFillUi and the door-result callbacks. Without
 * door devices, the activity runs a countdown as its own Runnable on a Handler, and the countdown
 * closes the page at zero. Most exits open the home tab first unless the caller asked for a plain
 * finish. The first back press is consumed, so the page leaves only through these paths.
 */
package com.taldabex.community.global.opendoor;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.taldabex.community.R;
import com.taldabex.community.accesscard.presenter.AccessCardManager;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.module.entrance.contract.ActivityTaskContract;
import com.taldabex.community.constant.AppConfig;
import com.taldabex.community.analytics.UmengEventTracker;
import com.taldabex.community.opendoor.entrance.EntranceGuardCache;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.statistics.report.StatisticsReporter;
import com.taldabex.community.statistics.constants.StatisticsConstants.EventIds;
import com.taldabex.community.statistics.constants.StatisticsConstants.PageCodes;
import com.taldabex.community.utils.UiUtils;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.global.opendoor.bean.EntranceGuardDialogTaskBean;
import com.taldabex.community.global.opendoor.presenter.ActivityTaskPresenter;
import com.taldabex.image.loader.ImageLoader;
import com.selvevio.sdk.util.DensityUtil;

public class OpenDoorGuardTaskActivity extends QDBaseActivity implements View.OnClickListener, Runnable, ActivityTaskContract.View {

    /**
     * Keys for the extras read in getData; the two TYPE values are compared against the bean's
     * type in statisticsEvent and onFillUi.
     */
    public static final String INTENT_ARGS_TASK_DATA = "taskData";
    public static final String INTENT_ARGS_IS_FINISH = "isFinish";
    public static final String INTENT_ARGS_HASOPENDOORDEVICES = "hasOpenDoorDevices";
    public static final int TYPE_NOTICE = 1;
    public static final int TYPE_ACTIVITY = 2;
    /**
     * Set to null by onStopDelay, after which onStartDelay and the re-post in run do nothing.
     */
    private Handler handler = new Handler();
    private ImageView activityIv;
    private TextView jumpTv;
    private LinearLayout activityLl;
    private LinearLayout activityContentFl;
    private TextView titleTv;
    private TextView infoTv;
    /**
     * Countdown length in seconds, shown on jumpTv; onFillUi replaces the default 3 with the
     * bean's timeout when that is at least 1.
     */
    private int times = 3;
    private EntranceGuardDialogTaskBean taskData;
    private boolean isFinishOneSelf;
    /**
     * Set by taps that leave the page, so a countdown tick still queued does not open the home tab
     * and finish a second time.
     */
    private boolean isPageFinish = false;
    private View perchView;
    private View titleLeftLine;
    private View titleRightLine;
    private ViewStub openDoorVs;
    private TextView guideLinkTv;
    private TextView errorDescTv;
    private ImageView openDoorIv;
    private ImageView closeIv;
    private boolean hasOpenDoorDevices;
    /**
     * True from openDoorLoadingView until openDoorRetryView or openDoorSucc; while true, a tap on
     * the door button sends no new request.
     */
    private boolean isOpenDoorLoading;
    private ActivityTaskPresenter mPresenter;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guardtask);
        //初始化时传入通过构造函数set进去
        mPresenter = new ActivityTaskPresenter(this);
    }

    @Override
    protected void getData() {
        Bundle bundle = getIntent().getExtras();
        // The bean may be absent; onFillUi handles a null bean.
        taskData = (EntranceGuardDialogTaskBean) bundle.getSerializable(INTENT_ARGS_TASK_DATA);
        isFinishOneSelf = getIntent().getBooleanExtra(INTENT_ARGS_IS_FINISH, false);

        //有开门设备时显示开门区域
        hasOpenDoorDevices = getIntent().getBooleanExtra(INTENT_ARGS_HASOPENDOORDEVICES, false);
        // perchView and activityLl come from initView and must already be set here. The door views
        // exist only after drawOpenDoorUi inflates the stub.
        if (hasOpenDoorDevices) {
            drawOpenDoorUi();
            perchView.setVisibility(View.GONE);
        } else {
            perchView.setVisibility(View.VISIBLE);
            // Without the door area, the card gets 30dp side margins and a 60dp top margin.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) activityLl.getLayoutParams();
            layoutParams.setMargins(DensityUtil.dp2px(mContext, 30), DensityUtil.dp2px(mContext, 60),
                    DensityUtil.dp2px(mContext, 30), 0);
            activityLl.setLayoutParams(layoutParams);
        }

        // The presenter answers through onFillUi, which reads hasOpenDoorDevices, so that flag
        // must be set before this call.
        mPresenter.getData(taskData);

        //动画
        animationIn();
    }

    @Override
    protected void setListener() {
        // Listeners for the door button, close icon and guide link are attached in drawOpenDoorUi,
        // because those views only exist after the stub is inflated.
        activityLl.setOnClickListener(this);
        jumpTv.setOnClickListener(this);
        activityContentFl.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        infoTv = (TextView) findViewById(R.id.infoTv);
        activityIv = (ImageView) findViewById(R.id.activityIv);
        titleTv = (TextView) findViewById(R.id.titleTv);
        activityLl = (LinearLayout) findViewById(R.id.activityFl);
        activityContentFl = (LinearLayout) findViewById(R.id.activiyContentFl);
        jumpTv = (TextView) findViewById(R.id.jumpTv);
        perchView = findViewById(R.id.perch);
        titleLeftLine = findViewById(R.id.title_left_line);
        titleRightLine = findViewById(R.id.title_right_line);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // An image tap records statistics, dispatches the bean's skip model and finishes, but
            // only when a bean exists.
            case R.id.activityIv:
                isPageFinish = true;
                if (!isFinishOneSelf) {
                    PageNavigator.openMainTabFromPush(this, MainActivity.HomeTab);
                }
                if (taskData != null) {
                    statisticsEvent();
                    SkipDispatcher.getInstance().handleQrCode(mContext, taskData.getSkipModel());
                    finish();
                }
                break;
            // Same as the image case, except that finish runs even when there is no bean.
            case R.id.activiyContentFl:
                isPageFinish = true;
                if (!isFinishOneSelf) {
                    PageNavigator.openMainTabFromPush(this, MainActivity.HomeTab);
                }
                if (taskData != null) {
                    statisticsEvent();
                    SkipDispatcher.getInstance().handleQrCode(mContext, taskData.getSkipModel());
                }
                finish();
                break;

            case R.id.jumpTv:
                isPageFinish = true;
                if (!isFinishOneSelf)
                    PageNavigator.openMainTabFromPush(this, MainActivity.HomeTab);
                finish();
                break;
            // A tap while a request is loading is ignored, but the click event is still reported
            // on every tap.
            case R.id.opendoor_iv:
                if (!isOpenDoorLoading) {
                    guideLinkTv.setVisibility(View.INVISIBLE);
                    errorDescTv.setText(getString(R.string.open_door_loading_desc));
                    errorDescTv.setVisibility(View.VISIBLE);
                    mPresenter.openDoor();
                }
                StatisticsReporter.getInstance()
                        .onEvent(PageCodes.PAGE_CODE_001_03,
                                EventIds.EVENT_BLUETOOTH_OPEN_DOOR_CLICK);
                break;
            // Opens the web page at AppConfig.scrawlUrl, after the home tab unless a plain finish
            // was requested.
            case R.id.guide_link_tv:
                isPageFinish = true;
                if (!isFinishOneSelf) {
                    PageNavigator.openMainTabFromPush(this, MainActivity.HomeTab);
                }
                PageNavigator.openWeb(mContext, AppConfig.scrawlUrl);
                finish();
                break;
            // Does not set isPageFinish; the countdown never starts when the door area is shown,
            // because onFillUi only starts it without door devices.
            case R.id.close_iv:
                if (!isFinishOneSelf) {
                    PageNavigator.openMainTabFromPush(this, MainActivity.HomeTab);
                }
                finish();
                break;
        }
    }

    /**
     * Schedules run one second later.
     */
    private void onStartDelay() {
        if (handler != null) {
            handler.postDelayed(this, 1000);
        }
    }

    /**
     * Removes any queued tick before dropping the handler, so no tick fires after the page is
     * destroyed.
     */
    private void onStopDelay() {
        if (handler != null) {
            handler.removeCallbacks(this);
            handler = null;
        }
    }

    /**
     * Notice beans are reported with page code 001_01 and activity beans with 001_02, each also
     * sent to Umeng with the title; any other type reports nothing.
     */
    public void statisticsEvent() {

        if (taskData == null)
            return;

        if (TYPE_NOTICE == taskData.getType()) {

            UmengEventTracker.getInstance().onEvent("event_splashNoticeClick", "公告标题", taskData.getTitle());
            StatisticsReporter.getInstance().onEvent(PageCodes.PAGE_CODE_001_01,
                    taskData.getSkipModel());

        } else if (TYPE_ACTIVITY == taskData.getType()) {

            UmengEventTracker.getInstance().onEvent("event_splashActivityClick", "活动标题", taskData.getTitle());
            StatisticsReporter.getInstance().onEvent(PageCodes.PAGE_CODE_001_02,
                    taskData.getSkipModel());
        }
    }

    /**
     * Shared exit: opens the home tab unless the caller asked the page only to finish itself.
     */
    private void closePage() {
        if (!isFinishOneSelf)
            PageNavigator.openMainTabFromPush(this, MainActivity.HomeTab);
        finish();
    }

    @Override
    public void onFillUi(EntranceGuardDialogTaskBean taskBean) {
        if (taskBean != null) {
            // A null timeout or a value below 1 keeps the current count; for example, a timeout of
            // 5 makes the countdown show 5, 4, 3, 2, 1.
            if (null != taskBean.getTimeoutInterval() && taskBean.getTimeoutInterval() >= 1) {
                times = taskBean.getTimeoutInterval();
            }
            String title = "通知";
            if (taskBean.getType() == TYPE_NOTICE) {
                titleLeftLine.setVisibility(View.VISIBLE);
                titleRightLine.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(taskBean.getTitle())) {
                    // The notice subtype picks the heading. Unlisted codes keep the default
                    // heading. The mapping is applied only when the bean has a title; otherwise
                    // the layout's heading text stays.
                    switch (taskBean.getNoticeType()) {
                        case 1:
                            title = ("紧急通知");
                            break;
                        case 2:
                            title = ("通知");
                            break;
                        case 6:
                            title = ("温馨提示");
                            break;
                        case 3:
                            title = ("社区活动");
                            break;
                        case 7:
                            title = ("社区新闻");
                            break;
                        default:
                            break;
                    }
                    if (!TextUtils.isEmpty(title)) {
                        titleTv.setText(title);
                    }
                }
            } else {
                // Non-notice beans hide the side lines and show the bean's own title.
                titleLeftLine.setVisibility(View.GONE);
                titleRightLine.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(taskBean.getTitle())) {
                    titleTv.setText(taskBean.getTitle());
                }
            }
            // The countdown runs only without the door area; with it, the skip label is hidden and
            // the page waits for the user.
            if (!hasOpenDoorDevices) {
                jumpTv.setText("跳转 " + times);
                onStartDelay();
            } else {
                jumpTv.setVisibility(View.INVISIBLE);
            }

            // Color.parseColor throws on an unrecognised string. The catch keeps the default
            // colours, and if the summary colour fails, the title colour is skipped too.
            try {
                if (!TextUtils.isEmpty(taskBean.getSummaryColor())) {
                    infoTv.setTextColor(Color.parseColor(taskBean.getSummaryColor()));
                }
                if (!TextUtils.isEmpty(taskBean.getTitleColor())) {
                    titleTv.setTextColor(Color.parseColor(taskBean.getTitleColor()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // When there is no image URL, a built-in notice drawable is shown.
            if (!TextUtils.isEmpty(taskBean.getImgUrl())) {
                ImageLoader.loadDefault(mContext, taskBean.getImgUrl(),
                        activityIv);
            } else {
                activityIv.setImageResource(R.drawable.opendoor_type_notice);
            }
            if (!TextUtils.isEmpty(taskBean.getSummary())) {
                infoTv.setText(taskBean.getSummary());
            }

        } else {
            // With no bean, a page with a door area stays as a door-only card on a default
            // background; otherwise it closes at once.
            if (hasOpenDoorDevices) {
                activityIv.setVisibility(View.GONE);
                jumpTv.setVisibility(View.INVISIBLE);
                activityContentFl.setBackgroundResource(R.drawable.opendoor_default_menjin);
            } else {
                closePage();
            }
        }
    }

    @Override
    public void run() {
        // Trace with times = 3: the label shows 3, then after one second it shows 2, then 1; the
        // third tick reaches 0 and closes the page, about three seconds after onFillUi.
        times--;
        // Once a tap has left the page, a pending tick does nothing and is not re-posted.
        if (!isPageFinish) {
            if (times > 0) {
                jumpTv.setText("跳转 " + times);
                if (handler != null) {
                    handler.postDelayed(this, 1000);
                }
            } else {
                if (!isFinishOneSelf)
                    PageNavigator.openMainTabFromPush(this, MainActivity.HomeTab);
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the first back press; held-key repeats fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void noBindHouse() {
        // Both house errors put the door button back into its retry state with a matching message.
        openDoorRetryView(getString(R.string.opendoor_no_house_msg));
    }

    @Override
    public void noPermissionHouse() {
        openDoorRetryView(getString(R.string.opendoor_no_permission_house_msg));
    }

    /**
     * After 500 ms, a spring with tension 40 and friction 5 moves the card's translationY from
     * -600 to 0, so it drops in from above with a bounce. The listener makes the card visible when
     * the spring starts.
     */
    private void animationIn() {
        UiUtils.postDelayedToMainThread(new Runnable() {
            @Override
            public void run() {
                SpringSystem springSystem = SpringSystem.create();
                Spring spring = springSystem.createSpring();
                spring.addListener(new SimpleSpringListener() {
                    @Override
                    public void onSpringUpdate(Spring spring) {
                        float value = (float) spring.getCurrentValue();
                        activityLl.setTranslationY(value);
                    }

                    @Override
                    public void onSpringActivate(Spring spring) {
                        activityLl.setVisibility(View.VISIBLE);
                    }
                });
                // 配置弹动参数
                SpringConfig config = SpringConfig.fromOrigamiTensionAndFriction(40, 5);
                spring.setSpringConfig(config);
                spring.setCurrentValue(-600);
                spring.setEndValue(0);
            }
        }, 500);
    }


    @Override
    protected void onDestroy() {
        // Stops the countdown before presenter cleanup, so no tick touches the views while the
        // page is being destroyed.
        onStopDelay();
        mPresenter.onDestroy();
        super.onDestroy();
    }


    public void drawOpenDoorUi() {
        // A ViewStub can only be inflated once, and afterwards findViewById no longer finds it, so
        // this must run at most once per page.
        openDoorVs = (ViewStub) findViewById(R.id.opendoor_vs);
        openDoorVs.inflate();
        guideLinkTv = (TextView) findViewById(R.id.guide_link_tv);
        errorDescTv = (TextView) findViewById(R.id.error_desc_tv);
        guideLinkTv.setOnClickListener(this);
        openDoorIv = (ImageView) findViewById(R.id.opendoor_iv);
        closeIv = (ImageView) findViewById(R.id.close_iv);
        closeIv.setOnClickListener(this);
        openDoorIv.setOnClickListener(this);
        errorDescTv.setVisibility(View.VISIBLE);
        errorDescTv.setText(mContext.getString(R.string.open_door_devices_desc));
    }

    @Override
    public void openDoorLoadingView() {
        // Swaps in the loading icon with a constant-speed 360-degree rotation and locks out
        // further door taps.
        openDoorIv.setImageResource(R.drawable.icon_loading_normal);
        Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_360);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(linearInterpolator);

        openDoorIv.clearAnimation();
        openDoorIv.setAnimation(rotateAnimation);
        isOpenDoorLoading = true;
    }

    @Override
    public void openDoorRetryView(String errorDescText) {
        // Stops the spin, shows the retry icon with the message and the guide link, and allows
        // another open request.
        openDoorIv.clearAnimation();
        openDoorIv.setImageResource(R.drawable.icon_retry_normal);
        isOpenDoorLoading = false;
        errorDescTv.setText(errorDescText);
        guideLinkTv.setVisibility(View.VISIBLE);
        errorDescTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void openDoorSucc() {
        // Sets the shared EntranceGuardCache.pendingOpen flag, then leaves through closePage.
        EntranceGuardCache.pendingOpen = true;
        isOpenDoorLoading = false;
        closePage();
    }

    @Override
    public void refreshcardInfo() {
        // Card writing starts only when the access-card manager holds drafts.
        if (AccessCardManager.getInstance().hasDrafts()) {
            AccessCardManager.getInstance().startWriting(mContext);
        }
    }
}
