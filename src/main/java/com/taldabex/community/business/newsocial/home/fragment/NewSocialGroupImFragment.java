/*
 * Shows the user's neighbourhood IM groups in three sections (public, interest and discussion) and
 * lets the user enter a group or join one. NewSocialGroupImPersenter does the fetching through
 * getGcIndex and reports back through the IGroupImView methods. Those methods store each list,
 * hand it to its adapter and show or hide each section, the "more interest" button and the
 * join-request notice. Pull-to-refresh, a successful join, logout and project-change events all
 * trigger a fresh query. The fragment subscribes to EventBus in onQdCreated and to
 * DataChangeManager in setListener, and drops both subscriptions in onDestroy.
 */
package com.taldabex.community.business.newsocial.home.fragment;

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
import com.taldabex.community.business.newsocial.home.persenter.NewSocialGroupImPersenter;
import com.taldabex.community.business.newsocial.home.persenter.IGroupImView;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.business.observer.DataChangeListener;
import com.taldabex.community.global.business.observer.DataChangeManager;
import com.taldabex.community.global.business.webview.WebManager;
import com.taldabex.community.global.constant.eventbus.LogoutEvent;
import com.taldabex.community.global.constant.eventbus.ProjectChangeEvent;
import com.taldabex.community.global.func.analysis.ThirdAnalysisManager;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.uicomp.widget.noscrollview.MyListView;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述:邻里群组列表Fragment
 */
public class NewSocialGroupImFragment extends QDBaseFragment implements View.OnClickListener, IGroupImView {

    private RefreshableScrollView refreshScrollView;

    private TextView noticeText;

    private LinearLayout publicLayout;

    private MyListView publicGroupList;

    private LinearLayout discussLayout;

    private MyListView discussGroupList;

    private LinearLayout interestLayout;

    private MyListView interestGroupList;

    private TextView moreInterestText;

    private NewSocialGroupImPersenter presenter;

    private GroupListAdapter publicAdapter;


    private GroupListAdapter interestAdapter;


    private GroupListAdapter discussAdapter;

    /**
     * These hold the same list objects that the adapters display, because item clicks read rows
     * from them by position; each stays null until the presenter delivers its section.
     */
    private List<NewSocialGroupInfoBean> publicGroups;
    private List<NewSocialGroupInfoBean> interestGroups;
    private List<NewSocialGroupInfoBean> discussGroups;

    private Dialog dialog;
    /**
     * Kept in a field so that onDestroy can remove the exact instance that setListener registered.
     */
    private DataChangeListener dataChangeListener;

    @Override
    protected int getQdContentView() {
        return R.layout.new_social_fragment_group_im;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mContext = getActivity();
        // The presenter and the three adapters must exist before initView, which attaches the
        // adapters to their list views.
        presenter = new NewSocialGroupImPersenter(mContext, this);
        // For public and interest groups, the row action asks the presenter to join the group with
        // that id; joinGroupSuc then reloads the page.
        publicAdapter = new GroupListAdapter(mContext, new GroupListAdapter.GroupListListener() {
            @Override
            public void onItemAction(int position, String groupId) {
                presenter.joinIMGroup(groupId);
            }
        });

        interestAdapter =new GroupListAdapter(mContext,new GroupListAdapter.GroupListListener() {
            @Override
            public void onItemAction(int position, String groupId) {
                presenter.joinIMGroup(groupId);
            }
        });

        // Discussion rows get no action listener; they can only be tapped to enter the group.
        discussAdapter =new GroupListAdapter(mContext);
        // Registration is needed for onLogout and onProjectChange to receive events; it is undone
        // in onDestroy.
        EventBusManager.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        EventBusManager.getInstance().unregister(this);
        DataChangeManager.getInstance().removeDataChangeListener(dataChangeListener);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        refreshScrollView = (RefreshableScrollView) findViewById(R.id.contribute_detail_scroll_view);
        noticeText = (TextView) findViewById(R.id.applyNoticTv);

        publicLayout = (LinearLayout) findViewById(R.id.public_ll);
        publicGroupList = (MyListView) findViewById(R.id.public_group_list_view);

        discussLayout = (LinearLayout) findViewById(R.id.discussion_ll);
        discussGroupList = (MyListView) findViewById(R.id.discus_list_view);

        interestLayout = (LinearLayout) findViewById(R.id.interest_group_ll);
        interestGroupList = (MyListView) findViewById(R.id.interest_group_list_view);
        moreInterestText = (TextView) findViewById(R.id.more_interest_tv);

        publicGroupList.setAdapter(publicAdapter);
        interestGroupList.setAdapter(interestAdapter);
        discussGroupList.setAdapter(discussAdapter);

    }

