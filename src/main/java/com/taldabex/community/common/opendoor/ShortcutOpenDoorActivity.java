/*
 * Full-screen page that drives one door-opening attempt. It reads the open type, QR code and door
 * detail from the intent, builds an OpenDoorPresenter and asks it to verify the user and open the
 * door, while it loads an ad. The presenter calls back through IOpenDoorView in order: first the
 * loading animation, then closeLoadingAni with a success or failure code, then a close method.
 * Each stage swaps the door background, a GIF and the result texts, and plays a matching tone. The
 * pageClosed flag stops further loading tones once a result arrives or the user leaves.
 */
package com.taldabex.community.common.opendoor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.cloud.global.opendoor.EntranceAdData;
import com.taldabex.cloud.widget.view.RatioImageView;
import com.taldabex.community.R;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.constant.eventbus.HouseGuardPwdFinishEvent;
import com.taldabex.community.global.opendoor.OpenDoorBlueToothManager;
import com.taldabex.community.global.opendoor.bean.DoorDetailBean;
import com.taldabex.community.global.opendoor.bean.MemberBindRoomGroupDTO;
import com.taldabex.community.global.opendoor.bean.OpenDoorAniParamsBean;
import com.taldabex.community.global.opendoor.bean.ProjectRoomBean;
import com.taldabex.community.global.opendoor.model.GetRoomsWithGateModel;
import com.taldabex.community.global.opendoor.presenter.OpenDoorPresenter;
import com.taldabex.community.global.opendoor.view.IOpenDoorView;
import com.taldabex.community.global.opendoor.view.IShortcutDialogListener;
import com.taldabex.community.global.opendoor.view.OpenDoorProgressBar;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.statistics.constants.TrackingConstants.PageNames;
import com.taldabex.community.utils.ThreadUtils;
import com.taldabex.community.utils.UiUtils;
import com.taldabex.image.loader.ImageLoader;
import com.selvevio.sdk.audio.AudioPlayer;
import com.selvevio.sdk.event.EventBusHelper;
import com.welvetec.opendoor.bean.QDProjectType;
import com.welvetec.opendoor.callback.ICheckProjectTypeCallback;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 开门loading页面
 */

public class ShortcutOpenDoorActivity extends QDBaseActivity implements IOpenDoorView, View.OnClickListener {

    /**
     * Set to the newest instance in onQdCreate and passed to the presenter. onDestroy clears it
     * only if it still points here, so a newer instance keeps its reference.
     */
    public static Activity mActivity;
    /**
     * Rebuilt on every create and every new intent, with the current open type, QR code and door
     * detail.
     */
    OpenDoorPresenter presenter;
    RatioImageView loadingImage;
    RatioImageView doorBgImage;
    OpenDoorProgressBar progressBar;

    /**
     * Set once a result animation starts or the user leaves, and checked before each loading tone
     * plays. Reset to false on create and on each new intent.
     */
    boolean pageClosed;

    private final float ratio = 0;

    /**
     * Holds the last ad response. Display, clicks, the root fade and the success close delay all
     * depend on validateEntranceAdData passing.
     */
    public EntranceAdData entranceAdData;

    /**
     * Defaults to "103" and is overwritten from the intent extras. "105" is used for shortcut
     * launches or when there are no extras.
     */
    private String openType = "103";
    private String openQrCode;
    private DoorDetailBean doorDetail;

    private TextView loadDescText;
    private LinearLayout resultLayout;
    private ImageView resultImage;
    private TextView resultDescText;
    private RatioImageView adImage;
    private LinearLayout rootLayout;
    private LinearLayout guideLayout;
    private TextView guideLinkText;

    private RatioImageView failImage;
    private RatioImageView successImage;

    private ImageButton closeButton;

    private GifDrawable successGif = null;
    /**
     * Package-visible so LoadingAnimationListener can assign it. It is stopped when a result shows
     * and recycled in onDestroy.
     */
    GifDrawable loadingGif = null;

    /**
     * Records the music stream volume read at the start of each tone.
     */
    private int savedVolume;

