package cn.lorbevio.taldabex.igosdk.api;

import cn.lorbevio.taldabex.igosdk.mvp.network.UiObserver;

/**
 * 接口描述	门锁SDK 密码管理接口
 */
public class PasswordApi {
    /**
     * 获取多密码信息
     * lock Bean中的lockId
     *
     * @param lockId   电子锁lock_id
     * @param observer 回调
     */
    public static void listPasswords(String lockId, UiObserver observer) {
        // The path starts with a slash, like editPassword below.
        observer.putParam("lock_id", lockId)
                .get("/pwd/multiple_list.do");
    }

    /**
     * 修改多密码信息
     *
     * @param lockId   电子锁lock_id
     * @param name     多密码名称
     * @param pwdNo    多密码序号
     * @param observer 回调
     */
    public static void editPassword(String lockId, String name, String pwdNo, UiObserver observer) {
        // op_type is fixed at "2". pwd_no is sent as a string here, whereas
        // LockDeviceApi.authDevice sends it with addIntParam.
        observer.putParam("lock_id", lockId)
                .putParam("op_type", "2")
                .putParam("pwd_name", name)
                .putParam("pwd_no", pwdNo)
                .get("/pwd/multiple_edit.do");
    }
}
