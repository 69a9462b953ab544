/*
 * Keeps one GATT connection open through a bound service and turns its callbacks into Handler
 * messages. A caller runs initialize to get the adapter, then connect; MESSAGE_CONNECTED arrives
 * only after the link is up and service discovery succeeds. requestNotification turns on
 * notifications and also names the handler that gets their values and every failed request.
 * Characteristic writes are queued and sent one at a time: writeNext starts the next one only when
 * no write is in flight, and onCharacteristicWrite ends it. The queue, the writing flag and
 * currentRequestId are shared between caller threads and the GATT callback under the writes lock.
 */
package com.telvozo.access.btsmart;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.ParcelUuid;

import java.util.LinkedList;
import java.util.UUID;

/**
 * Bound service that keeps one Bluetooth LE link to a gate. It reports to the handler given with
 * connect (MESSAGE_CONNECTED once the services are known, MESSAGE_DISCONNECTED), sends
 * notifications to the handler given with requestNotification (MESSAGE_CHARACTERISTIC_VALUE) and
 * failed requests to it as well (MESSAGE_REQUEST_FAILED), and writes one characteristic value at a
 * time, in the order asked.
 */
public class BtSmartService extends Service {
    public static final int MESSAGE_CONNECTED = 2;
    public static final int MESSAGE_CHARACTERISTIC_VALUE = 3;
    public static final int MESSAGE_DISCONNECTED = 4;
    public static final int MESSAGE_REQUEST_FAILED = 5;

    public static final String EXTRA_SERVICE_UUID = "SERVUUID";
    public static final String EXTRA_CHARACTERISTIC_UUID = "CHARUUID";
    public static final String EXTRA_VALUE = "CVALUE";
    public static final String EXTRA_CLIENT_REQUEST_ID = "CLIENTREQUESTID";

    /** Request id reported when notifications cannot be turned on. */
    public static final int REQUEST_NOTIFICATION = 4;

    /**
     * Standard Client Characteristic Configuration descriptor; writing ENABLE_NOTIFICATION_VALUE
     * to it asks the peripheral to send notifications.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final IBinder binder = new BleServiceBinder(this);
    private BluetoothAdapter adapter;
    private BluetoothGatt gatt;
    private Handler deviceHandler;
    /**
     * Set by requestNotification and also used for write failures, so until that call a failed
     * write is reported to no one, because fail ignores a null handler.
     */
    private Handler notifyHandler;
    private final LinkedList<Write> writes = new LinkedList<>();
    /**
     * True from the moment writeNext hands a write to the stack until onCharacteristicWrite runs;
     * while it is true, new writes only wait in the queue.
     */
    private boolean writing;
    /**
     * Id of the write in flight, read back in onCharacteristicWrite, whose arguments carry the
     * characteristic but not the request id.
     */
    private int currentRequestId;

    private static final class Write {
        final int requestId;
        final BluetoothGattCharacteristic characteristic;
        final byte[] value;

        Write(int requestId, BluetoothGattCharacteristic characteristic, byte[] value) {
            this.requestId = requestId;
            this.characteristic = characteristic;
            this.value = value;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Looks the adapter up once and caches it; returns false when the system gives no Bluetooth
     * manager or adapter.
     */
    public boolean initialize() {
        if (adapter == null) {
            BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            adapter = manager == null ? null : manager.getAdapter();
        }
        return adapter != null;
    }

    public void connect(BluetoothDevice device, Handler handler) {
        deviceHandler = handler;
        // Writes queued for an earlier link are dropped and the flag cleared, so a write whose
        // callback never comes cannot block the new link's queue.
        synchronized (writes) {
            writes.clear();
            writing = false;
        }
        // Only one GATT client is kept; the old one is closed before the new connection starts.
        if (gatt != null) {
            gatt.close();
        }
        // autoConnect is false, so this is a direct connection attempt; its results arrive in
        // gattCallback.
        gatt = device.connectGatt(this, false, gattCallback);
    }

    public void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
    }

