/*
 * Drives one door-access request over Bluetooth LE. startScan validates input and starts an LE
 * scan plus two timers, connectDevice opens a GATT link through the bound service, writeData sends
 * the request as A5/A6/A7 frames, and handleNotifyData rebuilds the C5/C6/C7 reply, decodes it and
 * posts 0 or 1 to resultHandler before disconnecting. The single instance from getInstance binds
 * the service and registers the discovery receiver in its constructor, and release undoes both.
 * The connecting flag allows one request at a time: startScan sets it and cleanup clears it.
 * Incoming frames share frameIndex, expectedCount, receivedCount, hexMode and responseBuffer, so
 * they must be handled in order, one frame at a time.
 */
package app.bluetooth.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.gate.callback.SimpleCallback;

import com.telvozo.access.btsmart.BtSmartService;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * 门禁设备管理类
 */
public class BleLinkManager {

    private final String TAG = BleLinkManager.class.getSimpleName();
    private Context context;

    /**
     * Receives failure codes from startScan; it is stored before validation, so even an early
     * failure reaches the newly passed callback.
     */
    private SimpleCallback callback;

    /**
     * Service and characteristic that every outgoing frame and acknowledgement is written to;
     * getServiceUuids also offers SERVICE_UUID as the scan filter.
     */
    protected static final UUID
            SERVICE_UUID = UUID.fromString("039FA342-34C1-11E4-99E2-7845C4A6DF7D"),
            CHAR_UUID = UUID.fromString("039FA343-34C1-11E4-99E3-7845C4A6DF7D");
    /**
     * Static and built with the no-argument Handler constructor, so it posts to the looper of the
     * thread that first initializes this class; startScan uses it for the scan-stop task.
     */
    static Handler mainHandler = new Handler();
    /**
     * 服务端蓝牙接口
     */
    BtSmartService service = null;
    /**
     * 是否正在连接设备
     */
    boolean connecting = false;
    /**
     * requestId starts at 1 and goes into each first frame as one byte, so it wraps after 255.
     * frameIndex and expectedCount come from the last C5 frame; receivedCount counts raw payload
     * bytes, not characters of the decoded text.
     */
    int requestId = 1, frameIndex = 0, expectedCount = 0, receivedCount = 0;
    /**
     * Once any chunk of a reply is not printable ASCII this stays true, so every later chunk of
     * the same reply is hex-encoded; each C5 frame resets it.
     */
    boolean hexMode = false;
    /**
     * Text of the reply being assembled; emptied after each C7 frame, whichever branch runs.
     */
    StringBuilder responseBuffer = new StringBuilder();
    /**
     * 本地蓝牙适配器
     */
    BluetoothAdapter bluetoothAdapter = null;
    /**
     * userId and authCode are stored by startScan before they are validated.
     */
    String userId, authCode, deviceAddress;
    /**
     * Milliseconds before the scan-stop task runs; unrelated to the seconds-based scanTimeout
     * parameter of startScan.
     */
    private long scanTimeout = 1000;
    /**
     * BT4.0 门禁扫描需要过滤强度在-90以下的外围设备
     */
    private final int minRssi = -90;

    protected static final UUID
            SERVICE_UUID_A = UUID.fromString("A08F7710-C37C-11E3-99CC-0228AC012A70"),
            SERVICE_UUID_B = UUID.fromString("B34AE89E-C37C-11E3-940E-0228AC012A70"),
            CHAR_UUID_G = UUID.fromString("BB8A27E0-C37C-11E3-B953-0228AC012A70"),
            CHAR_UUID_H = UUID.fromString("BB8A27E2-C37C-11E3-B954-0228AC012A70"),
            CHAR_UUID_I = UUID.fromString("BB8A27E3-C37C-11E3-B954-0228AC012A70");


    /**
     * Same two values as SERVICE_UUID and CHAR_UUID.
     */
    protected static final UUID
            SERVICE_UUID_ALT = UUID.fromString("039FA342-34C1-11E4-99E2-7845C4A6DF7D"),
            CHAR_UUID_ALT = UUID.fromString("039FA343-34C1-11E4-99E3-7845C4A6DF7D");

    private BluetoothManager bluetoothManager = null;
    boolean leScanning = false;

    /**
     * Handed to startLeScan in startScan; stopping that scan needs this same instance.
     */
    BluetoothAdapter.LeScanCallback scanCallback = new DeviceScanCallback(this);

