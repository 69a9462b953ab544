/*
 * Routes the SDK's Bluetooth work through static state. Commands enter through sendCommand,
 * sendData or their aliases, which encode a body when needed and hand it to deliver. deliver
 * reports an error at once when Bluetooth is off. Otherwise it either queues a ScanRequest on a
 * CommandPresenter kept per upper-case MAC, or, with no MAC, starts the shared LockScanner with a
 * NameScanFilter built from the lock number. Presenters live in a static map shared by all callers
 * until release removes them, and a static flag tracks whether a scan started here is still
 * running.
 */
package cn.lorbevio.taldabex.igosdk.command;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import cn.lorbevio.taldabex.igosdk.IGo;
import cn.lorbevio.taldabex.igosdk.bean.Lock;
import cn.lorbevio.taldabex.igosdk.ble.command.BleCommandEncoder;
import cn.lorbevio.taldabex.igosdk.ble.command.GoBleCmdType;
import cn.lorbevio.taldabex.igosdk.ble.connect.CommandPresenter;
import cn.lorbevio.taldabex.igosdk.ble.connect.LockScanner;
import cn.lorbevio.taldabex.igosdk.ble.connect.ScanPresenter;
import cn.lorbevio.taldabex.igosdk.ble.connect.ScanRequest;
import cn.lorbevio.taldabex.igosdk.ble.contants.ErrorType;
import cn.lorbevio.taldabex.igosdk.ble.exception.BleNotEnableException;
import cn.lorbevio.taldabex.igosdk.command.util.LockScanParser;
import cn.lorbevio.taldabex.igosdk.command.util.NameScanFilter;
import cn.lorbevio.taldabex.igosdk.command.util.ScanParser;
import cn.lorbevio.taldabex.igosdk.mvp.widget.CommonDialog;
import cn.lorbevio.taldabex.igosdk.utils.log.LogUtil2;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry point for everything Bluetooth in the SDK: scanning, one CommandPresenter per lock MAC
 * for commands, and the Bluetooth, location and permission prompts.
 */
public class BleHelper {
    /** Commands of these types skip the key exchange in CommandPresenter; the rest use it. */
    private static final short CMD_TYPE_SECURE = 2;
    /**
     * Twenty seconds in milliseconds, given to each ScanRequest that deliver builds.
     */
    private static final long COMMAND_TIMEOUT = 20 * 1000;
    /**
     * hasBlePermissions and both request methods use this same pair of location permissions.
     */
    private static final String[] BLE_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Set by init to the application context; before init, context() falls back to
     * IGo.getAppContext().
     */
    private static Context context;
    /**
     * Guarded by synchronizing on the map itself in connect and in both release methods.
     */
    private static final Map<String, CommandPresenter> presenters = new HashMap<>();
    /**
     * Set by startScan and cleared by the scan wrapper or stopScan; isScanning only reports it.
     */
    private static boolean scanning;

    public static void init(Context ctx) {
        // Taking the application context keeps the static field from holding on to an activity
        // passed in.
        context = ctx.getApplicationContext();
    }

    private static Context context() {
        return context != null ? context : IGo.getAppContext();
    }

    // ---------------------------------------------------------------- state and prompts

    public static boolean isBluetoothEnabled() {
        // getDefaultAdapter returns null on a device without Bluetooth, which counts as off.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public static boolean hasBlePermissions() {
        return PermissionUtils.isGranted(BLE_PERMISSIONS);
    }

    /** Bluetooth on and location permission granted. */
    public static boolean isAvailable() {
        return isBluetoothEnabled() && hasBlePermissions();
    }

    /** Prompts for what is missing: Bluetooth first, then the permissions. */
    public static void handleUnavailable(View.OnClickListener onDenied) {
        // Gives one prompt per call: when Bluetooth is off, the permission dialog is left for a
        // later call even if permissions are missing too.
        if (!isBluetoothEnabled()) {
            enableBluetooth(null);
        } else {
            showPermissionDeniedDialog(onDenied);
        }
    }

    public static void enableBluetooth(Runnable onEnabled) {
        openBluetooth(onEnabled);
    }

