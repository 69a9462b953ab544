package cn.lorbevio.taldabex.igosdk.api;

import cn.lorbevio.taldabex.igosdk.bean.result.AuthInfoResult;
import cn.lorbevio.taldabex.igosdk.mvp.network.UiObserver;

/**
 * 接口描述	获取门锁权限
 */
public class LockAuthInfoApi {


    /**
     * 获取当前电子锁的操作权限
     *
     * @param lockId   电子锁id
     * @param rcvId    接收人id
     * @param observer 回调
     */
    public static void getAuthInfo(String lockId, String rcvId, UiObserver<AuthInfoResult> observer) {
        // Both ids are sent as plain strings. The response is parsed into an AuthInfoResult.
        observer
                .putParam("lock_id", lockId)
                .putParam("rcv_id", rcvId)
                .get("lock/auth_info.do");

    }


}
