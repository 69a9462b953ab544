/*
 * Stores the service from the binder in the manager and initializes it when binding completes. It
 * clears the reference on disconnect, so startBleGate and connectGate bind again when they see
 * null.
 */
package app.bluetooth.ble;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.telvozo.access.btsmart.BleServiceBinder;

final class ServiceConnectionImpl implements ServiceConnection {
    final BleGateManager owner;

    ServiceConnectionImpl(BleGateManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onServiceConnected(ComponentName cn, IBinder service) {
        owner.btService = ((BleServiceBinder) service).getService();
        if (owner.btService != null) {
            owner.btService.initialize();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName cn) {
        owner.btService = null;
    }
}
