/*
 * Receives the SDK callbacks this class implements and turns them into app events: call events go
 * to the CallStateListener map, login and logout go to LoginListeners, and channel messages go to
 * MessageListeners. Call handling keeps state across callbacks: the current CallRecordBean, the
 * ringing flag, videoEnabled and a pending incoming-call message. A main-looper Handler enforces
 * the call and ring timeouts and delays the incoming-call notice. Group callbacks keep GroupCache
 * in step by fetching group lists and member details incrementally, using stored timestamps.
 * initWithTimeouts, or init, must run before any other method, because it creates the collections,
 * handler, group and ringtone player that the rest use.
 */
package com.taldabex.call;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.juphoon.cloud.JCAccountCallback;
import com.juphoon.cloud.JCAccountItem;
import com.juphoon.cloud.JCCallCallback;
import com.juphoon.cloud.JCCallItem;
import com.juphoon.cloud.JCClient;
import com.juphoon.cloud.JCClientCallback;
import com.juphoon.cloud.JCGroup;
import com.juphoon.cloud.JCGroupCallback;
import com.juphoon.cloud.JCGroupItem;
import com.juphoon.cloud.JCGroupMember;
import com.juphoon.cloud.JCMediaChannel;
import com.juphoon.cloud.JCMediaChannelCallback;
import com.juphoon.cloud.JCMediaChannelParticipant;
import com.juphoon.cloud.JCMediaChannelQueryInfo;
import com.juphoon.cloud.JCMediaDeviceCallback;
import com.juphoon.cloud.JCMediaDeviceVideoCanvas;
import com.juphoon.cloud.JCMessageChannelCallback;
import com.juphoon.cloud.JCMessageChannelItem;
import com.juphoon.cloud.JCNet;
import com.juphoon.cloud.JCNetCallback;
import com.juphoon.cloud.JCStorageCallback;
import com.juphoon.cloud.JCStorageItem;

import com.taldabex.zxj.call.cache.GroupCache;
import com.taldabex.zxj.call.cache.MessageChannelCache;
import com.taldabex.zxj.call.tone.RingtonePlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements nine SDK callback interfaces; the methods with empty bodies below are received but
 * ignored.
 */
