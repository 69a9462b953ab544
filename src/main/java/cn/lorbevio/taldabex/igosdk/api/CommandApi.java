/*
 * Requests lock commands and fingerprint enrolment from the server. Each method puts query
 * parameters on the given observer and calls get, and the result arrives through that observer
 * typed as CommandResult.
 */
package cn.lorbevio.taldabex.igosdk.api;

import cn.lorbevio.taldabex.igosdk.bean.result.CommandResult;
import cn.lorbevio.taldabex.igosdk.mvp.network.UiObserver;

/**
 * 接口描述	Lock SDK 获取OpenApi指令
 */
public class CommandApi {
    /**
     * 接口描述	获取指令
     */
    public static void getCommand(String lockId, String opType, String source, UiObserver<CommandResult> observer){
        // The source value comes from the caller, unlike AuthApi.tokenCheck, which fixes it.
        observer
                .putParam("lock_id",lockId)
                .putParam("op_type",opType)
                .putParam("source",source)
                .get("command/get_command.do");
    }

    /**
     * 接口描述	获取指令
     */
    public static void getAuthCommand(String lockId, String opType, String authTimeStart, String authTimeEnd, UiObserver<CommandResult> observer){
        // Uses the same endpoint as getCommand, but sends a start and end of the authorized time
        // window instead of a source.
        observer
                .putParam("lock_id",lockId)
                .putParam("op_type",opType)
                .putParam("auth_time_start",authTimeStart)
                .putParam("auth_time_end",authTimeEnd)
                .get("command/get_command.do");
    }

    public static void addFinger(String lockId, String deviceUserId, String name, UiObserver<CommandResult> observer){
        // Sends lock_id, device_user_id and name to lock/add_finger.do; the reply still comes back
        // typed as CommandResult.
        observer
                .putParam("lock_id", lockId)
                .putParam("device_user_id", deviceUserId)
                .putParam("name", name)
                .get("lock/add_finger.do");

    }

}
