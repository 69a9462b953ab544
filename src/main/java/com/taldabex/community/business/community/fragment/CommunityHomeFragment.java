/*
 * Builds the community home screen as a pull-to-refresh scroll view holding five child fragments
 * (banner, chat, post, activity, topic) plus an empty-state fragment. It acts as the view for
 * CommunityHomePresenter. Loading starts from getData, from a pull-down gesture, or from any of
 * three EventBus events, and every one of these paths ends in presenter.loadData. The show methods
 * of the view contract pass each board to the matching child fragment, and the remaining contract
 * methods toggle the refresh indicator and the empty layout. The presenter and the EventBus
 * registration are set up in onQdCreated and released in onDestroy.
 */
package com.taldabex.community.business.community.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.contract.CommunityHomeContract;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.business.community.bean.board.ActivityBoard;
import com.taldabex.community.business.community.bean.board.BannerBoard;
import com.taldabex.community.business.community.bean.board.ChoicenessBoard;
import com.taldabex.community.business.community.bean.board.GroupChatBoard;
import com.taldabex.community.business.community.bean.board.InteractBoard;
import com.taldabex.community.business.community.bean.board.NewsBoard;
import com.taldabex.community.business.community.presenter.CommunityHomePresenter;
import com.taldabex.community.business.community.fragment.common.CommunityEmptyFragment;
import com.taldabex.community.business.community.fragment.home.CommunityActiveFragment;
import com.taldabex.community.business.community.fragment.home.CommunityBannerFragment;
import com.taldabex.community.business.community.fragment.home.CommunityChatFragment;
import com.taldabex.community.business.community.fragment.home.CommunityPostFragment;
import com.taldabex.community.business.community.fragment.home.CommunityTopicFragment;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.constant.eventbus.CommunityHomeRefreshEvent;
import com.taldabex.community.global.constant.eventbus.LogoutEvent;
import com.taldabex.community.global.constant.eventbus.ProjectChangeEvent;
import com.selvevio.sdk.eventbus.EventBusHelper;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityHomeFragment extends QDBaseFragment
        implements CommunityHomeContract.CommunityHomeView, PullToRefreshBase.OnRefreshListener<ScrollView> {

    /**
     * Built with this fragment as its view, and every data load goes through it.
     */
    private CommunityHomePresenter presenter;
    private RefreshableScrollView   refreshScrollView;
    private RelativeLayout          refreshContainer;//最外层包含的layout
    private LinearLayout            homeLayout;//内部包含的layout
    private LinearLayout            heightCountLayout;//计算高度布局

    /**
     * Swapped with homeLayout by showEmptyView and hideEmptyView, which always change both
     * visibilities together.
     */
    private RelativeLayout emptyLayout;

    /**
     * Child fragments are created in initView, and the show methods call into them, so those
     * methods need initView to have run first.
     */
    private CommunityBannerFragment  bannerFragment;
    private CommunityPostFragment    postFragment;
    private CommunityActiveFragment  activeFragment;
    private CommunityTopicFragment   topicFragment;
    private CommunityChatFragment    chatFragment;

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_home;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Passes itself so the presenter can reach the view methods below.
        presenter = new CommunityHomePresenter(this);

        // Registers the @Subscribe methods at the end of the class; the matching unregister is in
        // onDestroy.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    protected void initView() {
        refreshScrollView = (RefreshableScrollView) findViewById(R.id.community_home_refresh_scrollView);
        refreshContainer = (RelativeLayout) findViewById(R.id.comment_home_refresh_container);
        heightCountLayout = (LinearLayout) findViewById(R.id.community_home_height_count_layout);

        // Only pull-down refresh is enabled, and onRefresh handles it.
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        homeLayout = (LinearLayout) findViewById(R.id.community_home_layout);
        emptyLayout = (RelativeLayout) findViewById(R.id.community_empty_layout);

        bannerFragment = new CommunityBannerFragment();
        // commitAllowingStateLoss lets the transaction commit even after the fragment's state has
        // been saved, at the cost of that change being lost if the state is later restored.
        getChildFragmentManager().beginTransaction().replace(R.id.community_home_banner_frame, bannerFragment).commitAllowingStateLoss();

        chatFragment = new CommunityChatFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.community_home_chat_frame, chatFragment).commitAllowingStateLoss();

        postFragment = new CommunityPostFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.community_home_social_frame,postFragment).commitAllowingStateLoss();

        activeFragment = new CommunityActiveFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.community_home_activity_frame,activeFragment).commitAllowingStateLoss();

        topicFragment = new CommunityTopicFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.community_home_topic_frame, topicFragment).commitAllowingStateLoss();

        // The empty-state fragment is not kept in a field; it is created with the POSTS_OTHER
        // type.
        getChildFragmentManager().beginTransaction().replace(R.id.community_home_empty_frame, CommunityEmptyFragment.newInstance(CommunityEnums.EmptyViewType.POSTS_OTHER)).commitAllowingStateLoss();
    }

    @Override
    protected void setListener() {
        refreshScrollView.setOnRefreshListener(this);
    }

    @Override
    protected void getData() {
        presenter.loadData();
    }

    /**
     * 重新加载首页数据
     */
    public void reloadData() {
        // Skips the load when the fragment is not attached, for example when an EventBus event
        // arrives before the fragment is added or after it is removed.
        if (!isAdded()) {
            return;
        }
        getData();
    }

    @Override
    public void showLoading() {
        // Avoids setting the indicator again when a pull-down has already started the refresh.
        if(!refreshScrollView.isRefreshing()){
            refreshScrollView.setRefreshing(true);
        }
    }

    @Override
    public void hideLoading() {
        // Only completes a refresh that is running, so a second hideLoading call does nothing.
        if(refreshScrollView.isRefreshing()) {
            refreshScrollView.onRefreshComplete();
        }
    }

    @Override
    public void setNoMore(boolean noMore) {
        refreshScrollView.setNoMore(noMore);
    }

    @Override
    public void showBanners(List<BannerBoard> banners) {
        this.bannerFragment.bindBanners(banners);
    }

    /**
     * Left empty, so news boards are not displayed on this screen.
     */
    @Override
    public void showNews(NewsBoard newsBoard) {
    }

    @Override
    public void showGroupChat(GroupChatBoard groupChatBoard) {
        this.chatFragment.bindBoard(groupChatBoard);
    }

    @Override
    public void showInteract(InteractBoard interactBoard) {
        this.postFragment.bindBoard(interactBoard);
    }

    @Override
    public void showActivity(ActivityBoard activityBoard) {
        this.activeFragment.bindBoard(activityBoard);
    }

    @Override
    public void showChoiceness(ChoicenessBoard choice) {
        this.topicFragment.bindBoard(choice);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Makes the same call as getData, so a pull-down runs the full home load.
        presenter.loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    @Override
    public void showEmptyView() {
        homeLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        homeLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // Releases the presenter and unregisters from EventBus before super.onDestroy, while the
        // fields are still set.
        presenter.onDestroy();
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent event) {
        // Reloads the boards after a logout, on the main thread as set in @Subscribe.
        event.getType();

        reloadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProjectChange(ProjectChangeEvent event) {
        // A project change also reloads, through the same isAdded guard in reloadData.
        reloadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(CommunityHomeRefreshEvent event){
        reloadData();
    }
}
