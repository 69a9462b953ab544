/*
 * Single-method callback through which a DoorCardResult is handed back to the caller.
 */
package cn.lorbevio.taldabex.igosdk.interfaces;

import cn.lorbevio.taldabex.igosdk.bean.result.DoorCardResult;

public interface DoorCardCallback {
    void onResult(DoorCardResult result);
}
