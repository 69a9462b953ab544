// Stand-in for the RongCloud IM kit (io.rong.imkit; served by no registry; a chat service, not
// rebuilt). It keeps what the app sets (providers, listeners, input providers, user and group
// info) and hands connecting, sending and the conversations to the RongIMClient stand-in; a
// message received or info refreshed draws the shown chats (ConversationFragment) again.
package io.rong.imkit;

import android.content.Context;
import android.view.View;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RongIM {

    public enum SentMessageErrorCode {
        NOT_IN_DISCUSSION, NOT_IN_GROUP, NOT_IN_CHATROOM, REJECTED_BY_BLACKLIST
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface OnSendMessageListener {
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo user);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);

        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }

    public interface LocationProvider {
        interface LocationCallback {
        }

        void onStartLocation(Context context, LocationCallback callback);
    }

    private static RongIM instance;
    private static LocationProvider locationProvider;
    private static ConversationBehaviorListener conversationBehaviorListener;
    private static ConversationListBehaviorListener conversationListBehaviorListener;

    private final Map<Conversation.ConversationType, InputProvider.ExtendProvider[]> extendProviders =
            new ConcurrentHashMap<>();
    private InputProvider.MainInputProvider primaryInputProvider;
    private OnSendMessageListener sendMessageListener;
    private boolean messageAttachedUserInfo;

    public static synchronized void init(Context context) {
        RongContext.init(context);
        RongIMClient.init(context);
        if (instance == null) {
            instance = new RongIM();
        }
    }

    /** Null until init ran, as the app's callers check. */
    public static RongIM getInstance() {
        return instance;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        // Unlike the kit, which connects to the server in the background, this stub runs the
        // callback on the calling thread before connect returns.
        RongIMClient.connect(token, callback);
    }

    public RongIMClient getRongIMClient() {
        return RongIMClient.getInstance();
    }

    /**
     * The cache flag is ignored here. The stub's RongContext caches every user the provider
     * returns, while the kit caches only when the flag is true.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean cache) {
        RongContext.getInstance().userInfoProvider = provider;
    }

    /**
     * The cache flag is ignored here too.
     */
    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean cache) {
        RongContext.getInstance().groupInfoProvider = provider;
    }

    /**
     * This listener is kept but never called in this stub, whose chat screen has no portrait or
     * message taps. The kit calls it on those taps.
     */
    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        conversationBehaviorListener = listener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        conversationListBehaviorListener = listener;
    }

    /** The app's listener hears each message first; then the shown chats draw again. */
    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                boolean handled = listener.onReceived(message, left);
                ConversationFragment.refreshShown();
                return handled;
            }
        });
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public void setMessageAttachedUserInfo(boolean attached) {
        messageAttachedUserInfo = attached;
    }

    /**
     * Nothing in this stub calls onSend or onSent. The kit passes each outgoing message through
     * onSend first and reports the outcome to onSent.
     */
    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    public void setPrimaryInputProvider(InputProvider.MainInputProvider provider) {
        primaryInputProvider = provider;
    }

    public void resetInputExtensionProvider(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
        extendProviders.put(type, providers);
    }

    public void refreshUserInfoCache(UserInfo user) {
        RongContext.getInstance().putUserInfo(user);
        ConversationFragment.refreshShown();
    }

    public void refreshGroupInfoCache(Group group) {
        RongContext.getInstance().putGroupInfo(group);
        ConversationFragment.refreshShown();
    }

    /** Public-service profiles are the chat service's own pages; the stand-in has none to open. */
    public void startPublicServiceProfile(Context context, Conversation.ConversationType type, String targetId) {
    }

    public void removeConversation(Conversation.ConversationType type, String targetId,
                                   RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(type, targetId, callback);
    }
}
