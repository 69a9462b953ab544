/*
 * Maps five Bluetooth broadcast action strings to integer codes and hands every received broadcast
 * to a hook that subclasses override. The constructor fills the map, and onReceive passes the
 * context and intent on unchanged. The base doReceiver does nothing.
 */
package com.welvetec.opendoor.blue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public class BlueBroadcastReceiver extends BroadcastReceiver {
    /**
     * 发现设备
     */
    public static final int ACTION_FOUND = 1;
    /**
     * 连接已建立
     */
    public static final int ACTION_ACL_CONNECTED = 2;
    /**
     * 请求断开连接
     */
    public static final int ACTION_ACL_DISCONNECT_REQUESTED = 3;
    /**
     * 连接已断开
     */
    public static final int ACTION_ACL_DISCONNECTED = 4;
    /**
     * 蓝牙设备状态发生变化
     */
    public static final int ACTION_STATE_CHANGED = 5;

    /**
     * Holds action string to code, filled once in the constructor; a lookup for an unmapped action
     * returns null.
     */
    protected HashMap<String, Integer> mAction = new HashMap<>(5);

    public BlueBroadcastReceiver() {
        mAction.put(BluetoothAdapter.ACTION_STATE_CHANGED, ACTION_STATE_CHANGED);
        mAction.put(BluetoothDevice.ACTION_FOUND, ACTION_FOUND);
        mAction.put(BluetoothDevice.ACTION_ACL_CONNECTED, ACTION_ACL_CONNECTED);
        mAction.put(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED, ACTION_ACL_DISCONNECT_REQUESTED);
        mAction.put(BluetoothDevice.ACTION_ACL_DISCONNECTED, ACTION_ACL_DISCONNECTED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // No filtering happens here, so intents with unmapped actions also reach doReceiver.
        doReceiver(context, intent);
    }

    /**
     * 子类处理
     */
    public void doReceiver(Context context, Intent intent) {

    }
}
