// Stand-in for the gate maker's access SDK entry (lib.gate.access, a Bluetooth gate device; no
// registry serves it): no gate is reachable, so opening answers through the callback with the
// SDK's codes, 10001 when Bluetooth is off and 10004 (gate can't be reached) otherwise; the QR
// content is the card number and the valid span in plain form.
package lib.gate.access;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import app.gate.callback.GateListCallback;

public class GateAccessManager {

    public static void openDoor(Context context, String lockId, List<String> doorNames, final boolean unlock,
            int timeout, final GateListCallback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        final String code = adapter == null || !adapter.isEnabled() ? "10001" : "10004";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(unlock, code);
            }
        });
    }

    public static void disconnect(Context context) {
    }

    public static String buildQrContent(String cardNo, long startTime, long endTime) {
        return cardNo + "@" + startTime + "@" + endTime;
    }
}
