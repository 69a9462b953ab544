// Stand-in for the FastBLE BleManager (com.clj.fastble; no registry serves FastBLE). It has no
// radio: the devices it "sees" are the virtual locks (cn.lorbevio.locker.ble.LockDevice) added to it,
// and every write goes to that lock, whose answer comes back as a notification on the main thread.
package com.clj.fastble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Looper;

import cn.lorbevio.locker.ble.LockDevice;

import com.clj.fastble.bluetooth.BleBluetooth;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleScanPresenterImp;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.ConnectException;
import com.clj.fastble.exception.OtherException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BleManager {
    private static final BleManager INSTANCE = new BleManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, LockDevice> locks = new LinkedHashMap<>();
    private final Map<String, Link> links = new LinkedHashMap<>();
    private BleScanRuleConfig scanRule = new BleScanRuleConfig();
    private int splitWriteNum = 20;
    private boolean scanning;

    private static class Link {
        BleDevice device;
        BleBluetooth bluetooth;
        BleGattCallback gattCallback;
        BleNotifyCallback notifyCallback;
        BluetoothGatt gatt;
    }

    public static BleManager getInstance() {
        return INSTANCE;
    }

    /** Puts a lock in radio range. */
    public synchronized void addDevice(LockDevice lock) {
        locks.put(lock.getMac().toUpperCase(), lock);
    }

    /** Takes every lock out of range and drops all links. */
    public synchronized void clearDevices() {
        locks.clear();
        links.clear();
        scanning = false;
    }

    public synchronized LockDevice findLock(String mac) {
        return mac == null ? null : locks.get(mac.toUpperCase());
    }

    private static boolean bluetoothOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    private BleDevice deviceOf(LockDevice lock) {
        return new BleDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(lock.getMac().toUpperCase()),
                lock.getRssi(), lock.getScanRecord());
    }

    /** Sets the scan rule. */
    public void initScanRule(BleScanRuleConfig rule) {
        scanRule = rule;
    }

    /** Scans: every lock in range is reported once, then the scan finishes. */
    public void scan(final BleScanCallback callback) {
        if (!bluetoothOn()) {
            callback.onScanStarted(BleScanPresenterImp.ScanResultType.Start_fail_ble_not_enable);
            return;
        }
        if (scanning) {
            callback.onScanStarted(BleScanPresenterImp.ScanResultType.Start_fail_already_Scaning);
            return;
        }
        scanning = true;
        callback.onScanStarted(BleScanPresenterImp.ScanResultType.Start_Success);
        // All locks in range are reported at once in one main-thread pass, and the scan rule's
        // timeout is never used. FastBLE instead scans the radio until that timeout.
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<BleDevice> found = new ArrayList<>();
                List<LockDevice> inRange;
                synchronized (BleManager.this) {
                    inRange = new ArrayList<>(locks.values());
                }
                for (LockDevice lock : inRange) {
                    if (!scanning) {
                        break;
                    }
                    BleDevice device = deviceOf(lock);
                    found.add(device);
                    callback.onLeScan(device);
                    if (scanning) {
                        callback.onScanning(device);
                    }
                }
                if (scanning) {
                    scanning = false;
                    callback.onScanFinished(found);
                }
            }
        });
    }

    /** Stops a running scan. */
    public void cancelScan() {
        scanning = false;
    }

    public synchronized BleBluetooth getBleBluetooth(BleDevice device) {
        Link link = device == null ? null : links.get(device.getMac().toUpperCase());
        return link == null ? null : link.bluetooth;
    }

    /** All connected devices. */
    public synchronized List<BleDevice> getAllConnectedDevice() {
        List<BleDevice> list = new ArrayList<>();
        for (Link link : links.values()) {
            list.add(link.device);
        }
        return list;
    }

    /** Disconnects the device. */
    public void disconnect(BleDevice device) {
        final Link link;
        synchronized (this) {
            link = device == null ? null : links.remove(device.getMac().toUpperCase());
        }
        if (link != null && link.gattCallback != null) {
            link.gattCallback.onDisConnected(true, link.device, link.gatt, 0);
        }
    }

    /** Disconnects every device. */
    public void disconnectAllDevice() {
        for (BleDevice device : getAllConnectedDevice()) {
            disconnect(device);
        }
    }

    /** Whether the MAC is connected. */
    public synchronized boolean isConnected(String mac) {
        return mac != null && links.containsKey(mac.toUpperCase());
    }

    /** Connects to the MAC; only a lock in range answers. */
    public void connect(final String mac, final BleGattCallback callback) {
        callback.onStartConnect();
        handler.post(new Runnable() {
            @Override
            public void run() {
                LockDevice lock = findLock(mac);
                if (lock == null || !bluetoothOn()) {
                    BleDevice device = new BleDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac.toUpperCase()), 0, null);
                    callback.onConnectFail(device, new ConnectException());
                    return;
                }
                Link link = new Link();
                link.device = deviceOf(lock);
                link.bluetooth = new BleBluetooth(link.device);
                link.gattCallback = callback;
                link.gatt = lock.getGatt();
                synchronized (BleManager.this) {
                    links.put(mac.toUpperCase(), link);
                }
                callback.onConnectSuccess(link.device, link.gatt, 0);
            }
        });
    }

    /** Sets how many bytes go in one write packet. */
    public void setSplitWriteNum(int num) {
        splitWriteNum = num > 0 ? num : 20;
    }

    /** Asks for an MTU; the virtual link keeps the default. */
    public void setMtu(BleDevice device, int mtu, BleMtuChangedCallback callback) {
        // This always fails here, unlike FastBLE, which asks the connected device for the MTU and
        // reports onMtuChanged.
        callback.onSetMTUFailure(new OtherException("mtu not supported"));
    }

    /** Turns on notifications of the device. */
    public void notify(BleDevice device, String uuid, final BleNotifyCallback callback) {
        // The uuid is ignored, and each link keeps one notify callback. FastBLE takes a service
        // and a characteristic UUID and turns on notifications for that characteristic.
        final Link link;
        synchronized (this) {
            link = links.get(device.getMac().toUpperCase());
        }
        if (link == null) {
            callback.onNotifyFailure(new OtherException("device not connected"));
            return;
        }
        link.notifyCallback = callback;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onNotifySuccess();
            }
        });
    }

    /** Writes the data in packets; the lock answers once the whole frame is in. */
    public void write(BleDevice device, final byte[] data, final BleWriteCallback callback) {
        final Link link;
        synchronized (this) {
            link = device == null ? null : links.get(device.getMac().toUpperCase());
        }
        if (link == null || data == null) {
            callback.onWriteFailure(new OtherException(link == null ? "device not connected" : "data is null"));
            return;
        }
        final LockDevice lock = findLock(device.getMac());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Every packet is reported written in one pass with no radio write, whereas
                // FastBLE writes each packet to the device before it reports it.
                int total = (data.length + splitWriteNum - 1) / splitWriteNum;
                for (int i = 1; i <= total; i++) {
                    int from = (i - 1) * splitWriteNum;
                    byte[] packet = java.util.Arrays.copyOfRange(data, from, Math.min(data.length, from + splitWriteNum));
                    callback.onWriteSuccess(i, total, packet);
                }
                final byte[] answer = lock == null ? null : lock.receive(data);
                if (answer != null && link.notifyCallback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            link.notifyCallback.onCharacteristicChanged(answer);
                        }
                    });
                }
            }
        });
    }
}
