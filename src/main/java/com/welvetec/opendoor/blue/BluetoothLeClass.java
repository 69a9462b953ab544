/*
 * Wraps one Android Bluetooth LE GATT link to a door and forwards each GATT event to an optional
 * listener set by the caller. initialize must run first: it finds the adapter and creates the
 * scanner, and until then the other methods return false or null or do nothing. The calls follow
 * the GATT order: connect by address, discoverServices once the connect listener fires, enable
 * notifications and read or write characteristics after services are reported, then disconnect and
 * close. The class holds a single gatt and its address, so it talks to one door at a time, and it
 * remembers the adapter's first name so that a renamed adapter can be restored.
 */
package com.welvetec.opendoor.blue;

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

import com.welvetec.opendoor.Logdeal;
import com.welvetec.opendoor.blue.scan.AbstractBlueScanner;

import java.util.List;
import java.util.UUID;

/**
 * The phone's side of a Bluetooth LE link to a door: scan, connect, discover services, read,
 * write and notifications, reported through listeners.
 */
public class BluetoothLeClass {
    private static final String TAG = "QC202/BluetoothLeClass";
    /**
     * Standard Client Characteristic Configuration descriptor; writing it is what makes the door
     * send notifications, because setting the local flag alone is not enough.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public interface OnConnectListener {
        void onConnect(BluetoothGatt gatt);
    }

    public interface OnDisconnectListener {
        void onDisconnect(BluetoothGatt gatt);
    }

    public interface OnServiceDiscoverListener {
        void onServiceDiscover(BluetoothGatt gatt);

        /**
         * Receives the non-success status from onServicesDiscovered.
         */
        void onSerivceError(int status);
    }

    public interface OnDataAvailableListener {
        void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

        void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

        void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

        void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status);
    }

    private final Context mContext;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Set from connect until close; while it is null every read, write, discover and disconnect
     * call does nothing and returns false.
     */
    private BluetoothGatt mBluetoothGatt;
    private String mBluetoothDeviceAddress;
    /**
     * Adapter name from before the first setBluetoothName; null when no rename is pending.
     */
    private String mOriginalName;
    private AbstractBlueScanner mScanner;

    private OnConnectListener mOnConnectListener;
    private OnDisconnectListener mOnDisconnectListener;
    private OnServiceDiscoverListener mOnServiceDiscoverListener;
    private OnDataAvailableListener mOnDataAvailableListener;

    public BluetoothLeClass(Context context) {
        mContext = context;
    }

    public void setOnConnectListener(OnConnectListener l) {
        mOnConnectListener = l;
    }

    public void setOnDisconnectListener(OnDisconnectListener l) {
        mOnDisconnectListener = l;
    }

    public void setOnServiceDiscoverListener(OnServiceDiscoverListener l) {
        mOnServiceDiscoverListener = l;
    }

    public void setOnDataAvailableListener(OnDataAvailableListener l) {
        mOnDataAvailableListener = l;
    }

    /**
     * The scanner exists only after initialize, so a listener set before then is silently lost.
     */
    public void setOnLeScanListener(AbstractBlueScanner.OnLeScanListener l) {
        if (mScanner != null) {
            mScanner.setOnLeScanListener(l);
        }
    }

    /**
     * One callback shared by every gatt this object opens; each event goes to its listener only if
     * one is set and is otherwise dropped.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Only the connected and disconnected states are reported and status is ignored, so a
            // failed connection shows up as a disconnect.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                if (mOnConnectListener != null) {
                    mOnConnectListener.onConnect(gatt);
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                if (mOnDisconnectListener != null) {
                    mOnDisconnectListener.onDisconnect(gatt);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (mOnServiceDiscoverListener == null) {
                return;
            }
            // Failure statuses go to onSerivceError, so the caller can tell a failed discovery
            // from a successful one.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                mOnServiceDiscoverListener.onServiceDiscover(gatt);
            } else {
                mOnServiceDiscoverListener.onSerivceError(status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (mOnDataAvailableListener != null) {
                mOnDataAvailableListener.onCharacteristicRead(gatt, characteristic, status);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (mOnDataAvailableListener != null) {
                mOnDataAvailableListener.onCharacteristicWrite(gatt, characteristic, status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (mOnDataAvailableListener != null) {
                mOnDataAvailableListener.onCharacteristicChanged(gatt, characteristic);
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            if (mOnDataAvailableListener != null) {
                mOnDataAvailableListener.onReadRemoteRssi(gatt, rssi, status);
            }
        }
    };

    /**
     * Finds the adapter; false when the phone has no Bluetooth.
     */
    public boolean initialize() {
        // The adapter is looked up once and cached; a later call after a failed lookup tries
        // again.
        if (mBluetoothAdapter == null) {
            BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = manager == null ? null : manager.getAdapter();
        }
        if (mBluetoothAdapter == null) {
            return false;
        }
        if (mScanner == null) {
            // Created once and reused, so the listener set on it survives repeated initialize
            // calls.
            mScanner = new AbstractBlueScanner.LegacyScanner(mBluetoothAdapter);
        }
        return true;
    }

    public boolean isEnabled() {
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

    public boolean enable() {
        return mBluetoothAdapter != null && mBluetoothAdapter.enable();
    }

    public boolean startLeScan(UUID[] uuids) {
        return mScanner != null && mScanner.startLeScan(uuids);
    }

    public void stopLeScan() {
        if (mScanner != null) {
            mScanner.stopLeScan();
        }
    }

    public String getBluetoothAddress() {
        return mBluetoothAdapter == null ? null : mBluetoothAdapter.getAddress();
    }

    /**
     * Renames the adapter (an advertised open-door packet rides on the name); the first name is
     * kept for resetBluetoothName.
     */
    public void setBluetoothName(String name) {
        if (mBluetoothAdapter != null) {
            // Only the first name is saved, so several renames in a row still restore the name the
            // adapter had before the first of them.
            if (mOriginalName == null) {
                mOriginalName = mBluetoothAdapter.getName();
            }
            mBluetoothAdapter.setName(name);
        }
    }

    public void resetBluetoothName() {
        if (mBluetoothAdapter != null && mOriginalName != null) {
            mBluetoothAdapter.setName(mOriginalName);
            // Clearing it lets the next setBluetoothName capture the current name again; without a
            // prior rename this method does nothing.
            mOriginalName = null;
        }
    }

    public boolean connect(String address) {
        if (mBluetoothAdapter == null || address == null) {
            return false;
        }
        // A second connect to the same address reuses the existing gatt instead of opening a new
        // one; after close the address is null, so a fresh gatt is created.
        if (address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
            return mBluetoothGatt.connect();
        }
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            return false;
        }
        // autoConnect false asks for a direct connection now rather than waiting for the device to
        // come in range; the outcome arrives later through onConnectionStateChange.
        mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback);
        mBluetoothDeviceAddress = address;
        Logdeal.D(TAG, "connect " + address + " gatt:" + mBluetoothGatt);
        // True only means the connection attempt started, not that it succeeded.
        return mBluetoothGatt != null;
    }

    public boolean reconnect() {
        return mBluetoothGatt != null && mBluetoothGatt.connect();
    }

    public boolean discoverServices() {
        return mBluetoothGatt != null && mBluetoothGatt.discoverServices();
    }

    public void disconnect() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
        }
    }

    /**
     * Releases the gatt and forgets the address, while disconnect alone keeps both so that
     * reconnect can reuse the link.
     */
    public void close() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
            mBluetoothDeviceAddress = null;
        }
    }

    public boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
        return mBluetoothGatt != null && mBluetoothGatt.readCharacteristic(characteristic);
    }

    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        return mBluetoothGatt != null && mBluetoothGatt.writeCharacteristic(characteristic);
    }

    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (mBluetoothGatt == null || characteristic == null) {
            return;
        }
        // Two steps: the local flag makes Android deliver onCharacteristicChanged, and the
        // descriptor write tells the door to send; a characteristic without that descriptor gets
        // only the local flag.
        mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
        if (descriptor != null) {
            descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            mBluetoothGatt.writeDescriptor(descriptor);
        }
    }

    public List<BluetoothGattService> getSupportedGattServices() {
        // Empty or incomplete until service discovery has finished, and null when no gatt is open.
        return mBluetoothGatt == null ? null : mBluetoothGatt.getServices();
    }
}
