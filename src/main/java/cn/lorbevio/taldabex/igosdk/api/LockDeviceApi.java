/*
 * Calls for devices that open a lock. Authorizing and unauthorizing both go to
 * lock/auth_device.do, with op_type "0" and "1"; the authorization-time command uses op_type "2"
 * on command/get_command.do. Listing, renaming and deletion reports each send their ids. Every
 * method puts parameters on the observer and ends with its get.
 */
package cn.lorbevio.taldabex.igosdk.api;

import cn.lorbevio.taldabex.igosdk.bean.Lock;
import cn.lorbevio.taldabex.igosdk.ble.cmd.ack.AddDoorAck;
import cn.lorbevio.taldabex.igosdk.mvp.network.UiObserver;

/**
 * 接口描述	门锁SDK 门锁授权、用户管理模块相关接口
 */
public class LockDeviceApi {
    /**
     * 接口描述	开门设备授权
     *
     * @param lock      电子锁
     * @param pwdNo     密码序号
     * @param ack       添加电子锁指令的返回值，不为空时用其中的key和有效时间
     * @param observer  回调
     */
    public static void authDevice(Lock lock, String key, int pwdNo, String remarkName,
                                  AddDoorAck ack, UiObserver observer) {
        // When ack is present, the key parameter is replaced by ack's start seconds and the
        // validity window comes from ack's begin and end times. Otherwise the caller's key is kept
        // and the window comes from the lock. Each number becomes a string through + "".
        String authTimeStart;
        String authTimeEnd;
        if (ack != null) {
            key = ack.getStartSeconds() + "";
            authTimeStart = ack.getBeginTime() + "";
            authTimeEnd = ack.getEndTime() + "";


        } else {
            authTimeStart = lock.getAuthTimeStart() + "";
            authTimeEnd = lock.getAuthimeEnd() + "";

        }
        observer
                .putParam("lock_id", lock.getLockId())
                .putParam("op_type", "0")
                .putParam("key", key)
                .addIntParam("pwd_no", pwdNo)
                .putParam("remark_name", remarkName)
                .putParam("valid_time_start", authTimeStart)
                .putParam("valid_time_end", authTimeEnd)
                .get("lock/auth_device.do");
    }

    /**
     * 接口描述	开门设备授权
     *
     * @param lock       电子锁
     * @param observer   回调
     */
    public static void unauthDevice(Lock lock, String deviceId, UiObserver observer) {
        // Same endpoint as authDevice, but with op_type "1" and the device id; no key or time
        // window is sent.
        observer
                .putParam("lock_id", lock.getLockId())
                .putParam("op_type", "1")
                .putParam("device_id", deviceId)
                .get("lock/auth_device.do");
    }

    /**
     * 接口描述	获取设备列表
     *
     * @param lockId    电子锁id
     * @param observer  回调
     */
    public static void getDeviceList(String lockId, UiObserver observer) {
        observer.putParam("lock_id", lockId)
                .get("lock/device_list.do");
    }

    /**
     * 接口描述	修改设备名称
     *
     * @param observer 回调
     */
    public static void editDevice(String deviceId, String name, UiObserver observer) {
        observer.putParam("device_id", deviceId)
                .putParam("name", name)
                .get("lock/edit_device.do");
    }

    /**
     * 接口描述	获取授权时间指令
     *
     * @param lock      电子锁
     * @param observer 回调
     */
    public static void getAuthTimeCommand(Lock lock, String key, UiObserver observer){
        // Takes the window from the lock, like authDevice does without an ack, but sends it as
        // auth_time_start and auth_time_end to the command endpoint.
        observer.putParam("lock_id", lock.getLockId())
                .putParam("op_type", "2")
                .putParam("key", key)
                .putParam("auth_time_start", String.valueOf(lock.getAuthTimeStart()))
                .putParam("auth_time_end", String.valueOf(lock.getAuthimeEnd()))
                .get("command/get_command.do");
    }

    /**
     * 接口描述	反馈删除成功
     *
     * @param observer 回调
     */
    public static void deleteDeviceSuccess(String deviceId, UiObserver observer) {
        observer.putParam("device_id", deviceId)
                .get("lock/fk_device_del_success.do");
    }
}
