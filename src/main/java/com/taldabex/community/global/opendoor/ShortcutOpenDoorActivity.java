/*
 * Runs a door-opening page that hands the opening work to an OpenDoorPresenter and reacts to it
 * through the IOpenDoorView callbacks. onQdCreate, or onNewIntent for a reused instance, reads the
 * open type, QR code and optional door detail from the intent extras and builds the presenter.
 * getData, which onNewIntent calls directly, shows the loading image, asks the presenter to verify
 * the user and open the door, and loads an optional advert. ShowLoadingAni starts a looping GIF
 * with a tone. closeLoadingAni then takes a result code and plays the success or failure GIF,
 * after which the page closes by delay or by user action. The shared isCloseLoading flag stops the
 * loading tone once a result arrives or the page is closing. After a failure, a guide link fetches
 * the user's rooms and routes by project type.
 */
package com.taldabex.community.global.opendoor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.cloud.global.opendoor.EntranceAdData;
import com.taldabex.cloud.widget.view.RatioImageView;
import com.taldabex.community.R;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.cache2.OpenDoorCache;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.utils.ThreadUtils;
import com.taldabex.community.utils.UiUtils;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.constant.eventbus.HouseGuardPwdFinishEvent;
import com.taldabex.community.global.opendoor.bean.DoorDetailBean;
import com.taldabex.community.global.opendoor.bean.MemberBindRoomGroupDTO;
import com.taldabex.community.global.opendoor.bean.OpenDoorAniParamsBean;
import com.taldabex.community.global.opendoor.bean.ProjectRoomBean;
import com.taldabex.community.global.opendoor.model.GetRoomsWithGateModel;
import com.taldabex.community.global.opendoor.presenter.OpenDoorPresenter;
import com.taldabex.community.global.opendoor.view.IOpenDoorView;
import com.taldabex.community.global.opendoor.view.IShortcutDialogListener;
import com.taldabex.community.global.opendoor.view.OpenDoorProgressBar;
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

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

public class ShortcutOpenDoorActivity extends QDBaseActivity implements IOpenDoorView,View.OnClickListener {
    /**
     * Rebuilt on every create and every new intent, so it always carries the open type, QR code
     * and door detail of the latest intent.
     */
    private OpenDoorPresenter mOpenDoorPresenter;
    /**
     * GIF drawables for the loading, success and failure states; onDestroy recycles only the
     * loading one.
     */
    private GifDrawable successGifDrawable = null, loadingGifDrawable = null, failGifDrawable = null;
    private final float RADIO = 0.0F;
    private OpenDoorProgressBar progressBar;
    private RatioImageView successIv, loadingIv, failIv, ivAd, doorBgIv;
    private TextView guideLinkTv, tvDescLoad, tvResultDesc;
    /**
     * Set from the advert response. validateEntranceAdData reads it to decide whether the advert
     * is shown and clickable, and whether closing after success is delayed.
     */
    public EntranceAdData entranceAdData;
    private DoorDetailBean doorDetail;
    /**
     * Defaults to "103". It becomes "105" for shortcut launches or intents without extras, and
     * otherwise comes from the "openType" extra. showFailView hides the guide link when it equals
     * "107".
     */
    private String openType = "103";
    /**
     * Taken from the "openQRCode" extra, or an empty string when that extra is absent. A shortcut
     * launch does not assign it, and the value is passed to the presenter as it stands.
     */
    private String qrCode;

    private ImageButton closeBtn;
    private LinearLayout rootRl, guideLl, llResult;
    private ImageView ivResult;
    private AudioManager audio;
    /**
     * Music stream volume that playWaringTone records before lowering it.
     */
    private int originMusic;


    /**
     * Only this request code is forwarded to the presenter in onRequestPermissionsResult; every
     * other code goes to the superclass.
     */
    public static final int REQUEST_CODE_ASK_FINE_LOCATION_PERMISSIONS = 100;
    public static final int REQUEST_CODE_OPEN_GPS = 101;
    /**
     * Static reference to the most recently created instance, handed to the presenter as its
     * activity. onDestroy clears it only when it still points to this instance, so an older page
     * being torn down does not clear a newer one.
     */
    public static Activity mActivity;
    /**
     * True once a result has arrived or the user is leaving. The loading GIF's loop listener and
     * playWaringTone both check it so the loading tone stops repeating. It is reset to false on
     * create and on each new intent.
     */
    private boolean isCloseLoading;



