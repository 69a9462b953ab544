/*
 * Group-chat screen that lists public, interest and discussion groups in separate non-scrolling
 * lists inside a pull-to-refresh scroll view. GroupImPresenter does the loading and calls back
 * through the GroupImView methods here to hand over lists, toggle sections, show the join-request
 * notice and end loading. Each list it hands over is kept so item clicks can map a position back
 * to a group, and openGroup checks membership before opening the chat. Pull-to-refresh,
 * reloadData, logout and project-change events start reloads, and a ListenerHub change listener
 * redraws all three lists.
 */
package com.taldabex.community.business.community.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.adapter.GroupListAdapter;
import com.taldabex.community.business.newsocial.home.bean.NewSocialGroupInfoBean;
import com.taldabex.community.business.newsocial.home.presenter.GroupImPresenter;
import com.taldabex.community.business.newsocial.home.presenter.GroupImView;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.business.listener.ChangeListener;
import com.taldabex.community.global.business.listener.ListenerHub;
import com.taldabex.community.global.business.webview.WebManager;
import com.taldabex.community.global.constant.eventbus.LogoutEvent;
import com.taldabex.community.global.constant.eventbus.ProjectChangeEvent;
import com.taldabex.community.global.func.tracker.EventTracker;
import com.taldabex.community.global.func.navigation.UserNavigator;
import com.taldabex.community.global.func.statistics.StatisticsManager;
import com.taldabex.community.global.func.statistics.constant.StatisticsConstants.StatisticsCategory;
import com.taldabex.community.global.func.statistics.constant.StatisticsConstants.StatisticsEvent;
import com.taldabex.community.global.func.statistics.constant.StatisticsConstants.StatisticsParamKey;
import com.selvevio.sdk.eventbus.EventBusHelper;
import com.selvevio.uicomp.widget.noscrollview.MyListView;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：群聊Activity
 */
public class CommunityGroupImActivity extends QDBaseTitleActivity implements View.OnClickListener, GroupImView {

    private RefreshableScrollView scrollView;
    private TextView applyNoticeView;
    private MyListView publicListView;
    private MyListView interestListView;
    private MyListView discussListView;
    private LinearLayout publicLayout;
    private LinearLayout interestLayout;
    private LinearLayout discussionLayout;
    private GroupImPresenter presenter;
    /**
     * These hold the lists last handed over by the presenter. Click handlers index into them, so
     * each stays null until its setter has run.
     */
    private List<NewSocialGroupInfoBean> publicGroups;
    private List<NewSocialGroupInfoBean> interestGroups;
    private List<NewSocialGroupInfoBean> discussGroups;
    private GroupListAdapter publicAdapter;
    private GroupListAdapter interestAdapter;
    private GroupListAdapter discussAdapter;
    private TextView moreInterestView;

    private Dialog dialog;
    /**
     * Added to ListenerHub in setListener and removed in onDestroy; keeping this reference is what
     * allows the removal.
     */
    private ChangeListener refreshListener;
    /** 埋点参数 */
    private HashMap<String, String> statisticsParams;

    @Override
    protected int getQdContentView() {
        return R.layout.new_social_fragment_group_im;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // The presenter receives this activity as its GroupImView, so its callbacks land in the
        // setters and show/hide methods below.
        presenter = new GroupImPresenter(mContext, this);
        // Public and interest rows forward their item action with the row's userId to the
        // presenter. The discussion adapter is built without a listener, so its rows have no such
        // action.
        publicAdapter = new GroupListAdapter(mContext, new GroupListAdapter.GroupListListener() {
            @Override
            public void onItemAction(int position, String userId) {
                presenter.handleItemAction(userId);
            }
        });
        interestAdapter = new GroupListAdapter(mContext, new GroupListAdapter.GroupListListener() {
            @Override
            public void onItemAction(int position, String userId) {
                presenter.handleItemAction(userId);
            }
        });
        discussAdapter = new GroupListAdapter(mContext);
        // Paired with unregister in onDestroy; this lets the @Subscribe handlers for logout and
        // project change receive events.
        EventBusHelper.getInstance().register(this);

        // One map is reused for every interest click, so each click overwrites the position and
        // room-id entries before logging.
        statisticsParams = StatisticsManager.getInstance().createParams();
    }

    @Override
    public void onDestroy() {
        EventBusHelper.getInstance().unregister(this);
        // Removing the listener stops ListenerHub from calling notifyDataSetChanged on the
        // adapters of a destroyed screen.
        ListenerHub.getInstance().removeListener(refreshListener);
        super.onDestroy();
    }

    @Override
    protected String getTitleText() {
        return "群聊";
    }

    @Override
    protected void initView() {
        scrollView = (RefreshableScrollView) findViewById(R.id.contribute_detail_scroll_view);
        applyNoticeView = (TextView) findViewById(R.id.applyNoticTv);
        publicLayout = (LinearLayout) findViewById(R.id.public_ll);
        publicListView = (MyListView) findViewById(R.id.public_group_list_view);
        discussionLayout = (LinearLayout) findViewById(R.id.discussion_ll);
        discussListView = (MyListView) findViewById(R.id.discus_list_view);
        interestLayout = (LinearLayout) findViewById(R.id.interest_group_ll);
        interestListView = (MyListView) findViewById(R.id.interest_group_list_view);
        moreInterestView = (TextView) findViewById(R.id.more_interest_tv);
        // The lists show nothing until the presenter's callbacks pass data to setList.
        publicListView.setAdapter(publicAdapter);
        interestListView.setAdapter(interestAdapter);
        discussListView.setAdapter(discussAdapter);
    }

