/*
 * Lock management calls: SDK support list, power and open-history uploads, status query, edits,
 * detail view, and listing, adding and deleting third-party locks. Each puts parameters, and for
 * some calls headers, on the observer and ends with get on a relative path. The support list,
 * third-party list, add and delete calls send a client-id header from SdkConfig.signKey. Of these,
 * only the support list and third-party list also send the fixed sdk-version header.
 */
package cn.lorbevio.taldabex.igosdk.api;

import cn.lorbevio.taldabex.igosdk.bean.result.BindLockResult;
import cn.lorbevio.taldabex.igosdk.bean.result.DeviceLock;
import cn.lorbevio.taldabex.igosdk.bean.result.LockDetailInfoResult;
import cn.lorbevio.taldabex.igosdk.bean.result.LockInstallStatusBean;
import cn.lorbevio.taldabex.igosdk.config.SdkConfig;
import cn.lorbevio.taldabex.igosdk.mvp.network.UiObserver;

/**
 * 接口描述	门锁SDK 门锁管理相关接口
 */
public class LockManageApi {
    /**
     * 获取SDK支持列表
     */
    public static void getSdkSupports(UiObserver observer) {
        // Sends no query parameters, only the client-id and sdk-version headers.
        observer.addHeader("client-id", SdkConfig.signKey)
                .addHeader("sdk-version", "partner_a_1.0.0")
                .get("/lock/sdk_supports_list.do");
    }


    public static void uploadPowerHistory(String lockId, int power, UiObserver<Object> observer) {
        // power goes through addIntParam as an int, not as text.
        observer.putParam("lock_id", lockId)
                .addIntParam("power", power)
                .get("lock/power_his_upload.do");
    }

    public static void queryStatus(String locks, UiObserver<LockInstallStatusBean> observer) {
        // All lock numbers travel in the one lock_nos string; how several numbers are joined is up
        // to the caller.
        observer
                .putParam("lock_nos", locks)
                .get("lock/qry_status.do");
    }


    public static void editLock(String lockId, String lineTimeStatus, UiObserver observer){
        // Fixes op_type to "2" and sends lineTimeStatus as software_version, on the same
        // lock/edit.do endpoint where editRemarkName lets the caller choose op_type.
        observer.putParam("lock_id", lockId)
                .putParam("op_type", "2")
                .putParam("software_version", lineTimeStatus)
                .get("lock/edit.do");
    }

    /**
     * 接口描述	获取第三方锁列表
     *
     * @param observer 回调
     */
    public static void listThirdPartyLocks(String page, String size, String keyword,
                                           UiObserver<DeviceLock> observer) {
        // The page, size and keyword strings are sent exactly as given, under current_page,
        // page_size and keyword.
        observer.addHeader("sdk-version", "partner_a_1.0.0")
                .addHeader("client-id", SdkConfig.signKey)
                .putParam("current_page", page)
                .putParam("page_size", size)
                .putParam("keyword", keyword)
                .get("lock/third_party_list.do");
    }

    /**
     * 接口描述	添加第三方锁
     *
     * @param lockNo          门锁号
     * @param remarkName      备注名
     * @param hardwareVersion 硬件版本
     * @param softwareVersion 软件版本
     * @param type            锁类型
     * @param lockKey         平台密钥
     * @param observer        回调
     */
    public static void addThirdPartyLock(String lockNo, String remarkName, String hardwareVersion, String softwareVersion,
                                         String type, String lockKey, UiObserver<BindLockResult> observer) {

        // String.valueOf on a String argument returns the text "null" for a null reference, so a
        // null version or type is sent as that text, while lockNo, remarkName and lockKey pass as
        // given.
        observer.addHeader("client-id", SdkConfig.signKey)
                .putParam("lock_no", lockNo)
                .putParam("remark_name", remarkName)
                .putParam("hardware_version", String.valueOf(hardwareVersion))
                .putParam("software_version", String.valueOf(softwareVersion))
                .putParam("type", String.valueOf(type))
                .putParam("lock_key", lockKey)
                .get("lock/third_party_add.do");
    }

    /**
     * 接口描述	获取lock信息
     *
     * @param lockId   门锁id
     * @param observer 回调
     */
    public static void viewLock(String lockId, UiObserver<LockDetailInfoResult> observer) {

        observer.putParam("lock_id", lockId)
                .get("lock/view.do");
    }

    /**
     * 接口描述	删除第三方锁
     *
     * @param lockId      门锁id
     * @param opType      操作类型
     * @param clearRecord 是否清空记录
     * @param observer    回调
     */
    public static void deleteThirdPartyLock(String lockId, String opType, String clearRecord,
                                            UiObserver<Object> observer) {
        // Both opType and clearRecord come from the caller as strings and are sent unchanged.
        observer.addHeader("client-id", SdkConfig.signKey)
                .putParam("lock_id", lockId)
                .putParam("op_type", opType)
                .putParam("clear_record", clearRecord)
                .get("lock/third_party_delete.do");
    }


    /**
     * 接口描述	上传开锁历史
     *
     * @param openHis  开锁历史
     * @param observer 回调
     */
    public static void uploadOpenHistory(String openHis, UiObserver<Object> observer) {
        // The whole open history travels as one query parameter, open_his.
        observer.putParam("open_his", openHis)
                .get("lock/open_lock_his_upload.do");
    }

    /**
     * @param opType      操作类型
     * @param remarkName   电子锁名称
     * @param observer    回调
     */
    public static void editRemarkName(String lockId, String opType, String remarkName, UiObserver observer) {
        // The caller chooses op_type here, while editLock fixes it to "2" on this same endpoint.
        observer.putParam("lock_id", lockId)
                .putParam("op_type", opType)
                .putParam("remark_name", remarkName)
                .get("lock/edit.do");
    }
}
