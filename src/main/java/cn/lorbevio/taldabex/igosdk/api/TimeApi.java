package cn.lorbevio.taldabex.igosdk.api;

import cn.lorbevio.taldabex.igosdk.mvp.network.UiObserver;

/**
 * 接口描述	OpenApi获取服务器时间
 */
public class TimeApi {

    /**
     * 接口描述	获取服务器时间
     *
     * @param observer 回调
     */
    public static void getServerTime(UiObserver observer) {
        // sys_time is named as the data key for this response.
        observer.putParam("", "")
                .setDataKey("sys_time")
                .get("common/server/timestamp.do");
    }

    /**
     * 接口描述	编辑是否需要同步时间状态
     *
     * @param lockId             电子锁id
     * @param alineTimeStatus  是否同步时间状态 false:N,true:Y
     * @param observer 回调
     */
    public static void setAlineTimeStatus(String lockId, boolean alineTimeStatus, UiObserver observer) {
        // The boolean is mapped to the flag strings: true is sent as "Y" and false as "N".
        observer.putParam("lock_id", lockId)
                .putParam("aline_time_status", alineTimeStatus ? "Y" : "N")
                .get("lock/edit_aline_time_status.do");
    }
}
