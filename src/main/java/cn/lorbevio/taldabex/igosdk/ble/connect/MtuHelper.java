/*
 * Chooses how many bytes each BLE write packet carries before the caller continues. Since
 * isMtuSupported returns false, setMtu sets a split size of 20 and calls onComplete at once. The
 * MTU request branch sizes packets from the negotiated MTU and falls back to 20 on an out-of-range
 * value or on failure.
 */
package cn.lorbevio.taldabex.igosdk.ble.connect;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import cn.lorbevio.taldabex.igosdk.utils.log.LogUtil2;

public class MtuHelper {

    public static void setMtu(BleDevice device, final MtuCallback callback) {

        if (!isMtuSupported()) {
            LogUtil2.logWithTag(LogUtil2.bleTag, "don't support set mtu!");
            BleManager.getInstance().setSplitWriteNum(20);
            callback.onComplete();
            return;
        }
        BleManager.getInstance().setMtu(device, 323, new BleMtuChangedCallback() {

            @Override
            public void onMtuChanged(int mtu) {
                LogUtil2.logWithTag(LogUtil2.bleTag, "onMtuChanged mtu = " + mtu);
                // For example, a negotiated MTU of 185 gives 182-byte packets, while 23 or less,
                // or anything above the 323 requested, gives 20.
                if (mtu > 23 && mtu <= 323) {
                    //每包可写入的长度要扣除3字节的ATT头
                    BleManager.getInstance().setSplitWriteNum(mtu - 3);
                } else {
                    BleManager.getInstance().setSplitWriteNum(20);
                }
                callback.onComplete();
            }

            @Override
            public void onSetMTUFailure(BleException exception) {
                LogUtil2.logWithTag(LogUtil2.bleTag, "onSetMTUFailure exception = " + exception);
                BleManager.getInstance().setSplitWriteNum(20);
                callback.onComplete();
            }
        });
    }

    private static boolean isMtuSupported() {
        return false;
    }

    interface MtuCallback {
        void onComplete();
    }
}
