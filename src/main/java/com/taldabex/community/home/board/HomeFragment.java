/*
 * Builds the home tab: two board lists, a title bar with property, search, scan and message
 * buttons, a floating ad image and a bottom audio bar for an FM playlist. HomePresenter loads data
 * and pushes it back through the HomeView methods here, which hand the lists to the two adapters.
 * Audio state is shared by the board play listener, the playlist popup, the mobile-network tip
 * popup and the AudioPlayerManager listener: the playlist, the selected and current indexes, and
 * the needsPlayConfirm and audioFinished flags. setListener dereferences the views found in
 * initView, so it needs initView to have run first.
 */
package com.taldabex.community.home.board;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.taldabex.cloud.business.bean.AudioInfoBean;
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
import com.taldabex.community.business.home.fragment.HomeParentFragment;
import com.taldabex.community.business.search.activity.SearchActivity;
import com.taldabex.community.support.config.dictionary.AppDictionaryManager;
import com.taldabex.community.cloudintercom.CloudIntercomHelper;
import com.taldabex.community.property.ProjectPropertyManager;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.cache2.AppPreferences;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.statistics.report.StatisticsReporter;
import com.taldabex.community.statistics.constants.StatisticsConstants;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.utils.AppVersion;
import com.taldabex.community.utils.LocationHelper;
import com.taldabex.community.utils.NetworkUtils2;
import com.taldabex.community.utils.PhoneUtil;
import com.taldabex.community.utils.ToastUtils2;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.business.webview.WebManager;
import com.taldabex.community.global.constant.eventbus.BooleanState;
import com.taldabex.community.global.constant.eventbus.NetworkChangeEvent;
import com.taldabex.community.global.func.audio.AudioPlayerManager;
import com.taldabex.community.global.func.widget.HomeRecyclerView;
import com.taldabex.community.global.func.widget.QdNestedScrollView;
import com.taldabex.community.global.opendoor.OpenDoorBlueToothManager;
import com.taldabex.community.home.adapter.BannerActions;
import com.taldabex.community.module.home.contract.main.HomeView;
import com.taldabex.community.home.mvp.HomePresenter;
import com.taldabex.community.publish.ViewHolderUtils;
import com.taldabex.community.manager.request.ManagerRepository;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.sdk.util.DensityUtil;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.permission.PermissionCallback;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import app.board.adapter.AudioListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends QDBaseFragment implements View.OnClickListener, HomeView {

    private String projectId;
    private TextView propertyTv;
    private TextView searchTv;
    private TextView scanTv;
    private TextView messageTv;
    private QdNestedScrollView nestedScrollView;
    private RefreshableScrollView refreshScrollView;
    private View topLineView;
    private RecyclerView boardRecyclerView;
    private HomeRecyclerView topRecyclerView;
    private HomePresenter presenter;
    private String searchText = "";
    /**
     * Last list given to showTopBoards, kept even when topAdapter does not exist yet.
     */
    private List<HomeBoardBaseBean> pendingBoards;
    private HomeBoardAdapter2 topAdapter;
    private HomeBoardAdapter boardAdapter;
    /**
     * 140 dp in pixels, set in onQdCreated; on a screen with density 3.0 this is 420 px.
     */
    private int scrollThreshold;
    /**
     * Same list object last given to showBoards, so removals in showBoards and removeRemindBoard
     * both change it.
     */
    private List<HomeBoardBaseBean> boardBeans;
    /**
     * When true, the next showBoards call drops every HomeRemindBoardBean before display and then
     * clears the flag.
     */
    private boolean pendingRemindRemoval = false;
    private LocationHelper locationHelper;
    private AudioPlayerView audioPlayerView;
    private BlurLayout audioBlurLayout;
    /**
     * True while the audio bar sits at translationY 0 (on screen); false after a downward scroll
     * has slid it away.
     */
    private boolean playBarHidden;
    private AudioListPopupWindow audioListPopup;
    private AudioNetworkChoicePopupWindow audioTipPopup;
    /**
     * The fragment's own playlist; its items are the same objects as those passed in, so the
     * playing flags set here show in other lists holding them.
     */
    private List<HomeFamilyFMItemBean> audioPlaylist;
    private int currentAudioIndex;
    /**
     * Set when the player reports finish; a play request then restarts at currentAudioIndex
     * through playAt instead of resuming.
     */
    private boolean audioFinished;
    private ImageView floatingAdImage;
    /**
     * True while the ad image sits at translationX 0; false after a downward scroll has slid it
     * sideways.
     */
    private boolean sideAdHidden = true;
    private HashMap<String, String> pageStatsParams;
    private ManagerRepository headerLoader;
    /**
     * Marks a new selection that has not started yet; the network tip's play choice uses it to
     * call startPlayback rather than toggle the current track.
     */
    private boolean needsPlayConfirm;
    private int selectedAudioIndex;

    /**
     * Given to boardAdapter in initView; board FM items call it to start one entry or the whole
     * list from index 0, with fast repeated taps ignored.
     */
    private BannerActions.ArticlePlayListener fmPlayListener = new BannerActions.ArticlePlayListener() {
        @Override
        public void onPlay(List<HomeFamilyFMItemBean> entries, int index) {
            if (AppVersion.isFastClick()) {
                return;
            }
            updatePlaylist(entries, index);
        }

        @Override
        public void onPlayAll(List<HomeFamilyFMItemBean> entries) {
            if (AppVersion.isFastClick()) {
                return;
            }
            updatePlaylist(entries, 0);
        }
    };

    /**
     * Restarts auto scrolling on the quality-life board's holder when that board is present (a
     * negative position means it is not) and its holder is found with view type 8.
     */
    private void resumeAudioHolder() {
        if (boardAdapter.getQualityLifePosition() >= 0) {
            RecyclerView.ViewHolder holder = ViewHolderUtils.findViewHolder(boardRecyclerView, boardAdapter.getQualityLifePosition(), 8);
            if (holder != null && holder instanceof HomeQualityLifeBoardHolder) {
                ((HomeQualityLifeBoardHolder) holder).startAutoScroll();
            }
        }
    }

    /**
     * Counterpart of resumeAudioHolder, called from onPause so the quality-life board stops
     * scrolling while the page is not shown.
     */
    private void pauseAudioHolder() {
        if (boardAdapter.getQualityLifePosition() >= 0) {
            RecyclerView.ViewHolder holder = ViewHolderUtils.findViewHolder(boardRecyclerView, boardAdapter.getQualityLifePosition(), 8);
            if (holder != null && holder instanceof HomeQualityLifeBoardHolder) {
                ((HomeQualityLifeBoardHolder) holder).stopAutoScroll();
            }
        }
    }

    private void showPropertyName() {
        String projectName = UserCache.getProjectName2();
        propertyTv.setText(projectName);
    }

    @Override
    public void showFloatingWindow(final HomeFloatingWindowBean floatingWindow) {
        if (floatingWindow != null && floatingAdImage != null) {
            Glide.with(mContext).load(floatingWindow.getFloatingImg()).into(floatingAdImage);
            floatingAdImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SkipDispatcher.getInstance().handleQrCode(mContext, floatingWindow.getFloatingImgSkipModel());
                    StatisticsManager.getInstance().logEventWithLabel("event_homepage_balloon", StatisticsManager.getInstance().stripPrefix("event_homepage_balloon"));
                }
            });
        }
    }

    /**
     * Starts locating only if fine location is already granted; it never asks for the permission.
     * A result with an empty latitude or longitude is dropped.
     */
    private void requestLocation() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationHelper = new LocationHelper(getActivity());
            locationHelper.startLocating(new LocationHelper.LocationCallback() {
                @Override
                public void onLocationResult(String latitude, String longitude) {
                    if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                        presenter.updateLocation(getActivity(), latitude, longitude);
                    }
                }
            });
        }
    }

    public void showFamilyFmList(List<HomeBoardBaseBean> boardList) {
    }


    /**
     * Used by the playlist popup, whose list is already audioPlaylist, so only the index changes.
     * On mobile data with the 4G setting off and nothing playing, the tip popup decides; any other
     * case starts at once.
     */
    private void playSelectedAudio(int index) {
        selectedAudioIndex = index;
        needsPlayConfirm = true;
        if (NetworkUtils2.isMobileNetwork(mContext) && !AppPreferences.getInstance().isSettingAudioPlay4g() && !AudioPlayerManager.getInstance().isPlaying()) {
            showAudioNetworkTip();
        } else {
            startPlayback();
        }
    }

    /**
     * Copies the entries into audioPlaylist and selects index, then plays or shows the network tip
     * under the same rule as playSelectedAudio. A null list or an index past the end is ignored:
     * with 5 entries, index 5 changes nothing, index 4 plays the last.
     */
    private void updatePlaylist(List<HomeFamilyFMItemBean> list, int index) {
        if (audioPlaylist == null) {
            audioPlaylist = new ArrayList<>();
        }
        if (list != null && list.size() > index) {
            audioPlaylist.clear();
            audioPlaylist.addAll(list);
            selectedAudioIndex = index;
            needsPlayConfirm = true;
            if (NetworkUtils2.isMobileNetwork(mContext) && !AppPreferences.getInstance().isSettingAudioPlay4g() && !AudioPlayerManager.getInstance().isPlaying()) {
                showAudioNetworkTip();
            } else {
                startPlayback();
            }
        }
    }

    public void showRemindBoards(List<HomeBoardBaseBean> boards) {
    }

    /**
     * Refreshes shared caches after a project change or pull refresh; rooms are fetched only for a
     * logged-in user.
     */
    private void loadStartupData() {
        WebManager.cacheWhiteUrlFromServer();
        if (UserCache.isLoggedIn()) {
            RoomBindingManager.getInstance().fetchRooms();
        }
        OpenDoorBlueToothManager.getInstance().commitUserHistoryPassLog(mContext);
        OpenDoorBlueToothManager.getInstance().updataSDKRoomInfos(mContext);
        OpenDoorBlueToothManager.getInstance().getOpenDoorAniZip();
        UserCache.refreshProjectConcats(mContext);
        headerLoader.getFasterEntries(UserCache.getProjectId2(), null);
    }

    /**
     * Returns early if the selected index is past the end of the list. The manager receives the
     * whole list plus the start index; then the first entry still marked playing is cleared and
     * the selected one is marked, e.g. index 2 of 3 marks the third item, and the bar and open
     * popup are refreshed to match.
     */
    private void startPlayback() {
        if (audioPlaylist.size() <= selectedAudioIndex) {
            return;
        }
        showAudioBar();
        audioFinished = false;
        currentAudioIndex = selectedAudioIndex;
        AudioPlayerManager.getInstance().setPlayList(getActivity(), audioPlaylist, currentAudioIndex);
        // The loop stops at the first playing entry, so it relies on at most one entry being
        // flagged at a time.
        Iterator<HomeFamilyFMItemBean> it = audioPlaylist.iterator();
        while (it.hasNext()) {
            AudioInfoBean entry = it.next();
            if (entry.isPlaying()) {
                entry.setPlaying(false);
                break;
            }
        }
        audioPlaylist.get(currentAudioIndex).setPlaying(true);
        audioPlayerView.showPauseIcon();
        audioPlayerView.setTitle(audioPlaylist.get(currentAudioIndex).getTitle());
        audioPlayerView.setImage(audioPlaylist.get(currentAudioIndex).getCoverImgUrl());
        if (audioListPopup != null) {
            audioListPopup.refresh();
        }
    }

    /**
     * Moves the bar only when the playBarHidden state changes, so a run of scroll events in one
     * direction starts one animation. Scrolling from y 300 to 340 gives delta 40 and slides the
     * bar down by its height plus 200 px; scrolling back up returns it, and reaching y 0 always
     * shows it.
     */
    private void animateAudioBarOnScroll(int newY, int oldY) {
        if (audioPlayerView.getVisibility() == View.VISIBLE) {
            int scrollDelta = newY - oldY;
            if (scrollDelta > 0 && playBarHidden) {
                playBarHidden = false;
                audioPlayerView.animate().translationY(audioPlayerView.getHeight() + 200);
            } else if (scrollDelta < 0 && !playBarHidden) {
                playBarHidden = true;
                audioPlayerView.animate().translationY(0);
            }
            if (newY == 0) {
                audioPlayerView.animate().translationY(0);
                playBarHidden = true;
            }
        }
    }

    /**
     * Same scroll rule as the audio bar, but sideways: scrolling down slides the image right by
     * its measured width plus 200 px over 500 ms, and scrolling up or reaching the top returns it
     * with the default duration.
     */
    private void animateSideAdOnScroll(int newY, int oldY) {
        if (floatingAdImage.getVisibility() == View.VISIBLE) {
            int scrollDelta = newY - oldY;
            if (scrollDelta > 0 && sideAdHidden) {
                sideAdHidden = false;
                floatingAdImage.animate().translationX(floatingAdImage.getMeasuredWidth() + 200).setDuration(500);
            } else if (scrollDelta < 0 && !sideAdHidden) {
                sideAdHidden = true;
                floatingAdImage.animate().translationX(0);
            }
            if (newY == 0) {
                sideAdHidden = true;
                floatingAdImage.animate().translationX(0);
            }
        }
    }


    /**
     * Only acts on a visible bar: resets the icon, hides the bar, redraws the blur layer behind it
     * and stops playback.
     */
    private void hideAudioPlayer() {
        if (audioPlayerView.getVisibility() == View.VISIBLE) {
            audioPlayerView.showPlayIcon();
            audioPlayerView.setVisibility(View.GONE);
            audioBlurLayout.updateBlur();
            AudioPlayerManager.getInstance().stop();
        }
    }

    /**
     * The popup and its listener are built once and reused, so the three choices read
     * needsPlayConfirm and audioFinished at tap time, not when the popup was made.
     */
    private void showAudioNetworkTip() {
        if (audioTipPopup == null) {
            audioTipPopup = new AudioNetworkChoicePopupWindow(mContext);
            audioTipPopup.setChoiceListener(new AudioNetworkChoicePopupWindow.NetworkChoiceListener() {
                @Override
                public void onOncePlay() {
                    StatisticsManager.getInstance().logEventWithLabel("event_homePage_playIF_play", StatisticsManager.getInstance().stripPrefix("event_homePage_playIF_play"));
                    // Same branches as the bar's play button: a pending selection starts fresh, a
                    // finished track restarts at currentAudioIndex, otherwise playback toggles.
                    // After onNetWorkChange has paused playback, the toggle resumes it.
                    if (needsPlayConfirm) {
                        startPlayback();
                        needsPlayConfirm = false;
                    } else if (audioFinished) {
                        AudioPlayerManager.getInstance().playAt(currentAudioIndex);
                    } else {
                        if (AudioPlayerManager.getInstance().isPlaying()) {
                            AudioPlayerManager.getInstance().pause();
                        } else {
                            AudioPlayerManager.getInstance().play();
                        }
                    }
                    audioPlayerView.setPlayState(true);
                }

                @Override
                public void onAlwaysPlay() {
                    StatisticsManager.getInstance().logEventWithLabel("event_homePage_playIF_alwaysplay", StatisticsManager.getInstance().stripPrefix("event_homePage_playIF_alwaysplay"));
                    // Saving the setting makes later mobile-network checks skip the tip, then the
                    // one-time path runs the actual play.
                    AppPreferences.getInstance().setSettingAudioPlay4g(true);
                    onOncePlay();
                    ToastUtils2.showCustomToastWidth(mContext, getString(R.string.audio_play_4g_tip), (int) getResources().getDimension(R.dimen.dd_dimen_410px));

                }

                @Override
                public void onNonePlay() {
                    StatisticsManager.getInstance().logEventWithLabel("event_homePage_playIF_noPlay", StatisticsManager.getInstance().stripPrefix("event_homePage_playIF_noPlay"));
                    ToastUtils2.showCustomToastWidth(mContext, getString(R.string.audio_play_off_tip), (int) getResources().getDimension(R.dimen.dd_dimen_150px));
                    // Dropping the pending selection means a later play tap toggles the existing
                    // track instead of starting the dropped one.
                    needsPlayConfirm = false;
                }

            });
        }
        audioTipPopup.showAtLocation(propertyTv, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Puts the bar back at translationY 0 and sets playBarHidden to match, so the scroll logic
     * starts from the on-screen state.
     */
    private void showAudioBar() {
        audioPlayerView.animate().translationY(0);
        playBarHidden = true;
        audioPlayerView.setVisibility(View.VISIBLE);
        audioBlurLayout.updateBlur();
    }

    /**
     * Restarts the banner's auto scroll, found with view type 16, when the adapter reports a
     * banner position of zero or more.
     */
    private void resumeBoardHolder() {
        if (boardAdapter.getBannerPosition() >= 0) {
            RecyclerView.ViewHolder holder = ViewHolderUtils.findViewHolder(boardRecyclerView, boardAdapter.getBannerPosition(), 16);
            if (holder != null && holder instanceof BannerHolder) {
                ((BannerHolder) holder).startAutoScroll();
            }
        }
    }

    private void pauseBoardHolder() {
        if (boardAdapter.getBannerPosition() >= 0) {
            RecyclerView.ViewHolder holder = ViewHolderUtils.findViewHolder(boardRecyclerView, boardAdapter.getBannerPosition(), 16);
            if (holder != null && holder instanceof BannerHolder) {
                ((BannerHolder) holder).stopAutoScroll();
            }
        }
    }

    @Override
    public void showSignInEntry(HomeSignInBean mainSignInBean) {
        ((MainActivity) getActivity()).mainSignInBean = mainSignInBean;
    }

    @Override
    public void hideRefreshing() {
        if (refreshScrollView != null) {
            refreshScrollView.onRefreshComplete();
        }
    }

    @Override
    public void showSearchKeyword(String searchKeyword) {
        // Stored in a static field of SearchActivity, so the keyword outlives this fragment.
        SearchActivity.searchKeyword = searchKeyword;
    }

    @Override
    public void showTopBoards(List<HomeBoardBaseBean> boards) {
        pendingBoards = boards;
        if (topAdapter != null) {
            topAdapter.setBoards(boards);
        }
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void onFragmentHidden() {
    }

    public void showEmptyState() {
    }

    @Override
    public void changeProject() {
        // Only runs inside MainActivity; the title is updated before the activity is told to
        // switch project.
        if (getActivity() instanceof MainActivity) {
            showPropertyName();
            ((MainActivity) getActivity()).changeProject();
        }
    }

    @Override
    protected void getData() {
        // Loads through the presenter when it exists; the property name is shown either way.
        if (presenter != null) {
            presenter.loadHomeData(0);
        }
        showPropertyName();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.home_fragment_v3_old;
    }

    @Override
    protected void initView() {
        propertyTv = (TextView) findViewById(R.id.title_bar_left_property_tv);
        searchTv = (TextView) findViewById(R.id.title_bar_right_search_tv);
        scanTv = (TextView) findViewById(R.id.title_bar_right_scancode_tv);
        messageTv = (TextView) findViewById(R.id.title_bar_right_message_tv);
        nestedScrollView = (QdNestedScrollView) findViewById(R.id.nsv_layout);
        refreshScrollView = (RefreshableScrollView) findViewById(R.id.home_fragment_container);
        topLineView = findViewById(R.id.top_line_view);
        // The top divider starts fully transparent.
        topLineView.getBackground().setAlpha(0);
        boardRecyclerView = (RecyclerView) findViewById(R.id.home_board_ui_rv);
        boardRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        boardAdapter = new HomeBoardAdapter(mContext, fmPlayListener);
        boardRecyclerView.setAdapter(boardAdapter);
        topRecyclerView = (HomeRecyclerView) findViewById(R.id.rlv_home_top);
        topRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        topAdapter = new HomeBoardAdapter2(mContext);
        topRecyclerView.setAdapter(topAdapter);
        // Links the top list to the pull-to-refresh view and to the outer nested scroll view.
        topRecyclerView.setRefreshableScrollView(refreshScrollView);

        nestedScrollView.setHomeRecyclerView(topRecyclerView);

        audioPlayerView = (AudioPlayerView) findViewById(R.id.home_audio_player);
        audioBlurLayout = (BlurLayout) findViewById(R.id.audio_blur_view);
        floatingAdImage = (ImageView) findViewById(R.id.home_suspend_ad);
        audioBlurLayout.updateBlur();
        // The stored flag is set on both branches, so location is asked for at most once per
        // install: a user who first opens the page logged out never triggers it later.
        if (UserCache.isLoggedIn() && !AppPreferences.getInstance().isHaveChangeFive()) {
            AppPreferences.getInstance().setHaveChangeFive(true);
            requestLocation();
        } else {
            AppPreferences.getInstance().setHaveChangeFive(true);
        }
    }

    @Override
    public void showBoards(List<HomeBoardBaseBean> boards) {
        // Removing by index and stepping i back re-checks the slot that the next item shifts into:
        // [Remind, Remind, Other] goes i 0 remove, i 0 remove, i 0 keep, leaving [Other].
        boardBeans = boards;
        if (pendingRemindRemoval) {
            for (int i = 0; i < boards.size(); i++) {
                if (boards.get(i) instanceof HomeRemindBoardBean) {
                    boards.remove(i);
                    i--;
                }
            }
        }
        // Cleared on every delivery, so one removeRemindBoard call filters only the next list.
        pendingRemindRemoval = false;
        if (boardAdapter != null) {
            boardAdapter.setBoards(boards);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_property_tv:
                StatisticsManager.getInstance().logEventWithLabel("event_homePage_location", StatisticsManager.getInstance().stripPrefix("event_homePage_location"));
                PageNavigator.selectProject(getActivity(), true);
                break;
            case R.id.title_bar_right_search_tv:
                StatisticsManager.getInstance().logEventWithLabel("event_homePage_search", StatisticsManager.getInstance().stripPrefix("event_homePage_search"));
                PageNavigator.openSearch(mContext, searchText);
                break;
            case R.id.title_bar_right_scancode_tv:
                StatisticsManager.getInstance().logEventWithLabel("event_homePage_scan", StatisticsManager.getInstance().stripPrefix("event_homePage_scan"));
                // The camera permission is requested first; after it is granted, PhoneUtil still
                // checks the camera, and if that check fails a short toast is shown instead of the
                // scanner.
                MaterialPermissions.requestActivityPermissionWithCallback(getActivity(), Manifest.permission.CAMERA, new PermissionCallback() {
                    @Override
                    public void onPermissionResultSuccess() {
                        if (PhoneUtil.isCameraAvailable()) {
                            PageNavigator.openScanPlain(mContext);
                        } else {
                            Toast.makeText(mContext, "为保证功能正常使用，请先打开相机权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            case R.id.title_bar_right_message_tv:
                // For a logged-in user the message click time is saved, the red dot cleared and a
                // BooleanState event posted before the message center is opened through
                // checkLoginThen.
                if (UserCache.isLoggedIn()) {
                    AppPreferences.getInstance().setMineTopMsgClick(System.currentTimeMillis());
                    AppPreferences.getInstance().setShowMineTopMsgRed(false);
                    EventBusHelper.getInstance().post2(new BooleanState());
                }
                UserCache.checkLoginThen(mContext, new UserCache.ForwardCallback() {
                    @Override
                    public void onForward() {
                        PageNavigator.openMessageCenter(mContext);
                    }
                });
                break;
        }
    }

    /**
     * Stops audio and clears the player listener because AudioPlayerManager is a singleton that
     * would otherwise keep calling into this fragment's views.
     */
    @Override
    public void onDestroy() {
        EventBusHelper.getInstance().unregister3(this);
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (locationHelper != null) {
            locationHelper.stopLocating();
        }
        AudioPlayerManager.getInstance().stop();
        AudioPlayerManager.getInstance().setPlayerListener(null);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChange(NetworkChangeEvent eventbus) {
        if (eventbus != null && eventbus.getNetworkType() == 0 && AudioPlayerManager.getInstance().isPlaying() && !AppPreferences.getInstance().isSettingAudioPlay4g()) {
            AudioPlayerManager.getInstance().pause();
            showAudioNetworkTip();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Shake-to-open is switched off while the page is paused and back on in onResume.
        com.taldabex.community.global.opendoor.OpenDoorBlueToothManager.closeShaking = true;
        pauseBoardHolder();
        pauseAudioHolder();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // The context is set first because the presenter and the repository created next take it.
        mContext = getActivity();
        presenter = new HomePresenter(this);
        headerLoader = new ManagerRepository(mContext);
        headerLoader.getFasterEntries(UserCache.getProjectId2(), null);
        scrollThreshold = DensityUtil.dip2px(mContext, 140);
        pageStatsParams = StatisticsReporter.getInstance().getExtraParams();
        presenter.loadHobbyConfig();
        loadData();
        // Registration comes last; onDestroy unregisters it.
        EventBusHelper.getInstance().register3(this);
    }

    @Override
    public void onResume() {
        // Reloads only while the home tab is current and the parent has not set skipRefresh; the
        // static currentFragment must be non-null here.
        if (MainActivity.currentFragment.equals("tab_home") && !HomeParentFragment.skipRefresh) {
            loadData();
        }
        super.onResume();
        com.taldabex.community.global.opendoor.OpenDoorBlueToothManager.closeShaking = false;
        resumeBoardHolder();
        resumeAudioHolder();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (pageStatsParams != null) {
            // Records the inherited stayTime value as a string in the page statistics map.
            pageStatsParams.put(StatisticsConstants.ParamKeys.STAY_TIME, "" + stayTime);
        }
    }

    public void loadData() {
    }

    /**
     * Scrolls to the top and shows the spinner, which hideRefreshing ends when data arrives;
     * hiding the player also stops any playback.
     */
    public void refresh() {
        if (refreshScrollView != null) {
            refreshScrollView.getRefreshableView().scrollTo(0, 0);
            refreshScrollView.setRefreshing();
        }
        getData();
        showPropertyName();
        loadStartupData();
        hideAudioPlayer();
    }

    /**
     * Flags the next showBoards delivery to drop remind boards, then removes the item at the
     * adapter's recommend position from the current list at once, but only when that position is
     * inside the list.
     */
    public void removeRemindBoard() {
        pendingRemindRemoval = true;
        presenter.syncSysTime();
        if (boardAdapter.getRecommendPosition() >= 0 && boardBeans != null && boardBeans.size() > boardAdapter.getRecommendPosition()) {
            boardBeans.remove(boardAdapter.getRecommendPosition());
            boardAdapter.notifyItemRemoved(boardAdapter.getRecommendPosition());

        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void setListener() {
        propertyTv.setOnClickListener(this);
        searchTv.setOnClickListener(this);
        scanTv.setOnClickListener(this);
        messageTv.setOnClickListener(this);
        // Pull to refresh reloads the home data plus property, dictionary, startup caches and
        // intercom devices, and closes the audio bar.
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getData();
                ProjectPropertyManager.getInstance().requestProperties();
                AppDictionaryManager.getInstance().fetchDictionary();
                loadStartupData();
                CloudIntercomHelper.getInstance().syncDevices();
                hideAudioPlayer();
            }
        });
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                animateAudioBarOnScroll(scrollY, oldScrollY);
                animateSideAdOnScroll(scrollY, oldScrollY);
            }
        });
        audioPlayerView.setOnAudioClickListener(new AudioPlayerView.AudioClickListener() {
            @Override
            public void onPlayClicked() {
                if (!AudioPlayerManager.getInstance().isPlaying()) {
                    // Logged before the toggle, so the event names the action chosen from the
                    // state at tap time.
                    StatisticsManager.getInstance().logEventWithLabel("event_homePage_playbar_play", StatisticsManager.getInstance().stripPrefix("event_homePage_playbar_play"));
                } else {
                    StatisticsManager.getInstance().logEventWithLabel("event_homePage_playbar_stop", StatisticsManager.getInstance().stripPrefix("event_homePage_playbar_stop"));
                }
                // Starting play on mobile data with the 4G setting off goes through the tip popup;
                // pausing never does, since the check needs nothing to be playing.
                if (NetworkUtils2.isMobileNetwork(mContext) && !AppPreferences.getInstance().isSettingAudioPlay4g() && !AudioPlayerManager.getInstance().isPlaying()) {
                    showAudioNetworkTip();
                } else if (audioFinished) {
                    AudioPlayerManager.getInstance().playAt(currentAudioIndex);
                } else {
                    if (AudioPlayerManager.getInstance().isPlaying()) {
                        AudioPlayerManager.getInstance().pause();
                    } else {
                        AudioPlayerManager.getInstance().play();
                    }
                    audioPlayerView.setPlayState(AudioPlayerManager.getInstance().isPlaying());
                }
            }

            @Override
            public void onCloseClicked() {
                StatisticsManager.getInstance().logEventWithLabel("event_homePage_playbar_close", StatisticsManager.getInstance().stripPrefix("event_homePage_playbar_close"));
                // The player is stopped before the bar is hidden. Reopening needs a new playlist
                // start.
                AudioPlayerManager.getInstance().stop();
                audioPlayerView.setVisibility(View.GONE);
                audioBlurLayout.updateBlur();
            }

            @Override
            public void onListClicked() {
                StatisticsManager.getInstance().logEventWithLabel("event_homePage_playbar_list", StatisticsManager.getInstance().stripPrefix("event_homePage_playbar_list"));
                // The popup is built once, but the list is set again on each open so it shows the
                // current playlist.
                if (audioListPopup == null) {
                    audioListPopup = new AudioListPopupWindow(getActivity());
                    audioListPopup.setItemClickListener(new AudioListAdapter.OnAudioClickListener() {
                        @Override
                        public void onItemClick(HomeFamilyFMItemBean entry, int position) {
                            if (AppVersion.isFastClick()) {
                                return;
                            }
                            Map<String, String> map = new HashMap<>();
                            map.put(TrackingConstants.ParamKeys.contentId, entry.getCode());
                            map.put("title", entry.getTitle());
                            StatisticsManager.getInstance().logEventDetailed("event_homePage_playList_contentTitle",
                                    StatisticsManager.getInstance().stripPrefix("event_homePage_playList_contentTitle"), null, map);
                            playSelectedAudio(position);
                        }
                    });
                }
                audioListPopup.setAudioList(audioPlaylist);
                audioListPopup.showAtLocation(propertyTv, Gravity.BOTTOM, 0, 0);
            }

        });
        AudioPlayerManager.getInstance().setPlayerListener(new AudioPlayerManager.AudioPlayerListener() {
            @Override
            public void onStart() {
                audioPlayerView.showPauseIcon();
                audioFinished = false;
                needsPlayConfirm = false;
            }

            @Override
            public void onPlay() {
                audioPlayerView.setPlayState(true);
            }

            @Override
            public void onPause() {
                audioPlayerView.setPlayState(false);
            }

            @Override
            public void onFinish() {
                audioPlayerView.showPlayIcon();
                audioFinished = true;
            }

            @Override
            public void onComplete(boolean success) {
                audioPlayerView.showPlayIcon();
            }

            @Override
            public void onProgress(float percent) {
                // Values over 100 are not passed to the bar.
                if (percent <= 100.0f) {
                    audioPlayerView.setPlayProgress(percent);
                }
            }

            @Override
            public void onPrepare() {
                audioPlayerView.showPauseIcon();
            }

            @Override
            public void onItemChanged(List<HomeFamilyFMItemBean> playList, int position) {
                Map<String, String> map = new HashMap<>();
                map.put(TrackingConstants.ParamKeys.contentId, playList.get(position).getCode());
                map.put("title", playList.get(position).getTitle());
                StatisticsManager.getInstance().logEventDetailed("event_homePage_playbar_display",
                        StatisticsManager.getInstance().stripPrefix("event_homePage_playbar_display"), null, map);
                currentAudioIndex = position;
                if (!playList.get(position).isPlaying()) {
                    for (HomeFamilyFMItemBean entry : playList) {
                        entry.setPlaying(false);
                    }
                    playList.get(position).setPlaying(true);
                    if (audioListPopup != null) {
                        audioListPopup.refresh();
                    }
                    audioPlayerView.setTitle(playList.get(position).getTitle());
                    audioPlayerView.setImage(playList.get(position).getCoverImgUrl());
                }
            }
        });
    }

}