    /**
     * Registered in the constructor for discovery started, finished and device-found broadcasts,
     * and unregistered in release.
     */
    private BroadcastReceiver receiver = new DiscoveryReceiver(this);

    /**
     * Passed to the service on every connect call, so it receives the events of the GATT link.
     */
    final GattLinkHandler linkHandler = new GattLinkHandler(this, (byte) 0);

    final Handler eventHandler = new LinkEventHandler(this, (byte) 0);

    /**
     * Runs on the main looper whatever thread creates the manager; it receives the 0/1 result from
     * handleNotifyData and the delayed timeoutTask.
     */
    Handler resultHandler = new UnlockResultHandler(this, Looper.getMainLooper());

    /**
     * Posted on resultHandler by startScan after the caller's timeout.
     */
    Runnable timeoutTask = new LinkTimeoutTask(this);

    /**
     * Cleared by release so the next getInstance builds and binds a fresh manager.
     */
    private static BleLinkManager instance;

    private ServiceConnection serviceConnection;

    /**
     * Binds the service and registers the receiver at once; both stay active until release.
     */
    private BleLinkManager(Context ctx) {
        this.context = ctx;
        serviceConnection = new GattServiceConnection(this);
        //Bind to Bluetooth Smart Service
        Intent intent = new Intent(context, BtSmartService.class);
        // BIND_AUTO_CREATE starts the service if it is not running; the binding completes
        // asynchronously through serviceConnection.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Can be null on hardware without Bluetooth; startScan fetches it again in that case.
        bluetoothAdapter = bluetoothManager.getAdapter();

        // 注册蓝牙搜索广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * Ends the current request by clearing connecting so startScan accepts a new one; the return
     * value is always false.
     */
    static boolean cleanup(BleLinkManager manager) {
        manager.connecting = false;
        return false;
    }

    /**
     * Lazily creates the single instance. The Context from the first call is kept, and later
     * arguments are ignored until release clears the instance.
     */
    public static BleLinkManager getInstance(Context context) {
        if (instance == null) {
            instance = new BleLinkManager(context);
        }
        return instance;
    }

    /**
     * Walks the advertising data as length-type-data structures, where the length byte counts the
     * type byte plus the data, and collects service UUIDs from 16-bit lists (types 0x02, 0x03) and
     * 128-bit lists (types 0x06, 0x07). Null input gives an empty list.
     */
    final List<UUID> parseServiceUuids(byte[] scanRecord) {
        List<UUID> serviceUuids = new ArrayList<UUID>();
        if (scanRecord == null) {
            return serviceUuids;
        }
        int offset = 0;
        // Stops when fewer than three bytes remain, so a length and a type byte can always be
        // read.
        while (offset < scanRecord.length - 2) {
            int len = scanRecord[offset++] & 0xff;
            // A zero length marks trailing padding, and a length running past the array ends
            // parsing, keeping the UUIDs found so far.
            if (len == 0 || offset + len > scanRecord.length)
                break;

            int type = scanRecord[offset++];
            switch (type) {
                case 0x02:
                case 0x03:
                    // len still includes the type byte, so len 5 yields two UUIDs (5, then 3, then
                    // 1 stops the loop).
                    while (len > 1) {
                        int uuid16 = scanRecord[offset++] & 0xff;
                        uuid16 += ((scanRecord[offset++] & 0xff) << 8);
                        len -= 2;
                        // Expands a 16-bit UUID into the Bluetooth base UUID; bytes 0x0d 0x18 give
                        // 0x180d and so 0000180d-0000-1000-8000-00805f9b34fb.
                        serviceUuids.add(UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", uuid16)));
                    }
                    break;

                case 0x06:
                case 0x07:
                    // Loop through the array of 128 bit UUIDs and extract the
                    // two 64 bit values that make up the UUID.
                    while (len >= 16) {
                        try {
                            // Wrap the received byte array (scanRecord) in a ByteBuffer.
                            // Extract the two longs that represent the UUID from the buffer.
                            // The bytes that make up the UUID arrive in little endian
                            // order in the advertising packet, so order the ByteBuffer
                            // accordingly.
                            ByteBuffer buffer = ByteBuffer.wrap(scanRecord, offset++, 16).order(ByteOrder.LITTLE_ENDIAN);
                            long mostSignificantBit = buffer.getLong();
                            long leastSignificantBit = buffer.getLong();
                            // With little-endian order the first long read is the lower half of
                            // the UUID, which is why it is passed as the second constructor
                            // argument.
                            serviceUuids.add(new UUID(leastSignificantBit, mostSignificantBit));
                        } catch (IndexOutOfBoundsException e) {
                            // Fewer than 16 bytes left after offset makes wrap throw; the finally
                            // block still advances offset and len, so the loop ends.
                            Log.e(TAG, e.toString());
                        } finally {
                            // Move the offset to read the next uuid.
                            offset += 15;
                            // offset++ in the wrap call plus 15 moves past one whole 16-byte UUID;
                            // len drops by 16, so len 17 reads one UUID and leaves 1.
                            len -= 16;
                        }
                    }
                    break;

                default:
                    // Skips the data of any other structure type; minus one because the type byte
                    // was already consumed.
                    offset += (len - 1);
                    break;
            }
        }
        StringBuilder sb = new StringBuilder();
        int size = serviceUuids.size();
        for (int i = 0; i < size; i++) {
            UUID uuid = serviceUuids.get(i);
            sb.append(uuid.toString()).append(" ");
        }
        return serviceUuids;
    }

    /**
     * Looks up the device by address and starts a GATT connection whose events go to linkHandler.
     * service must already be bound, and getRemoteDevice throws IllegalArgumentException for a
     * malformed address.
     */
    static void connectDevice(BleLinkManager manager, String address) {
        BluetoothDevice remoteDevice = manager.bluetoothAdapter.getRemoteDevice(address);
        String logMsg = "deviceToConnect!=null:" + (remoteDevice != null);
        if (remoteDevice != null) {
            manager.service.connect(remoteDevice, manager.linkHandler);
        }
    }

    // 数据分帧发送：首帧0xA5，中间帧0xA6，尾帧0xA7
    static void writeData(BleLinkManager manager, byte[] data) {
        // Null or empty data writes nothing and leaves requestId unchanged.
        if (data != null && data.length != 0) {
            int length = data.length;
            ByteBuffer source = ByteBuffer.wrap(data);
            if (length > 0) {
                if (length > 16) {
                    // Payloads over 16 bytes become 20-byte writes. The first frame holds A5,
                    // 0x12, requestId, total length (one byte) and 16 data bytes. Example: 40
                    // bytes give first 16, one middle 18 and a tail of 6. Payloads of 16 bytes or
                    // fewer go in one such first frame.
                    ByteBuffer head = ByteBuffer.allocate(20);
                    head.put((byte) -91);
                    head.put((byte) 18);
                    head.put((byte) manager.requestId);
                    // The total length is one byte, so only its low 8 bits reach the device.
                    head.put((byte) length);
                    byte[] headData = new byte[16];
                    source.get(headData);
                    head.put(headData);
                    manager.service.writeCharacteristic(5, SERVICE_UUID, CHAR_UUID, head.array());
                    length -= 16;
                    // Middle frames are sent only while 18 or more bytes remain; 34 bytes give a
                    // first frame of 16 and one middle frame of 18, with no tail.
                    for (; length >= 18; length -= 18) {
                        byte[] middleData = new byte[18];
                        ByteBuffer middle = ByteBuffer.allocate(20);
                        middle.put((byte) -90);
                        middle.put((byte) 18);
                        source.get(middleData);
                        middle.put(middleData);
                        manager.service.writeCharacteristic(5, SERVICE_UUID, CHAR_UUID, middle.array());
                    }
                    if (length > 0) {
                        // The tail is sized to its data plus two header bytes, unlike the fixed
                        // 20-byte first frame, which stays zero-padded when the payload is shorter
                        // than 16 bytes.
                        ByteBuffer tail = ByteBuffer.allocate(length + 2);
                        byte[] tailData = new byte[length];
                        tail.put((byte) -89);
                        tail.put((byte) length);
                        source.get(tailData);
                        tail.put(tailData);
                        manager.service.writeCharacteristic(5, SERVICE_UUID, CHAR_UUID, tail.array());
                    }
                } else {
                    ByteBuffer head = ByteBuffer.allocate(20);
                    head.put((byte) -91);
                    head.put((byte) 18);
                    head.put((byte) manager.requestId);
                    head.put((byte) length);
                    head.put(data);
                    manager.service.writeCharacteristic(5, SERVICE_UUID, CHAR_UUID, head.array());
                }
                // Advances once per non-empty call.
                manager.requestId++;
                return;
            }
            return;
        }
    }

    /**
     * Adds one frame payload to responseBuffer as text: printable ASCII bytes (32 to 126) are kept
     * as characters, anything else is hex-encoded, and receivedCount grows by the raw byte count.
     */
    final void appendData(byte[] value) {
        Arrays.toString(value);
        receivedCount += value.length;
        String stringData = null;
        boolean isASCII = false;
        if (!hexMode) {
            try {
                boolean printOnly = true;
                for (byte b : value) { //loop through the char array and check if only printable chars are included
                    int code = b;
                    // Bytes are signed, so values 0x80 and above are negative and also fail this
                    // test.
                    if (code < 32 || code > 126) {
                        printOnly = false;
                        break;
                    }
                }
                if (printOnly) { //Convert the character array to a string if the data is completely ASCII
                    // UTF-8 is always available on the platform, so the catch below is not reached
                    // in practice.
                    stringData = new String(value, "UTF-8");
                    isASCII = true;
                }
            } catch (UnsupportedEncodingException e) {
            }
        }
        if (!isASCII) { //Convert to hex code if the data was not taken as ASCII text
            StringBuilder hexData = new StringBuilder();
            for (byte aBuf : value) {
                // Formatter treats a negative byte as unsigned, so -1 becomes "ff".
                hexData.append(String.format("%02x", aBuf));
            }
            stringData = hexData.toString();
            // Switching here makes the rest of this reply hex, even if later chunks are printable.
            hexMode = true;
        }
        responseBuffer.append(stringData);
    }

    /**
     * Service UUIDs that a scanned device must advertise to be recorded.
     */
    protected static UUID[] getServiceUuids() {
        return new UUID[]{SERVICE_UUID};
    }

    // 处理通知数据：0xC5首帧，0xC6中间帧，0xC7尾帧
    static void handleNotifyData(BleLinkManager manager, byte[] packet) {
        // Frames shorter than two bytes are ignored.
        if (packet == null || packet.length < 2) {
            return;
        }
        // First frame: byte 2 is the frame index, byte 3 the total payload byte count (so at most
        // 255), and data starts at byte 4. Counters and hexMode restart, but responseBuffer is
        // emptied only after a C7 frame.
        if (packet[0] == -59) {
            if (packet.length < 4) {
                return;
            }
            manager.frameIndex = packet[2] & 0xff;
            manager.expectedCount = packet[3] & 0xff;
            manager.receivedCount = 0;
            manager.hexMode = false;
            manager.appendData(Arrays.copyOfRange(packet, 4, packet.length));
            return;
        }
        // Middle frame: byte 1 is skipped and data starts at byte 2.
        if (packet[0] == -58) {
            manager.appendData(Arrays.copyOfRange(packet, 2, packet.length));
            return;
        }
        if (packet[0] == -57) {
            manager.appendData(Arrays.copyOfRange(packet, 2, packet.length));
            int expected = manager.expectedCount;
            int received = manager.receivedCount;
            // The reply counts as complete only when the raw byte count matches the count
            // announced in the C5 frame.
            if (expected == received) {
                // Decodes the collected text back to bytes. Both appendData paths end up as hex
                // digits: printable bytes '0','1' append "01" and the raw byte 0x01 appends "01"
                // too, each becoming 0x01. Text starting with 0x is read in 4-character groups
                // such as "0x1f"; empty or odd-length text gives null.
                String text = manager.responseBuffer.toString().replace(" ", "");
                int length = text.length();
                byte[] result;
                try {
                    if (!text.startsWith("0x") && !text.startsWith("0X")) {
                        if (length > 0 && length % 2 == 0) {
                            int count = length / 2;
                            result = new byte[count];
                            for (int index = 0; index < count; index++) {
                                result[index] = (byte) Integer.parseInt(text.substring(index * 2, (index + 1) * 2), 16);
                            }
                        } else {
                            result = null;
                        }
                    } else if (length > 0 && length % 4 == 0) {
                        int count = length / 4;
                        result = new byte[count];
                        for (int index = 0; index < count; index++) {
                            result[index] = Integer.decode(text.substring(index * 4, (index + 1) * 4)).byteValue();
                        }
                    } else {
                        result = null;
                    }
                } catch (NumberFormatException e) {
                    // A non-hex character anywhere also yields null, which is reported like any
                    // other non-matching reply.
                    result = null;
                }
                String logMsg = "devlog data = " + manager.responseBuffer.toString();
                Message message;
                // Posts 0 only when the decoded reply has at least 28 bytes and the byte at index
                // 27 is 1; a null or shorter reply, or any other value, posts 1.
                if (result != null && result.length > 27 && result[27] == 1) {
                    if (manager.resultHandler == null) {
                        logMsg = manager.TAG;
                    } else {
                        message = new Message();
                        message.what = 0;
                        manager.resultHandler.sendMessage(message);
                    }
                } else if (manager.resultHandler == null) {
                    logMsg = manager.TAG;
                } else {
                    message = new Message();
                    message.what = 1;
                    manager.resultHandler.sendMessage(message);
                }
                // The link is closed in both outcomes once a complete reply has been decoded.
                manager.service.disconnect();
            } else {
                // Counts differ: writes a four-byte 0xA8 acknowledgement carrying the frame index
                // and the bytes received (low 8 bits), using request code 7 instead of 5.
                int frame = manager.frameIndex;
                byte[] ack = {-88, (byte) frame, (byte) received, 68};
                manager.service.writeCharacteristic(7, SERVICE_UUID, CHAR_UUID, ack);
            }
            // The buffer and count reset on both branches, so a reply whose counts did not match
            // is discarded.
            StringBuilder buffer = manager.responseBuffer;
            buffer.delete(0, buffer.length());
            manager.receivedCount = 0;
        }
    }

    /**
     * Unregisters the receiver, unbinds the service and clears the singleton. Every exception is
     * swallowed, and one thrown by unregisterReceiver skips the unbind and leaves instance set.
     */
    public final void release() {
        try {
            context.unregisterReceiver(receiver);
            if (serviceConnection != null)
                context.unbindService(this.serviceConnection);
            instance = null;
        } catch (Exception e) {
        }
    }

    /**
     * 开始扫描设备
     *
     * @param userId      用户ID
     * @param authCode    用户授权码
     * @param scanTimeout 超时时间（秒）
     * @param callback    回调
     */
    public final void startScan(String userId, String authCode, int scanTimeout, SimpleCallback callback) {
        long id;
        this.callback = callback;
        this.userId = userId;
        this.authCode = authCode;

        try {
            // userId must be digits only: prefixing "6" lets an empty userId parse as 6 but
            // rejects signs and letters.
            id = Long.parseLong("6" + userId);
        } catch (Exception e) {
            if (null != this.callback)
                this.callback.onFailure("10005");
            return;
        }

        // With a null callback the request is dropped silently.
        if (id == 0 || TextUtils.isEmpty(authCode) || scanTimeout <= 0 || null == this.callback) {
            if (null != this.callback)
                this.callback.onFailure("10005");
            return;
        }

        // Only one request at a time: connecting stays true until cleanup runs.
        if (connecting) {
            this.callback.onFailure("10008");
            return;
        }

        // Set before the platform checks, so each failing check below resets it before returning.
        this.connecting = true;

        boolean isSupportBle = false;
        // LE scanning through startLeScan needs API level 18.
        if (Build.VERSION.SDK_INT >= 18) {
            isSupportBle = true;
        } else {
            String logMsg = "build version = " + Build.VERSION.SDK_INT + " ,ble no support!";
            isSupportBle = false;
        }
        if (!isSupportBle) {
            this.callback.onFailure("10007");
            this.connecting = false;
            return;
        }

        // Checks the default adapter rather than the bluetoothAdapter field; missing or disabled
        // Bluetooth reports 10001.
        if (BluetoothAdapter.getDefaultAdapter() == null
                || !BluetoothAdapter.getDefaultAdapter().isEnabled())
        {
            this.callback.onFailure("10001");
            this.connecting = false;
            return;
        }

        // Rebinds if the service has not connected yet; binding is asynchronous, so service can
        // still be null right after this.
        if (service == null) {
            Intent gattServiceIntent = new Intent(context, BtSmartService.class);
            context.bindService(gattServiceIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
        }

        if (bluetoothAdapter == null) {
            bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = bluetoothManager.getAdapter();
        }

        // Scan results go to scanCallback.
        this.bluetoothAdapter.startLeScan(this.scanCallback);
        // Two timers start here: the scan stops after the scanTimeout field (1000 ms), while
        // timeoutTask fires after the parameter in seconds, so 10 gives 10000 ms.
        mainHandler.postDelayed(new ScanStopTask(BleLinkManager.this), this.scanTimeout);
        resultHandler.postDelayed(timeoutTask, scanTimeout * 1000);
    }
}
