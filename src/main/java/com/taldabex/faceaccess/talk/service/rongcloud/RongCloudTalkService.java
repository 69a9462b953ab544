/*
 * Joins the door call flow to RongCloud's IM and RTC clients. init registers TalkMessage and
 * routes each received one to onTalkMessage, and login gets a token from HttpProvider before
 * connecting IM with it. A ring opens TalkActivity, answer joins the RTC room, and the door's
 * hang-up, a remote user leaving and a local hangup all go through leaveRoom. Call outcomes reach
 * the registered ITalkActionCallbacks through notifyAction. The state shared by these paths is
 * current, the call being acted on, and room, the joined RTC room.
 */
package com.taldabex.faceaccess.talk.service.rongcloud;

import android.app.Application;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.taldabex.faceaccess.talk.callback.ILoginCallback;
import com.taldabex.faceaccess.talk.callback.ITalkActionCallback;
import com.taldabex.faceaccess.talk.common.Host;
import com.taldabex.faceaccess.talk.common.LoginParam;
import com.taldabex.faceaccess.talk.common.QDTalkPushContentModel;
import com.taldabex.faceaccess.talk.common.TalkAction;
import com.taldabex.faceaccess.talk.common.TalkBundle;
import com.taldabex.faceaccess.talk.common.TalkConfig;
import com.taldabex.faceaccess.talk.common.TalkServiceEnum;
import com.taldabex.faceaccess.talk.http.request.GetRongCloudTokenResq;
import com.taldabex.faceaccess.talk.http.response.GetRongCloudTokenResp;
import com.taldabex.faceaccess.talk.log.Logger;
import com.taldabex.faceaccess.talk.network.HttpProvider;
import com.taldabex.faceaccess.talk.service.TalkService;
import com.taldabex.faceaccess.talk.service.rongcloud.message.TalkMessage;
import com.taldabex.faceaccess.talk.ui.TalkActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.rongcloud.rtc.api.RCRTCEngine;
import cn.rongcloud.rtc.api.RCRTCRemoteUser;
import cn.rongcloud.rtc.api.RCRTCRoom;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import lib.net.http.core.callback.HttpCallback;

/**
 * Cloud talk over RongCloud (service QC603): the door's call is a TalkMessage over IM, the talk
 * itself an RTC room named by the call's meetRoomID. Answering joins the room, hanging up leaves
 * it and tells the door, unlocking asks the door over IM and reports its answer.
 */
public class RongCloudTalkService implements TalkService {
    private static final String TAG = "RongCloudTalkService";

    /** callStatus values of TalkMessage. */
    public static final int CALL_RING = 1;
    /**
     * These are the wire codes in TalkMessage: this side sends ANSWER, HANGUP and UNLOCK, and acts
     * on RING, HANGUP, UNLOCK_OK and UNLOCK_FAIL.
     */
    public static final int CALL_ANSWER = 2;
    public static final int CALL_HANGUP = 3;
    public static final int CALL_UNLOCK = 4;
    public static final int CALL_UNLOCK_OK = 5;
    public static final int CALL_UNLOCK_FAIL = 6;

    private Application app;
    private Host host = Host.API;
    private TalkConfig talkConfig = new TalkConfig();
    /**
     * A copy-on-write list lets notifyAction iterate while a callback adds or removes itself from
     * inside onAction, without a ConcurrentModificationException.
     */
    private final List<ITalkActionCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Set by ring and answer(bundle). The no-argument answer() and hangup() act on it, and
     * hangup(bundle) skips the message when it is still null.
     */
    private TalkBundle current;
    /**
     * Non-null only between a successful join and leaveRoom.
     */
    private RCRTCRoom room;
    private ViewGroup remoteView;
    private SurfaceView surfaceView;
    /**
     * Remembered so that a mute chosen before the room exists is applied as soon as answer joins
     * it.
     */
    private boolean talkForbidden;

