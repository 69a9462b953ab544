/*
 * Turns a GoBleCmdType and an install password into the byte frame for one lock command. The
 * password string is converted by CodecUtils.ipToInt and handed to BleCmd first, then a switch
 * picks the BleCmd builder for the type. Arguments do not go through encode; they sit on the enum
 * constant, so for any type declared with a parameter count, setParams must be called on that
 * constant before encode.
 */
package cn.lorbevio.taldabex.igosdk.ble.command;

import cn.lorbevio.locker.ble.cmd.BleCmd;
import cn.lorbevio.taldabex.igosdk.util.CodecUtils;

public class BleCommandEncoder {
    /**
     * A null type fails at the switch with a NullPointerException, after the install password has
     * already been handed to BleCmd.
     */
    public static byte[] encode(String installPwd,GoBleCmdType type){
        byte[] data=null;

        BleCmd.setInstallPwd(CodecUtils.ipToInt(installPwd));
        switch (type) {
            case GET_POWER:
                 data = BleCmd.getPower();
                 break;
             case GET_HISTORY:
                 data = BleCmd.getHistory();
                 break;
             case GET_HISTORY_SUC:
                 data = BleCmd.queryHistory();
                 break;

             case QUERY_PROJECT_PWD:
                 data = BleCmd.queryProjectPwd();
                 break;
             case SET_LOCK_INSTALLPWD:
                 Object[] params = type.getParams();
                 // The length must match exactly: SET_LOCK_INSTALLPWD is declared with 2, so
                 // setParams(7, bytes) passes, while setParams(7) or three arguments throw. If
                 // setParams was never called on this constant, params is null and reading length
                 // throws NullPointerException. The same guard repeats in every case below that
                 // takes parameters.
                 if(params.length!=type.getParamCount()) {
                     throw new RuntimeException("param size not allow!");
                 }
                 // Entry 0 must be an Integer and entry 1 a byte array, or the cast throws
                 // ClassCastException.
                 data = BleCmd.setLockInstallPwd((Integer) params[0], (byte[]) params[1]);
                 break;
             case FETCH_KEY:
                 data = BleCmd.fetchKey();
                 break;
             case FETCH_KEY_SUC:
                 // Always passes true; any params set on this constant are ignored.
                 data = BleCmd.fetchKeySucc(true);
                 break;
             case SET_TIME:
                 data = BleCmd.setTime();
                 break;
             case SET_FUNCTION_PWD:
                 params = type.getParams();
                 if(params.length!=type.getParamCount()) {
                     throw new RuntimeException("param size not allow!");
                 }
                 // This case bypasses BleCmd. The single String parameter is Base64 text, and its
                 // decoded bytes are returned unchanged as the command frame.
                 data = CodecUtils.base64Decode(((String) params[0]));
                 break;
             case QUERY_WIFI_SSID:
                 data = BleCmd.queryWifiSSID();
                 break;
             case QUERY_CONNECT_WIFI_SSID:
                 data = BleCmd.queryWifiSSIDNow();
                 break;
             case SET_WIFI_PWD:
                 params = type.getParams();
                 if(params.length!=type.getParamCount()) {
                     throw new RuntimeException("param size not allow!");
                 }
                 data = BleCmd.setWifiPwd((Integer) params[0], (byte[]) params[1]);
                 break;
             case QUERY_WIFI_LINK_STATUS:
                 data = BleCmd.queryWifiLinkStatus();
                 break;
             case SET_WIFI_RESULT:
                 params = type.getParams();
                 if(params.length!=type.getParamCount()) {
                     throw new RuntimeException("param size not allow!");
                 }
                 data = BleCmd.setWifiResult((int) params[0]);
                 break;
             case SET_DISCONNECT_WIFI:
                 params = type.getParams();
                 if(params.length!=type.getParamCount()) {
                     throw new RuntimeException("param size not allow!");
                 }
                 data = BleCmd.setDisconnWifi((Integer) params[0]);
                 break;
             case QUERY_DOOR_CARD_ADD_STATUS:
                 data = BleCmd.queryOpLockCard();
                 break;
             case SET_DOOR_CARD_RESULT:
                 // Passes a fixed 0; any params set on this constant are ignored.
                 data = BleCmd.setOpCardResult(0);
                 break;
             case SET_AUDIO_SIZE:
                 params = type.getParams();
                 if(params.length!=type.getParamCount()) {
                     throw new RuntimeException("param size not allow!");
                 }
                 data = BleCmd.setLockAudioSize((Integer) params[0]);
                 break;

             case QUERY_VOICE_MODE:
                 data = BleCmd.queryLockAudioMode();
                 break;
             case SET_VOICE_MODE:
                 params = type.getParams();
                 if(params.length!=type.getParamCount()) {
                     throw new RuntimeException("param size not allow!");
                 }
                 data = BleCmd.setLockAudioMode((Integer) params[0]);
                 break;

             // UPDATE
             case BEGIN_UPDATE:
                 params = type.getParams();
                 if(params.length!=type.getParamCount()) {
                     throw new RuntimeException("param size not allow!");
                 }
                 // Both entries must be Short values. setParams(1, 2) boxes Integers and fails
                 // with ClassCastException, while setParams((short) 1, (short) 2) works.
                 data = BleCmd.beginUpdate((short) params[0], (short) params[1]);
                 break;
             case CHECK_CODE:
                 params = type.getParams();
                 if(params.length!=type.getParamCount()) {
                     throw new RuntimeException("param size not allow!");
                 }
                 data = BleCmd.setCheckCode((int) params[0], (byte[]) params[1]);
                 break;

             case SET_UPDATE_VERSION:
                 params = type.getParams();
                 if(params.length!=type.getParamCount()) {
                     throw new RuntimeException("param size not allow!");
                 }
                 data = BleCmd.setUpdateVersion((int) params[0]);
                 break;



             case QUERY_ADD_FINGER_STATUS:
                 params = type.getParams();
                 if(params.length!=type.getParamCount()) {
                     throw new RuntimeException("param size not allow!");
                 }
                 // This status query takes its single int argument and is built by
                 // querySetOpenDoorResult.
                 data = BleCmd.querySetOpenDoorResult((int) params[0]);
                 break;
         }
        // Every GoBleCmdType constant has a case above, so the result is whatever the chosen
        // builder returned.
        return data;
    }
}
