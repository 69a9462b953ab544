/*
 * Shows the older home screen: a title bar, a pull-to-refresh scroll area holding a top list and a
 * board list, a bottom audio player and a floating ad. The presenter and data loader are created
 * in onQdCreated, and the presenter then fills the screen through the HomeView callbacks such as
 * showBoards, showTopBoards and showFloatingWindow. A track request from loadAudioList or
 * selectAudioIndex first stores pendingAudioIndex. It then either shows a mobile-data popup or
 * goes to playCurrentAudio, which updates the playing flags in the shared audioList and the player
 * view. Scroll callbacks slide the player and the ad out of view and back, and onPause/onResume
 * stop and restart board auto-scrolling.
 */
package com.taldabex.community.business.home.oldhome;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taldabex.cloud.widget.audio.AudioPlayerClient;
import com.taldabex.cloud.widget.audio.AudioPlayerView;
import com.taldabex.cloud.widget.audio.AudioPopupWindow;
import com.taldabex.cloud.widget.blur.BlurLayout;
import com.taldabex.community.R;
import com.taldabex.community.cache2.AppPreferences;
import com.taldabex.community.common.core.manager.ProjectManager;
import com.taldabex.community.common.func.router.ActivityRouter;
import com.taldabex.community.common.func.analytics.AnalyticsRouter;
import com.taldabex.community.common.core.constants.RequestConstants;
import com.taldabex.community.base.common.statistics.EventTracker;
import com.taldabex.community.utils.LocationHelper;
import com.taldabex.community.utils.NetworkUtils2;
import com.taldabex.community.common.manager.sync.CommunitySyncManager;
import com.taldabex.community.module.common.loader.HomeDataLoader;
import com.taldabex.community.module.home.contract.HomeContract;
import com.taldabex.community.module.home.presenter.HomePresenter;
import com.taldabex.community.publish.ViewHolderUtils;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.home.adapter.listener.BoardListener;
import com.taldabex.community.business.home.adapter.holder.HomeBannerViewHolder;
import com.taldabex.community.business.home.adapter.holder.HomeQualityLifeViewHolder;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeFamilyFMItemBean;
import com.taldabex.community.business.home.bean.board.HomeFloatingWindowBean;
import com.taldabex.community.business.home.bean.board.HomeRemindBoardBean;
import com.taldabex.community.business.home.bean.board.HomeSignInBean;
import com.taldabex.community.business.home.fragment.HomeParentFragment;
import com.taldabex.community.business.search.activity.SearchActivity;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.business.webview.WebManager;
import com.taldabex.community.global.constant.eventbus.MessageReadEvent;
import com.taldabex.community.global.constant.eventbus.NetworkChangeEvent;
import com.taldabex.community.global.func.audio.AudioPlayerManager;
import com.taldabex.community.global.func.widget.HomeRecyclerView;
import com.taldabex.community.global.func.widget.QdNestedScrollView;
import com.taldabex.community.global.opendoor.OpenDoorBlueToothManager;
import com.selvevio.sdk.bus.EventBusHelper;
import com.selvevio.sdk.util.DensityUtil;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 旧版首页
 */
public class OldHomeFragment extends QDBaseFragment implements View.OnClickListener, HomeContract.HomeView {

    /**
     * Created in onQdCreated; getData and onDestroy null-check it because they may run without it,
     * but removeRemindBoard calls it directly.
     */
    HomePresenter presenter;
    TextView propertyTv;
    /**
     * 首页布局滚动scrollview
     */
    private RefreshableScrollView refreshScrollView;
    private TextView searchTv;
    /**
     * 扫描
     */
    private TextView scanCodeTv;
    /**
     * 标题右边信息
     */
    private TextView messageTv;
    private RecyclerView boardRecyclerView;
    private OldHomeBoardRecyAdapter boardAdapter;
    private HomeDataLoader homeLoader;
    private String communityId;
    private View topLineView;

    private int scrollThreshold;