public class CallCenter implements JCClientCallback, JCCallCallback,
		JCMediaChannelCallback, JCMediaDeviceCallback, JCStorageCallback,
		JCGroupCallback, JCMessageChannelCallback, JCAccountCallback,
		JCNetCallback {

	private static final String TAG = "QDCALL_JCCallbackCenter";
	private Context context;
	/**
	 * Listeners keyed by user id. Registering a second listener under the same id replaces the
	 * first, and onCallItemRemove drops the entry for the ended call's user id after notifying.
	 */
	private HashMap<String, CallStateListener> callbacks;
	/**
	 * Insertion-ordered sets, so listeners are notified in the order they were added, and a
	 * listener added twice is held only once.
	 */
	private Set<MessageListener> messageListeners;
	private Set<LoginListener> loginListeners;
	/**
	 * Both timeouts are in milliseconds, because they are passed straight to sendMessageDelayed.
	 */
	private int callTimeout;
	private int ringTimeout;
	/**
	 * Record of the current call. It is created in onCallItemAdd, filled in by updates and
	 * timeouts, handed to onCallEnded, and then set back to null between calls.
	 */
	private CallRecordBean callRecord;
	private JCGroup group;
	private JCClient client;
	/**
	 * Set once ringing starts. It makes the outgoing ringtone and ring timeout start only on the
	 * first ringing update, and it decides whether a hangup tone plays when the call ends.
	 */
	private boolean ringing;
	private RingtonePlayer ringtonePlayer;
	/**
	 * Video flag taken from the call when it was added; clearing it keeps stopVideo from being
	 * called again on later updates.
	 */
	private boolean videoEnabled;
	private CallManager callManager;

	private static final int MSG_CALL_TIMEOUT = 101;
	private static final int MSG_RING_TIMEOUT = 102;
	private static final int MSG_CALL_INCOMING = 103;
	/**
	 * Both defaults are 30 seconds, in milliseconds.
	 */
	private static final int DEFAULT_CALL_TIMEOUT = 30 * 1000;
	private static final int DEFAULT_RING_TIMEOUT = 30 * 1000;
	private static final int INCOMING_DELAY = 1 * 1000;

	/**
	 * Non-null only while an incoming-call notice is still queued in the handler. onCallItemRemove
	 * uses it to spot a call that ended before listeners ever heard of it.
	 */
	private Message incomingMessage;
	private Handler handler;

	/**
	 * Removes the listener from whichever user id it is stored under; values().remove deletes only
	 * one matching entry. CallListenerAdapter instances are never removed here.
	 */
	public void unregisterCallback(CallStateListener callback) {
		log("unregistCallback " + "  callback =  " + callback.getClass().getName());

		if (!(callback instanceof CallListenerAdapter)) {
			callbacks.values().remove(callback);
		}
	}

	public void registerCallback(String userId, CallStateListener callback) {

		log("registCallback " + " " + userId + "callback =  "
				+ callback.getClass().getName());

		callbacks.put(userId, callback);
	}

	/**
	 * Returns false if the listener is already present.
	 */
	public boolean addMessageListener(MessageListener listener) {
		return messageListeners.add(listener);
	}

	public boolean removeMessageListener(MessageListener listener) {
		return messageListeners.remove(listener);
	}

	public boolean addLoginListener(LoginListener listener) {
		return loginListeners.add(listener);
	}

	public boolean removeLoginListener(LoginListener listener) {
		return loginListeners.remove(listener);
	}

	// maps the SDK's direction and termination reason codes to a term status
	private CallTermStatus resolveTermStatus(JCCallItem callItem, int reason) {

		CallTermStatus termStatus;
		log("get term reason == " + reason);
		// A call that ever began talking counts as TALKING, whatever the reason code.
		if (callItem.getTalkingBeginTime() > 0) {
			termStatus = CallTermStatus.TALKING;
		} else {
			// Direction 1 takes the outgoing branch and any other value takes the incoming one.
			// For example, reason 8 before talking gives OUT_BUSY on an outgoing call but MISS on
			// an incoming one.
			if (callItem.getDirection() == 1) {
				if (reason == 6) {
					termStatus = CallTermStatus.OUT_CANCEL;
				} else if (reason == 8) {
					termStatus = CallTermStatus.OUT_BUSY;
				} else if (reason == 9) {
					termStatus = CallTermStatus.OUT_DECLINE_OTHER;
				} else if (reason == 3) {
					termStatus = CallTermStatus.OUT_OTHER_MISS;
				} else {
					termStatus = CallTermStatus.OUT_FAIL;
				}
			} else {
				if (reason == 9
						|| reason == 6) {
					termStatus = CallTermStatus.DECLINE;
				} else if (reason == 7) {
					termStatus = CallTermStatus.ANSWER_FAIL;
				} else if (reason == 3) {
					termStatus = CallTermStatus.MISS;
				} else {
					// Any reason not listed for an incoming call is also counted as missed.
					termStatus = CallTermStatus.MISS;
				}
			}
		}
		return termStatus;
	}

	private static void log(String log) {
		Log.e(TAG, log);
	}

	/**
	 * Keeps at most one timeout pending: both kinds are dropped before the new one is queued, so
	 * scheduling the ring timeout cancels the call timeout. The call item is the message object,
	 * so the handler can check that the timeout still belongs to the active call.
	 */
	private void scheduleTimeout(JCCallItem callItem, int messageWhat, int delay) {
		// remove call timeout and ring time out message
		handler.removeMessages(MSG_CALL_TIMEOUT);
		handler.removeMessages(MSG_RING_TIMEOUT);
		handler.removeMessages(messageWhat);
		Message message = Message.obtain();
		message.what = messageWhat;
		message.obj = callItem;
		handler.sendMessageDelayed(message, delay);
	}

	public void initWithTimeouts(Context context, int callTimeout,
			int ringTimeout, CallManager callManager) {
		this.context = context;
		// Non-positive timeouts fall back to the defaults; passing 0 for callTimeout gives 30000
		// ms.
		this.callTimeout = callTimeout > 0 ? callTimeout : DEFAULT_CALL_TIMEOUT;
		this.ringTimeout = ringTimeout > 0 ? ringTimeout : DEFAULT_RING_TIMEOUT;
		this.callManager = callManager;
		// The client comes from callManager, so callManager must already hold a client.
		this.client = callManager.getClient();
		group = JCGroup.create(client, this);
		callbacks = new HashMap<>();
		loginListeners = new LinkedHashSet<>();
		messageListeners = new LinkedHashSet<>();
		ringtonePlayer = new RingtonePlayer(context);
		// Registers for network changes so onNetChange can report the active call's status.
		JCNet.getInstance().addCallback(this);

		// Runs on the main looper, so timeout handling and the incoming-call notice happen on the
		// UI thread, whichever thread posted them.
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case MSG_CALL_TIMEOUT:
					log("WHAT_CALL_TIMEOUT");

					JCCallItem activeCall = CallCenter.this.callManager
							.getActiveCallItem();
					// A timeout for a call that is no longer the active one is only logged.
					if (msg.obj.equals(activeCall)) {
						// Only a call still in a state below 1 is ended. The record is marked
						// OUT_CALL_TIMEOUT first, so onCallItemRemove keeps that status instead of
						// resolving one from the reason.
						if (activeCall.getState() < 1) {
							if (callRecord != null) {
								callRecord
										.setCall_term_status(CallTermStatus.OUT_CALL_TIMEOUT);
							}
							CallCenter.this.callManager.termCall(activeCall,
									3,
									"call timeout");
						}
					} else {
						log("is not activeCall");
					}
					break;
				case MSG_RING_TIMEOUT:

					JCCallItem activeCall2 = CallCenter.this.callManager
							.getActiveCallItem();
					if (msg.obj.equals(activeCall2)) {
						// Ends the call if it has not reached state 3 within the ring timeout,
						// recording OUT_OTHER_MISS so that status survives the removal callback.
						if (activeCall2.getState() < 3) {
							if (callRecord != null) {
								callRecord
										.setCall_term_status(CallTermStatus.OUT_OTHER_MISS);
							}

							CallCenter.this.callManager.termCall(activeCall2,
									3,
									"ring timeout");
						}
					}
					break;
				// Fires INCOMING_DELAY after onCallItemAdd unless the call was removed first. Only
				// then does the incoming ringtone start and listeners hear of the call, with the
				// flag true.
				case MSG_CALL_INCOMING:
					log("onCallIncomming");
					ringing = true;
					ringtonePlayer.playCallIn();
					for (CallStateListener callStateListener : callbacks
							.values()) {
						callStateListener.onIncomingCall(new CallItem(
								(JCCallItem) msg.obj), true);
					}
					// Clearing this marks the notice as delivered, so a later removal takes the
					// normal ended path.
					incomingMessage = null;
					break;
				default:
					break;
				}
			}
		};

	}

	// ---------------- JCCallCallback ---------------

	@Override
	public void onCallItemAdd(JCCallItem callItem) {

		// Every new call starts the call timeout and a fresh record whose start time is in whole
		// seconds since the epoch.
		log("onCallItemAdd " + new Gson().toJson(callItem));

		videoEnabled = callItem.getVideo();

		scheduleTimeout(callItem, MSG_CALL_TIMEOUT, callTimeout);

		callRecord = new CallRecordBean();
		callRecord.setStart((int) (System.currentTimeMillis() / 1000));
		callRecord.setCall_direction(callItem.getDirection() == 0 ? CallDirection.IN
				: CallDirection.OUT);
		// Direction 0 is recorded as IN and announced through the delayed handler message.
		// Outgoing calls notify listeners at once with flag false and reset ringing, so the first
		// ringing update starts the outgoing tone.
		if (callItem.getDirection() == 0) {
			incomingMessage = Message.obtain();
			incomingMessage.what = MSG_CALL_INCOMING;
			incomingMessage.obj = callItem;
			handler.sendMessageDelayed(incomingMessage, INCOMING_DELAY);
		} else {
			ringing = false;
			for (CallStateListener callStateListener : callbacks.values()) {
				callStateListener.onIncomingCall(new CallItem(callItem), false);
			}
		}

	}

	@Override
	public void onCallItemRemove(JCCallItem callItem, int reason,
			String description) {

		log("onCallItemRemove" + " ,reason = "
				+ reason + " , description = " + description);
		log("onCallItemRemove " + new Gson().toJson(callItem));

		// If the incoming notice is still queued, listeners were never told of the call. The
		// pending message and the record are dropped and no end event is sent.
		if (incomingMessage != null) {
			ringing = false;
			callRecord = null;
			handler.removeMessages(MSG_CALL_INCOMING);
			incomingMessage = null;
			return;
		}

		callManager.stopVideo(false);

		// Tones play only when video is not locked. Reason 1001 plays the busy tone; otherwise a
		// hangup tone plays only if the call had been ringing.
		if (!callManager.isVideoLocked()) {
			if (reason == 1001) {
				ringtonePlayer.playBusy();
			} else if (ringing) {

				ringtonePlayer.playHangup();
			}
		}
		// With no record, listeners receive TALKING and a null record.
		CallTermStatus termStatus = CallTermStatus.TALKING;
		if (callRecord != null) {
			// A status already set by a timeout takes priority over one resolved from the reason
			// code.
			termStatus = callRecord.getCall_term_status();
			if (termStatus == null) {
				termStatus = resolveTermStatus(callItem, reason);
			}

			// Duration is set only for received calls: the current epoch seconds minus the talking
			// begin time. For example, 1000 minus 940 gives 60.
			if (callRecord.is_received()) {
				callRecord
						.setDuratuion((int) ((System.currentTimeMillis() / 1000) - callItem
								.getTalkingBeginTime()));
			}

			callRecord.setCall_error_code(reason);
			if (callRecord.getCall_term_status() == null)
				callRecord.setCall_term_status(termStatus);
			// The media type is set here only if the state-3 update did not already set it.
			if (callRecord.getMedia_type() == null) {
				callRecord.setMedia_type(callItem.getVideo() ? CallMediaType.VIDEO
						: CallMediaType.AUDIO);
			}
		}

		for (CallStateListener callStateListener : callbacks.values()) {
			log("onCallItemRemove step 2" + " "
					+ callStateListener.getClass().getName());

			callStateListener.onCallEnded(new CallItem(callItem), termStatus,
					this.callRecord);

		}
		log("onCallItemRemove step 4");
		// Removes the listener registered under this call's user id after it has been notified,
		// then resets per-call state for the next call.
		callbacks.remove(callItem.getUserId());
		ringing = false;
		callRecord = null;
	}

	@Override
	public void onCallItemUpdate(JCCallItem callItem,
			JCCallItem.ChangeParam changeParam) {
		log("onCallItemUpdate" + "  STATE = " + callItem.getState());

		log("onCallItemUpdate " + new Gson().toJson(callItem));
		log("mCallbacks size == " + callbacks.size());

		for (CallStateListener listener : callbacks.values()) {
			log("callback == " + listener.getClass().getName());
		}

		// If video was on and the call no longer has video with the remote side uploading, local
		// video is stopped and the flag cleared, so this happens only once.
		if (videoEnabled && !(callItem.getVideo() && callItem.getUploadVideoStreamOther())) {

			videoEnabled = false;
			callManager.stopVideo(false);
		}

		// States 1 and 2: the first such update starts the outgoing ringtone and replaces the call
		// timeout with the ring timeout. Later updates in this range only notify listeners.
		if (callItem.getState() >= 1
				&& callItem.getState() < 3) {

			if (!ringing) {
				ringtonePlayer.playCallOut();
				scheduleTimeout(callItem, MSG_RING_TIMEOUT, ringTimeout);
			}
			ringing = true;
			for (CallStateListener callStateListener : callbacks.values()) {
				callStateListener.onCallStateChanged(new CallItem(callItem),
						false);
			}

		} else if (callItem.getState() == 3) {


			// In state 3 the record gets its media type if unset and is marked received, which
			// later enables the duration calculation in onCallItemRemove.
			if (callRecord != null && callRecord.getMedia_type() == null)
				callRecord.setMedia_type(callItem.getVideo() ? CallMediaType.VIDEO
						: CallMediaType.AUDIO);
			if (callRecord != null) {
				callRecord.setIs_received(true);
			}
			// The pending ring timeout is not removed here; its handler skips calls that have
			// reached state 3.
			ringtonePlayer.stopPlayer(true);

			// Remote video starts only once: when the remote side uploads video and no remote
			// canvas exists yet.
			if (callManager.getRemoteCanvas() == null
					&& callItem.getUploadVideoStreamOther()) {
				callManager.startRemoteVideo(new CallItem(callItem));
			}
			for (CallStateListener callStateListener : callbacks.values()) {
				callStateListener.onCallStateChanged(new CallItem(callItem),
						true);
			}
		}

		else {
			// Any other state notifies listeners with flag false.
			for (CallStateListener callStateListener : callbacks.values()) {
				callStateListener.onCallStateChanged(new CallItem(callItem),
						false);
			}
		}

	}

	@Override
	public void onClientStateChange(int state, int oldState) {

	}

	// ---------------- JCGroupCallback ---------------

	@Override
	public void onCreateGroup(int operationId, boolean result, int reason, JCGroupItem groupItem) {
		// Only failure is handled, with a short toast.
		if (!result) {
			Toast.makeText(context, "创建群失败", Toast.LENGTH_SHORT).show();

		}
	}

	@Override
	public void onDealMembers(int operationId, boolean result, int reason) {

	}

	@Override
	public void onDissolve(int operationId, boolean result, int reason, String groupId) {

	}

	@Override
	public void onFetchGroupInfo(int resultCode, boolean success,
			int mediaResultCode, JCGroupItem groupItem,
			List<JCGroupMember> members, long updatedTime, boolean hasNewData) {
		// Merges a delta of members into the cached list for this group, creating an empty list
		// the first time, and stores updatedTime so the next fetch asks only for later changes.
		if (success) {
			GroupCache.setGroupTimestamp(groupItem.groupId, updatedTime);
			List<JCGroupMember> list;
			Map<String, List<JCGroupMember>> map = GroupCache.groupMembers;
			if (map.containsKey(groupItem.groupId)) {
				list = map.get(groupItem.groupId);
			} else {
				list = new ArrayList<>();
				map.put(groupItem.groupId, list);
			}

			// Replaces the cached group item with the fresh one, which moves it to the end of the
			// list. The loop breaks right after changing the list.
			for (JCGroupItem item : GroupCache.groupItems) {

				if (TextUtils.equals(item.groupId, groupItem.groupId)) {
					List<JCGroupItem> groupItems = GroupCache.groupItems;
					groupItems.remove(item);
					groupItems.add(groupItem);
					break;
				}

			}

			for (JCGroupMember member : members) {

				// changeState 1 adds the member unless a cached member has the same userId.
				if (member.changeState == 1) {

					boolean exist = false;

					for (JCGroupMember groupMember : list) {
						if (TextUtils.equals(groupMember.userId, member.userId)) {
							exist = true;
							break;
						}
					}

					if (!exist)
						list.add(member);

				} else if (member.changeState == 2) {

					for (JCGroupMember groupMember : list) {
						if (TextUtils.equals(groupMember.userId, member.userId)) {
							list.remove(groupMember);
							break;
						}
					}

					// changeState 2 appends the new entry whether or not a cached entry with the
					// same userId was removed first.
					list.add(member);
				} else if (member.changeState == 3) {

					// changeState 3 removes the first cached member with the same uid; members are
					// matched by uid here, not by userId.
					for (JCGroupMember groupMember : list) {
						if (TextUtils.equals(groupMember.uid, member.uid)) {
							list.remove(groupMember);
							break;
						}
					}
					
				}

			}
		}
	}

	@Override
	public void onFetchGroups(int resultCode, boolean success,
			int mediaResultCode, List<JCGroupItem> groupItems, long updatedTime,
			boolean hasNewData) {

		// Applies a delta of groups and records updatedTime as the sync point for the next
		// fetchGroups.
		if (success) {
			GroupCache.syncTime = updatedTime;
			for (JCGroupItem item : groupItems) {
				// changeState 1 puts new groups at the front unless already cached, and fetches
				// their member info in either case.
				if (item.changeState == 1) {
					boolean exist = false;
					for (JCGroupItem groupItem : GroupCache.groupItems) {
						if (TextUtils.equals(groupItem.groupId, item.groupId)) {
							exist = true;
							break;
						}
					}

					if (!exist) {
						GroupCache.groupItems.add(0, item);

					}
					group.fetchGroupInfo(item.groupId,GroupCache.getGroupTimestamp(item.groupId));

				} else if (item.changeState == 2) {

					// changeState 2 moves the updated item to the front, replacing any cached
					// copy.
					for (JCGroupItem groupItem : GroupCache.groupItems) {
						if (TextUtils.equals(groupItem.groupId, item.groupId)) {
							GroupCache.groupItems.remove(groupItem);
							break;
						}
					}

					GroupCache.groupItems.add(0, item);
				} else if (item.changeState == 3) {

					// changeState 3 removes the group's members, item, timestamp and message
					// channel items, but only if the group is cached.
					for (JCGroupItem groupItem : GroupCache.groupItems) {
						if (TextUtils.equals(groupItem.groupId, item.groupId)) {
							GroupCache.groupMembers.remove(item.groupId);
							GroupCache.groupItems.remove(groupItem);
							GroupCache.groupTimestamps.remove(item.groupId);
							MessageChannelCache
									.removeItemsFor(item.groupId);
							break;
						}
					}
				}

			}
		}
	}

	@Override
	public void onGroupInfoChange(String id) {
		// Fetches only the changes since the timestamp stored for that group.
		group.fetchGroupInfo(id,
				GroupCache.getGroupTimestamp(id));
	}

	@Override
	public void onGroupListChange() {
		// Fetches only the group list changes since the last sync time.
		group.fetchGroups(GroupCache.syncTime);

	}

	// ---------------- JCClientCallback ---------------

	@Override
	public void onLogin(boolean success, int reason) {
		log("onLogin" + " result  " + success + " , reason " + reason);
		for (LoginListener loginListener : loginListeners) {
			loginListener.onLogin(success, reason);
		}

	}

	@Override
	public void onLogout(int reason) {

		// Clears the stored credentials, so autoLogin returns false until a new login is saved,
		// and empties both caches before listeners are told.
		log("onLogout" + "  " + " reason " + reason);

		saveLoginInfo("", "");
		MessageChannelCache.clearAll();
		GroupCache.clearAll();

		for (LoginListener loginListener : loginListeners) {
			loginListener.onLogout(reason);
		}
	}

	// ---------------- JCMediaChannelCallback ---------------

	@Override
	public void onMediaChannelPropertyChange(JCMediaChannel.PropChangeParam changeParam) {

	}

	@Override
	public void onMediaChannelStateChange(int state, int oldState) {

	}

	@Override
	public void onParticipantJoin(JCMediaChannelParticipant participant) {

	}

	@Override
	public void onParticipantLeft(JCMediaChannelParticipant participant) {

	}

	@Override
	public void onParticipantUpdate(JCMediaChannelParticipant participant,
			JCMediaChannelParticipant.ChangeParam changeParam) {

	}

	@Override
	public void onQuery(int operationId, boolean result, int reason, JCMediaChannelQueryInfo queryInfo) {

	}

	// ---------------- JCMessageChannelCallback ---------------

	@Override
	public void onMessageReceive(String type, String content, JCCallItem callItem) {
		// Forwards each message to every call listener, wrapping the SDK call item.
		for (CallStateListener callStateListener : callbacks.values()) {
			callStateListener.onMessage(type, content, new CallItem(callItem));
		}
	}

	@Override
	public void onMessageRecv(JCMessageChannelItem jcMessageChannelItem) {

		log("onMessageRecv jcMessageChannelItem = "
				+ new Gson().toJson(jcMessageChannelItem));

		// A stopVideo message whose text equals the active call's server call id stops local
		// video, clears the SDK item's video flag through reflection, and notifies listeners.
		if ("stopVideo".equals(jcMessageChannelItem.getMessageType())) {
			JCCallItem callItem = callManager.getActiveCallItem();
			if (callItem != null
					&& !TextUtils.isEmpty(callItem.getServerCallId())
					&& callItem.getServerCallId().equals(
							jcMessageChannelItem.getText())) {

				callManager.stopVideo(false);
				videoEnabled = false;
				log("stopVideo");
				ReflectionUtils
						.invokeMethod(callItem, "setVideo", new Class<?>[] { boolean.class }, new Object[]{ false});
				log("callItem == " + new Gson().toJson(callItem));
				for (CallStateListener callStateListener : callbacks.values()) {
					callStateListener.onCallStateChanged(
							new CallItem(callItem), false);
				}

			}
		}

		// Every message, including stopVideo, then goes to each MessageListener.
		for (MessageListener messageListener : messageListeners) {

			messageListener.onMessageRecv(jcMessageChannelItem);
		}

	}

	@Override
	public void onMessageSendUpdate(JCMessageChannelItem jcMessageChannelItem) {

		log("onMessageSendUpdate jcMessageChannelItem = "
				+ new Gson().toJson(jcMessageChannelItem));

	}

	@Override
	public void onNetChange(int netType, int level) {
		// Net status is reported only while the active call is in state 3; NetStatus.valueOf
		// converts the call's int status.
		JCCallItem activeCall = callManager.getActiveCallItem();
		if (activeCall != null
				&& activeCall.getState() == 3) {
			for (CallStateListener callback : callbacks.values()) {
				callback.onNetStatusChanged(NetStatus.valueOf(activeCall
						.getNetStatus()));
			}
		}
	}

	@Override
	public void onQueryUserStatusResult(int operationId, boolean result,
			List<JCAccountItem> accountItems) {

	}

	@Override
	public void onRenderReceived(JCMediaDeviceVideoCanvas canvas) {

	}

	@Override
	public void onRenderStart(JCMediaDeviceVideoCanvas canvas) {

	}

	@Override
	public void onUpdateGroup(int operationId, boolean success, int reason, String groupId) {
		// Runs after any group update, success or not, and refetches that group's info since its
		// stored timestamp.
		group.fetchGroupInfo(groupId,
				GroupCache.getGroupTimestamp(groupId));
	}

	// ---------------- JCMediaDeviceCallback ---------------

	@Override
	public void onAudioOutputTypeChange(boolean speaker) {

	}

	@Override
	public void onCameraUpdate() {

	}

	// ---------------- JCStorageCallback ---------------

	@Override
	public void onFileResult(JCStorageItem storageItem) {

	}

	@Override
	public void onFileUpdate(JCStorageItem storageItem) {

	}

	/**
	 * Stores credentials in the default shared preferences under keys read from string resources.
	 * apply writes them asynchronously.
	 */
	public void saveLoginInfo(String userId, String password) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(context.getString(R.string.cloud_setting_last_login_user_id), userId)
				.putString(context.getString(R.string.cloud_setting_last_login_password), password).apply();

	}

	/**
	 * Returns false without calling the client when no user id is stored. Otherwise it returns
	 * client.login's result with the stored password, which is null if none was saved.
	 */
	public boolean autoLogin() {
		String userId = PreferenceManager.getDefaultSharedPreferences(context)
				.getString(
						context.getString(R.string.cloud_setting_last_login_user_id),
						null);
		if (TextUtils.isEmpty(userId)) {
			return false;
		}

		String passWord = PreferenceManager.getDefaultSharedPreferences(context)
				.getString(
						context.getString(R.string.cloud_setting_last_login_password),
						null);

		return client.login(userId, passWord);
	}

	public void init(Context context,  CallManager callManager) {

		// Uses the 30-second defaults for both timeouts.
		initWithTimeouts(context, DEFAULT_CALL_TIMEOUT, DEFAULT_RING_TIMEOUT,
				callManager);

	}

	/**
	 * Unlike initWithTimeouts, these setters store the value as given, and it applies the next
	 * time that timeout is scheduled.
	 */
	public void setRingTimeout(int ringTimeout) {
		this.ringTimeout = ringTimeout;
	}

	public void setCallTimeout(int callTimeout) {
		this.callTimeout = callTimeout;
	}

	@Override
	public void onInviteSipUserResult(int resultCode, boolean success,
			int mediaResultCode) {

	}

	@Override
	public void onJoin(boolean success, int reason, String content) {

	}

	@Override
	public void onLeave(int reason, String content) {

	}

	@Override
	public void onLeave(int cause, boolean permanent, int mediaCode,
			String reason) {

	}

	@Override
	public void onMessageReceive(String participantId, String messageId,
			String text) {

	}

	@Override
	public void onStop(boolean success, int mediaResultCode) {

	}
}