    private AudioManager audioManager;
    private GifDrawable failGif = null;

    // 打开应用设置，请求权限
    public static final int REQUEST_CODE_ASK_FINE_LOCATION_PERMISSIONS = 100;
    // 打开gps设置
    public static final int REQUEST_CODE_OPEN_GPS = 101;

    /**
     * Shows the loading image, starts the open request through the presenter and fetches the ad at
     * the same time. onNewIntent calls this again for each relaunch of this instance.
     */
    @Override
    protected void getData() {
        // 先播放门禁动画
        loadingImage.setVisibility(View.VISIBLE);
        // 发送开门
        presenter.VerifyUserInfoToOpenDoor();
        // 获取广告位图片
        presenter.getDoorAD(new QDHttpParserCallback<EntranceAdData>() {
            @Override
            public void onError(QDResponseError error, String message) {
                adImage.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(QDResponse<EntranceAdData> response) {

                // The ad is shown only for a successful response with both an image URL and a skip
                // URL. Each shown ad logs one display event.
                if (response.isSuccess()) {
                    EntranceAdData tempEntranceAdData = response.getData();
                    entranceAdData = tempEntranceAdData;
                    if (validateEntranceAdData()) {
                        adImage.setVisibility(View.VISIBLE);
                        ImageLoader.loadDefaultImage(mContext, tempEntranceAdData.getImgUrl(), adImage);
                        Animation alphaAnimation = AnimationUtils.loadAnimation(mContext, R.anim.alpha_door_ad);
                        adImage.setAnimation(alphaAnimation);
                        tcShowEvent(tempEntranceAdData.getSkipUrl());
                    }

                }
            }
        });

    }


    /**
     * Binds every view except loadingImage, which onQdCreate finds right after setting the layout.
     */
    @Override
    protected void initView() {
        failImage = (RatioImageView) findViewById(R.id.failIv);
        successImage = (RatioImageView) findViewById(R.id.succIv);
        doorBgImage = (RatioImageView) findViewById(R.id.doorBgIv);
        guideLayout = (LinearLayout) findViewById(R.id.guide_ll);
        guideLinkText = (TextView) findViewById(R.id.guide_link_tv);
        closeButton = (ImageButton) findViewById(R.id.close_btn);
        progressBar = (OpenDoorProgressBar) findViewById(R.id.opendoorProgressBar);
        adImage = (RatioImageView) findViewById(R.id.iv_ad);
        loadDescText = (TextView) findViewById(R.id.tv_desc_load);
        resultLayout = (LinearLayout) findViewById(R.id.ll_result);
        resultImage = (ImageView) findViewById(R.id.iv_result);
        resultDescText = (TextView) findViewById(R.id.tv_result_desc);
        rootLayout = (LinearLayout) findViewById(R.id.rootRl);
    }

    /**
     * Every result goes to the presenter's Bluetooth handling, and super is not called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        presenter.onBlueToothActivityResult(requestCode, resultCode, data);

    }

    /**
     * Marks the page closed so pending loading tones stay silent, then finishes with a fade
     * instead of the default back handling.
     */
    @Override
    public void onBackPressed() {
        pageClosed = true;
        closeOpenDoorPage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn:
                pageClosed = true;
                closeOpenDoorPage();
                break;
            // Tapping the door background closes the page just like the close button.
            case R.id.doorBgIv:
                pageClosed = true;
                closeOpenDoorPage();
                break;
            // Fetches the user's rooms to choose another way to open the door, and logs the tap.
            case R.id.guide_link_tv:
                checkRoomInfo();
                StatisticsManager.getInstance().logEventWithLabel("event_opendoor_otherstyle", StatisticsManager.getInstance().stripPrefix("event_opendoor_otherstyle"));
                break;
            case R.id.iv_ad:
                if (validateEntranceAdData()) {
                    // A skip URL containing ApiUrls.qdgtrParam opens the social tab of the main
                    // screen. Any other URL opens in a web page.
                    if (entranceAdData.getSkipUrl().contains(ApiUrls.qdgtrParam)) {
                        PageNavigator.openMainTabFromPush(mContext, MainActivity.SocialTab);
                    } else {
                        PageNavigator.openWebWithShare(mContext, entranceAdData.getSkipUrl(), "");
                    }
                    tcEvent(entranceAdData.getSkipUrl());
                    pageClosed = true;
                    // This page finishes 3000 ms later rather than at once.
                    closeOpenDoorPage(3000L);
                }
                break;
        }

    }

