/*
 * Drives a Bluetooth unlock from a phone number. It builds a card id, finds a gate either directly
 * or by scanning, connects through the bound BtSmart service, writes the card data in framed
 * packets and decodes the framed reply into success or failure. unlockWithGate connects straight
 * to a known address, while unlockWithDevices starts a low-energy scan whose results, with classic
 * discovery used when they are empty, are matched by name in finishScan. Connection events reach
 * DeviceHandler, which requests notifications and calls sendData; notifications come back through
 * BleLinkHandler to handleNotifyData. Outcomes go to resultHandler on the main looper, and fields
 * such as unlockInfo, connecting and the receive counters are shared with those helper classes.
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
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.gate.callback.GateListCallback;

import com.telvozo.access.btsmart.BtSmartService;
import com.telvozo.access.entity.DeviceInfo;
import com.telvozo.access.entity.DeviceRecord;
import com.telvozo.access.entity.TelvozoGateInfo;
import com.telvozo.access.entity.UnlockInfo;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class BleManager {

    /**
     * Single shared instance, created by the first getInstance call and cleared again by release.
     */
    private static BleManager instance;

    /**
     * BtSmart service UUID
     */
    protected static final UUID serviceUuid = UUID.fromString("039FA342-34C1-11E4-99E2-7845C4A6DF7D");

    /**
     * BtSmart characteristic UUID
     */
    protected static final UUID charUuid = UUID.fromString("039FA343-34C1-11E4-99E3-7845C4A6DF7D");

    private final int minRssi = -90;

    /**
     * State of the current attempt. Each unlockWith call replaces it, and every result message
     * carries it as obj.
     */
    UnlockInfo unlockInfo;

    GateListCallback callback;

    /**
     * Gets the result messages (what 0, 1, 2 and 3 in the code here) on the main thread, and also
     * runs timeoutTask.
     */
    Handler resultHandler = new ResultHandler(this, Looper.getMainLooper());

    private Context context;

    BluetoothAdapter adapter;


    /**
     * Set to true when a connection to a single gate is started.
     */
    boolean unlocking;

    private BluetoothManager bluetoothManager;
    Runnable timeoutTask = new TimeoutTask(this);

    final String tag = BleManager.class.getSimpleName();

    /**
     * Null until it is set through serviceConnection; the message handlers do nothing while it is
     * null.
     */
    BtSmartService smartService = null;


    /**
     * 通过蓝牙连接开门
     */
    boolean connecting = false;

    /**
     * @param context Context
     * @return BleManager
     */
    public static BleManager getInstance(final Context context) {
        // The first caller's context is kept, and later contexts are ignored until release clears
        // the instance.
        if (instance == null) {
            instance = new BleManager(context);
        }
        return instance;
    }

    /**
     * Length in milliseconds of one low-energy scan before scanTimeoutTask runs.
     */
    protected long scanPeriod = 500;

    private ServiceConnection serviceConnection = new BtServiceConnection(this);

    /**
     * Sequence byte written into each outgoing first packet. It is incremented once per sendData
     * call, not once per packet.
     */
    int packetSequence = 1;
    /**
     * packetIndex and packetCount come from the header of an incoming first packet. packetCount is
     * then compared with receivedCount as the expected number of payload bytes.
     */
    int packetIndex = 0;
    int packetCount = 0;
    int receivedCount = 0;
    /**
     * Once set, every later chunk of the same reply is stored as hex text. Each incoming first
     * packet resets it.
     */
    boolean hexMode = false;

    /**
     * 已找到的终端
     */
    CopyOnWriteArrayList<DeviceRecord> scanResults = new CopyOnWriteArrayList<>();

    /**
     * 已找到的终端mac
     */
    HashSet<String> scannedAddresses = new HashSet<>();


    /**
     * 从外部设备接收的数据
     */
    StringBuilder receivedData = new StringBuilder();


    /**
     * Passed to smartService.connect, so it receives the connection events of every device this
     * manager connects to.
     */
    private final DeviceHandler deviceHandler;
    /**
     * Target for the notifications that DeviceHandler requests.
     */
    final Handler bleLinkHandler;
    /**
     * Static handler for the scan and discovery timers. It uses the looper of the thread that
     * first loads this class.
     */
    static Handler handler = new Handler();

    /**
     * The same callback instance is passed to both startLeScan and stopLeScan, which lets a
     * running scan be stopped.
     */
    private BluetoothAdapter.LeScanCallback leScanCallback = new UuidScanCallback(this);

    private BleManager(Context context) {
        this.deviceHandler = new DeviceHandler(this, (byte) 0);
        this.bleLinkHandler = new BleLinkHandler(this, (byte) 0);
        this.discoveryReceiver = new DiscoveryReceiver(this);
        this.context = context;
        // bindService returns before the service is connected; the connection arrives later
        // through serviceConnection.
        this.context.bindService(new Intent(context, BtSmartService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        this.bluetoothManager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        this.adapter = this.bluetoothManager.getAdapter();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        // The receiver adds classic-discovery results to scanResults, and release unregisters it.
        this.context.registerReceiver(this.discoveryReceiver, intentFilter);
    }

    void doAfterSearch() {
        new StringBuilder("doAfterSearch mScanResults.size = ").append(this.scanResults.size()).append(" mBluetoothAdapter.isDiscovering():").append(this.adapter.isDiscovering()).toString();
        // 低功耗扫描无结果时改用经典蓝牙发现
        if (this.scanResults.size() <= 0 && !this.adapter.isDiscovering()) {
            // Any pending discoveryTask is removed and then posted again, so only one copy is
            // queued and it runs one second after discovery starts.
            this.adapter.startDiscovery();
            handler.removeCallbacks(this.discoveryTask);
            handler.postDelayed(this.discoveryTask, 1000L);
            return;
        }
        // This is reached when there are results or discovery is already running; finishScan
        // cancels that discovery before matching.
        finishScan();
    }

    /**
     * Walks advertising data as length-type-value records and collects 16-bit and 128-bit service
     * UUIDs. Each length counts the type byte plus the data. Example: the bytes 3, 3, 0x0D, 0x18
     * give length 3 and type 3, then 0x180D, which is expanded into
     * 0000180d-0000-1000-8000-00805f9b34fb.
     */
    final List<UUID> parseServiceUuids(byte[] advertisedData) {
        int offset = 0;
        List<UUID> uuids = new ArrayList<>();
        // Stopping two bytes before the end keeps the length and type reads in range. A zero
        // length ends the walk.
        while (offset < advertisedData.length - 2) {
            int length = advertisedData[offset++];
            if (length == 0) {
                break;
            }
            byte type = advertisedData[offset++];
            if (type == (byte) 2 || type == (byte) 3) {
                // 16 位 UUID
                while (length > 1) {
                    // Little-endian, so the first byte is the low half.
                    int uuid16 = (advertisedData[offset++] & 0xff) + ((advertisedData[offset++] & 0xff) << 8);
                    // length starts at the data size plus 1. With 2n data bytes it drops to 1
                    // after n UUIDs, which ends the loop.
                    length -= 2;
                    uuids.add(UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", Integer.valueOf(uuid16))));
                }
            } else if (type == (byte) 6 || type == (byte) 7) {
                // 128 位 UUID
                while (length >= 16) {
                    try {
                        // The wrapped buffer starts reading at offset. The offset++ here plus the
                        // 15 added below moves offset by exactly 16 bytes per UUID.
                        ByteBuffer wrap = ByteBuffer.wrap(advertisedData, offset++, 16);
                        // The 16 bytes are stored least significant first, so the first long read
                        // is the low half of the UUID.
                        wrap.order(ByteOrder.LITTLE_ENDIAN);
                        long leastSignificantBits = wrap.getLong();
                        long mostSignificantBits = wrap.getLong();
                        uuids.add(new UUID(mostSignificantBits, leastSignificantBits));
                    } catch (IndexOutOfBoundsException e) {
                        Log.e(this.tag, e.toString());
                    }
                    offset += 15;
                    length -= 16;
                }
            } else {
                // Other record types are skipped: length - 1 data bytes follow the type byte.
                offset += length - 1;
            }
        }
        for (UUID uuid : uuids) {
            uuid.toString();
        }
        return uuids;
    }


    /**
     * The argument is passed to getRemoteDevice as a device address, and that call throws
     * IllegalArgumentException for a malformed one. Nothing happens while smartService is null.
     */
    final void connectDevice(String uuid) {
        final BluetoothDevice deviceToConnect = this.adapter.getRemoteDevice(uuid);
        boolean found = deviceToConnect != null;
        new StringBuilder("deviceToConnect!=null:").append(String.valueOf(found)).toString();
        if (deviceToConnect != null && this.smartService != null) {
            this.smartService.connect(deviceToConnect, this.deviceHandler);
        }
    }

    final void scanLeDevice(boolean enable) {
        if (this.adapter != null) {
            "scanLeDevice ".concat(String.valueOf(enable));
            if (enable) {
                // A new scan forgets earlier results, so matching only sees devices found from
                // this point on.
                this.scannedAddresses.clear();
                this.scanResults.clear();
                // Any pending timeout is removed first, so only this scan's timeout, scanPeriod ms
                // from now, stays queued.
                handler.removeCallbacks(scanTimeoutTask);
                handler.postDelayed(scanTimeoutTask, this.scanPeriod);
                this.adapter.startLeScan(this.leScanCallback);
                return;
            }
            handler.removeCallbacks(scanTimeoutTask);
            this.adapter.stopLeScan(this.leScanCallback);
            return;
        }
        // With no adapter, this call only fetches one and neither starts nor stops a scan, so the
        // caller has to call again.
        this.adapter = this.bluetoothManager.getAdapter();
    }

    /**
     * Splits data into writes on the BtSmart characteristic. The 20-byte first packet holds -91,
     * 18, the sequence, the total length and 16 data bytes. Each 20-byte middle packet holds -90,
     * 18 and 18 data bytes. A short last packet holds -89, the remaining length and the rest.
     * Example: 40 bytes give a first packet with 16, one middle packet with 18 and an 8-byte last
     * packet carrying 6. smartService must be set; null or empty data writes nothing.
     */
    final void sendData(byte[] data) {
        if (data != null && data.length != 0) {
            int length = data.length;
            ByteBuffer source = ByteBuffer.wrap(data);
            if (length > 0) {
                // 分包发送：首包、中间包、末包
                if (length > 16) {
                    ByteBuffer first = ByteBuffer.allocate(20);
                    first.put((byte) -91);
                    first.put((byte) 18);
                    first.put((byte) this.packetSequence);
                    // The cast keeps only the low 8 bits of the length, so 200 is sent as -56.
                    first.put((byte) length);
                    byte[] head = new byte[16];
                    source.get(head);
                    first.put(head);
                    this.smartService.writeCharacteristic(5, serviceUuid, charUuid, first.array());
                    length -= 16;
                    // Middle packets are written while at least 18 bytes remain. Example: 34 bytes
                    // give a first packet and one middle packet, and no last packet follows.
                    for (; length >= 18; length -= 18) {
                        byte[] body = new byte[18];
                        ByteBuffer middle = ByteBuffer.allocate(20);
                        middle.put((byte) -90);
                        middle.put((byte) 18);
                        source.get(body);
                        middle.put(body);
                        this.smartService.writeCharacteristic(5, serviceUuid, charUuid, middle.array());
                    }
                    if (length > 0) {
                        ByteBuffer last = ByteBuffer.allocate(length + 2);
                        byte[] tail = new byte[length];
                        last.put((byte) -89);
                        last.put((byte) length);
                        source.get(tail);
                        last.put(tail);
                        this.smartService.writeCharacteristic(5, serviceUuid, charUuid, last.array());
                    }
                } else {
                    // Up to 16 bytes fit here. The unused bytes stay zero, so this packet is
                    // always 20 bytes long.
                    ByteBuffer first = ByteBuffer.allocate(20);
                    first.put((byte) -91);
                    first.put((byte) 18);
                    first.put((byte) this.packetSequence);
                    first.put((byte) length);
                    first.put(data);
                    this.smartService.writeCharacteristic(5, serviceUuid, charUuid, first.array());
                }
                // One sequence number per message. The byte cast wraps it after 127.
                this.packetSequence++;
            }
        }
    }

    /**
     * Adds one payload chunk to receivedData as text and counts its bytes. While hexMode is off
     * and every byte is in 32..126, the chunk is stored as its characters. Otherwise each byte
     * becomes two lowercase hex digits, so {1, -1} becomes "01ff", and hexMode stays on for the
     * rest of the reply.
     */
    final void appendData(byte[] data) {
        Arrays.toString(data);
        // Counts raw bytes, not text length, so the total can be compared with the header's
        // packetCount.
        this.receivedCount += data.length;
        String text = null;
        boolean decoded = false;
        if (!this.hexMode) {
            boolean printable = true;
            for (byte b : data) {
                if (b < (byte) 32 || b > (byte) 126) {
                    printable = false;
                    break;
                }
            }
            if (printable) {
                try {
                    text = new String(data, "UTF-8");
                    decoded = true;
                } catch (UnsupportedEncodingException e) {
                    text = null;
                }
            }
        }
        // 非可打印字符时转为十六进制文本
        if (!decoded) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < data.length; i++) {
                stringBuilder.append(String.format("%02x", Byte.valueOf(data[i])));
            }
            text = stringBuilder.toString();
            this.hexMode = true;
        }
        this.receivedData.append(text);
    }

    /**
     * Reassembles one framed reply. A first packet (-59) sets the index and the expected byte
     * count and restarts the text. Middle packets (-58) and the last packet (-57) add their
     * payload after a two-byte header. On the last packet the text is decoded and checked if the
     * byte count matches; otherwise an acknowledgement is written. Either way the buffer is then
     * cleared.
     */
    void handleNotifyData(byte[] data) {
        // Frames shorter than the two-byte header are dropped.
        if (data == null || data.length < 2) {
            return;
        }
        // 首包携带序号和总长度
        if (data[0] == -59) {
            if (data.length < 4) {
                return;
            }
            // Masking reads both header bytes as 0..255.
            this.packetIndex = data[2] & 0xff;
            this.packetCount = data[3] & 0xff;
            // Reset before appending, so the count covers only this reply's payload and leaves out
            // its headers.
            this.receivedCount = 0;
            this.hexMode = false;
            appendData(Arrays.copyOfRange(data, 4, data.length));
            return;
        }
        if (data[0] == -58) {
            appendData(Arrays.copyOfRange(data, 2, data.length));
            return;
        }
        if (data[0] == -57) {
            appendData(Arrays.copyOfRange(data, 2, data.length));
            // Every byte after a packet's header is counted. Example: a header count of 20 is met
            // by a 16-byte first payload plus a last packet carrying 4 bytes.
            int expected = this.packetCount;
            int received = this.receivedCount;
            if (expected == received) {
                String text = this.receivedData.toString().replace(" ", "");
                int length = text.length();
                byte[] response;
                try {
                    // Text without a 0x prefix is read as hex digit pairs, so "a5ff" gives {-91,
                    // -1}. An odd or zero length gives no response.
                    if (!text.startsWith("0x") && !text.startsWith("0X")) {
                        if (length > 0 && length % 2 == 0) {
                            int count = length / 2;
                            response = new byte[count];
                            for (int index = 0; index < count; index++) {
                                response[index] = (byte) Integer.parseInt(text.substring(index * 2, (index + 1) * 2), 16);
                            }
                        } else {
                            response = null;
                        }
                    } else if (length > 0 && length % 4 == 0) {
                        int count = length / 4;
                        response = new byte[count];
                        for (int index = 0; index < count; index++) {
                            response[index] = Integer.decode(text.substring(index * 4, (index + 1) * 4)).byteValue();
                        }
                    } else {
                        response = null;
                    }
                } catch (NumberFormatException e) {
                    response = null;
                }
                new StringBuilder("jsmithlog data = ").append(this.receivedData.toString()).toString();
                new StringBuilder("jsmithlog data(byte) = ").append(Arrays.toString(response)).toString();
                // Byte 27 of the decoded reply decides the outcome. A shorter or missing reply
                // counts as 0.
                byte result = (response != null && response.length > 27) ? response[27] : 0;
                "resp:".concat(String.valueOf(result));
                Message message;
                // A result of 1 sends what 0; anything else sends what 1. Both carry unlockInfo.
                if (result == 1) {
                    if (this.resultHandler != null) {
                        message = new Message();
                        message.what = 0;
                        message.obj = this.unlockInfo;
                        this.resultHandler.sendMessage(message);
                    }
                } else if (this.resultHandler != null) {
                    message = new Message();
                    message.what = 1;
                    message.obj = this.unlockInfo;
                    this.resultHandler.sendMessage(message);
                }
                // The link is closed after either outcome.
                this.smartService.disconnect();
            } else {
                // The acknowledgement echoes the packet index and the bytes received so far,
                // followed by 68. It is written with 7 as the first argument instead of the 5 that
                // sendData uses.
                byte[] ack = {-88, (byte) this.packetIndex, (byte) received, 68};
                this.smartService.writeCharacteristic(7, serviceUuid, charUuid, ack);
            }
            // This runs after both branches, so a count mismatch discards what was collected.
            this.receivedData.delete(0, this.receivedData.length());
            this.receivedCount = 0;
        }
    }

    /**
     * Matches scan results with the allowed devices by name, then either connects or reports the
     * list. A record's deviceCode holds the advertised name and deviceName holds the address, as
     * DiscoveryReceiver fills them. Each record matches at most one device. unlockInfo must
     * already be set by unlockWithDevices.
     */
    final void finishScan() {
        // Classic discovery is stopped before the results are read.
        if (this.adapter.isDiscovering()) {
            this.adapter.cancelDiscovery();
        }
        List<DeviceInfo> rightDevices = this.unlockInfo.getRightDevcies();
        List<TelvozoGateInfo> gateInfos = new ArrayList<>();
        for (DeviceRecord bleDeviceScanInfo : this.scanResults) {
            for (DeviceInfo deviceInfo : rightDevices) {
                if (deviceInfo.getDeviceName().equals(bleDeviceScanInfo.deviceCode)) {
                    TelvozoGateInfo info = new TelvozoGateInfo();
                    info.setId(deviceInfo.getDeviceId());
                    info.setName(deviceInfo.getDeviceName());
                    info.setMacAddress(bleDeviceScanInfo.deviceName);
                    info.setRssi(bleDeviceScanInfo.getStatus());
                    gateInfos.add(info);
                    break;
                }
            }
        }
        this.unlockInfo.setTelvozoGateInfos(gateInfos);
        // Connecting needs an unlock request and exactly one match. With two matching gates
        // nearby, the list is reported instead.
        if (this.unlockInfo.isUnlock() && gateInfos.size() == 1) {
            TelvozoGateInfo gateInfo = gateInfos.get(0);
            this.unlockInfo.setGateInfo(gateInfo);
            this.unlocking = true;
            connectDevice(gateInfo.getMacAddress());
        } else if (this.resultHandler != null) {
            Message message = new Message();
            message.what = 3;
            // An empty scan sends null, while results that match no device send an empty list.
            if (this.scanResults.size() == 0) {
                gateInfos = null;
            }
            message.obj = gateInfos;
            this.resultHandler.sendMessage(message);
        }
    }

    private Runnable scanTimeoutTask = new ResetTask(this);

    private BroadcastReceiver discoveryReceiver;

    /**
     * Posted by doAfterSearch one second after it starts classic discovery.
     */
    Runnable discoveryTask = new StopTask(this);

    /**
     * Errors from unregistering or unbinding are swallowed. If either call throws, instance is not
     * cleared, so getInstance returns this object again.
     */
    public final void release() {
        try {
            context.unregisterReceiver(this.discoveryReceiver);
            context.unbindService(this.serviceConnection);
            instance = null;
        } catch (Exception e) {
        }
    }

    /**
     * Connects directly to the given gate without scanning. Results go to the callback as (true,
     * code): 10005 for bad input, 10008 when an attempt is already running, and 10001 when there
     * is no adapter or Bluetooth is off.
     */
    public final void unlockWithGate(final String phone, TelvozoGateInfo gateInfo, int timeout, GateListCallback callback) {
        this.callback = callback;
        long cardId = 0L;
        try {
            // The card id is "6" followed by the phone text, so "12345" gives 612345. A null
            // phone, or text that does not parse as a long, reports 10005.
            cardId = Long.parseLong("6" + phone);
        } catch (Exception e) {
            if (this.callback != null) {
                this.callback.onResult(true, "10005");
            }
            return;
        }
        // A null callback also ends here, but with no report.
        if (cardId == 0 || gateInfo == null || TextUtils.isEmpty(gateInfo.getMacAddress()) || timeout <= 0 || this.callback == null) {
            if (this.callback != null) {
                this.callback.onResult(true, "10005");
            }
            return;
        }
        // connecting is set before the Bluetooth check, and the shown code clears it only on the
        // Bluetooth failure path.
        if (this.connecting) {
            this.callback.onResult(true, "10008");
            return;
        }
        this.connecting = true;
        if (BluetoothAdapter.getDefaultAdapter() == null || !BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            this.callback.onResult(true, "10001");
            this.connecting = false;
            return;
        }
        // connectDevice below connects only if smartService is already non-null; a bind started
        // here is not waited for.
        if (this.smartService == null) {
            Intent intent = new Intent(this.context, BtSmartService.class);
            this.context.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
        }
        if (this.adapter == null) {
            this.bluetoothManager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
            this.adapter = this.bluetoothManager.getAdapter();
        }
        this.unlockInfo = new UnlockInfo();
        this.unlockInfo.setCardId(cardId);
        List<TelvozoGateInfo> gatelist = new ArrayList<>();
        gatelist.add(gateInfo);
        this.unlockInfo.setTelvozoGateInfos(gatelist);
        this.unlockInfo.setGateInfo(gateInfo);
        this.unlockInfo.setUnlock(true);
        this.unlocking = true;
        // Any earlier timeout is cancelled, and timeoutTask then runs timeout seconds later on
        // resultHandler.
        this.resultHandler.removeCallbacks(this.timeoutTask);
        this.resultHandler.postDelayed(this.timeoutTask, timeout * 1000);
        connectDevice(gateInfo.getMacAddress());
    }

    /**
     * Scans for any of the named devices and leaves the choice to finishScan. With unlock false,
     * or with several matches, the found gates are reported instead of connected. The error codes
     * are the same as in unlockWithGate, with unlock as the first callback argument.
     */
    public final void unlockWithDevices(final String phone, final List<String> devices, boolean unlock, int timeout, GateListCallback callback) {
        this.callback = callback;
        long cardId = 0L;
        try {
            cardId = Long.parseLong("6" + phone);
        } catch (Exception e) {
            if (this.callback != null) {
                this.callback.onResult(unlock, "10005");
            }
            return;
        }
        if (cardId == 0 || devices == null || devices.size() <= 0 || timeout <= 0 || this.callback == null) {
            if (this.callback != null) {
                this.callback.onResult(unlock, "10005");
            }
            return;
        }
        if (this.connecting) {
            this.callback.onResult(unlock, "10008");
            return;
        }
        this.connecting = true;
        if (BluetoothAdapter.getDefaultAdapter() == null || !BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            this.callback.onResult(unlock, "10001");
            this.connecting = false;
            return;
        }
        if (this.smartService == null) {
            Intent intent = new Intent(this.context, BtSmartService.class);
            this.context.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
        }
        if (this.adapter == null) {
            this.bluetoothManager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
            this.adapter = this.bluetoothManager.getAdapter();
        }
        this.unlockInfo = new UnlockInfo();
        this.unlockInfo.setCardId(cardId);
        List<DeviceInfo> deviceinfos = new ArrayList<>();
        for (int index = 0; index < devices.size(); index++) {
            DeviceInfo deviceinfo = new DeviceInfo();
            // Only the name is set, and finishScan compares it with the scanned device names.
            deviceinfo.setDeviceName(devices.get(index));
            deviceinfos.add(deviceinfo);
        }
        this.unlockInfo.setRightDevices(deviceinfos);
        this.unlockInfo.setUnlock(unlock);
        this.resultHandler.removeCallbacks(this.timeoutTask);
        this.resultHandler.postDelayed(this.timeoutTask, timeout * 1000);
        scanLeDevice(true);
    }
}
