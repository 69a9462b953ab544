/*
 * Lists the user's private and group conversations from the RongIM client in a pull-to-refresh
 * list. loadConversations fetches them on every resume, on pull-down and whenever ListenerHub
 * reports a conversation change; each result is turned into UIConversation objects, stored in
 * conversations and drawn by updateView. A tap opens a private chat or a group page according to
 * the conversation type. A long press shows an action sheet whose first item deletes the
 * conversation, then reloads the list and clears the matching cached messages in RongCloudEvent.
 * The hub listener registered in setListener is removed in onDestroy.
 */
package com.taldabex.community.business.newsocial.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.business.listener.ConversationChangeListener;
import com.taldabex.community.global.business.listener.ListenerHub;
import com.taldabex.community.global.business.im.adapter.ConversationPrivateListAdapter;
import com.taldabex.community.global.im.event.RongCloudEvent;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.util.DialogUtils;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class NewSocialConversationListActivity extends QDBaseTitleActivity {
    private Context context;

    private RefreshableListView listView;
    private ConversationPrivateListAdapter adapter;
    private List<UIConversation> conversations;
    private ConversationChangeListener conversationListener;

    /**
     * The only conversation types asked from getConversationList, so other kinds never show up in
     * this list.
     */
    Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP};

    @Override
    protected String getTitleText() {
        return getString(R.string.social_conversation_list_title);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.conversation_private_list;
    }

    @Override
    protected void onQdCreated(Bundle bundle) {
        // The activity itself, used as the context for the adapter, the chat pages and the action
        // sheet.
        context = this;
    }

    @Override
    protected void initView() {
        listView = (RefreshableListView) findViewById(R.id.conversation_list_view);
    }

    @Override
    protected void setListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadConversations();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position minus one gives the index into conversations, so position 1
                // maps to conversations[0]; the code treats the first row of the refreshable list
                // as a non-conversation row.
                openConversation(conversations.get(position - 1));
            }
        });

        listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The emptiness check guards the lookup; past it, the same position-minus-one
                // mapping as the click handler applies.
                if (conversations != null && conversations.size() > 0) {
                    final String targetId = conversations.get(position - 1).getConversationTargetId();
                    final Conversation.ConversationType conversationType = conversations.get(position - 1).getConversationType();
                    showDeleteDialog(targetId, conversationType);
                }
                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });

        conversationListener = new ConversationChangeListener() {
            @Override
            public void onConversationChanged(int state) {
                loadConversations();
            }
        };
        // Registered with the shared hub, so changes reported from elsewhere reload this list;
        // onDestroy removes it so the hub stops calling into a destroyed activity.
        ListenerHub.getInstance().addConversationChangeListener(conversationListener);

    }

    @Override
    protected void getData() {
    }

    @Override
    protected void updateView() {
        // With data, a fresh adapter is bound on each update and the refresh spinner is stopped.
        if (conversations != null && conversations.size() > 0) {
            adapter = new ConversationPrivateListAdapter(context);
            listView.setAdapter(adapter);
            adapter.setList(conversations);
            listView.onRefreshComplete();
        } else {
            // With no data, an earlier adapter (if any) is rebound with the current list so old
            // rows are replaced, then the empty view is shown.
            if (adapter != null) {
                listView.setAdapter(adapter);
                adapter.setList(conversations);
            }
            listView.setEmptyView(EmptyViewHelper.createEmptyView(this, ""));
            listView.onRefreshComplete();
        }
    }

    /**
     * 获取会话列表
     */
    private void loadConversations() {
        // When the IM client is not available, this returns with no callback, so neither
        // updateView nor onRefreshComplete runs for this call.
        if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
            return;
        }
        RongIM.getInstance().getRongIMClient().getConversationList(
                new RongIMClient.ResultCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        List<Conversation> sources = (List<Conversation>) obj;
                        handleConversations(sources);
                    }

                    private void handleConversations(List<Conversation> conversationList) {
                        // Each successful load replaces the whole list rather than appending to
                        // it.
                        conversations = buildUiConversations(conversationList);
                        updateView();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        // On failure the old conversations field is kept, but the empty view is
                        // set and the spinner stopped.
                        listView.setEmptyView(EmptyViewHelper.createEmptyView(NewSocialConversationListActivity.this, ""));
                        listView.onRefreshComplete();
                    }
                },
                conversationTypes  //会话类型
        );
    }

    private void openConversation(UIConversation uiConversation) {
        // Types are compared by name: a PRIVATE conversation opens the chat page, and any other
        // type, here only GROUP, opens the group activity with the title and target id.
        String conversationType = uiConversation.getConversationType().getName();
        String privateType = Conversation.ConversationType.PRIVATE.getName();
        final String targetId = uiConversation.getConversationTargetId();
        final String title = uiConversation.getUIConversationTitle();

        if (privateType.equals(conversationType)) {
            PageHelper.start2ChatPage(context, targetId, title);
        } else {
            PageHelper.start2IMGroupActivity(this, title, targetId, "");
        }
    }



    private List<UIConversation> buildUiConversations(List<Conversation> sources) {
        List<UIConversation> uiConversations = new ArrayList<>();

        // Null or empty input yields an empty list, never null, so updateView takes its empty
        // branch.
        if (sources == null || sources.size() <= 0)
            return uiConversations;

        for (Conversation conversation : sources) {
            conversation.getConversationType();
            UIConversation uiConversation = UIConversation.obtain(conversation, false);
            uiConversation.getConversationTargetId();
            uiConversations.add(uiConversation);
        }
        return uiConversations;
    }

    private void showDeleteDialog(final String targetId, final Conversation.ConversationType conversationType) {
        String[] menuItems = {};

        DialogUtils.showActionSheet(this.context, menuItems, new ActionSheet.OnActionSheetItemListener() {
            @Override
            public void onItemClick(ActionSheet actionSheet, int i) {
                // Only index 0 of the action sheet does anything: it removes the conversation
                // through RongIM.
                switch (i) {
                    case 0:
                        RongIM.getInstance().removeConversation(conversationType, targetId, new RongIMClient.ResultCallback() {
                            @Override
                            public void onSuccess(Object obj) {
                                Boolean bool = (Boolean) obj;
                                handleRemoved(bool);
                            }

                            private void handleRemoved(Boolean bool) {
                                // After removal the list is reloaded, and the cached messages for
                                // the target are cleared by type, private or group.
                                loadConversations();
                                if (conversationType.getName().equals(Conversation.ConversationType.PRIVATE.getName())) {
                                    RongCloudEvent.getInstance().removePrivateMessage(targetId);
                                } else if (conversationType.getName().equals(Conversation.ConversationType.GROUP.getName())) {
                                    RongCloudEvent.getInstance().removeGroupMessage(targetId);
                                }
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode e) {
                                // On failure only a toast is shown; the list is not reloaded.
                                Toast.makeText(NewSocialConversationListActivity.this, "", Toast.LENGTH_SHORT).show();
                            }
                        });
                        break;
                }
            }
        }, "", null);
    }


    @Override
    protected void onResume() {
        // Reloading on every resume picks up changes made while a chat page was open.
        loadConversations();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        ListenerHub.getInstance().removeConversationChangeListener(conversationListener);
        super.onDestroy();
    }
}
