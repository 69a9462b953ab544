/*
 * Asks the server for a lock's firmware version strategy by sending its hardware version, kind,
 * type and id with get; the response is typed as UpdateFirmwareInfoResult.
 */
package cn.lorbevio.taldabex.igosdk.api;

import cn.lorbevio.taldabex.igosdk.bean.result.UpdateFirmwareInfoResult;
import cn.lorbevio.taldabex.igosdk.mvp.network.UiObserver;

/**
 * 接口描述	硬件资源
 */
public class FirmwareApi {


    public static void getFirmwareVersion(String lockId, String hardwareVersion, String lockKind, String type, UiObserver<UpdateFirmwareInfoResult> observer) {

        String url = "system/app/lock_strategy_version";

        observer.putParam("hardware_version", hardwareVersion)
                .putParam("lock_kind", lockKind)
                .putParam("type", type)
                .putParam("lock_id", lockId)
                .get(url);
    }
}