    private BluetoothGattCharacteristic find(UUID service, UUID characteristic) {
        if (gatt == null) {
            return null;
        }
        BluetoothGattService s = gatt.getService(service);
        return s == null ? null : s.getCharacteristic(characteristic);
    }

    public void requestNotification(UUID service, UUID characteristic, Handler handler) {
        notifyHandler = handler;
        BluetoothGattCharacteristic c = find(service, characteristic);
        // Fails with REQUEST_NOTIFICATION when there is no link, the characteristic is missing or
        // the local stack refuses; the handler is stored even then.
        if (c == null || !gatt.setCharacteristicNotification(c, true)) {
            fail(handler, REQUEST_NOTIFICATION);
            return;
        }
        // Without the descriptor only local notification is switched on, and nothing is written or
        // reported.
        BluetoothGattDescriptor d = c.getDescriptor(CLIENT_CONFIG);
        if (d != null) {
            d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(d);
        }
    }

    public void writeCharacteristic(int requestId, UUID service, UUID characteristic, byte[] value) {
        BluetoothGattCharacteristic c = find(service, characteristic);
        // An unknown characteristic fails at once and is never queued.
        if (c == null) {
            fail(notifyHandler, requestId);
            return;
        }
        synchronized (writes) {
            writes.add(new Write(requestId, c, value));
        }
        writeNext();
    }

    /**
     * Example: writes 7 and 8 arrive together. The first call queues 7, takes it, sets writing and
     * currentRequestId to 7; the second queues 8 and returns here because writing is true. When
     * onCharacteristicWrite reports 7, it clears the flag and calls writeNext, which sends 8.
     */
    private void writeNext() {
        Write w;
        synchronized (writes) {
            if (writing || writes.isEmpty()) {
                return;
            }
            w = writes.removeFirst();
            writing = true;
            currentRequestId = w.requestId;
        }
        // The value goes onto the characteristic object only now, just before its write, so two
        // queued writes to one characteristic do not overwrite each other's value.
        w.characteristic.setValue(w.value);
        // When the write cannot start, the flag is cleared and the id is reported as failed; the
        // rest of the queue waits until the next writeCharacteristic or write callback calls
        // writeNext.
        if (gatt == null || !gatt.writeCharacteristic(w.characteristic)) {
            synchronized (writes) {
                writing = false;
            }
            fail(notifyHandler, w.requestId);
        }
    }

    /**
     * Reports requestId under EXTRA_CLIENT_REQUEST_ID; a null handler drops the report.
     */
    private static void fail(Handler handler, int requestId) {
        if (handler != null) {
            Message msg = handler.obtainMessage(MESSAGE_REQUEST_FAILED);
            Bundle b = new Bundle();
            b.putInt(EXTRA_CLIENT_REQUEST_ID, requestId);
            msg.setData(b);
            handler.sendMessage(msg);
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // MESSAGE_CONNECTED waits for discovery, because find needs the service list.
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED && deviceHandler != null) {
                deviceHandler.sendEmptyMessage(MESSAGE_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (deviceHandler != null) {
                // A discovery failure is reported as a disconnect.
                deviceHandler.sendEmptyMessage(status == BluetoothGatt.GATT_SUCCESS ? MESSAGE_CONNECTED : MESSAGE_DISCONNECTED);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            int requestId;
            synchronized (writes) {
                // The flag is cleared before any report, so writeNext below sends the next queued
                // write whatever the status.
                writing = false;
                requestId = currentRequestId;
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                fail(notifyHandler, requestId);
            }
            writeNext();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            Handler h = notifyHandler;
            if (h == null) {
                return;
            }
            Message msg = h.obtainMessage(MESSAGE_CHARACTERISTIC_VALUE);
            Bundle b = new Bundle();
            // Both UUIDs go with the value so the receiver can tell which characteristic notified.
            b.putParcelable(EXTRA_SERVICE_UUID, new ParcelUuid(c.getService().getUuid()));
            b.putParcelable(EXTRA_CHARACTERISTIC_UUID, new ParcelUuid(c.getUuid()));
            b.putByteArray(EXTRA_VALUE, c.getValue());
            msg.setData(b);
            h.sendMessage(msg);
        }
    };
}
