/*
 * Shows a pull-to-refresh list of the user's private and group Rong IM conversations, leaving out
 * any conversation whose target id matches a cached watch account id.
 * getPrivateConversationListDate fetches the list on every onResume, on pull-down, and whenever
 * the RongCloudEvent private or group message observers report a change. Its success callback
 * converts and stores the list and then calls updateView, which builds a fresh adapter or shows an
 * empty view. Tapping a row opens either a private chat or a group page, depending on the
 * conversation type. The two observers are registered in onQdCreated and unregistered in
 * onDestroy.
 */
package com.taldabex.community.business.social.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.watch.bean.WatchAccountInfoBean;
import com.taldabex.community.business.watch.cache.WatchCacheUtils;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.community.global.func.utils.CommonViewUtils;
import com.taldabex.community.global.im.adapter.ConversationPrivateListAdapter;
import com.taldabex.community.global.im.event.RongCloudEvent;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.selvevio.uicomp.widget.dialog.DialogUtil;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class SocialConversationListActivity extends TitleAbsBaseActivity {
    private Context mContext;
    private RefreshableListView conversationListView;

    /**
     * Backs the adapter and the item-click lookup. It stays null until the first successful fetch
     * and is replaced wholesale on each later success.
     */
    private List<UIConversation> privateConversationListDate;

    private ConversationPrivateListAdapter conversationPrivateListAdapter;

    private PrivateMessageListrner privateMessageListrner;
    private GroupeMessageListrner groupeMessageListrner;

    /**
     * Only these two conversation types are requested from getConversationList.
     */
    Conversation.ConversationType[] conversationType = {Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP};

    @Override
    protected String getTitleText() {
        return getString(R.string.social_conversation_list_title);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.conversation_private_list;
    }


    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mContext = this;
        // The observer instances are kept in fields so that onDestroy can unregister the same
        // objects it registered here.
        privateMessageListrner = new PrivateMessageListrner();
        groupeMessageListrner = new GroupeMessageListrner();
        RongCloudEvent.getInstance().registPrivateMessageListener(privateMessageListrner);
        RongCloudEvent.getInstance().registGroupMessageListener(groupeMessageListrner);
    }

    @Override
    protected void initView() {
        conversationListView = (RefreshableListView) findViewById(R.id.conversation_list_view);
    }

    @Override
    protected void setListener() {
        conversationListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getPrivateConversationListDate();
            }
        });
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The code treats the clicked position as one ahead of the data index, so row
                // position 1 maps to element 0 of the list.
                onListItemClick(privateConversationListDate.get(position - 1));
            }
        });
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void updateView() {
        // Each refresh builds a new adapter instead of updating the old one. Both branches call
        // onRefreshComplete so the pull indicator stops whether or not there is data.
        if (privateConversationListDate != null && privateConversationListDate.size() > 0) {
            conversationPrivateListAdapter = new ConversationPrivateListAdapter(mContext);
            conversationListView.setAdapter(conversationPrivateListAdapter);
            conversationPrivateListAdapter.setList(privateConversationListDate);
            conversationListView.onRefreshComplete();
        } else {
            conversationListView.setAdapter(null);
            conversationListView.setEmptyView(CommonViewUtils.createSingleEmptyView(this, "暂无数据"));
            conversationListView.onRefreshComplete();
        }
    }

    /**
     * 获取私聊和群聊的会话列表
     */
    private void getPrivateConversationListDate() {
        // When the IM instance or its client is null, nothing is fetched and the list keeps its
        // current content.
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            // Gather state is set to false for both types before fetching, so
            // makeUiConversationList reads false back for every conversation it wraps.
            RongContext.getInstance().setConversationGatherState(Conversation.ConversationType.GROUP.getName(), false);
            RongContext.getInstance().setConversationGatherState(Conversation.ConversationType.PRIVATE.getName(), false);
            RongIM.getInstance().getRongIMClient().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                @Override
                public void onSuccess(List<Conversation> conversationList) {
                    privateConversationListDate = makeUiConversationList(conversationList);
                    updateView();
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    // On error the current adapter and data are left in place; only the empty view
                    // is set and the pull indicator is stopped.
                    conversationListView.setEmptyView(CommonViewUtils.createSingleEmptyView(SocialConversationListActivity.this, "暂无数据"));
                    conversationListView.onRefreshComplete();
                }
            }, conversationType);
        }
    }

    private void onListItemClick(UIConversation uiConversation) {
        // The comparison uses type names. Any non-PRIVATE conversation, which here can only be
        // GROUP, goes to the group page.
        String conType = uiConversation.getConversationType().getName();
        String privateType = Conversation.ConversationType.PRIVATE.getName();
        String conversationTargetId = uiConversation.getConversationTargetId();
        String conversationTitle = uiConversation.getUIConversationTitle();
        if (privateType.equals(conType)) {
            PageCtrl.start2ChatPage(mContext, conversationTargetId, conversationTitle);
        } else {
            PageCtrl.start2IMGroupActivity(this, conversationTitle, conversationTargetId, "1");
        }
    }

    /**
     * 将Conversation类型的List转换成UiConversation类型的List（过滤掉手表账号的会话）
     *
     * @param conversationList 需要被转换的 Conversation类型的List
     * @return UiConversation List
     */
    private List<UIConversation> makeUiConversationList(List<Conversation> conversationList) {
        // This method never returns null: a null or empty input gives an empty list, which sends
        // updateView down its empty-data branch.
        List<UIConversation> conversationUIList = new ArrayList<>();
        List<String> mainIdList = getWatchIds();

        if (null != conversationList && conversationList.size() > 0) {
            for (Conversation conversation : conversationList) {
                Conversation.ConversationType conversationType = conversation.getConversationType();
                boolean conversationGatherState = RongContext.getInstance().getConversationGatherState(conversationType.getName());
                UIConversation uiCon = UIConversation.obtain(conversation, conversationGatherState);
                String conversationTargetId = uiCon.getConversationTargetId();
                // Watch conversations are dropped by exact target-id match. For example, watch ids
                // [w1] and targets [u1, w1, g1] give a list of u1 and g1, in the original order.
                if (!mainIdList.contains(conversationTargetId)) {
                    conversationUIList.add(uiCon);
                }
            }
        }
        return conversationUIList;
    }

    private List<String> getWatchIds() {
        // Returns an empty list when the watch cache is null or empty, so the contains check in
        // makeUiConversationList needs no null test.
        List<String> watchIdList = new ArrayList<>();
        List<WatchAccountInfoBean> watchBeanList = WatchCacheUtils.instance.readWatchInfoes();
        if (watchBeanList != null && watchBeanList.size() > 0) {
            for (WatchAccountInfoBean watchBean : watchBeanList) {
                watchIdList.add(watchBean.getId());
            }
        }
        return watchIdList;
    }

    /**
     * 显示伪ActionSheet
     *
     * @param targetId targetId
     */
    private void showActionSheet(final String targetId) {
        DialogUtil.showActionSheet(mContext,
                new String[]{"置顶该会话", "删除该会话"},
                new ActionSheet.ItemClikListener() {
                    @Override
                    public void onItemClick(ActionSheet actionSheet, int itemPos) {
                        // Item 0 pins the conversation and item 1 removes it, both using the
                        // PRIVATE type with the given targetId. On success the list is refetched;
                        // on error a toast is shown and the list is left as is.
                        switch (itemPos) {
                            case 0:
                                RongIM.getInstance().getRongIMClient().setConversationToTop(Conversation.ConversationType.PRIVATE, targetId, true, new RongIMClient.ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean aBoolean) {
                                        getPrivateConversationListDate();
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                        Toast.makeText(SocialConversationListActivity.this, "置顶失败请重新尝试!", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                break;
                            case 1:
                                RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean aBoolean) {
                                        getPrivateConversationListDate();
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                        Toast.makeText(SocialConversationListActivity.this, "删除失败请重新尝试!", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                break;
                        }
                    }
                },
                "取消",
                null);
    }


    @Override
    protected void onResume() {
        // Refetching on every resume makes the list reflect pins, removals or new messages that
        // happened on other screens.
        getPrivateConversationListDate();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        RongCloudEvent.getInstance().unRegistPrivateMessageListener(privateMessageListrner);
        RongCloudEvent.getInstance().unRegistGroupMessageListener(groupeMessageListrner);
        super.onDestroy();
    }

    private class PrivateMessageListrner implements RongCloudEvent.PrivateMessageChangeObserver {

        @Override
        public void onMessageChanged(int unReadMessageCount) {
            // The unread count is ignored; any change triggers a full refetch of the list.
            getPrivateConversationListDate();
        }

    }

    private class GroupeMessageListrner implements RongCloudEvent.GroupMessageChangeObserver {

        @Override
        public void onMessageChanged(int unReadMessageCount) {
            getPrivateConversationListDate();
        }

    }
}
