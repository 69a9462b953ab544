// Stand-in for the Realtek simple-config library (Java side of native libsimpleconfiglib, served by no registry) and the device it configures (a device; not rebuilt): the profile goes to the devices in range, which keep it and answer with MAC and address
// This file: a Wi-Fi device that Realtek simple config sets up (a device, not rebuilt). It takes
// the profile the phone sends (SSID, password, BSSID, PIN), keeps the network it was told to join
// and answers with its MAC and address; configured devices answer discovery and delete/rename.
package com.realtek.simpleconfiglib;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class DeviceStandIn {

    /** Devices in radio range of the phone. */
    public static final List<DeviceStandIn> NEARBY = new ArrayList<>();

    public final String mac;
    public final String pin;
    public String name;
    public String ssid;
    public String password;
    public String bssid;
    public String ip;

    public DeviceStandIn(String mac, String pin, String name) {
        this.mac = mac;
        this.pin = pin;
        this.name = name;
    }

    public boolean isConfigured() {
        return ssid != null;
    }

    /** A profile frame: pin, ssid, password (or none), bssid, each 0-terminated. Null if not for this device. */
    synchronized String receiveProfile(byte[] frame) {
        String[] f = new String(frame, StandardCharsets.UTF_8).split("\0", -1);
        if (f.length < 4 || !f[0].equals(pin) || f[1].isEmpty()) {
            return null;
        }
        ssid = f[1];
        password = f[2].isEmpty() ? null : f[2];
        bssid = f[3];
        ip = "192.168.1." + (100 + (mac.hashCode() & 0x7f));
        return ip;
    }

    /** A discovery or control frame: [command][pin 0][fields 0-separated]. Returns the answer or null. */
    synchronized byte[] receiveCommand(byte[] frame) {
        String[] f = new String(frame, 1, frame.length - 1, StandardCharsets.UTF_8).split("\0", -1);
        if (!isConfigured() || !f[0].equals(pin)) {
            return null;
        }
        switch (frame[0]) {
            case 0: // discovery: answer with mac, ip and name
                byte[] body = (mac + "\0" + ip + "\0" + name).getBytes(StandardCharsets.UTF_8);
                byte[] out = new byte[body.length + 1];
                out[0] = 1;
                System.arraycopy(body, 0, out, 1, body.length);
                return out;
            case 2: // delete profile
                ssid = password = bssid = ip = null;
                return new byte[]{3};
            case 3: // rename
                name = f.length > 1 ? f[1] : name;
                return new byte[]{4};
            default:
                return null;
        }
    }
}
