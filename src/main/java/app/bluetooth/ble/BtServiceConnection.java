/*
 * Stores the bound service on the owner as smartService once the binding connects, initializes it,
 * and clears the field when the connection is lost.
 */
package app.bluetooth.ble;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.telvozo.access.btsmart.BleServiceBinder;

final class BtServiceConnection implements ServiceConnection {
    final BleManager owner;

    BtServiceConnection(BleManager manager) {
        this.owner = manager;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        try {
            // A binder of another type is caught here, leaving smartService unchanged.
            this.owner.smartService = ((BleServiceBinder) binder).getService();
        } catch (Exception e) {
        }

        if (this.owner.smartService != null) {
            this.owner.smartService.initialize();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.owner.smartService = null;
    }
}
