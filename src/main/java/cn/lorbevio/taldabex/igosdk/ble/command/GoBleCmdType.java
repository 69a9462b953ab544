/*
 * Lists the lock commands that BleCommandEncoder can build and how many arguments each one needs;
 * constants without a count default to 0. Arguments are stored on the constant itself, as one
 * array shared by all callers and kept until setParams is called again.
 */
package cn.lorbevio.taldabex.igosdk.ble.command;

public enum GoBleCmdType {
    GET_POWER,
    GET_HISTORY,
    GET_HISTORY_SUC,
    QUERY_PROJECT_PWD,
    SET_LOCK_INSTALLPWD(2),
    FETCH_KEY,
    FETCH_KEY_SUC,
    SET_TIME,
    SET_FUNCTION_PWD(1),
    QUERY_WIFI_SSID,
    QUERY_CONNECT_WIFI_SSID,
    SET_WIFI_PWD(2),
    QUERY_WIFI_LINK_STATUS,
    SET_WIFI_RESULT(1),
    SET_DISCONNECT_WIFI(1),
    QUERY_DOOR_CARD_ADD_STATUS,
    SET_DOOR_CARD_RESULT,
    SET_AUDIO_SIZE(1),
    QUERY_VOICE_MODE,
    SET_VOICE_MODE(1),
    SET_UPDATE_VERSION(1),
    BEGIN_UPDATE(2),
    CHECK_CODE(2),
    QUERY_ADD_FINGER_STATUS(1),

    ;
    private int paramCount = 0;
    private Object[] mObject;

    GoBleCmdType() {
    }

    GoBleCmdType(int paramCount) {
        this.paramCount = paramCount;
    }

    public int getParamCount() {
        return paramCount;
    }

    /**
     * Returns this so calls can chain, as in encode(pwd, SET_AUDIO_SIZE.setParams(5)).
     */
    public GoBleCmdType setParams(Object... mObject) {
        this.mObject = mObject;
        return this;
    }

    public Object[] getParams() {
        return mObject;
    }
}