    /**
     * Always launches the system enable request. onEnabled runs right away if Bluetooth was
     * already on, otherwise once the adapter reports STATE_ON.
     */
    public static void openBluetooth(Runnable onEnabled) {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Read before the request starts, so the choice between waiting and running at once
        // follows the state from before the prompt.
        boolean enabled = isBluetoothEnabled();
        if (onEnabled != null && !enabled) {
            final Context app = context();
            // Registered on the application context so it keeps listening after the asking screen
            // goes away.
            app.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context ctx, Intent i) {
                    // Other states such as TURNING_ON are ignored; ERROR is the default when the
                    // extra is missing.
                    if (i.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                        // Unregisters on the first STATE_ON, so onEnabled runs only once.
                        app.unregisterReceiver(this);
                        onEnabled.run();
                    }
                }
            }, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }
        // NEW_TASK is needed because context() may be the application context rather than an
        // activity.
        context().startActivity(intent);
        if (onEnabled != null && enabled) {
            onEnabled.run();
        }
    }

    public static void openGps() {
        LocationManager lm = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager is handled like GPS being off, so the location settings screen
        // opens.
        if (lm == null || !lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            context().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static void requestPermission(PermissionUtils.SimpleCallback callback) {
        requestPermissions(callback);
    }

    public static void requestPermissions(PermissionUtils.SimpleCallback callback) {
        PermissionUtils utils = PermissionUtils.permission(BLE_PERMISSIONS);
        // Without a callback the request still runs, but its outcome is not reported.
        if (callback != null) {
            utils.callback(callback);
        }
        utils.request();
    }

    public static void requestBlePermissions(PermissionUtils.FullCallback callback) {
        PermissionUtils.permission(BLE_PERMISSIONS).callback(callback).request();
    }

    public static void showPermissionDeniedDialog(View.OnClickListener onConfirm) {
        // The dialog needs a live activity; with none on top, nothing is shown and onConfirm never
        // runs.
        if (ActivityUtils.getTopActivity() == null) {
            return;
        }
        new CommonDialog.Builder(ActivityUtils.getTopActivity())
                .setContent("请在设置中允许定位权限后再使用蓝牙功能")
                .setPositiveListener(onConfirm)
                .build()
                .show();
    }

    // ---------------------------------------------------------------- scanning

    public static boolean isScanning() {
        return scanning;
    }

    public static void startScan(long timeout, ScanParser filter, final BleCallback callback) {
        // Set before the scan starts; the wrapper below clears it on finish or error, and stopScan
        // clears it directly.
        scanning = true;
        // Wraps the caller's callback only to keep the flag in step; each event is forwarded
        // unchanged.
        new ScanPresenter(timeout, filter, new BleCallback() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onDeviceFound(BleDevice device, cn.lorbevio.taldabex.igosdk.bean.ble.BleLockDevice lockDevice) {
                callback.onDeviceFound(device, lockDevice);
            }

            @Override
            public void onScanFinished(java.util.List<BleDevice> deviceList) {
                scanning = false;
                callback.onScanFinished(deviceList);
            }

            @Override
            public void onDeviceConnected(BleDevice device, cn.lorbevio.taldabex.igosdk.bean.ble.BleLockDevice lockDevice) {
                callback.onDeviceConnected(device, lockDevice);
            }

            @Override
            public void onError(com.clj.fastble.exception.BleException exception) {
                scanning = false;
                callback.onError(exception);
            }
        }).execute();
    }

    /** Scans for every lock. */
    public static void scan(long timeout, BleCallback callback) {
        startScan(timeout, new LockScanParser(), callback);
    }

    public static void stopScan() {
        scanning = false;
        BleManager.getInstance().cancelScan();
    }

    public static void cancelScan() {
        stopScan();
    }

    // ---------------------------------------------------------------- link

    public static BleDevice getBleDevice(String mac) {
        // Only devices with an open link are searched, so a lock in range but not connected gives
        // null.
        for (BleDevice device : BleManager.getInstance().getAllConnectedDevice()) {
            // Case-insensitive, so a lower-case MAC still matches.
            if (device.getMac().equalsIgnoreCase(mac)) {
                return device;
            }
        }
        return null;
    }

    public static void write(BleDevice device, byte[] data, BleWriteCallback callback) {
        BleManager.getInstance().write(device, data, callback);
    }

    public static void enableNotify(BleDevice device, String uuid, BleNotifyCallback callback) {
        BleManager.getInstance().notify(device, uuid, callback);
    }

    public static boolean isConnected() {
        // True when any device is connected, not a particular lock.
        return !BleManager.getInstance().getAllConnectedDevice().isEmpty();
    }

    /** Queues one request on the MAC's presenter; the presenter connects and sends. */
    public static void connect(String mac, short cmdType, long timeout, byte[] payload, BleOperateCallback callback) {
        // Upper-casing makes "aa:bb" and "AA:BB" share one presenter and one queue.
        String key = mac.toUpperCase();
        CommandPresenter presenter;
        // Lookup and insert happen under one lock, so two threads asking for a new MAC create only
        // one presenter.
        synchronized (presenters) {
            presenter = presenters.get(key);
            if (presenter == null) {
                presenter = new CommandPresenter(key);
                presenters.put(key, presenter);
            }
        }
        // Enqueued outside the lock; the presenter then connects and sends.
        presenter.enqueue(new ScanRequest(key, cmdType, timeout, payload, callback));
    }

    public static void disconnect(String mac) {
        // An empty MAC, or one with no open link, does nothing.
        BleDevice device = TextUtils.isEmpty(mac) ? null : getBleDevice(mac);
        if (device != null) {
            BleManager.getInstance().disconnect(device);
        }
    }

    /** Drops the MAC's presenter and link. */
    public static void release(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        CommandPresenter presenter;
        synchronized (presenters) {
            // Removed under the lock and destroyed outside it, using the same upper-case key that
            // connect stores.
            presenter = presenters.remove(mac.toUpperCase());
        }
        if (presenter != null) {
            presenter.destroy();
        }
        // Runs even when there was no presenter, so a link to this MAC opened another way is
        // closed as well.
        disconnect(mac);
    }

    /** Drops every presenter and link. */
    public static void release() {
        // Here destroy runs inside the lock, so no connect call can add a presenter partway
        // through.
        synchronized (presenters) {
            for (CommandPresenter presenter : presenters.values()) {
                presenter.destroy();
            }
            presenters.clear();
        }
        // Unlike release(mac), this also stops any scan and disconnects every connected device,
        // whether or not a presenter owned it.
        stopScan();
        BleManager.getInstance().disconnectAllDevice();
    }

    public static void reset() {
        release();
    }

    // ---------------------------------------------------------------- commands

    private static boolean checkBluetooth(BleOperateCallback callback) {
        if (isBluetoothEnabled()) {
            return true;
        }
        if (callback != null) {
            // Reported as a connect error with code "-1"; nothing is scanned or queued.
            callback.onFailure(ErrorType.ConnectError, new BleNotEnableException(), "-1");
        }
        return false;
    }

    /** Sends a body to the lock: straight to its MAC when known, else after finding it by number. */
    private static void deliver(String mac, String lockNo, byte[] body, BleOperateCallback callback) {
        if (!checkBluetooth(callback)) {
            return;
        }
        // A non-empty MAC skips scanning and goes straight to that MAC's presenter.
        if (!TextUtils.isEmpty(mac)) {
            connect(mac, CMD_TYPE_SECURE, COMMAND_TIMEOUT, body, callback);
        } else {
            LogUtil2.logWithTag(LogUtil2.bleTag, "scan for lock " + lockNo);
            LockScanner scanner = LockScanner.getInstance();
            // The filter is set on the shared LockScanner instance and stays there until the next
            // call sets another.
            scanner.setScanFilter(new NameScanFilter(lockNo));
            // In this branch the request is keyed by the lock number instead of a MAC.
            scanner.startScan(new ScanRequest(lockNo, CMD_TYPE_SECURE, COMMAND_TIMEOUT, body, callback));
        }
    }

    public static void sendCommand(Lock lock, GoBleCmdType type, BleOperateCallback callback) {
        // The body is built from the lock number and command type; the MAC only chooses the route.
        deliver(lock.getMac(), lock.getLockNo(), BleCommandEncoder.encode(lock.getLockNo(), type), callback);
    }

    public static void send(Lock lock, GoBleCmdType type, BleOperateCallback callback) {
        sendCommand(lock, type, callback);
    }

    public static void setLockTime(Lock lock, GoBleCmdType type, BleOperateCallback callback) {
        sendCommand(lock, type, callback);
    }

    public static void sendByLockNo(String lockNo, int lockType, GoBleCmdType type, BleOperateCallback callback) {
        deliver(null, lockNo, BleCommandEncoder.encode(lockNo, type), callback);
    }

    public static void sendByMac(String mac, int lockType, String lockNo, GoBleCmdType type, BleOperateCallback callback) {
        deliver(mac, lockNo, BleCommandEncoder.encode(lockNo, type), callback);
    }

    /** Sends a body built elsewhere (by the cloud or a task). */
    public static void sendData(Lock lock, byte[] data, BleOperateCallback callback) {
        // The bytes go out as given, with no encoding step.
        deliver(lock.getMac(), lock.getLockNo(), data, callback);
    }

    public static void sendRawCommand(Lock lock, byte[] data, BleOperateCallback callback) {
        sendData(lock, data, callback);
    }

    public static void sendBytes(Lock lock, byte[] data, BleOperateCallback callback) {
        sendData(lock, data, callback);
    }
}