    /**
     * Starts one opening attempt. The advert is shown only when the response succeeds and both its
     * image URL and skip URL are non-empty; it then fades in with R.anim.alpha_door_ad and a show
     * event is logged with the skip URL. A request error hides the advert view, while an
     * unsuccessful response changes nothing on screen.
     */
    @Override
    protected void getData() {

        loadingIv.setVisibility(View.VISIBLE);

        mOpenDoorPresenter.VerifyUserInfoToOpenDoor();


        mOpenDoorPresenter.getDoorAD(new QDHttpParserCallback<EntranceAdData>() {
            @Override
            public void onError(QDResponseError error, String message) {
                ivAd.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(QDResponse<EntranceAdData> response) {
                if (response.isSuccess()) {
                    EntranceAdData data = response.getData();
                    // Stored even when invalid. Every later use goes through
                    // validateEntranceAdData, so invalid data behaves like no advert.
                    entranceAdData = data;
                    if (validateEntranceAdData()) {
                        ivAd.setVisibility(View.VISIBLE);
                        ImageLoader.loadDefaultImage(mContext, data.getImgUrl(), ivAd);

                        Animation alphaDoorAniAn = AnimationUtils.loadAnimation(mContext, R.anim.alpha_door_ad);
                        ivAd.setAnimation(alphaDoorAniAn);
                        //开门广告显示统计
                        tcShowEvent(data.getSkipUrl());
                    }
                }
            }
        });
    }

    /**
     * True only when advert data exists and both its image URL and skip URL are non-empty. A null
     * or empty value in either field counts as no advert.
     */
    private boolean validateEntranceAdData() {
        return entranceAdData != null && !TextUtils.isEmpty(entranceAdData.getImgUrl()) && !TextUtils.isEmpty(entranceAdData.getSkipUrl());
    }

    /**
     * Looks up the views. loadingIv is absent here because onQdCreate finds it right after setting
     * the layout.
     */
    @Override
    protected void initView() {
        failIv = (RatioImageView) findViewById(R.id.failIv);
        successIv = (RatioImageView) findViewById(R.id.succIv);
        doorBgIv = (RatioImageView) findViewById(R.id.doorBgIv);
        guideLl = (LinearLayout) findViewById(R.id.guide_ll);
        guideLinkTv = (TextView) findViewById(R.id.guide_link_tv);
        closeBtn = (ImageButton) findViewById(R.id.close_btn);

        progressBar = (OpenDoorProgressBar) findViewById(R.id.opendoorProgressBar);

        ivAd = (RatioImageView) findViewById(R.id.iv_ad);
        tvDescLoad = (TextView) findViewById(R.id.tv_desc_load);
        llResult = (LinearLayout) findViewById(R.id.ll_result);
        ivResult = (ImageView) findViewById(R.id.iv_result);
        tvResultDesc = (TextView) findViewById(R.id.tv_result_desc);
        rootRl = (LinearLayout) findViewById(R.id.rootRl);

    }

    /**
     * Hands every activity result to the presenter, whatever its request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        mOpenDoorPresenter.onBlueToothActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Set before closing so the loading GIF's listener cannot restart the tone while the page
        // fades out.
        isCloseLoading = true;
        closeOpenDoorPage();
    }

    @Override
    public void onClick(View v) {
        // The close button and the door background both close the page at once. The guide link
        // checks the user's rooms and logs an event. A valid advert opens its target, logs a click
        // and closes the page later.
        switch (v.getId()) {
            case R.id.close_btn:
            case R.id.doorBgIv:
                isCloseLoading = true;
                closeOpenDoorPage();
                break;
            case R.id.guide_link_tv:
                checkRoomInfo();
                StatisticsManager.getInstance().logEventWithLabel("event_opendoor_otherstyle", StatisticsManager.getInstance().stripPrefix("event_opendoor_otherstyle"));
                break;
            case R.id.iv_ad:
                if (validateEntranceAdData()) {
                    // Skip URLs containing ApiUrls.qdgtrParam open the main screen's social tab
                    // instead of a web page.
                    if (entranceAdData.getSkipUrl().contains(ApiUrls.qdgtrParam)){
                        PageNavigator.openMainTabFromPush(mContext,MainActivity.SocialTab);
                    }else {
                        PageNavigator.openWebWithShare(mContext, entranceAdData.getSkipUrl(), "");
                    }
                    tcEvent(entranceAdData.getSkipUrl());
                    isCloseLoading = true;
                    // The page closes 5000 ms later instead of at once. Because isCloseLoading is
                    // already set, the loading tone stops repeating meanwhile.
                    closeOpenDoorPage(5000);
                }
                break;
        }
    }

    /**
     * 开门广告点击时上报
     *
     * @param url
     */
    private void tcEvent(String url) {
        // Sends the advert click with the skip URL under the "url" key. The event name and its
        // stripped label come from the same constant.
        Map<String, String> map = new HashMap<String, String>();
        map.put("url", url);
        StatisticsManager.getInstance().logEventWithParams("event_opendoor_promotion_click", StatisticsManager.getInstance().stripPrefix("event_opendoor_promotion_click"), map);
    }

    /**
     * 开门广告显示时上报
     *
     * @param url
     */
    private void tcShowEvent(String url) {
        // Same shape as tcEvent but under the show event name, called once per successful advert
        // load.
        Map<String, String> map = new HashMap<String, String>();
        map.put("url", url);
        StatisticsManager.getInstance().logEventWithParams("event_opendoor_promotion", StatisticsManager
                .getInstance().stripPrefix("event_opendoor_promotion"), map);
    }

    /**
     * Finishes the page when a HouseGuardPwdFinishEvent is posted. Events arrive only between
     * register3 in onQdCreate and unregister3 in onDestroy.
     */
    @Subscribe
    public void onClosePageEvent(HouseGuardPwdFinishEvent event){
        finish();
    }

    @Override
    public void OpenDoorNoticeDialog(final Context context, final IShortcutDialogListener listener) {

        ThreadUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if(null==context || OpenDoorCache.getInstance().isNotifi())
                    {
                        listener.onIgnoreListener();
                        return;
                    }

                    View mOpenDoorNoticeDialogView;
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    mOpenDoorNoticeDialogView = inflater.inflate(R.layout.dialog_opendoor_notice, null);
                    final Dialog dialog = new Dialog(context, R.style.loading_dialog);
                    final Button cancelBt = (Button) mOpenDoorNoticeDialogView.findViewById(R.id.cancelBt);
                    final Button comfirmBt = (Button) mOpenDoorNoticeDialogView.findViewById(R.id.confirmBt);
                    final CheckBox agreeCb = (CheckBox) mOpenDoorNoticeDialogView.findViewById(R.id.agreeCb);

                    cancelBt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(null==context ){
                                dialog.cancel();
                                return;
                            }

                            // The checkbox is passed along so the listener can read whether it was
                            // ticked before the dialog goes away.
                            listener.onCancelListener(agreeCb);
                            dialog.cancel();

                        }
                    });

                    comfirmBt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(null==context ){
                                dialog.cancel();
                                return;
                            }

                            // Confirm calls the listener first and then cancels the dialog, the
                            // same order as the cancel button.
                            listener.onConfirmListener();
                            dialog.cancel();

                        }
                    });

                    dialog.setContentView(mOpenDoorNoticeDialogView);

                    // The back key dismisses the dialog without calling either listener method,
                    // while touches outside it are ignored.
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {

        // Unregisters before super.onDestroy so no bus event reaches a destroyed page. The loading
        // GIF is then recycled to free its native bitmap memory.
        EventBusHelper.getInstance().unregister3(this);
        if (mActivity == this) {
            mActivity = null;
        }
        super.onDestroy();
        if (loadingGifDrawable != null) {
            loadingGifDrawable.recycle();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A reused instance repeats onQdCreate's intent parsing, builds a new presenter and calls
        // getData itself to begin a new attempt. When extras exist, doorDetail is replaced by the
        // "openDetailDoor" extra, and setDoorDetail runs only when the result is non-null.
        super.onNewIntent(intent);
        // Reset so the loading tone can loop again during the new attempt.
        isCloseLoading = false;

        if (intent.getExtras() != null) {
            if (intent.getExtras().getBoolean("isShortCut")) {
                openType = "105";
            } else {
                openType = intent.getExtras().getString("openType", "103");
                qrCode = intent.getExtras().getString("openQRCode", "");

            }
            doorDetail = (DoorDetailBean)intent.getExtras().getSerializable("openDetailDoor");
        } else
            openType = "105";


        mOpenDoorPresenter = new OpenDoorPresenter(mActivity, openType, qrCode, this);

        if (null != doorDetail)
            mOpenDoorPresenter.setDoorDetail(doorDetail);

        getData();
    }

    @Override
    protected void onPause() {

        // Ends the page timing that onResume started, so each visible period is tracked once.
        StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.opendoor);

        super.onPause();
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // Sets the layout, registers for bus events and parses the intent. For example, isShortCut
        // true gives openType "105" and leaves qrCode unset. Extras without "openType" give "103",
        // and a missing "openQRCode" gives an empty qrCode. No extras at all gives "105".
        setContentView(R.layout.home_opendoor);

        //关闭监听者注册
        EventBusHelper.getInstance().register3(this);

        // Found here instead of in initView; getData makes it visible.
        loadingIv = (RatioImageView) findViewById(R.id.loadingIv);
        isCloseLoading = false;
        // Must be assigned before the presenter is built below, because the presenter receives
        // mActivity.
        mActivity = this;
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getBoolean("isShortCut")) {
                openType = "105";
            } else {
                openType = getIntent().getExtras().getString("openType", "103");
                qrCode = getIntent().getExtras().getString("openQRCode", "");

            }
            doorDetail = (DoorDetailBean)getIntent().getExtras().getSerializable("openDetailDoor");
        } else
            openType = "105";


        mOpenDoorPresenter = new OpenDoorPresenter(mActivity, openType, qrCode, this);

        if (null != doorDetail)
            mOpenDoorPresenter.setDoorDetail(doorDetail);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_ASK_FINE_LOCATION_PERMISSIONS) {
            // The presenter receives the full permission arrays for its own handling.
            mOpenDoorPresenter.onRequestBlueToothPermissionsResult(requestCode, permissions, grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        // Begins page timing; onPause ends it.
        StatisticsManager.getInstance().startPageWithoutParams(TrackingConstants.PageNames.opendoor);
        super.onResume();
    }


    /**
     * Interface entry point that delegates to showLoadingAni, which holds the logic.
     */
    @Override
    public void ShowLoadingAni(final OpenDoorAniParamsBean openDoorAniParamsBean) {
        showLoadingAni(openDoorAniParamsBean);
    }


    public void showLoadingAni(final OpenDoorAniParamsBean openDoorAniParamsBean) {

        // When isActivityAni is true, assets are files under getOpenDooraniPath joined by the
        // presenter; otherwise bundled drawables are used. The same choice is repeated for every
        // image, GIF and sound below.
        if(openDoorAniParamsBean.isActivityAni()) {

            ImageLoader.loadFile(mContext,new File(mOpenDoorPresenter.jointFilesDir(openDoorAniParamsBean.getOpenDooraniPath(),mOpenDoorPresenter.openDooringPng)),doorBgIv);
        }else
            doorBgIv.setImageResource(R.drawable.opendoor_bg_loading);

        showLoadView();

        // The door background fades in over 50 ms. The loading GIF, progress bar and tone start
        // only when that fade ends.
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(50);// 设置动画持续时间
        alphaAnimation.setRepeatCount(0);// 设置重复次数
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Skips all GIF work if the page is already finishing, but the background is still
                // hidden below.
                if (!isFinishing()) {
                    try {

                        if(openDoorAniParamsBean.isActivityAni())
                            loadingGifDrawable = new GifDrawable(mOpenDoorPresenter.jointFilesDir(openDoorAniParamsBean.getOpenDooraniPath(),mOpenDoorPresenter.openDooringGif));
                        else
                            loadingGifDrawable = new GifDrawable(getResources(), R.drawable.opendoor_loading);

                        progressBar.start();
                        // The GIF loops 12 times. Its completion listener fires after each
                        // finished loop and replays the loading tone, until isCloseLoading is set
                        // or the page finishes.
                        loadingGifDrawable.setLoopCount(12);
                        loadingGifDrawable.addAnimationListener(new AnimationListener() {
                            @Override
                            public void onAnimationCompleted(int i) {
                                if (!isCloseLoading && !isFinishing()) {
                                    playWaringTone("loading",openDoorAniParamsBean);
                                }
                            }
                        });
                        // Plays the tone for the first loop here; the listener covers the loops
                        // after it.
                        if (loadingGifDrawable != null && !isFinishing()) {
                            playWaringTone("loading",openDoorAniParamsBean);
                            loadingIv.setImageDrawable(loadingGifDrawable);
                        }
                    } catch (Exception e) {
                        // A missing or unreadable GIF is printed and skipped; the progress bar may
                        // already be running at that point.
                        e.printStackTrace();
                    }
                }
                // Runs whether or not the GIF loaded, leaving the loading image view on screen.
                doorBgIv.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        doorBgIv.setAnimation(alphaAnimation);
        alphaAnimation.startNow();

    }


    @Override
    public void showNoPermissionDialog() {
        // Skipped once the page is finishing, so no dialog is raised over a closing page.
        if (!isFinishing()) {
            PageNavigator.showDialogType5(mContext.getString(R.string.open_the_door_no_permission_message));
        }
    }


    @Override
    protected void setListener() {
        // This activity handles clicks for all four views, and onClick dispatches by view id.
        closeBtn.setOnClickListener(this);
        guideLinkTv.setOnClickListener(this);
        doorBgIv.setOnClickListener(this);
        ivAd.setOnClickListener(this);
    }

    /**
     * @param type     状态类型 loading-加载状态 success-成功状态 其他-失败状态
     * @param openDoorAniParamsBean
     */
    public void playWaringTone(@AudioType final String type, OpenDoorAniParamsBean openDoorAniParamsBean) {
        //播放声音
        int audioInt;
        AudioPlayer audioPlayer;
        // Lowers the music stream to a quarter of its current volume, plays one sound chosen by
        // type and isActivityAni, then restores the volume. For example, a current volume of 11
        // becomes 11 / 4 = 2 by integer division and is set back to 11 right after play is called.
        Context context = QDApplicationUtil.getContext();
        audio = (AudioManager) QDApplicationUtil.getContext().getSystemService(Context.AUDIO_SERVICE);
        int nMax = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        audio.getStreamVolume(AudioManager.STREAM_RING);
        //记录环境音量
        originMusic = nMax;
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, nMax / 4, 0);
        // The "loading" sound plays only while isCloseLoading is false, so a late listener call
        // cannot restart it after a result. "success" always plays, and any other type, null
        // included, plays the failure sound.
        if (type != null && type.equals("loading")) {
            if (openDoorAniParamsBean.isActivityAni()) {
                audioPlayer = new AudioPlayer(context, mOpenDoorPresenter.jointFilesDir(openDoorAniParamsBean.getOpenDooraniPath(),mOpenDoorPresenter.openDoorAudioing));
            }else {
                // Bundled sounds are looked up by name in res/raw at run time; getIdentifier
                // returns 0 when no resource has that name.
                audioInt = context.getResources().getIdentifier("door_loading", "raw", context.getPackageName());
                audioPlayer = new AudioPlayer(context, audioInt);
            }
            if (!isCloseLoading) {
                audioPlayer.play(null);
            }
        } else if (type != null && type.equals("success")) {

            if (openDoorAniParamsBean.isActivityAni()){
                audioPlayer = new AudioPlayer(context,mOpenDoorPresenter.jointFilesDir(openDoorAniParamsBean.getOpenDooraniPath(),mOpenDoorPresenter.openDoorAudioOK));
            }else {
                audioInt = context.getResources().getIdentifier("door_success", "raw", context.getPackageName());
                audioPlayer = new AudioPlayer(context, audioInt);
            }
            audioPlayer.play(null);
        } else {

            if (openDoorAniParamsBean.isActivityAni())
                audioPlayer = new AudioPlayer(context, mOpenDoorPresenter.jointFilesDir(openDoorAniParamsBean.getOpenDooraniPath(),mOpenDoorPresenter.openDoorAudioFail));
            else
            {
                audioInt = context.getResources().getIdentifier("door_failed", "raw", context.getPackageName());
                audioPlayer = new AudioPlayer(context, audioInt);
            }
            audioPlayer.play(null);
        }
        audio.stopBluetoothSco();
        // Restores the volume read on entry, undoing the quarter-volume setting.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, nMax, 0);        //恢复原先音量大小
    }

    //播放失败动画
    public void showFailAni(final OpenDoorAniParamsBean openDoorAniParamsBean,final IOpenDoorAniCallBack callBack) {
        // Failure state: completes the progress bar, shows the result row and the guide link,
        // hides the loading views and stops the loading GIF. It then plays the failure GIF with
        // its tone. When that GIF reports a completed loop, the GIF view is hidden, the failure
        // background is shown and onForward is called. An IOException or an already-finishing page
        // calls onForward at once, so the caller's flow always continues.
        if (!isFinishing()) {
            progressBar.success();

            showFailView();
            // Set before the loading views are hidden so the loading GIF's listener stops
            // replaying its tone.
            isCloseLoading = true;
            hideLoadView();

            if (loadingGifDrawable != null) {
                loadingGifDrawable.stop();
            }
            try {


                if (openDoorAniParamsBean.isActivityAni())
                    failGifDrawable = new GifDrawable(mOpenDoorPresenter.jointFilesDir(openDoorAniParamsBean.getOpenDooraniPath(),mOpenDoorPresenter.openDoorFailGif));

                else
                    failGifDrawable = new GifDrawable(getResources(), R.drawable.opendoor_failed);


                if (openDoorAniParamsBean.isActivityAni()) {

                    ImageLoader.loadFile(mContext,new File(mOpenDoorPresenter.jointFilesDir(openDoorAniParamsBean.getOpenDooraniPath(),mOpenDoorPresenter.openDoorFailPng)),doorBgIv);
                } else {

                    doorBgIv.setImageResource(R.drawable.opendoor_bg_failed);
                }
                // The background already holds the failure image but stays invisible, keeping its
                // layout space, until the GIF finishes.
                doorBgIv.setVisibility(View.INVISIBLE);
                failGifDrawable.addAnimationListener(new AnimationListener() {
                    @Override
                    public void onAnimationCompleted(int loopNumber) {
                        failIv.setVisibility(View.GONE);
                        doorBgIv.setVisibility(View.VISIBLE);
                        if(null!= callBack)
                        callBack.onForward();

                    }
                });


                if (failGifDrawable != null && !isFinishing()) {
                    failIv.setVisibility(View.VISIBLE);
                    playWaringTone("failed",openDoorAniParamsBean);
                    failIv.setImageDrawable(failGifDrawable);
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (null != callBack)
                    callBack.onForward();
            }
        } else if (null!= callBack)
            callBack.onForward();

    }

    @Override
    public void closeOpenDoorPage() {
        // Cancels the progress bar and finishes the page with a fade. The isFinishing check makes
        // later calls, such as a delayed close running after a user close, do nothing.
        if (!isFinishing()) {
            if (progressBar != null) {
                progressBar.cancel();
            }
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        }
    }


    @Override
    public void closeNoAniOpenDoorPage() {
        // Finishes without cancelling the progress bar and without the fade transition.
        if (!isFinishing()) {
            finish();
        }
    }

    //关闭动画
    @Override
    public void closeLoadingAni(@Type final String openDoorResult,final OpenDoorAniParamsBean openDoorAniParamsBean, final IOpenDoorView.IOpenDoorAniCallBack callBack) {
        // Result "1" plays the success animation and "2" the failure one. Any other value only
        // sets isCloseLoading, which stops the loading tone but leaves the loading views on
        // screen.
        isCloseLoading = true;
        switch (openDoorResult)
        {
            case "1":
                showSuccessAni(openDoorAniParamsBean,callBack);
                break;
            case "2":
                showFailAni(openDoorAniParamsBean,callBack);
                break;
            default:
                break;
        }
    }

    @Override
    public void closeOpenDoorPage(long delayMillis) {
        // Posts the close to the main thread. isFinishing is checked when posting and again inside
        // closeOpenDoorPage when the task runs.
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
    public void closeOpenDoorSuccPage(long delayMillis) {
        if (!isFinishing()) {

            // Without a valid advert the delay is forced to 0, so the page closes on the next
            // main-thread turn. With an advert, a delay of 3000 keeps the page and its advert on
            // screen for 3000 ms.
            delayMillis = !validateEntranceAdData() ? 0L : delayMillis;
            //延迟结束
            UiUtils.postDelayedToMainThread(new Runnable() {
                @Override
                public void run() {
                    closeOpenDoorPage();
                }
            }, delayMillis);

        }
    }

    //播放成功动画
    public void showSuccessAni(final OpenDoorAniParamsBean openDoorAniParamsBean,final IOpenDoorAniCallBack callBack) {

        // Success state: completes the progress bar, hides the loading views, shows the result row
        // and stops the loading GIF. It then plays the success GIF with its tone. When that GIF
        // reports a completed loop, the background is shown and faded out over 50 ms, and
        // onForward runs when the fade ends. Any exception, or an already-finishing page, calls
        // onForward at once.
        if (!isFinishing()) {

            try {
                progressBar.success();

                hideLoadView();
                isCloseLoading = true;

                showSucessView();
                if (loadingGifDrawable != null) {
                    loadingGifDrawable.stop();
                }

                if (openDoorAniParamsBean.isActivityAni())
                successGifDrawable = new GifDrawable(mOpenDoorPresenter.jointFilesDir(openDoorAniParamsBean.getOpenDooraniPath(),mOpenDoorPresenter.openDoorOKGif));

                else
                    successGifDrawable = new GifDrawable(getResources(), R.drawable.opendoor_success);

                if (openDoorAniParamsBean.isActivityAni()) {


                    ImageLoader.loadFile(mContext,new File(mOpenDoorPresenter.jointFilesDir(openDoorAniParamsBean.getOpenDooraniPath(), mOpenDoorPresenter.openDoorOKPng)),doorBgIv);
                } else
                    doorBgIv.setImageResource(R.drawable.opendoor_bg_success);

                // Holds the success image invisibly until the GIF finishes, as the failure path
                // does.
                doorBgIv.setVisibility(View.INVISIBLE);
                successGifDrawable.addAnimationListener(new AnimationListener() {
                    @Override
                    public void onAnimationCompleted(int loopNumber) {

                        successIv.setVisibility(View.GONE);
                        doorBgIv.setVisibility(View.VISIBLE);

                        final AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                        alphaAnimation.setDuration(50);// 设置动画持续时间
                        alphaAnimation.setRepeatCount(0);// 设置重复次数
                        alphaAnimation.setFillAfter(true);
                        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                if(null!= callBack){
                                    callBack.onForward();
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        doorBgIv.setAnimation(alphaAnimation);
                        // With no valid advert the whole root fades along with the background.
                        // With an advert only the background fades, so the advert stays visible.
                        if (!validateEntranceAdData()) {
                            rootRl.setAnimation(alphaAnimation);
                        }
                        alphaAnimation.startNow();

                    }
                });


                if (successGifDrawable != null && !isFinishing()) {

                    successIv.setVisibility(View.VISIBLE);
                    playWaringTone("success",openDoorAniParamsBean);
                    successIv.setImageDrawable(successGifDrawable);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (null != callBack)
                    callBack.onForward();
            }
        } else if(null!= callBack)
            callBack.onForward();

    }

    private void hideLoadView() {
        // INVISIBLE keeps the loading image's space so the result views do not shift, while the
        // text and progress bar are removed from layout.
        loadingIv.setVisibility(View.INVISIBLE);
        tvDescLoad.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    private void showLoadView() {
        // Hides the result row and guide link, which a failure in an earlier attempt on a reused
        // page may have shown.
        progressBar.setVisibility(View.VISIBLE);
        tvDescLoad.setVisibility(View.VISIBLE);
        llResult.setVisibility(View.GONE);
        guideLl.setVisibility(View.GONE);
    }

    private void showSucessView() {
        llResult.setVisibility(View.VISIBLE);
        ivResult.setImageResource(R.drawable.entranceguard_icon_success);
        tvResultDesc.setText(getString(R.string.open_door_success_desc));
    }

    private void showFailView() {
        // The guide link appears on failure unless openType is "107".
        if("107".equals(openType)){
            guideLl.setVisibility(View.GONE);
        }
        else {
            guideLl.setVisibility(View.VISIBLE);
        }
        llResult.setVisibility(View.VISIBLE);
        ivResult.setImageResource(R.drawable.entranceguard_icon_fail);
        tvResultDesc.setText(getString(R.string.open_door_fail_desc));
    }

    private void checkRoomInfo() {
        // Fetches the user's rooms grouped by binding, flattens them and picks an opening route.
        // Unsuccessful responses do nothing here.
        new GetRoomsWithGateModel().request(new QDHttpParserCallback<List<MemberBindRoomGroupDTO>>() {
            @Override
            public void onSuccess(QDResponse<List<MemberBindRoomGroupDTO>> response) {
                if (response.isSuccess()) {
                    List<MemberBindRoomGroupDTO> tempList = response.getData();
                    List<ProjectRoomBean> roomBeanList = translateData(tempList);
                    chooseOpenDoorWay(roomBeanList);
                }
            }
        });
    }

    /**
     * List<MemberBindRoomGroupDTO> 数据转换本地模型 List<ProjectRoomBean>
     *
     * @param temp 分组房产数据
     * @return 所有分组的房产列表，temp为null时返回null
     */

    private List<ProjectRoomBean> translateData(List<MemberBindRoomGroupDTO> temp) {
        if (temp == null) {
            return null;
        }
        List<ProjectRoomBean> list = new ArrayList<ProjectRoomBean>();
        // Null groups and groups without a room list are skipped. For example, groups holding 2
        // rooms, a null list and 1 room give a list of 3.
        for (MemberBindRoomGroupDTO aTemp : temp) {
            if (aTemp != null && aTemp.getRoomList() != null) {
                list.addAll(aTemp.getRoomList());
            }
        }
        return list;
    }

    private void chooseOpenDoorWay(final List<ProjectRoomBean> roomBeanList) {
        // A null list, an empty list or more than one room all lead to the room picker. Exactly
        // one room with a non-null getRoom triggers a project-type check, and exactly one room
        // with a null getRoom does nothing.
        if(roomBeanList==null){
            //没有房产数据，到选择房产界面去
            PageNavigator.openSelectRoomForDoor(mContext);
        }else if(roomBeanList.size() == 1){
            //只有一个房产，直接检测项目类型决定如何开门
            if(roomBeanList.size()>0&&roomBeanList.get(0).getRoom()!=null) {
                String projectId = roomBeanList.get(0).getRoom().getProjectId();
                OpenDoorBlueToothManager.getInstance().checkProjectType(projectId, new ICheckProjectTypeCallback() {
                    @Override
                    public void onResult(final QDProjectType qdProjectType) {

                        // The project-type result is posted to the UI thread before navigating or
                        // showing a toast.
                        ShortcutOpenDoorActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                switch (qdProjectType) {
                                    //项目是QC202，走门禁密码开门
                                    case QC202:
                                        PageNavigator.openGuardPwd(mContext, roomBeanList.get(0).getRoom().getId());
                                        break;
                                    //项目是QC204，通知蓝牙门禁方式开门
                                    case QC204:
                                    // MIX takes the same scan route as QC204.
                                    case MIX:
                                        PageNavigator.openScanBlueTooth(mContext, true);
                                        break;
                                    default:
                                        // Any other project type shows an error toast and stays on
                                        // this page.
                                        Toast.makeText(mContext, R.string.check_project_type_error, Toast.LENGTH_SHORT).show();
                                        break;
                                }
                            }
                        });
                    }
                });

            }
        }else{
            //房产不是一个，去选择房产界面
            PageNavigator.openSelectRoomForDoor(mContext);
        }
    }



}
