/*
 * Runs device configuration, discovery, confirmation and control exchanges through the RtkDelegate
 * singleton, turning its asynchronous replies into ResultCallback results. Most public operations
 * post a Runnable to the BackgroundExecutor that sets an AtomicBoolean, starts the exchange and
 * sleeps in a poll loop. Replies arrive as Messages on the handler, which runs on the executor's
 * looper, stores payloads in the results map and clears the matching flag, ending the poll early.
 * start registers that handler with the delegate.
 */
package com.caltetix.rtksmartconfigure.module;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.caltetix.rtksmartconfigure.base.ResultCallback;
import com.caltetix.rtksmartconfigure.log.Logger;
import com.caltetix.rtksmartconfigure.thread.BackgroundExecutor;
import com.caltetix.rtksmartconfigure.module.rtk.RtkDelegate;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class WifiSmartConfigureModule extends BaseSmartModule{

    private static final String TAG = "QH603/WifiSmartConfigureModule";

    /**
     * Timeouts and intervals are in milliseconds; CONTROL_MAX_ATTEMPTS counts sends, not time.
     */
    private static final int CONFIG_TIMEOUT = 10 * 1000;        /* 10s */
    private static final int CONFIG_POLL_INTERVAL = 100;        /* 100ms */
    private static final int DISCOVER_TIMEOUT = 5 * 1000;       /* 5s */
    private static final int DISCOVER_POLL_INTERVAL = 200;      /* 200ms */
    private static final int CONTROL_MAX_ATTEMPTS = 10;

    private enum Action {
        CONFIGURE, DISCOVER, RENAME, DELETE
    }

    private static WifiSmartConfigureModule instance;

    private static final int MSG_CONFIGURE_ACK = 0;
    private static final int MSG_DISCOVER_ACK = MSG_CONFIGURE_ACK + 1;
    private static final int MSG_CONTROL_ACK = MSG_DISCOVER_ACK + 1;

    /**
     * Bits for the current configure run: 1 when the device acknowledged, 2 when the delegate
     * reported a timeout. It is written on the handler thread and read by the waiting Runnable,
     * hence volatile.
     */
    private volatile int configureResult = 0;

    /**
     * One flag per operation: compareAndSet lets only one run of each start at a time, and the
     * handler clears it on a reply so the waiting loop ends early.
     */
    private final AtomicBoolean configuring = new AtomicBoolean(false);
    private final AtomicBoolean discovering = new AtomicBoolean(false);
    private final AtomicBoolean renaming = new AtomicBoolean(false);
    private final AtomicBoolean deleting = new AtomicBoolean(false);

    /**
     * Payloads put here by the handler are taken out with remove by the waiting Runnable, so each
     * payload goes to a callback once.
     */
    private final HashMap<Action, Object> results = new HashMap<Action, Object>();

    /**
     * Message codes handled: -1 configure timeout, 0 configure ack, 1 discover ack with the raw
     * reply bytes in obj, 4 rename ack, 3 delete ack.
     */
    private final Handler handler = new Handler(BackgroundExecutor.getInstance()
            .getLooper(), new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case -1: //超时
                    Logger.info(TAG, "SmartConfigure Timeout");
                    configuring.set(false);
                    // Bit 1 stays clear, so the waiting configureDevice reports 1003.
                    configureResult |= 2;
                    RtkDelegate.getInstance().stopConfigure();
                    break;
                case MSG_CONFIGURE_ACK: {
                    Logger.info(TAG, "SmartConfigure SuccessACK");
                    // The device list is stored before configuring is cleared, so the waiter that
                    // wakes on the flag finds it in the map.
                    results.put(Action.CONFIGURE, RtkDelegate.getInstance()
                            .getDevices());
                    configureResult |= 1;
                    configuring.set(false);
                    RtkDelegate.getInstance().stopConfigure();
                    break;
                }
                case MSG_DISCOVER_ACK: {
                    Logger.info(TAG, "SmartDiscover SuccessACK");
                    byte[] data = (byte[]) msg.obj;
                    results.put(Action.DISCOVER, RtkDelegate.getInstance()
                            .parseResponse(data));
                    discovering.set(false);
                    break;
                }
                case 4: {
                    Logger.info(TAG, "SmartRename Device ACK");
                    renaming.set(false);
                    RtkDelegate.getInstance().resetState();
                    break;
                }
                case 3: {
                    Logger.info(TAG, "SmartDelete Profile ACK");
                    deleting.set(false);
                    RtkDelegate.getInstance().resetState();
                    break;
                }
            }
            // Returning false lets the Handler's own handleMessage run after this callback as
            // well.
            return false;
        }
    });

    private WifiSmartConfigureModule(Context context) {
        super(context);
    }

    /**
     * The Context from the first call is kept; later arguments are ignored.
     */
    public static WifiSmartConfigureModule getInstance(Context context) {
        if (instance == null) {
            instance = new WifiSmartConfigureModule(context);
        }
        return instance;
    }

    /**
     * Discovery and control run only when this is true and otherwise report 1000.
     */
    private boolean isWifiConnected() {
        ConnectivityManager con =(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiNetworkInfo.isConnected();
    }

    @Override
    public void destroy() {
        Logger.info(TAG, "destroy");
        RtkDelegate.getInstance().stopSession();
    }

    /**
     * 配置通道-连接wifi时
     * @param encrytion          加密类型
     * @param desc              目标网络密码
     * @param key               加密解密key
     * @param timeout           超时时间
     * @param callback          结果回调接口
     */
    public void configureDevice(final String encrytion, final String desc, final char[] key, final int timeout, final ResultCallback callback) {

        if (desc == null) {
            if (callback != null) {
                callback.onError(1000, new NullPointerException("wifi not connected,please check it!!!"));
            }
            return;
        }

        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                // Checks getResultCode up to 10 times, 100 ms apart (about 1 s); a code still 0 is
                // taken as a previous IP allocation not yet finished.
                int rs = 0, leftover = 10;

                //等待前一次分配IP结束
                while (leftover-- > 0) {
                    rs = RtkDelegate.getInstance().getResultCode();
                    if (rs != 0) {
                        break;
                    }
                    sleep(CONFIG_POLL_INTERVAL);
                }

                if (rs == 0) {
                    if (callback != null) {
                        callback.onError(1001, new RuntimeException("Allocating IP, please wait a moment!!!"));
                    }
                    return;
                }

                // 1.如果没有在进行配置，那么启动它
                final boolean owner = configuring.compareAndSet(false, true);
                if (owner) {
                    // cleared before the start, so that an answer that comes at once is kept
                    configureResult = 0;
                    RtkDelegate.getInstance().configureDevice(context, desc, encrytion, key, timeout);
                } else {
                    Logger.info(TAG, "configureDevice is going, wait for a moment!!!");
                }

                //2.等待
                // Adds 1 s of slack to the timeout and converts it to polls. With a timeout of 0
                // this gives (10000 + 1000) / 100 = 110 polls, about 11 s.
                leftover = timeout > 0 ? timeout : CONFIG_TIMEOUT;
                leftover += 1000;
                leftover /= CONFIG_POLL_INTERVAL;
                while (configuring.get() && leftover-- > 0) {
                    sleep(CONFIG_POLL_INTERVAL);
                }

                //3.回调
                if (callback != null) {
                    // Only bit 1 means success; a delegate timeout (bit 2) and a local wait that
                    // ran out both give 1003.
                    if ((configureResult & 1) == 1) {// 配置成功
                        Object object = results.remove(Action.CONFIGURE);
                        callback.onSuccess(object);
                    } else {
                        callback.onError(1003, new RuntimeException("configureDevice timeout!!!"));
                    }
                }

                // Only the run that set the flag clears it, which also covers a local timeout that
                // the handler never signalled.
                if (owner) {
                    configuring.set(false);
                }
            }
        });

    }

    public void discoverConfiguredDevices(final int timeout, final ResultCallback callback) {

        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if(isWifiConnected()) {
                    // 1.如果没有在进行发现，那么启动它
                    if (discovering.compareAndSet(false, true)) {
                        byte[] data = RtkDelegate.getInstance().buildDiscoveryPacket();
                        int leftover = (timeout > 0 ? timeout : DISCOVER_TIMEOUT)
                                / DISCOVER_POLL_INTERVAL;

                        //2.等待
                        while (discovering.get() && leftover-- > 0) {
                            RtkDelegate.getInstance().sendData(data, "255.255.255.255");
                            sleep(DISCOVER_POLL_INTERVAL);
                        }

                        //3.回调
                        if (callback != null) {
                            // After 25 unanswered sends, the last test takes leftover to -1 with
                            // discovering still true, which is the timeout (1004). A reply clears
                            // the flag and && skips the decrement, so the parsed reply is passed
                            // on, even if it came during the last sleep.
                            if (discovering.get() && leftover < 0) {
                                Logger.info(TAG, "discoverConfiguredDevices timeout!!!");
                                callback.onError(1004, new RuntimeException("discoverConfiguredDevices timeout!!!"));
                            } else {
                                Object object = results.remove(Action.DISCOVER);
                                callback.onSuccess(object);
                            }
                        }
                        discovering.set(false);
                    } else {
                        Logger.info(TAG, "discoverConfiguredDevices is going, wait for a moment!!!");
                    }
                }else{
                    if(callback!=null){
                        callback.onError(1000,new RuntimeException("wifi connect failed!!!"));
                    }
                }
            }
        });
    }

    public void sendConfirmPackets(final int mode, final String encryption, final String[] ipList) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                //1.判断ip是否存在 2.发送确认包5次
                if (ipList != null && ipList.length > 0) {
                    for (int i = 0, len = ipList.length; i < len; i++) {
                        if (ipList[i].length() > 0 && !ipList[i].equals("0.0.0.0")) {
                            byte[] data = RtkDelegate.getInstance().encodeRequest(mode, encryption);
                            Logger.info(TAG, "rtk_sc_send_confirm_packet...ip:" + ipList[i]);
                            for(int j=0;j<5;j++){
                                sleep(1);
                                RtkDelegate.getInstance().sendData(data,ipList[i]);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends a rename or delete command to ipAdr up to 10 times, 1 ms apart, stopping once the
     * handler's ack clears the flag. RENAME uses request code 3 and error 1005 and is acked by
     * message 4; DELETE uses request code 2 and error 1006 and is acked by message 3; other
     * actions give 1002. A call while the same action is running is only logged.
     */
    public void sendControlPacket( final Action action, final String ssid, final String ipAdr, final String psk, final ResultCallback callback) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if(isWifiConnected()) {
                    int sp = CONTROL_MAX_ATTEMPTS;
                    int requestCode;
                    int errorCode;

                    // 1.设备重命名
                    // 2.配置通道删除配置信息
                    AtomicBoolean processing;
                    switch (action) {
                        case RENAME:
                            processing = renaming;
                            requestCode = 3;
                            errorCode = 1005;
                            break;
                        case DELETE:
                            processing = deleting;
                            requestCode = 2;
                            errorCode = 1006;
                            break;
                        default:
                            if(callback != null) {
                                callback.onError(1002, new RuntimeException("Cannot support control action:" + (action)));
                            }
                            return;
                    }
                    // 设置成功，则开始
                    if (processing.compareAndSet(false, true)) {

                        int attempts = 0;
                        byte[] data = RtkDelegate.getInstance().encodeCommand(requestCode, ssid, psk);

                        // attempts passes the test at 0 through 9 (10 sends) and becomes 11 on the
                        // failing test; an ack short-circuits the loop first and leaves attempts
                        // at 10 or less.
                        while (processing.get() && attempts++ < sp) { // 没有设置成功， 发送最大请求次数； 待设置成功时，直接退出发送 不管是否成功还是失败
                            sleep(1);
                            RtkDelegate.getInstance().sendData(data,ipAdr);
                        }

                        if (callback != null) {
                            // A timeout needs both no ack and attempts past 10; ten unanswered
                            // RENAME sends leave attempts at 11 and give 1005.
                            if (processing.get() && attempts > sp) {
                                Logger.info(TAG, "sendCtlDevPacket [" + (action) + "] timeout!!!");
                                callback.onError(errorCode, new RuntimeException("sendCtlDevPacket [" + (action) + "] timeout!!!"));
                            } else {
                                callback.onSuccess(null);
                            }
                        }
                        // Cleared on every outcome so the next request for this action can start.
                        processing.set(false);
                    }
                    // 设置不成功，意味着已经在重命名或者删除
                    else {
                        Logger.info(TAG, "sendCtlDevPacket [" + (action) + "]is going, wait for a moment!!!");
                    }
                }else{
                    if(callback!=null){
                        callback.onError(1000,new RuntimeException("wifi connect failed!!!"));
                    }
                }
            }
        });
    }

    @Override
    public void start() {

        Logger.info(TAG, "start");
        RtkDelegate.getInstance().start(context);
        // Registers the handler that receives the ack and timeout messages handled above.
        RtkDelegate.getInstance().setHandler(handler);

    }
}
