/*
 * Binds BleLinkManager to its Bluetooth service. On connect it takes the service from the binder
 * and initializes it; on disconnect it clears owner.service, which makes DeviceHandler2 and
 * LinkHandler2 ignore all messages.
 */
package app.bluetooth.ble;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.telvozo.access.btsmart.BleServiceBinder;

final class GattServiceConnection implements ServiceConnection {
    final BleLinkManager owner;

    GattServiceConnection(BleLinkManager manager) {
        owner = manager;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        // A binder of another type throws and the exception is swallowed, leaving owner.service as
        // it was.
        try {
            owner.service = ((BleServiceBinder) service).getService();
        } catch (Exception e) {
        }
        if (owner.service != null) {
            owner.service.initialize();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        owner.service = null;
    }
}