    /**
     * Finishes without the fade and without cancelling the progress bar, when a
     * HouseGuardPwdFinishEvent arrives on the bus registered in onQdCreate.
     */
    @Subscribe
    public void onClosePageEvent(HouseGuardPwdFinishEvent event) {
        finish();
    }

    /**
     * Unregisters from the bus first. The loading GIF's native memory is freed after super
     * returns.
     */
    @Override
    protected void onDestroy() {
        EventBusHelper.getInstance().unregister3(this);
        if (mActivity == this) {
            mActivity = null;
        }
        super.onDestroy();

        if (loadingGif != null)
            loadingGif.recycle();
    }

    /**
     * Reuses this instance for a new launch. It repeats the extras parsing of onQdCreate, builds a
     * fresh presenter and restarts the flow through getData. For example, a relaunch with no
     * extras sets openType to "105" but keeps the previous openQrCode and doorDetail.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        pageClosed = false;
        if (intent.getExtras() != null) {
            // When isShortCut is true, the type is forced to "105" and openQrCode keeps its old
            // value. Otherwise the type and code come from the extras, with "103" and "" as
            // defaults.
            if (intent.getExtras().getBoolean("isShortCut")) {
                openType = "105";
            } else {
                openType = intent.getExtras().getString("openType", "103");
                openQrCode = intent.getExtras().getString("openQRCode", "");
            }
            // Always replaced when extras exist, so it becomes null if the new intent carries no
            // door detail.
            doorDetail = (DoorDetailBean) intent.getExtras().getSerializable("openDetailDoor");
        } else {
            openType = "105";
        }
        presenter = new OpenDoorPresenter(mActivity, openType, openQrCode, this);
        if (doorDetail != null)
            presenter.setDoorDetail(doorDetail);

        getData();
    }

    @Override
    protected void onPause() {
        StatisticsManager.getInstance().endPage(PageNames.opendoor);
        super.onPause();
    }

    /**
     * Sets the layout, registers for bus events, publishes this instance as mActivity and parses
     * the launch extras.
     */
    @Override
    protected void onQdCreate(Bundle data) {
        setContentView(R.layout.home_opendoor);

        EventBusHelper.getInstance().register3(this);
        loadingImage = (RatioImageView) findViewById(R.id.loadingIv);

        pageClosed = false;
        mActivity = this;
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getBoolean("isShortCut")) {
                openType = "105";
            } else {
                openType = getIntent().getExtras().getString("openType", "103");
                openQrCode = getIntent().getExtras().getString("openQRCode", "");
            }
            doorDetail = (DoorDetailBean) getIntent().getExtras().getSerializable("openDetailDoor");
        } else {
            openType = "105";
        }
        // mActivity was just set to this instance, so the presenter receives this activity.
        presenter = new OpenDoorPresenter(mActivity, openType, openQrCode, this);
        if (doorDetail != null)
            presenter.setDoorDetail(doorDetail);

    }


    /**
     * Only REQUEST_CODE_ASK_FINE_LOCATION_PERMISSIONS (100) goes to the presenter. Other codes
     * fall through to the default handling.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_FINE_LOCATION_PERMISSIONS:
                presenter.onRequestBlueToothPermissionsResult(requestCode, permissions, grantResults);
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onResume() {
        StatisticsManager.getInstance().startPageWithoutParams(PageNames.opendoor);
        super.onResume();
    }

    /**
     * Reads the music stream volume, sets the ring stream to half of it, plays a tone, then sets
     * the music stream back to the value read. For example, a music volume of 9 sets the ring
     * stream to 4 by integer division. "loading" and "success" choose their own sounds; any other
     * type, null included, plays the failure sound. Each sound comes from the downloaded animation
     * folder when bean.isActivityAni() is true, or otherwise from a raw resource looked up by
     * name.
     */
    public void playWaringTone(@AudioType String type, OpenDoorAniParamsBean bean) {
        Context mContext = QDApplicationUtil.getContext();

        audioManager = (AudioManager) QDApplicationUtil.getContext().getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioManager.getStreamVolume(AudioManager.STREAM_RING);
        savedVolume = max;

        audioManager.setStreamVolume(AudioManager.STREAM_RING, max / 2, 0);
        if (type != null && type.equals("loading")) {
            AudioPlayer player = null;
            if (bean.isActivityAni()) {
                player = new AudioPlayer(mContext, presenter.jointFilesDir(bean.getOpenDooraniPath(), presenter.openDoorAudioing));
            } else {
                // getIdentifier resolves the raw resource by name at runtime and returns 0 when no
                // such resource exists.
                int a = mContext.getResources().getIdentifier("door_loading", "raw", mContext.getPackageName());
                player = new AudioPlayer(mContext, a);
            }
            // Only the loading tone checks pageClosed, so a loading loop that ends after the
            // result appears stays silent.
            if (!pageClosed)
                player.play(null);
        } else if (type != null && type.equals("success")) {
            AudioPlayer player = null;
            if (bean.isActivityAni()) {
                player = new AudioPlayer(mContext, presenter.jointFilesDir(bean.getOpenDooraniPath(), presenter.openDoorAudioOK));
            } else {
                int a = mContext.getResources().getIdentifier("door_success", "raw", mContext.getPackageName());
                player = new AudioPlayer(mContext, a);
            }
            player.play(null);
        } else {
            AudioPlayer player = null;
            if (bean.isActivityAni()) {
                player = new AudioPlayer(mContext, presenter.jointFilesDir(bean.getOpenDooraniPath(), presenter.openDoorAudioFail));
            } else {
                int a = mContext.getResources().getIdentifier("door_failed", "raw", mContext.getPackageName());
                player = new AudioPlayer(mContext, a);
            }
            player.play(null);
        }
        audioManager.stopBluetoothSco();
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
    }

    @Override
    protected void setListener() {
        closeButton.setOnClickListener(this);
        guideLinkText.setOnClickListener(this);
        doorBgImage.setOnClickListener(this);
        adImage.setOnClickListener(this);
    }

    /**
     * Entry point from the presenter through IOpenDoorView, which forwards to showLoadingAni.
     */
    @Override
    public void ShowLoadingAni(OpenDoorAniParamsBean bean) {
        showLoadingAni(bean);
    }

    @Override
    public void closeLoadingAni(@IOpenDoorView.Type String type, OpenDoorAniParamsBean bean, IOpenDoorAniCallBack callback) {
        // Set before choosing the animation, so loading tones stop. "1" runs the success animation
        // and "2" runs the failure one. Any other type runs neither, and the callback is not
        // called.
        pageClosed = true;
        // "1" 开门成功，"2" 开门失败
        switch (type) {
            case "1":
                showSuccessAni(bean, callback);
                break;
            case "2":
                showFailAni(bean, callback);
                break;
        }
    }

    /**
     * If the page is already finishing, the callback fires at once. On IOException the trace is
     * printed and the callback fires too.
     */
    public void showFailAni(OpenDoorAniParamsBean bean, final IOpenDoorAniCallBack callback) {
        if (!isFinishing()) {
            // Completes the progress bar the same way as on success. The failure itself shows
            // through the result views and the failure GIF below.
            progressBar.success();
            showFailView();
            pageClosed = true;
            hideLoadView();
            if (loadingGif != null) {
                // Stopping the loading GIF ends its loop callbacks, and with them the repeated
                // loading tone.
                loadingGif.stop();
            }
            try {
                if (bean.isActivityAni()) {
                    failGif = new GifDrawable(presenter.jointFilesDir(bean.getOpenDooraniPath(), presenter.openDoorFailGif));
                } else {
                    failGif = new GifDrawable(getResources(), R.drawable.opendoor_failed);
                }
                if (bean.isActivityAni()) {
                    ImageLoader.loadFile(mContext, new File(presenter.jointFilesDir(bean.getOpenDooraniPath(), presenter.openDoorFailPng)), doorBgImage);
                } else {
                    doorBgImage.setImageResource(R.drawable.opendoor_bg_failed);
                }
                // The new background stays invisible while the failure GIF plays. The GIF listener
                // then swaps it in, hides the GIF and calls the callback.
                doorBgImage.setVisibility(View.INVISIBLE);

                failGif.addAnimationListener(new pl.droidsonroids.gif.AnimationListener() {

                    @Override
                    public void onAnimationCompleted(int loopNumber) {
                        failImage.setVisibility(View.GONE);
                        doorBgImage.setVisibility(View.VISIBLE);
                        if (callback != null) {
                            callback.onForward();
                        }
                    }
                });

                // The tone and GIF start only if the page has not begun finishing in the meantime.
                if (failGif != null && !isFinishing()) {
                    failImage.setVisibility(View.VISIBLE);
                    playWaringTone("failed", bean);
                    failImage.setImageDrawable(failGif);
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onForward();
                }
            }
        } else {
            if (callback != null) {
                callback.onForward();
            }
        }
    }


    /**
     * Sets the loading background and shows the progress views, then starts a 50 ms fade-in on the
     * background. When that fade ends, LoadingAnimationListener creates the loading GIF, starts
     * the progress bar and hides the background.
     */
    public void showLoadingAni(OpenDoorAniParamsBean bean) {
        if (bean.isActivityAni()) {
            ImageLoader.loadFile(mContext, new File(presenter.jointFilesDir(bean.getOpenDooraniPath(), presenter.openDooringPng)), doorBgImage);
        } else {
            doorBgImage.setImageResource(R.drawable.opendoor_bg_loading);
        }
        showLoadView();
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1f);
        alphaAnimation.setDuration(50);
        alphaAnimation.setRepeatCount(0);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new LoadingAnimationListener(this,bean));
        doorBgImage.setAnimation(alphaAnimation);
        alphaAnimation.startNow();
    }

    @Override
    public void showNoPermissionDialog() {
        // Skipped once the page is finishing, so no dialog is raised over a closing page.
        if (!isFinishing()) {
            PageNavigator.showDialogType5(mContext.getString(R.string.open_the_door_no_permission_message));
        }
    }


    /**
     * @param bean     开门动画等数据
     * @param callback 动画结束后的回调
     */
    public void showSuccessAni(OpenDoorAniParamsBean bean, final IOpenDoorAniCallBack callback) {
        if (!isFinishing()) {
            try {
                // Unlike showFailAni, every step here, including the progress bar and view
                // changes, runs inside the try.
                progressBar.success();
                hideLoadView();
                pageClosed = true;
                showSucessView();
                if (loadingGif != null) {
                    loadingGif.stop();
                }
                if (bean.isActivityAni()) {
                    successGif = new GifDrawable(presenter.jointFilesDir(bean.getOpenDooraniPath(), presenter.openDoorOKGif));
                } else {
                    successGif = new GifDrawable(getResources(), R.drawable.opendoor_success);
                }
                if (bean.isActivityAni()) {
                    ImageLoader.loadFile(mContext, new File(presenter.jointFilesDir(bean.getOpenDooraniPath(), presenter.openDoorOKPng)), doorBgImage);
                } else {
                    doorBgImage.setImageResource(R.drawable.opendoor_bg_success);
                }
                // Hidden while the success GIF plays. The GIF listener reveals it, fades it from
                // alpha 1 to 0 over 50 ms, and calls the callback only when that fade ends.
                doorBgImage.setVisibility(View.INVISIBLE);

                successGif.addAnimationListener(new pl.droidsonroids.gif.AnimationListener() {

                    @Override
                    public void onAnimationCompleted(int loopNumber) {
                        successImage.setVisibility(View.GONE);
                        doorBgImage.setVisibility(View.VISIBLE);
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                        alphaAnimation.setDuration(50);
                        alphaAnimation.setRepeatCount(0);
                        alphaAnimation.setFillAfter(true);
                        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation arg0) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation arg0) {

                            }

                            @Override
                            public void onAnimationEnd(Animation arg0) {
                                if (callback != null) {
                                    callback.onForward();
                                }

                            }
                        });
                        doorBgImage.setAnimation(alphaAnimation);
                        // With a valid ad, the root layout gets the same fade as the background.
                        if (validateEntranceAdData()) {
                            rootLayout.setAnimation(alphaAnimation);
                        }
                        alphaAnimation.startNow();
                    }
                });

                // The tone and GIF start only if the page has not begun finishing in the meantime.
                if (successGif != null && !isFinishing()) {
                    successImage.setVisibility(View.VISIBLE);
                    playWaringTone("success", bean);
                    successImage.setImageDrawable(successGif);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onForward();
                }
            }
        } else {
            if (callback != null) {
                callback.onForward();
            }
        }
    }

    private void showSucessView() {
        resultLayout.setVisibility(View.VISIBLE);
        resultImage.setImageResource(R.drawable.entranceguard_icon_success);
        resultDescText.setText(getString(R.string.open_door_success_desc));
    }

    private void showFailView() {
        // guideLayout is shown for every open type except "107".
        if (!"107".equals(openType)) {
            guideLayout.setVisibility(View.VISIBLE);
        }
        resultLayout.setVisibility(View.VISIBLE);
        resultImage.setImageResource(R.drawable.entranceguard_icon_fail);
        resultDescText.setText(getString(R.string.open_door_fail_desc));
    }

    /**
     * Also hides the result and guide layouts, so the page starts in the loading state.
     */
    private void showLoadView() {
        progressBar.setVisibility(View.VISIBLE);
        loadDescText.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        guideLayout.setVisibility(View.GONE);
    }

    private void hideLoadView() {
        // INVISIBLE rather than GONE, so the loading image keeps its layout space.
        loadingImage.setVisibility(View.INVISIBLE);
        loadDescText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Posts closeOpenDoorPage to the main thread after delayMillis. Nothing is posted once the
     * page is finishing, and the posted call checks for finishing again.
     */
    @Override
    public void closeOpenDoorPage(long delayMillis) {
        if (!isFinishing()) {
            UiUtils.postDelayedToMainThread(new Runnable() {
                @Override
                public void run() {
                    closeOpenDoorPage();
                }
            }, delayMillis);
        }
    }

    @Override
    public void closeOpenDoorPage() {
        // Does nothing once the page is finishing, so repeated close calls cancel and finish only
        // once.
        if (!isFinishing()) {
            if (progressBar != null) {
                progressBar.cancel();
            }
            finish();
            // Replaces the default exit transition with a fade.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public void closeOpenDoorSuccPage(long delayMillis) {
        if (!isFinishing()) {
            // Without a valid ad the delay drops to 0. With one, the page stays up for
            // delayMillis; for example, 3000 closes it 3 s later so the ad stays visible.
            if (!validateEntranceAdData()) {
                delayMillis = 0;
            }
            UiUtils.postDelayedToMainThread(new Runnable() {
                @Override
                public void run() {
                    closeOpenDoorPage();
                }
            }, delayMillis);
        }
    }

    /**
     * Finishes without cancelling the progress bar and without the fade transition.
     */
    @Override
    public void closeNoAniOpenDoorPage() {
        if (!isFinishing()) {
            finish();
        }
    }


    /**
     * Null rooms or any count other than one open room selection, an empty list included. For
     * exactly one room whose room object is set, the project type decides: QC202 opens the guard
     * password page for that room, QC204 and MIX open Bluetooth scanning, and other types show an
     * error toast. A single room with no room object does nothing.
     */
    private void chooseOpenDoorWay(final List<ProjectRoomBean> rooms) {
        if (rooms == null) {
            PageNavigator.openSelectRoomForDoor(mContext);
            return;
        }

        if (rooms.size() == 1) {
            if (rooms.size() > 0 && rooms.get(0).getRoom() != null) {
                OpenDoorBlueToothManager.getInstance().checkProjectType(rooms.get(0).getRoom().getProjectId(), new ICheckProjectTypeCallback() {
                    @Override
                    public void onResult(final QDProjectType type) {
                        // Navigation and the toast run through runOnUiThread, whatever thread
                        // delivers onResult.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                switch (type) {
                                    case QC202:
                                        PageNavigator.openGuardPwd(mContext, rooms.get(0).getRoom().getId());
                                        break;
                                    case QC204:
                                    case MIX:
                                        PageNavigator.openScanBlueTooth(mContext, true);
                                        break;
                                    default:
                                        Toast.makeText(mContext, R.string.check_project_type_error, Toast.LENGTH_SHORT).show();
                                        break;
                                }
                            }
                        });
                    }
                });

            }
        } else {
            //选择房间
            PageNavigator.openSelectRoomForDoor(mContext);
        }
    }

    /**
     * Requests the user's bound room groups. On a successful response, it flattens them and hands
     * them to chooseOpenDoorWay. Only onSuccess is handled here.
     */
    private void checkRoomInfo() {
        GetRoomsWithGateModel model = new GetRoomsWithGateModel();
        model.request(new QDHttpParserCallback<List<MemberBindRoomGroupDTO>>() {
            @Override
            public void onSuccess(QDResponse<List<MemberBindRoomGroupDTO>> response) {
                if (response.isSuccess()) {

                    final List<MemberBindRoomGroupDTO> data = response.getData();
                    final List<ProjectRoomBean> rooms = translateData(data);

                    // 检查业主信息正常
                    chooseOpenDoorWay(rooms);

                }
            }
        });
    }

    /**
     * Flattens the groups' room lists in order, skipping null groups and groups whose list is
     * null. It returns null only for null input. For example, groups holding 2 rooms, a null list
     * and 1 room give a list of 3.
     */
    private List<ProjectRoomBean> translateData(List<MemberBindRoomGroupDTO> data) {
        if (data == null) {
            return null;
        }
        List<ProjectRoomBean> rooms = new ArrayList<ProjectRoomBean>();
        List<ProjectRoomBean> actualRoomList = null;
        for (MemberBindRoomGroupDTO grounp : data) {
            if (grounp == null || grounp.getRoomList() == null) {
                continue;
            }
            actualRoomList = grounp.getRoomList();
            rooms.addAll(actualRoomList);
        }
        return rooms;
    }

    /**
     * Logs an ad click, with its skip URL under the key "url".
     */
    private void tcEvent(String url) {
        Map<String, String> map = new HashMap<String, String>();

        map.put("url", url);
        StatisticsManager.getInstance().logEventWithParams("event_opendoor_promotion_click", StatisticsManager.getInstance().stripPrefix("event_opendoor_promotion_click"), map);

    }

    /**
     * Logs an ad display with its skip URL. getData calls it once the ad image is shown.
     */
    private void tcShowEvent(String url) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("url", url);
        StatisticsManager.getInstance().logEventWithParams("event_opendoor_promotion", StatisticsManager.getInstance().stripPrefix("event_opendoor_promotion"), map);
    }
    
    /**
     * True only when ad data exists and both its image URL and skip URL are non-empty.
     */
    private boolean validateEntranceAdData() {
        return entranceAdData != null && !TextUtils.isEmpty(entranceAdData.getImgUrl()) && !TextUtils.isEmpty(entranceAdData.getSkipUrl());
    }

    /**
     * Hands the dialog work to ThreadUtils.runOnUiThread, as an OpenDoorNoticeTask bound to the
     * given context and listener.
     */
    @Override
    public void OpenDoorNoticeDialog(final Context context, final IShortcutDialogListener listener) {
        ThreadUtils.runOnUiThread(new OpenDoorNoticeTask(this, context, listener));
    }

}