    @Override
    protected void setListener() {
        noticeText.setOnClickListener(this);
        moreInterestText.setOnClickListener(this);


        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getData();
            }
        });

        // The position indexes discussGroups directly, so the adapter's rows must be in the same
        // order as that list.
        discussGroupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                NewSocialGroupInfoBean info = discussGroups.get(position);
                enterGroup(info);
            }
        });

        publicGroupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                NewSocialGroupInfoBean info = publicGroups.get(position);
                enterGroup(info);
            }
        });

        interestGroupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                NewSocialGroupInfoBean info = interestGroups.get(position);
                enterGroup(info);
            }
        });
        // Any data-change notification only redraws the three adapters from the lists they already
        // hold; no new query is sent.
        dataChangeListener = new DataChangeListener() {
            @Override
            public void onDataChanged(int type) {
                if (publicAdapter != null)
                    publicAdapter.notifyDataSetChanged();
                if (interestAdapter != null)
                    interestAdapter.notifyDataSetChanged();
                if (discussAdapter != null)
                    discussAdapter.notifyDataSetChanged();
            }
        };
        DataChangeManager.getInstance().addDataChangeListener(dataChangeListener);


    }

    /**
     * Entry is allowed only when the member status is 3 or 4. For example, a status of 1 shows the
     * "not in this group" toast and stops. Otherwise, when the RongIM client is available, unread
     * messages for the group conversation (keyed by room id) are marked read. An analytics event
     * then records the group name, and the IM group page opens with the name, the room id and the
     * member type as a string (a type of 2 becomes "2").
     */
    private void enterGroup(NewSocialGroupInfoBean info) {
        int memberState =  info.getGcMemberStatus();
        if(memberState != 3&&memberState !=4){
            showToast("未在该群,稍后重试");
            return;
        }else{
            if(RongIM.getInstance() != null&& RongIM.getInstance().getRongIMClient() != null) {
                RongIM.getInstance().getRongIMClient().clearMessagesUnreadStatus(Conversation.ConversationType.GROUP, info.getGcRoomId());
            }
            ThirdAnalysisManager.getInstance().onEvent("event_neighbor_groupChat_activityClick","讨论组名", info.getName());

            PageHelper.start2IMGroupActivity(getActivity(),info.getName(),info.getGcRoomId(),info.getGcMemberType()+"");
        }
    }

    /**
     * A full refresh re-queries the group index and also reloads the web URL whitelist cache,
     * which reloadGroups does not do.
     */
    @Override
    protected void getData() {
        presenter.getGcIndex();
        WebManager.cacheWhiteUrlFromServer();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.applyNoticTv:
                PageHelper.start2SocialJoinGroupApplyActivity(mContext);
                // The notice is hidden as soon as the request page opens; it appears again only if
                // a later query calls showTopApplyNum.
                hideTopApplyNUm();
                break;

            case R.id.more_interest_tv:
                PageHelper.start2SocialInterestGroupActivity(mContext);
                break;

            default:
                break;

        }

    }

    /**
     * 显示申请通知个数
     */
    @Override
    public void showTopApplyNum(int count) {
        // A count of 2, for example, yields "您有2个加群申请".
        noticeText.setText("您有" + count + "个加群申请");
        noticeText.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏申请通知个数
     */
    @Override
    public void hideTopApplyNUm() {
        noticeText.setVisibility(View.GONE);
    }

    @Override
    public void publicServiceData(List<NewSocialGroupInfoBean> list) {
        this.publicGroups = list;
        // The adapter receives the same list reference that publicGroups holds, so click positions
        // match what the adapter shows.
        publicAdapter.setList(publicGroups);
    }

    @Override
    public void interestServiceData(List<NewSocialGroupInfoBean> list) {
        this.interestGroups = list;
        interestAdapter.setList(interestGroups);
    }

    @Override
    public void discussionList(List<NewSocialGroupInfoBean> list) {
        this.discussGroups = list;
        discussAdapter.setList(discussGroups);
    }

    @Override
    public void showPublicGroupLayout() {
        publicLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePublicGroupLayout() {
        publicLayout.setVisibility(View.GONE);
    }

    @Override
    public void showInterestGroupLayout() {
        interestLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideInterestGroupLayout() {
        interestLayout.setVisibility(View.GONE);
    }

    @Override
    public void showDiscussionRemind() {
        discussLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDiscussionRemind() {
        discussLayout.setVisibility(View.GONE);
    }

    @Override
    public void showMoreInterestBtn() {
        moreInterestText.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMoreInterestbtn() {
        moreInterestText.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        // Ends the pull-to-refresh animation before the base hiding logic runs; the guard covers a
        // call that arrives before initView has bound the view.
        if (refreshScrollView != null) {
            refreshScrollView.onRefreshComplete();
        }
        super.hideLoading();
    }

    @Override
    public void showTost(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void joinGroupSuc() {
        // Reloads all sections so that the joined group's new member status is used by enterGroup.
        getData();
    }

    /**
     * Delivered on the main thread, so the reload can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent event) {
        event.getType();
        reloadGroups();
    }

    /**
     * 切换项目时重新查询群组列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProjectChange(ProjectChangeEvent event) {
        reloadGroups();
    }

    /**
     * Re-queries only the group index; the null check keeps an event that arrives without a
     * presenter from throwing.
     */
    public void reloadGroups(){
        if(presenter != null){
            presenter.getGcIndex();
        }
    }
}