    /**
     * Page parameters taken from AnalyticsRouter; onStop writes the stay time into this map.
     */
    private HashMap<String, String> statsParams;
    /**
     * Passed to the search screen when the search button is tapped; nothing shown here changes it
     * from its initial value.
     */
    private String searchKeyword = "";
    /**
     * board list 集合
     */
    private List<HomeBoardBaseBean> boardList;
    private QdNestedScrollView nestedScrollView;
    private List<HomeBoardBaseBean> topBoardList;
    private HomeRecyclerView topRecyclerView;
    private OldHomeTopRecyclerAdapter topAdapter;
    AudioPlayerView audioPlayerView;
    BlurLayout audioBlurView;
    private ImageView floatingAdView;
    /**
     * Created on the first loadAudioList call and refilled by each later valid call; each item's
     * playing flag is kept in step with the track being played.
     */
    List<HomeFamilyFMItemBean> audioList;
    /**
     * Index of the track actually started; it only takes the value of pendingAudioIndex inside
     * playCurrentAudio, so a request waiting on the popup leaves it unchanged.
     */
    int audioIndex;

    private int pendingAudioIndex;
    /**
     * Set when the user closes the remind board so the next showBoards drops it too; showBoards
     * resets it after one use.
     */
    private boolean remindRemoved = false;
    /**
     * True while the ad sits at its resting position; onFloatingAdScroll uses it so each slide
     * animation starts only once per direction change.
     */
    private boolean floatingAdShown = true;
    /**
     * True while the player is at translationY 0; onAudioPlayerScroll and showAudioPlayer keep it
     * in step with the animation target.
     */
    private boolean audioPlayerExpanded;
    boolean audioPending;
    boolean audioPrepared;
    /**
     * Optional client told about playback starts; it is null-checked before use.
     */
    AudioPlayerClient audioPlayer;
    private AudioPopupWindow audioPopup;
    private LocationHelper locationHelper;

    /**
     * Built at field initialization so it already exists when initView hands it to the board
     * adapter.
     */
    private BoardListener boardItemListener = new HomeBoardItemListener(this);

    @Override
    public void showServiceBoards(List<HomeBoardBaseBean> beans) {
    }

    @Override
    public void onLoadFinished() {
    }

    /**
     * 恢复
     */
    private void resumeBanner() {
        // A negative banner position means the current board list has no banner row.
        if (boardAdapter.getBannerPosition() >= 0) {
            RecyclerView.ViewHolder viewHolder = ViewHolderUtils.findViewHolder(boardRecyclerView, boardAdapter.getBannerPosition(), 16);
            // The holder is null when that row is not laid out; the instanceof test also keeps
            // other row types from being cast.
            if (viewHolder != null && viewHolder instanceof HomeBannerViewHolder) {
                ((HomeBannerViewHolder) viewHolder).startAutoScroll();
            }
        }
    }

    private void resumeQualityLife() {
        if (boardAdapter.getQualityLifePosition() >= 0) {
            RecyclerView.ViewHolder viewHolder = ViewHolderUtils.findViewHolder(boardRecyclerView, boardAdapter.getQualityLifePosition(), 8);
            if (viewHolder != null && viewHolder instanceof HomeQualityLifeViewHolder) {
                ((HomeQualityLifeViewHolder) viewHolder).startAutoScroll();
            }
        }
    }

    /**
     * Acts only while the player is visible (0 is View.VISIBLE). It stops the view, hides it and
     * refreshes the blur. It also releases the shared AudioPlayerManager, so playback ends as well
     * as the UI.
     */
    final void hideAudioPlayer() {
        if (audioPlayerView.getVisibility() == 0) {
            audioPlayerView.stop();
            audioPlayerView.setVisibility(View.GONE);
            // The blur is recomputed because the layer under it changed when the player
            // disappeared.
            audioBlurView.updateBlur();
            AudioPlayerManager.getInstance().release();
        }

    }

    /**
     * Mirror of resumeBanner, called from onPause so the banner does not keep scrolling while the
     * fragment is paused.
     */
    private void pauseBanner() {
        if (boardAdapter.getBannerPosition() >= 0) {
            RecyclerView.ViewHolder viewHolder = ViewHolderUtils.findViewHolder(boardRecyclerView, boardAdapter.getBannerPosition(), 16);
            if (viewHolder != null && viewHolder instanceof HomeBannerViewHolder) {
                ((HomeBannerViewHolder) viewHolder).stopAutoScroll();
            }
        }
    }

    private void pauseQualityLife() {
        if (boardAdapter.getQualityLifePosition() >= 0) {
            RecyclerView.ViewHolder viewHolder = ViewHolderUtils.findViewHolder(boardRecyclerView, boardAdapter.getQualityLifePosition(), 8);
            if (viewHolder != null && viewHolder instanceof HomeQualityLifeViewHolder) {
                ((HomeQualityLifeViewHolder) viewHolder).stopAutoScroll();
            }
        }
    }

