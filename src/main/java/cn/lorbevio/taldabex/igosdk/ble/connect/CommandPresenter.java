/*
 * Runs queued BLE command requests for one device MAC, one at a time, on top of the FastBle
 * connection callbacks. enqueue adds a ScanRequest, and when the presenter is idle, pollNextTask
 * loads the request's callback, command type, payload and timeout and then connects.
 * onConnectSuccess enables notifications, MtuHelper settles the write size, and startHandshake
 * either sends the command at once or first runs a two-step key exchange. Notification bytes pile
 * up in receiveBuffer until a complete reply is split off or a second of silence passes. A
 * main-looper handler drives the timeouts, and notifySuccess or failTask reports the outcome,
 * clears the callback and moves on to the next request.
 */
package cn.lorbevio.taldabex.igosdk.ble.connect;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.lorbevio.locker.ble.cmd.BleCmd;
import cn.lorbevio.locker.ble.cmd.BleCmdAck;
import cn.lorbevio.taldabex.igosdk.command.BleErrorMapper;
import cn.lorbevio.taldabex.igosdk.command.BleOperateCallback;
import cn.lorbevio.taldabex.igosdk.command.BleHelper;
import cn.lorbevio.taldabex.igosdk.ble.contants.BleUuids;
import cn.lorbevio.taldabex.igosdk.ble.contants.ErrorType;
import cn.lorbevio.taldabex.igosdk.ble.exception.DisconnectException;
import cn.lorbevio.taldabex.igosdk.utils.log.LogUtil2;

import com.clj.fastble.BleManager;
import com.clj.fastble.bluetooth.BleBluetooth;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.exception.OtherException;
import com.clj.fastble.exception.TimeoutException;

import java.util.Arrays;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The instance is passed to BleManager.connect as its GATT callback, so connection events for this
 * MAC arrive on the overridden methods below.
 */
public class CommandPresenter extends BleGattCallback {
    private static final String TAG = LogUtil2.bleTag;
    private String mac;//设备的MAC
    private BleNotifyCallback notifyCallback;
    /**
     * Callback of the request in progress; it is set to null once a result or failure is reported,
     * so later events for the same request report nothing.
     */
    private BleOperateCallback callback;//各种状态下的回调

    private short cmdType; //命令的类型

    private byte[] commandData;//命令中的数据

    /**
     * Delay before the idle connection is dropped by message 3; each request's own timeout
     * replaces it.
     */
    private long timeout = 20 * 1000; //默认是20秒

    /**
     * Pending requests for this MAC; the head is taken only while executing is false.
     */
    private ConcurrentLinkedQueue<ScanRequest> requestQueue = new ConcurrentLinkedQueue<>();

    /**
     * Time of the last handled connection failure, used to ignore repeated failure callbacks that
     * arrive within 400 ms.
     */
    private long lastFailTime = 0;

    /**
     * Reconnect attempts for the current request; reset in finishAndNext and destroy.
     */
    private int retryCount = 0;

    private boolean destroyed = false;//是否销毁
    private boolean executing = false;//是否正在执行的标志位

    /**
     * Notification bytes not yet consumed as a reply; null means the buffer is empty.
     */
    private byte[] receiveBuffer = null;

