/*
 * Builds the byte frames sent to devices and collects the devices that answer discovery. Each
 * build method turns a null text into an empty one and hands off to frame, which writes the
 * command as the first byte, then the pin and the fields as UTF-8. Answers go through parse into
 * one static list; reset empties it before a run and collectResults copies out what has been
 * found, all under the class lock.
 */
package com.caltetix.rtksmartconfigure.module.rtk;

import android.net.wifi.ScanResult;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shared state of one smart-config run (target network, SSID, password) and the frames sent to
 * configured devices: [command][pin 0][fields 0-separated]. Discovery answers are
 * [1][mac 0 ip 0 name].
 */
public class ConfigParams {

    /**
     * First byte of a discovery frame; buildDiscovery sends it with the pin and no fields.
     */
    public static final int CMD_DISCOVER = 0;

    public static ScanResult targetScanResult;
    public static String ssid;
    public static String password;
    public static boolean openNetwork;
    public static boolean openMode;
    public static boolean noPassword;

    /**
     * Devices found since the last reset, one map per MAC, in order of first answer.
     */
    private static final List<HashMap<String, Object>> parsed = new ArrayList<>();

    public static byte[] buildCommand(int command, byte[] pin, String reference, String payload) {
        return frame(command, pin, reference == null ? "" : reference, payload == null ? "" : payload);
    }

    public static byte[] buildRequest(int mode, byte[] pin, String payload) {
        return frame(mode, pin, payload == null ? "" : payload);
    }

    public static byte[] buildDiscovery(byte[] pin) {
        return frame(CMD_DISCOVER, pin);
    }

    /**
     * Example: command 2, pin "1234" and field "ab" give 2,'1','2','3','4',0,'a','b' (8 bytes);
     * with no fields the frame is 5 bytes. The cast keeps only the low 8 bits of command, so 256
     * goes out as 0.
     */
    private static byte[] frame(int command, byte[] pin, String... fields) {
        StringBuilder sb = new StringBuilder(new String(pin, StandardCharsets.UTF_8));
        for (String f : fields) {
            sb.append('\0').append(f);
        }
        byte[] body = sb.toString().getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[body.length + 1];
        out[0] = (byte) command;
        System.arraycopy(body, 0, out, 1, body.length);
        return out;
    }

    /** Reads one discovery answer; a device already listed (same MAC) is not added twice. */
    public static synchronized void parse(byte[] data) {
        if (data == null || data.length < 2 || data[0] != 1) {
            return;
        }
        // The -1 limit keeps trailing empty fields, so "mac\0ip\0" still gives three fields with
        // an empty name; fields past the third are ignored.
        String[] f = new String(data, 1, data.length - 1, StandardCharsets.UTF_8).split("\0", -1);
        if (f.length < 3) {
            return;
        }
        // The first answer for a MAC wins; a later IP or name for that MAC is dropped until reset.
        for (HashMap<String, Object> d : parsed) {
            if (f[0].equals(d.get("MAC"))) {
                return;
            }
        }
        HashMap<String, Object> device = new HashMap<>();
        device.put("MAC", f[0]);
        device.put("IP", f[1]);
        device.put("Name", f[2]);
        parsed.add(device);
    }

    public static synchronized void collectResults(List<HashMap<String, Object>> out) {
        out.addAll(parsed);
    }

    public static synchronized void reset() {
        parsed.clear();
    }
}
