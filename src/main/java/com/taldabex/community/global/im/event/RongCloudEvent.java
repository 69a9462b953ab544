package com.taldabex.community.global.im.event;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.social.home.bean.SocialPublicIMGroupBean;
import com.taldabex.community.business.watch.bean.WatchAccountInfoBean;
import com.taldabex.community.business.watch.cache.WatchCacheUtils;
import com.taldabex.community.framework.application.QdApplication;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.framework.utils.UIHelper;
import com.taldabex.community.global.im.ConversationGroupActivity;
import com.taldabex.community.global.im.PhotoActivity;
import com.taldabex.community.global.im.bean.AppUserInfo;
import com.taldabex.community.global.im.httpservice.IMService;
import com.taldabex.community.global.service.LoginSetChangedService;
import com.taldabex.community.global.skip.SkipModelManager;
import com.taldabex.community.global.utils.LogUtils;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.NotificationUtils;
import com.selvevio.sdk.utils.SPUtil;
import com.sea_monster.exception.BaseException;
import com.sea_monster.network.AbstractHttpRequest;
import com.sea_monster.network.ApiCallback;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationNotificationStatus;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.notification.PushNotificationManager;
import io.rong.notification.PushNotificationMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;

/**
 * 融云Event的监听器，收到消息，链接状态，好友 等。
 */