    /**
     * Message 1 flushes buffered bytes after 1 s without new data, message 2 fails the request 10
     * s after the last write with no reply, and message 3 disconnects after the request timeout.
     */
    private Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //一段时间内没有新数据，把缓存的数据作为结果返回
                    LogUtil2.logObject("Receive a package!");
                    if (receiveBuffer != null) {
                        // The buffered bytes are reported as the response with a null ack, which
                        // ends the request.
                        notifySuccess(mac, receiveBuffer, null);
                    }
                    receiveBuffer = null;
                    break;
                case 2:
                    LogUtil2.logErrorToDb("设备响应超时！");
                    failTask(ErrorType.SendDataError, new TimeoutException());
                    break;
                case 3:
                    //超时后主动断开连接
                    timeoutHandler.removeMessages(3);
                    disconnectDevice();
                    break;
                default:
                    break;
            }
        }
    };

    public CommandPresenter(String mac) {
        // An empty MAC is rejected because enqueue and connect match requests and connections on
        // it.
        if (TextUtils.isEmpty(mac)) {
            throw new RuntimeException("mac is empty!!");
        }
        this.mac = mac;
        this.notifyCallback = new NotifyCallback();
    }

    private class NotifyCallback extends BleNotifyCallback {

        @Override
        public void onNotifySuccess() {
            LogUtil2.logToDb("设置广播成功，请求设置MTU");
            // Once notifications are on, the write packet size is settled before any handshake or
            // command write.
            MtuHelper.setMtu(BleHelper.getBleDevice(mac), new MtuHelper.MtuCallback() {
                @Override
                public void onComplete() {
                    startHandshake();
                }
            });

        }

        @Override
        public void onNotifyFailure(BleException e) {
            LogUtil2.logErrorToDb("设置广播失败:exception = ", e);
            failTask(ErrorType.NotifyError, e);
        }

        @Override
        public void onCharacteristicChanged(byte[] data) {
            LogUtil2.logToDb("收到数据，大小是：" + data.length);

            // Each packet cancels the pending flush and response timeout and restarts the
            // disconnect timer, so a long reply spread over many packets is not cut off.
            timeoutHandler.removeMessages(1);
            timeoutHandler.removeMessages(2);
            startCommandTimeout();

            // Packets are appended in arrival order; for example, packets of 20 and 12 bytes give
            // a 32-byte buffer.
            if (receiveBuffer == null) {
                receiveBuffer = new byte[data.length];
                System.arraycopy(data, 0, receiveBuffer, 0, data.length);
            } else {
                byte[] temp = new byte[data.length + receiveBuffer.length];
                System.arraycopy(receiveBuffer, 0, temp, 0, receiveBuffer.length);
                System.arraycopy(data, 0, temp, receiveBuffer.length, data.length);
                receiveBuffer = temp;
            }
            //遍历所有收到的数据，找到合适的包
            BleCmdAck cmdAck = BleCmd.a(cmdType, receiveBuffer);
            // When an ack comes back, its first cmdSize bytes form the reply. With a 32-byte
            // buffer and a cmdSize of 25, bytes 0 to 24 are reported and the remaining 7 stay
            // buffered for the next packet.
            if (cmdAck != null) {
                int cmdSize = cmdAck.getCmdSize();
                byte[] cmdData = new byte[cmdSize];
                System.arraycopy(receiveBuffer, 0, cmdData, 0, cmdSize);
                if (cmdSize < receiveBuffer.length) {
                    //后面还有数据，只保留剩下的部分
                    receiveBuffer = Arrays.copyOfRange(receiveBuffer, cmdSize, receiveBuffer.length);
                } else {
                    //没剩下数据， 将receiveBuffer置null，表示完全没数据了
                    receiveBuffer = null;
                }
                LogUtil2.logToDb("cmd = " + BleErrorMapper.toHex(cmdAck.getCmdType()));
                // The two handshake reply types continue the key exchange instead of ending the
                // request: the first sends the public key, and the second reports onStart and
                // sends the queued command.
                if (cmdAck.getCmdType() == 48657) {
                    LogUtil2.logToDb("素数原根获取成功！");
                    sendPublicKey();
                } else if (cmdAck.getCmdType() == 48658) {
                    LogUtil2.logToDb("初始化成功！");
                    if (callback != null) {
                        callback.onStart();
                    }
                    sendCommand();
                } else {
                    // Any other type is the command's reply and finishes the request.
                    notifySuccess(mac, cmdData, cmdAck);
                }
                timeoutHandler.removeMessages(1);
            }
            // Rearmed after every packet, so bytes that are still buffered without an ack are
            // flushed as the response after 1 s of silence.
            timeoutHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }


    /**
     * Command types 0, 1 and 3 skip the key exchange. All other types write the exchange start and
     * wait for its reply in onCharacteristicChanged.
     */
    private void startHandshake() {
        //这几类命令不需要密钥交换，直接发送
        if (cmdType == 0 || cmdType == 1 || cmdType == 3) {
            if (callback != null) {
                callback.onStart();
            }
            sendCommand();
        } else {
            startDhExchange();
        }
    }

    /**
     * 开始密钥交换
     */
    private void startDhExchange() {
        byte[] commandData = BleCmd.startSecretExchange();
        BleHelper.write(BleHelper.getBleDevice(mac), commandData, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                String header = "startDHCommand onWriteSuccess ";
                LogUtil2.logToDb(header + "current = " + current + " total = " + total);
                // Writes are split into packets, and the 10 s reply timeout is armed only after
                // the last one.
                if (current == total) {
                    startResponseTimeout();
                }
            }

            @Override
            public void onWriteFailure(BleException exception) {
                LogUtil2.logErrorToDb("startDHCommand onWriteFailure exception = " + exception);
                failTask(ErrorType.DhError, exception);
            }
        });
    }

    /**
     * 发送公钥
     */
    private void sendPublicKey() {
        // Called when the first handshake reply arrives; the reply to this write leads on to
        // sendCommand.
        byte[] commandData = BleCmd.sendPublicKey();
        BleHelper.write(BleHelper.getBleDevice(mac), commandData, new BleWriteCallback() {

            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                String header = "sendPublicKey onWriteSuccess ";
                LogUtil2.logToDb(header + "current = " + current + " total = " + total);
                if (current == total) {
                    startResponseTimeout();
                }
            }

            @Override
            public void onWriteFailure(BleException exception) {
                LogUtil2.logErrorToDb("sendPublicKey onWriteFailure exception = " + exception);
                failTask(ErrorType.DhError, exception);
            }
        });
    }

    private void sendCommand() {
        // With no payload, nothing is written and no reply timeout is armed.
        if (commandData == null) {
            LogUtil2.logErrorWithTag(TAG, "sendCommand datas is null!!");
            return;
        }
        getCmdHex(false);
        byte[] sendCommandData = BleCmd.c(cmdType, commandData);
        BleHelper.write(BleHelper.getBleDevice(mac), sendCommandData, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                LogUtil2.logToDb("sendCommand onWriteSuccess current = " + current + " total = " + total);
                if (current == total) {
                    // Both timers start after the last packet: 10 s to wait for a reply, and the
                    // request timeout before disconnecting.
                    startResponseTimeout();
                    startCommandTimeout();
                }
            }

            @Override
            public void onWriteFailure(BleException exception) {
                LogUtil2.logErrorToDb("sendCommand onWriteFailure exception = " + exception);
                failTask(ErrorType.SendDataError, exception);
            }
        });
    }

    private void startResponseTimeout() {
        timeoutHandler.removeMessages(2);
        timeoutHandler.sendEmptyMessageDelayed(2, 10 * 1000);
    }

    /**
     * Removing first keeps a single pending disconnect, and each call pushes it back by timeout
     * ms.
     */
    private void startCommandTimeout() {
        timeoutHandler.removeMessages(3);
        timeoutHandler.sendEmptyMessageDelayed(3, timeout);
    }

    /**
     * Builds a short code from payload bytes 26 and 25 in hex, padding byte 25 to two digits; for
     * example, byte 25 = 0x05 and byte 26 = 0x01 give "105". Payloads of 26 bytes or fewer give
     * "0". The show flag picks the error log over the plain log.
     */
    private String getCmdHex(boolean show) {
        String result = "0";
        try {
            if ((commandData != null) && (commandData.length > 26)) {
                String keyStr = Integer.toHexString(commandData[26]);
                String cmdStr = Integer.toHexString(commandData[25]);
                if ((cmdStr != null) && (cmdStr.length() == 1)) {
                    cmdStr = "0" + cmdStr;
                }
                result = keyStr + cmdStr;
                if (show) {
                    LogUtil2.logErrorToDb("sendCmd = " + result);
                } else {
                    LogUtil2.logWithOptionalTag(LogUtil2.bleTag, "sendCmd = " + result);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil2.logWithOptionalTag(LogUtil2.bleTag, "sendCmd = " + ex.getMessage());
        }
        return result;
    }

    private void failTask(ErrorType type, BleException exception) {
        // Clears the reply timeout, reports the failure once together with the command code, then
        // frees the presenter for the next request.
        timeoutHandler.removeMessages(2);
        if (callback != null) {
            callback.onFailure(type, exception, getCmdHex(true));
            callback = null;
        }

        finishAndNext();
    }

    @Override
    public void onConnectSuccess(BleDevice device, BluetoothGatt gatt, int status) {
        try {
            LogUtil2.logToDb("BLE连接成功! device: " + device.getKey() + " mMac = " + mac);

            // getService returns null when the service is absent; the exception that follows is
            // caught below and reported as NotifyError.
            BluetoothGattService service = gatt.getService(BleUuids.SERVICE_UUID);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
            }
            BluetoothGattCharacteristic targetCharacteristic = service.getCharacteristic(BleUuids.CHARACTERISTIC_UUID);
            targetCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            // Enabling notification starts the chain that runs through MtuHelper to
            // startHandshake.
            BleHelper.enableNotify(device, BleUuids.CHARACTERISTIC_UUID.toString(), notifyCallback);
            startCommandTimeout();
        } catch (Exception e) {
            e.printStackTrace();
            failTask(ErrorType.NotifyError, new OtherException(String.valueOf(e)));
        }

    }

    @Override
    public void onConnectFail(BleDevice device, BleException exception) {
        long currentTime = System.currentTimeMillis();
        // Failure callbacks within 400 ms of the last handled one are ignored. The first and
        // second failures each reconnect after 2 s, and the third reports ConnectError.
        if (currentTime - lastFailTime > 400) {
            lastFailTime = currentTime;
            if (retryCount < 2) {
                retryCount++;
                LogUtil2.logErrorToDb("device:" + device.getKey() + ",mMac=" + mac + ",连接失败,重试第" + retryCount + "次！\n exception = ", exception);
                BleBluetooth ble = BleManager.getInstance().getBleBluetooth(device);
                if (ble != null) {
                    ble.E();
                    ble.G();
                    ble.I();
                }
                // The reconnect runs on the main looper after 2 s and restarts the disconnect
                // timer first.
                timeoutHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startCommandTimeout();
                        connect(mac);
                    }
                }, 2000);
            } else {
                LogUtil2.logErrorToDb("device:" + device.getKey() + ",mMac=" + mac + ",连接失败: exception = ", exception);
                failTask(ErrorType.ConnectError, exception);
            }
        }
    }

    @Override
    public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
        LogUtil2.logToDb("BLE连接断开: isActiveDisConnected = ", isActiveDisConnected + " mMac = " + mac);
        // A disconnect fails the request only while one is in progress; once a result has been
        // reported, callback is null and the event is only logged.
        if (callback != null) {
            callback.onConnectionChanged(isActiveDisConnected, device, gatt, status);
            failTask(ErrorType.DisConnectError, new DisconnectException(isActiveDisConnected, "disconnected!"));
        }
    }

    /**
     * Disconnects every connected device whose MAC equals this presenter's; message 3 of the
     * timeout handler calls it.
     */
    public void disconnectDevice() {
        LogUtil2.logWithTag(TAG, "Time to disconect");
        for (BleDevice device : BleManager.getInstance().getAllConnectedDevice()) {
            if (device != null && device.getMac().equals(mac)) {
                LogUtil2.logWithTag(TAG, "主动断开连接 mac = " + mac);
                BleManager.getInstance().disconnect(device);
            }
        }
    }

    @Override
    public void onStartConnect() {

    }

    public void enqueue(ScanRequest request) {
        LogUtil2.logWithTag(TAG, "execute this = " + this + " isExecuting = " + executing);
        // Requests for another device are logged and dropped. A matching request waits behind a
        // running one and starts at once only when nothing is executing.
        if (mac.equalsIgnoreCase(request.getDeviceName())) {
            requestQueue.offer(request);
            if (executing) {
                LogUtil2.logWithOptionalTag(TAG, "There is other task executing! Waiting for the task executed! ");
            } else {
                pollNextTask();
            }
        } else {
            LogUtil2.logErrorWithTag(TAG, "The MAC don't matching the Presenter!!");
        }

    }

    /**
     * 从队列中弹出下一个任务并执行
     *
     * @return 弹出下一个元素的结果
     */
    private boolean pollNextTask() {
        ScanRequest scanRequest = requestQueue.poll();
        // An empty queue leaves executing false, so the next enqueue starts its request at once.
        if (scanRequest == null) {
            LogUtil2.logWithOptionalTag(TAG, "mRequestQueue poll is null! ");
            return false;
        }
        executing = true;

        // The request's fields replace the presenter state used by the handshake, sendCommand and
        // the timers.
        callback = scanRequest.getCallback();
        cmdType = scanRequest.getFlags();
        commandData = scanRequest.getPayload();
        timeout = scanRequest.getTimeout();

        startCommandTimeout();
        connect(mac);

        return true;
    }

    /**
     * 当前任务运行结束
     */
    private void finishAndNext() {
        // After destroy, nothing further runs. Otherwise the presenter is marked idle, the
        // disconnect timer is armed with the finished request's timeout, and the next request
        // starts; if there is one, its startCommandTimeout replaces that timer.
        if (!destroyed) {
            executing = false;
            retryCount = 0;
            timeoutHandler.sendEmptyMessageDelayed(3, timeout);
            pollNextTask();
        }
    }

    /**
     * 发起连接
     *
     * @param mac 需要连接的设备的Mac
     */
    private void connect(String mac) {
        this.mac = mac;
        // An existing connection skips notify setup, MTU and the key exchange, and the command is
        // written straight away.
        if (BleManager.getInstance().isConnected(mac)) {
            LogUtil2.logWithTag(TAG, "已经连接，直接发送数据");
            sendCommand();
        } else {
            BleManager.getInstance().connect(mac, this);
        }
    }

    private void notifySuccess(String mac, byte[] data, BleCmdAck ack) {
        // Only the first result of a request reaches the callback; clearing it stops a later flush
        // or disconnect from reporting again.
        if (callback != null) {
            callback.onResponse(mac, data, ack);
            callback = null;
        }
        finishAndNext();
    }

    /**
     * Stops all timers and pending reconnects, drops queued requests and blocks finishAndNext from
     * starting more; the device itself is not disconnected here.
     */
    public void destroy() {
        LogUtil2.logWithTag(TAG, "destory this = " + this);
        destroyed = true;
        timeoutHandler.removeCallbacksAndMessages(null);
        callback = null;
        executing = false;
        retryCount = 0;
        requestQueue.clear();
    }
}
