/*
 * Contract for opening a door by type, with an optional QR code and an SDK callback. It also
 * defines the three-way callback that OpenDoorModel uses to report an entrance guard task check.
 */
package com.taldabex.community.global.opendoor.model;

import com.taldabex.community.global.opendoor.bean.EntranceGuardDialogTaskBean;
import com.welvetec.opendoor.callback.IOpenDoorCallback;

/**
 * 打开门禁相关接口
 */

public interface IOpenDoorModel {

    /**
     * In OpenDoorModel, qrCode is used only when type is "107"; every other type ignores it.
     */
    void OpenDoor(String type, String qrCode, IOpenDoorCallback callback);

    /**
     * 检测门禁任务
     */
    public interface IEntranceGuardTask {
        //任务获取成功，有任务需要执行
        void onGuardTaskSucc(EntranceGuardDialogTaskBean dialogTaskBean);

        //任务获取成功，没有任务需要执行
        void onGuardTaskSuccNoPage(EntranceGuardDialogTaskBean dialogTaskBean);

        //任务获取失败
        void onGuardTaskFail(String msg);
    }
}
