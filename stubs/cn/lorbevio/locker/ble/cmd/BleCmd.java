// Stand-in for the lock command library's frame builder (cn.lorbevio.locker, which no registry
// serves and the tree lacks). A command body is a 25-byte header (magic "IGO", install password,
// lock number, rest zero), the command (2 bytes LE) and its params; on the air it goes as 0x5A,
// body length (2 bytes LE), body. Command 0x10nn is answered by ack 0x20nn; the key exchange is
// 0x3E11/0x3E12, answered by 0xBE11/0xBE12.
package cn.lorbevio.locker.ble.cmd;

import java.io.ByteArrayOutputStream;

public class BleCmd {
    public static final int HEADER = 25;
    public static final int DH_START = 0x3E11;
    public static final int DH_PUBLIC_KEY = 0x3E12;

    public static final int FETCH_KEY = 0x1001;
    public static final int FETCH_KEY_SUC = 0x1002;
    public static final int QUERY_PROJECT_PWD = 0x1003;
    public static final int SET_INSTALL_PWD = 0x1004;
    /** Sets a password (the function password, or a user password from the cloud); ack 0x2005. */
    public static final int SET_PASSWORD = 0x1005;
    public static final int GET_HISTORY = 0x1006;
    public static final int SET_TIME = 0x1007;
    /** Resets the lock's secret when its owner deletes it; ack 0x2008. */
    public static final int RESET_SECRET = 0x1008;
    public static final int GET_HISTORY_SUC = 0x1009;
    /** Deletes a user password; answered like a set (ack 0x2005). */
    public static final int DELETE_PASSWORD = 0x100A;
    public static final int SET_UPDATE_VERSION = 0x100C;
    public static final int BEGIN_UPDATE = 0x100D;
    public static final int CHECK_CODE = 0x100E;
    public static final int QUERY_WIFI_SSID = 0x1010;
    public static final int SET_WIFI_PWD = 0x1011;
    /** Answered with the power in a time ack (0x2007). */
    public static final int GET_POWER = 0x1012;
    /** Answered with the link state in an int value ack (0x2012). */
    public static final int QUERY_WIFI_LINK = 0x1013;
    public static final int SET_WIFI_RESULT = 0x1014;
    public static final int QUERY_CARD_ADD = 0x1015;
    public static final int SET_CARD_RESULT = 0x1017;
    public static final int SET_AUDIO_SIZE = 0x1018;
    public static final int SET_AUDIO_MODE = 0x1019;
    public static final int QUERY_AUDIO_MODE = 0x101A;
    public static final int QUERY_WIFI_NOW = 0x101B;
    /** Starts fingerprint enrolment; ack 0x201C. */
    public static final int ADD_FINGER = 0x101C;
    public static final int QUERY_FINGER_ADD = 0x101D;
    public static final int SET_DISCONNECT_WIFI = 0x101F;
    public static final int UNLOCK = 0x1020;
    /** Removes a card or fingerprint; ack 0x2022. */
    public static final int DELETE_DEVICE = 0x1022;
    /** Stores the fingerprint just enrolled under its device id; ack 0x2023. */
    public static final int SAVE_FINGER = 0x1023;
    /** One firmware packet; answered with the packet's sequence in ack 0x200D. */
    public static final int EXEC_UPDATE = 0x1030;

    /** The SDK's ack class for each ack type (the library hands acks over typed); others are general. */
    private static final java.util.Map<Integer, String> ACK_TYPES = new java.util.HashMap<>();

    static {
        String[][] types = {{"2001", "KeyAck"}, {"2006", "UnlockHistoryAck"}, {"2007", "TimeAck"}, {"200D", "SeqAck"},
                {"2010", "WiFiListAck"}, {"2011", "SetWifiPwdAck"}, {"2012", "IntValueAck"}, {"2014", "SetWifiResultAck"},
                {"2015", "AddDoorAck"}, {"201A", "TwoValueAck"}, {"201B", "WiFiScanAck"}, {"201D", "FingerprintAddAck"},
                {"2020", "NormalizedStatusAck"}};
        for (String[] t : types) {
            ACK_TYPES.put(Integer.parseInt(t[0], 16), t[1]);
        }
    }

