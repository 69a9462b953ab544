/*
 * Drives a gate unlock over BLE. startBleGate parses the unlock JSON, arms a timeout and runs a
 * short LE scan; afterSearch then either connects to the single scanned gate whose code matches an
 * allowed device or passes the match list to the handler. connectGate skips scanning and connects
 * to a given gate. Outgoing data is split by sendPayload into framed characteristic writes on the
 * bound service, and onPacketReceived reassembles incoming frames into a buffer whose byte 27
 * decides success. Results reach the UI as handler messages and failures reach the static
 * GateScanCallback as numeric codes, while the connecting flag blocks a second start until it is
 * cleared.
 */
package app.bluetooth.ble;

import android.app.Activity;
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
import android.util.Log;

import com.telvozo.access.btsmart.BtSmartService;
import com.telvozo.access.entity.DeviceInfo;
import com.telvozo.access.entity.DeviceRecord;
import com.telvozo.access.entity.TelvozoGateInfo;
import com.telvozo.access.entity.UnlockInfo;

import app.gate.callback.GateScanCallback;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 蓝牙连接通信管理类
 *
 */
public class BleGateManager {
    /**
     * BLE特征码定义
     */
    protected static final byte REPORT_FLAG = 'D';
    /**
     * Fourth byte of the status packet built by reportPacketStatus; REPORT_FLAG is sent when a
     * finished message's byte count differs from the announced total.
     */
    protected static final byte ACK_FLAG = 'U';

    /**
     * Type codes passed as the first argument of writeCharacteristic: every sendPayload fragment
     * uses PACKET_TYPE_DATA and reportPacketStatus uses PACKET_TYPE_CONTROL.
     */
    private static final int PACKET_TYPE_START = 4;
    private static final int PACKET_TYPE_DATA = 5;
    private static final int PACKET_TYPE_END = 6;
    private static final int PACKET_TYPE_CONTROL = 7;

    /**
     * Outgoing framing sizes: a first fragment holds a 4-byte header plus CHUNK_SIZE (16) content
     * bytes and later fragments hold a 2-byte header plus CHUNK_PAYLOAD (18), so a full fragment
     * is MAX_PAYLOAD (20) bytes either way.
     */
    private static final int CHUNK_SIZE = 16;
    private static final int CHUNK_PAYLOAD = CHUNK_SIZE + 2;

    private static final int MAX_PAYLOAD = CHUNK_PAYLOAD + 2;

    /**
     * Service and characteristic that every write in this class targets.
     */
    private static final String SERVICE_UUID_TEXT = "039FA342-34C1-11E4-99E2-7845C4A6DF7D";
    private static final String CHAR_UUID_TEXT = "039FA343-34C1-11E4-99E3-7845C4A6DF7D";


    final String TAG = BleGateManager.class.getSimpleName();
    protected static final UUID SERVICE_UUID = UUID.fromString(SERVICE_UUID_TEXT);
    protected static final UUID CHAR_UUID = UUID.fromString(CHAR_UUID_TEXT);

    BtSmartService btService = null;
    boolean connecting = false;
    /**
     * Message number put in the third byte of each first fragment; it starts at 1, rises once per
     * sendPayload call with data, and wraps when cast to a byte.
     */
    private int packetSequence = 1;
    /**
     * Reassembly state for incoming frames: set by a 0xC5 start frame, grown by appendData, and
     * partly cleared after each 0xC7 end frame.
     */
    private int packetIndex = 0;
    private int totalPackets = 0;
    private int receivedLength = 0;
    /**
     * Once any chunk of a message is not printable ASCII, this stays true until the next start
     * frame, so every later chunk is appended as hex too.
     */
    private boolean hexMode = false;
    StringBuilder dataBuffer = new StringBuilder();


    /**
     * 蓝牙扫描逻辑
     */
    HashSet<String> scannedAddresses = new HashSet<String>();
    BluetoothAdapter bluetoothAdapter = null;
    /* 扫描时长500毫秒 */
    private long scanPeriod = 500;
    UnlockInfo unlockInfo;
    private final int rssiThreshold = -90;