    @Override
    public void init(Application app, TalkServiceEnum serviceEnum) {
        this.app = app;
        RongIMClient.init(app);
        RongIMClient.registerMessageType(TalkMessage.class);
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public void onReceived(String senderId, MessageContent content) {
                if (content instanceof TalkMessage) {
                    onTalkMessage(senderId, (TalkMessage) content);
                }
            }
        });
    }

    @Override
    public void setHost(Host host) {
        this.host = host;
    }

    @Override
    public void login(final LoginParam params, final ILoginCallback callBack) {
        // Two steps: the token request, then RongIMClient.connect with that token. callBack may be
        // null, and it hears the result of whichever step ends the flow.
        HttpProvider.getInstance().getRongCloudToken(new GetRongCloudTokenResq(params.userId, params.name, null),
                new HttpCallback<GetRongCloudTokenResp>() {
                    @Override
                    public void onSuccess(GetRongCloudTokenResp resp) {
                        RongIMClient.connect(resp.token, new RongIMClient.ConnectCallback() {
                            @Override
                            public void onSuccess(String userId) {
                                if (callBack != null) {
                                    callBack.onLogin(true, userId);
                                }
                                // When the login came from a push, its JSON is parsed into
                                // QDTalkPushContentModel and the call screen opens only after the
                                // login callback has been told.
                                if (params.pushContent != null) {
                                    QDTalkPushContentModel push = new Gson().fromJson(params.pushContent, QDTalkPushContentModel.class);
                                    TalkBundle bundle = TalkBundle.fromPush(params.userId, push);
                                    // The service's own TalkConfig is handed over by reference,
                                    // replacing the fresh one the bundle was created with.
                                    bundle.talkConfig = talkConfig;
                                    TalkActivity.start(app, bundle);
                                }
                            }

                            @Override
                            public void onError(int code) {
                                if (callBack != null) {
                                    callBack.onLogin(false, "connect error " + code);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A failed token request is logged and reported with the server's message,
                        // and connect is never attempted.
                        Logger.logInfo(TAG, "login failed " + code + " " + msg);
                        if (callBack != null) {
                            callBack.onLogin(false, msg);
                        }
                    }
                });
    }

    @Override
    public void logout() {
        // The RTC room is left before IM disconnects, so no room stays joined after logout.
        leaveRoom();
        RongIMClient.disconnect();
    }

    /** A call from a door arrives as a ring; the door's answers to unlock and hang-up come the same way. */
    private void onTalkMessage(String senderId, TalkMessage message) {
        // Only RING, HANGUP, UNLOCK_OK and UNLOCK_FAIL are handled. ANSWER and UNLOCK, the codes
        // this side sends, fall to default and are dropped.
        switch (message.getCallStatus()) {
            case CALL_RING: {
                TalkBundle bundle = new TalkBundle();
                bundle.roomId = message.getMeetRoomID();
                // The sender's id becomes deviceId, the IM target that send later addresses
                // replies to.
                bundle.deviceId = senderId;
                bundle.displayName = message.getCommunityName();
                bundle.userRoomNo = message.getUserRoomNo();
                bundle.talkConfig = talkConfig;
                // A ring only opens TalkActivity; no ITalkActionCallback is told at this point.
                TalkActivity.start(app, bundle);
                break;
            }
            case CALL_HANGUP:
                // The door has already hung up, so the room is left without sending anything back.
                leaveRoom();
                notifyAction(TalkAction.HANGUP, true, null);
                break;
            case CALL_UNLOCK_OK:
                notifyAction(TalkAction.REMOTE_UNLOCK, true, null);
                break;
            case CALL_UNLOCK_FAIL:
                notifyAction(TalkAction.REMOTE_UNLOCK, false, "door refused");
                break;
            default:
                break;
        }
    }

    @Override
    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public void setViewLayout(ViewGroup localView, ViewGroup remoteView) {
        this.remoteView = remoteView;
    }

    @Override
    public void setTalkConfig(TalkConfig config) {
        this.talkConfig = config;
    }

    @Override
    public void forbiddenTalk(boolean enable) {
        // Takes effect on a live room at once and is kept for the next join.
        talkForbidden = enable;
        if (room != null) {
            room.muteLocalAudio(enable);
        }
    }

    @Override
    public void ring(TalkBundle bundle) {
        current = bundle;
        notifyAction(TalkAction.RING, true, null);
    }

    @Override
    public void answer() {
        answer(current);
    }

    @Override
    public void answer(final TalkBundle bundle) {
        current = bundle;
        // The RTC room is named by the call's roomId. The door gets CALL_ANSWER and listeners get
        // ANSWER only after a successful join, so a failed join sends nothing to the door.
        RCRTCEngine.getInstance().joinRoom(bundle.roomId, new RCRTCEngine.JoinCallback() {
            @Override
            public void onSuccess(RCRTCRoom joined) {
                room = joined;
                room.muteLocalAudio(talkForbidden);
                room.registerRoomListener(new RCRTCRoomEventsListenerWrapper() {
                    @Override
                    public void onUserLeft(RCRTCRemoteUser user) {
                        super.onUserLeft(user);
                        leaveRoom();
                        notifyAction(TalkAction.HANGUP, true, null);
                    }
                });
                send(bundle, CALL_ANSWER);
                notifyAction(TalkAction.ANSWER, true, null);
            }

            @Override
            public void onFailed(int code) {
                notifyAction(TalkAction.ANSWER, false, "join room error " + code);
            }
        });
    }

    @Override
    public void hangup() {
        hangup(current);
    }

    @Override
    public void hangup(TalkBundle bundle) {
        // With no bundle, for example hangup() before any ring, nothing is sent, but the room is
        // still left and HANGUP is reported as a success.
        if (bundle != null) {
            send(bundle, CALL_HANGUP);
        }
        leaveRoom();
        notifyAction(TalkAction.HANGUP, true, null);
    }

    @Override
    public void remoteUnlock(TalkBundle bundle) {
        // Only a false from send is reported here. The door's verdict comes later as
        // CALL_UNLOCK_OK or CALL_UNLOCK_FAIL through onTalkMessage.
        if (!send(bundle, CALL_UNLOCK)) {
            notifyAction(TalkAction.REMOTE_UNLOCK, false, "not connected");
        }
    }

    private boolean send(TalkBundle bundle, int callStatus) {
        TalkMessage message = new TalkMessage();
        message.setCallStatus(callStatus);
        // Only the status and room id travel in the message; the door is addressed by
        // bundle.deviceId.
        message.setMeetRoomID(bundle.roomId);
        return RongIMClient.sendMessage(bundle.deviceId, message);
    }

    private void leaveRoom() {
        if (room != null) {
            RCRTCEngine.getInstance().leaveRoom(room);
            // Clearing room makes a repeated leaveRoom a no-op, since logout, both hangups and a
            // remote leave can all reach it.
            room = null;
        }
    }

    private void notifyAction(TalkAction action, boolean success, String msg) {
        for (ITalkActionCallback callback : callbacks) {
            callback.onAction(action, success, msg);
        }
    }

    @Override
    public void addTalkActionCallback(ITalkActionCallback callback) {
        // Duplicates are skipped, so a callback that is added twice still hears each action only
        // once.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public void clearTalkActionCallback() {
        callbacks.clear();
    }

    @Override
    public void removeTalkActionCallback(ITalkActionCallback callback) {
        callbacks.remove(callback);
    }
}
