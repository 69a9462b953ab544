/*
 * Base callback for a Bluetooth lock operation. Only onResponse must be implemented; the start,
 * discovery and connection hooks do nothing by default. onFailure makes sure failures are handled
 * on the main thread. There, missing Bluetooth, GPS or permission each start a recovery step
 * through BleHelper. Any other failure is shown as a toast and logged, using the code from
 * BleErrorMapper.
 */
package cn.lorbevio.taldabex.igosdk.command;

import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Looper;

import cn.lorbevio.locker.ble.cmd.BleCmdAck;
import cn.lorbevio.taldabex.igosdk.bean.ble.BleLockDevice;
import cn.lorbevio.taldabex.igosdk.ble.contants.ErrorType;
import cn.lorbevio.taldabex.igosdk.ble.exception.BleNotEnableException;
import cn.lorbevio.taldabex.igosdk.ble.exception.GpsNoOpenException;
import cn.lorbevio.taldabex.igosdk.ble.exception.PermissionDeniedException;
import cn.lorbevio.taldabex.igosdk.util.ToastUtils2;
import cn.lorbevio.taldabex.igosdk.utils.log.LogUtil2;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

public abstract class BleOperateCallback {
    public void onStart() {
    }

    public void onFailure(final ErrorType errorType, final BleException bleException, final String exception) {
        // Toasts and system prompts need the main thread, so calls from other threads are posted
        // to the main looper instead of running directly.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            handleFailure(errorType, bleException, exception);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    handleFailure(errorType, bleException, exception);
                }
            });
        }
    }

    private void handleFailure(ErrorType errorType, BleException bleException, String exception) {
        // Each of these three cases asks the user to fix the setting and returns early, with no
        // toast or log.
        if (bleException instanceof BleNotEnableException) {
            BleHelper.enableBluetooth(null);
            return;
        }
        if (bleException instanceof GpsNoOpenException) {
            BleHelper.openGps();
            return;
        }
        if (bleException instanceof PermissionDeniedException) {
            BleHelper.requestPermission(null);
            return;
        }
        // Same code and text as BleErrorMapper.buildErrorMessage, with the exception string used
        // as the description.
        int errorCode = BleErrorMapper.toErrorCode(errorType, bleException);
        String message = BleErrorMapper.buildFailMessage(errorCode, exception);
        ToastUtils2.showLongToast(message);
        LogUtil2.logErrorWithTag(LogUtil2.bleTag, "ble onFailure: " + message);
    }

    public void onDeviceDiscovered(BleDevice bleDevice, BleLockDevice lockDevice) {
    }

    public void onConnectionChanged(boolean connected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
    }

    public abstract void onResponse(String action, byte[] value, BleCmdAck bleCmdAck);
}