    /**
     * Emptied at each scan start and read by afterSearch and connectToMatchedGate;
     * CopyOnWriteArrayList lets it be iterated without locking while it may change.
     */
    CopyOnWriteArrayList<DeviceRecord> scanResults = new CopyOnWriteArrayList();
    private BluetoothManager bluetoothManager = null;
    /**
     * Set once a gate is chosen, either the single scan match or the gate handed to connectGate.
     */
    boolean gateSelected = false;
    /**
     * Runs on the main looper: it receives what 0 with unlockInfo on success, what 1 with
     * unlockInfo on failure and what 3 with the match list, and it also holds the connect timeout.
     */
    Handler handler = new UnlockHandler(this, Looper.getMainLooper());

    // 连接超时，需要停止扫描
    Runnable connectTimeoutTask = new ScanTimeoutTask(this);

    /**
     * Shared instance created by getInstance and cleared by release.
     */
    private static BleGateManager instance;
    /**
     * The no-argument Handler binds to the looper of the thread that first initializes this class;
     * it schedules the scan-stop and discovery-restart tasks.
     */
    static Handler mainHandler = new Handler();
    Activity activity;

    /**
     * Static, so every getInstance call also replaces the listener of an existing instance.
     */
    static GateScanCallback callback;

    /**
     * 服务连接，初始化扫描设备等
     */
    private ServiceConnection serviceConnection = new ServiceConnectionImpl(this);

    /**
     * Field initializers, including serviceConnection and receiver declared further down, run
     * before this body, so both are set when they are bound and registered here. The receiver gets
     * classic discovery start, finish and found events, and afterSearch starts that discovery when
     * the LE scan finds nothing.
     */
    private BleGateManager(Activity activity) {
        this.activity = activity;
        Intent intent = new Intent(this.activity, BtSmartService.class);
        this.activity.bindService(intent, serviceConnection, Activity.BIND_AUTO_CREATE);

        bluetoothManager = (BluetoothManager) this.activity.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();

        //注册receiver用来处理广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        this.activity.registerReceiver(receiver, intentFilter);
    }

    /**
     * Adds the raw byte count to receivedLength. If hex mode is off and every byte is printable
     * ASCII, the chunk is appended as UTF-8 text; otherwise each byte is appended as two lowercase
     * hex digits. For example, {0x41,0x42} appends "AB", while {0x01,0xFF} appends "01ff" and
     * turns hex mode on.
     */
    private void appendData(byte[] input) {
        Arrays.toString(input);
        this.receivedLength += input.length;
        String converted = null;
        if (!this.hexMode && isPrintable(input)) {
            try {
                converted = new String(input, "UTF-8");
            } catch (UnsupportedEncodingException e) {

            }
        }
        if (converted == null) {
            StringBuilder sb = new StringBuilder();
            for (byte b : input)
                sb.append(String.format("%02x", b));
            converted = sb.toString();
            this.hexMode = true;
        }
        this.dataBuffer.append(converted);
    }


