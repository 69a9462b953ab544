/*
 * Fingerprint device calls to list, rename and authorize devices and to report a finished
 * deletion. Each one puts parameters on the observer and ends with get on a lock/ path.
 */
package cn.lorbevio.taldabex.igosdk.api;

import cn.lorbevio.taldabex.igosdk.bean.result.FingerList;
import cn.lorbevio.taldabex.igosdk.bean.result.GetDeleteFingerCmdResult;
import cn.lorbevio.taldabex.igosdk.mvp.network.UiObserver;

/**
 * 接口描述	Lock SDK 指纹管理接口
 */
public class FingerApi {

    /**
     * 接口描述	获取指纹列表
     *
     * @param lockId    电子锁lock_id
     * @param observer 回调
     */
    public static void getFingers(String lockId, UiObserver<FingerList> observer) {
        observer.putParam("lock_id", lockId)
                .get("lock/get_fingers.do");
    }

    /**
     * 接口描述	修改设备名称
     *
     * @param observer 回调
     */
    public static void renameDevice(String deviceId, String name, UiObserver observer) {
        // Same endpoint and parameters as LockDeviceApi.editDevice.
        observer.putParam("device_id", deviceId)
                .putParam("name", name)
                .get("lock/edit_device.do");
    }

    /**
     * 接口描述	授权指纹设备
     *
     * @param observer 回调
     */
    public static void authFinger(String lockId, String opType, String deviceId,
                                  UiObserver<GetDeleteFingerCmdResult> observer) {
        // The opType string is passed through unchanged as op_type, alongside the lock and device
        // ids.
        observer.putParam("lock_id", lockId)
                .putParam("op_type", opType)
                .putParam("device_id", deviceId)
                .get("lock/auth_finger.do");
    }

    /**
     * 接口描述	反馈指纹删除结果
     *
     * @param observer 回调
     */
    public static void deleteFingerDeviceSuccess(String deviceId, UiObserver<Object> observer) {

        // Sends only the device id, to the same endpoint that LockDeviceApi.deleteDeviceSuccess
        // uses.
        observer.putParam("device_id", deviceId)
                .get("lock/fk_device_del_success.do");


    }

}
