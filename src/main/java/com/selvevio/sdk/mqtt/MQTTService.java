/*
 * Runs an Android background service that keeps one MQTT client connected to a broker, driven by
 * intents sent through the static start2, stop, publish and restart helpers. onStartCommand
 * dispatches each action. START builds the client from MQTTParas and connects on a worker thread,
 * RECONNECTION drops the client and rebuilds it, and PUBLISH sends a payload. A successful connect
 * subscribes to the topics in the parameters, arms a keep-alive alarm whose broadcast reaches
 * PingSender, and resets the retry delay. Failures arm an alarm that restarts the service, with a
 * delay that doubles and is stored in shared preferences. Incoming messages are rebroadcast to the
 * host package, and state changes are broadcast as status strings.
 */
package com.selvevio.sdk.mqtt;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.format.DateUtils;
import android.util.Log;

import com.selvevio.sdk.utils.AppUtils;
import com.selvevio.sdk.net.mqtt.MQTTParas;
import com.selvevio.sdk.utils.NetworkUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import org.b.a.a.a.a.MemoryPersistence;
import org.b.a.a.a.MqttConnectOptions;
import org.b.a.a.a.MqttException;
import org.b.a.a.a.MqttMessage;
import org.b.a.a.a.MqttPersistenceException;
import org.b.a.a.a.MqttSecurityException;
import org.b.a.a.a.MqttTopic;

/**
 * Service which connects to a MQTT server. The connection
 * parameters should be passed as an Intent Extra.
 */

public class MQTTService extends Service implements org.b.a.a.a.MqttCallback{
	public static final String TASK_THREAD_NAME = "MQTTservice_task_thread";

	/**
	 * Upper bound for the doubling delay in scheduleRetry: 1200 * 1000 ms is 20 minutes.
	 */
	private static final long MAX_RETRY_INTERVAL = 1200 * 1000;// 20分钟间隔

	// the broadcast receiver to pick up alarm events
	private PingSender pingSender;

	// our client object - instantiated on connect
	private org.b.a.a.a.MqttClient mqttClient = null;
	/**
	 * Created once in onCreate and reused by createClient and connectClient, so options set on it
	 * persist across every reconnect of this service instance.
	 */
	private MqttConnectOptions connectOptions = null;

	// service variable
	private ConnectionState state = ConnectionState.INITIAL;
	/**
	 * Not reassigned anywhere in this class, so every client is created with cleanSession false.
	 */
	private boolean cleanSession = false;
	/**
	 * Cached by resolveClientId on first use, so later MQTTParas with a different client id do not
	 * change it while this service instance lives.
	 */
	private String clientId = null;

	public static final String ACTION_MSG_RECEIVED = "com.selvevio.sdk.net.mqtt.MSGRECVD";
	public static final String EXTRA_MSG_TOPIC = ACTION_MSG_RECEIVED
			+ "_TOPIC";
	public static final String EXTRA_MSG_BODY = ACTION_MSG_RECEIVED + "_MSG";

	public static final String ACTION_MSG_PUBLISHED = "com.selvevio.sdk.net.mqtt.MSGPUBLISHED";
	public static final String ACTION_STATUS = "com.selvevio.sdk.net.mqtt.STATUS";
	public static final String EXTRA_STATUS_MSG = ACTION_STATUS + "_MSG";
	/**
	 * Serves both as the alarm broadcast armed by schedulePing and as the only action PingSender
	 * is registered for.
	 */
	public static final String ACTION_PING = "com.selvevio.sdk.net.mqtt.PING";
	public static final String ACTION_START = "com.selvevio.sdk.net.mqtt.START";
	public static final String EXTRA_START_PARAM = ACTION_START + "_PARAM";
	public static final String ACTION_STOP = "com.selvevio.sdk.net.mqtt.STOP";
	public static final String ACTION_PUBLISH = "com.selvevio.sdk.net.mqtt.PUBLISH";
	public static final String EXTRA_PUBLISH_TOPIC = ACTION_PUBLISH + "_TOPIC";
	public static final String EXTRA_PUBLISH_MSG = ACTION_PUBLISH + "_MSG";
    /**
     * Handled in onStartCommand through reconnect; sent by restart, by the scheduleRetry alarm, by
     * PingSender and by ConnectivityReceiver.
     */
    public static final String ACTION_RECONNECTION = "com.selvevio.sdk.net.mqtt.RECONNECTION";