    /**
     * 扫描结束，如果扫描有结果，则开始指定扫描结果。否则重新扫描。
     */
    final void afterSearch() {
        String logMsg = "doAfterSearch bleScanInfo.size = " + this.scanResults.size();
        // With any scan result, matching and connecting happen now. Otherwise classic discovery
        // starts on the main thread and discoveryRestartTask is rescheduled 1000 ms later;
        // removing it first keeps only one copy queued.
        if (this.scanResults.size() > 0) {
            this.connectToMatchedGate();
        } else {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (!bluetoothAdapter.isDiscovering()) {
                    bluetoothAdapter.startDiscovery();
                }
            } else {
                this.activity.runOnUiThread(new DiscoveryStartTask(this));
            }
            mainHandler.removeCallbacks(discoveryRestartTask);
            mainHandler.postDelayed(discoveryRestartTask, 1000);
        }
    }

    /**
     * The activity is used only when the instance is first built; later calls keep the first
     * activity but still swap in the new callback.
     */
    public static BleGateManager getInstance(Activity activity, GateScanCallback _callback) {
        callback = _callback;
        if (instance == null) {
            instance = new BleGateManager(activity);
        }
        return instance;
    }

    public void onReady() {

    }

    /**
     * Stops classic discovery, then pairs each scan record with the first allowed device whose
     * name equals the record's deviceCode. The resulting gate takes its MAC address from the
     * record's deviceName. Requires unlockInfo to have been set by parseUnlockInfo.
     */
    final void connectToMatchedGate() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }
        } else {
            activity.runOnUiThread(new DiscoveryStopTask(this));
        }

        //matchGates =把扫描到的设备里的导梯设备过滤出来
        List<DeviceInfo> rightDevices = unlockInfo.getRightDevcies();
        List matchGates = new ArrayList();

        for (DeviceRecord record : this.scanResults) {
            for (DeviceInfo device : rightDevices) {
                if (device.getDeviceName().equals(record.deviceCode)) {

                    TelvozoGateInfo gateInfo = new TelvozoGateInfo();
                    gateInfo.setId(device.getDeviceId());
                    gateInfo.setName(device.getDeviceName());
                    gateInfo.setMacAddress(record.deviceName);

                    matchGates.add(gateInfo);
                    break;
                }
            }
        }

        //如果只有一台，直接连接，否则把匹配结果交给handler
        if (matchGates.size() == 1) {
            TelvozoGateInfo gateInfo = (TelvozoGateInfo) matchGates.get(0);

            unlockInfo.setGateInfo(gateInfo);
            gateSelected = true;
            connectDevice(gateInfo.getMacAddress());
        } else {
            if (handler != null) {
                Message msg = new Message();
                msg.what = 3;
                msg.obj = scanResults.size() == 0 ? null : matchGates;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Lowercase hex with a space after each byte, so {0x0A,(byte)0xFF} gives "0a ff "; a null
     * array gives the text "null".
     */
    static String bytesToHex(byte[] byteArray) {
        if (byteArray == null) {
            return "null";
        } else {
            StringBuilder sb = new StringBuilder();
            for (byte b : byteArray)
                sb.append(String.format("%02x ", b));
            return sb.toString();
        }
    }

    /**
     * Spaces are removed first. With a 0x prefix each byte must be written as four characters, so
     * "0x1A0x2B" gives {0x1A,0x2B}; otherwise the text is read in pairs, so "a5ff" gives
     * {(byte)0xA5,(byte)0xFF}. Empty text, or a length that is not a multiple of 4 or 2, returns
     * null; a non-hex character throws NumberFormatException.
     */
    static byte[] hexToBytes(String hex) {
        hex = hex.replace(" ", "");
        int len = hex.length();
        if (hex.startsWith("0x") || hex.startsWith("0X")) {
            if (len > 0 && len % 4 == 0) {
                byte[] byteArray = new byte[len / 4];
                for (int i = 0; i < byteArray.length; i++) {
                    byteArray[i] = Integer.decode(hex.substring(i * 4, (i + 1) * 4)).byteValue();

                }
                return byteArray;
            }

        } else if (len > 0 && len % 2 == 0) {
            byte[] byteArray = new byte[len / 2];
            for (int i = 0; i < byteArray.length; i++) {
                byteArray[i] = (byte) Integer.parseInt(
                        hex.substring(i * 2, (i + 1) * 2),
                        16);
            }
            return byteArray;
        }
        // invalid input string
        return null;
    }

    /**
     * A 0xC5 start frame has the packet index in byte 2, the expected byte count in byte 3 and
     * data from byte 4. A 0xC6 frame has data from byte 2, and a 0xC7 frame carries the last data
     * from byte 2 and closes the message. Frames with any other first byte are ignored; a start
     * frame must be at least 4 bytes long.
     */
    final void onPacketReceived(byte[] value) {
        if (value[0] == (byte) 0xC5) {
            this.packetIndex = value[2] & 0xff;
            this.totalPackets = value[3] & 0xff;
            this.receivedLength = 0;
            this.hexMode = false;
            appendData(Arrays.copyOfRange(value, 4, value.length));
        } else if (value[0] == (byte) 0xC6) {
            appendData(Arrays.copyOfRange(value, 2, value.length));
        } else if (value[0] == (byte) 0xC7) {
            appendData(Arrays.copyOfRange(value, 2, value.length));
            // Raw byte counts are compared. For example, a start frame announcing 28 with 16 data
            // bytes, followed by an end frame with 12 data bytes, completes the message; any other
            // sum sends a status report instead.
            if (this.totalPackets == this.receivedLength) {
                byte[] full;
                try {
                    // The buffer decodes only if it is hex text, either chunks converted in hex
                    // mode or printable chunks that happen to be hex digits; anything else gives
                    // null or throws, and that counts as failure.
                    full = hexToBytes(this.dataBuffer.toString());
                } catch (NumberFormatException e) {
                    full = null;
                }
                String logLine = "jdoelog data = " + this.dataBuffer.toString();
                // Success needs at least 28 decoded bytes with byte 27 equal to 1; the connection
                // is closed afterwards either way.
                if (full != null && full.length > 27 && full[27] == 1) {
                    // 开锁成功
                    if (handler != null) {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = unlockInfo;
                        handler.sendMessage(msg);
                    }

                } else {
                    // 开锁失败
                    if (handler != null) {
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = unlockInfo;
                        handler.sendMessage(msg);
                    }
                }
                this.btService.disconnect();

            } else {
                reportPacketStatus(this.packetIndex, this.receivedLength, REPORT_FLAG);
            }
            // Buffer and count are cleared after every end frame, whether the message was complete
            // or not; packetIndex and totalPackets keep their values until the next start frame.
            this.dataBuffer.delete(0, this.dataBuffer.length());
            this.receivedLength = 0;
        }
    }

    /**
     * True only when every byte is from 32 to 126; an empty array returns true. Bytes are signed,
     * so 0x80 and above are negative and fail the check.
     */
    static boolean isPrintable(byte[] s) {
        for (byte b : s) {
            if (b < 32 || b > 126) return false;
        }
        return true;
    }

    /**
     * Replaces unlockInfo even when it then returns false. Expects useType, cardNo and a non-empty
     * deviceList whose entries give deviceName (stored as the name) and deviceNo (stored as the
     * id). A missing key makes org.json throw JSONException, which both callers report as code
     * 10005, the same as a false return.
     */
    private boolean parseUnlockInfo(String unlockInfoJson) throws JSONException {
        unlockInfo = new UnlockInfo();
        JSONObject jsonObject = new JSONObject(unlockInfoJson);
        // Cast to a byte, so only the low eight bits of useType are kept.
        unlockInfo.setUseType((byte) jsonObject.getInt("useType"));
        unlockInfo.setCardId(jsonObject.getLong("cardNo"));

        JSONArray jsonArray = jsonObject.getJSONArray("deviceList");
        if (jsonArray == null || jsonArray.length() <= 0) {
            return false;
        }
        List<DeviceInfo> devices = new ArrayList();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.getJSONObject(i);
            if (obj == null) {
                return false;
            }
            String deviceCode = obj.getString("deviceName");
            if (deviceCode == null) {
                return false;
            }
            String deviceNo = obj.getString("deviceNo");
            if (deviceNo == null) {
                return false;
            }
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setDeviceId(deviceNo);
            deviceInfo.setDeviceName(deviceCode);
            devices.add(deviceInfo);
        }
        unlockInfo.setRightDevices(devices);
        return true;
    }

    //扫描结束和开始扫描的动作
    private Runnable discoveryRestartTask = new StartScanTask(this);

    //解析广播数据中的服务UUID
    final List<UUID> parseServiceUuids(byte[] advData) {
        List<UUID> uuids = new ArrayList<UUID>();
        int offset = 0;
        // Advertising data is a run of structures: a length byte counting the type byte plus the
        // data, then the type, then the data. The walk stops at a zero length or when fewer than
        // three bytes remain.
        while (offset < (advData.length - 2)) {
            int len = advData[offset++] & 0xff;
            if (len == 0) break;
            byte type = advData[offset++];
            switch (type) {
                case 0x02: // Partial list of 16-bit UUIDs
                case 0x03: // Complete list of 16-bit UUIDs
                    // len still counts the type byte, so the loop runs while two data bytes
                    // remain. Each little-endian pair is placed into the Bluetooth base UUID; for
                    // example, bytes 0F 18 give 0000180f-0000-1000-8000-00805f9b34fb.
                    while (len > 1 && offset + 1 < advData.length) {
                        int uuid16 = advData[offset++] & 0xff;
                        uuid16 += ((advData[offset++] & 0xff) << 8);
                        len -= 2;
                        uuids.add(UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", uuid16)));
                    }
                    break;
                case 0x06: // Partial list of 128-bit UUIDs
                case 0x07: // Complete list of 128-bit UUIDs
                    // Each 128-bit entry advances offset by 16 in total (one in the wrap call,
                    // fifteen in finally), even if the read fails. With len 17, one UUID is read
                    // and the loop ends with len at 1.
                    while (len >= 16 && offset + 16 <= advData.length) {
                        try {
                            // wrap the advData at the AD walker current position
                            ByteBuffer buffer = ByteBuffer.wrap(advData, offset++, 16).order(ByteOrder.LITTLE_ENDIAN);

                            // get the most significant bit and least significant bit
                            long mostSignificantBit = buffer.getLong();
                            long leastSignificantBit = buffer.getLong();

                            // The first eight bytes, read little-endian, form the low half of the
                            // UUID, so they go in the constructor's second argument.
                            uuids.add(new UUID(leastSignificantBit, mostSignificantBit));
                        } catch (IndexOutOfBoundsException e) {
                            // Defensive programming on the off chance that the advData is malformed
                            Log.e(TAG, e.toString());
                        } finally {
                            // move the offset to read the next uuid
                            offset += 15;
                            len -= 16;
                        }
                    }
                    break;
                default:
                    // Other types are skipped whole: len less the type byte already read.
                    offset += (len - 1);
                    break;
            }
        }

        for (UUID uuid : uuids) {
            uuid.toString();
        }
        return uuids;
    }

    /**
     * Returns at once while connecting is set. Failures call the callback with null first and the
     * code second: 10007 below API 18, 10001 with no adapter or the adapter off, and 10005 for bad
     * or empty unlock data. Each failure clears connecting. Otherwise the timeout is armed in
     * seconds, so 10 gives 10000 ms, and an LE scan starts.
     */
    public void startBleGate(String unlockInfoJson, int timeout) {
        if (!connecting) {
            connecting = true;
        } else {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            String errMsg = "build version = " + Build.VERSION.SDK_INT + " ,ble no support!";
            callback.onFailure(null, "10007");
            connecting = false;
            return;
        }
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        if (btAdapter == null || !btAdapter.isEnabled()) {
            callback.onFailure(null, "10001");
            connecting = false;
            return;
        }
        if (this.btService == null) {
            Intent intent = new Intent(activity, BtSmartService.class);
            // Flag 1 is Context.BIND_AUTO_CREATE. Binding completes asynchronously, so btService
            // can still be null right after this call.
            this.activity.bindService(intent, this.serviceConnection, 1);
        }

        if (bluetoothAdapter == null) {
            bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = bluetoothManager.getAdapter();
        }
        try {
            if (!parseUnlockInfo(unlockInfoJson)) {
                callback.onFailure(null, "10005");
                connecting = false;
                return;
            }
            // Removing the task first keeps only one timeout pending when the manager is started
            // again.
            handler.removeCallbacks(connectTimeoutTask);
            handler.postDelayed(connectTimeoutTask, timeout * 1000);
            this.scanLeDevice(true);
        } catch (JSONException ex) {
            ex.printStackTrace();
            Log.e(TAG, "JSONException ble code err!");
            callback.onFailure(null, "10005");
            connecting = false;
        }
    }

    /**
     * Same checks and error codes as startBleGate, but with no scan: the given gate becomes the
     * selection and is connected by its MAC address after the timeout is armed.
     */
    public void connectGate(String unlockInfoJson, final int timeout, TelvozoGateInfo gate) {
        if (!connecting) {
            connecting = true;
        } else {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            String errMsg = "build version = " + Build.VERSION.SDK_INT + " ,ble no support!";
            callback.onFailure(null, "10007");
            connecting = false;
            return;
        }
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        if (btAdapter == null || (!btAdapter.isEnabled())) {
            callback.onFailure(null, "10001");
            connecting = false;
            return;
        }
        if (this.btService == null) {
            Intent intent = new Intent(activity, BtSmartService.class);
            this.activity.bindService(intent, this.serviceConnection, 1);
        }

        if (bluetoothAdapter == null) {
            bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = bluetoothManager.getAdapter();
        }
        try {
            if (!parseUnlockInfo(unlockInfoJson)) {
                callback.onFailure(null, "10005");
                connecting = false;
                return;
            }
            unlockInfo.setGateInfo(gate);
            gateSelected = true;
            handler.removeCallbacks(connectTimeoutTask);
            handler.postDelayed(connectTimeoutTask, timeout * 1000);
            connectDevice(gate.getMacAddress());
        } catch (JSONException ex) {
            ex.printStackTrace();
            Log.e(TAG, "JSONException ble code err!");
            callback.onFailure(null, "10005");
            connecting = false;
        }
    }


    /**
     * Lets the next getInstance build a fresh instance. Exceptions are swallowed, and if
     * unregistering throws, the unbind and the reset do not run.
     */
    public void release() {
        try {
            activity.unregisterReceiver(receiver);
            activity.unbindService(serviceConnection);
            instance = null;
        } catch (Exception e) {
        }
    }

    /* 蓝牙扫描回调接口  */
    BluetoothAdapter.LeScanCallback leScanCallback = new ScanCallback(this);

    /**
     * Starting clears earlier results and schedules scanStopTask scanPeriod (500) ms later;
     * stopping cancels that task. Adapter calls run on the main thread and are posted there when
     * called from another thread. With no adapter, it only fetches one, so the caller must call
     * again.
     */
    final void scanLeDevice(final boolean enable) {
        if (bluetoothAdapter != null) {
            String s = "scanLeDevice " + enable;
            if (enable) {
                scannedAddresses.clear();
                scanResults.clear();
                mainHandler.removeCallbacks(scanStopTask);
                mainHandler.postDelayed(scanStopTask, scanPeriod);

                if (Looper.myLooper() == Looper.getMainLooper()) {
                    bluetoothAdapter.startLeScan(leScanCallback);
                } else {
                    activity.runOnUiThread(new StartLeScanTask(this));
                }
            } else {
                mainHandler.removeCallbacks(scanStopTask);
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    bluetoothAdapter.stopLeScan(leScanCallback);
                } else {
                    activity.runOnUiThread(new StopScanTask(this));
                }
            }
        } else {
            bluetoothAdapter = bluetoothManager.getAdapter();
        }
    }

    /**
     * 停止扫描任务
     */
    private Runnable scanStopTask = new DisconnectTask(this);


    /**
     * Returns a new one-element array on each call.
     */
    protected UUID[] getServiceUuids() {
        return new UUID[]{SERVICE_UUID};
    }

    final Handler resultHandler = new LinkHandler(this, (byte) 0);
    private BroadcastReceiver receiver = new ScanResultReceiver(this);
    /**
     * Passed to the service on every connectDevice call.
     */
    private final CardDataHandler gattCallback = new CardDataHandler(this, (byte) 0);

    /**
     * 连接指定地址的设备
     */
    final void connectDevice(String address) {
        // getRemoteDevice throws IllegalArgumentException for a malformed address. If the service
        // is not bound yet, nothing is connected and no error is reported.
        BluetoothDevice deviceToConnect = bluetoothAdapter.getRemoteDevice(address);
        String s = "deviceToConnect!=null:" + (deviceToConnect != null);
        if (deviceToConnect != null && this.btService != null) {
            this.btService.connect(deviceToConnect, this.gattCallback);
        }
    }

    /**
     * Splits the payload into writes. The 0xA5 fragment has the header A5, 18, sequence and total
     * length, followed by the first 16 bytes; 0xA6 fragments carry 18 bytes each; a final 0xA7
     * fragment is sized to what remains. For example, 50 bytes go out as 16 + 18 + 16, and the
     * last write is 18 bytes long.
     */
    final void sendPayload(String address, byte[] payload) {
        byte[] temp;

        // Returns early only when both address and payload are empty.
        if ((address == null || address.isEmpty()) && (payload == null || payload.length == 0)) {
            return;
        }

        int payloadSize = payload.length;
        ByteBuffer bb = ByteBuffer.wrap(payload);

        /**
         * 第一包数据
         * A5 | (MAX_PAYLOAD-2) | PackageIndex | Total Len | *(content byte array) *
         * totalLen is just Payload. Not the MAX_PAYLOAD
         */
        if (payloadSize > 0) {
            ByteBuffer firstPacket;

            if (payloadSize > CHUNK_SIZE) {
                payloadSize -= CHUNK_SIZE;

                firstPacket = ByteBuffer.allocate(MAX_PAYLOAD);
                firstPacket.put((byte) 0xA5);
                firstPacket.put((byte) CHUNK_PAYLOAD); //Packet Payload
                firstPacket.put((byte) packetSequence); //Packet index
                // The total is the whole payload length, cut to its low eight bits by the cast.
                firstPacket.put((byte) (bb.limit()));

                temp = new byte[CHUNK_SIZE];
                bb.get(temp);
                firstPacket.put(temp);
                btService.writeCharacteristic(PACKET_TYPE_DATA, SERVICE_UUID,
                        CHAR_UUID, firstPacket.array());

                //  循环发送第二,三,四...包
                while (payloadSize >= CHUNK_PAYLOAD) {
                    payloadSize -= CHUNK_PAYLOAD;
                    temp = new byte[CHUNK_PAYLOAD];
                    ByteBuffer dataPacket = ByteBuffer.allocate(MAX_PAYLOAD);
                    dataPacket.put((byte) 0xA6);
                    dataPacket.put((byte) CHUNK_PAYLOAD); //Packet Payload
                    bb.get(temp);
                    dataPacket.put(temp);
                    btService.writeCharacteristic(PACKET_TYPE_DATA,
                            SERVICE_UUID, CHAR_UUID, dataPacket.array());
                }
                ByteBuffer lastPacket = null;
                if (payloadSize > 0) {
                    lastPacket = ByteBuffer.allocate(payloadSize + 2);
                    temp = new byte[payloadSize];
                    lastPacket.put((byte) 0xA7);
                    lastPacket.put((byte) payloadSize);
                    bb.get(temp);
                    lastPacket.put(temp);
                    btService.writeCharacteristic(PACKET_TYPE_DATA,
                            SERVICE_UUID, CHAR_UUID, lastPacket.array());
                }
            } else {
                // Payloads of up to 16 bytes fit in one fragment; the whole 20-byte buffer is
                // written, so unused trailing bytes are zero.
                firstPacket = ByteBuffer.allocate(MAX_PAYLOAD);
                firstPacket.put((byte) 0xA5);
                firstPacket.put((byte) CHUNK_PAYLOAD); //Packet Payload
                firstPacket.put((byte) packetSequence); //Packet index
                firstPacket.put((byte) payloadSize);
                firstPacket.put(payload);
                btService.writeCharacteristic(PACKET_TYPE_DATA, SERVICE_UUID,
                        CHAR_UUID, firstPacket.array());
            }

            // Advances once per message, not once per fragment.
            packetSequence++;
        }
    }

    /**
     * Writes a 4-byte control packet of A8, index, received length and flag; index and length keep
     * only their low eight bits.
     */
    private void reportPacketStatus(int index, int length, byte flag) {
        String s = "reportPacketStatus packet_flag = ";
        String evt = s + flag;

        byte[] packet = new byte[]{(byte) 0xA8, (byte) index, (byte) length, flag};
        this.btService.writeCharacteristic((PACKET_TYPE_CONTROL), SERVICE_UUID, CHAR_UUID, packet);
    }
}
