// Stand-in for the CyberPay client SDK (not served by Maven Central): the payment status callback.
package cyberpay.aidl;

import android.os.RemoteException;

public interface ICyberPayRegister {
    void onStatus(String status) throws RemoteException;

    abstract class ICyberPayRegisterStub implements ICyberPayRegister {
    }
}
