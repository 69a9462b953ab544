/*
 * Scans for Bluetooth LE advertisements and passes each one, with its local name taken from the
 * raw scan record, to a single listener. Subclasses supply start and stop and call dispatch for
 * every result; LegacyScanner does so through the adapter's older callback API.
 */
package com.welvetec.opendoor.blue.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.UUID;

/**
 * Scans for Bluetooth LE devices and reports each advertisement with the local name it carries.
 */
public abstract class AbstractBlueScanner {

    public interface OnLeScanListener {
        void onScanResult(BluetoothDevice device, String localName, int rssi, byte[] scanRecord);
    }

    protected final BluetoothAdapter mAdapter;
    protected OnLeScanListener mListener;

    protected AbstractBlueScanner(BluetoothAdapter adapter) {
        mAdapter = adapter;
    }

    public void setOnLeScanListener(OnLeScanListener listener) {
        mListener = listener;
    }

    public abstract boolean startLeScan(UUID[] uuids);

    public abstract void stopLeScan();

    /**
     * The complete or short local name (AD types 0x09, 0x08) of an advertisement, or null.
     */
    public static String parseLocalName(byte[] scanRecord) {
        // Walks the AD structures, each a length byte, a type byte, then length-1 data bytes.
        // Example: the record {5, 0x09, 'Q', 'D', '_', '1'} gives len 5 and type 0x09, and returns
        // "QD_1" from bytes 2 to 5.
        if (scanRecord == null) {
            return null;
        }
        int i = 0;
        while (i < scanRecord.length - 1) {
            int len = scanRecord[i] & 0xff;
            // A zero length ends the meaningful part of the record, and a length that runs past
            // the array stops the walk, so a truncated record yields null.
            if (len == 0 || i + len >= scanRecord.length + 1) {
                break;
            }
            int type = scanRecord[i + 1] & 0xff;
            if ((type == 0x09 || type == 0x08) && i + 1 + len <= scanRecord.length) {
                return new String(scanRecord, i + 2, len - 1);
            }
            // Skips the length byte plus len bytes; for {2, 0x01, 0x06, ...} i moves from 0 to 3.
            i += len + 1;
        }
        return null;
    }

    protected void dispatch(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // Read once into a local so that a listener replaced on another thread can't turn null
        // between the check and the call.
        OnLeScanListener l = mListener;
        if (l != null) {
            l.onScanResult(device, parseLocalName(scanRecord), rssi, scanRecord);
        }
    }

    /**
     * Scanner on the adapter's LE scan of API 18.
     */
    public static class LegacyScanner extends AbstractBlueScanner implements BluetoothAdapter.LeScanCallback {

        public LegacyScanner(BluetoothAdapter adapter) {
            super(adapter);
        }

        @Override
        public boolean startLeScan(UUID[] uuids) {
            // Null uuids scans for every device; otherwise only devices advertising one of those
            // service UUIDs are reported.
            return uuids == null ? mAdapter.startLeScan(this) : mAdapter.startLeScan(uuids, this);
        }

        @Override
        public void stopLeScan() {
            mAdapter.stopLeScan(this);
        }

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            dispatch(device, rssi, scanRecord);
        }
    }
}
