package com.taldabex.community.global.opendoor;

import android.content.Context;

import com.welvetec.opendoor.callback.ICheckProjectTypeCallback;
import com.welvetec.opendoor.callback.IOpenDoorCallback;

/**
 * Door access operations keyed by project id and door id passed as strings. Open and project-check
 * results come back through the given callbacks, and the log, room-refresh and history-upload
 * calls return nothing.
 */
public interface IOpenDoorBlueToothManager {
    /**
     * 蓝牙开门
     *
     * @param context
     * @param projectId
     * @param doorid
     * @param callback
     */
    void onBlueOpenDoor(Context context, String projectId, String doorid, IOpenDoorCallback callback);

    /**
     * 二维码开门
     *
     * @param context
     * @param projectId
     * @param doorid
     * @param callback
     */
    void onQRCodeOpenDoor(Context context, String projectId, String doorid, IOpenDoorCallback callback);

    /**
     * 推送开门记录
     *
     * @param context
     * @param projectid
     * @param openDoorWay
     * @param doorId
     * @param openDoorResult
     */
    void pushOpenDoorLog(Context context, String projectid, String openDoorWay, String doorId, String openDoorResult);

    /**
     * 更新房间信息
     *
     * @param context
     */
    void updataSDKRoomInfos(Context context);

    /**
     * 提交用户历史通行记录
     *
     * @param mContext
     */
    void commitUserHistoryPassLog(Context mContext);

    /**
     * 判断是否是合作项目
     *
     * @param projectId
     * @param callback
     */
    void checkProjectType(String projectId, ICheckProjectTypeCallback callback);

}
