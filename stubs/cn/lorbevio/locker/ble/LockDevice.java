// Stand-in for the smart lock itself (a device; not rebuilt). It advertises its lock number and
// versions, and answers each command frame (see BleCmd) with the ack a lock gives, from its own state.
package cn.lorbevio.locker.ble;

import android.bluetooth.BluetoothGatt;

import cn.lorbevio.locker.ble.cmd.BleCmd;
import cn.lorbevio.locker.ble.cmd.BleCmdAck;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class LockDevice {
    private final String mac;
    private final String lockNo;
    private short swVersion;
    private short pendingSwVersion;
    private boolean imageComplete;
    private final short hwVersion;
    private final int lockType;
    private BluetoothGatt gatt;

    private int power = 80;
    private long timeSeconds;
    private String wifiSsid;
    private int wifiLinkStatus;
    private int audioSize = 2;
    private int audioMode;
    private int cardAddFlag = 1;
    private int fingerStatus = 0;
    private final List<int[]> history = new ArrayList<>();
    private final List<Integer> received = new ArrayList<>();
    private final List<String> wifiList = new ArrayList<>();
    private final List<String> passwords = new ArrayList<>();
    private boolean reset;
    private int unlocks;

    public LockDevice(String mac, String lockNo, int swVersion, int hwVersion, int lockType) {
        this.mac = mac;
        this.lockNo = lockNo;
        this.swVersion = (short) swVersion;
        this.hwVersion = (short) hwVersion;
        this.lockType = lockType;
        wifiList.add("Home,AA:BB:CC:DD:EE:01,WPA2,80");
        wifiList.add("Office,AA:BB:CC:DD:EE:02,WPA2,60");
    }

    public String getMac() {
        return mac;
    }

    public String getLockNo() {
        return lockNo;
    }

    public int getRssi() {
        return -50;
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    /** The GATT link the lock offers on connect. */
    public void setGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setFingerStatus(int fingerStatus) {
        this.fingerStatus = fingerStatus;
    }

    public void addHistory(int type, int flag, int timestamp) {
        history.add(new int[]{type, flag, timestamp});
    }

    public int getUnlocks() {
        return unlocks;
    }

    public boolean isReset() {
        return reset;
    }

    /** The passwords set on the lock, as sent. */
    public List<String> getPasswords() {
        return passwords;
    }

    public int getSwVersion() {
        return swVersion;
    }

    public long getTimeSeconds() {
        return timeSeconds;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    /** The commands received, in order. */
    public List<Integer> getReceived() {
        return received;
    }

    /** The advertised record: flags, then 14 bytes of maker data (lock number, versions, type). */
    public byte[] getScanRecord() {
        byte[] r = new byte[31];
        r[0] = 2;
        r[1] = 0x01;
        r[2] = 0x06;
        r[3] = 14;
        r[4] = (byte) 0xFF;
        String[] parts = lockNo.split("\\.");
        for (int i = 0; i < 4 && i < parts.length; i++) {
            r[5 + i] = (byte) Integer.parseInt(parts[i]);
        }
        r[9] = (byte) swVersion;
        r[10] = (byte) (swVersion >> 8);
        r[11] = (byte) hwVersion;
        r[12] = (byte) (hwVersion >> 8);
        r[13] = (byte) lockType;
        return r;
    }

    /** Takes one frame from the air and gives the ack frame, or null when it answers nothing. */
    public byte[] receive(byte[] frame) {
        byte[] body = BleCmd.unwrap(frame);
        int cmd = BleCmd.commandOf(body);
        if (cmd < 0) {
            return null;
        }
        received.add(cmd);
        byte[] params = new byte[body.length - BleCmd.HEADER - 2];
        System.arraycopy(body, BleCmd.HEADER + 2, params, 0, params.length);
        if (cmd == BleCmd.DH_START || cmd == BleCmd.DH_PUBLIC_KEY) {
            return new BleCmdAck(cmd | 0x8000, 0, null).toBytes();
        }
        int ackType = cmd + 0x1000;
        int status = 0;
        byte[] extra = null;
        switch (cmd) {
            case BleCmd.FETCH_KEY:
                extra = new byte[16];
                for (int i = 0; i < 16; i++) {
                    extra[i] = (byte) (mac.hashCode() >> (i % 4) + i);
                }
                break;
            case BleCmd.GET_POWER:
                ackType = 0x2007;
                extra = new byte[]{(byte) power, 0, 0, 0, 0};
                break;
            case BleCmd.SET_TIME:
                timeSeconds = readInt(params, 0);
                extra = new byte[5];
                System.arraycopy(le((int) timeSeconds, 4), 0, extra, 1, 4);
                break;
            case BleCmd.GET_HISTORY:
                extra = new byte[1 + history.size() * 7];
                extra[0] = (byte) history.size();
                for (int i = 0; i < history.size(); i++) {
                    int[] h = history.get(i);
                    extra[1 + i * 7] = (byte) h[0];
                    System.arraycopy(le(h[1], 2), 0, extra, 2 + i * 7, 2);
                    System.arraycopy(le(h[2], 4), 0, extra, 4 + i * 7, 4);
                }
                break;
            case BleCmd.GET_HISTORY_SUC:
                history.clear();
                break;
            case BleCmd.SET_PASSWORD:
                passwords.add(new String(params, StandardCharsets.UTF_8));
                break;
            case BleCmd.DELETE_PASSWORD:
                ackType = 0x2005;
                if (!passwords.isEmpty()) {
                    passwords.remove(passwords.size() - 1);
                }
                break;
            case BleCmd.RESET_SECRET:
                reset = true;
                break;
            case BleCmd.UNLOCK:
                unlocks++;
                break;
            case BleCmd.QUERY_WIFI_SSID:
                StringBuilder sb = new StringBuilder("00").append(wifiList.size()).append("\n\rssid,mac,encryption,intensity");
                for (String w : wifiList) {
                    sb.append("\n\r").append(w);
                }
                sb.append("\n\r");
                extra = sb.toString().getBytes(StandardCharsets.UTF_8);
                break;
            case BleCmd.SET_WIFI_PWD:
                int len = readInt(params, 0);
                String text = new String(params, 4, Math.min(len, params.length - 4), StandardCharsets.UTF_8);
                wifiSsid = text.contains(",") ? text.substring(0, text.indexOf(',')) : text.trim();
                wifiLinkStatus = 1;
                break;
            case BleCmd.QUERY_WIFI_LINK:
                ackType = 0x2012;
                extra = le(wifiLinkStatus, 4);
                break;
            case BleCmd.SET_DISCONNECT_WIFI:
                wifiSsid = null;
                wifiLinkStatus = 0;
                break;
            case BleCmd.QUERY_CARD_ADD:
                extra = new byte[14];
                extra[0] = (byte) cardAddFlag;
                System.arraycopy(le((int) (System.currentTimeMillis() / 1000), 4), 0, extra, 2, 4);
                break;
            case BleCmd.SET_AUDIO_SIZE:
                audioSize = readInt(params, 0);
                break;
            case BleCmd.SET_AUDIO_MODE:
                audioMode = readInt(params, 0);
                break;
            case BleCmd.QUERY_AUDIO_MODE:
                extra = new byte[5];
                System.arraycopy(le(audioMode, 4), 0, extra, 0, 4);
                extra[4] = (byte) audioSize;
                break;
            case BleCmd.QUERY_FINGER_ADD:
                extra = new byte[]{(byte) fingerStatus, 0, 1, 0, 0, 1};
                break;
            case BleCmd.BEGIN_UPDATE:
                // Status 4: already this version or newer.
                pendingSwVersion = (short) ((params[0] & 0xFF) | ((params[1] & 0xFF) << 8));
                ackType = 0x200C;
                status = pendingSwVersion > swVersion ? 0 : 4;
                imageComplete = false;
                break;
            case BleCmd.EXEC_UPDATE:
                // Answers with the packet's sequence; after the packet flagged last the lock restarts
                // on the new firmware and advertises its version.
                ackType = 0x200D;
                status = pendingSwVersion > swVersion ? 0x5A : 1;
                extra = new byte[]{params[2], params[3]};
                if (params[4] == 1 && status == 0x5A) {
                    imageComplete = true;
                    swVersion = pendingSwVersion;
                }
                break;
            case BleCmd.CHECK_CODE:
                // Confirms the image just written.
                status = imageComplete ? 0 : 1;
                break;
            default:
                break;
        }
        return new BleCmdAck(ackType, status, extra).toBytes();
    }

    private static byte[] le(int v, int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) {
            b[i] = (byte) (v >> (8 * i));
        }
        return b;
    }

    private static int readInt(byte[] b, int at) {
        int v = 0;
        for (int i = 0; i < 4 && at + i < b.length; i++) {
            v |= (b[at + i] & 0xFF) << (8 * i);
        }
        return v;
    }
}