    @Override
    protected void setListener() {
        applyNoticeView.setOnClickListener(this);
        moreInterestView.setOnClickListener(this);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-to-refresh reruns the full getData; hideLoading ends the refresh state once
                // the presenter is done.
                getData();
            }
        });

        discussListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position maps straight into the list given to setDiscussGroups, which is the
                // same list the adapter shows, so rows and entries line up.
                NewSocialGroupInfoBean groupInfo = discussGroups.get(position);
                openGroup(groupInfo);
            }
        });

        publicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewSocialGroupInfoBean groupInfo = publicGroups.get(position);
                openGroup(groupInfo);
                // Public clicks log a plain event without parameters, unlike interest clicks.
                StatisticsManager.getInstance().onEvent(StatisticsEvent.PUBLIC_GROUP_CLICK, StatisticsCategory.PUBLIC_GROUP_CLICK);
            }
        });

        interestListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewSocialGroupInfoBean groupInfo = interestGroups.get(position);
                openGroup(groupInfo);

                // Position is zero-based but logged one-based, so tapping the third row sends "3"
                // along with that group's room id.
                statisticsParams.put(StatisticsParamKey.POSITION, "" + (position + 1));
                statisticsParams.put(StatisticsParamKey.ROOM_ID, groupInfo.getGcRoomId());
                StatisticsManager.getInstance().onEventWithParams(StatisticsEvent.INTEREST_GROUP_CLICK, StatisticsCategory.INTEREST_GROUP_CLICK, statisticsParams);
            }
        });

        // The change type is ignored; any change redraws all three lists from their current data.
        refreshListener = new ChangeListener() {
            @Override
            public void onChange(int changeType) {
                if (publicAdapter != null) {
                    publicAdapter.notifyDataSetChanged();
                }
                if (interestAdapter != null) {
                    interestAdapter.notifyDataSetChanged();
                }
                if (discussAdapter != null) {
                    discussAdapter.notifyDataSetChanged();
                }
            }
        };
        ListenerHub.getInstance().addListener(refreshListener);
    }

    private void openGroup(NewSocialGroupInfoBean groupInfo) {
        int status = groupInfo.getGcMemberStatus();
        // only member states 3 and 4 may enter the group chat
        if (status != 3 && status != 4) {
            // Any other status, for example 1 or 5, only shows a toast and opens nothing.
            showToast("未在该群,稍后重试");
        } else {
            // Unread marks for this room are cleared only when the IM client is available; the
            // chat opens either way.
            if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
                RongIM.getInstance().getRongIMClient().clearMessagesUnreadStatus(Conversation.ConversationType.GROUP, groupInfo.getGcRoomId());
            }
            // The tracked event carries the group's name as its parameter value.
            EventTracker.getInstance().trackEvent("event_neighbor_groupChat_activityClick", "讨论组名", groupInfo.getName());
            // The member type is turned into a string by concatenation before it is passed to the
            // navigator.
            UserNavigator.openGroupChat(mContext, groupInfo.getName(), groupInfo.getGcRoomId(), groupInfo.getGcMemberType() + "");
        }
    }

    @Override
    protected void getData() {
        // Each load also refreshes the cached URL whitelist from the server, while the
        // event-driven refreshGroups reloads only the groups.
        presenter.loadGroups();
        WebManager.cacheWhiteUrlFromServer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.applyNoticTv:
                UserNavigator.openApplyNotice(mContext);
                // The notice is hidden as soon as the request page opens and comes back only if
                // the presenter calls showApplyNotice again.
                hideApplyNotice();
                break;
            case R.id.more_interest_tv:
                UserNavigator.openMoreInterestGroups(mContext);
                break;
        }
    }

    @Override
    public void showApplyNotice(int applyNum) {
        // With applyNum 2 the text reads 您有2个加群申请.
        applyNoticeView.setText("您有" + applyNum + "个加群申请");
        applyNoticeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideApplyNotice() {
        applyNoticeView.setVisibility(View.GONE);
    }

    @Override
    public void setPublicGroups(List<NewSocialGroupInfoBean> groups) {
        // Kept by reference so the click handlers see exactly the list the adapter shows; the same
        // holds for the two setters below.
        publicGroups = groups;
        publicAdapter.setList(groups);
    }

    @Override
    public void setInterestGroups(List<NewSocialGroupInfoBean> groups) {
        interestGroups = groups;
        interestAdapter.setList(groups);
    }

    @Override
    public void setDiscussGroups(List<NewSocialGroupInfoBean> groups) {
        discussGroups = groups;
        discussAdapter.setList(groups);
    }

    @Override
    public void showPublicLayout() {
        publicLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePublicLayout() {
        publicLayout.setVisibility(View.GONE);
    }

    @Override
    public void showInterestLayout() {
        interestLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideInterestLayout() {
        interestLayout.setVisibility(View.GONE);
    }

    @Override
    public void showDiscussionLayout() {
        discussionLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDiscussionLayout() {
        discussionLayout.setVisibility(View.GONE);
    }

    @Override
    public void showMoreInterest() {
        moreInterestView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMoreInterest() {
        moreInterestView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        if (scrollView != null) {
            // Also ends the pull-to-refresh state, so the pull indicator stops after every load,
            // whether or not a pull started it.
            scrollView.onRefreshComplete();
        }
        super.hideLoading();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void reloadData() {
        // A reload requested by the presenter runs the same path as pull-to-refresh, including the
        // whitelist fetch.
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent action) {
        action.getType();
        // Logout and project change both reload only the groups, on the main thread.
        refreshGroups();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProjectChange(ProjectChangeEvent event) {
        refreshGroups();
    }

    public void refreshGroups() {
        if (presenter != null) {
            presenter.loadGroups();
        }
    }
}
