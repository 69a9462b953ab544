/*
 * Starts and stops Bluetooth LE advertising whose payload is only the adapter's device name, so
 * the name must be set, for example with BluetoothLeClass.setBluetoothName, before startAdertiser.
 * Success or failure arrives through the optional OnAdvertiserCallback, and when advertising can't
 * run at all, failure is reported at once.
 */
package com.welvetec.opendoor.blue.advertise;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;

/**
 * Advertises the adapter's name (which carries the open-door packet) so that a door can answer
 * without a connection.
 */
public class BluetoothAdvertiser {

    public interface OnAdvertiserCallback {
        void onSuccess();

        void onFailure();
    }

    private OnAdvertiserCallback mCallback;

    /**
     * One object serves both start and stop, because Android identifies the advertisement to stop
     * by this callback instance.
     */
    private final AdvertiseCallback mAdvertiseCallback = new AdvertiseCallback() {
        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            if (mCallback != null) {
                mCallback.onSuccess();
            }
        }

        @Override
        public void onStartFailure(int errorCode) {
            if (mCallback != null) {
                mCallback.onFailure();
            }
        }
    };

    public void setOnAdvertiserCallback(OnAdvertiserCallback callback) {
        mCallback = callback;
    }

    private BluetoothLeAdvertiser getAdvertiser() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Null when Bluetooth is missing or off or the chip can't advertise; supportAdvertiser and
        // both start and stop rely on this check.
        if (adapter == null || !adapter.isEnabled() || !adapter.isMultipleAdvertisementSupported()) {
            return null;
        }
        return adapter.getBluetoothLeAdvertiser();
    }

    public boolean supportAdvertiser() {
        return getAdvertiser() != null;
    }

    public void startAdertiser(boolean connectable) {
        BluetoothLeAdvertiser advertiser = getAdvertiser();
        if (advertiser == null) {
            if (mCallback != null) {
                mCallback.onFailure();
            }
            return;
        }
        // Advertising ends on its own after the 3000 millisecond timeout, so a short open needs no
        // stop call.
        AdvertiseSettings settings = new AdvertiseSettings.Builder()
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                .setConnectable(connectable)
                .setTimeout(3000)
                .build();
        // Only the device name goes into the packet; a name too long to fit makes the start fail
        // through onStartFailure.
        AdvertiseData data = new AdvertiseData.Builder().setIncludeDeviceName(true).build();
        advertiser.startAdvertising(settings, data, mAdvertiseCallback);
    }

    public void stopAdvertiser() {
        BluetoothLeAdvertiser advertiser = getAdvertiser();
        if (advertiser != null) {
            advertiser.stopAdvertising(mAdvertiseCallback);
        }
    }
}