	public static final int STATE_ENABLED = 1;
	public static final int STATE_DISABLED = 0;

	public static final int RESULT_FAILURE = 0;
	public static final int RESULT_SUCCESS = 1;
	public static final int RESULT_PENDING = 2;

	/**
	 * resolveClientId cuts longer ids to this many characters.
	 */
	public static final int MAX_CLIENT_ID_LENGTH = 22;

	public static final short DEFAULT_KEEP_ALIVE = 60;

	public static final String PREF_KEY_RETRY_INTERVAL = "retryInterval";
	/**
	 * Starting delay for scheduleRetry, 60 s; connectNow writes it back after each successful
	 * connect.
	 */
	private static final long DEFAULT_RETRY_INTERVAL = 60 * 1000;

	/**
	 * Static, so a value passed to setKeepAliveInterval applies to later connectClient and
	 * schedulePing calls of any instance.
	 */
	static private short keepAliveInterval = DEFAULT_KEEP_ALIVE;

	/**
	 * Accepts 60 to 2400 seconds inclusive; anything outside, including zero or negatives, falls
	 * back to 60. Example: 30 gives 60, 300 stays 300, 3000 gives 60.
	 */
	public static void setKeepAliveInterval(short keepAliveInterval) {
		if (keepAliveInterval < 60 || keepAliveInterval > 40 * 60) {
			MQTTService.keepAliveInterval = 60;
		} else
			MQTTService.keepAliveInterval = keepAliveInterval;
	}

	private static final String PREFS_NAME = "wanda_mqtt"; // MQTT

	//宿主APP的包名
	private static final String HOST_APP_PACKAGE = "com.taldabex.community";

	/**
	 * onStartCommand ignores START while a client already exists, so this cannot replace live
	 * parameters; restart is the path that rebuilds.
	 */
	public static void start2(Context context, MQTTParas paras) {
		Intent intent = new Intent(context, MQTTService.class);
		intent.setAction(ACTION_START);
		intent.putExtra(EXTRA_START_PARAM, paras);
		context.startService(intent);
	}

	/**
	 * Routed through startService so onStartCommand can call stopSelf; onDestroy then does the
	 * teardown.
	 */
	public static void stop(Context context) {
		Intent intent = new Intent(context, MQTTService.class);
		intent.setAction(ACTION_STOP);
		context.startService(intent);
	}

	/** start2 under the name the push model uses. */
	public static void actionStart(Context context, MQTTParas paras) {
		start2(context, paras);
	}

	/** stop under the name the cache cleaner uses. */
	public static void actionStop(Context context) {
		stop(context);
	}

	/**
	 * The body must not be null, because onStartCommand calls getBytes on it. publishAsync then
	 * drops the message silently when offline or not connected.
	 */
	@Deprecated
	public static void publish(Context context, String topic, String body) {
		Intent intent = new Intent(context, MQTTService.class);
		intent.setAction(ACTION_PUBLISH);
		intent.putExtra(EXTRA_PUBLISH_TOPIC, topic);
		intent.putExtra(EXTRA_PUBLISH_MSG, body);
		context.startService(intent);
	}

    /**
     * Unlike start2, this drops any existing client and builds a new one, but only if a client
     * already exists and the network is available.
     */
    public static void restart(Context context, MQTTParas paras){
        Intent intent = new Intent(context, MQTTService.class);
        intent.setAction(ACTION_RECONNECTION);
        intent.putExtra(EXTRA_START_PARAM, paras);
        context.startService(intent);
    }
	/**
	 * Keyed by topic; written only through updateRetained and replayed by republishRetained.
	 */
	private Hashtable<String, String> retainedMessages = new Hashtable<String, String>();

