/*
 * Enumerates every outcome the SDK reports for door, card and network operations, each with a
 * numeric code, an English log message and a tip for the user, and fromErrCode turns a bare code
 * back into its constant. Codes are grouped by hundreds: 10xx general open-door and link errors,
 * 11xx card reading, 12xx card writing, 13xx card deletion, with OK alone at 0.
 */
package com.welvetec.opendoor.bean;

/**
 * Outcome of a door operation: a code, a message for the logs and a tip to show the user.
 */
public enum QDAccessResult {
    /**
     * OK is the only constant isSuccess accepts; every code below it is a failure, and each code
     * appears once, so fromErrCode finds exactly one match.
     */
    OK(0, "success", "开门成功"),
    ERROR_NO_BLUETOOTH_PERMISSION(1001, "no bluetooth permission", "请打开蓝牙权限"),
    ERROR_NO_BLUETOOTH_PREMISSION(1002, "bluetooth is off or not allowed", "请打开蓝牙"),
    ERROR_NO_WIFI_PREMISSION(1003, "wifi is off or not allowed", "请打开WiFi"),
    ERROR_INIT_BLE_FAILUER(1004, "bluetooth init failed", "蓝牙初始化失败"),
    ERROR_INIT_WIFI_FAILUER(1005, "wifi init failed", "WiFi初始化失败"),
    ERROR_NO_FIND_DEVICE(1006, "no door device found", "附近没有找到门禁"),
    ERROR_NO_FIND_DEVICE_NOAUTHORIZE(1007, "door device found but not authorized", "没有该门禁的开门权限"),
    ERROR_TOO_FAR_DEVICE(1008, "door device too far", "请靠近门禁再试"),
    ERROR_NOT_COMPITABLE_DEVICE(1009, "door device version not supported", "门禁版本不支持"),
    ERROR_CONNECT_BLE_TIMEOUT(1010, "bluetooth connect timeout", "蓝牙连接超时"),
    ERROR_CONNECT_BLE_FAILURE(1011, "bluetooth connect failed", "蓝牙连接失败"),
    ERROR_FIND_BLE_SERVICE_TIMEOUT(1012, "bluetooth service discovery timeout", "蓝牙服务发现超时"),
    ERROR_WRITE_BLE_DATA_EXCEPTION(1013, "bluetooth write failed", "蓝牙发送数据失败"),
    ERROR_READ_BLE_DATA_EXCEPTION(1014, "bluetooth read failed", "蓝牙接收数据失败"),
    ERROR_BLE_OPEN_DOOR_TIMEOUT(1015, "bluetooth open door timeout", "蓝牙开门超时"),
    ERROR_CONNECT_WIFI_TIMEOUT(1016, "wifi connect timeout", "WiFi连接超时"),
    ERROR_CONNECT_WIFI_FAILURE(1017, "wifi connect failed", "WiFi连接失败"),
    ERROR_WRITE_WIFI_DATA_EXCEPTION(1018, "wifi write failed", "WiFi发送数据失败"),
    ERROR_READ_WIFI_DATA_EXCEPTION(1019, "wifi read failed", "WiFi接收数据失败"),
    ERROR_WIFI_OPENDOOR_TIMEOUT(1020, "wifi open door timeout", "WiFi开门超时"),
    ERROR_SEND_DATA_TIMEOUT(1021, "send data timeout", "发送数据超时"),
    ERROR_RECEIVE_DATA_TIMEOUT(1022, "receive data timeout", "接收数据超时"),
    ERROR_CLOSE_DEVICE_TIMEOUT(1023, "close device timeout", "断开门禁超时"),
    ERROR_DISCONNECT_DEVICE_FAILURE(1024, "device disconnected", "门禁连接已断开"),
    ERROR_OPEN_DOOR_FAILURE(1025, "open door failed", "开门失败"),
    ERROR_OPEN_DOOR_BUSY(1026, "an open is already running", "正在开门，请稍候"),
    ERROR_BUILD_PACKET(1027, "build packet failed", "开门数据生成失败"),
    ERROR_SZ_APP_USER_ID_NULL(1028, "app user id missing", "用户信息未同步，请联网后再试"),
    ERROR_NETWORK_OPENDOOR_FAILURE(1029, "network open door failed", "网络开门失败"),
    ERROR_NOT_SUPPORT(1030, "not supported", "不支持该操作"),
    READ_CARD_FAIL(1101, "read card failed", "读卡失败"),
    READ_CARD_RESULT_TIMEOUT(1102, "read card timeout", "读卡超时"),
    READ_CARD_BUILD_DATA_FIAL(1103, "read card build data failed", "读卡数据生成失败"),
    WRITE_CARD_FAIL(1201, "write card failed", "写卡失败"),
    WRITE_CARD_TIMEOUT(1202, "write card timeout", "写卡超时"),
    WRITE_CARD_BUILD_DATA_FIAL(1203, "write card build data failed", "写卡数据生成失败"),
    WRITE_CARD_RECEIVE_ACK_TIMEOUT(1204, "card ack timeout", "等待门禁应答超时"),
    WRITE_CARD_UNSUPPORT(1205, "device cannot write cards", "该门禁不支持写卡"),
    WRITE_CARD_NO_TARGET_CARD(1206, "no card on the reader", "请将卡片放在门禁读卡区"),
    DELETE_CARD_FAIL(1301, "delete card failed", "删卡失败"),
    DELETE_CARD_RESULT_TIMEOUT(1302, "delete card timeout", "删卡超时");

    /**
     * Key for the reverse lookup in fromErrCode; it must stay unique across constants, or the one
     * declared first would hide the later ones.
     */
    private final int errCode;
    private final String errMsg;
    /**
     * Text meant for display to the user, while errMsg is the English text for logs.
     */
    private final String userTips;

    QDAccessResult(int errCode, String errMsg, String userTips) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.userTips = userTips;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getUserTips() {
        return userTips;
    }

    /**
     * Compares identity with OK, so any other constant counts as a failure, including
     * ERROR_OPEN_DOOR_FAILURE returned for an unknown code.
     */
    public boolean isSuccess() {
        return this == OK;
    }

    /**
     * The result with this code; ERROR_OPEN_DOOR_FAILURE for an unknown code.
     */
    public static QDAccessResult fromErrCode(int errCode) {
        // Linear scan over values() in declaration order that returns the first match; for example
        // 1204 yields WRITE_CARD_RECEIVE_ACK_TIMEOUT and 0 yields OK.
        for (QDAccessResult r : values()) {
            if (r.errCode == errCode) {
                return r;
            }
        }
        // Unknown codes such as 9999 or a negative number fall back to a generic failure rather
        // than null, so callers need no null check.
        return ERROR_OPEN_DOOR_FAILURE;
    }
}