    private static BleCmdAck typed(BleCmdAck ack) {
        String name = ACK_TYPES.get(ack.getCmdType());
        if ((ack.getCmdType() & 0xFF00) == 0xBE00) {
            return ack;
        }
        for (String n : name == null ? new String[]{"GeneralAck"} : new String[]{name, "GeneralAck"}) {
            try {
                return (BleCmdAck) Class.forName("cn.lorbevio.taldabex.igosdk.ble.cmd.ack." + n)
                        .getConstructor(BleCmdAck.class).newInstance(ack);
            } catch (ReflectiveOperationException e) {
                // A payload that does not fit its type is handed over as a general ack.
            }
        }
        return ack;
    }

    private static int installPwd;
    private static int lockNo;

    public static void setInstallPwd(int pwd) {
        installPwd = pwd;
    }

    public static void setLockNo(int no) {
        lockNo = no;
    }

    /** Builds a command body. */
    public static byte[] body(int cmd, byte[] params) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] header = new byte[HEADER];
        header[0] = 'I';
        header[1] = 'G';
        header[2] = 'O';
        putInt(header, 3, installPwd);
        putInt(header, 7, lockNo);
        out.write(header, 0, HEADER);
        out.write((byte) cmd);
        out.write((byte) (cmd >> 8));
        if (params != null) {
            out.write(params, 0, params.length);
        }
        return out.toByteArray();
    }

    /** The command of a body, or -1. */
    public static int commandOf(byte[] body) {
        if (body == null || body.length < HEADER + 2) {
            return -1;
        }
        return (body[HEADER] & 0xFF) | ((body[HEADER + 1] & 0xFF) << 8);
    }

    private static void putInt(byte[] b, int at, int v) {
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) (v >> (8 * i));
        }
    }

    private static byte[] ints(int... values) {
        byte[] b = new byte[values.length * 4];
        for (int i = 0; i < values.length; i++) {
            putInt(b, i * 4, values[i]);
        }
        return b;
    }

    private static byte[] withBytes(int value, byte[] bytes) {
        byte[] b = new byte[4 + (bytes == null ? 0 : bytes.length)];
        putInt(b, 0, value);
        if (bytes != null) {
            System.arraycopy(bytes, 0, b, 4, bytes.length);
        }
        return b;
    }

    /** Wraps a body for the air. */
    public static byte[] c(short cmdType, byte[] body) {
        byte[] out = new byte[3 + body.length];
        out[0] = 0x5A;
        out[1] = (byte) body.length;
        out[2] = (byte) (body.length >> 8);
        System.arraycopy(body, 0, out, 3, body.length);
        return out;
    }

    /** Unwraps a frame from the air, or null. */
    public static byte[] unwrap(byte[] frame) {
        if (frame == null || frame.length < 3 || frame[0] != 0x5A) {
            return null;
        }
        int len = (frame[1] & 0xFF) | ((frame[2] & 0xFF) << 8);
        if (frame.length < 3 + len) {
            return null;
        }
        byte[] body = new byte[len];
        System.arraycopy(frame, 3, body, 0, len);
        return body;
    }

    /** Parses the first whole ack at the start of the buffer, or null while it is incomplete. */
    public static BleCmdAck a(short cmdType, byte[] buffer) {
        if (buffer == null || buffer.length < BleCmdAck.HEADER_SIZE || (buffer[0] & 0xFF) != 0xA5) {
            return null;
        }
        int type = (buffer[1] & 0xFF) | ((buffer[2] & 0xFF) << 8);
        int status = (buffer[3] & 0xFF) | ((buffer[4] & 0xFF) << 8);
        int len = (buffer[5] & 0xFF) | ((buffer[6] & 0xFF) << 8);
        if (buffer.length < BleCmdAck.HEADER_SIZE + len) {
            return null;
        }
        byte[] extra = new byte[len];
        System.arraycopy(buffer, BleCmdAck.HEADER_SIZE, extra, 0, len);
        return typed(new BleCmdAck(type, status, extra));
    }

    public static byte[] startSecretExchange() {
        return c((short) 0, body(DH_START, null));
    }

    public static byte[] sendPublicKey() {
        return c((short) 0, body(DH_PUBLIC_KEY, new byte[16]));
    }

    public static byte[] getPower() {
        return body(GET_POWER, null);
    }

    public static byte[] getHistory() {
        return body(GET_HISTORY, null);
    }

    public static byte[] queryHistory() {
        return body(GET_HISTORY_SUC, null);
    }

    public static byte[] queryProjectPwd() {
        return body(QUERY_PROJECT_PWD, null);
    }

    public static byte[] setLockInstallPwd(int length, byte[] pwd) {
        return body(SET_INSTALL_PWD, withBytes(length, pwd));
    }

    public static byte[] fetchKey() {
        return body(FETCH_KEY, null);
    }

    public static byte[] fetchKeySucc(boolean success) {
        return body(FETCH_KEY_SUC, new byte[]{(byte) (success ? 1 : 0)});
    }

    public static byte[] setTime() {
        return body(SET_TIME, ints((int) (System.currentTimeMillis() / 1000)));
    }

    public static byte[] queryWifiSSID() {
        return body(QUERY_WIFI_SSID, null);
    }

    public static byte[] queryWifiSSIDNow() {
        return body(QUERY_WIFI_NOW, null);
    }

    public static byte[] setWifiPwd(int length, byte[] data) {
        return body(SET_WIFI_PWD, withBytes(length, data));
    }

    public static byte[] queryWifiLinkStatus() {
        return body(QUERY_WIFI_LINK, null);
    }

    public static byte[] setWifiResult(int result) {
        return body(SET_WIFI_RESULT, ints(result));
    }

    public static byte[] setDisconnWifi(int flag) {
        return body(SET_DISCONNECT_WIFI, ints(flag));
    }

    public static byte[] queryOpLockCard() {
        return body(QUERY_CARD_ADD, null);
    }

    public static byte[] setOpCardResult(int result) {
        return body(SET_CARD_RESULT, ints(result));
    }

    public static byte[] setLockAudioSize(int size) {
        return body(SET_AUDIO_SIZE, ints(size));
    }

    public static byte[] queryLockAudioMode() {
        return body(QUERY_AUDIO_MODE, null);
    }

    public static byte[] setLockAudioMode(int mode) {
        return body(SET_AUDIO_MODE, ints(mode));
    }

    public static byte[] beginUpdate(short swVersion, short hwVersion) {
        return body(BEGIN_UPDATE, new byte[]{(byte) swVersion, (byte) (swVersion >> 8), (byte) hwVersion, (byte) (hwVersion >> 8)});
    }

    public static byte[] setCheckCode(int length, byte[] code) {
        return body(CHECK_CODE, withBytes(length, code));
    }

    public static byte[] setUpdateVersion(int version) {
        return body(SET_UPDATE_VERSION, ints(version));
    }

    public static byte[] querySetOpenDoorResult(int flag) {
        return body(QUERY_FINGER_ADD, ints(flag));
    }

    public static byte[] execUpdate(short mode, short seq, short last, short length, byte[] payload) {
        byte[] p = new byte[8 + (payload == null ? 0 : payload.length)];
        p[0] = (byte) mode;
        p[1] = (byte) (mode >> 8);
        p[2] = (byte) seq;
        p[3] = (byte) (seq >> 8);
        p[4] = (byte) last;
        p[5] = (byte) (last >> 8);
        p[6] = (byte) length;
        p[7] = (byte) (length >> 8);
        if (payload != null) {
            System.arraycopy(payload, 0, p, 8, payload.length);
        }
        return body(EXEC_UPDATE, p);
    }
}