	private LocalBinder<MQTTService> binder;

	@Override
	public void onCreate() {
		super.onCreate();

		// Must be created before the first log call, because log synchronizes on this list.
		logBuffer = new ArrayList<String>();

		// reset status variable to initial state
		state = ConnectionState.INITIAL;
		broadcastStatus();

		// Keeps the retry delay across service restarts, since the value is read back from
		// preferences rather than held in a field.
		prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		binder = new LocalBinder<MQTTService>(this);

		//初始化连接配置
		connectOptions = new MqttConnectOptions();

		// Create a receiver for ping alarms and a receiver for connectivity changes
		if (pingSender == null) {
			pingSender = new PingSender();
			// Each receiver is registered at most once per instance; onDestroy unregisters both.
			registerReceiver(pingSender, new IntentFilter(ACTION_PING));
		}

		if (connectivityReceiver == null) {
			connectivityReceiver = new ConnectivityReceiver();
			registerReceiver(connectivityReceiver, new IntentFilter(
					ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			final String action = intent.getAction();
			Log.e("aaa", action);
			if (ACTION_START.equals(action)) {
				// A START arriving while a client exists is ignored, so repeated starts never
				// create a second connection.
				if (mqttClient == null) {
                    // When the intent carries no parameters, the previously stored paras are kept
                    // and used.
                    if (intent.getParcelableExtra(EXTRA_START_PARAM)!=null)
					    paras = intent.getParcelableExtra(EXTRA_START_PARAM);

					if (paras!=null) {
						connect(paras);
					}
				}

			} else if (ACTION_PUBLISH.equals(action)) {
				String topic = intent.getStringExtra(EXTRA_PUBLISH_TOPIC);
				String msg = intent.getStringExtra(EXTRA_PUBLISH_MSG);
				publishAsync(topic, msg.getBytes());

			} else if (ACTION_STOP.equals(action)) {
				Log.e("aaa", "stop --come");
				// stopSelf(startId) stops the service only if startId is the latest start request,
				// so a command that arrived after STOP keeps it running.
				stopSelf(startId);
			} else if (ACTION_RECONNECTION.equals(action)) {
                // Intent parameters only fill an empty paras; a restart carrying new parameters
                // while paras is already set reconnects with the old ones.
                if (paras == null && intent.getParcelableExtra(EXTRA_START_PARAM)!=null){
                    paras = intent.getParcelableExtra(EXTRA_START_PARAM);
                }
                if (paras!=null){
                    reconnect();
                }
            }
		}

		// START_STICKY makes the system recreate the service after killing it and call this method
		// with a null intent, which the null check above skips.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// An unregister failure is logged with flush set, so any buffered log lines are written
		// out along with it.
		try {
			// stop the ping sender
			if (pingSender != null) {
				unregisterReceiver(pingSender);
				pingSender = null;
			}

			// unregister the connectivity receiver
			if (connectivityReceiver != null) {
				unregisterReceiver(connectivityReceiver);
				connectivityReceiver = null;
			}
		} catch (Exception e) {
			log("mqtt unregister failed" + e.toString(), true);
		}

		// Closes the broker connection and clears the client before the terminate status goes out.
		disconnectClient();

		state = ConnectionState.NOTCONNECTED_TERMINATE;
		broadcastStatus();

		// release the binder's reference to this service
		if (binder != null) {
			// Clears the binder's reference so the binder no longer points at the destroyed
			// service.
			binder.clear();
			binder = null;
		}
	}

    private synchronized void createClient() throws MqttException{
        if (mqttClient == null) {
            String serverURL = "tcp://" + paras.getHostIP() + ":" + paras.getPortNumber();


            // 是否清理连接会话
            connectOptions.setCleanSession(cleanSession);
            connectOptions.setKeepAliveInterval(keepAliveInterval);

            connectOptions.setUserName(paras.getUserName());
            connectOptions
                    .setPassword(null == paras.getPassword() ? null : paras.getPassword().toCharArray());

            // create mqtt client
            log("mqtt serverURL = " + serverURL + ", clientId = " + resolveClientId(paras), false);
            mqttClient = new org.b.a.a.a.MqttClient(serverURL, resolveClientId(paras),
                    new MemoryPersistence());

            // Routes connectionLost, messageArrived and deliveryComplete back to this service.
            mqttClient.setCallback(this);
        }
    }
    /**
     * Reapplies keep-alive and credentials from the current paras before each connect, so changes
     * take effect on the next attempt. A null client makes this a no-op, and connect exceptions
     * reach connectNow.
     */
    private  synchronized void connectClient() throws MqttSecurityException, MqttException{
        if (mqttClient != null) {
            connectOptions.setKeepAliveInterval(keepAliveInterval);
            connectOptions.setUserName(paras.getUserName());
            connectOptions
                    .setPassword(null == paras.getPassword() ? null : paras.getPassword().toCharArray());
            mqttClient.connect(connectOptions);
        }
    }

    /**
     * Sets mqttClient to null even when it was not connected or disconnect threw, so the next
     * createClient always builds a fresh client.
     */
    private synchronized void disconnectClient() {
        try {
            if (isClientConnected()) {
                mqttClient.disconnect(0L);
            }
        } catch (MqttPersistenceException e) {
            log("mqtt exception, exception message = " + e.toString(), false);
        } catch (MqttException e) {
            log("mqtt exception, exception message = " + e.toString(), false);
        } finally {
            mqttClient = null;
        }
    }

	/**
	 * Stores paras first, because createClient and the worker thread both read the field. The
	 * client is created on the caller's thread, while the blocking connect runs on a new thread.
	 */
	public void connect(MQTTParas paras){
		this.paras = paras;
		try {
			createClient();
		} catch (MqttException e) {
            log("mqtt config error, exception message = " + e.toString(), true);
			state = ConnectionState.NOTCONNECTED_UNKNOWNREASON;
			broadcastStatus();
		}
		// A null client here means createClient threw, and the failure status was already
		// broadcast.
		if (mqttClient != null) {
			Thread taskThread = new Thread(new Runnable() {
				@Override
				public void run() {
					startConnection(MQTTService.this.paras);
				}
			},TASK_THREAD_NAME);
			taskThread.start();
		}
	}

    /**
     * Does nothing when offline or when no client exists. Otherwise, on a worker thread, it closes
     * the old client, builds a new one from the current paras, then connects and subscribes.
     */
    public  void reconnect(){
        if (NetworkUtils.isNetworkAvailable(getApplicationContext()) && mqttClient!=null){
            Thread taskThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    log("mqtt reconnection", false);
                    disconnectClient();
                    try {
                        createClient();
                    } catch (MqttException e) {
                        log("mqtt config error, exception message = " + e.toString(), true);
                        state = ConnectionState.NOTCONNECTED_UNKNOWNREASON;
                        broadcastStatus();
                    }

                    // If createClient failed, mqttClient stays null and connectNow returns false
                    // without arming a retry.
                    subscribeIfConnected();
                }
            },TASK_THREAD_NAME);

            taskThread.start();
        }
	}

	/**
	 * Sends without waiting. A null topic or payload, no network, or a disconnected client drops
	 * the message with no retry; only the send itself runs on a new thread.
	 */
	public void publishAsync(final String topic, final byte[] payload) {
		if (topic != null && payload != null) {
			if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
				if (isClientConnected()) {
					Thread taskThread = new Thread(new Runnable() {
						@Override
						public void run() {
							sendMessage(topic, payload);
						}
					},TASK_THREAD_NAME);

					taskThread.start();
				}
			}
		}
	}

	/**
	 * The first broadcast repeats whichever state was current before this attempt. Nothing happens
	 * if the client is already connected.
	 */
	private void startConnection(MQTTParas paras) {
		broadcastStatus();

        if (!isClientConnected()) {
            // CONNECTING is set but not broadcast; the next status broadcast comes from connectNow
            // or the offline branch.
            state = ConnectionState.CONNECTING;
            if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                if (connectNow()) {
                    subscribeTopics();
                }
            } else {
                state = ConnectionState.NOTCONNECTED_WAITINGFORINTERNET;
                broadcastStatus();
            }
        }
	}

	/**
	 * Only when disconnected: arms a one-shot RTC_WAKEUP alarm that sends ACTION_RECONNECTION
	 * after the stored delay, then doubles the stored delay up to MAX_RETRY_INTERVAL. Example from
	 * the default: retries come after 60, 120, 240, 480 and 960 s, then every 1200 s until
	 * connectNow resets the delay.
	 */
	protected void scheduleRetry() {
		if (!isClientConnected()){
			// 重启的次数越多，就越要减小重连的频度
			long timeInterval = prefs.getLong(PREF_KEY_RETRY_INTERVAL, DEFAULT_RETRY_INTERVAL);
			long currentTime = System.currentTimeMillis();
			long nextRetry = currentTime + timeInterval;

			Intent intent = new Intent();
			intent.setClass(this, MQTTService.class);
			intent.setAction(ACTION_RECONNECTION);

			// The same request code and an equal intent yield the same PendingIntent, so
			// AlarmManager.set replaces any earlier pending retry instead of adding one.
			PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
			AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
			alarmManager.set(AlarmManager.RTC_WAKEUP, nextRetry, pendingIntent);

			// The delay is doubled after arming, so the alarm just set uses the old value and the
			// next call uses the doubled one.
			timeInterval = 2 * timeInterval;
			if (timeInterval > MAX_RETRY_INTERVAL)
				timeInterval = MAX_RETRY_INTERVAL;

			prefs.edit().putLong(PREF_KEY_RETRY_INTERVAL, timeInterval).commit();
		}
	}

	/**
	 * Used only by reconnect, after the client has been rebuilt.
	 */
	private void subscribeIfConnected(){
        if (connectNow()) {
            subscribeTopics();
        }
	}

	/**
	 * Holds the service lock across the check and the publish, so a reconnect cannot swap the
	 * client between them. Any failure, including a connection lost since publishAsync checked,
	 * arms a retry alarm; the payload itself is not resent.
	 */
	private void sendMessage(String topic, byte[] payload) {
		boolean success = false;
		try {
			// send it to MQTT
			synchronized (this) {
				if (NetworkUtils.isNetworkAvailable(getApplicationContext())
						&& isClientConnected()) {
					publishToBroker(topic, payload);
					success = true;
				}
			}
		} catch (MqttPersistenceException e) {
			e.printStackTrace();

		} catch (IllegalArgumentException e) {
			e.printStackTrace();

		} catch (MqttException e) {
			e.printStackTrace();
		}

		// 出错了，连接丢失却未检测到？
		if (!success) {
			scheduleRetry();
		}
	}

	/**
	 * Returns the same binder for every bind; after onDestroy this is null.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	private List<String> logBuffer;
	private MQTTParas paras;
	/**
	 * Once this many lines are buffered, the next log call writes them all to logcat.
	 */
	private static final int MAX_LOG_BUFFER_SIZE = 50;

    /**
     * Returns early when paras disables log output; with paras null, everything is logged. A flush
     * call, or a full buffer, first writes all buffered lines; a flush message is then written
     * directly, while other messages are buffered. Example: the 51st non-flush call writes 50
     * lines, clears the buffer and buffers itself.
     */
    private void log(String message, boolean flush) {
        if (paras != null && !paras.shouldOutputLog()) {
            return;
        }

        // The timestamp is added at call time, so buffered lines keep the time they were logged
        // rather than the time they were written.
        message = DateUtils.formatDateTime(this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_ABBREV_ALL)
                        + "  " + message;
        synchronized (logBuffer) {
            if (logBuffer.size() >= MAX_LOG_BUFFER_SIZE || flush) {
                for (String savedMessage : logBuffer) {
                    Log.w("wanda_mqtt", savedMessage);
                }
                logBuffer.clear();
            }

            if (flush) {
                Log.w("wanda_mqtt", message);
            } else {
                logBuffer.add(message);
            }
        }
    }

	// what is the current status of this connection ?
	public enum ConnectionState {
		/**
		 * Only broadcastStatus reads these values; NOTCONNECTED_USERDISCONNECT is never assigned
		 * in this class.
		 */
		INITIAL, // initial state
		CONNECTING, // attempting to connect
		CONNECTED, // connected
		NOTCONNECTED_WAITINGFORINTERNET, // can't connect because the phone
		// does not have Internet access
		NOTCONNECTED_USERDISCONNECT, // user has explicitly
		// disconnected
		NOTCONNECTED_UNKNOWNREASON, // failed to connect for some reason

		NOTCONNECTED_TERMINATE // 终止连接!!
	}

	public ConnectionState getConnectionState() {
		return state;
	}

	/**
	 * Maps the current state to a fixed text, broadcasts it under EXTRA_STATUS_MSG and logs it. It
	 * is public, so a bound client can ask for the current state to be re-sent.
	 */
	public void broadcastStatus() {
		String message = "";
		switch (state) {
			case INITIAL:
				message = "Init, Please wait";
				break;
			case CONNECTING:
				message = "Connecting...";
				break;
			case CONNECTED:
				message = "Connected";
				break;
			case NOTCONNECTED_UNKNOWNREASON:
				message = "Not connected - unknonwn reason";
				break;
			case NOTCONNECTED_USERDISCONNECT:
				message = "Not connected - user disconnected";
				break;
			case NOTCONNECTED_WAITINGFORINTERNET:
				message = "Not connected - waiting for network connection";
				break;
			case NOTCONNECTED_TERMINATE:
				message = "Terminate connection";
				break;
		}

		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction(ACTION_STATUS);
		broadcastIntent.putExtra(EXTRA_STATUS_MSG, message);

		sendBroadcast(broadcastIntent);

		Log.i(MQTTService.class.getSimpleName(), message);
	}

	/**
	 * Limits the broadcast to the host package via setPackage. When the host is not running,
	 * FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach it even in the stopped state.
	 */
	private void broadcastMessage(String topic, String message) {
        /*
         *向Android内的其他程序发送收到消息的广播
         */
		Intent intent = new Intent();

        if (!AppUtils.isAppRunning(this, HOST_APP_PACKAGE)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }

		intent.setAction(ACTION_MSG_RECEIVED);
		intent.setPackage(HOST_APP_PACKAGE);
		intent.putExtra(EXTRA_MSG_TOPIC, topic);
		intent.putExtra(EXTRA_MSG_BODY, message);

		sendBroadcast(intent);

		Log.i(MQTTService.class.getSimpleName(), "New data received:topic = "+topic+", body = "+message);
	}

	// class used for the client Binder.
	public class LocalBinder<T> extends Binder {
		/**
		 * Held weakly, so the binder alone does not keep the service object alive.
		 */
		private WeakReference<T> mService;

		public LocalBinder(T service) {
			mService = new WeakReference<T>(service);
		}

		public T getService() {
			return mService.get();
		}

		/* Release the reference to the service */
		public void clear() {
			mService = null;
		}
	}

	/**
	 * When offline, it only reports waiting and does not retry, leaving reconnection to
	 * ConnectivityReceiver when the network returns. When online, it arms a retry alarm. The
	 * partial wake lock keeps the CPU running until this handler finishes.
	 */
	@Override
	public void connectionLost(Throwable cause) {
		// we protect against the phone switching off 
		// by requesting a wake lock - we request the minimum possible wake 
		// lock - just enough to keep the CPU running until we've finished
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MQTT");
		wl.acquire();
		try {
			log("mqtt connection lost", true);

			if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
				state = ConnectionState.NOTCONNECTED_WAITINGFORINTERNET;
				broadcastStatus();
			} else {
                // 尝试重连
                state = ConnectionState.NOTCONNECTED_UNKNOWNREASON;
                broadcastStatus();
                scheduleRetry();
			}
		} finally {
			// we're finished - if the phone is switched off, it's okay for the CPU
			// to sleep now
			wl.release();
		}

	}

	/**
	 * Decodes the payload with the platform default charset and forwards it to the host package.
	 * It then re-arms the ping alarm, which replaces the pending one and pushes the next check
	 * further out. An MqttException arms a retry instead.
	 */
	@Override
	public void messageArrived(MqttTopic topic, MqttMessage mqttMessage) {
		// we protect against the phone switching off by requesting a wake lock 
		// we request the minimum possible wake lock - just enough to keep the CPU running until we've 
		// sent the message
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MQTT");
		wl.acquire();

		try {
			String message = new String(mqttMessage.getPayload());
			Log.i("QDMQTT",message);
			// broadcast the received message
			broadcastMessage(topic.getName(), message);

			// received a message, so we know the connection is ok - push out the next ping
			schedulePing();
		} catch(MqttException e){
            // 尝试重连
            scheduleRetry();
		} finally {
			wl.release();
		}

	}

	/**
	 * Sent for each completed publish; no token details are passed on.
	 */
	@Override
	public void deliveryComplete(org.b.a.a.a.MqttDeliveryToken token) {
		Intent intent = new Intent();
		intent.setAction(ACTION_MSG_PUBLISHED);
		sendBroadcast(intent);
	}

	private ConnectivityReceiver connectivityReceiver;
	private SharedPreferences prefs; // 配置

	// this is the BroadcastReceiver that gets called when our Ping Alarm goes off
	public class PingSender extends BroadcastReceiver {
		/**
		 * On each ping alarm, a lost network, a disconnected client or a failed ping requests a
		 * restart, but only while the network is available. Otherwise it pings and re-arms the
		 * alarm, so the ping chain continues only while the connection is healthy.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {

			boolean needReconnection = false;
			try {
				if (!NetworkUtils.isNetworkAvailable(getApplicationContext())
						|| !isClientConnected()) {
					needReconnection = true;
				} else {
					// 发送PING
					if (mqttClient != null)
						mqttClient.checkPing();
				}
			} catch (MqttException e) {
				Log.e("mqtt", "ping failed - MQTT exception", e);
				log("mqtt ping failed, exception message = " + e.toString(), true);

                needReconnection = true;
			}

			if (needReconnection) {
				// 重连(注意关闭已有链接)
				if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    restart(context, paras);
                }
			} else {
				// 保持连接!
				schedulePing();
			}
		}
	}

	// 网络变化检测
	private class ConnectivityReceiver extends BroadcastReceiver {
		/**
		 * Acts only once a client exists, and only when the network is available. A connected
		 * client gets an immediate ACTION_PING so PingSender checks the broker; a disconnected one
		 * gets a restart. Losing the network triggers nothing here.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {

			if (mqttClient != null) {
				PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
				PowerManager.WakeLock wl = pm.newWakeLock(
						PowerManager.PARTIAL_WAKE_LOCK, "MQTT");
				if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
					// 恢复网络
					if (isClientConnected()) {
						// 能够连接，检测服务器是否畅通
						Intent pingIntent = new Intent(ACTION_PING);
						MQTTService.this.sendBroadcast(pingIntent);
					} else {
                        // 重连
						restart(context, paras);
					}
				}
			}
		}
	}

    /**
     * Subscribes to all topics from paras with their QoS values in a single call. A disconnected
     * client or any exception sets NOTCONNECTED_UNKNOWNREASON and arms a retry alarm.
     */
    private synchronized void subscribeTopics() {
        boolean success = false;
        if (!isClientConnected()) {
            Log.e(MQTTService.class.getSimpleName(), "Unable to subscribe as we are not connected");
            success = false;
        } else {
            try {
                mqttClient.subscribe(paras.getTopics(), paras.getTopicsQOS());

                success = true;
            } catch (IllegalArgumentException ex) {
                Log.e(MQTTService.class.getSimpleName(), "subscribe failed - illegal argument", ex);
                success = false;
            } catch (MqttException e) {
                Log.e(MQTTService.class.getSimpleName(), "subscribe failed - MQTT exception", e);
                log("mqtt subscribe topic error, exception message = " + e.toString(), true);

                success = false;
            }
        }

        if (!success) {
            state = ConnectionState.NOTCONNECTED_UNKNOWNREASON;
            broadcastStatus();

            scheduleRetry();
        }
    }

    /**
     * Returns true only when connectClient returns without throwing. On success it broadcasts
     * CONNECTED, arms the ping alarm and resets the retry delay to 60 s. Any exception broadcasts
     * failure and arms a retry. A null client returns false with no retry.
     */
    private boolean connectNow(){
        boolean success = false;
        if (mqttClient != null) {
            try {
                connectClient();

                success = true;
                log("mqtt connected successful", false);
                state = ConnectionState.CONNECTED;
                broadcastStatus();

                schedulePing();

                // 时间间隔复位
                prefs.edit().putLong(PREF_KEY_RETRY_INTERVAL, DEFAULT_RETRY_INTERVAL).commit();
            } catch (Exception e) {
                log("mqtt connect error, exception message = " + e.toString(), true);
                state = ConnectionState.NOTCONNECTED_UNKNOWNREASON;
                broadcastStatus();

                scheduleRetry();
                success = false;
            }
        }
        return success;
    }

    /**
     * Publishes at QoS 0 and blocks until the client reports completion; exceptions go to
     * sendMessage.
     */
    private synchronized void publishToBroker(String topic, byte[] payload) throws MqttPersistenceException, MqttException {
        MqttTopic pubToken;
        pubToken = mqttClient.getTopic(topic);

        MqttMessage message = new MqttMessage(payload);
        message.setQos(0);
        pubToken.publish(message).waitForCompletion();
    }

    /**
     * Treats a missing client as disconnected, so callers need no separate null check.
     */
    private boolean isClientConnected() {
        if (mqttClient != null)
            return mqttClient.isConnected();

        return false;
    }

	/*
	 * 设置下一个PING信号的间隔
	 */
	private void schedulePing() {
		// Arms a single RTC_WAKEUP alarm keepAliveInterval seconds ahead. A fixed request code
		// with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each call replaces the previous
		// alarm. Example: a 60 s interval set at 12:00:00 fires at 12:01:00.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(
				ACTION_PING), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		Calendar wakeUpTime = Calendar.getInstance();
		wakeUpTime.add(Calendar.SECOND, keepAliveInterval);

		AlarmManager aMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
		aMgr.set(AlarmManager.RTC_WAKEUP, wakeUpTime.getTimeInMillis(), pendingIntent);
	}

	/**
	 * Computed once and cached in clientId. Example: a 30-character id becomes its first 22
	 * characters.
	 */
	private String resolveClientId(MQTTParas paras) {
		if (clientId == null) {
			clientId = paras.getClientId();
			if (clientId.length() > MAX_CLIENT_ID_LENGTH) {
				clientId = clientId.substring(0, MAX_CLIENT_ID_LENGTH);
			}
		}

		return clientId;
	}

	/**
	 * An empty message removes the topic. The method returns true when the stored value changed: a
	 * first message on a topic gives true, the same message again gives false, and an empty
	 * message gives true whether or not the topic existed.
	 */
	private boolean updateRetained(String topic, String message) {
		String retainedMessage = null;

		// If the message is empty, remove the topic
		if (message.length() == 0) {
			retainedMessage = retainedMessages.remove(topic);
		}
		// otherwise store the message for the topic
		else {
			retainedMessage = retainedMessages.put(topic, message);
		}

		// has the mesage changed for this topic
		return (retainedMessage == null || !retainedMessage.equals(message));
	}

	// broadcasts every retained message again
	public void republishRetained() {
		// Hashtable key enumeration order is unspecified, so retained messages are re-sent in no
		// particular order.
		for (Enumeration<String> e = retainedMessages.keys(); e.hasMoreElements(); ) {
			String topic = e.nextElement();

			broadcastMessage(topic, retainedMessages.get(topic));
		}
	}

}
