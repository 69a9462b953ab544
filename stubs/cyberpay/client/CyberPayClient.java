// Stand-in for the CyberPay client SDK (not served by Maven Central). Payment is not rebuilt: a
// started payment always ends unpaid, reported as status "01" (cancelled) on the main thread.
package cyberpay.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import cyberpay.aidl.ICyberPayRegister;

public class CyberPayClient {
    public static final String STATUS_UNPAID = "01";
    private ICyberPayRegister callback;

    public CyberPayClient(Context context) {
    }

    public void setCallback(ICyberPayRegister callback) {
        this.callback = callback;
    }

    public void startPayment(String orderInfo) {
        final ICyberPayRegister target = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    try {
                        target.onStatus(STATUS_UNPAID);
                    } catch (RemoteException ignored) {
                    }
                }
            }
        });
    }

    public void release(ICyberPayRegister callback) {
        if (this.callback == callback) {
            this.callback = null;
        }
    }
}
