/*
 * Runs the home tab: HomePresenter loads data and calls back through the HomeView methods here,
 * which pass board lists to two RecyclerView adapters (a top list and the main board list) and set
 * the floating ad, sign-in bean and search keyword. A pull-to-refresh wrapper and a nested scroll
 * view drive reloads and scroll effects. On scroll down, the audio bar slides off the bottom and
 * the floating ad slides off the right; on scroll up, both come back. A small audio player flow
 * lets board items start a play list through the AudioPlayerManager singleton. On a network that
 * needs consent, a popup asks before playback. The state flags autoPlayPending, pendingPosition,
 * audioIndex and playbackCompleted link the board clicks, the popup choices and the player
 * callbacks. Lifecycle methods register and unregister the event bus, pause and resume
 * auto-scrolling holders and clear the player listener.
 */
package com.taldabex.community.business.home.fragment;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.cloud.widget.audio.AudioListPopupWindow;
import com.taldabex.cloud.widget.audio.AudioNetworkChoicePopupWindow;
import com.taldabex.cloud.widget.audio.AudioPlayerView;
import com.taldabex.cloud.widget.blur.BlurLayout;
import com.taldabex.community.R;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.home.adapter.holder.BannerHolder;
import com.taldabex.community.business.home.adapter.holder.HomeQualityLifeBoardHolder;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeFamilyFMItemBean;
import com.taldabex.community.business.home.bean.board.HomeFloatingWindowBean;
import com.taldabex.community.business.home.bean.board.HomeRemindBoardBean;
import com.taldabex.community.business.home.bean.board.HomeSignInBean;
import com.taldabex.community.business.search.activity.SearchActivity;
import com.taldabex.community.cache2.AppPreferences;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.statistics.report.StatisticsReporter;
import com.taldabex.community.statistics.constants.StatisticsConstants;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.utils.AppVersion;
import com.taldabex.community.utils.GlideUtils;
import com.taldabex.community.utils.LocationHelper;
import com.taldabex.community.utils.NetworkUtils2;
import com.taldabex.community.utils.PhoneUtil;
import com.taldabex.community.utils.ToastUtils2;
import com.taldabex.community.support.config.dictionary.AppDictionaryManager;
import com.taldabex.community.cloudintercom.CloudIntercomHelper;
import com.taldabex.community.property.ProjectPropertyManager;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.business.baseinfo.login.activity.PerfectMemberInfoActivity;
import com.taldabex.community.global.business.webview.WebManager;
import com.taldabex.community.global.constant.eventbus.BooleanState;
import com.taldabex.community.global.constant.eventbus.NetworkChangeEvent;
import com.taldabex.community.global.constant.eventbus.PublishSuccessEvent;
import com.taldabex.community.global.func.audio.AudioPlayerManager;
import com.taldabex.community.global.func.widget.HomeRecyclerView;
import com.taldabex.community.global.func.widget.QdNestedScrollView;
import com.taldabex.community.global.opendoor.OpenDoorBlueToothManager;
import com.taldabex.community.home.adapter.HomeBoardAdapter;
import com.taldabex.community.home.adapter.HomeBoardListAdapter;
import com.taldabex.community.home.adapter.BannerActions.ArticlePlayListener;
import com.taldabex.community.module.home.contract.main.HomeView;
import com.taldabex.community.publish.ViewHolderUtils;
import com.taldabex.community.home.mvp.HomePresenter;
import com.taldabex.community.mine.request.coupon.NewUserCouponGiftModel;
import com.taldabex.community.manager.request.ManagerRepository;
import com.taldabex.qddialog.helper.DialogUtils;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.permission.PermissionCallback;
import com.selvevio.sdk.util.DensityUtil;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import app.board.adapter.AudioListAdapter.OnAudioClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class HomeFragment extends QDBaseFragment implements View.OnClickListener, HomeView {

    /**
     * Created in onQdCreated with this fragment as its view; board data flows back through
     * showBoards, showTopBoards and the other HomeView callbacks.
     */
    private HomePresenter homePresenter;

    /**
     * 当前左上角社区名称
     */
    private TextView locationView;
    /**
     * Title-bar buttons; setListener routes their clicks to onClick, and updateTitleBarStyle sets
     * their compound drawables.
     */
    private TextView scanView;
    private TextView searchView;

    /**
     * 顶部搜索区域的container
     */
    private RelativeLayout titleBar;

    /**
     * 有消息时，在title的最右侧显示一个红点
     */
    private TextView redDotView;
    /**
     * Main board list adapter; it gets boardItemListener, so audio boards can start playback here,
     * and it reports the banner, quality-life and message-board positions used by the pause,
     * resume and remove methods.
     */
    private HomeBoardAdapter boardAdapter;
    private RecyclerView boardRecyclerView;
    /**
     * 首页的所有板块数据
     */
    private List<HomeBoardBaseBean> boardList;
    /**
     * Last list passed to showTopBoards, also handed to topAdapter.
     */
    private List<HomeBoardBaseBean> topBoardList;
    /**
     * Passed to PageNavigator.openSearch when the search button is clicked.
     */
    private String searchKeyword = "";

    private String projectId;

    // 下拉刷新控件
    private RefreshableScrollView refreshLayout;

    /**
     * 140 dp converted to pixels in onQdCreated.
     */
    private int headerHeight;
    /**
     * stay time statistics for this tab
     */
    private HashMap<String, String> statParams;

    /**
     * When true, showBoards drops remind boards once and then clears this flag.
     */
    private boolean removeRemindPending = false;

    /**
     * Adapter for the top list; the top RecyclerView is linked to both refreshLayout and
     * nestedScrollView in initView.
     */
    private HomeBoardListAdapter topAdapter;
    private HomeRecyclerView topRecyclerView;
    /**
     * Its scroll events drive both the audio bar and the floating ad slide animations.
     */
    private QdNestedScrollView nestedScrollView;
    private View topLineView;
    private TextView messageView;
    private AudioPlayerView audioPlayerView;
    /**
     * updateBlur is called after each change to the audio bar's visibility, so the blur stays in
     * step with what is shown.
     */
    private BlurLayout blurLayout;
    private ImageView suspendAdView;
//--- 广告动画 ---

    private String floatingImgUrl;

    //--- 语音播放 ---

    private List<HomeFamilyFMItemBean> audioList;
    /**
     * Created lazily on the first list click and reused; playCurrentAudio and onItemChanged
     * refresh it when it exists.
     */
    private AudioListPopupWindow playListPopup;
    /**
     * Built once on first use; the same listener instance handles every later display.
     */
    private AudioNetworkChoicePopupWindow mobileDataDialog;
    /**
     * Set when a board item or list entry asks to play, and cleared by onNonePlay, by onOncePlay
     * after it plays, and by the player's onStart; while set, onOncePlay plays the chosen item
     * instead of resuming.
     */
    private boolean autoPlayPending;
    /**
     * Index in audioList that playCurrentAudio will start; it is kept even if the network popup is
     * dismissed.
     */
    private int pendingPosition;
    /**
     * Index of the item last started or reported by onItemChanged; used to restart playback after
     * the list has finished.
     */
    private int audioIndex;
    /**
     * Tracks whether the audio bar is slid into view, so scroll handling animates only on a change
     * of direction.
     */
    private boolean audioBarVisible;
    /**
     * Set by the player's onFinish and cleared by onStart and playCurrentAudio; when true, play
     * requests call playAt(audioIndex) instead of play().
     */
    private boolean playbackCompleted;
    /**
     * Starts true so the first downward scroll slides the ad out.
     */
    private boolean suspendAdShown = true;
    /**
     * Only created when location permission is already granted; onDestroy stops it if present.
     */
    private LocationHelper locationHelper;
    /**
     * Created in onQdCreated; refreshAppConfig calls getFasterEntries again for the current
     * project on every refresh.
     */
    private ManagerRepository configHelper;

    /**
     * Does nothing while floatingImgUrl is empty, which showFloatingWindow sets when there is no
     * ad image. A positive diff (scrolling down) slides the ad right by its width plus 200 px over
     * 500 ms. A negative diff slides it back to 0. Example: oldScrollY 300, scrollY 340 gives diff
     * 40 and hides the ad; going back to 320 gives diff -20 and shows it again.
     */
    private void updateSuspendAdOnScroll(int scrollY, int oldScrollY) {
        if (!TextUtils.isEmpty(floatingImgUrl)) {
            int diff = scrollY - oldScrollY;
            if (diff > 0) {
                // The flag check means repeated downward scroll events start the slide-out only
                // once.
                if (suspendAdShown) {
                    suspendAdShown = false;
                    // View.animate() returns the same animator for this view each time, so this
                    // listener stays attached to later slide-in animations too.
                    suspendAdView.animate().translationX(suspendAdView.getMeasuredWidth() + 200).setDuration(500)
                                 .setListener(new Animator.AnimatorListener() {
                                     @Override
                                     public void onAnimationStart(Animator animation) {
                                         // Making the view visible at each start lets a slide-in
                                         // work on an ad left GONE by a previous slide-out.
                                         suspendAdView.setVisibility(View.VISIBLE);

                                     }

                                     @Override
                                     public void onAnimationEnd(Animator animator) {
                                         // Checks the flag at the end, because an upward scroll
                                         // during the slide-out may already have set it back to
                                         // true; in that case the ad stays visible.
                                         if (suspendAdShown) {
                                             suspendAdView.setVisibility(View.VISIBLE);
                                         } else {
                                             suspendAdView.setVisibility(View.GONE);
                                         }
                                     }

                                     @Override
                                     public void onAnimationCancel(Animator animation) {

                                     }

                                     @Override
                                     public void onAnimationRepeat(Animator animation) {

                                     }
                                 }).start();

                }
            } else if (diff < 0) {
                if (!suspendAdShown) {
                    suspendAdShown = true;
                    suspendAdView.animate().translationX(0).setDuration(500).start();
                }
            }
            // Reaching the top always brings the ad back, whatever the diff was.
            if (scrollY == 0) {
                suspendAdShown = true;
                suspendAdView.animate().translationX(0).setDuration(500).start();
            }
        }
    }

    private void showRedDot() {
        if (redDotView != null) {
            redDotView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses mobileDataDialog for three choices: always play (also stored in preferences), no play,
     * and play once. It is anchored at the bottom of the window through locationView.
     */
    private void showAudioNetworkDialog() {
        if (mobileDataDialog == null) {
            mobileDataDialog = new AudioNetworkChoicePopupWindow(mContext);
            mobileDataDialog.setChoiceListener(new AudioNetworkChoicePopupWindow.NetworkChoiceListener() {
                @Override
                public void onAlwaysPlay() {
                    // onAlwaysPlay stores the preference and then runs onOncePlay, so both the
                    // alwaysplay and the play events are logged.
                    StatisticsManager.getInstance().logEventWithLabel("event_homePage_playIF_alwaysplay",
                                                                      StatisticsManager.getInstance()
                                                                                       .stripPrefix("event_homePage_playIF_alwaysplay"));
                    AppPreferences.getInstance().setSettingAudioPlay4g(true);
                    onOncePlay();
                    ToastUtils2.showCustomToastWidth(mContext, getString(R.string.audio_play_4g_tip),
                                                     (int) getResources().getDimension(R.dimen.dd_dimen_410px));
                }

                @Override
                public void onNonePlay() {
                    StatisticsManager.getInstance().logEventWithLabel("event_homePage_playIF_noPlay",
                                                                      StatisticsManager.getInstance()
                                                                                       .stripPrefix("event_homePage_playIF_noPlay"));
                    ToastUtils2.showCustomToastWidth(mContext, getString(R.string.audio_play_off_tip),
                                                     (int) getResources().getDimension(R.dimen.dd_dimen_150px));
                    // Drops the pending request; the chosen list and pendingPosition are kept.
                    autoPlayPending = false;
                }

                @Override
                public void onOncePlay() {
                    StatisticsManager.getInstance().logEventWithLabel("event_homePage_playIF_play",
                                                                      StatisticsManager.getInstance()
                                                                                       .stripPrefix("event_homePage_playIF_play"));
                    // A pending board or list request starts its chosen item; otherwise this was a
                    // resume from the play bar or after a network change, so it restarts from
                    // audioIndex when the list had finished, or continues.
                    if (autoPlayPending) {
                        playCurrentAudio();
                        autoPlayPending = false;
                    } else {
                        if (playbackCompleted) {
                            AudioPlayerManager.getInstance().playAt(audioIndex);
                        } else {
                            AudioPlayerManager.getInstance().play();
                        }
                    }
                    audioPlayerView.setPlayState(true);
                }
            });
        }
        mobileDataDialog.showAtLocation(locationView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The bar's visibility becomes VISIBLE and audioBarVisible becomes true, so scroll handling
     * can later slide it away.
     */
    private void showAudioBar() {
        audioPlayerView.animate().translationY(0);
        audioBarVisible = true;
        audioPlayerView.setVisibility(View.VISIBLE);
        blurLayout.updateBlur();
    }

    /**
     * Acts only when the bar is visible. It resets the icon, hides the bar and stops the player,
     * so a refresh ends any playback. audioList and audioIndex stay as they are.
     */
    private void hideAudioBar() {
        if (audioPlayerView.getVisibility() == View.VISIBLE) {
            audioPlayerView.showPlayIcon();
            audioPlayerView.setVisibility(View.GONE);
            blurLayout.updateBlur();
            AudioPlayerManager.getInstance().stop();
        }
    }

    /**
     * Called from the play list popup with a position in the current audioList. Playback starts at
     * once when isNetworkAvailable is false, when 4G playback is allowed, or when something is
     * already playing; in every other case the choice popup decides, using pendingPosition.
     */
    private void playAudioAt(int position) {
        pendingPosition = position;
        autoPlayPending = true;
        if (!NetworkUtils2.isNetworkAvailable(mContext) ||
                AppPreferences.getInstance().isSettingAudioPlay4g() ||
                AudioPlayerManager.getInstance().isPlaying()) {
            playCurrentAudio();
        } else {
            showAudioNetworkDialog();
        }

    }

    /**
     * Given to HomeBoardAdapter. When AppVersion.isReviewVersion() returns true, both callbacks do
     * nothing; onPlayAll starts from index 0.
     */
    private ArticlePlayListener boardItemListener = new ArticlePlayListener() {
        @Override
        public void onPlay(List<HomeFamilyFMItemBean> list, int position) {
            if (!AppVersion.isReviewVersion()) {
                setAudioList(list, position);
            }
        }

        @Override
        public void onPlayAll(List<HomeFamilyFMItemBean> list) {
            if (!AppVersion.isReviewVersion()) {
                setAudioList(list, 0);
            }
        }
    };

    /**
     * Replaces the play list and starts playback at position, with the same network rule as
     * playAudioAt. A null list, or a position past its end, returns before anything changes.
     * Example: a list of 3 with position 3 fails the size check and leaves the current list
     * untouched.
     */
    private void setAudioList(List<HomeFamilyFMItemBean> itemList, int position) {
        if (audioList == null) {
            audioList = new ArrayList<>();
        }
        if (itemList == null) {
            return;
        }
        if (itemList.size() <= position) {
            return;
        }
        // Copies into the fragment's own list, so later changes to the board's list object do not
        // change what the popup shows.
        audioList.clear();
        audioList.addAll(itemList);
        pendingPosition = position;
        autoPlayPending = true;
        if (!NetworkUtils2.isNetworkAvailable(mContext)||
                AppPreferences.getInstance().isSettingAudioPlay4g() ||
                AudioPlayerManager.getInstance().isPlaying()) {
            playCurrentAudio();
        } else {
            showAudioNetworkDialog();
        }
    }

    /**
     * Must run only after audioList has been filled, and its guard returns quietly when
     * pendingPosition is out of range. It shows the bar, hands the whole list and start index to
     * AudioPlayerManager, and moves the playing flag to the new item.
     */
    private void playCurrentAudio() {
        if (audioList.size() <= pendingPosition) {
            return;
        }
        showAudioBar();
        playbackCompleted = false;
        audioIndex = pendingPosition;
        AudioPlayerManager.getInstance().setPlayList(getActivity(), audioList, audioIndex);
        // Clears only the first item flagged as playing, so the popup highlights one row when the
        // flag is set on the new item.
        for (HomeFamilyFMItemBean audioInfoBean : audioList) {
            if (audioInfoBean.isPlaying()) {
                audioInfoBean.setPlaying(false);
                break;
            }
        }
        audioList.get(audioIndex).setPlaying(true);
        audioPlayerView.showPauseIcon();
        audioPlayerView.setTitle(audioList.get(audioIndex).getTitle());
        audioPlayerView.setImage(audioList.get(audioIndex).getCoverImgUrl());
        if (playListPopup != null) {
            playListPopup.refresh();
        }
    }

    /**
     * Has the same direction logic as the floating ad, but moves the bar vertically: it drops by
     * its own height plus 200 px on a downward scroll and returns on an upward one. It only acts
     * while the bar is VISIBLE.
     */
    private void updateAudioBarOnScroll(int scrollY, int oldScrollY) {
        if (audioPlayerView.getVisibility() == View.VISIBLE) {
            int diff = scrollY - oldScrollY;
            if (diff > 0) {
                if (audioBarVisible) {
                    audioBarVisible = false;
                    audioPlayerView.animate().translationY(audioPlayerView.getHeight() + 200);
                }
            } else if (diff < 0) {
                if (!audioBarVisible) {
                    audioBarVisible = true;
                    audioPlayerView.animate().translationY(0);
                }
            }
            // At the top of the scroll the bar always returns, even if the last diff was positive.
            if (scrollY == 0) {
                audioPlayerView.animate().translationY(0);
                audioBarVisible = true;
            }
        }
    }

    /**
     * Shared by refresh() and the pull-to-refresh listener. It reloads web white-list URLs, rooms
     * (only when logged in), door-opening data, project contacts and the faster entries for the
     * current project.
     */
    private void refreshAppConfig() {
        WebManager.cacheWhiteUrlFromServer();
        if (UserCache.isLoggedIn()) {
            RoomBindingManager.getInstance().fetchRooms();
        }
        OpenDoorBlueToothManager.getInstance().commitUserHistoryPassLog(mContext);
        OpenDoorBlueToothManager.getInstance().updataSDKRoomInfos(mContext);
        OpenDoorBlueToothManager.getInstance().getOpenDoorAniZip();
        UserCache.refreshProjectConcats(mContext);
        configHelper.getFasterEntries(UserCache.getProjectId2(), null);
    }

    /**
     * The title shows the project name from UserCache, not the projectId field.
     */
    private void updateLocationText() {
        String projectName = UserCache.getProjectName2();
        locationView.setText(projectName);
    }

    /**
     * Keeps floatingImgUrl in step with the bean, so the scroll animation only runs when there is
     * an image. A bean with an image makes the ad visible, loads the image with a default
     * placeholder, and on click sends the bean's skip model to SkipDispatcher and logs the event.
     * An empty image hides the ad.
     */
    @Override
    public void showFloatingWindow(HomeFloatingWindowBean floatingWindow) {
        if (floatingWindow != null&&suspendAdView!=null) {
            floatingImgUrl=floatingWindow.getFloatingImg();
            if (TextUtils.isEmpty(floatingWindow.getFloatingImg())) {
                //设置广告不可见
                suspendAdView.setVisibility(View.GONE);
            } else {
                //设置广告可见
                suspendAdView.setVisibility(View.VISIBLE);
                GlideUtils.loadWithPlaceholder(mContext, floatingWindow.getFloatingImg(),
                                               R.drawable.home_icon_custom_service_default, suspendAdView);
                suspendAdView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SkipDispatcher.getInstance().handleQrCode(mContext, floatingWindow.getFloatingImgSkipModel());
                        StatisticsManager.getInstance()
                                         .logEventWithLabel("event_homepage_balloon",
                                                            StatisticsManager.getInstance()
                                                                             .stripPrefix("event_homepage_balloon"));
                    }
                });
            }
        } else {
            //设置广告不可见
            floatingImgUrl="";
            suspendAdView.setVisibility(View.GONE);
        }
    }

    //新人有礼弹框
    public void showNewPersonDialog(){
        // Creates a new dialog each call, so isShowing below is false and the dialog is always
        // shown.
        Dialog dialog = DialogUtils.createDialogFromLayout(getActivity(), R.layout.dialog_new_person_contain);
        //点击外部及返回键可取消
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        //获取dialog的window对象
        Window window = dialog.getWindow();
        //设置Dialog的位置
        window.setGravity(Gravity.CENTER);
        // Clicking the image sends a gift request for the current member with the flag "1" and
        // closes the dialog straight away. A toast appears only if the request succeeds later.
        dialog.findViewById(R.id.iv_new_person).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewUserCouponGiftModel givingModel = new NewUserCouponGiftModel();
                givingModel.setMemberId(UserCache.getMemberIdString());
                givingModel.setIsNewUserGiftPack("1");
                givingModel.request(new QDHttpParserCallback<BaseBean>() {
                    @Override
                    public void onSuccess(QDResponse<BaseBean> response) {
                        ToastUtils2.showToast(mContext, "领取成功");
                    }
                });
                dialog.dismiss();
            }
        });

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }



    /*
    根据消息状态显示或隐藏红点
     */
    public void updateRedDot() {
        // The flag is cleared in onClick when a logged-in user opens the message center.
        if (AppPreferences.getInstance().isShowMineTopMsgRed()) {
            showRedDot();
        } else {
            hideRedDot();
        }
    }


    /**
     * Stores the bean on the host activity; this cast requires the host to be a MainActivity.
     */
    @Override
    public void showSignInEntry(HomeSignInBean mainSignInBean) {
        ((MainActivity) getActivity()).mainSignInBean = mainSignInBean;
    }

    /**
     * Ends the pull-to-refresh indicator and then reapplies the title-bar style for the current
     * MainActivity.isDoingHome value.
     */
    @Override
    public void hideRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.onRefreshComplete();
        }
        updateTitleBarStyle();
    }


    public void onBoardsEmpty(List<HomeBoardBaseBean> boardList) {

    }


    @Override
    public void showSearchKeyword(String searchKeyword) {
        // Writes a static field on SearchActivity, not this fragment's searchKeyword field.
        SearchActivity.searchKeyword = searchKeyword;
    }

    public void onNoData() {
    }

    /**
     * Keeps the list and hands it to topAdapter when initView has already created it.
     */
    @Override
    public void showTopBoards(List<HomeBoardBaseBean> topBoards) {
        this.topBoardList = topBoards;
        if (topAdapter != null) {
            topAdapter.setBoardList(topBoards);
        }
    }

    /**
     * Does nothing when the host is not a MainActivity. Otherwise it updates the title before the
     * activity switches project.
     */
    @Override
    public void changeProject() {
        if (getActivity() instanceof MainActivity) {
            updateLocationText();
            ((MainActivity) getActivity()).changeProject();
        }
    }

    public void onBoardsLoaded(List<HomeBoardBaseBean> home) {

    }

    @Override
    protected int getQdContentView() {
        return R.layout.home_fragment_v3;
    }

    /**
     * Asks the presenter to load home data, with argument 1, and shows the current project name at
     * once, without waiting for the response.
     */
    @Override
    protected void getData() {
        if (homePresenter != null) {
            homePresenter.loadHomeData(1);
        }
        updateLocationText();
    }


    /**
     * Finds all views and builds both adapters. The top list is linked to the refresh wrapper and
     * the nested scroll view, so they share scroll events. Then it runs the one-time location and
     * member-info steps.
     */
    @Override
    protected void initView() {
        locationView = (TextView) findViewById(R.id.title_bar_left_property_tv);
        searchView = (TextView) findViewById(R.id.title_bar_right_search_tv);
        scanView = (TextView) findViewById(R.id.title_bar_right_scancode_tv);
        messageView = (TextView) findViewById(R.id.title_bar_right_message_tv);
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        redDotView = (TextView) findViewById(R.id.tv_red_dot);
        nestedScrollView = (QdNestedScrollView) findViewById(R.id.nsv_layout);
        refreshLayout = (RefreshableScrollView) findViewById(R.id.home_fragment_container);
        topLineView = findViewById(R.id.top_line_view);
        // Starts the divider line fully transparent.
        topLineView.getBackground().setAlpha(0);
        boardRecyclerView = (RecyclerView) findViewById(R.id.home_board_ui_rv);
        boardRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        boardAdapter = new HomeBoardAdapter(mContext, boardItemListener);
        boardRecyclerView.setAdapter(boardAdapter);
        topRecyclerView = (HomeRecyclerView) findViewById(R.id.rlv_home_top);
        topRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        topAdapter = new HomeBoardListAdapter(mContext);
        topRecyclerView.setAdapter(topAdapter);
        topRecyclerView.setRefreshableScrollView(refreshLayout);
        nestedScrollView.setHomeRecyclerView(topRecyclerView);
        audioPlayerView = (AudioPlayerView) findViewById(R.id.home_audio_player);
        blurLayout = (BlurLayout) findViewById(R.id.audio_blur_view);

        // 悬浮广告
        suspendAdView = (ImageView) findViewById(R.id.home_suspend_ad);
        // The first blur update comes after the views are found, while the audio bar is still
        // hidden.
        blurLayout.updateBlur();
        //定位小区
        if (UserCache.isLoggedIn() && !AppPreferences.getInstance().isHaveChangeFive()) {
            AppPreferences.getInstance().setHaveChangeFive(true);
            requestLocation();
        } else {
            AppPreferences.getInstance().setHaveChangeFive(true);
        }
        // 判断新人引导
        showWelcomeGuide();
    }

    /**
     * Does not ask for permission; without ACCESS_FINE_LOCATION already granted, nothing happens.
     * The presenter gets the coordinates only when both values are non-empty.
     */
    private void requestLocation() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            locationHelper = new LocationHelper(getActivity());
            locationHelper.startLocating(new LocationHelper.LocationCallback() {
                @Override
                public void onLocationResult(String latitude, String longitude) {
                    if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                        homePresenter.updateLocation(getActivity(), latitude, longitude);
                    }
                }
            });
        }
    }

    /**
     * Keeps a reference to the list the presenter passed and, when removeBoardItem has set the
     * flag, removes every remind board from that same list. The flag is reset on every call, so
     * only the next load after removeBoardItem is filtered.
     */
    @Override
    public void showBoards(List<HomeBoardBaseBean> boardList) {
        this.boardList = boardList;
        if (removeRemindPending) {
            for (int i = 0; i < boardList.size(); i++) {
                if (boardList.get(i) instanceof HomeRemindBoardBean) {
                    boardList.remove(i);
                    // Steps back after each removal so the item that moved into index i is checked
                    // too. Example: with [A, Remind, Remind, B], both reminds go and [A, B] is
                    // left.
                    i--;
                }
            }
        }
        removeRemindPending = false;
        if (boardAdapter != null) {
            boardAdapter.setBoardList(boardList);
        }
    }

    /**
     * Each title button logs its own event before acting. Location opens project selection, search
     * opens the search page with searchKeyword, and message opens the message center.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_property_tv:
                StatisticsManager.getInstance()
                                 .logEventWithLabel("event_homePage_location",
                                                    StatisticsManager.getInstance()
                                                                     .stripPrefix("event_homePage_location"));
                //跳转到小区选择界面
                PageNavigator.selectProject(getActivity(), true);
                break;
            case R.id.title_bar_right_search_tv:
                StatisticsManager.getInstance()
                                 .logEventWithLabel("event_homePage_search",
                                                    StatisticsManager.getInstance()
                                                                     .stripPrefix("event_homePage_search"));
                PageNavigator.openSearch(mContext, searchKeyword);
                break;
            case R.id.title_bar_right_scancode_tv:
                StatisticsManager.getInstance()
                                 .logEventWithLabel("event_homePage_scan",
                                                    StatisticsManager.getInstance()
                                                                     .stripPrefix("event_homePage_scan"));
                // The scan page opens only after the camera permission callback succeeds and
                // PhoneUtil reports the camera available; otherwise a toast asks the user to turn
                // on the camera permission.
                MaterialPermissions.requestActivityPermissionWithCallback(getActivity(),
                                                                          Manifest.permission.CAMERA,
                                                                          new PermissionCallback() {
                                                                              @Override
                                                                              public void onPermissionResultSuccess() {
                                                                                  if (PhoneUtil.isCameraAvailable()) {
                                                                                      PageNavigator.openScanPlain(mContext);
                                                                                  } else {
                                                                                      Toast.makeText(mContext,
                                                                                                     "为保证功能正常使用，请先打开相机权限",
                                                                                                     Toast.LENGTH_SHORT)
                                                                                           .show();
                                                                                  }
                                                                              }
                                                                          });
                break;
            case R.id.title_bar_right_message_tv:
                // For a logged-in user it records the click time, clears the red-dot flag and
                // posts a BooleanState event before opening the message center; a guest only
                // navigates.
                if (UserCache.isLoggedIn()) {
                    AppPreferences.getInstance().setMineTopMsgClick(System.currentTimeMillis());
                    AppPreferences.getInstance().setShowMineTopMsgRed(false);
                    EventBusHelper.getInstance().post2(new BooleanState());
                }
                PageNavigator.openMessageCenter(mContext);
                Map<String, String> map = new HashMap<>();//添加基本数据
                map.put("title", UserCache.getProjectName2());
                StatisticsManager.getInstance().logEventV32WithParams("event_mine_message", map);
                break;
            default:
                break;
        }
    }

    /**
     * Undoes the setup from onQdCreated and setListener. It unregisters from the event bus,
     * releases the presenter and location helper, stops the player, and clears the player
     * listener, so the singleton manager no longer calls back into this fragment's views.
     */
    @Override
    public void onDestroy() {
        EventBusHelper.getInstance().unregister3(this);
        if (homePresenter != null) {
            homePresenter.onDestroy();
        }
        if (locationHelper != null) {
            locationHelper.stopLocating();
        }
        AudioPlayerManager.getInstance().stop();
        AudioPlayerManager.getInstance().setPlayerListener(null);
        super.onDestroy();
    }

    /**
     * Runs on the main thread. When the event reports network type 0 while audio is playing and 4G
     * playback is not allowed, it pauses the player and asks the user through the choice popup.
     * onOncePlay then resumes, because autoPlayPending is false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChange(NetworkChangeEvent event) {
        if (event != null) {
            if (event.getNetworkType() == 0) {
                if (AudioPlayerManager.getInstance().isPlaying() &&
                        !AppPreferences.getInstance().isSettingAudioPlay4g()) {
                    AudioPlayerManager.getInstance().pause();
                    showAudioNetworkDialog();
                }
            }
        }
    }

    /**
     * Sets the static OpenDoorBlueToothManager.closeShaking flag while the fragment is paused
     * (onResume clears it) and stops the auto-scroll of the banner and quality-life holders.
     */
    @Override
    public void onPause() {
        super.onPause();
        OpenDoorBlueToothManager.closeShaking=true;
        pauseFirstHolder();
        pauseCountdownHolder();
    }

    /**
     * 发布成功后刷新首页
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishSuccess(PublishSuccessEvent event) {
        // The same full refresh as calling refresh() directly.
        refresh();
    }

    /**
     * mContext is set first because ManagerRepository, dp2px and updateTitleBackground all need
     * it. The fragment registers with the event bus last, after the presenter exists. onDestroy
     * unregisters it.
     */
    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mContext = getActivity();
        homePresenter = new HomePresenter(this);
        configHelper = new ManagerRepository(mContext);
        configHelper.getFasterEntries(UserCache.getProjectId2(), null);
        headerHeight = DensityUtil.dp2px(mContext, 140);
        statParams = StatisticsReporter.getInstance().getExtraParams();
        homePresenter.loadHobbyConfig();
        updateTitleBackground();
        EventBusHelper.getInstance().register3(this);
    }

    @Override
    public void onResume() {
        // The title background is reapplied only when the home tab is current and
        // HomeParentFragment.skipRefresh is false; this happens before super.onResume.
        if (MainActivity.currentFragment.equals("tab_home") && !HomeParentFragment.skipRefresh) {
            updateTitleBackground();
        }

        super.onResume();
        OpenDoorBlueToothManager.closeShaking=false;
        resumeFirstHolder();
        resumeCountdownHolder();
    }

    /**
     * Looks up the banner holder at the adapter's banner position (with extra argument 16) and
     * restarts its auto-scroll. A negative position, or a holder that is not a BannerHolder, is
     * skipped.
     */
    private void resumeFirstHolder() {
        if (boardAdapter.getBannerPosition() >= 0) {
            RecyclerView.ViewHolder holder = ViewHolderUtils.findViewHolder(boardRecyclerView,
                                                                               boardAdapter.getBannerPosition(), 16);
            if (holder != null && holder instanceof BannerHolder) {
                ((BannerHolder) holder).startAutoScroll();
            }
        }
    }

    /**
     * Does the same as resumeFirstHolder, for the quality-life holder (with extra argument 8).
     */
    private void resumeCountdownHolder() {
        if (boardAdapter.getQualityLifePosition() >= 0) {
            RecyclerView.ViewHolder holder1 = ViewHolderUtils.findViewHolder(boardRecyclerView,
                                                                                boardAdapter.getQualityLifePosition(), 8);
            if (holder1 != null && holder1 instanceof HomeQualityLifeBoardHolder) {
                ((HomeQualityLifeBoardHolder) holder1).startAutoScroll();
            }
        }
    }

    /**
     * Mirrors resumeFirstHolder and is called from onPause, so the banner does not keep scrolling
     * while the fragment is not in front.
     */
    private void pauseFirstHolder() {
        if (boardAdapter.getBannerPosition() >= 0) {
            RecyclerView.ViewHolder holder = ViewHolderUtils.findViewHolder(boardRecyclerView,
                                                                               boardAdapter.getBannerPosition(), 16);
            if (holder != null && holder instanceof BannerHolder) {
                ((BannerHolder) holder).stopAutoScroll();
            }
        }
    }

    /**
     * Mirrors resumeCountdownHolder and is called from onPause.
     */
    private void pauseCountdownHolder() {
        if (boardAdapter.getQualityLifePosition() >= 0) {
            RecyclerView.ViewHolder holder1 = ViewHolderUtils.findViewHolder(boardRecyclerView,
                                                                                boardAdapter.getQualityLifePosition(), 8);
            if (holder1 != null && holder1 instanceof HomeQualityLifeBoardHolder) {
                ((HomeQualityLifeBoardHolder) holder1).stopAutoScroll();
            }
        }
    }

    /**
     * Writes the inherited stayTime into the statistics map under STAY_TIME, as a string.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (statParams != null) {
            statParams.put(StatisticsConstants.ParamKeys.STAY_TIME, "" + stayTime);
        }
    }

    /**
     * Returns early before mContext is set. The two branches differ only in the title-bar
     * background: transparent when MainActivity.isDoingHome is true, color_F1F2F6 otherwise. Text
     * colour and icons are the same in both.
     */
    public void updateTitleBarStyle() {
        if (mContext == null) {
            return;
        }

        if (com.taldabex.community.business.home.activity.MainActivity.isDoingHome) {
            titleBar.setBackgroundColor(mContext.getResources().getColor(R.color.trans));
            locationView.setTextColor(mContext.getResources().getColor(R.color.c3));
            Drawable leftDrawable = mContext.getResources().getDrawable(R.drawable.nav_common_icon_location);
            locationView.setCompoundDrawablesRelativeWithIntrinsicBounds(leftDrawable, null, null, null);
            Drawable rightMessageDrawable = mContext.getResources().getDrawable(R.drawable.common_icon_message);
            messageView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, rightMessageDrawable, null);
            Drawable rightSearchDrawable = mContext.getResources().getDrawable(R.drawable.nav_common_icon_search);
            searchView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, rightSearchDrawable, null);
            Drawable rightDrawable = mContext.getResources().getDrawable(R.drawable.nav_common_icon_scan);
            scanView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, rightDrawable, null);
        } else {
            titleBar.setBackgroundColor(mContext.getResources().getColor(R.color.color_F1F2F6));
            locationView.setTextColor(mContext.getResources().getColor(R.color.c3));
            Drawable leftDrawable = mContext.getResources().getDrawable(R.drawable.nav_common_icon_location);
            locationView.setCompoundDrawablesRelativeWithIntrinsicBounds(leftDrawable, null, null, null);
            Drawable rightMessageDrawable = mContext.getResources().getDrawable(R.drawable.common_icon_message);
            messageView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, rightMessageDrawable, null);
            Drawable rightSearchDrawable = mContext.getResources().getDrawable(R.drawable.nav_common_icon_search);
            searchView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, rightSearchDrawable, null);
            Drawable rightDrawable = mContext.getResources().getDrawable(R.drawable.nav_common_icon_scan);
            scanView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, rightDrawable, null);
        }
    }

    /**
     * Scrolls to the top and shows the refresh indicator, then reloads. hideRefreshing ends the
     * indicator when the presenter reports back. Unlike the pull-to-refresh listener, it does not
     * reload properties, the dictionary or intercom devices. It also hides the audio bar, which
     * stops playback.
     */
    public void refresh() {
        if (refreshLayout != null) {
            refreshLayout.getRefreshableView().scrollTo(0, 0);
            refreshLayout.setRefreshing();
        }
        getData();
        updateLocationText();
        refreshAppConfig();
        hideAudioBar();
    }

    /**
     * Only changes anything while the home tab is current. When MainActivity.isDoingHome is true
     * it shows the themed background image and status-bar view behind a transparent title;
     * otherwise it hides both and uses color_F1F2F6.
     */
    public void updateTitleBackground() {
        if (mContext == null) {
            return;
        }

        if (MainActivity.currentFragment.equals("tab_home")) {
            if (MainActivity.isDoingHome) {
                findViewById(R.id.title_ly).setBackgroundColor(
                        ContextCompat.getColor(mContext, R.color.trans));
                ImageView titleBgView = (ImageView) findViewById(R.id.title_bg);
                titleBgView.setVisibility(View.VISIBLE);
                titleBgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // 加载背景图
                GlideUtils.loadResId(mContext, R.drawable.theme_lianghui_status_bar_bg, titleBgView);
                View statusBar = findViewById(R.id.title_status_bar);
                statusBar.setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.title_ly).setBackgroundColor(
                        ContextCompat.getColor(mContext, R.color.color_F1F2F6));
                findViewById(R.id.title_status_bar).setVisibility(View.GONE);
                findViewById(R.id.title_bg).setVisibility(View.GONE);
            }
        }
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * Sets removeRemindPending so the next showBoards drops remind boards, and asks the presenter
     * to sync the time. If the adapter reports a message board at a valid index of boardList, it
     * removes that entry and notifies the adapter of the removal at that position.
     */
    public void removeBoardItem() {
        removeRemindPending = true;
        homePresenter.syncSysTime();
        if (boardAdapter.getMessageBoardPosition() >= 0) {
            if (boardList != null && boardList.size() > boardAdapter.getMessageBoardPosition()) {
                boardList.remove(boardAdapter.getMessageBoardPosition());
                boardAdapter.notifyItemRemoved(boardAdapter.getMessageBoardPosition());
            }
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void setListener() {
        locationView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        scanView.setOnClickListener(this);
        messageView.setOnClickListener(this);
        // A manual pull reloads home data and also refreshes project properties, the app
        // dictionary, app config and intercom devices, then hides the audio bar.
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getData();
                ProjectPropertyManager.getInstance().requestProperties();
                AppDictionaryManager.getInstance().fetchDictionary();
                refreshAppConfig();
                CloudIntercomHelper.getInstance().syncDevices();
                hideAudioBar();
            }
        });


        nestedScrollView.setOnScrollChangeListener(new androidx.core.widget.NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                updateAudioBarOnScroll(scrollY, oldScrollY);
                updateSuspendAdOnScroll(scrollY, oldScrollY);
            }
        });

        // The play bar's play button follows the same network rule as the board clicks: without
        // consent it opens the choice popup; otherwise it restarts from audioIndex after a
        // finished list, or calls play() and syncs the bar with the player's state.
        audioPlayerView.setOnAudioClickListener(new AudioPlayerView.AudioClickListener() {
            @Override
            public void onPlayClicked() {
                // The event name is chosen from the state before the click, so the play event is
                // logged when nothing was playing.
                if (!AudioPlayerManager.getInstance().isPlaying()) {
                    StatisticsManager.getInstance().logEventWithLabel("event_homePage_playbar_play",
                                                                      StatisticsManager.getInstance()
                                                                                       .stripPrefix("event_homePage_playbar_play"));
                } else {
                    StatisticsManager.getInstance().logEventWithLabel("event_homePage_playbar_stop",
                                                                      StatisticsManager.getInstance()
                                                                                       .stripPrefix("event_homePage_playbar_stop"));
                }
                if (!NetworkUtils2.isNetworkAvailable(mContext)||
                        AppPreferences.getInstance().isSettingAudioPlay4g() ||
                        AudioPlayerManager.getInstance().isPlaying()) {
                    if (playbackCompleted) {
                        AudioPlayerManager.getInstance().playAt(audioIndex);
                    } else {
                        AudioPlayerManager.getInstance().play();
                        audioPlayerView.setPlayState(AudioPlayerManager.getInstance().isPlaying());
                    }
                } else {
                    showAudioNetworkDialog();
                }
            }

            @Override
            public void onListClicked() {
                StatisticsManager.getInstance().logEventWithLabel("event_homePage_playbar_list",
                                                                  StatisticsManager.getInstance()
                                                                                   .stripPrefix("event_homePage_playbar_list"));
                // The popup is created once; each click gives it the current audioList again
                // before showing it.
                if (playListPopup == null) {
                    playListPopup = new AudioListPopupWindow(getActivity());
                    playListPopup.setItemClickListener(new OnAudioClickListener() {
                        @Override
                        public void onItemClick(HomeFamilyFMItemBean audioInfoBean, int position) {
                            // Does nothing when AppVersion.isReviewVersion() returns true;
                            // otherwise it logs the item and plays it from its position.
                            if (!AppVersion.isReviewVersion()) {
                                Map<String, String> map = new HashMap<>();//添加基本数据
                                map.put(TrackingConstants.ParamKeys.contentId, audioInfoBean.getCode());
                                map.put("title", audioInfoBean.getTitle());
                                StatisticsManager.getInstance()
                                                 .logEventDetailed("event_homePage_playList_contentTitle",
                                                                   StatisticsManager.getInstance()
                                                                                    .stripPrefix(
                                                                                            "event_homePage_playList_contentTitle"),
                                                                   null, map);
                                playAudioAt(position);
                            }
                        }
                    });
                }
                playListPopup.setAudioList(audioList);
                playListPopup.showAtLocation(locationView, Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void onCloseClicked() {
                StatisticsManager.getInstance().logEventWithLabel("event_homePage_playbar_close",
                                                                  StatisticsManager.getInstance()
                                                                                   .stripPrefix("event_homePage_playbar_close"));
                // Unlike hideAudioBar, this does not reset the bar's icon.
                AudioPlayerManager.getInstance().stop();
                audioPlayerView.setVisibility(View.GONE);
                blurLayout.updateBlur();
            }
        });
        // Player callbacks keep the bar icon and flags in step. onStart clears both the completed
        // and pending flags, and onFinish marks the list as completed, so the next play request
        // restarts from audioIndex.
        AudioPlayerManager.getInstance().setPlayerListener(new AudioPlayerManager.AudioPlayerListener() {
            @Override
            public void onStart() {
                audioPlayerView.showPauseIcon();
                playbackCompleted = false;
                autoPlayPending = false;
            }

            @Override
            public void onComplete(boolean ended) {
                audioPlayerView.showPlayIcon();
            }

            @Override
            public void onFinish() {
                audioPlayerView.showPlayIcon();
                playbackCompleted = true;
            }

            @Override
            public void onPrepare() {
                audioPlayerView.showPauseIcon();
            }

            // The player reports each new item; audioIndex follows it. When playCurrentAudio has
            // already flagged the item, the flag check skips the UI update; otherwise all flags
            // are cleared, the item is marked and the popup and bar are refreshed.
            @Override
            public void onItemChanged(List<HomeFamilyFMItemBean> list, int position) {
                Map<String, String> map = new HashMap<>();//添加基本数据
                map.put(TrackingConstants.ParamKeys.contentId, list.get(position).getCode());
                map.put("title", list.get(position).getTitle());
                StatisticsManager.getInstance()
                                 .logEventDetailed("event_homePage_playbar_display",
                                                   StatisticsManager.getInstance()
                                                                    .stripPrefix("event_homePage_playbar_display"),
                                                   null, map);
                audioIndex = position;
                if (!list.get(position).isPlaying()) {
                    for (HomeFamilyFMItemBean audioInfoBean : list) {
                        audioInfoBean.setPlaying(false);
                    }
                    list.get(position).setPlaying(true);
                    if (playListPopup != null) {
                        playListPopup.refresh();
                    }
                    audioPlayerView.setTitle(list.get(position).getTitle());
                    audioPlayerView.setImage(list.get(position).getCoverImgUrl());
                }
            }

            @Override
            public void onPause() {
                audioPlayerView.setPlayState(false);
            }

            @Override
            public void onPlay() {
                audioPlayerView.setPlayState(true);
            }

            @Override
            public void onProgress(float progress) {
                // Values above 100 are dropped, not clamped.
                if (progress <= 100) {
                    audioPlayerView.setPlayProgress(progress);
                }
            }
        });

    }

    /**
     * For a logged-in user it opens the member-info page once, with IS_REGISTER false, and stores
     * the shown flag first so it is not opened again while that flag stays true.
     */
    public void showWelcomeGuide() {
        if (UserCache.isLoggedIn()) {
            //引导用户完成个人信息
            if (!AppPreferences.getInstance().isShowMemberInfo()) {
                AppPreferences.getInstance().setShowMemberInfo(true);
                Intent intent = new Intent(mContext, PerfectMemberInfoActivity.class);
                intent.putExtra(PerfectMemberInfoActivity.IS_REGISTER, false);
                startActivity(intent);
            }
        }
    }

    public void hideRedDot() {
        if (redDotView != null) {
            redDotView.setVisibility(View.GONE);
        }
    }
}