public final class RongCloudEvent implements
        RongIM.OnSendMessageListener,
        RongIM.UserInfoProvider,
        RongIM.ConversationBehaviorListener,
        RongIMClient.ConnectionStatusListener,
        RongIM.LocationProvider,
        RongIM.ConversationListBehaviorListener,
        ApiCallback, Handler.Callback,
        RongIMClient.OnReceivePushMessageListener,
        RongIMClient.OnReceiveMessageListener,
        RongIM.GroupInfoProvider {


    private static final String TAG = RongCloudEvent.class.getSimpleName();
    public static final String IM_NAME = "imName";
    public static final String IM_PATH = "imPath";
    public static final String IM_TARGET_ID = "imTargetId";
    public static final String IM_TITLE = "imTitle";
    public static final String IM_FROM_WATCH = "isFromWatch";
    public static final String IM_FROM_GROUP = "isFromGroup";
    public static int VOICE_TAG = 1;
    public static final Integer MESSAGE_TYPE_IM = 3;
    private boolean isConnected = false;
    private int currentConversationTag = -1;
    /**
     * 上下文。
     */
    private Context mContext;

    /**
     * 用户信息的提供者。
     */
    private IMService imService;
    /**
     * 用来存储刚进入会话的UID。
     */
    private List<String> UIDList;
    /**
     * 用来缓存用户信息。
     */
    private ConcurrentHashMap<String, UserInfo> userInfoCache;
    /**
     * 用来缓存群组信息。
     */
    private ConcurrentHashMap<String, Group> groupInfoCache;
    private static RongCloudEvent mRongCloudInstance;
    private List<PrivateMessageChangeObserver> privateMessageObserver;
    private List<GroupMessageChangeObserver> groupMessageObserver;
    private List<TotalMessageChangeObserver> totalMessageObserver;
    private SendBadgeCount sendBadgeCount;

    /**
     * 初始化 RongCloud.
     *
     * @param context 上下文。
     */
    private RongCloudEvent(Context context) {
        mContext = context;
        imService = new IMService(context);
        UIDList = new ArrayList<String>();
        userInfoCache = new ConcurrentHashMap<String, UserInfo>();
        groupInfoCache = new ConcurrentHashMap<String, Group>();
        privateMessageObserver = new ArrayList<RongCloudEvent.PrivateMessageChangeObserver>();
        groupMessageObserver = new ArrayList<RongCloudEvent.GroupMessageChangeObserver>();
        totalMessageObserver = new ArrayList<RongCloudEvent.TotalMessageChangeObserver>();
        registPrivateMessageListener(new PrivateMessageChangeObserver() {
            @Override
            public void onMessageChanged(int count) {
                if (totalMessageObserver != null && totalMessageObserver.size() > 0) {
                    for (final TotalMessageChangeObserver observer : totalMessageObserver) {
                        UIHelper.runInMainThread(new Runnable() {

                            @Override
                            public void run() {
                                observer.onMessageChanged(getPrivateMessageCount() + getGroupMessageCount());
                            }
                        });
                    }
                }
            }
        });
        registGroupMessageListener(new GroupMessageChangeObserver() {
            @Override
            public void onMessageChanged(int count) {
                if (totalMessageObserver != null && totalMessageObserver.size() > 0) {
                    for (final TotalMessageChangeObserver observer : totalMessageObserver) {
                        UIHelper.runInMainThread(new Runnable() {

                            @Override
                            public void run() {
                                observer.onMessageChanged(getPrivateMessageCount() + getGroupMessageCount());
                            }
                        });
                    }
                }
            }
        });
        initSp();
    }

    /**
     * 初始化 RongCloud.
     *
     * @param context 上下文。
     */
    public static void init(Context context) {
        if (mRongCloudInstance == null) {
            synchronized (RongCloudEvent.class) {
                if (mRongCloudInstance == null) {
                    mRongCloudInstance = new RongCloudEvent(context);
                }
            }
        }
    }

    /**
     * 设置事件监听配置默认项
     */
    public void initDefaultListener() {
        RongIM.setGroupInfoProvider(this, true);//设置群组信息的提供者。
        RongIM.setUserInfoProvider(this, true);//设置用户信息提供者。
        RongIM.setConversationBehaviorListener(this);//设置会话界面操作的监听器。
        RongIM.setConversationListBehaviorListener(this);//设置会话列表界面操作的监听器。
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        setOtherListener();
    }

    /**
     * 设置收发消息、连接状态的监听器及输入扩展功能
     */
    public void setOtherListener() {
        RongIM.setOnReceiveMessageListener(this);//设置接收消息的监听器。
        //设置发送消息的监听器。
        RongIM.getInstance().setSendMessageListener(this);
        RongIM.getInstance().getRongIMClient();
        RongIMClientWrapper.setConnectionStatusListener(this);//设置连接状态变化的监听器。
        InputProvider.ExtendProvider[] provider = {
                new ImageInputProvider(RongContext.getInstance()),//图片
                new CameraInputProvider(RongContext.getInstance()),//相机
        };

        RongIM.getInstance().resetInputExtensionProvider(ConversationType.PRIVATE, provider);
        RongIM.getInstance().resetInputExtensionProvider(ConversationType.DISCUSSION, provider);
        RongIM.getInstance().resetInputExtensionProvider(ConversationType.GROUP, provider);
        RongIM.getInstance().resetInputExtensionProvider(ConversationType.CUSTOMER_SERVICE, provider);

    }

    private Bitmap getAppIcon() {
        BitmapDrawable decodeDrawable = (BitmapDrawable) (RongContext.getInstance().getApplicationInfo().loadIcon(RongContext.getInstance().getPackageManager()));
        return decodeDrawable.getBitmap();
    }

    public static RongCloudEvent getInstance() {
        init(QDApplicationUtil.getContext());
        return mRongCloudInstance;
    }

    @Override
    public Message onSend(Message message) {
        if (getCurrentConversationTag() == VOICE_TAG) {
            String targetId = message.getTargetId();
            message.setExtra(getImeiByTargetId(targetId));
        }
        return message;
    }

    private String getImeiByTargetId(String targetId) {
        String extra = "watch-";
        List<WatchAccountInfoBean> watchAccountInfoBeans = WatchCacheUtils.instance.readWatchInfoes();
        if (watchAccountInfoBeans != null && watchAccountInfoBeans.size() > 0) {
            WatchAccountInfoBean watchBean;
            for (Iterator<WatchAccountInfoBean> iterator = watchAccountInfoBeans.iterator(); iterator.hasNext(); ) {
                watchBean = iterator.next();
                if (watchBean.getId().equals(targetId)) {
                    extra += watchBean.getImei();
                    break;
                }
            }
        }
        return extra;
    }

    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        if (message.getSentStatus() == Message.SentStatus.FAILED) {
            if (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_CHATROOM) {
                //不在聊天室
            } else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION) {
                //不在讨论组
            } else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_GROUP) {
                //不在群组
            } else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.REJECTED_BY_BLACKLIST) {
                //你在他的黑名单中
                Toast.makeText(mContext, "你在对方的黑名单中", Toast.LENGTH_SHORT).show();
            }
        }
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof TextMessage) {//文本消息
            TextMessage textMessage = (TextMessage) messageContent;
            LogUtils.d(TAG, "onSent-TextMessage:" + textMessage.getContent());
        } else if (messageContent instanceof ImageMessage) {//图片消息
            ImageMessage imageMessage = (ImageMessage) messageContent;
            LogUtils.d(TAG, "onSent-ImageMessage:" + imageMessage.getRemoteUri());
        } else if (messageContent instanceof VoiceMessage) {//语音消息
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            LogUtils.d(TAG, "onSent-voiceMessage:" + voiceMessage.getUri().toString());
        } else if (messageContent instanceof RichContentMessage) {//图文消息
            RichContentMessage richContentMessage = (RichContentMessage) messageContent;
            LogUtils.d(TAG, "onSent-RichContentMessage:" + richContentMessage.getContent());
        } else {
            LogUtils.d(TAG, "onSent-其他消息，自己来判断处理");
        }
        return false;
    }

    @Override
    public UserInfo getUserInfo(String userId) {

        UserInfo userInfo = null;
        if (userId != null) {

            userInfo = UserInfoUtil.getLoginInfo(userId);
            // 返回UserInfo
            if (userInfo == null) {
                try {
                    // 已经缓存 直接拿
                    if (IsAddId(userId)) {
                        userInfo = userInfoCache.get(userId);
                    } else {

                        userInfo = new UserInfo(userId, "千丁用户", Uri.parse(""));
                        if (imService == null) {
                            imService = new IMService(QDApplicationUtil.getContext());
                        }
                        imService.getUserInfo(userId, new BaseHttpRequestCallBack() {
                            @Override
                            public void onStartCallBack() {

                            }

                            @Override
                            public void onSuccessCallBack(String result) {
                                QDBaseParser<AppUserInfo> parser = new QDBaseParser<AppUserInfo>(
                                        AppUserInfo.class) {
                                };
                                try {
                                    AppUserInfo info = parser
                                            .parseJsonEntity(result);
                                    if (parser.isSuccess()) {
                                        UserInfo mUser = new UserInfo(
                                                info.getUserId(),
                                                info.getUserName(),
                                                Uri.parse(info
                                                        .getUserHeadImageUrl()));
                                        userInfoCache.put(userId, mUser);
                                        // 刷新用户缓存数据
                                        RongIM.getInstance().refreshUserInfoCache(
                                                mUser);

                                        Log.e("refresh", "刷新用户信息=" + mUser.getName());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.e("refresh", " 崩溃了");
                                }
                            }

                            @Override
                            public void onFailureCallBack(HttpException error, String msg) {

                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    userInfo = new UserInfo(userId, "千丁用户", Uri.parse(""));
                    Log.e("refresh", " 崩溃了1");
                }
            }

        }

        return userInfo;
    }

    @Override
    public boolean onUserPortraitClick(Context context,
                                       ConversationType conversationType, UserInfo user) {
        if (user != null) {
            if (conversationType.equals(ConversationType.PUBLIC_SERVICE)
                    || conversationType.equals(ConversationType.APP_PUBLIC_SERVICE)) {
                RongIM.getInstance().startPublicServiceProfile(mContext,
                        conversationType, user.getUserId());
            } else {
                if (getCurrentConversationTag() == VOICE_TAG) {
                    String userId = user.getUserId();
                    if (userId.equals(UserInfoUtil.getAccountID())) {
                        PageCtrl.start2SocialUserHomeNewTaskActivity(mContext, user.getUserId());
                    }
                } else {
                    PageCtrl.start2SocialUserHomeNewTaskActivity(mContext, user.getUserId());
                }
            }
        }

        return false;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context,
                                           ConversationType conversationType, UserInfo userInfo) {
        return true;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {

        if (message.getContent() instanceof LocationMessage) {
            try {
                LocationMessage location = (LocationMessage) message.getContent();

                String locationData = "geo:" + location.getLat() + ","
                        + location.getLng();

                Uri uri = Uri.parse(locationData);

                Intent it = new Intent(Intent.ACTION_VIEW, uri);

                context.startActivity(it);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (message.getContent() instanceof RichContentMessage) {
            RichContentMessage mRichContentMessage = (RichContentMessage) message.getContent();
            if (!MainActivity.mMainActivity.isFinishing()) {
                SkipModelManager.getInstance().toSkipPage(MainActivity.mMainActivity, mRichContentMessage.getExtra());
            } else {
                if (ConversationGroupActivity.mContext != null && !ConversationGroupActivity.mContext.isFinishing()) {
                    SkipModelManager.getInstance().toSkipPage(ConversationGroupActivity.mContext, mRichContentMessage.getExtra());
                }
            }
            return true;
        } else if (message.getContent() instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) message.getContent();
            Intent intent = new Intent(context, PhotoActivity.class);

            intent.putExtra("photo", imageMessage.getLocalUri() == null ? imageMessage.getRemoteUri() : imageMessage.getLocalUri());

            if (imageMessage.getThumUri() != null)
                intent.putExtra("thumbnail", imageMessage.getThumUri());

            context.startActivity(intent);

        }

        return false;
    }


    @Override
    public boolean onMessageLinkClick(Context context, String link) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }

    /**
     * 连接状态的监听器
     */
    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        LogUtils.d(TAG, "onChanged:" + connectionStatus);
        switch (connectionStatus) {
            case CONNECTED://连接成功。
                isConnected = true;
                LogUtils.d(TAG, "onChanged:连接成功");
                break;
            case DISCONNECTED://断开连接。
                isConnected = false;
                if (QdApplication.getInstance().isActivity()) {
                    LoginSetChangedService.start(UIHelper.getContext(), "ACTION_IM");
                }
                break;
            case CONNECTING://连接中。
                isConnected = false;
                LogUtils.d(TAG, "onChanged:连接中");
                break;
            case NETWORK_UNAVAILABLE://网络不可用。
                isConnected = false;
                break;
            case KICKED_OFFLINE_BY_OTHER_CLIENT://用户账户在其他设备登录，本机会被踢掉线
                isConnected = false;
                if (MainActivity.mMainActivity != null && !MainActivity.mMainActivity.isFinishing()) {
                    PageCtrl.start2SingleLogingAlertActivity(MainActivity.mMainActivity);
                } else {
                    if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
                        RongIM.getInstance().getRongIMClient().disconnect();
                        RongIM.getInstance().getRongIMClient().logout();
                    }
                }
                break;
        }
    }


    @Override
    public void onStartLocation(Context context, RongIM.LocationProvider.LocationCallback callback) {
    }

    /**
     * 会话列表界面里的item被点击。
     *
     * @param context 上下文。
     * @param view ConversationListView。
     * @param conversation 被点击的会话条目。
     * @return 如果用户自己处理了点击后的逻辑处理，则返回true，否则返回false，由framework自动处理。
     */
    @Override
    public boolean onConversationClick(Context context, View view,
                                       UIConversation conversation) {


        MessageContent messageContent = conversation.getMessageContent();
        //点击了某一个会话列表
        if (messageContent instanceof TextMessage) {//文本消息
            return false;
        } else if (messageContent instanceof ContactNotificationMessage) {//好友请求消息
            return true;
        }

        return false;
    }

    @Override
    public void onComplete(AbstractHttpRequest request, Object obj) {
    }

    @Override
    public void onFailure(AbstractHttpRequest request, BaseException error) {

    }

    @Override
    public boolean handleMessage(android.os.Message msg) {
        return false;
    }

    @Override
    public boolean onConversationPortraitClick(Context context, ConversationType conversationType, String targetId) {
        return false;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, ConversationType conversationType, String s) {
        return false;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }

    private static Boolean result = false;

    @Override
    public boolean onReceived(final Message message, int i) {

        result = true;
        isConnected = true;
        if (QDApplicationUtil.getInstance().isEnterImPage()) {
            result = false;
        } else {

            ConversationType type = message.getConversationType();
            switch (type.getValue()) {
                case 1:
                    result = true;
                    savePrivateMessage(message, 1);
                    if (privateMessageObserver != null && privateMessageObserver.size() > 0) {
                        for (final PrivateMessageChangeObserver observer : privateMessageObserver) {
                            UIHelper.runInMainThread(new Runnable() {

                                @Override
                                public void run() {
                                    observer.onMessageChanged(getPrivateMessageCount());
                                    if (!isAppOnForeground()) {
                                        result = true;
                                        showPrivateChatNoti(message);
                                    } else {
                                        result = true;
                                    }
                                }
                            });

                        }
                    }
                    break;
                case 3:
                    RongIMClient.getInstance().getConversationNotificationStatus(ConversationType.GROUP, message.getTargetId(), new RongIMClient.ResultCallback<ConversationNotificationStatus>() {
                        @Override
                        public void onSuccess(ConversationNotificationStatus conversationNotificationStatus) {

                            if (conversationNotificationStatus != null) {
                                if (ConversationNotificationStatus.NOTIFY == conversationNotificationStatus) {
                                    saveGroupMessage(message, 1);
                                    if (groupMessageObserver != null && groupMessageObserver.size() > 0) {
                                        for (final GroupMessageChangeObserver observer : groupMessageObserver) {
                                            UIHelper.runInMainThread(new Runnable() {

                                                @Override
                                                public void run() {
                                                    observer.onMessageChanged(getGroupMessageCount());
                                                    if (!isAppOnForeground()) {

                                                        showGroupChatNoti(message);
                                                        result = true;
                                                    } else {
                                                        result = true;
                                                    }
                                                }
                                            });
                                        }
                                    }
                                } else {
                                    RongIMClient.getInstance().clearMessagesUnreadStatus(ConversationType.GROUP, message.getTargetId(), new RongIMClient.ResultCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean aBoolean) {

                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode errorCode) {

                                        }
                                    });
                                    result = true;
                                }
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                    break;

            }
        }
        return result;
    }

    public boolean IsAddId(String uid) {
        if (userInfoCache == null) {
            userInfoCache = new ConcurrentHashMap<String, UserInfo>();
        }
        return userInfoCache.containsKey(uid);
    }

    public boolean IsGroupId(String gid) {
        return groupInfoCache.containsKey(gid);
    }

    @Override
    @SuppressLint("NewApi")
    public boolean onReceivePushMessage(PushNotificationMessage msg) {
        LogUtils.d("qdpush", "onReceivePushMessage:进入了");
        boolean isFromWatch = false;
        Intent intent = new Intent();
        intent.setAction("com.selvevio.app.NOTIFICATIONCLICK");
        PushNotificationManager.getInstance().onReceivePush(msg);
        ConversationType type = msg.getConversationType();
        switch (type.getValue()) {
            case 1:
                try {
                    LogUtils.d("qdpush", "onReceivePushMessage:私聊");
                    String extra = msg.getExtra();
                    if (!TextUtils.isEmpty(extra) && extra.startsWith("watch-")) {
                        isFromWatch = true;
                    }
                    intent.putExtra(IM_NAME, "rong://" + RongContext.getInstance().getPackageName());
                    intent.putExtra(IM_PATH, Conversation.ConversationType.PRIVATE.getName().toLowerCase());
                    intent.putExtra(IM_TARGET_ID, msg.getTargetId());
                    intent.putExtra(IM_TITLE, msg.getTargetUserName());
                    intent.putExtra(IM_FROM_WATCH, isFromWatch);
                    intent.putExtra(IM_FROM_GROUP, false);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                LogUtils.d("qdpush", "onReceivePushMessage:群聊");
                intent.putExtra(IM_NAME, "rong://" + RongContext.getInstance().getPackageName());
                intent.putExtra(IM_PATH, Conversation.ConversationType.GROUP.getName().toLowerCase());
                intent.putExtra(IM_TARGET_ID, msg.getTargetId());
                intent.putExtra(IM_TITLE, "千丁群");
                intent.putExtra(IM_FROM_WATCH, isFromWatch);
                intent.putExtra(IM_FROM_GROUP, true);
                break;
        }
        intent.putExtra("broadcast_receiver_type", MESSAGE_TYPE_IM);
        if (android.os.Build.VERSION.SDK_INT >= 12) {
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }
        isConnected = true;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(RongContext.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationUtils.showNotification(mContext, pendingIntent, msg.getObjectName(), R.drawable.common_img_qd_logo, true, true, true, 0, true);
        return true;
    }


    @Override
    public Group getGroupInfo(String groupId) {

        Group group = null;
        if (groupId == null) {
            group = null;
        } else if (groupId != null) {
            if (IsGroupId(groupId)) {//已经缓存过
                group = groupInfoCache.get(groupId);
            } else {
                try {
                    group = new Group(groupId, "千丁群组", Uri.parse(""));

                    imService.getGroupInfo(groupId, new BaseHttpRequestCallBack() {
                        @Override
                        public void onStartCallBack() {

                        }

                        @Override
                        public void onSuccessCallBack(String result) {

                            QDBaseParser<SocialPublicIMGroupBean> parser = new QDBaseParser<SocialPublicIMGroupBean>(
                                    SocialPublicIMGroupBean.class) {
                            };
                            try {
                                SocialPublicIMGroupBean socialPublicIMGroupBean = parser
                                        .parseJsonEntity(result);
                                if (socialPublicIMGroupBean != null) {
                                    Group mgroup = new Group(
                                            socialPublicIMGroupBean.getGcRoomId(),
                                            socialPublicIMGroupBean.getName(),
                                            Uri.parse(socialPublicIMGroupBean.getHeadUrl()));
                                    groupInfoCache.put(groupId, mgroup);
                                    // 刷新群组缓存数据
                                    RongIM.getInstance().refreshGroupInfoCache(mgroup);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailureCallBack(HttpException error, String msg) {

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return group;
    }

    public SendBadgeCount getSendBadgeCount() {
        return sendBadgeCount;
    }

    public void setSendBadgeCount(SendBadgeCount sendBadgeCount) {
        this.sendBadgeCount = sendBadgeCount;
    }

    public int getTotalMessageCount() {
        return getGroupMessageCount() + getPrivateMessageCount() + getVoicePrivateMessageCount();
    }

    /**
     * 私聊消息变化监听者
     */
    public interface PrivateMessageChangeObserver {
        /**
         * 消息改变。
         *
         * @param count 当前消息的总数。
         */
        public void onMessageChanged(int count);
    }


    /**
     * IM角标数量回调
     */
    public interface SendBadgeCount {
        public void onSendImBadgeCount(int count);
    }

    /**
     * 群消息变化监听者
     */
    public interface GroupMessageChangeObserver {
        /**
         * 消息改变。
         *
         * @param count 当前消息的总数。
         */
        public void onMessageChanged(int count);
    }

    /**
     * 消息总数更新监听
     */
    public interface TotalMessageChangeObserver {
        public void onMessageChanged(int count);
    }

    /**
     * 注册私聊消息变化监听者
     */
    public void registPrivateMessageListener(PrivateMessageChangeObserver listener) {
        privateMessageObserver.add(listener);
    }

    /**
     * 注册群消息变化监听者
     */
    public void registGroupMessageListener(GroupMessageChangeObserver listener) {
        groupMessageObserver.add(listener);
    }

    /**
     * 注册总消息变化监听者
     */
    public void registTotalMessageListener(TotalMessageChangeObserver listener) {
        totalMessageObserver.add(listener);
    }

    /**
     * 解除总消息变化监听者
     */
    public void unRegistTotalMessageListener(TotalMessageChangeObserver listener) {
        if (totalMessageObserver != null) {
            totalMessageObserver.remove(listener);
        }
    }

    /**
     * 解除私聊消息变化监听者
     */
    public void unRegistPrivateMessageListener(PrivateMessageChangeObserver listener) {
        if (privateMessageObserver != null) {
            privateMessageObserver.remove(listener);
        }
    }

    /**
     * 解除群消息变化监听者
     */
    public void unRegistGroupMessageListener(GroupMessageChangeObserver listener) {
        if (groupMessageObserver != null) {
            groupMessageObserver.remove(listener);
        }
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setIsConnected(boolean isConnected) {
        this.isConnected = isConnected;
    }

    private SPUtil sp;

    /**
     * 存储私聊消息数量
     *
     * @param message 消息
     * @param num     数量
     */
    public void savePrivateMessage(Message message, int num) {
        MessageContent messageContent = message.getContent();
        String extra = "";
        if (messageContent != null) {
            if (messageContent instanceof VoiceMessage) {
                VoiceMessage voiceMessage = (VoiceMessage) messageContent;
                extra = voiceMessage.getExtra();
            }
        }
        if (!TextUtils.isEmpty(extra) && extra.startsWith("watch-")) {
            int count = sp.getValue("voicePrivateCount", 0);
            count += num;
            String uid = message.getTargetId();
            int idCount = sp.getValue(uid, 0);
            idCount += num;
            sp.setValue(uid, idCount);
            sp.setValue("voicePrivateCount", count);
        } else {
            int count = sp.getValue("privateCount", 0);
            count += num;
            String uid = message.getTargetId();
            int idCount = sp.getValue(uid, 0);
            idCount += num;
            sp.setValue(uid, idCount);
            sp.setValue("privateCount", count);
        }
    }

    /**
     * 存储群消息的数量
     *
     * @param message 消息
     * @param num     数量
     */
    public void saveGroupMessage(Message message, int num) {
        int count = sp.getValue("groupCount", 0);
        count += num;
        String uid = message.getTargetId();
        int idCount = sp.getValue(uid, 0);
        idCount += num;
        sp.setValue(uid, idCount);
        sp.setValue("groupCount", count);
    }

    /**
     * 指定ID 全部移除
     */
    public void removePrivateMessage(String targetId) {
        int count = sp.getValue("privateCount", 0);
        int idCount = sp.getValue(targetId, 0);
        count -= idCount;
        sp.remove(targetId);
        sp.setValue("privateCount", count);
        if (privateMessageObserver != null && privateMessageObserver.size() > 0) {
            for (final PrivateMessageChangeObserver observer : privateMessageObserver) {
                UIHelper.runInMainThread(new Runnable() {

                    @Override
                    public void run() {
                        observer.onMessageChanged(getPrivateMessageCount());
                    }
                });

            }
        }

    }

    /**
     * 指定ID 全部移除
     */
    public void removeVoicePrivateMessage(String targetId) {
        int count = sp.getValue("voicePrivateCount", 0);
        int idCount = sp.getValue(targetId, 0);
        count -= idCount;
        sp.remove(targetId);
        sp.setValue("voicePrivateCount", count);
        if (privateMessageObserver != null && privateMessageObserver.size() > 0) {
            for (final PrivateMessageChangeObserver observer : privateMessageObserver) {
                UIHelper.runInMainThread(new Runnable() {

                    @Override
                    public void run() {
                        observer.onMessageChanged(getPrivateMessageCount());
                    }
                });

            }
        }

    }

    public void removeGroupMessage(String targetId) {
        int count = sp.getValue("groupCount", 0);
        int idCount = sp.getValue(targetId, 0);
        count -= idCount;
        sp.remove(targetId);
        sp.setValue("groupCount", count);
        if (groupMessageObserver != null && groupMessageObserver.size() > 0) {
            for (final GroupMessageChangeObserver observer : groupMessageObserver) {
                UIHelper.runInMainThread(new Runnable() {

                    @Override
                    public void run() {
                        observer.onMessageChanged(getGroupMessageCount());
                    }
                });

            }
        }
    }

    public int getPrivateMessageCount() {
        return sp.getValue("privateCount", 0);
    }

    public int getVoicePrivateMessageCount() {
        return sp.getValue("voicePrivateCount", 0);
    }

    /**
     * 通过Id 拿同ID 未读取的消息
     */
    public int getVoiceMessageCountById(String targetId) {
        return sp.getValue(targetId, 0);
    }


    public int getGroupMessageCount() {
        return sp.getValue("groupCount", 0);
    }

    /**
     * app 是否在前台
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager activityManager = (ActivityManager) UIHelper
                .getContext().getSystemService(
                        Context.ACTIVITY_SERVICE);
        String packageName = UIHelper.getContext().getApplicationContext()
                .getPackageName();

        List<RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    @SuppressLint("NewApi")
    public void showPrivateChatNoti(Message message) {
        try {
            String chatS = "";
            String name = "";
            boolean isFromWatch = false;
            MessageContent messageContent = message.getContent();
            if (messageContent instanceof TextMessage) {//文本消息
                TextMessage textMessage = (TextMessage) messageContent;

                if (textMessage == null)
                    return;
                String extra = textMessage.getExtra();
                if (textMessage.getUserInfo() != null) {
                    if (TextUtils.isEmpty(textMessage.getUserInfo().getName())) {
                        name = "千丁用户";
                    } else {
                        name = textMessage.getUserInfo().getName();
                    }
                    if (TextUtils.isEmpty(textMessage.getUserInfo().getName())) {
                        chatS = "";
                    } else {
                        chatS = textMessage.getUserInfo().getName() + ":" + textMessage.getContent();
                    }
                } else {
                    name = "千丁用户";
                    chatS = name + ":" + textMessage.getContent();
                }
            } else if (messageContent instanceof ImageMessage) {//图片消息
                ImageMessage imageMessage = (ImageMessage) messageContent;

                if (imageMessage.getUserInfo() != null) {
                    if (TextUtils.isEmpty(imageMessage.getUserInfo().getName())) {
                        name = "千丁用户";
                    } else {
                        name = imageMessage.getUserInfo().getName();
                    }
                    if (TextUtils.isEmpty(imageMessage.getUserInfo().getName())) {
                        chatS = "";
                    } else {
                        chatS = imageMessage.getUserInfo().getName() + ":[图片]";
                    }
                } else {
                    chatS = "[图片]";
                    name = "千丁用户";
                }
            } else if (messageContent instanceof VoiceMessage) {//语音消息
                VoiceMessage voiceMessage = (VoiceMessage) messageContent;
                String extra = voiceMessage.getExtra();
                if (!TextUtils.isEmpty(extra) && extra.startsWith("watch-")) {
                    isFromWatch = true;
                }
                if (voiceMessage.getUserInfo() != null) {
                    if (TextUtils.isEmpty(voiceMessage.getUserInfo().getName())) {
                        name = "千丁用户";
                    } else {
                        name = voiceMessage.getUserInfo().getName();
                    }
                    if (TextUtils.isEmpty(voiceMessage.getUserInfo().getName())) {
                        chatS = "";
                    } else {
                        chatS = voiceMessage.getUserInfo().getName() + ":[语音]";
                    }
                } else {
                    chatS = "[语音]";
                    if (message != null && !TextUtils.isEmpty(message.getTargetId())) {
                        name = getWatchUserNameByTargetId(message.getTargetId());
                    } else {
                        name = "千丁用户";
                    }
                }
            } else if (messageContent instanceof RichContentMessage) {//图文消息
                RichContentMessage richContentMessage = (RichContentMessage) messageContent;
                if (richContentMessage.getUserInfo() != null) {
                    if (TextUtils.isEmpty(richContentMessage.getUserInfo().getName())) {
                        name = "千丁用户";
                    } else {
                        name = richContentMessage.getUserInfo().getName();
                    }
                    if (TextUtils.isEmpty(richContentMessage.getUserInfo().getName())) {
                        chatS = "";
                    } else {
                        chatS = richContentMessage.getUserInfo().getName() + ":" + richContentMessage.getContent();
                    }
                } else {
                    chatS = richContentMessage.getContent() + "[图片]";
                    name = "千丁用户";
                }
            }
            Intent intent = new Intent();
            intent.setAction("com.selvevio.app.NOTIFICATIONCLICK");
            intent.putExtra(IM_NAME, "rong://" + RongContext.getInstance().getPackageName());
            intent.putExtra(IM_PATH, Conversation.ConversationType.PRIVATE.getName().toLowerCase());
            intent.putExtra(IM_TARGET_ID, message.getTargetId());
            intent.putExtra(IM_TITLE, name);
            intent.putExtra(IM_FROM_WATCH, isFromWatch);
            intent.putExtra(IM_FROM_GROUP, false);
            intent.putExtra("broadcast_receiver_type", RongCloudEvent.MESSAGE_TYPE_IM);
            if (android.os.Build.VERSION.SDK_INT >= 12) {
                intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            }
            PendingIntent pendingIntent = PendingIntent.getBroadcast(RongContext.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationUtils.showNotification(mContext, pendingIntent, chatS, R.drawable.common_img_qd_logo, true, true, true, 0, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    public void showGroupChatNoti(Message message) {
        String chatS = "";
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof TextMessage) {//文本消息
            TextMessage textMessage = (TextMessage) messageContent;
            if (textMessage == null)
                return;
            String extra = textMessage.getExtra();
            if (textMessage.getUserInfo() != null) {
                if (TextUtils.isEmpty(textMessage.getUserInfo().getName())) {
                    chatS = "";
                } else {
                    chatS = textMessage.getUserInfo().getName() + ":" + textMessage.getContent();
                }
            } else {
                chatS = "千丁用户" + ":" + textMessage.getContent();
            }
        } else if (messageContent instanceof ImageMessage) {//图片消息
            ImageMessage imageMessage = (ImageMessage) messageContent;
            if (imageMessage.getUserInfo() != null) {
                if (TextUtils.isEmpty(imageMessage.getUserInfo().getName())) {
                    chatS = "";
                } else {
                    chatS = imageMessage.getUserInfo().getName() + ":[图片]";
                }
            } else {
                chatS = "[图片]";
            }
        } else if (messageContent instanceof VoiceMessage) {//语音消息
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            if (voiceMessage.getUserInfo() != null) {
                if (TextUtils.isEmpty(voiceMessage.getUserInfo().getName())) {
                    chatS = "";
                } else {
                    chatS = voiceMessage.getUserInfo().getName() + ":[语音]";
                }
            } else {
                chatS = "[语音]";
            }
        } else if (messageContent instanceof RichContentMessage) {//图文消息
            RichContentMessage richContentMessage = (RichContentMessage) messageContent;
            if (richContentMessage.getUserInfo() != null) {
                if (TextUtils.isEmpty(richContentMessage.getUserInfo().getName())) {
                    chatS = "";
                } else {
                    chatS = richContentMessage.getUserInfo().getName() + ":" + richContentMessage.getContent() + "[语音]";
                }
            } else {
                chatS = richContentMessage.getContent() + "[图片]";
            }
        }
        Intent intent = new Intent();
        intent.setAction("com.selvevio.app.NOTIFICATIONCLICK");
        intent.putExtra(IM_NAME, "rong://" + RongContext.getInstance().getPackageName());
        intent.putExtra(IM_PATH, Conversation.ConversationType.GROUP.getName().toLowerCase());
        intent.putExtra(IM_TARGET_ID, message.getTargetId());
        intent.putExtra(IM_TITLE, "千丁群");
        intent.putExtra(IM_FROM_GROUP, true);
        intent.putExtra("broadcast_receiver_type", RongCloudEvent.MESSAGE_TYPE_IM);
        if (android.os.Build.VERSION.SDK_INT >= 12) {
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(RongContext.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationUtils.showNotification(mContext, pendingIntent, chatS, R.drawable.common_img_qd_logo, true, true, true, 0, true);
    }

    /**
     * 初始化存数据的sp
     */
    public void initSp() {
        if (UserInfoUtil.isLogin()) {
            sp = new SPUtil(mContext, "im_message_count_" + UserInfoUtil.getMemberId());
        } else {
            sp = new SPUtil(mContext, "im_message_count");
        }
        try {
            if (groupMessageObserver != null && groupMessageObserver.size() > 0) {
                for (final GroupMessageChangeObserver observer : groupMessageObserver) {
                    UIHelper.runInMainThread(new Runnable() {

                        @Override
                        public void run() {
                            observer.onMessageChanged(getGroupMessageCount());
                        }
                    });

                }
            }
            if (privateMessageObserver != null && privateMessageObserver.size() > 0) {
                for (final PrivateMessageChangeObserver observer : privateMessageObserver) {
                    UIHelper.runInMainThread(new Runnable() {

                        @Override
                        public void run() {
                            observer.onMessageChanged(getPrivateMessageCount());
                        }
                    });

                }
            }
            if (totalMessageObserver != null && totalMessageObserver.size() > 0) {
                for (final TotalMessageChangeObserver observer : totalMessageObserver) {
                    UIHelper.runInMainThread(new Runnable() {

                        @Override
                        public void run() {
                            observer.onMessageChanged(getPrivateMessageCount() + getGroupMessageCount());
                        }
                    });

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置私聊消息的监听
     *
     * @param targetId     会话ID
     * @param userDataListener 监听
     */
    public void setTargetDataListener(String targetId, final RongImPrivateUserDataListener userDataListener) {
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            RongIM.getInstance().getRongIMClient().getConversation(ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Conversation>() {
                @Override
                public void onSuccess(Conversation conversation) {
                    UIConversation mUiConversation = null;
                    if (conversation != null) {
                        ConversationType conversationType = conversation.getConversationType();
                        boolean gatherState = RongContext.getInstance().getConversationGatherState(conversationType.getName());
                        mUiConversation = UIConversation.obtain(conversation, gatherState);
                        userDataListener.onUserData(mUiConversation);
                    } else {
                        mUiConversation = new UIConversation();
                        mUiConversation.setConversationContent(new SpannableString("暂无消息"));
                        mUiConversation.setUnReadMessageCount(0);
                        mUiConversation.setUIConversationTime(-1);
                        userDataListener.onUserData(mUiConversation);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    UIConversation mUiConversation = null;
                    mUiConversation = new UIConversation();
                    mUiConversation.setConversationContent(new SpannableString("暂无消息"));
                    mUiConversation.setUnReadMessageCount(0);
                    mUiConversation.setUIConversationTime(-1);
                    userDataListener.onUserData(mUiConversation);
                }
            });

        }
    }

    public interface RongImPrivateUserDataListener {
        public void onUserData(UIConversation uiConversation);
    }

    public int getCurrentConversationTag() {
        return currentConversationTag;
    }

    public void setCurrentConversationTag(int currentConversationTag) {
        this.currentConversationTag = currentConversationTag;
    }

    public Map<String, Group> getGroupInfoCache() {
        return groupInfoCache;
    }

    public Map<String, UserInfo> getUserInfoCache() {
        return userInfoCache;
    }

    public void removeAllMessage() {
        if (sp != null) {
            sp.setValue("privateCount", 0);
            sp.setValue("groupCount", 0);
            sp.setValue("voicePrivateCount", 0);
            if (privateMessageObserver != null && privateMessageObserver.size() > 0) {
                for (final PrivateMessageChangeObserver observer : privateMessageObserver) {
                    UIHelper.runInMainThread(new Runnable() {

                        @Override
                        public void run() {
                            observer.onMessageChanged(getPrivateMessageCount());
                        }
                    });

                }
            }
        }
    }

    private String getWatchUserNameByTargetId(String targetId) {
        String extra = "千丁用户";
        List<WatchAccountInfoBean> watchAccountInfoBeans = WatchCacheUtils.instance.readWatchInfoes();
        if (watchAccountInfoBeans != null && watchAccountInfoBeans.size() > 0) {
            WatchAccountInfoBean watchBean;
            for (Iterator<WatchAccountInfoBean> iterator = watchAccountInfoBeans.iterator(); iterator.hasNext(); ) {
                watchBean = iterator.next();
                if (watchBean.getId().equals(targetId)) {
                    return watchBean.getNickName();
                }
            }
        }
        return extra;
    }

    public void clearMessagesById(final ConversationType conversationType, final String targetId) {
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            removeConversation(conversationType, targetId);
            RongIM.getInstance().getRongIMClient().clearMessages(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {


                }
            });
        }
    }

    //清除与某人的私聊记录
    public void clearPrivateMess(String userId) {
        clearMessagesById(ConversationType.PRIVATE, userId);
    }

    public void removeConversation(ConversationType conversationType, String targetId) {
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            RongIM.getInstance().getRongIMClient().removeConversation(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }
}