    private void updatePropertyName() {
        String property = ProjectManager.getCommunityName();
        propertyTv.setText(property);
    }

    /**
     * Both the title update and the MainActivity refresh happen only when the host is
     * MainActivity; otherwise nothing changes.
     */
    @Override
    public void onCommunityChanged() {
        if (getActivity() instanceof MainActivity) {
            updatePropertyName();
            ((MainActivity) getActivity()).updateCommunity();
        }
    }

    @Override
    public void onRefreshComplete() {
        // Null-checked because the presenter may report completion before initView has found the
        // view.
        if (refreshScrollView != null) {
            refreshScrollView.onRefreshComplete();
        }
    }

    private void requestLocation() {
        // Location is started only if permission was already granted; this method never asks for
        // it.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationHelper = new LocationHelper(getActivity());
            locationHelper.start(new LocationResultListener(this));
        }
    }

    /**
     * Called from refresh. It reloads server data, syncs community data only for logged-in users,
     * pushes and pulls door-access data, and reloads home data for the current community.
     */
    final void initAppData() {
        WebManager.cacheWhiteUrlFromServer();
        if (ProjectManager.isLogin()) {
            CommunitySyncManager.getInstance().sync();
        }
        OpenDoorBlueToothManager.getInstance().commitUserHistoryPassLog(mContext);
        OpenDoorBlueToothManager.getInstance().updataSDKRoomInfos(mContext);
        OpenDoorBlueToothManager.getInstance().getOpenDoorAniZip();
        ProjectManager.syncUserInfo(mContext);
        homeLoader.load(ProjectManager.getCommunityId(), null);
    }

    /**
     * Casts the host without a check, so this must only run while the fragment sits in
     * MainActivity.
     */
    @Override
    public void showSignIn(HomeSignInBean homeSignInBean) {
        ((MainActivity) getActivity()).signInBean = homeSignInBean;
    }

    final void playCurrentAudio() {
        // Guards the upper bound of the requested index: with 3 tracks and pendingAudioIndex 3 it
        // returns without showing or playing anything.
        if (audioList.size() <= pendingAudioIndex) {
            return;
        }
        showAudioPlayer();
        // Order matters: the player is shown and audioIndex committed before playback starts, so
        // the view and flags describe the new track.
        audioPrepared = false;
        audioIndex = pendingAudioIndex;
        AudioPlayerManager.getInstance().play(getActivity(), audioList, audioIndex);
        // Clears only the first item still marked playing, which holds while at most one flag is
        // set at a time.
        for (HomeFamilyFMItemBean localHomeFamilyFMItemBean : audioList) {
            if (localHomeFamilyFMItemBean.isPlaying()) {
                localHomeFamilyFMItemBean.setPlaying(false);
                break;
            }
        }
        audioList.get(audioIndex).setPlaying(true);
        audioPlayerView.start();
        audioPlayerView.setTitle(audioList.get(audioIndex).getTitle());
        audioPlayerView.setImage(audioList.get(audioIndex).getCoverImgUrl());
        // The client is optional; playback and the view update proceed without it.
        if (audioPlayer != null) {
            audioPlayer.onPlay();
        }
    }

    @Override
    protected void getData() {
        if (presenter != null) {
            // Board loading goes through the presenter, whose callbacks later call showBoards and
            // showTopBoards.
            presenter.loadBoards(0);
        }
        updatePropertyName();
    }

    @Override
    public void showFloatingWindow(HomeFloatingWindowBean paramHomeFloatingWindowBean) {
        // A null bean leaves any previous ad image and click listener in place.
        if ((paramHomeFloatingWindowBean != null) && (floatingAdView != null)) {
            Glide.with(mContext).load(paramHomeFloatingWindowBean.getFloatingImg()).into(floatingAdView);
            floatingAdView.setOnClickListener(new FloatingAdClickListener(this, paramHomeFloatingWindowBean));
        }
    }

    @Override
    protected int getQdContentView() {
        return R.layout.home_fragment_v3_old;
    }

    @Override
    protected void initView() {
        propertyTv = (TextView) findViewById(R.id.title_bar_left_property_tv);
        searchTv = (TextView) findViewById(R.id.title_bar_right_search_tv);
        scanCodeTv = (TextView) findViewById(R.id.title_bar_right_scancode_tv);
        messageTv = (TextView) findViewById(R.id.title_bar_right_message_tv);
        nestedScrollView = (QdNestedScrollView) findViewById(R.id.nsv_layout);
        refreshScrollView = (RefreshableScrollView) findViewById(R.id.home_fragment_container);
        topLineView = findViewById(R.id.top_line_view);
        // The divider line starts fully transparent.
        topLineView.getBackground().setAlpha(0);

        boardRecyclerView = (RecyclerView) findViewById(R.id.home_board_ui_rv);
        boardRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        boardAdapter = new OldHomeBoardRecyAdapter(mContext, boardItemListener);
        boardRecyclerView.setAdapter(boardAdapter);

        topRecyclerView = (HomeRecyclerView) findViewById(R.id.rlv_home_top);
        topRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        topAdapter = new OldHomeTopRecyclerAdapter(mContext);
        topRecyclerView.setAdapter(topAdapter);
        // The top list and the scroll views are linked both ways: the top list gets the
        // refreshable view and the nested scroll view gets the top list.
        topRecyclerView.setRefreshableScrollView(refreshScrollView);

        nestedScrollView.setHomeRecyclerView(topRecyclerView);

        audioPlayerView = (AudioPlayerView) findViewById(R.id.home_audio_player);
        audioBlurView = (BlurLayout) findViewById(R.id.audio_blur_view);

        floatingAdView = (ImageView) findViewById(R.id.home_suspend_ad);

        // Initial blur pass so the blur layer is drawn before any audio is shown.
        audioBlurView.updateBlur();

        //只用会获取一次城市名：
        if (ProjectManager.isLogin() && !AppPreferences.getInstance().isLocationRequested()) {
            // The flag is set in both branches, so the location request happens at most once. A
            // user who is not logged in at that point never triggers it later.
            AppPreferences.getInstance().setLocationRequested(true);
            requestLocation();
        } else {
            AppPreferences.getInstance().setLocationRequested(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Each title-bar button logs a tracking event before it acts.
        switch (v.getId()) {
            case R.id.title_bar_left_property_tv:
                EventTracker.getInstance().onEvent("event_homePage_location", EventTracker.getInstance().getEventLabel("event_homePage_location"));
                //切换地址
                ActivityRouter.toSelectCommunity(getActivity(), true);
                break;
            case R.id.title_bar_right_search_tv:
                EventTracker.getInstance().onEvent("event_homePage_search", EventTracker.getInstance().getEventLabel("event_homePage_search"));
                //跳转搜索
                ActivityRouter.toSearch(mContext, searchKeyword);
                break;
            case R.id.title_bar_right_scancode_tv:
                EventTracker.getInstance().onEvent("event_homePage_scan", EventTracker.getInstance().getEventLabel("event_homePage_scan"));
                // Scanning waits on the camera permission; CameraPermissionCallback handles the
                // result.
                MaterialPermissions.request(getActivity(), Manifest.permission.CAMERA, new CameraPermissionCallback(this));
                break;
            case R.id.title_bar_right_message_tv:
                // For a logged-in user, the read time is recorded, the new-message flag is cleared
                // and a MessageReadEvent is posted. The login check below runs in every case and
                // continues through MessageLoginCallback.
                if (ProjectManager.isLogin()) {
                    AppPreferences.getInstance().setMessageReadTime(System.currentTimeMillis());
                    AppPreferences.getInstance().setHasNewMessage(false);
                    EventBusHelper.getInstance().post(new MessageReadEvent());
                }

                ProjectManager.checkLogin(mContext, new MessageLoginCallback(this));
                break;
            default:
                break;
        }
    }

    /**
     * Teardown order: stop receiving events, end the presenter, stop locating, then release the
     * shared audio player even if nothing was played.
     */
    @Override
    public void onDestroy() {
        EventBusHelper.getInstance().unregister(this);
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (locationHelper != null) {
            locationHelper.stopLocating();
        }
        AudioPlayerManager.getInstance().release();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChange(NetworkChangeEvent event) {
        // Runs on the main thread. It pauses only when the event reports type 0, audio is playing
        // and mobile-data audio is not allowed, then asks the user through the popup.
        if (event != null && event.getNetworkType() == 0
                && AudioPlayerManager.getInstance().isPlaying() && !AppPreferences.getInstance().isMobileAudioAllowed()) {
            AudioPlayerManager.getInstance().pause();
            showAudioPopup();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Static flag shared with the door-access manager; onResume sets it back to false.
        OpenDoorBlueToothManager.closeShaking = true;
        pauseBanner();
        pauseQualityLife();
    }

    @Override
    protected void onQdCreated(Bundle paramBundle) {
        // mContext must be set first because the loader, the dp conversion and later popups use
        // it.
        mContext = getActivity();
        presenter = new HomePresenter(this);
        homeLoader = new HomeDataLoader(mContext);
        homeLoader.load(ProjectManager.getCommunityId(), null);
        // 140 dp converted to pixels for this device.
        scrollThreshold = DensityUtil.dp2px(mContext, 140.0F);
        statsParams = AnalyticsRouter.getInstance().getPageParams();
        presenter.start();
        setStatusBarColor();
        // Registration makes onNetWorkChange receive NetworkChangeEvent posts; onDestroy
        // unregisters.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public void onResume() {
        // The status bar colour is reapplied only when the home tab is current and the parent has
        // not asked to skip the next refresh.
        if (MainActivity.currentTab.equals("tab_home") && !HomeParentFragment.skipNextRefresh) {
            setStatusBarColor();
        }
        super.onResume();
        OpenDoorBlueToothManager.closeShaking = false;
        resumeBanner();
        resumeQualityLife();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (statsParams != null) {
            // stayTime comes from the base class and is stored as a string.
            statsParams.put(RequestConstants.ApiConstants.ParamKeys.STAY_TIME, stayTime + "");
        }
    }

    /**
     * 上滑时隐藏播放器，下滑或回到顶部时显示
     */
    final void onAudioPlayerScroll(int paramInt1, int paramInt2) {
        // paramInt1 minus paramInt2 gives the scroll direction. Going from 300 to 350 gives 50,
        // and an expanded player slides down by its height plus 200 px. Going from 350 to 300
        // gives -50 and slides it back.
        if (audioPlayerView.getVisibility() == View.VISIBLE) {
            int i = paramInt1 - paramInt2;
            if ((i > 0) && (audioPlayerExpanded)) {
                audioPlayerExpanded = false;
                audioPlayerView.animate().translationY(200 + audioPlayerView.getHeight());
            } else if ((i < 0) && (!audioPlayerExpanded)) {
                audioPlayerExpanded = true;
                audioPlayerView.animate().translationY(0.0F);
            }

            // Reaching the very top forces the player back whatever the last direction was.
            if (paramInt1 == 0) {
                audioPlayerView.animate().translationY(0.0F);
                audioPlayerExpanded = true;
            }
        }
    }

    /**
     * Scrolls to the top, shows the refresh indicator and reloads boards, the community name and
     * app data. It also hides the player, which releases playback.
     */
    public void refresh() {
        if (refreshScrollView != null) {
            refreshScrollView.getRefreshableView().scrollTo(0, 0);
            refreshScrollView.setRefreshing();
        }
        getData();
        updatePropertyName();
        initAppData();
        hideAudioPlayer();
    }

    /**
     * 设置状态栏色
     */
    public void setStatusBarColor() {
        // The immersion bar must be enabled before mImmersionBar is configured here.
        setImmersionBarEnable(true);
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.color_FFB932).init();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void setListener() {
        // All four title-bar buttons share this fragment's onClick.
        propertyTv.setOnClickListener(this);
        searchTv.setOnClickListener(this);
        scanCodeTv.setOnClickListener(this);
        messageTv.setOnClickListener(this);
        // 下拉刷新
        refreshScrollView.setOnRefreshListener(new HomeRefreshListener(this));
        //滑动监听：
        nestedScrollView.setOnScrollChangeListener(new HomeScrollChangeListener(this));
        //播放器监听
        audioPlayerView.setOnAudioClickListener(new AudioClickListener(OldHomeFragment.this));
        AudioPlayerManager.getInstance().setPlayStatusListener(new AudioPlayStatusListener(this));
    }

    /**
     * Resets translation and the expanded flag so a player that had slid away is fully visible
     * again.
     */
    private void showAudioPlayer() {
        audioPlayerView.animate().translationY(0.0F);
        audioPlayerExpanded = true;
        audioPlayerView.setVisibility(View.VISIBLE);
        audioBlurView.updateBlur();
    }

    /**
     * Sets the flag so the next showBoards also drops the remind board. It tells the presenter,
     * then removes the row locally.
     */
    public void removeRemindBoard() {
        this.remindRemoved = true;
        presenter.closeRemindBoard();
        // The removal is skipped when the adapter reports no remind row (negative position) or the
        // position is past the end of boardList.
        if ((boardAdapter.getRcPosition() >= 0) && (this.boardList != null) && (this.boardList.size() > boardAdapter.getRcPosition())) {
            this.boardList.remove(this.boardAdapter.getRcPosition());
            this.boardAdapter.notifyItemRemoved(this.boardAdapter.getRcPosition());
        }
    }

    @Override
    public void showBoards(List<HomeBoardBaseBean> boards) {
        // Keeps a reference to the presenter's list; the filtering below changes that same list in
        // place.
        this.boardList = boards;

        // 提醒板块已被关闭时不再显示
        if (remindRemoved) {
            for (int i = 0; i < boards.size(); i++) {
                if (boards.get(i) instanceof HomeRemindBoardBean) {
                    // The i-- step re-checks the index that just shifted down. In [A, Remind,
                    // Remind, B], removing at 1 moves the second Remind to 1, and it is removed on
                    // the next pass.
                    boards.remove(i);
                    i--;
                }
            }
        }
        this.remindRemoved = false;

        // The adapter is null before initView, and then the list is only stored.
        if (this.boardAdapter != null) {
            boardAdapter.setBoards(boards);
        }
    }

    public void refreshImmersionBar() {
        if (mImmersionBar != null) {
            mImmersionBar.fitsSystemWindows(true).init();
        }
    }

    @Override
    public void showFloorBoards(List<HomeBoardBaseBean> boards) {
    }

    @Override
    public void showTopBoards(List<HomeBoardBaseBean> boards) {
        // Stored, then pushed to the top adapter if the view exists.
        this.topBoardList = boards;
        if (topAdapter != null) {
            topAdapter.setBoardList(boards);
        }
    }

    /**
     * Does nothing unless beans is non-null and index is inside it. A valid call copies the tracks
     * into the fragment's own list and records the request.
     */
    final void loadAudioList(List<HomeFamilyFMItemBean> beans, int index) {
        if (audioList == null) {
            audioList = new ArrayList<>();
        }

        if (beans != null && beans.size() > index) {
            audioList.clear();
            audioList.addAll(beans);
            pendingAudioIndex = index;
            audioPending = true;
            // The popup appears only on a mobile network when mobile-data audio is not allowed and
            // nothing is playing. Otherwise the track plays at once.
            if (NetworkUtils2.isMobileNetwork(mContext) && !AppPreferences.getInstance().isMobileAudioAllowed() && !AudioPlayerManager.getInstance().isPlaying()) {
                showAudioPopup();
            } else {
                playCurrentAudio();
            }
        }
    }

    final void showAudioPopup() {
        // The popup is created once and reused on later calls.
        if (audioPopup == null) {
            audioPopup = new AudioPopupWindow(mContext);
            audioPopup.setOnPopupClickListener(new AudioPopupClickListener(this));
        }

        // Anchored to the title text view only for its window; it shows at the bottom of the
        // screen.
        audioPopup.showAtLocation(propertyTv, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Like loadAudioList but keeps the current list; the upper bound is checked only later in
     * playCurrentAudio.
     */
    final void selectAudioIndex(int position) {
        pendingAudioIndex = position;
        audioPending = true;
        if (NetworkUtils2.isMobileNetwork(mContext) && !AppPreferences.getInstance().isMobileAudioAllowed() && !AudioPlayerManager.getInstance().isPlaying()) {
            showAudioPopup();
        } else {
            playCurrentAudio();
        }
    }

    @Override
    public void setCommunityId(String id) {
        communityId = id;
    }

    @Override
    public void setHotKeyword(String keyword) {
        // Written to a static field on SearchActivity, so it is shared by every search screen.
        SearchActivity.hotKeyword = keyword;
    }

    /**
     * 上滑时悬浮广告移出屏幕，下滑或回到顶部时移回
     */
    final void onFloatingAdScroll(int paramInt1, int paramInt2) {
        // Same direction test as onAudioPlayerScroll, but the ad slides right by its measured
        // width plus 200 px over 500 ms. The return uses the default duration.
        if (floatingAdView.getVisibility() == View.VISIBLE) {
            int i = paramInt1 - paramInt2;
            if ((i > 0) && (floatingAdShown)) {
                floatingAdShown = false;
                floatingAdView.animate().translationX(floatingAdView.getMeasuredWidth() + 200).setDuration(500L);
            } else if ((i < 0) && (!floatingAdShown)) {
                floatingAdShown = true;
                floatingAdView.animate().translationX(0.0F);
            }

            if (paramInt1 == 0) {
                floatingAdShown = true;
                floatingAdView.animate().translationX(0.0F);
            }
        }
    }
}
